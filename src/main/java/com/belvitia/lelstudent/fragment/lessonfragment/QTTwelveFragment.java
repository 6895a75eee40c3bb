/*
 * Shows a fill-in-the-blank question with an optional picture, optional audio and an optional word
 * hint, and hands the sentence, its blank positions and the expected answers to FillBlankView.
 * initView turns every run of ten underscores in the question text into an AnswerRange, splits the
 * comma-separated correct answer into a list and fills the inherited detail record. FillBlankView
 * reports back through result, which writes the outcome into detail. Audio on the
 * NewRoundProgressBar starts when initView sees isFirstAudio or when the page is reported visible,
 * and it stops when the page stops being visible.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.entity.FillBlankQ;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.entity.lesson.apiQuestion;
import com.belvitia.lelstudent.fragment.lessonfragment.fillblank.AnswerRange;
import com.belvitia.lelstudent.fragment.lessonfragment.fillblank.FillBlankView;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QTTwelveFragment extends BaseFragment implements FillBlankView.FillblananswerInter {
    Unbinder unbinder;
    @BindView(R.id.tvQTFBMainTextshow)
    TextView tvQTFBMainTextshow;
    @BindView(R.id.ivQTFillBlankImageShow)
    ImageView ivQTFillBlankImageShow;
    @BindView(R.id.fbvContent)
    FillBlankView fbvContent;
    @BindView(R.id.rpb_audio)
    NewRoundProgressBar rpb_audio;
    @BindView(R.id.rl_audio)
    RelativeLayout rl_audio;
    private Question qt;
    private LessonControllerActivity context;
    private int subResult = -1;
    /**
     * Expected answers in blank order. It stays null when there is no completion data or the
     * correct answer is empty, and it is passed to setData as it is.
     */
    private List<String> list;
    private String url = "";

    /**
     * Set once the page has been reported visible, so stopAndReset runs only on a
     * visible-to-hidden change and not on an initial hidden report.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qttwelve_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = (LessonControllerActivity) getActivity();
        setListener();
        initView();
        // Registered after initView, so the progress bar, which is itself a lifecycle observer,
        // follows this fragment's lifecycle events.
        getLifecycle().addObserver(rpb_audio);
        return view;
    }

    private void setListener() {
        ivQTFillBlankImageShow.setOnClickListener((v) -> {
            context.showQuestionImg(url);
        });
    }

    private void initView() {
        if (qt != null) {
            detail = new WorkQuestionDetail();
            String questiontext = qt.getQuestionText();

            url = qt.getImageUrl();
            // With no URL the image view is GONE, so the tap listener from setListener cannot fire
            // with an empty url.
            if (!TextUtils.isEmpty(url)) {
                ivQTFillBlankImageShow.setVisibility(View.VISIBLE);
                Glide.with(context.getApplicationContext()).load(qt.getImageUrl()).fitCenter().into(ivQTFillBlankImageShow);
            } else {
                ivQTFillBlankImageShow.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(qt.getAudioUrl())) {
                rl_audio.setVisibility(View.VISIBLE);
            } else {
                rl_audio.setVisibility(View.GONE);
            }
            //答案和提示提示的显示
            FillBlankQ fillBlankQ = qt.getCompletionVo();
            if (fillBlankQ != null) {
                String promptText = fillBlankQ.getAlternamteWord();
                if (!TextUtils.isEmpty(promptText)) {
                    tvQTFBMainTextshow.setVisibility(View.VISIBLE);
                    tvQTFBMainTextshow.setText(promptText);
                } else {
                    tvQTFBMainTextshow.setVisibility(View.GONE);
                }
                // Example: "red,blue" becomes ["red", "blue"]. Arrays.asList returns a fixed-size
                // list backed by the split array.
                String answers = fillBlankQ.getCorrectAnswer();
                if (!TextUtils.isEmpty(answers)) {
                    list = Arrays.asList(answers.split(","));
                }
            }
            questiontext = FragmentChoseUtils.ReplaceStrings(questiontext);
            List<AnswerRange> list1 = new ArrayList<>();
            // Each non-overlapping match becomes one blank. For "I __________ you" the run starts
            // at index 2, giving the range 2 to 12. A run of twenty underscores yields two
            // adjacent blanks, 0 to 10 and 10 to 20, because find resumes where the last match
            // ended.
            String rex = "__________";
            Pattern p = Pattern.compile(rex);
            Matcher m = p.matcher(questiontext);
            while (m.find()) {
                AnswerRange answerRange = new AnswerRange();
                answerRange.setStart(m.start());
                answerRange.setEnd(m.start() + rex.length());
                list1.add(answerRange);
            }
            // The ranges are offsets into the text after ReplaceStrings, the same text given to
            // the view, so positions and text stay aligned.
            fbvContent.setData(questiontext, list1, list);
            fbvContent.setFillblananswerInter(this);
            detail.setQuestionNum(qt.getQuestionNum());
            detail.setQuestionTitle(qt.getQuestionTitle());
            detail.setQuestionType(qt.getQuestionType());
            // Still -1 here; the real outcome arrives later through result.
            detail.setSubResult(subResult);
            detail.setWrongAnswer("-1");
            detail.setScore(-1);
            if (detail.getQuestionType().equals("选择题")) {
                detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
            }
            // Playback can be requested both here and from setUserVisibleHint.
            if (qt.isFirstAudio()) {
                rpb_audio.playMedia(qt.getAudioUrl(), false);
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isNowPosition) {
        super.setUserVisibleHint(isNowPosition);
        LogUtil.e("TAG----", "setUserVisibleHint " + isNowPosition);
        if (isNowPosition) {
            hasStarted = true;
            LogUtil.e("TAG----", "开始界面");
            if (qt == null) {
                return;
            }
            if (TextUtils.isEmpty(qt.getAudioUrl()) || rpb_audio == null) {
                return;
            }
            rpb_audio.playMedia(qt.getAudioUrl(), false);
        } else if (hasStarted) {
            hasStarted = false;
            LogUtil.e("TAG----", "结束界面");
            if (rpb_audio != null) {
                rpb_audio.stopAndReset();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getLifecycle().removeObserver(rpb_audio);
        rpb_audio.release();
        unbinder.unbind();
    }

    @Override
    public void getNewAnser(boolean isWrong) {

    }

    @Override
    public void result(int result) {
        if (result != -2) {
            detail.setSubResult(result);
        } else {
            ToastUtils.showShort(context, "题目错误，请退出后重新获取！");
        }
    }
}
