/*
 * Shows one image-choice question taken from the fragment arguments and records the learner's
 * pick. onCreate reads the Question, and onCreateView binds the views and runs init. init fills
 * the text and image, lays out the options, restores any earlier highlight and builds a fresh
 * WorkQuestionDetail. Taps go through onViewClicked to clickItemChoiced, which grades the letter,
 * updates detail and tells LessonControllerActivity which audio to play. choseds and subResult
 * belong to the fragment, so they outlive a recreated view, while every init rebuilds detail.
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

import java.util.List;

public class QTOneFragment extends BaseFragment {
    @BindView(R.id.ivQTTopLImageShow)
    ImageView ivQTTopLImageShow;
    @BindView(R.id.tvQTTopLQuestionText)
    TextView tvQTTopLQuestionText;
    @BindView(R.id.ivQtImageA)
    ImageView ivQtImageA;
    @BindView(R.id.ivQtImageB)
    ImageView ivQtImageB;
    @BindView(R.id.ivQtImageC)
    ImageView ivQtImageC;
    @BindView(R.id.ivQtImageCIndex)
    TextView ivQtImageCIndex;
    @BindView(R.id.ivQtImageD)
    ImageView ivQtImageD;
    @BindView(R.id.ivQtImageDIndex)
    TextView ivQtImageDIndex;
    Unbinder unbinder;
    private Question qt;
    /**
     * The cast in onCreateView fails with ClassCastException unless the host activity is a
     * LessonControllerActivity.
     */
    private LessonControllerActivity context;
    private String url;
    private List<apiQuestion> list;

    /**
     * Stays -1 until imgItemChangeShow grades a choice; clickItemChoiced treats 0 as a wrong pick.
     */
    private int subResult = -1;
    /**
     * Empty until a tap; after that it holds the tapped letter, A to D, so init can redraw it.
     */
    private String choseds = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.qt = (Question) getArguments().getSerializable("FragmentData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qtone_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = (LessonControllerActivity) getActivity();
        init();
        return view;
    }

    private void init() {
        if (qt != null) {
            detail = new WorkQuestionDetail();
            list = qt.getApiChoiceQuestions();
            // Only the first choice question's options drive the layout, and their count tells
            // imgChoseShow how many option images to fill.
            List<QuestionBankDetailOutList> questionBankDetailOutList = list.get(0).getQuestionBankDetailOutList();
            //题干文字
            String q = qt.getQuestionText();
            if (!TextUtils.isEmpty(q)) {
                tvQTTopLQuestionText.setVisibility(View.VISIBLE);
                q = FragmentChoseUtils.ReplaceString(q);
                FragmentChoseUtils.setTextSizes(q, tvQTTopLQuestionText, context);
                tvQTTopLQuestionText.setText(q);
            } else {
                tvQTTopLQuestionText.setVisibility(View.GONE);
            }
            //题干图片
            url = qt.getImageUrl();
            // The image is hidden only when there is no url but there is text; when there is
            // neither, the image stays visible and Glide still loads url.
            if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(q)) {
                ivQTTopLImageShow.setVisibility(View.GONE);
            } else {
                if (ivQTTopLImageShow.getVisibility() == View.GONE) {
                    ivQTTopLImageShow.setVisibility(View.VISIBLE);
                }
                Glide.with(context.getApplicationContext()).load(url).fitCenter().into(ivQTTopLImageShow);
            }
            //选择题显示
            fragmentCommonUtils.imgChoseShow(context, questionBankDetailOutList.size(), questionBankDetailOutList, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageCIndex, ivQtImageD, ivQtImageDIndex);
            //背景切换
            if (TextUtils.isEmpty(choseds)) {
                // Before any tap, a stored wrong answer on qt is highlighted; after a tap, choseds
                // takes priority, so tapping B and then recreating the view redraws B.
                if (!TextUtils.isEmpty(qt.getWrongAnswer()))
                    subResult = fragmentCommonUtils.imgItemChangeShow(context, qt.getWrongAnswer(), list, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageD);
            } else {
                subResult = fragmentCommonUtils.imgItemChangeShow(context, choseds, list, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageD);
            }

            // Because detail is rebuilt here, a recreated view resets its score to -1 and its wrong
            // answer to "-1" unless a tapped pick was graded wrong, while subResult keeps the last
            // graded value.
            detail.setQuestionNum(qt.getQuestionNum());
            detail.setQuestionTitle(qt.getQuestionTitle());
            detail.setQuestionType(qt.getQuestionType());
            detail.setSubResult(subResult);
            detail.setWrongAnswer("-1");
            if (subResult == 0 && !TextUtils.isEmpty(choseds)) {
                detail.setWrongAnswer(choseds);
            }
            detail.setScore(-1);
            if (detail.getQuestionType().equals("选择题")) {
                detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
            }
        }
    }


    /**
     * Each option id maps to its letter, so tapping ivQtImageC grades "C"; the top image instead
     * passes url to showQuestionImg.
     */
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
     * Each tap regrades and overwrites choseds and subResult. A result of 0 stores the letter as
     * the wrong answer and calls setIsPlayTrueAnser(false); any other result calls it with true.
     */
    private void clickItemChoiced(String chose) {
        choseds = chose;
        subResult = fragmentCommonUtils.imgItemChangeShow(context, chose, list, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageD);
        detail.setSubResult(subResult);
        if (subResult == 0) {
            detail.setWrongAnswer(chose);
            context.setIsPlayTrueAnser(false);
        } else {
            context.setIsPlayTrueAnser(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binding throws IllegalStateException, so this must pair with
        // exactly one bind.
        unbinder.unbind();
    }

    /**
     * Redraws the highlight on qt's wrong answer when isFalseAudio is true, or else on the first
     * choice question's correct answer. The grade is discarded, so subResult and detail stay
     * unchanged.
     */
    @Override
    public void getNewAnser(boolean isFalseAudio) {
        String chose;
        if (isFalseAudio) {
            chose = qt.getWrongAnswer();
        } else {
            chose = list.get(0).getCorrectAnswer();
        }
        fragmentCommonUtils.imgItemChangeShow(context, chose, list, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageD);
    }
}
