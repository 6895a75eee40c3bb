/*
 * Shows one spoken-answer question (optional prompt audio, title, image and the sentence to read),
 * records the learner reading the sentence through the oral evaluation SDK and stores the returned
 * score in the question result. A tap on the record button stops any playback and starts
 * recording, and a countdown ring ends the recording when time runs out or when it is tapped.
 * Audio chunks from the SDK are saved to a file that the replay ring plays back. The isFocueRecord
 * flag, set when the page is hidden or destroyed, makes late SDK callbacks return early.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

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

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.RecordTAI;
import com.belvitia.lelstudent.entity.lesson.question.QTEval;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.OralHelper;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.upload.UploadUtil;
import com.belvitia.lelstudent.utils.upload.UploadUtilKt;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;

import java.io.File;
import java.util.ArrayList;

public class QTEva2213Fragment extends BasisQTFragment<QTEval> {
    @BindView(R.id.ivRecordBtn)
    ImageView ivRecordBtn;
    @BindView(R.id.rpbRecordProgress)
    NewRoundProgressBar rpbRecordProgress;
    @BindView(R.id.tvComRecordingContent)
    TextView tvComRecordingContent;
    @BindView(R.id.rpbComRecordingProgress)
    NewRoundProgressBar rpbComRecordingProgress;
    @BindView(R.id.vlvComRecordingLine1)
    VoiceLineView vlvComRecordingLine1;
    @BindView(R.id.vlvComRecordingLine2)
    VoiceLineView vlvComRecordingLine2;
    @BindView(R.id.rlComRecordingBg)
    RelativeLayout rlComRecordingBg;
    @BindView(R.id.tvQtEvaTitle)
    TextView tvQtEvaTitle;
    @BindView(R.id.tvQtEvaContent)
    TextView tvQtEvaContent;
    @BindView(R.id.rlRecordProgress)
    RelativeLayout rlRecordProgress;
    @BindView(R.id.rpbQt2213audio)
    NewRoundProgressBar rpbQt2213audio;
    @BindView(R.id.rlQt2213audio)
    RelativeLayout rlQt2213audio;
    @BindView(R.id.ivQt2213PicImg)
    ImageView ivQt2213PicImg;
    @BindView(R.id.ivQt2213ImgText)
    TextView ivQt2213ImgText;
    /**
     * Prompt audio URL; stays null when the question has none, and the prompt player is then never
     * started automatically.
     */
    private String audioUrl;
    private Unbinder unbinder;
    private Question qt;
    private ContrallLessonActivity context;
    private String evaText;
    private String recordPath;
    /**
     * Recording limit in milliseconds for both the SDK and the countdown ring; 9000 is kept when
     * the question has no answer text.
     */
    private long totalTime = 9000;
    private OralHelper helper;
    private AudioPlayBackground playBackground;
    /**
     * True when recording was stopped because the page was hidden or destroyed rather than by the
     * learner; playRecord resets it to false, and every SDK callback checks it before touching the
     * result.
     */
    private boolean isFocueRecord;
    private String text = "";

    /**
     * Sends the score after a successful evaluation; built once when the fragment object is
     * created.
     */
    UploadUtil uploadUtil = UploadUtilKt.createUploadUtil(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (ContrallLessonActivity) getActivity();
        if (getArguments() != null) {
            // The question arrives in the arguments under "FragmentData"; without it, initData
            // does no setup.
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.qteva2213_fragment, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        initData();
        setListener();
        return inflate;
    }

    private void setListener() {
        // When the countdown ring finishes its full time, recording stops just as if the learner
        // had tapped the ring.
        rpbComRecordingProgress.setCallBackListener(new NewRoundProgressBar.RoundProCallBack() {
            @Override
            public void completeRound() {
                stopRecordFocus();
            }
        });
        ivRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both players are stopped first so that prompt or replay audio does not play
                // while the microphone records.
                if (rpbQt2213audio.getPlayCommon().isMediaPlaying()) {
                    rpbQt2213audio.stopAndReset();
                }
                if (rpbRecordProgress.getPlayCommon().isMediaPlaying()) {
                    rpbRecordProgress.stopAndReset();
                }
                playRecord();
            }
        });
        rpbRecordProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must match the name used when writing chunks in onEvaluationData: the answer
                // with every "/" removed, plus "_ise.mp3".
                String filePath = recordPath + "/" + evaText.replace("/", "") + "_ise.mp3";
                // File.length returns 0 both for a missing file and for an empty one, so a replay
                // before any recording shows a hint instead.
                if (new File(filePath).length() == 0) {
                    ToastUtils.showShort(context, getString(R.string.msg_please_complete_record));
                    return;
                }
                rpbRecordProgress.playMedia(filePath, false);
                // Playback of the learner's recording starts first, and only then is the prompt
                // player stopped, so only one audio plays at a time.
                if (rpbQt2213audio.getPlayCommon().isMediaPlaying()) {
                    rpbQt2213audio.stopAndReset();
                }
            }
        });
        rpbComRecordingProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopRecordFocus();
            }
        });
        rlQt2213audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rpbRecordProgress.getPlayCommon().isMediaPlaying()) {
                    rpbRecordProgress.stopAndReset();
                }
                rpbQt2213audio.playMedia(audioUrl, false);
            }
        });
    }

    private void initData() {
        if (qt != null) {
            // Allows setUserVisibleHint to stop recording only after views and helpers exist.
            hasStarted = true;
            if (!TextUtils.isEmpty(qt.getVoiceQuestionVo().getAudioUrl())) {
                audioUrl = qt.getVoiceQuestionVo().getAudioUrl();
                rlQt2213audio.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(qt.getVoiceQuestionVo().getText())) {
                text = qt.getVoiceQuestionVo().getText();
                text = FragmentChoseUtils.ReplaceString(text);
                tvQtEvaTitle.setText(text);
                tvQtEvaTitle.setVisibility(View.VISIBLE);
            } else {
                tvQtEvaTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(qt.getVoiceQuestionVo().getAnswer())) {
                evaText = qt.getVoiceQuestionVo().getAnswer();
                // Example: if getTextCount returns 4 for the answer, the limit is 4 * 1000 + 5000
                // = 9000 ms.
                totalTime = FragmentChoseUtils.getTextCount(evaText) * 1000 + 5000;
                tvQtEvaContent.setText(evaText);
            }

            if (!TextUtils.isEmpty(qt.getVoiceQuestionVo().getImageUrl())) {
                Glide.with(context).load(qt.getVoiceQuestionVo().getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivQt2213PicImg);
                ivQt2213PicImg.setVisibility(View.VISIBLE);
            }

            // The prompt plays automatically only when the question asks for it and has a URL.
            if (qt.isFirstAudio() && !TextUtils.isEmpty(audioUrl)) {
                rpbQt2213audio.playMedia(audioUrl, false);
            }

            // Folder for saved recordings; it already ends with a separator.
            recordPath = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentTest" + File.separator + "QTEVA2213" + File.separator;
            // Registering the three rings as lifecycle observers lets them react to the fragment's
            // lifecycle on their own.
            getLifecycle().addObserver(rpbQt2213audio);
            getLifecycle().addObserver(rpbRecordProgress);
            getLifecycle().addObserver(rpbComRecordingProgress);
            helper = new OralHelper(context);
            playBackground = new AudioPlayBackground(context);
        }
    }

    /**
     * 停止录音
     */
    private void stopRecordFocus() {
        // Only a stop by the learner or by the countdown shows the activity's "assessing"
        // animation; a forced stop skips it because no result will be shown.
        if (!isFocueRecord) {
            context.isPlayAnimation(true, getString(R.string.sentence_assessment) + "...");
        }
        showRecording(false);
        // The layout is hidden even when nothing is recording; the SDK is told to stop only if a
        // helper exists and is recording.
        if (helper == null || !helper.isRecording()) return;

        helper.stopRecordAndEvaluation(error -> LogUtil.e("ACTION_UP", "结束语音评测 -- stopRecordAndEvaluation"));
    }

    /**
     * 智能评测（录音）
     */
    private void playRecord() {
        LogUtil.e("智聆评测内容", evaText);
        isFocueRecord = false;
        // Default parameters evaluate the plain answer text.
        TAIOralEvaluationParam paramsZL = helper.setParamsZL(evaText, (int) totalTime, false);
        // 有音标时按单词列表评测
        if (!TextUtils.isEmpty(qt.getPhoneme()) && qt.getVoiceQuestion() != null && qt.getVoiceQuestion().getWordlist().size() > 0) {
            RecordTAI phonemeRecord = new RecordTAI();
            phonemeRecord.setWordlist(qt.getVoiceQuestion().getWordlist());
            String phonemeStr = JSONObject.toJSONString(phonemeRecord);
            paramsZL = helper.setParamsZL(phonemeStr, (int) totalTime, true);
        }

        // The start callback runs off the UI thread; a code of 0 shows the recording layout and
        // starts the countdown ring with the same totalTime given to the SDK, and any other code
        // shows a retry hint.
        helper.startRecordAndEvaluation(paramsZL, error -> context.runOnUiThread(() -> {
            if (isFocueRecord) return;

            if (error.code == 0) {
                LogUtil.e("智聆评测", "开始评测中");
                showRecording(true);
                rpbComRecordingProgress.setPlayRound(totalTime);
            } else {
                ToastUtils.showShort(context, getString(R.string.msg_testing_again));
                showRecording(false);
            }

        }));

        helper.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEvaluationData(TAIOralEvaluationData taiOralEvaluationData, TAIOralEvaluationRet taiOralEvaluationRet, TAIError taiError) {
                // Every data chunk is passed to writeFileToSDCard under the name the replay ring
                // reads, before the UI thread is involved.
                WordCardActivity.writeFileToSDCard(taiOralEvaluationData.audio, recordPath, evaText.replace("/", "") + "_ise.mp3", true, false);
                context.runOnUiThread(() -> {
                    // Only the last chunk (bEnd) carries the final result; earlier chunks are just
                    // written to the file.
                    if (taiOralEvaluationData.bEnd) {
                        context.isPlayAnimation(false, "");
                        if (isFocueRecord) return;

                        // An SDK error hides the recording layout and plays a failure sound
                        // instead of scoring.
                        if (taiError.code != 0) {
                            showRecording(false);
                            context.playBackground.PlayAudio("gameflipfail.mp3", true);
                        } else if (taiOralEvaluationData.bEnd && taiOralEvaluationRet != null) {
                            // The score is uploaded even if the page was hidden in the meantime;
                            // only the local result below is guarded by isFocueRecord.
                            uploadUtil.upLoad(2, null, null, null, taiOralEvaluationRet.suggestedScore);
                            if (!isFocueRecord) {
                                // Pass threshold: a score of 51 gives subResult 1, and a score of
                                // exactly 50 gives 0.
                                if (taiOralEvaluationRet.suggestedScore > 50) {
                                    // The result goes into the first entry of detail's question
                                    // list, which initQTDetail fills with one entry.
                                    detail.getQtList().get(0).setSubResult(1);
                                } else {
                                    detail.getQtList().get(0).setSubResult(0);
                                }

                                detail.getQtList().get(0).setEvaluationTopicAnswer(evaText);
                                detail.getQtList().get(0).setEvaluationTopicScore((int) taiOralEvaluationRet.suggestedScore);
                                detail.getQtList().get(0).setScore((int) taiOralEvaluationRet.suggestedScore);

                                // Views may already be cleared by unbind when the result arrives
                                // late, so the replay ring is shown only while they are still
                                // bound.
                                if (null == rlRecordProgress) return;
                                rlRecordProgress.setVisibility(View.VISIBLE);
                            }
                            LogUtil.e("TeacherWordActivity", "语音评测分数" + taiOralEvaluationRet.suggestedScore);
                        }
                    }
                });
            }

            @Override
            public void onEndOfSpeech(boolean b) {
            }

            @Override
            public void onVolumeChanged(int i) {
                context.runOnUiThread(() -> {
                    if (null == vlvComRecordingLine1) return;
                    // The SDK volume is multiplied by 8 for the wave lines; for example, volume 5
                    // draws as 40.
                    vlvComRecordingLine1.setVolume(i * 8);
                    vlvComRecordingLine2.setVolume(i * 8);
                });
            }

            @Override
            public void onFinalEvaluationData(TAIOralEvaluationData taiOralEvaluationData, TAIOralEvaluationRet taiOralEvaluationRet, TAIError taiError) {
            }
        });
    }

    /**
     * 跟读录音布局
     */
    private void showRecording(boolean show) {
        // Guards against callbacks that arrive after unbind has cleared the views.
        if (null == rlComRecordingBg) return;
        if (show) {
            rlComRecordingBg.setVisibility(View.VISIBLE);
            // QT2221 questions show the question text while recording; all other templates show
            // the answer to be read.
            if ("QT2221".equals(qt.getQuestionTemplate())) {
                tvComRecordingContent.setText(text);
            } else {
                tvComRecordingContent.setText(evaText);
            }
        } else {
            rlComRecordingBg.setVisibility(View.GONE);
            // Hiding the layout also stops the countdown ring, so completeRound does not fire
            // later for an ended recording.
            rpbComRecordingProgress.setPlayRoundStop();
        }
    }

    /**
     * Set in initData once a question is present; until then views and helpers may not be ready.
     */
    private boolean hasStarted = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("TAG----", "setUserVisibleHint " + isVisibleToUser);
        // When the page is swiped away after setup, recording is force-stopped and any replay is
        // reset so that no audio carries over to the next page.
        if (!isVisibleToUser && hasStarted) {
            isFocueRecord = true;
            stopRecordFocus();
            rpbRecordProgress.stopAndReset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are unbound before stopRecordFocus, so its layout step returns early on the null
        // check and only the recorder is stopped.
        unbinder.unbind();
        isFocueRecord = true;
        stopRecordFocus();
    }

    @Override
    public void initQTDetail(ArrayList<QTEval> detailList) {
        // Registers one empty result entry carrying the question number; the evaluation handler
        // fills in its score later.
        detail.setQuestionType(qt.getQuestionType());
        QTEval qtSentence = new QTEval();
        qtSentence.setQuestionNum(qt.getQuestionNum());
        detailList.add(qtSentence);
    }

    @Override
    public void getParameter(Bundle bundle) {

    }

    @Override
    public void onClick(View v, int postion) {

    }

    @Override
    public void setFragment() {

    }

    @Override
    public int setLayoutId() {
        return 0;
    }
}
