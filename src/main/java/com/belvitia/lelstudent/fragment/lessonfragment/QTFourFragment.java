/*
 * Shows one text-choice question with up to four lettered options (A to D), an optional question
 * text and a question image, and records the student's pick into the inherited detail object. The
 * Question comes from the "FragmentData" argument in onCreate. initView fills the views and detail
 * once the ButterKnife bindings exist. onViewClicked routes taps to clickItemChoiced, which
 * re-highlights the options and updates detail and the hosting LessonControllerActivity. The host
 * can later call getNewAnser to switch the highlight between the stored wrong answer and the
 * correct one.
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
import com.belvitia.lelstudent.utils.fragmentCommonUtils;

import java.util.List;

public class QTFourFragment extends BaseFragment {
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
    Unbinder unbinder;
    /**
     * Set from the arguments; when it is null, initView leaves every view unfilled and detail is
     * not created.
     */
    private Question qt;
    /**
     * Result returned by the option highlighter for the latest pick; it is -1 until something is
     * chosen, and clickItemChoiced treats 0 as a wrong pick.
     */
    private int subResult = -1;
    /**
     * Letter last tapped, kept on the fragment instance, so a rebuilt view highlights this pick
     * instead of the stored wrong answer.
     */
    private String choseds = "";
    private List<apiQuestion> list;
    private LessonControllerActivity context;
    private String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qtfour_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The activity is cast here, before initView, because initView passes it to Glide and the
        // formatting helpers; any other host activity fails this cast.
        context = (LessonControllerActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        if (qt != null) {
            detail = new WorkQuestionDetail();
            list = qt.getApiChoiceQuestions();
            // Only the first choice question is read, and an empty list throws
            // IndexOutOfBoundsException here.
            List<QuestionBankDetailOutList> bankDetailOutList = list.get(0).getQuestionBankDetailOutList();
            String questionText = qt.getQuestionText();
            if (!TextUtils.isEmpty(questionText)) {
                tvQTTopSQuestionText.setVisibility(View.VISIBLE);
                // The font size is chosen from the replaced text, so sizing and display use the
                // same string.
                String newQuestionText = FragmentChoseUtils.ReplaceString(questionText);
                FragmentChoseUtils.setTextSizes(newQuestionText, tvQTTopSQuestionText, context);
                tvQTTopSQuestionText.setText(newQuestionText);
            } else {
                tvQTTopSQuestionText.setVisibility(View.GONE);
            }
            url = qt.getImageUrl();
            Glide.with(context.getApplicationContext()).load(url).fitCenter().into(ivQTTopSImageShow);
            fragmentCommonUtils.textChoseShow(bankDetailOutList.size(), bankDetailOutList, tvQtTextA, tvQtTextB, tvQtTextC, tvQtTextD, llQtTextA, llQtTextB, llQtTextC, llQtTextD);
            // A pick made on this instance wins, otherwise a stored wrong answer is highlighted;
            // with neither, subResult stays -1.
            if (TextUtils.isEmpty(choseds)) {
                if (!TextUtils.isEmpty(qt.getWrongAnswer())) {
                    subResult = fragmentCommonUtils.textItemChangeShow(context, qt.getWrongAnswer(), list, tvQtTextA, tvQtTextB, tvQtTextC, tvQtTextD);
                }
            } else
                subResult = fragmentCommonUtils.textItemChangeShow(context, choseds, list, tvQtTextA, tvQtTextB, tvQtTextC, tvQtTextD);
            detail.setQuestionNum(qt.getQuestionNum());
            detail.setQuestionTitle(qt.getQuestionTitle());
            detail.setQuestionType(qt.getQuestionType());
            detail.setSubResult(subResult);
            // Defaults of "-1" and score -1 stay until a pick scoring 0 replaces the wrong answer
            // with its letter.
            detail.setWrongAnswer("-1");
            detail.setScore(-1);
            if (!TextUtils.isEmpty(choseds) && subResult == 0) {
                detail.setWrongAnswer(choseds);
            }
            // The correct answer is copied only for this question type; for other types it stays
            // unset.
            if (detail.getQuestionType().equals("选择题")) {
                detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
            }
        }
    }

    @OnClick({R.id.ivQTTopSImageShow, R.id.tvQtTextA, R.id.tvQtTextB, R.id.tvQtTextC, R.id.tvQtTextD})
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
     * choseds is stored first so that a rebuilt view reuses the pick. A result of 0 records the
     * letter as the wrong answer and passes false to setIsPlayTrueAnser; any other result passes
     * true.
     */
    private void clickItemChoiced(String choose) {
        choseds = choose;
        subResult = fragmentCommonUtils.textItemChangeShow(context, choseds, list, tvQtTextA, tvQtTextB, tvQtTextC, tvQtTextD);
        detail.setSubResult(subResult);
        if (subResult == 0) {
            detail.setWrongAnswer(choose);
            context.setIsPlayTrueAnser(false);
        } else context.setIsPlayTrueAnser(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void getNewAnser(boolean isAns) {
        // true redisplays the stored wrong answer, false shows the first choice question's correct
        // answer. The highlighter's return value is ignored, so subResult and detail keep the
        // student's own result.
        String answer = isAns ? qt.getWrongAnswer() : list.get(0).getCorrectAnswer();
        fragmentCommonUtils.textItemChangeShow(context, answer, list, tvQtTextA, tvQtTextB, tvQtTextC, tvQtTextD);
    }


}
