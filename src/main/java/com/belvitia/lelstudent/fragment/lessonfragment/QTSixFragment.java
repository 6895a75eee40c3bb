/*
 * Shows a listening multiple-choice question and plays its audio with a round progress bar. The
 * question is read from the fragment arguments, then its title and up to four option rows are
 * filled in, and any earlier pick is restored. A single MediaPlayer is prepared asynchronously.
 * Once it starts, a MyHandler message with what 0 calls progressLoad every 100 ms until playback
 * completes or the page is hidden. Option taps update the shared detail record and tell the
 * hosting LessonControllerActivity whether to play the correct-answer feedback. initView must run
 * after binding because it creates the player and handler that every later call uses.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class QTSixFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.exo_ShowMediapro)
    XCRoundProgressBar exoShowMediapro;
    @BindView(R.id.rlShowMediaLisenter)
    RelativeLayout rlShowMediaLisenter;
    @BindView(R.id.tvQtRTvQuestionTitle)
    TextView tvQtRTvQuestionTitle;
    @BindView(R.id.tvQtRightTextA)
    TextView tvQtRightTextA;
    @BindView(R.id.llQtRightTextA)
    LinearLayout llQtRightTextA;
    @BindView(R.id.tvQtRightTextB)
    TextView tvQtRightTextB;
    @BindView(R.id.llQtRightTextB)
    LinearLayout llQtRightTextB;
    @BindView(R.id.tvQtRightTextC)
    TextView tvQtRightTextC;
    @BindView(R.id.llQtRightTextC)
    LinearLayout llQtRightTextC;
    @BindView(R.id.tvQtRightTextD)
    TextView tvQtRightTextD;
    @BindView(R.id.llQtRightTextD)
    LinearLayout llQtRightTextD;
    /**
     * Question passed under the "FragmentData" key; when it is null, initView creates no player,
     * handler or list.
     */
    private Question qt;
    private LessonControllerActivity context;
    private List<apiQuestion> list;
    /**
     * Stays -1 until an option is evaluated; clickItemChoiced treats a result of 0 as a wrong
     * pick.
     */
    private int subResult = -1;
    /**
     * Letter of the last tapped option, empty until a tap; initView prefers it over the stored
     * wrong answer.
     */
    private String choseds = "";
    private MediaPlayer mediaPlayer;
    private MyHandler handler;
    /**
     * Set only by a visible hint, so a hidden hint that comes before the page was ever shown
     * (possibly before initView created the handler) does nothing.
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
        View view = inflater.inflate(R.layout.qtsix_fragment, container, false);
        // The host must be a LessonControllerActivity, or this cast throws ClassCastException.
        context = (LessonControllerActivity) getActivity();
        // Binding must happen before initView, which writes into the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    /**
     * Resets the shared player so a replay always restarts from the beginning with the bar at 0.
     * Start and the first progress tick wait for the prepared callback. Completion removes pending
     * ticks. An IOException from setDataSource is only printed, so the bar stays at 0.
     */
    private void playAudio() {
        try {
            exoShowMediapro.setProgress(0);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(qt.getAudioUrl());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();
                handler.sendEmptyMessage(0);
            });
            mediaPlayer.setOnCompletionListener(mp -> handler.removeMessages(0));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        if (qt != null) {
            detail = new WorkQuestionDetail();
            list = qt.getApiChoiceQuestions();
            mediaPlayer = new MediaPlayer();
            handler = new MyHandler(this);
            // Options come only from the first choice question, so the list must be non-empty.
            List<QuestionBankDetailOutList> questionBankDetailOutList = list.get(0).getQuestionBankDetailOutList();
            String questionText = qt.getQuestionText();
            if (!TextUtils.isEmpty(questionText)) {
                tvQtRTvQuestionTitle.setVisibility(View.VISIBLE);
                // The title text is rewritten by ReplaceString and sized for the view before it is
                // shown.
                String text = FragmentChoseUtils.ReplaceString(questionText);
                FragmentChoseUtils.setTextSizes(text, tvQtRTvQuestionTitle, context);
                tvQtRTvQuestionTitle.setText(text);
            } else {
                tvQtRTvQuestionTitle.setVisibility(View.GONE);
            }
            fragmentCommonUtils.textChoseShow(questionBankDetailOutList.size(), questionBankDetailOutList, tvQtRightTextA, tvQtRightTextB, tvQtRightTextC, tvQtRightTextD, llQtRightTextA,
                    llQtRightTextB, llQtRightTextC, llQtRightTextD);
            // An earlier tap in this instance wins over the wrong answer stored on qt; with
            // neither, subResult stays -1.
            if (TextUtils.isEmpty(choseds)) {
                if (!TextUtils.isEmpty(qt.getWrongAnswer())) {
                    subResult = fragmentCommonUtils.textItemChangeShow(context, qt.getWrongAnswer(), list, tvQtRightTextA, tvQtRightTextB, tvQtRightTextC, tvQtRightTextD);
                }
            } else {
                subResult = fragmentCommonUtils.textItemChangeShow(context, choseds, list, tvQtRightTextA, tvQtRightTextB, tvQtRightTextC, tvQtRightTextD);
            }
            // Seeds detail with -1 for the score, and for the wrong answer unless the restored pick
            // scored 0; a later wrong tap replaces the wrong answer.
            detail.setQuestionNum(qt.getQuestionNum());
            detail.setQuestionTitle(qt.getQuestionTitle());
            detail.setQuestionType(qt.getQuestionType());
            detail.setSubResult(subResult);
            detail.setWrongAnswer(subResult == 0 && !TextUtils.isEmpty(choseds) ? choseds : "-1");
            detail.setScore(-1);
            // The right answer is recorded only when the question type equals this literal.
            if (detail.getQuestionType().equals("选择题")) {
                detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
            }
            if (qt.isFirstAudio()) {
                playAudio();
            }
        }
    }


    @OnClick({R.id.rlShowMediaLisenter, R.id.tvQtRightTextA, R.id.tvQtRightTextB, R.id.tvQtRightTextC, R.id.tvQtRightTextD})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlShowMediaLisenter:
                // Replaying needs both a question and a non-empty audio URL.
                if (qt == null) return;
                if (!TextUtils.isEmpty(qt.getAudioUrl())) {
                    playAudio();
                }
                break;
            case R.id.tvQtRightTextA:
                clickItemChoiced("A");
                break;
            case R.id.tvQtRightTextB:
                clickItemChoiced("B");
                break;
            case R.id.tvQtRightTextC:
                clickItemChoiced("C");
                break;
            case R.id.tvQtRightTextD:
                clickItemChoiced("D");
                break;
        }
    }

    /**
     * Re-renders the options and evaluates the pick through textItemChangeShow. For example, if
     * tapping "B" returns 0, detail's wrong answer becomes "B" and the activity is told not to
     * play the true-answer feedback. Any other result leaves the wrong answer unchanged and
     * enables that feedback.
     */
    private void clickItemChoiced(String choseds) {
        this.choseds = choseds;
        subResult = fragmentCommonUtils.textItemChangeShow(context, choseds, list, tvQtRightTextA, tvQtRightTextB, tvQtRightTextC, tvQtRightTextD);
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
        LogUtil.e("TAG----", "setUserVisibleHint " + isVisibleToUser);
        // Becoming visible always restarts the audio from the beginning.
        if (isVisibleToUser) {
            if (qt == null) return;
            hasStarted = true;
            if (TextUtils.isEmpty(qt.getAudioUrl())) return;
            playAudio();
        } else {
            if (hasStarted) {
                hasStarted = false;
                // Ticks are cleared before stopping so progressLoad does not poll a stopped
                // player.
                handler.removeMessages(0);
                FragmentChoseUtils.stopPlay(mediaPlayer);
            }
        }
    }

    /**
     * Converts the playback position to a percentage, e.g. 4500 ms of 9000 ms gives 4500*100/9000
     * = 50. It reschedules itself only while playing, so the loop ends once playback stops. It
     * also returns early once unbinding has nulled the bar.
     */
    private void progressLoad() {
        if (exoShowMediapro == null) return;
        if (mediaPlayer.isPlaying()) {
            int progress = mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration();
            exoShowMediapro.setProgress(progress);
            handler.sendEmptyMessageDelayed(0, 100);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops every pending tick so none reaches progressLoad after the views are gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        FragmentChoseUtils.stopPlay(mediaPlayer);
    }


    /**
     * Only repaints the options. True shows the stored wrong answer and false shows the first
     * question's correct answer; subResult and detail are left untouched.
     */
    @Override
    public void getNewAnser(boolean b) {
        String choseNeth;
        if (b) {
            choseNeth = qt.getWrongAnswer();
        } else {
            choseNeth = list.get(0).getCorrectAnswer();
        }
        fragmentCommonUtils.textItemChangeShow(context, choseNeth, list, tvQtRightTextA, tvQtRightTextB, tvQtRightTextC, tvQtRightTextD);
    }

    /**
     * Static, holding the fragment weakly, so queued messages do not keep the fragment reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<QTSixFragment> qtSixFragmentWeakReference;

        private MyHandler(QTSixFragment fragment) {
            qtSixFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (qtSixFragmentWeakReference == null) return;
            QTSixFragment fragment = qtSixFragmentWeakReference.get();
            // what 0 is the only message used: the progress tick.
            if (msg.what == 0) {
                fragment.progressLoad();
            }
        }
    }
}
