/*
 * Shows a choice question with a prompt, an optional image and up to four lettered options, and
 * prepares the inherited detail object for submission. The Question is read from the
 * "FragmentData" argument in onCreate. initView then fills the views and detail once ButterKnife
 * has bound them. Taps on options go through clickItemChoiced, which scores the pick via
 * fragmentCommonUtils.textItemChangeShow, updates detail and informs the hosting
 * LessonControllerActivity. Unlike the audio variant, it has no player and no visibility handling.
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

public class QTTwoFragment extends BaseFragment {

    @BindView(R.id.ivQTTopLImageShow)
    ImageView ivQTTopLImageShow;
    @BindView(R.id.tvQTTopLQuestionText)
    TextView tvQTTopLQuestionText;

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

    /**
     * Stays null without arguments, and then initView does nothing.
     */
    private Question qt;
    private List<apiQuestion> list;
    private LessonControllerActivity context;

    Unbinder unbinder;

    /**
     * -1 means no answer has been scored yet.
     */
    private int subResult = -1;//当前题目的提交答案
    /**
     * Survives view rebuilds, so a returning page shows the student's own tap instead of the
     * stored wrong answer.
     */
    private String choseds = "";//当前选择的答案
    private String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qt  =(Question)getArguments().getSerializable("FragmentData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.qttwo_fragment, container,
                false);

        // Views must be bound before initView reads them.
        unbinder = ButterKnife.bind(this, view);

        // A host of any other activity type makes this cast throw ClassCastException.
        context = (LessonControllerActivity) getActivity();

        initView();

        return view;
    }

    private void initView(){

        if(qt != null){
            // Recreated with every view, so earlier submission fields do not carry over.
            detail = new WorkQuestionDetail();
            //------大题数据结构----
            list = qt.getApiChoiceQuestions();

            // Assumes at least one choice question; an empty list throws here.
            apiQuestion api = list.get(0);
            List<QuestionBankDetailOutList> bankDetail = api.getQuestionBankDetailOutList();

            String myQt = qt.getQuestionText();
            if (!TextUtils.isEmpty(myQt)) {
                tvQTTopLQuestionText.setVisibility(View.VISIBLE);

                String strConn = FragmentChoseUtils.ReplaceString(myQt);
                FragmentChoseUtils.setTextSizes(strConn, tvQTTopLQuestionText, context);

                tvQTTopLQuestionText.setText(strConn);

            } else {
                tvQTTopLQuestionText.setVisibility(View.GONE);
            }

            url = qt.getImageUrl();

            // An empty URL hides the image entirely instead of loading it; otherwise the
            // heng_zanwei image fills the view while loading and on failure.
            if(!TextUtils.isEmpty(url)){
                ivQTTopLImageShow.setVisibility(View.VISIBLE);
                Glide.with(context.getApplicationContext()).
                        load(qt.getImageUrl())
                        .placeholder(R.mipmap.heng_zanwei)
                        .error(R.mipmap.heng_zanwei)
                        .fitCenter()
                        .into(ivQTTopLImageShow);
            } else {
                ivQTTopLImageShow.setVisibility(View.GONE);
            }


            //------统一选择文字的宽和高------
            fragmentCommonUtils.textChoseShow(bankDetail.size(),//底部选择
                    bankDetail,tvQtTextA,tvQtTextB,tvQtTextC,tvQtTextD,
                    llQtTextA,llQtTextB,llQtTextC,llQtTextD);

            // Precedence: current tap, then the stored wrong answer, else subResult remains -1
            // with nothing highlighted.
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

            // The initial score goes into detail; the wrong answer keeps a wrong pick and is
            // otherwise reset to -1, and the score is reset to -1.
            detail.setSubResult(subResult);
            //---最后答错的提交数据-----
            detail.setWrongAnswer(subResult == 0 && !TextUtils.isEmpty(choseds) ? choseds : "-1");
            detail.setScore(-1);


            // The correct answer is copied only for "选择题"; getQuestionType() must not be null.
            if (detail.getQuestionType().equals("选择题")){
                detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
            }

        }
    }

    /**
     * A tap on the image opens it through the activity using the URL stored in initView, even when
     * the image is hidden.
     */
    @OnClick({R.id.tvQtTextA, R.id.tvQtTextB, R.id.tvQtTextC, R.id.tvQtTextD, R.id.ivQTTopLImageShow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivQTTopLImageShow:
                context.showQuestionImg(url);
                break;
            case R.id.tvQtTextA://A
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
     * A new tap overwrites choseds, subResult and detail's score each time.
     */
    private void clickItemChoiced(String items) {
        choseds = items;
        subResult = fragmentCommonUtils.textItemChangeShow(context, items, list, tvQtTextA, tvQtTextB, tvQtTextC, tvQtTextD);
        detail.setSubResult(subResult);
        // Score 0 records the tapped letter and passes false to setIsPlayTrueAnser; other scores
        // pass true.
        if (subResult == 0) {
            detail.setWrongAnswer(items);
            context.setIsPlayTrueAnser(false);
        } else {
            context.setIsPlayTrueAnser(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null.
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
