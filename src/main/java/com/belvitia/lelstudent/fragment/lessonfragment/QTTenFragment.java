/*
 * Shows a picture-based multiple-choice question: its text, an image loaded by Glide, and up to
 * four option rows. Any earlier pick is restored, and the question's audio plays through an
 * NewRoundProgressBar. That bar is registered as a lifecycle observer in onCreateView, and this
 * fragment keeps no player or handler of its own. Option taps update the shared detail record and
 * the host activity's feedback flag. Tapping the image asks the activity to show it from the
 * stored url.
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
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

import java.util.List;

public class QTTenFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.ivQTTopLImageShow)
    ImageView ivQTTopLImageShow;
    @BindView(R.id.tvQTTopLQuestionText)
    TextView tvQTTopLQuestionText;
    @BindView(R.id.rpb_audio)
    NewRoundProgressBar rpb_audio;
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
    private Question qt;
    private LessonControllerActivity context;
    private List<apiQuestion> list;
    /**
     * Stays -1 until an option is evaluated; a result of 0 counts as a wrong pick.
     */
    private int subResult = -1;
    /**
     * Letter of the last tapped option, empty until a tap.
     */
    private String choseds = "";
    /**
     * Image address kept for the enlarge-on-tap request; empty until initView sets it.
     */
    private String url = "";
    /**
     * Lets only a hidden hint that follows a visible one reset the audio bar.
     */
    private boolean hasStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qtten_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // context must be set before initView, which passes it to the text and image helpers.
        context = (LessonControllerActivity) getActivity();
        initView();
        // Registered after initView, so an autoplay started there runs before the bar observes the
        // lifecycle; the bar's type must implement LifecycleObserver.
        getLifecycle().addObserver(rpb_audio);
        return view;
    }

    private void initView() {
        if (qt != null) {
            detail = new WorkQuestionDetail();
            list = qt.getApiChoiceQuestions();
            // Options come only from the first choice question, so the list must be non-empty.
            List<QuestionBankDetailOutList> questionBankDetailOutList = list.get(0).getQuestionBankDetailOutList();
            String questionText = qt.getQuestionText();
            if (!TextUtils.isEmpty(questionText)) {
                tvQTTopLQuestionText.setVisibility(View.VISIBLE);
                String text = FragmentChoseUtils.ReplaceString(questionText);
                FragmentChoseUtils.setTextSizes(text, tvQTTopLQuestionText, context);
                tvQTTopLQuestionText.setText(text);
            } else {
                // Unlike an empty title, a missing question text hides the view entirely.
                tvQTTopLQuestionText.setVisibility(View.GONE);
            }
            url = qt.getImageUrl();
            // The application context keeps the image request off the activity's lifecycle.
            Glide.with(context.getApplicationContext()).load(url)
                    .fitCenter().into(ivQTTopLImageShow);
            fragmentCommonUtils.textChoseShow(questionBankDetailOutList.size(), questionBankDetailOutList, tvQtTextA, tvQtTextB, tvQtTextC, tvQtTextD, llQtTextA, llQtTextB, llQtTextC, llQtTextD);
            // An earlier tap in this instance wins over the stored wrong answer; with neither,
            // subResult stays -1.
            if (TextUtils.isEmpty(choseds)) {
                if (!TextUtils.isEmpty(qt.getWrongAnswer())) {
                    subResult = fragmentCommonUtils.textItemChangeShow(context, qt.getWrongAnswer(), list, tvQtTextA, tvQtTextB, tvQtTextC, tvQtTextD);
                }
            } else {
                subResult = fragmentCommonUtils.textItemChangeShow(context, choseds, list, tvQtTextA, tvQtTextB, tvQtTextC, tvQtTextD);
            }
            detail.setQuestionNum(qt.getQuestionNum());
            detail.setQuestionTitle(qt.getQuestionTitle());
            detail.setQuestionType(qt.getQuestionType());
            detail.setSubResult(subResult);
            // Wrong answer starts at -1 unless the pick is wrong, and score starts at -1; a later
            // wrong tap replaces the wrong answer.
            detail.setWrongAnswer(subResult == 0 && !TextUtils.isEmpty(choseds) ? choseds : "-1");
            detail.setScore(-1);
            // The right answer is stored only when the type equals this literal.
            if (detail.getQuestionType().equals("选择题")) {
                detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
            }
            if (qt.isFirstAudio()) {
                rpb_audio.playMedia(qt.getAudioUrl(), false);
            }
        }
    }

    @OnClick({R.id.ivQTTopLImageShow, R.id.tvQtTextA, R.id.tvQtTextB, R.id.tvQtTextC, R.id.tvQtTextD})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivQTTopLImageShow:
                // Passes the stored url, which may still be empty if the question was null.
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
     * Re-renders and evaluates the pick. For example, a tap on "C" that returns 0 records "C" as
     * the wrong answer and disables the true-answer feedback. Any other result enables it.
     */
    private void clickItemChoiced(String choseds) {
        this.choseds = choseds;
        subResult = fragmentCommonUtils.textItemChangeShow(context, choseds, list, tvQtTextA, tvQtTextB, tvQtTextC, tvQtTextD);
        detail.setSubResult(subResult);
        if (subResult == 0) {
            detail.setWrongAnswer(choseds);
            context.setIsPlayTrueAnser(false);
        } else {
            context.setIsPlayTrueAnser(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the bar replays the audio when a URL exists.
        if (isVisibleToUser) {
            hasStarted = true;
            if (qt == null) return;
            if (TextUtils.isEmpty(qt.getAudioUrl()) || rpb_audio == null) return;
            rpb_audio.playMedia(qt.getAudioUrl(), false);
        } else {
            if (hasStarted && rpb_audio != null) {
                hasStarted = false;
                // Stops the bar's playback and resets it when the page is hidden after having been
                // shown.
                rpb_audio.stopAndReset();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the bar from the lifecycle, releases its player and unbinds.
        getLifecycle().removeObserver(rpb_audio);
        rpb_audio.release();
        unbinder.unbind();
    }

    /**
     * Repaints only. True shows the stored wrong answer and false shows the correct answer; detail
     * and subResult are not changed.
     */
    @Override
    public void getNewAnser(boolean b) {
        String choseNeth;
        if (b) {
            choseNeth = qt.getWrongAnswer();
        } else {
            choseNeth = list.get(0).getCorrectAnswer();
        }
        fragmentCommonUtils.textItemChangeShow(context, choseNeth, list, tvQtTextA, tvQtTextB, tvQtTextC, tvQtTextD);
    }
}
