/*
 * Shows one multiple-choice question with up to four text options A to D, an optional image,
 * optional question text and an optional audio clip, and records the learner's pick in the
 * WorkQuestionDetail held in detail. onCreate reads the Question from the arguments, and
 * onCreateView binds the views and calls initView, which fills them, restores any earlier pick and
 * hooks the audio callbacks. Visibility changes start and stop the audio, option clicks rescore
 * the pick, and a Handler polls playback every 100 ms to move the round progress view.
 * onDestroyView releases the bindings, the player and pending messages.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.fragmentCommonUtils;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

import java.util.List;

/**
 * 题型 33
 */
public class QTThirtyThreeFragment extends BaseFragment {

    /**
     * Result of scoring the current pick, -1 until an option is scored; clickItemChoiced treats 0
     * as a wrong pick and any other value as right.
     */
    private int subResult = -1;

    private Question qt;
    private List<apiQuestion> list;

    @BindView(R.id.tvQTBottomImgTextA)
    TextView tvQTBottomImgTextA;
    @BindView(R.id.tvQTBottomImgTextB)
    TextView tvQTBottomImgTextB;
    @BindView(R.id.tvQTBottomImgTextC)
    TextView tvQTBottomImgTextC;
    @BindView(R.id.tvQTBottomImgTextD)
    TextView tvQTBottomImgTextD;
    @BindView(R.id.ivQTTopLImageShow)
    ImageView ivQTTopLImageShow;
    @BindView(R.id.tvQTTopLQuestionText)
    TextView tvQTTopLQuestionText;
    @BindView(R.id.exoProgress)
    RoundPro exoProgress;
    @BindView(R.id.ivShowMediaLisenter)
    RelativeLayout ivShowMediaLisenter;
    Unbinder unbinder;

    private LessonControllerActivity context;

    private AudioPlayCommon common;

    /**
     * Letter of the last clicked option, empty until a click; it lives on the fragment, not the
     * view, so it survives onDestroyView and lets initView repaint the pick when the view is
     * rebuilt.
     */
    private String choseds = "";
    /**
     * Set only when the page becomes visible, so the stop call runs on a hide that follows a show,
     * not on a false hint that arrives before any show.
     */
    private boolean hasStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
        detail = new WorkQuestionDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mview = inflater.inflate(R.layout.qtthirtythree_fragment, container, false);

        unbinder = ButterKnife.bind(this, mview);

        context = (LessonControllerActivity) getActivity();

