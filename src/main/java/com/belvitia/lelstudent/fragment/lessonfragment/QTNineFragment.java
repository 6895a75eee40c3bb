/*
 * Shows one picture-choice question: a question image and text on top, up to four image options A
 * to D, and an audio clip played through a round progress widget. The Question comes from the
 * "FragmentData" argument. initView fills the views and the inherited detail, and taps go through
 * clickItemChoiced to update detail and the host activity. Audio starts in initView when the
 * question reports isFirstAudio, and again whenever the page becomes visible to the user. It is
 * stopped and reset when a visible page becomes hidden.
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
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.fragmentCommonUtils;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

import java.util.List;

public class QTNineFragment extends BaseFragment {
    @BindView(R.id.ivQTTopLImageShow)
    ImageView ivQTTopLImageShow;
    @BindView(R.id.tvQTTopLQuestionText)
    TextView tvQTTopLQuestionText;
    @BindView(R.id.ivQtImageA)
    ImageView ivQtImageA;
    /**
     * Index labels exist only for options C and D, and both are passed to imgChoseShow together
     * with the four images.
     */
    @BindView(R.id.ivQtImageCIndex)
    TextView ivQtImageCIndex;
    @BindView(R.id.ivQtImageB)
    ImageView ivQtImageB;
    @BindView(R.id.ivQtImageC)
    ImageView ivQtImageC;
    @BindView(R.id.ivQtImageD)
    ImageView ivQtImageD;
    @BindView(R.id.ivQtImageDIndex)
    TextView ivQtImageDIndex;
    Unbinder unbinder;
    @BindView(R.id.rpb_audio)
    NewRoundProgressBar rpb_audio;
    private Question qt;
    private int subResult = -1;
    private String choseds = "";
    private List<apiQuestion> list;
    private LessonControllerActivity context;
    private String url = "";
    /**
     * Set by a visible hint, so a later hidden hint stops playback only on a page that was
     * actually shown.
     */
    private boolean hasStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            qt = (Question) getArguments().getSerializable("FragmentData");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qtnine_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = (LessonControllerActivity) getActivity();
        initView();
        // The widget is registered after initView, so a clip started in initView begins before the
        // widget observes this fragment's lifecycle.
        getLifecycle().addObserver(rpb_audio);
        return view;
    }

    private void initView() {
        if (qt != null) {
            detail = new WorkQuestionDetail();
            list = qt.getApiChoiceQuestions();
            // Only the first choice question is used, and an empty list throws
            // IndexOutOfBoundsException here.
            List<QuestionBankDetailOutList> bankDetailOutList = list.get(0).getQuestionBankDetailOutList();
            String questionText = qt.getQuestionText();
            if (!TextUtils.isEmpty(questionText)) {
                tvQTTopLQuestionText.setVisibility(View.VISIBLE);
                String newQuestionText = FragmentChoseUtils.ReplaceString(questionText);
                FragmentChoseUtils.setTextSizes(newQuestionText, tvQTTopLQuestionText, context);
                tvQTTopLQuestionText.setText(newQuestionText);
            } else tvQTTopLQuestionText.setVisibility(View.GONE);
            url = qt.getImageUrl();
            // The same placeholder image is shown while the image loads and when the load fails.
            Glide.with(context.getApplicationContext()).load(url).placeholder(R.mipmap.heng_zanwei).error(R.mipmap.heng_zanwei).into(ivQTTopLImageShow);
            fragmentCommonUtils.imgChoseShow(context, bankDetailOutList.size(), bankDetailOutList, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageCIndex, ivQtImageD, ivQtImageDIndex);
            // A pick made on this instance wins over the stored wrong answer; with neither,
            // subResult stays -1.
            if (TextUtils.isEmpty(choseds)) {
                if (!TextUtils.isEmpty(qt.getWrongAnswer())) {
                    subResult = fragmentCommonUtils.imgItemChangeShow(context, qt.getWrongAnswer(), list, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageD);
                }
            } else subResult = fragmentCommonUtils.imgItemChangeShow(context, choseds, list, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageD);
            detail.setQuestionNum(qt.getQuestionNum());
            detail.setQuestionTitle(qt.getQuestionTitle());
            detail.setQuestionType(qt.getQuestionType());
            detail.setSubResult(subResult);
            // "-1" (no wrong answer) until a pick scoring 0 replaces it with that letter.
            detail.setWrongAnswer("-1");
            if (!TextUtils.isEmpty(choseds) && subResult == 0) detail.setWrongAnswer(choseds);
            detail.setScore(-1);
            // The correct answer is copied only for this question type.
            if (detail.getQuestionType().equals("选择题")) {
                detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
            }
            //播放音频
            if (qt.isFirstAudio()) {
                rpb_audio.playMedia(qt.getAudioUrl(), false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("TAG----", "setUserVisibleHint " + isVisibleToUser);
        if (isVisibleToUser) {
            hasStarted = true;
            // With no question or no audio url, nothing plays, but hasStarted is already true, so
            // the next hide still resets the widget.
            if (qt == null) return;
            if (TextUtils.isEmpty(qt.getAudioUrl())) return;
            rpb_audio.playMedia(qt.getAudioUrl(), false);
        } else if (hasStarted) {
            hasStarted = false;
            rpb_audio.stopAndReset();
        }
    }

    @OnClick({R.id.ivQTTopLImageShow, R.id.ivQtImageA, R.id.ivQtImageB, R.id.ivQtImageC, R.id.ivQtImageD})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivQTTopLImageShow:
                context.showQuestionImg(url);
                break;
            case R.id.ivQtImageA:
                clickItemChoiced("A");
                break;
            case R.id.ivQtImageB:
                clickItemChoiced("B");
                break;
            case R.id.ivQtImageC:
                clickItemChoiced("C");
                break;
            case R.id.ivQtImageD:
                clickItemChoiced("D");
                break;
        }
    }

    /**
     * choseds is stored first so that a rebuilt view reuses the pick. A result of 0 records the
     * letter as the wrong answer and passes false to setIsPlayTrueAnser; any other result passes
     * true.
     */
    private void clickItemChoiced(String choose) {
        choseds = choose;
        subResult = fragmentCommonUtils.imgItemChangeShow(context, choseds, list, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageD);
        detail.setSubResult(subResult);
        if (subResult == 0) {
            detail.setWrongAnswer(choose);
            context.setIsPlayTrueAnser(false);
        } else context.setIsPlayTrueAnser(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bindings made in onCreateView and removes the audio widget as a lifecycle
        // observer of the fragment.
        getLifecycle().removeObserver(rpb_audio);
        rpb_audio.release();
        unbinder.unbind();
    }

    @Override
    public void getNewAnser(boolean isAns) {
        // true redisplays the stored wrong answer, false shows the correct answer. The
        // highlighter's result is ignored, so subResult and detail are unchanged.
        String answer = isAns ? qt.getWrongAnswer() : list.get(0).getCorrectAnswer();
        fragmentCommonUtils.imgItemChangeShow(context, answer, list, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageD);
    }


}
