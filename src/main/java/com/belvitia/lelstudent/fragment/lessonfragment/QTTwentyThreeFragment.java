/*
 * Shows one choice question with a prompt, an image, up to four lettered options (A–D) and an
 * audio player, and records the student's pick for submission. The Question arrives in the
 * arguments under "FragmentData" during onCreate. initView later builds the inherited detail
 * object from it once the views are bound. Option taps go through clickItemChoiced, which
 * re-scores the pick with fragmentCommonUtils.textItemChangeShow and updates detail and the
 * hosting LessonControllerActivity. ViewPager visibility callbacks start the question audio when
 * the page is shown and stop it when it is hidden.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.fragmentCommonUtils;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

import java.util.List;

public class QTTwentyThreeFragment extends BaseFragment {

    @BindView(R.id.ivQTTopSImageShow)
    ImageView ivQTTopSImageShow;
    @BindView(R.id.tvQTTopSQuestionText)
    TextView tvQTTopSQuestionText;

    @BindView(R.id.tvQtTextA)
    TextView tvQtTextA;
    @BindView(R.id.llQtTextA)
    LinearLayout llQtTextA;
    @BindView(R.id.tvQtTextB)
    TextView tvQtTextB;
    @BindView(R.id.llQtTextB)
    LinearLayout llQtTextB;
    @BindView(R.id.tvQtTextC)
    TextView tvQtTextC;
    @BindView(R.id.llQtTextC)
    LinearLayout llQtTextC;
    @BindView(R.id.tvQtTextD)
    TextView tvQtTextD;
    @BindView(R.id.llQtTextD)
    LinearLayout llQtTextD;
    @BindView(R.id.rpb_audio)
    NewRoundProgressBar rpb_audio;

    /**
     * Null when no arguments were supplied, in which case initView leaves every view untouched.
     */
    private Question qt;
    private List<apiQuestion> list;
    private LessonControllerActivity context;

    Unbinder unbinder;

    /**
     * Stays -1 until textItemChangeShow has scored an answer, either a restored one in initView or
     * a tap.
     */
    private int subResult = -1;//当前题目的提交答案
    /**
     * As a fragment field it survives a view rebuild, so initView redraws the latest tap in
     * preference to the stored wrong answer.
     */
    private String choseds = "";//当前选择的答案
    private String url = "";

    /**
     * True only between a visible and a hidden visibility callback, so a page that was never shown
     * is not stopped and reset.
     */
    private boolean hasStarted = false;//是否开始加载

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qt  =(Question)getArguments().getSerializable("FragmentData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.qttwentythree_fragment, container,
                false);
        // Must run before initView, which reads every bound view; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // The host must be a LessonControllerActivity, otherwise this cast throws
        // ClassCastException.
        context = (LessonControllerActivity) getActivity();

        initView();

        // Lets the progress bar follow this fragment's lifecycle, which requires
        // NewRoundProgressBar to be a LifecycleObserver.
        getLifecycle().addObserver(rpb_audio);

        return view;
    }

    private void initView(){
        if(qt != null){

            // A fresh detail is built on every view creation, so submission fields set by earlier
            // taps are discarded.
            detail = new WorkQuestionDetail();

            list = qt.getApiChoiceQuestions();
            // Only the first choice question is used, so the list must hold at least one entry.
            apiQuestion api = list.get(0);
            List<QuestionBankDetailOutList> bankDetail = api.getQuestionBankDetailOutList();

            String myQt = qt.getQuestionText();
            if (!TextUtils.isEmpty(myQt)) {
                tvQTTopSQuestionText.setVisibility(View.VISIBLE);

                String strConn = FragmentChoseUtils.ReplaceString(myQt);
                FragmentChoseUtils.setTextSizes(strConn, tvQTTopSQuestionText, context);

                tvQTTopSQuestionText.setText(strConn);
            } else {
                tvQTTopSQuestionText.setVisibility(View.GONE);
            }

            // Kept in a field so a tap on the image can open the same URL through showQuestionImg.
            url = qt.getImageUrl();
            Glide.with(context.getApplicationContext()).
                    load(url)
                    .fitCenter()
                    .into(ivQTTopSImageShow);

            fragmentCommonUtils.textChoseShow(bankDetail.size(),
                    bankDetail,tvQtTextA,tvQtTextB,tvQtTextC,tvQtTextD,
                    llQtTextA,llQtTextB,llQtTextC,llQtTextD);

            // Order of precedence: the tap made during this fragment's life, then the stored wrong
            // answer, else nothing is highlighted and subResult stays -1.
            if (TextUtils.isEmpty(choseds)) {//为保持之前滑动匹配结果显示而做的判断
                if(!TextUtils.isEmpty(qt.getWrongAnswer())){
                    subResult = fragmentCommonUtils.textItemChangeShow(context,qt.getWrongAnswer(),list,tvQtTextA,tvQtTextB,tvQtTextC,tvQtTextD);
                }
            } else {
                subResult = fragmentCommonUtils.textItemChangeShow(context,choseds,list,tvQtTextA,tvQtTextB,tvQtTextC,tvQtTextD);
            }

            //--------------提交数据结构--------
            detail.setQuestionNum(qt.getQuestionNum());
            detail.setQuestionTitle(qt.getQuestionTitle());
            detail.setQuestionType(qt.getQuestionType());

            detail.setSubResult(subResult);
            //---最后答错的提交数据-----
            detail.setWrongAnswer(subResult == 0 && !TextUtils.isEmpty(choseds) ? choseds : "-1");
            detail.setScore(-1);

            // The right answer is filled in only for the "选择题" type; a null question type would
            // throw here.
            if (detail.getQuestionType().equals("选择题")){
                detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
            }

            // Starts audio as soon as the view is built, without waiting for setUserVisibleHint.
            if (qt.isFirstAudio()){
                rpb_audio.playMedia(qt.getAudioUrl(),false);
            }
        }
    }

    @OnClick({R.id.tvQtTextA, R.id.tvQtTextB, R.id.tvQtTextC, R.id.tvQtTextD, R.id.ivQTTopSImageShow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivQTTopSImageShow:
                context.showQuestionImg(url);
                break;
            case R.id.tvQtTextA:
                clickItemChoiced("A");
                break;
            case R.id.tvQtTextB:
                clickItemChoiced("B");
                break;
            case R.id.tvQtTextC:
                clickItemChoiced("C");
                break;
            case R.id.tvQtTextD:
                clickItemChoiced("D");
                break;
        }
    }

    /**
     * Every tap replaces the previous choice; tapping the same letter again simply re-scores it.
     */
    private void clickItemChoiced(String items) {
        choseds = items;
        subResult = fragmentCommonUtils.textItemChangeShow(context, items, list, tvQtTextA, tvQtTextB, tvQtTextC, tvQtTextD);
        detail.setSubResult(subResult);
        // A score of 0 stores the letter as the wrong answer and passes false to
        // setIsPlayTrueAnser; any other score passes true and leaves the stored wrong answer
        // unchanged.
        if (subResult == 0) {
            detail.setWrongAnswer(items);
            context.setIsPlayTrueAnser(false);
        } else {
            context.setIsPlayTrueAnser(true);
        }
    }

    /** 设置是否展示当前fragment,在viewPager加载fragment时调用 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("TAG----", "setUserVisibleHint " +isVisibleToUser);
        if (isVisibleToUser) {
            // Set before the null and empty-URL checks, so the later hide still resets the player
            // even if nothing was played.
            hasStarted = true;
            if (qt == null || rpb_audio == null) {
                return;
            }
            if (TextUtils.isEmpty(qt.getAudioUrl())) {
                return;
            }
            rpb_audio.playMedia(qt.getAudioUrl(), false);
        } else {
            if (hasStarted && rpb_audio != null) {
                hasStarted = false;
                rpb_audio.stopAndReset();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getLifecycle().removeObserver(rpb_audio);
        rpb_audio.release();
        // Clears the bound view fields; any view access after this point sees null.
        unbinder.unbind();
    }

    @Override
    public void getNewAnser(boolean isTrue) {
        String rightAnser ="";
        if(isTrue){
            rightAnser = qt.getWrongAnswer();
        }else {
            rightAnser = list.get(0).getCorrectAnswer();
        }
        fragmentCommonUtils.textItemChangeShow(context,rightAnser,list,tvQtTextA,tvQtTextB,tvQtTextC,tvQtTextD);
    }
}