        initView();
        return mview;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("TAG----", "setUserVisibleHint " + isVisibleToUser);
        if (isVisibleToUser) {
            hasStarted = true;
            LogUtil.e("TAG----", "开始界面");
            if (qt == null)
                return;
            common.PlayMedia(qt.getAudioUrl(), false);
        } else if (hasStarted) {
            hasStarted = false;
            if (qt == null)
                return;
            common.setMediaPlayStop();
        }
    }

    private void initView() {

        // Without a question nothing is filled and common stays null, so the later audio calls
        // that return early on qt == null never reach it.
        if (qt == null) {
            ToastUtils.showShort(context, "数据异常，请退出后重试！");
            return;
        }

        common = new AudioPlayCommon(context);

        detail = new WorkQuestionDetail();

        list = qt.getApiChoiceQuestions();

        // Only the first choice question's option list is used; it is passed with its size to
        // textImgBgChoseShow together with the four option views.
        List<QuestionBankDetailOutList> questionBankDetailOutList = list.get(0).getQuestionBankDetailOutList();

        //中间主体部分的文字内容
        String questionText = qt.getQuestionText();
        if (!TextUtils.isEmpty(questionText)) {
            tvQTTopLQuestionText.setVisibility(View.VISIBLE);
            String abcs = FragmentChoseUtils.ReplaceString(questionText);
            FragmentChoseUtils.setTextSizes(abcs, tvQTTopLQuestionText, context);
            tvQTTopLQuestionText.setText(abcs);
        } else tvQTTopLQuestionText.setVisibility(View.GONE);

        if (TextUtils.isEmpty(qt.getAudioUrl()))
            ivShowMediaLisenter.setVisibility(View.GONE);
        else ivShowMediaLisenter.setVisibility(View.VISIBLE);

        Glide.with(context.getApplicationContext())
                .load(qt.getImageUrl())
                .placeholder(R.mipmap.heng_zanwei)//加载站位图
                .error(R.mipmap.heng_zanwei)//异常时候显示的图片
                .into(ivQTTopLImageShow);

        fragmentCommonUtils.textImgBgChoseShow(questionBankDetailOutList.size(), questionBankDetailOutList,
                tvQTBottomImgTextA, tvQTBottomImgTextB, tvQTBottomImgTextC, tvQTBottomImgTextD);

        // A pick made during this fragment's lifetime wins over the wrong answer stored on qt;
        // with neither, subResult keeps its current value, -1 on the first build.
        if (TextUtils.isEmpty(choseds)) {
            if (!TextUtils.isEmpty(qt.getWrongAnswer())) {
                subResult = fragmentCommonUtils.textImgBgItemChangeShow(context, qt.getWrongAnswer(), list,
                        tvQTBottomImgTextA,
                        tvQTBottomImgTextB, tvQTBottomImgTextC, tvQTBottomImgTextD);
            }
        } else
            subResult = fragmentCommonUtils.textImgBgItemChangeShow(context, choseds, list,
                    tvQTBottomImgTextA,
                    tvQTBottomImgTextB, tvQTBottomImgTextC, tvQTBottomImgTextD);
        detail.setQuestionNum(qt.getQuestionNum());
        detail.setQuestionTitle(qt.getQuestionTitle());
        detail.setQuestionType(qt.getQuestionType());
        detail.setSubResult(subResult);
        // The score starts as -1 and the wrong answer as "-1", or as the restored pick when it
        // scored 0; after that only a pick scored 0 in clickItemChoiced overwrites the wrong answer.
        detail.setWrongAnswer(subResult == 0 && !TextUtils.isEmpty(choseds) ? choseds : "-1");
        detail.setScore(-1);
        // The right answer is copied only for the question type named by this literal, and is
        // taken from the first choice question, the same one whose options are shown.
        if (detail.getQuestionType().equals("选择题"))  //处理选项题型
            detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());


        //首次自动播放音频
        if (qt.isFirstAudio()) {
            if (qt == null)
                return;
            common.PlayMedia(qt.getAudioUrl(), false);
        }

        common.setOnAudioPlayInterface(new AudioPlayInterface() {
            @Override
            public void setPlayOnCompletion() {
                //播放完成后将handler停止
                nHandler.removeMessages(PROGRESS_CIRCLE);
                exoProgress.setProgress(0);
            }

            @Override
            public void setPlayOnPrepared() {
                // A replay can be prepared while the previous loop is still queued; clearing it
                // first keeps a single 100 ms loop running and restarts the ring from 0.
                if (nHandler.hasMessages(PROGRESS_CIRCLE)) {
                    nHandler.removeMessages(PROGRESS_CIRCLE);
                    exoProgress.setProgress(0);
                }
                nHandler.sendEmptyMessage(PROGRESS_CIRCLE);
            }
        });
    }


    @OnClick({R.id.ivQTTopLImageShow, R.id.ivShowMediaLisenter, R.id.tvQTBottomImgTextA, R.id.tvQTBottomImgTextB,
            R.id.tvQTBottomImgTextC, R.id.tvQTBottomImgTextD})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivQTTopLImageShow:
                if (qt == null)
                    return;
                context.showQuestionImg(qt.getImageUrl());
                break;
            case R.id.ivShowMediaLisenter:

                if (qt == null)
                    return;
                common.PlayMedia(qt.getAudioUrl(), false);
                break;
            case R.id.tvQTBottomImgTextA:
                clickItemChoiced("A");
                break;
            case R.id.tvQTBottomImgTextB:
                clickItemChoiced("B");
                break;
            case R.id.tvQTBottomImgTextC:
                clickItemChoiced("C");
                break;
            case R.id.tvQTBottomImgTextD:
                clickItemChoiced("D");
                break;
        }
    }

    /**
     * Stores the letter, repaints the options and rescores through textImgBgItemChangeShow, then
     * writes the result to detail and tells the activity whether to play the right-answer
     * feedback. A wrong pick also records its letter as the wrong answer; a later right pick
     * updates subResult but leaves that letter in place.
     */
    private void clickItemChoiced(String choseds) {
        this.choseds = choseds;

        subResult = fragmentCommonUtils.textImgBgItemChangeShow(context, choseds, list,
                tvQTBottomImgTextA,
                tvQTBottomImgTextB, tvQTBottomImgTextC, tvQTBottomImgTextD);
        detail.setSubResult(subResult);
        if (subResult == 0) {
            detail.setWrongAnswer(choseds);
            context.setIsPlayTrueAnser(false);
        } else {
            context.setIsPlayTrueAnser(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (common != null)
            common.DestroyUtils();      //销毁音频
        // removeCallbacksAndMessages(null) clears every pending message of this Handler, but it
        // runs only when a progress tick is still queued.
        if (nHandler.hasMessages(PROGRESS_CIRCLE)) {
            nHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Message code for the progress tick; the Handler reposts it to itself every 100 ms while
     * audio plays, and the loop ends once a tick finds playback stopped.
     */
    private int PROGRESS_CIRCLE = 0x00;
    private Handler nHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_CIRCLE) {
                if (common.isMediaPlaying()) {
                    // Progress is elapsed time as a percentage of total time, plus one so the ring
                    // moves at once: 3000 of 12000 gives 3000*100/12000 = 25, shown as 26.
                    // Multiplying before dividing keeps the integer result from truncating to 0.
                    int progress = common.getMediaCurrentTime() * 100 / common.getMediaDurationTime();
                    exoProgress.setProgress(progress + 1);
                    nHandler.sendEmptyMessageDelayed(PROGRESS_CIRCLE, 100);
                }
            }
        }
    };

    /**
     * Repaints the options with qt's stored wrong answer when isNot is true, otherwise with the
     * first choice question's correct answer; the result is discarded, so subResult, choseds and
     * detail stay as they are.
     */
    @Override
    public void getNewAnser(boolean isNot) {
        String correctAnswer;
        if (isNot)
            correctAnswer = qt.getWrongAnswer();
        else
            correctAnswer = list.get(0).getCorrectAnswer();
        fragmentCommonUtils.textImgBgItemChangeShow(context, correctAnswer, list,
                tvQTBottomImgTextA,
                tvQTBottomImgTextB, tvQTBottomImgTextC, tvQTBottomImgTextD);
    }
}
