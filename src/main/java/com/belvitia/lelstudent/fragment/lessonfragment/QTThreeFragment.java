/*
 * Shows one picture-choice question (a prompt image, optional prompt text and up to four option
 * images A to D) and keeps the inherited detail record in step with what the student picks. The
 * Question arrives as the serialized "FragmentData" argument in onCreate, and init draws it once
 * the views are bound. Each tap on an option goes through onViewClicked to clickItemChoiced, which
 * has fragmentCommonUtils.imgItemChangeShow redraw the options and return a result code. The
 * hosting LessonControllerActivity is told through setIsPlayTrueAnser how the pick scored, and
 * getNewAnser lets the host redraw either the stored wrong answer or the correct one.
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

public class QTThreeFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.ivQTTopSImageShow)
    ImageView ivQTTopSImageShow;
    @BindView(R.id.tvQTTopSQuestionText)
    TextView tvQTTopSQuestionText;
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
    private Question qt;
    private List<apiQuestion> list;
    private LessonControllerActivity context;
    /**
     * Result code returned by imgItemChangeShow; it stays -1 until an answer, stored or tapped,
     * has been drawn, and it is copied into detail.
     */
    private int subResult = -1;
    /**
     * Letter last tapped. It lives on the fragment rather than on the view, so when the view is
     * rebuilt, init redraws this choice instead of the stored wrong answer.
     */
    private String choseds = "";
    /**
     * Kept so that a tap on the top image can hand it to showQuestionImg.
     */
    private String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qtthree_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = (LessonControllerActivity) getActivity();
        init();
        return view;
    }

    /**
     * Does nothing without a Question. Otherwise it creates a fresh detail record, so any earlier
     * record is replaced each time the view is built; option images come only from the first entry
     * of getApiChoiceQuestions.
     */
    private void init() {
        if (qt != null) {
            detail = new WorkQuestionDetail();
            list = qt.getApiChoiceQuestions();
            List<QuestionBankDetailOutList> qbList = list.get(0).getQuestionBankDetailOutList();
            String questiontext = qt.getQuestionText();
            if (!TextUtils.isEmpty(questiontext)) {
                tvQTTopSQuestionText.setVisibility(View.VISIBLE);
                questiontext = FragmentChoseUtils.ReplaceString(questiontext);
                FragmentChoseUtils.setTextSizes(questiontext, tvQTTopSQuestionText, context);
                tvQTTopSQuestionText.setText(questiontext);
            } else {
                // GONE rather than INVISIBLE, so an empty prompt takes no space above the options.
                tvQTTopSQuestionText.setVisibility(View.GONE);
            }

            url = qt.getImageUrl();
            Glide.with(context.getApplicationContext()).load(qt.getImageUrl()).fitCenter().into(ivQTTopSImageShow);
            // Passes the first question's option count, the four image views and the C and D index
            // labels, so the helper can decide what to show for that count.
            fragmentCommonUtils.imgChoseShow(context, qbList.size(), qbList, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageCIndex, ivQtImageD, ivQtImageDIndex);

            // With no tap yet, a non-empty stored wrong answer is redrawn and sets subResult. With
            // neither a tap nor a wrong answer, subResult stays -1.
            if (TextUtils.isEmpty(choseds)) {
                //在没有选择的时候，只显示错误的选项
                if (!TextUtils.isEmpty(qt.getWrongAnswer())) {
                    subResult = fragmentCommonUtils.imgItemChangeShow(context, qt.getWrongAnswer(), list, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageD);
                }
            } else {
                //选择之后的操作
                subResult = fragmentCommonUtils.imgItemChangeShow(context, choseds, list, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageD);
            }
            detail.setQuestionNum(qt.getQuestionNum());
            detail.setQuestionTitle(qt.getQuestionTitle());
            detail.setQuestionType(qt.getQuestionType());
            detail.setSubResult(subResult);
            // Placeholder values: the wrong answer is "-1", or the restored pick when it scored 0,
            // and the score stays -1.
            detail.setWrongAnswer(!TextUtils.isEmpty(choseds) && subResult == 0 ? choseds : "-1");
            detail.setScore(-1);
            // The right answer is filled in only when the type string equals the literal "选择题".
            // Other types leave it unset.
            if (detail.getQuestionType().equals("选择题")) {
                detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * These IDs reach this method through the listeners set in QTThreeFragment_ViewBinding.
     */
    @OnClick({R.id.ivQTTopSImageShow, R.id.ivQtImageA, R.id.ivQtImageB, R.id.ivQtImageC, R.id.ivQtImageD})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivQTTopSImageShow:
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
     * Records the tap, redraws the options for that letter and stores the new code. A code of 0
     * writes the letter into detail's wrong answer and calls setIsPlayTrueAnser(false); any other
     * code calls setIsPlayTrueAnser(true). A later non-zero tap leaves an earlier recorded wrong
     * letter in place.
     */
    private void clickItemChoiced(String chose) {
        this.choseds = chose;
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
    public void getNewAnser(boolean isWrong) {
        String res = "";
        if (isWrong) {
            //错误的结果
            res = qt.getWrongAnswer();
        } else {
            //正确的结果
            res = list.get(0).getCorrectAnswer();
        }
        fragmentCommonUtils.imgItemChangeShow(context, res, list, ivQtImageA, ivQtImageB, ivQtImageC, ivQtImageD);
    }
}
