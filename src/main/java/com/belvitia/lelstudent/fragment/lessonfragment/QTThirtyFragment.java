/*
 * Shows one speaking question inside the lesson activity. It plays the question and answer audio,
 * records the learner through TAIOralEvaluation and shows the returned score. The Question comes
 * from the fragment arguments. initView fills the views and the detail record, and setListener
 * wires the buttons to a shared AudioPlayCommon player; its prepared and completion callbacks
 * drive one of three progress rings, chosen by isPlayTyple. A recording starts in evaluating: its
 * start callback begins a countdown on mHandler, and each onEvaluationData writes audio, with the
 * chunk marked bEnd handing the result to setStarShow. Visibility changes and view teardown go
 * through resetMedia and destroyRecord, which stop playback and set isFocueRecord so late SDK
 * callbacks are ignored.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.RecordTAI;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.entity.lesson.apiQuestion;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.RatingBar;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.Utils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;

public class QTThirtyFragment extends BaseFragment {

    /**
     * ButterKnife binds these views in onCreateView, and unbind in onDestroyView sets them back to
     * null, which is why the handler and SDK callbacks test some of them for null.
     */
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.rlSound)
    RelativeLayout rlSound;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.ivSound)
    ImageView ivSound;
    @BindView(R.id.ivPlayOrStop)
    ImageView ivPlayOrStop;
    @BindView(R.id.exo_progress)
    RoundPro exoProgress;
    @BindView(R.id.exo_progressAng)
    XCRoundProgressBar exoProgressAng;
    @BindView(R.id.exo_play_record)
    RoundPro exoPlayRecord;
    @BindView(R.id.llWordCardRusltTipNotId)
    LinearLayout llWordCardRusltTipNotId;
    @BindView(R.id.rlWordCardResultScoreNotId)
    RelativeLayout rlWordCardResultScoreNotId;
    @BindView(R.id.ivWordCardStopRecord)
    ImageView ivWordCardStopRecord;
    @BindView(R.id.ivRecord)
    ImageView ivRecord;
    @BindView(R.id.xcpcompProgress)
    XCRoundProgressBar xcpcompProgress;
    @BindView(R.id.xcpfluentProgress)
    XCRoundProgressBar xcpfluentProgress;
    @BindView(R.id.xcppreciseProgress)
    XCRoundProgressBar xcppreciseProgress;
    @BindView(R.id.ivWordCardExtOrTry)
    ImageView ivWordCardExtOrTry;
    @BindView(R.id.tvWordCardResultScore)
    TextView tvWordCardResultScore;
    @BindView(R.id.rlWordCardResultBg)
    RelativeLayout rlWordCardResultBg;
    @BindView(R.id.WordCardline1)
    VoiceLineView WordCardline1;
    @BindView(R.id.WordCardline2)
    VoiceLineView WordCardline2;
    @BindView(R.id.conWordCardProgress)
    XCRoundProgressBar conWordCardProgress;
    @BindView(R.id.rlWordCardRecordBg)
    RelativeLayout rlWordCardRecordBg;
    @BindView(R.id.rbWordCardResult)
    RatingBar rbWordCardResult;
    /**
     * Read from the arguments in onCreate. Only initView checks it for null; setParamsZL and
     * setStarShow use it directly.
     */
    private Question qt;
    private LessonControllerActivity context;
    /**
     * One player serves question audio, answer audio and the learner's recording. isPlayTyple
     * records which one it holds, so the callbacks move the right ring.
     */
    private AudioPlayCommon common;
    /**
     * SETTING_CODE is the request code for the settings screen. The other two are mHandler message
     * codes, one for the record countdown and one for the playback progress poll.
     */
    private final int SETTING_CODE = 1;
    private final int START_RECORD_TIME = 2;
    private final int PROGRESS_CIRCLE = 3;
    private String url = "";
    /**
     * A separate player for the short result sounds from assets, so they do not disturb common. It
     * is released and nulled in onDestroyView.
     */
    private MediaPlayer mediaPlayerAsset;
    private int total_score = 0;
    /**
     * Path of the last finished recording. It stays null until the first evaluation ends, which
     * keeps exoPlayRecord from playing anything.
     */
    private String localPath;
    private TAIOralEvaluationParam paramZL;
    private TAIOralEvaluation oral;
    private String evaText;
    private String id;
    private String pathVoice;
    /**
     * Set by destroyRecord and onDestroyView, and cleared at the start of each evaluating. While
     * it is true, the SDK callbacks skip their UI work.
     */
    private boolean isFocueRecord;
    /**
     * isPlayAndPause marks the answer audio (type 0) as paused. isPlayAndPauseAnser marks question
     * or recording audio (types 1 and 2) as paused. A click then resumes playback instead of
     * restarting it.
     */
    private boolean isPlayAndPause;
    private boolean isPlayAndPauseAnser;
    private String audioUrl;

    /**
     * Milliseconds counted by the record countdown, stepped by 100 per tick.
     */
    private int recordProgress;
    /**
     * Holds -1 until a score arrives, then 1 for a score above zero and 0 otherwise.
     */
    private int subResult = -1;
    Unbinder unbinder;
    private String answerUrl;
    private int isPlayTyple;//0:正确答案，1: 题目音频，2:录音音频
    /**
     * Length of the recording window in ms, used both as the countdown limit and as the SDK's
     * silence interval. It starts at 5000 and becomes the question audio length plus 2000 each
     * time that audio is prepared, e.g. 3200 ms of audio gives 5200.
     */
    private int totalTime = 5000;
    /**
     * hasVisable remembers the latest visibility hint. hasStarted is true only between
     * onCreateView and onDestroyView, so the hint handler touches views only while they exist.
     */
    private boolean hasVisable = false;
    private boolean hasStarted = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
        // Replaces the detail record with an empty one on each onCreate; initView then fills it
        // in.
        detail = new WorkQuestionDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qtthirty_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The host must be a LessonControllerActivity, as the cast shows. hasStarted lets later
        // visibility hints touch the views. If the visible hint came before the view existed,
        // initView starts the question audio itself through hasVisable.
        context = (LessonControllerActivity) getActivity();
        common = new AudioPlayCommon(context);
        hasStarted = true;
        mediaPlayerAsset = new MediaPlayer();
        initView();
        setListener();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("TAG----", "setUserVisibleHint " + isVisibleToUser);
        // Becoming visible replays the question audio. Becoming hidden stops all playback, aborts
        // any recording through resetMedia(3), and restores the play icon and record button, so
        // the page is idle when the user swipes back.
        if (isVisibleToUser) {//可见
            hasVisable = true;
            if (hasStarted) {
                playMu();
            }
        } else {//不可见的时候
            hasVisable = false;
            if (hasStarted) {
                resetMedia(3);
                ivPlayOrStop.setImageResource(R.mipmap.qt_play);
                if (!ivRecord.isEnabled()) {
                    ivRecord.setEnabled(true);
                }
                common.setMediaPlayRest();
            }
        }
    }

    @Override
    public void getNewAnser(boolean isNewAnswer) {
    }

    private void playMu() {
        // Plays the question audio from the start as type 1. The icon only flips to stop once the
        // prepared callback fires.
        isPlayTyple = 1;
        common.PlayMedia(audioUrl, false);
        ivPlayOrStop.setImageResource(R.mipmap.qt_play);
    }

    private void initView() {
        // Only runs when there is a question. The detail record starts with no wrong answer and a
        // score of -1 until setStarShow sets a real one.
        if (qt != null) {
            if (detail.getQuestionTitle() == null) {
                detail.setSubResult(-1);
            }
            detail.setQuestionNum(qt.getQuestionNum());
            detail.setQuestionTitle(qt.getQuestionTitle());
            detail.setQuestionType(qt.getQuestionType());
            detail.setSubResult(subResult);
            detail.setWrongAnswer("-1");
            detail.setScore(-1);
            // For choice-type questions, the right answer is taken from the first choice entry.
            if (detail.getQuestionType().equals("选择题")) {
                detail.setRightAnswer(((apiQuestion) qt.getApiChoiceQuestions().get(0)).getCorrectAnswer());
            }
            // The image URL is kept so that a tap can open the image large through the activity.
            url = qt.getVoiceQuestionVo().getImageUrl();
            Glide.with(context.getApplicationContext()).load(url).fitCenter().into(ivImg);
            if (!TextUtils.isEmpty(qt.getVoiceQuestionVo().getAudioUrl())) {
                audioUrl = qt.getVoiceQuestionVo().getAudioUrl();
                if (hasVisable) {
                    playMu();
                }
            }
            // The answer speaker is shown only when answer audio exists. INVISIBLE keeps its space
            // in the layout.
            if (!TextUtils.isEmpty(qt.getVoiceQuestionVo().getVoiceAnswerAudio())) {
                answerUrl = qt.getVoiceQuestionVo().getVoiceAnswerAudio();
                rlSound.setVisibility(View.VISIBLE);
            } else {
                rlSound.setVisibility(View.INVISIBLE);
            }
            // The text is cleaned by ReplaceString and sized to fit before it is shown. With no
            // text, the view is removed from the layout.
            if (!TextUtils.isEmpty(qt.getVoiceQuestionVo().getText())) {
                String text = FragmentChoseUtils.ReplaceString(qt.getVoiceQuestionVo().getText());
                FragmentChoseUtils.setTextSizes(text, tvContent, context);
                tvContent.setText(text);
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            // id feeds the recording file name. evaText, the reference text, is set only when the
            // question has answer text.
            id = qt.getId();
            if (!TextUtils.isEmpty(qt.getVoiceQuestionVo().getAnswer())) {
                evaText = qt.getVoiceQuestionVo().getAnswer();
            }
            // Recordings go to msc/ under the book download folder; for an id of 42 the file is
            // msc/42ise.mp3.
            pathVoice = lelConsts.BOOKDOWNLOAD_PATH + "msc/";
            if (qt.isFirstAudio()) {
                if (qt == null) {
                    return;
                }
                if (TextUtils.isEmpty(qt.getVoiceQuestionVo().getVoiceAnswerAudio())) {
                    return;
                }
                answerUrl = qt.getVoiceQuestionVo().getVoiceAnswerAudio();
            }
        }
    }

    private void setListener() {
        // This listener only tracks play state. It swaps the play/stop icon and, on pause or stop,
        // sets the paused flag that matches the current audio type.
        common.setOnAudioPlayInterface(isPlaying -> {
            if (isPlaying) {//正在播放
                ivPlayOrStop.setImageResource(R.mipmap.qt_stop);
            } else {//暂停或停止
                ivPlayOrStop.setImageResource(R.mipmap.qt_play);
                if (isPlayTyple == 0) {
                    isPlayAndPause = true;
                } else {
                    isPlayAndPauseAnser = true;
                }
            }
        });
        // The prepared and completion callbacks start and stop the PROGRESS_CIRCLE poll, and reset
        // the ring of the audio that finished.
        common.setOnAudioPlayInterface(new AudioPlayInterface() {
            @Override
            public void setPlayOnCompletion() {
                if (isPlayTyple == 0) {
                    isPlayAndPause = false;
                    exoProgressAng.setProgress(0);
                } else if (isPlayTyple == 1) {
                    isPlayAndPauseAnser = false;
                    ivPlayOrStop.setImageResource(R.mipmap.qt_play);
                    exoProgress.setProgress(0L);
                } else if (isPlayTyple == 2) {
                    isPlayAndPauseAnser = false;
                    exoPlayRecord.setProgress(0L);
                }
                mHandler.removeMessages(PROGRESS_CIRCLE);
            }

            @Override
            public void setPlayOnPrepared() {
                // Any running poll is cleared first, so only one PROGRESS_CIRCLE chain exists at a
                // time.
                if (mHandler.hasMessages(PROGRESS_CIRCLE)) {
                    mHandler.removeMessages(PROGRESS_CIRCLE);
                }
                if (isPlayTyple == 0) {
                    // Starting the answer audio clears a paused question or recording state and
                    // its ring.
                    if (isPlayAndPauseAnser) {
                        isPlayAndPauseAnser = false;
                        exoProgress.setProgress(0L);
                    }
                    mHandler.sendEmptyMessage(PROGRESS_CIRCLE);
                } else if (isPlayTyple == 1) {//不是继续播放，重新播放或第一次
                    exoProgressAng.setProgress(0);
                    // The question audio length plus two seconds becomes the recording window,
                    // used by the next setParamsZL and by the countdown.
                    totalTime = common.getMediaTotalTime() + 2000;
                    ivPlayOrStop.setImageResource(R.mipmap.qt_stop);
                    mHandler.sendEmptyMessage(PROGRESS_CIRCLE);
                } else if (isPlayTyple == 2) {
                    exoProgressAng.setProgress(0);
                    mHandler.sendEmptyMessage(PROGRESS_CIRCLE);
                }
            }
        });
        // Pauses if something is playing and resumes if question or recording audio is paused.
        // Otherwise it aborts any recording and plays the question audio from the start.
        ivPlayOrStop.setOnClickListener(v -> {
            if (common.isMediaPlaying()) {
                common.setPlayOrPause();
            } else if (isPlayAndPauseAnser) {
                common.setPlayOrPause();
            } else {
                resetMedia(2);
                isPlayTyple = 1;
                common.PlayMedia(audioUrl, false);
            }
        });
        // The same toggle for the answer audio, using isPlayAndPause. Starting it fresh does not
        // abort a recording.
        ivSound.setOnClickListener(v -> {
            if (common.isMediaPlaying()) {
                common.setPlayOrPause();
            } else if (isPlayAndPause) {
                common.setPlayOrPause();
            } else {
                isPlayTyple = 0;
                common.PlayMedia(answerUrl, false);
            }
        });
        // Replays the last finished recording. resetMedia(3) first stops other audio and any
        // recording in progress.
        exoPlayRecord.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(localPath)) {
                isPlayTyple = 2;
                resetMedia(3);
                common.PlayMedia(localPath, false);
            } else {
                ToastUtils.showShort(getActivity(), "请先完成录音！");
            }
        });
        // Order matters here. resetMedia(3) sets isFocueRecord and stops any session, then
        // evaluating clears the flag for the new one. isPlayTyple 1 makes the resetMedia(1) inside
        // evaluating clear the question ring.
        ivRecord.setOnClickListener(v -> {
            resetMedia(3);
            ivPlayOrStop.setImageResource(R.mipmap.qt_play);
            isPlayTyple = 1;
            if (mediaPlayerAsset != null && mediaPlayerAsset.isPlaying()) {
                mediaPlayerAsset.reset();
            }
            evaluating();
        });
        // Ends the recording early; the result still arrives later through onEvaluationData.
        ivWordCardStopRecord.setOnClickListener(v -> {
            stopRecord();
        });
        // Tapping the result panel only dismisses it.
        rlWordCardResultBg.setOnClickListener(v -> {
            rlWordCardResultBg.setVisibility(View.GONE);
        });
        ivImg.setOnClickListener(v -> {
            context.showQuestionImg(url);
        });
    }

    private void evaluating() {
        // The SDK object is made once and reused, while the parameters are rebuilt for every
        // recording with a fresh session id.
        if (oral == null) {
            oral = new TAIOralEvaluation();
        }
        setParamsZL();
        // Clears the ignore flag and the countdown before starting, and hides any earlier result
        // or record panel.
        isFocueRecord = false;
        recordProgress = 0;
        resetMedia(1);
        if (rlWordCardResultBg.getVisibility() == View.VISIBLE) {
            rlWordCardResultBg.setVisibility(View.GONE);
        }
        if (rlWordCardRecordBg.getVisibility() == View.VISIBLE) {
            rlWordCardRecordBg.setVisibility(View.GONE);
        }
        // The start callback runs on the UI thread. On success it deletes the previous recording
        // under the same name, shows the record panel and starts the 100 ms countdown. It also
        // locks the record and question buttons until the final result.
        oral.startRecordAndEvaluation(paramZL, error -> getActivity().runOnUiThread(() -> {
            if (isFocueRecord) {
                return;
            }
            if (error.code == 0) {
                String name = pathVoice + id + "ise.mp3";
                File file = new File(name);
                LogUtil.e("DELETEFILE", name);
                Utils.deleteDir(file);
                rlWordCardRecordBg.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessage(START_RECORD_TIME);

                ivRecord.setEnabled(false);
                ivPlayOrStop.setEnabled(false);
            } else {
                ToastUtils.showShort(getActivity(), "请重新评测");
            }
        }));
        oral.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error) {
                // Each chunk of audio is written to the recording file before the ignore check, so
                // a dropped session still writes its audio.
                WordCardActivity.writeFileToSDCard(data.audio, pathVoice, id + "ise.mp3", true, false);
                if (isFocueRecord) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    LogUtil.e("智聆评测", "语音评测结果" + error.code);
                    // Only the chunk marked bEnd finishes the session. It hides the loading
                    // animation shown by stopRecord, stores localPath for replay and unlocks the
                    // buttons, then checks the result.
                    if (data.bEnd) {
                        context.isShowLoadingAnimation(false);
                        localPath = pathVoice + id + "ise.mp3";
                        ivRecord.setEnabled(true);
                        ivPlayOrStop.setEnabled(true);
                        if (isFocueRecord) {
                            return;
                        }
                        if (error.code == 0) {
                            LogUtil.e("智聆评测", "语音评测结果" + error.code);
                            // A null result without an error shows nothing and leaves detail
                            // unchanged.
                            if (result == null) {
                                return;
                            }
                            setStarShow(result);
                            LogUtil.e("TeacherWordActivity", "语音评测分数" + result.suggestedScore);
                        } else {
                            ToastUtils.showShort(context, "评测失败，请重试！");
                            LogUtil.e("智聆评测", "语音评测结果" + error.code);
                        }
                    }
                });
            }

            @Override
            public void onEndOfSpeech(boolean bAutoStop) {
                // Called when the SDK's silence detection ends speech. It stops the session if it
                // is still recording, without the UI steps that stopRecord performs.
                LogUtil.e("智聆评测", "结束评测");
                if (oral != null && oral.isRecording()) {
                    oral.stopRecordAndEvaluation(error -> {
                        LogUtil.e("ACTION_UP", "结束语音评测");
                        getActivity().runOnUiThread(() -> {

                        });
                    });
                }
            }

            @Override
            public void onFinalEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error) {

            }

            @Override
            public void onVolumeChanged(int volume) {
                // Volume is scaled by 9 for both wave lines, e.g. 10 becomes 90. The null check
                // covers callbacks that arrive after the views are unbound.
                if (isFocueRecord) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    if (WordCardline1 == null) {
                        return;
                    }
                    WordCardline1.setVolume(volume * 9);
                    WordCardline2.setVolume(volume * 9);
                });
            }
        });
    }

    /**
     * 智聆语音评测
     */
    private void setParamsZL() {
        // Builds a new parameter set on every call. It must run after oral exists, because it also
        // sets the recorder parameters on it.
        paramZL = new TAIOralEvaluationParam();
        paramZL.context = context;
        paramZL.sessionId = UUID.randomUUID().toString();
        // 填入App ID
        paramZL.appId = "YOUR_APP_ID";
        // 填入openid
        paramZL.soeAppId = "default";

        // 填入Secret Id
        paramZL.secretId = "YOUR_SECRET_ID";

        // 填入Secret Key
        paramZL.secretKey = "YOUR_SECRET_KEY";
        paramZL.token = "";
        paramZL.workMode = 0;
        paramZL.storageMode = 1;
        paramZL.fileType = 3;
        paramZL.serverType = 0;
        paramZL.evalMode = 1;
        // 测评类型
        paramZL.textMode = 0;
        paramZL.scoreCoeff = Double.parseDouble("1.0");

        // 有单词列表时按列表评测
        if (qt.getVoiceQuestion() != null && qt.getVoiceQuestion().getWordlist() != null && qt.getVoiceQuestion().getWordlist().size() > 0) {
            // With a non-empty word list, text mode switches to 1 and the reference text becomes
            // that list as JSON. This overwrites evaText for later sessions too.
            paramZL.textMode = 1;
            RecordTAI recordTAI = new RecordTAI();
            recordTAI.setWordlist(qt.getVoiceQuestion().getWordlist());
            evaText = JSONObject.toJSONString(recordTAI);
        }
        // Without a word list, the reference text is the question's answer text from initView, or
        // null if the question has none.
        paramZL.refText = evaText;
        if (paramZL.workMode == 0) {
            paramZL.timeout = 5;
            paramZL.retryTimes = 5;
        } else {
            paramZL.timeout = 30;
            paramZL.retryTimes = 0;
        }
        // Recording is split into fragments of size 1024 with automatic sentence breaks. The
        // silence interval reuses totalTime so it matches the countdown.
        TAIRecorderParam TAIRecorderParam = new TAIRecorderParam();
        TAIRecorderParam.fragSize = 1024;
        TAIRecorderParam.fragEnable = true; // 启动自动分段
        TAIRecorderParam.vadEnable = true; // 启动自动断句
        TAIRecorderParam.vadInterval = totalTime; // 静音断句时间
        oral.setRecorderParam(TAIRecorderParam);
    }

    /**
     * 展示结果
     */
    private void setStarShow(TAIOralEvaluationRet result) {                  //展示评分
        // A clearance score above -1 acts as a floor. With a clearance of 60 and a suggested score
        // of 42, the score becomes 60, which gives two stars, the good-job image and the happy
        // sound.
        if (qt.getVoiceQuestion() != null && qt.getVoiceQuestion().getClearanceScore() > -1) {                  //设置关卡评分
            if (qt.getVoiceQuestion().getClearanceScore() > result.suggestedScore) {
                result.suggestedScore = qt.getVoiceQuestion().getClearanceScore();
            }
        }
        tvWordCardResultScore.setText((int) result.suggestedScore + "");
        // Completion and fluency are scaled by 100, while accuracy is used as given; negative
        // values show as 0.
        xcpcompProgress.setProgress((int) ((result.pronCompletion) * 100) > 0 ? (int) ((result.pronCompletion) * 100) : 0);
        xcpfluentProgress.setProgress((int) (result.pronFluency * 100) > 0 ? (int) (result.pronFluency * 100) : 0);
        xcppreciseProgress.setProgress((int) (result.pronAccuracy) > 0 ? (int) (result.pronAccuracy) : 0);
        // Star bands: below 30 gives none, 30-59 one, 60-89 two, and 90 and up three.
        if (result.suggestedScore < 30) {
            rbWordCardResult.setStar(0f);//0星
            ivWordCardExtOrTry.setImageResource(R.mipmap.tryagainpic);
        } else if (result.suggestedScore < 60) {
            rbWordCardResult.setStar(1f);//1星
            ivWordCardExtOrTry.setImageResource(R.mipmap.tryagainpic);
        } else if (result.suggestedScore < 90) {
            rbWordCardResult.setStar(2f);//2星
            ivWordCardExtOrTry.setImageResource(R.mipmap.goodjob);
        } else {
            rbWordCardResult.setStar(3f);//3星
            ivWordCardExtOrTry.setImageResource(R.mipmap.excellent);
        }
        rlWordCardResultBg.setVisibility(View.VISIBLE);
        // The sound bands differ from the star bands: below 60 plays the fail sound, 60-89 the
        // good sound, and 90 and up the success sound.
        if (result.suggestedScore < 60) {
            openAssetMusics("gameflipfail.mp3");
        } else if (result.suggestedScore < 90) {
            openAssetMusics("fanHappyGood.mp3");
        } else {
            openAssetMusics("gameflipsuccess.mp3");
        }
        //计算用户答题进度
        detail.setQuestionNum(qt.getQuestionNum());
        detail.setQuestionTitle(qt.getQuestionTitle());
        detail.setQuestionType(qt.getQuestionType());
        //判断用户答案对否
        total_score = (int) result.suggestedScore;
        // The score is truncated to int, so 0.7 counts as 0 and records subResult 0 with a score
        // of 0. Any score of 1 or more counts as answered with that score.
        if (total_score > 0) {
            subResult = 1;
            detail.setSubResult(subResult);
            detail.setScore(total_score);
        } else {
            subResult = 0;
            detail.setSubResult(subResult);
            detail.setScore(0);
        }
    }

    /**
     * Bound to the main looper, so both message chains run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Record countdown: each tick sets the ring to 100*recordProgress/totalTime and
                // reposts after 100 ms. With totalTime 5000 the ring reaches 100 at 5000 ms. The
                // next tick, at 5100, hides the panel and calls stopRecord.
                case START_RECORD_TIME:
                    if (conWordCardProgress == null) {
                        return;
                    }
                    conWordCardProgress.setProgress(100 * recordProgress / (totalTime));
                    if (recordProgress <= totalTime) {
                        mHandler.sendEmptyMessageDelayed(START_RECORD_TIME, 100);
                        recordProgress += 100;
                    } else {
                        mHandler.removeMessages(START_RECORD_TIME);
                        rlWordCardRecordBg.setVisibility(View.GONE);
                        stopRecord();
                        recordProgress = 0;
                    }
                    break;
                // Playback poll: while common is playing, the ring for the current type gets
                // position*100/length, e.g. 1500 of 6000 ms gives 25. It reposts every 100 ms,
                // even while paused, until a callback or resetMedia removes it.
                case PROGRESS_CIRCLE:
                    if (exoProgressAng == null) {
                        return;
                    }
                    if (common.isMediaPlaying()) {
                        int duration = common.getMediaCurrentTime();
                        int time = common.getMediaDurationTime();
                        int curProgress = duration * 100 / time;
                        if (isPlayTyple == 0) {
                            exoProgressAng.setProgress(curProgress);
                        } else if (isPlayTyple == 1) {
                            exoProgress.setProgress(curProgress);
                        } else if (isPlayTyple == 2) {
                            exoPlayRecord.setProgress(curProgress);
                        }
                        LogUtil.e("mHandler", "总时长：" + time + "当前：" + duration + "进度：" + curProgress);
                    }
                    mHandler.sendEmptyMessageDelayed(PROGRESS_CIRCLE, 100);
                    break;
            }
        }
    };

    /**
     * 暂停评测或播放
     *
     * @param typle 1评测时停止播放，2播放新对象时，3对象不可见时，
     */
    private void resetMedia(int typle) {
        // Type 1 stops playback and the poll, and resets the ring and paused flag of question or
        // recording audio. The answer ring is left as it is.
        if (typle == 1) {
            common.setMediaPlayStop();
            isPlayAndPause = false;
            if (mHandler.hasMessages(PROGRESS_CIRCLE)) {
                mHandler.removeMessages(PROGRESS_CIRCLE);
            }
            if (isPlayTyple == 1) {
                exoProgress.setProgress(0L);
                isPlayAndPauseAnser = false;
            }
            if (isPlayTyple == 2) {
                exoPlayRecord.setProgress(0L);
                isPlayAndPauseAnser = false;
            }
        } else if (typle == 2) {
            destroyRecord();
        } else if (typle == 3) {
            common.setMediaPlayStop();
            isPlayAndPause = false;
            if (mHandler.hasMessages(PROGRESS_CIRCLE)) {
                mHandler.removeMessages(PROGRESS_CIRCLE);
            }
            if (isPlayTyple == 1) {
                exoProgress.setProgress(0L);
                isPlayAndPauseAnser = false;
            }
            if (isPlayTyple == 2) {
                exoPlayRecord.setProgress(0L);
                isPlayAndPauseAnser = false;
            }
            destroyRecord();
        }
    }

    private void openAssetMusics(String mp3) {
        // Plays a sound from the APK assets. The player is reset so it can take a new source, and
        // the offset and length select the file inside the package. The descriptor is closed once
        // the source is set, and a missing asset is only logged.
        if (mediaPlayerAsset != null) {
            mediaPlayerAsset.reset();
        }
        try {
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(mp3);
            mediaPlayerAsset.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mediaPlayerAsset.prepare();
            mediaPlayerAsset.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopRecord() {
        // Does nothing unless a session is recording. The stop callback shows the loading
        // animation that the bEnd chunk of onEvaluationData hides.
        if (oral != null && oral.isRecording()) {
            oral.stopRecordAndEvaluation(error -> {
                ivPlayOrStop.setEnabled(true);
                rlWordCardRecordBg.setVisibility(View.GONE);
                context.isShowLoadingAnimation(true);
                LogUtil.e("ACTION_UP", "结束语音评测" + error.code);
            });
        }
    }

    private void destroyRecord() {
        // Aborts a session: hides both panels and cancels the countdown. It sets isFocueRecord
        // before stopping, so the callbacks that follow skip the score and UI.
        if (rlWordCardRecordBg.getVisibility() == View.VISIBLE) {
            rlWordCardRecordBg.setVisibility(View.GONE);
        }
        if (rlWordCardResultBg.getVisibility() == View.VISIBLE) {
            rlWordCardResultBg.setVisibility(View.GONE);
        }
        mHandler.removeMessages(START_RECORD_TIME);
        isFocueRecord = true;
        stopRecord();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases both players, cancels both handler chains and clears hasStarted so later hints
        // do not touch views. isFocueRecord is set before a running session is stopped, so its
        // callbacks ignore the views that are gone.
        if (common != null) {
            common.DestroyUtils();
        }
        mHandler.removeMessages(PROGRESS_CIRCLE);
        mHandler.removeMessages(START_RECORD_TIME);
        hasStarted = false;
        if (mediaPlayerAsset != null) {
            mediaPlayerAsset.release();
            mediaPlayerAsset = null;
        }
        unbinder.unbind();
        isFocueRecord = true;
        if (oral != null && oral.isRecording()) {
            oral.stopRecordAndEvaluation(error -> {
            });
        }
    }

    /**
     * 获取必须权限
     */
    private void getMustPermission() {
        // Asks for storage and microphone permission, and shows the dialog on denial or when a
        // rationale is due. The log lines keep only the text after the last dot, e.g.
        // android.permission.RECORD_AUDIO logs as RECORD_AUDIO.
        PermissionUtil.getInstance().request((Activity) getActivity(), new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO}, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionGranted(String... permission) {
                StringBuilder sb = new StringBuilder();
                for (String per : permission) {
                    sb.append(per.substring(per.lastIndexOf(".") + 1) + " ");
                }
                LogUtil.e("MustPermission++++", " onPermissionGranted ==" + sb.toString());
            }

            @Override
            public void onPermissionDenied(String... permission) {
                StringBuilder sb = new StringBuilder();
                for (String per : permission) {
                    sb.append(per.substring(per.lastIndexOf(".") + 1) + " ");
                }
                LogUtil.e("MustPermission++++", " onPermissionDenied ==" + sb.toString());
                showTipsDialog();
            }

            @Override
            public void onRationalShow(String... permission) {
                StringBuilder sb = new StringBuilder();
                for (String per : permission) {
                    sb.append(per.substring(per.lastIndexOf(".") + 1) + " ");
                }
                LogUtil.e("MustPermission++++", " onRationalShow ==" + sb.toString());
                showTipsDialog();
            }
        });
    }

    private void showTipsDialog() {

        Activity activity = getActivity();
        // When the activity implements CustomAdapt, the density is adapted again before the dialog
        // is built, so the dialog's sizes follow the activity's design width or height.
        if (activity instanceof CustomAdapt) {
            Resources resources = activity.getResources();
            final CustomAdapt customAdapt = (CustomAdapt) activity;
            AutoSizeCompat.autoConvertDensity(resources, customAdapt.getSizeInDp(), customAdapt.isBaseOnWidth());//px值适配
        }
        Context context = getActivity();
        // The dialog cannot be dismissed by back or outside taps. Cancel finishes the activity,
        // and confirm opens this app's settings page.
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setCancelable(false)
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                }).show();
    }

    private void startAppSettings() {
        // Opens the app details settings with SETTING_CODE, so the return is seen in
        // onActivityResult.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivityForResult(intent, SETTING_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from settings asks for the permissions again, which reopens the dialog if
        // they are still denied.
        if (requestCode == SETTING_CODE) {
            getMustPermission();
        }
    }
}
