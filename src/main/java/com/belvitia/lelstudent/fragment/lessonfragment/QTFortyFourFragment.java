/*
 * Shows one choice question whose prompt is optional text plus an optional image, with up to four
 * text options drawn on backgrounds, and records the student's pick in the inherited detail
 * object. onCreate reads the Question argument. onCreateView binds the views and runs init, which
 * fills the prompt and options, redraws any earlier pick and seeds detail. Taps reach
 * clickItemChoiced, which re-marks the options, updates subResult in detail and calls
 * setIsPlayTrueAnser on the host. Audio plays when the page becomes visible and stops when it is
 * hidden; showQuestionImg and getNewAnser let outside code change the image and the option marks.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.entity.QuestionBankDetailOutList;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.entity.lesson.apiQuestion;
import com.belvitia.lelstudent.utils.fragmentCommonUtils;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

import java.util.List;

public class QTFortyFourFragment extends BaseFragment  {

    private Question qt;
    private LessonControllerActivity context;
    @BindView(R.id.tvQTTopLQuestionText)
    TextView tvQTTopLQuestionText;

    /**
     * Divider between the prompt area and the options; it is hidden only when the prompt has
     * neither text nor image.
     */
    @BindView(R.id.tvQTMiddleDivier)
    TextView tvQTMiddleDivier;

    @BindView(R.id.rpb_audio)
    NewRoundProgressBar rpb_audio;

    @BindView(R.id.ivQTTopLImageShow)
    ImageView ivQTTopLImageShow;
    @BindView(R.id.tvQtRightTextBgA)
    TextView tvQtRightTextBgA;
    @BindView(R.id.tvQtRightTextBgB)
    TextView tvQtRightTextBgB;
    @BindView(R.id.tvQtRightTextBgC)
    TextView tvQtRightTextBgC;
    @BindView(R.id.tvQtRightTextBgCIndex)
    TextView tvQtRightTextBgCIndex;
    @BindView(R.id.tvQtRightTextBgD)
    TextView tvQtRightTextBgD;
    @BindView(R.id.tvQtRightTextBgDIndex)
    TextView tvQtRightTextBgDIndex;

    private List<apiQuestion> list;

    /**
     * Stays -1 until a pick is shown; 0 is handled as a wrong pick in clickItemChoiced.
     */
    private int subResult = -1;
    /**
     * Last tapped letter. It survives view re-creation, so init redraws it in place of the stored
     * wrong answer.
     */
    private String choseds = "";
    /**
     * Image address read from the question in init. showQuestionImg takes its own address and does
     * not update this field.
     */
    private String url = "";

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        if (getArguments() != null) {
            qt = (Question) getArguments().getSerializable( "FragmentData" );
            // detail is created here and again in init, so every view re-creation starts from a
            // fresh object.
            detail = new WorkQuestionDetail();
        }
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.qtfortyfour_fragment, container, false );
        unbinder = ButterKnife.bind( this, view );
        // The cast requires a LessonControllerActivity host. It must happen before init, which
        // passes context to the helpers and to Glide.
        context = (LessonControllerActivity) getActivity();
        init();
        getLifecycle().addObserver( rpb_audio );
        return view;
    }


    @OnClick({R.id.tvQtRightTextBgA, R.id.tvQtRightTextBgB, R.id.tvQtRightTextBgC, R.id.tvQtRightTextBgD})
    public void onViewClicked( View view ) {
        switch (view.getId()) {
            case R.id.tvQtRightTextBgA:
                clickItemChoiced( "A" );
                break;
            case R.id.tvQtRightTextBgB:
                clickItemChoiced( "B" );

                break;
            case R.id.tvQtRightTextBgC:
                clickItemChoiced( "C" );
                break;
            case R.id.tvQtRightTextBgD:
                clickItemChoiced( "D" );
                break;
        }
    }

    /**
     * Only the first choice entry is read, so the list must hold at least one entry.
     */
    private void init() {
        if (qt == null) {
            return;
        }

        detail = new WorkQuestionDetail();


        list = qt.getApiChoiceQuestions();//数据源
        List<QuestionBankDetailOutList> questionBankDetailOutList = list.get( 0 ).getQuestionBankDetailOutList();


        // Counts the missing prompt parts. Example: no text but an image gives 1, and the divider
        // stays. No text and no image give 2, and the divider is hidden.
        int i = 0;
        //判断是否有文字，有则设置，无则隐藏，占位
        String questionText = qt.getQuestionText();
        if (!TextUtils.isEmpty( questionText )) {
            tvQTTopLQuestionText.setVisibility( View.VISIBLE );
            String s = FragmentChoseUtils.ReplaceString( questionText );
            FragmentChoseUtils.setTextSizes( s, tvQTTopLQuestionText, context );
            tvQTTopLQuestionText.setText( s );
        } else {
            tvQTTopLQuestionText.setVisibility( View.GONE );
            i++;
        }


        url = qt.getImageUrl();
        if (TextUtils.isEmpty( url )) {
            i++;
            ivQTTopLImageShow.setVisibility( View.GONE );
        } else {
            ivQTTopLImageShow.setVisibility( View.VISIBLE );
            // Loading through the application context means the request is not tied to the
            // activity's lifecycle.
            Glide.with( context.getApplicationContext() ).load( url ).into( ivQTTopLImageShow );
        }

        if (i == 2) {
            tvQTMiddleDivier.setVisibility( View.GONE );
        }


        //选项显示
        fragmentCommonUtils.textBgChoseShow( context, questionBankDetailOutList.size(),
                questionBankDetailOutList, tvQtRightTextBgA, tvQtRightTextBgB, tvQtRightTextBgC, tvQtRightTextBgCIndex, tvQtRightTextBgD, tvQtRightTextBgDIndex );

        // A pick made in this fragment wins over the stored wrong answer. With neither, nothing is
        // marked and subResult keeps its value.
        if (TextUtils.isEmpty( choseds )) {
            //没点击，显示之前错的
            if (!TextUtils.isEmpty( qt.getWrongAnswer() )) {
                subResult = fragmentCommonUtils.textBgItemChangeShow( context, qt.getWrongAnswer(), list, tvQtRightTextBgA, tvQtRightTextBgB, tvQtRightTextBgC, tvQtRightTextBgD );
            }
        } else {
            subResult = fragmentCommonUtils.textBgItemChangeShow( context, choseds, list, tvQtRightTextBgA, tvQtRightTextBgB, tvQtRightTextBgC, tvQtRightTextBgD );
        }

        //对象详情赋值
        detail.setQuestionNum( qt.getQuestionNum() );
        detail.setQuestionTitle( qt.getQuestionTitle() );
        detail.setQuestionType( qt.getQuestionType() );
        detail.setSubResult( subResult );
        // -1 means no wrong answer and no score yet; a wrong tap replaces the wrong answer with
        // the letter.
        detail.setWrongAnswer( subResult == 0 && !TextUtils.isEmpty( choseds ) ? choseds : "-1" );
        detail.setScore( -1 );
        // The correct answer is copied only for the choice-question type string.
        if (detail.getQuestionType().equals( "选择题" )) {
            detail.setRightAnswer( qt.getApiChoiceQuestions().get( 0 ).getCorrectAnswer() );
        }


        // Plays at once only for a question flagged as first audio; others start in
        // setUserVisibleHint.
        if (qt.isFirstAudio()) {
            rpb_audio.playMedia( qt.getAudioUrl(), false );
        }
    }

    /**
     * 点击的时候设置对象详情
     *
     * @param choseds
     */
    private void clickItemChoiced( String choseds ) {
        // Example: tapping B stores "B". If the marking helper returns 0, detail records "B" as
        // the wrong answer and setIsPlayTrueAnser(false) is called; otherwise
        // setIsPlayTrueAnser(true) is called. A later correct tap leaves the earlier wrong letter
        // in detail.
        this.choseds = choseds;
        subResult = fragmentCommonUtils.textBgItemChangeShow( context, choseds, list, tvQtRightTextBgA, tvQtRightTextBgB, tvQtRightTextBgC, tvQtRightTextBgD );
        detail.setSubResult( subResult );
        if (subResult == 0) {
            detail.setWrongAnswer( choseds );
            context.setIsPlayTrueAnser( false );
        } else {
            context.setIsPlayTrueAnser( true );
        }
    }

    /**
     * Shows the image view and loads url with a request tied to the activity's lifecycle. It
     * expects onCreateView to have run, and it does not change the divider's visibility.
     */
    public void showQuestionImg( String url ) {
        ivQTTopLImageShow.setVisibility( View.VISIBLE );
        Glide.with( context ).load( url ).into( ivQTTopLImageShow );
    }

    /**
     * Lets a hide stop and reset the player only after a show; a hidden call that comes first is
     * ignored.
     */
    private boolean hasStarted = false;

    //界面可见时播放音频，界面不可见时停止播放
    @Override
    public void setUserVisibleHint( boolean isVisibleToUser ) {
        super.setUserVisibleHint( isVisibleToUser );
        if (isVisibleToUser) {
            hasStarted = true;
            if (qt == null) {
                return;
            }
            // Without an audio address there is nothing to play when the page is shown.
            if (TextUtils.isEmpty( qt.getAudioUrl() )) {
                return;
            }
            rpb_audio.playMedia( qt.getAudioUrl(), false );
        } else {
            if (hasStarted) {
                hasStarted = false;
                rpb_audio.stopAndReset();
            }
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and option listeners; the next onCreateView binds them and runs
        // init again.
        getLifecycle().removeObserver( rpb_audio );
        rpb_audio.release();
        unbinder.unbind();
    }

    @Override
    public void getNewAnser( boolean isFirst ) {
        // true repaints the stored wrong answer, false the first entry's correct answer. Only the
        // marks change, not subResult or detail.
        String s = isFirst ? qt.getWrongAnswer() : list.get( 0 ).getCorrectAnswer();
        fragmentCommonUtils.textBgItemChangeShow( context, s, list, tvQtRightTextBgA, tvQtRightTextBgB, tvQtRightTextBgC, tvQtRightTextBgD );

    }
}
