/*
 * Shows one picture-choice question with up to four image options, records the student's pick in
 * the inherited detail object, and plays the question's audio while the page is visible. The
 * Question arrives as a serializable argument in onCreate. onCreateView binds the views, then
 * initView fills the title and options, redraws any earlier pick and seeds detail. Taps go through
 * clickItemChoiced, which re-marks the options, updates subResult in detail and calls
 * setIsPlayTrueAnser on the hosting LessonControllerActivity. Visibility changes start and stop
 * the audio, and getNewAnser lets outside code repaint the option marks.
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

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.entity.QuestionBankDetailOutList;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.entity.lesson.apiQuestion;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.fragmentCommonUtils;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

import java.util.List;

public class QTFiveFragment extends BaseFragment {


    @BindView(R.id.tvQtTopRQuestionTitle)
    TextView tvQtTopRQuestionTitle;
    @BindView(R.id.ivQtRightImgA)
    ImageView ivQtRightImgA;
    @BindView(R.id.ivQtRightImgB)
    ImageView ivQtRightImgB;
    @BindView(R.id.ivQtRightImgC)
    ImageView ivQtRightImgC;
    @BindView(R.id.ivQtRightImgCIndex)
    TextView ivQtRightImgCIndex;
    @BindView(R.id.ivQtRightImgD)
    ImageView ivQtRightImgD;
    @BindView(R.id.ivQtRightImgDIndex)
    TextView ivQtRightImgDIndex;
    /**
     * Set in onCreateView and released in onDestroyView; holds the bindings of the views above.
     */
    Unbinder unbinder;

    /**
     * Stays null when no arguments were given, in which case initView returns early and nothing is
     * filled in.
     */
    private Question qt;
    /**
     * Cast from the host in onCreateView, so this fragment must be hosted by a
     * LessonControllerActivity.
     */
    private LessonControllerActivity context;
    @BindView(R.id.rpb_audio)
    NewRoundProgressBar rpb_audio;

    private List<apiQuestion> list;
    /**
     * Result code from the option-marking helper. It stays -1 until a pick has been shown, and 0
     * is handled as a wrong pick in clickItemChoiced.
     */
    private int subResult = -1;
    /**
     * Letter of the last tapped option, empty until the first tap. It is kept across view
     * re-creation so that initView redraws the student's own pick instead of the stored wrong
     * answer.
     */
    private String choseds = "";


    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        if (getArguments() != null) {
            // The key must match the one the Question was put under; otherwise qt stays null.
            qt = (Question) getArguments().getSerializable( "FragmentData" );

        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.qtfive_fragment, container, false );
        // Binding must come before initView, which writes to the bound views.
        unbinder = ButterKnife.bind( this, view );
        context = (LessonControllerActivity) getActivity();
        initView();
        // The progress bar is added as a lifecycle observer, so its own handlers run on this
        // fragment's lifecycle changes.
        getLifecycle().addObserver( rpb_audio );
        return view;
    }


    @OnClick({R.id.ivQtRightImgA, R.id.ivQtRightImgB, R.id.ivQtRightImgC, R.id.ivQtRightImgD})
    public void onViewClicked( View view ) {
        // Maps each option view to its letter; every letter goes through the same handler.
        switch (view.getId()) {
            case R.id.ivQtRightImgA:
                clickItemChoiced( "A" );
                break;
            case R.id.ivQtRightImgB:
                clickItemChoiced( "B" );
                break;
            case R.id.ivQtRightImgC:
                clickItemChoiced( "C" );
                break;
            case R.id.ivQtRightImgD:
                clickItemChoiced( "D" );
                break;
        }
    }


    /**
     * Fills the screen from qt. Only index 0 of getApiChoiceQuestions is read, for both the
     * options and the correct answer, so that list must hold at least one entry.
     */
    private void initView() {
        if (qt == null) {
            return;
        }
        detail = new WorkQuestionDetail();

        list = qt.getApiChoiceQuestions();//数据源
        List<QuestionBankDetailOutList> questionBankDetailOutList = list.get( 0 ).getQuestionBankDetailOutList();


        String questionText = qt.getQuestionText();
        // A null or empty question text hides the title row entirely.
        if (!TextUtils.isEmpty( questionText )) {
            tvQtTopRQuestionTitle.setVisibility( View.VISIBLE );
            String s = FragmentChoseUtils.ReplaceString( questionText );
            FragmentChoseUtils.setTextSizes( s, tvQtTopRQuestionTitle, context );
            tvQtTopRQuestionTitle.setText( s );
        } else {
            tvQtTopRQuestionTitle.setVisibility( View.GONE );
        }

        //选项显示
        fragmentCommonUtils.imgChoseShow( context, questionBankDetailOutList.size(),
                questionBankDetailOutList, ivQtRightImgA, ivQtRightImgB, ivQtRightImgC, ivQtRightImgCIndex, ivQtRightImgD, ivQtRightImgDIndex );

        // Priority on redraw: a pick made in this fragment wins, otherwise a stored wrong answer
        // is shown. With neither, the options stay unmarked and subResult keeps its current value.
        if (TextUtils.isEmpty( choseds )) {
            //没点击，显示之前错的
            if (!TextUtils.isEmpty( qt.getWrongAnswer() )) {
                subResult = fragmentCommonUtils.imgItemChangeShow( context, qt.getWrongAnswer(), list, ivQtRightImgA, ivQtRightImgB, ivQtRightImgC, ivQtRightImgD );
            }
        } else {
            //显示刚才点击的
            subResult = fragmentCommonUtils.imgItemChangeShow( context, choseds, list, ivQtRightImgA, ivQtRightImgB, ivQtRightImgC, ivQtRightImgD );
        }

        //对象详情赋值
        detail.setQuestionNum( qt.getQuestionNum() );
        detail.setQuestionTitle( qt.getQuestionTitle() );
        detail.setQuestionType( qt.getQuestionType() );
        detail.setSubResult( subResult );
        // Wrong answer starts at -1 here unless the student's own pick was wrong, and score starts
        // at -1; a later wrong tap replaces the wrong answer with the tapped letter.
        detail.setWrongAnswer( subResult == 0 && !TextUtils.isEmpty( choseds ) ? choseds : "-1" );
        detail.setScore( -1 );
        // The correct answer is copied only for the choice-question type string; other types leave
        // it untouched.
        if (detail.getQuestionType().equals( "选择题" )) {
            detail.setRightAnswer( qt.getApiChoiceQuestions().get( 0 ).getCorrectAnswer() );
        }


        // Audio plays at once only when the question is flagged as first audio; otherwise playback
        // waits for setUserVisibleHint.
        if (qt.isFirstAudio()) {
            rpb_audio.playMedia( qt.getAudioUrl(), false );
        }
    }

    /**
     * Example: tapping C stores "C" and re-marks the options. If the helper returns 0, "C" is
     * recorded as the wrong answer and setIsPlayTrueAnser(false) is called; any other result calls
     * setIsPlayTrueAnser(true).
     */
    private void clickItemChoiced( String choseds ) {
        this.choseds = choseds;
        subResult = fragmentCommonUtils.imgItemChangeShow( context, choseds, list, ivQtRightImgA, ivQtRightImgB, ivQtRightImgC, ivQtRightImgD );
        detail.setSubResult( subResult );
        if (subResult == 0) {
            detail.setWrongAnswer( choseds );
            context.setIsPlayTrueAnser( false );
        } else {
            context.setIsPlayTrueAnser( true );
        }
    }


    /**
     * Set on each visible call, so a hide stops and resets the player only after a show. A hidden
     * call that comes first does nothing.
     */
    private boolean hasStarted = false;

    //界面可见时播放音频，界面不可见时停止播放
    @Override
    public void setUserVisibleHint( boolean isVisibleToUser ) {
        super.setUserVisibleHint( isVisibleToUser );
        LogUtil.e( "TAG----", "setUserVisibleHint " + isVisibleToUser );

        if (isVisibleToUser) {
            hasStarted = true;
            LogUtil.e( "TAG----", "开始界面" );

            if (qt == null || rpb_audio == null) {
                return;
            }
            // A question without audio skips playback when shown.
            if (TextUtils.isEmpty( qt.getAudioUrl() )) {
                return;
            }
            rpb_audio.playMedia( qt.getAudioUrl(), false );
        } else {
            if (hasStarted && rpb_audio != null) {
                hasStarted = false;
                LogUtil.e( "TAG----", "结束界面" );
                rpb_audio.stopAndReset();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and their click listeners; the next onCreateView binds them
        // again.
        getLifecycle().removeObserver( rpb_audio );
        rpb_audio.release();
        unbinder.unbind();
        LogUtil.e( "FiveFragLess", "onDestroyView" );
    }

    @Override
    public void getNewAnser( boolean isFirst ) {
        // Repaints only the option marks and leaves subResult, choseds and detail as they are.
        // When isFirst is true it shows the stored wrong answer; when false it shows the first
        // choice entry's correct answer.
        String s = isFirst ? qt.getWrongAnswer() : list.get( 0 ).getCorrectAnswer();
        fragmentCommonUtils.imgItemChangeShow( context, s, list, ivQtRightImgA, ivQtRightImgB, ivQtRightImgC, ivQtRightImgD );

    }
}
