/*
 * Shows one spoken-answer question from a lesson: optional prompt audio, image and text, then
 * records the learner, gets a score from the speech evaluation SDK through OralHelper, saves the
 * audio locally and writes the score into the first entry of detail's question list. onCreate
 * reads the Question from the arguments, and onCreateView binds the views, runs initData and then
 * setListener. playRecord depends on the helper, evaText and totalTime that initData sets. The
 * isFocueRecord flag is shared between the visibility handler and the SDK callbacks: once the page
 * leaves view, pending results are ignored.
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

public class QTEva2221Fragment extends BasisQTFragment<QTEval> {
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
    @BindView(R.id.rlRecordProgress)
    RelativeLayout rlRecordProgress;
    @BindView(R.id.rpbQt2221audio)
    NewRoundProgressBar rpbQt2221audio;
    @BindView(R.id.rlQt2221audio)
    RelativeLayout rlQt2221audio;
    @BindView(R.id.ivQt2221PicImg)
    ImageView ivQt2221PicImg;
    @BindView(R.id.ivQt2221ImgText)
    TextView ivQt2221ImgText;

    private Unbinder unbinder;
    private ContrallLessonActivity context;
    /**
     * Set true when the page becomes invisible and reset to false at each record start; while it
     * is true, the start callback and the final result do nothing, and stopRecordFocus skips the
     * assessing animation.
     */
    private boolean isFocueRecord;
    private Question qt;
    private OralHelper helper;
    private String recordPath;
    private String evaText;
    private String audioUrl;
    /**
     * Recording length in milliseconds, used for both the evaluation parameters and the countdown
     * ring; it stays 9000 unless the question has text.
     */
    private long totalTime=9000;
    UploadUtil uploadUtil = UploadUtilKt.createUploadUtil(this);
    private String text="";
    /**
     * True only after initData ran with a question, so setUserVisibleHint never touches views or
     * players before they exist.
     */
    private boolean hasStarted=false;

    @Override
    public int setLayoutId() {
        // Returns 0 because onCreateView inflates qteva2221_fragment itself.
        return 0;
    }
    @Override
    public void setFragment() {
    }
    public void getParameter(Bundle mBundle){

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a ContrallLessonActivity, or this cast throws ClassCastException.
        context = (ContrallLessonActivity) getActivity();
        if (getArguments() != null) {
            // If there are no arguments, qt stays null, initData does nothing, and the views keep
            // their layout defaults.
            qt=(Question) getArguments().getSerializable("FragmentData");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qteva2221_fragment, container, false);
        // Binding must come before initData and setListener, because both read the bound view
        // fields; the unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        initData();
        setListener();
        return view;
    }

    private void setListener() {
        // When the ring has run for totalTime it ends the recording, as if the user had tapped it.
        rpbComRecordingProgress.setCallBackListener(new NewRoundProgressBar.RoundProCallBack() {
            @Override
            public void completeRound() {
                stopRecordFocus();
            }
        });
        ivRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any prompt or replay playback is stopped and reset before a new recording
                // starts.
                if (rpbQt2221audio.getPlayCommon().isMediaPlaying()) {
                    rpbQt2221audio.stopAndReset();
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
                // Builds the same name that onEvaluationData writes to, with slashes removed from
                // evaText; for example, "a/b" gives "ab_ise.mp3".
                String mPlayPath = recordPath+"/"+evaText.replace("/","") + "_ise.mp3";
                // File.length() returns 0 for a missing file, so both "never recorded" and "empty
                // file" show the please-record toast.
                long len = new File(mPlayPath).length();
                if(len==0){
                    ToastUtils.showShort(context,getString(R.string.msg_please_complete_record));
                    return;
                }
                rpbRecordProgress.playMedia(mPlayPath,false);
                if (rpbQt2221audio.getPlayCommon().isMediaPlaying()) {
                    rpbQt2221audio.stopAndReset();
                }
            }
        });
        rpbComRecordingProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the running ring ends the recording early.
                stopRecordFocus();
            }
        });

        rlQt2221audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rpbRecordProgress.getPlayCommon().isMediaPlaying()) {
                    rpbRecordProgress.stopAndReset();
                }
                rpbQt2221audio.playMedia(audioUrl,false);
            }
        });

    }

    private void initData() {
        if (qt!=null){
            hasStarted=true;
            // The replay button is shown only for a non-empty URL; otherwise audioUrl stays null,
            // and autoplay and visibility replay are skipped.
            if (!TextUtils.isEmpty(qt.getVoiceQuestionVo().getAudioUrl())){
                audioUrl=qt.getVoiceQuestionVo().getAudioUrl();
                rlQt2221audio.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(qt.getVoiceQuestionVo().getText())){
                text=qt.getVoiceQuestionVo().getText();
                // Only exact runs of three spaces are removed; for example, "a    b" with four
                // spaces becomes "a b".
                text = text.replace("   ","");//去掉多余空格
                // evaText is taken from the answer whether or not the question has text.
                evaText = qt.getVoiceQuestionVo().getAnswer();
                // Allows one second per unit counted in the cleaned text, before ReplaceString
                // changes it; for example, a count of 12 gives 12000 ms.
                totalTime = 1000 * FragmentChoseUtils.getTextCount(text);
                text = FragmentChoseUtils.ReplaceString(text);

                ivQt2221ImgText.setText(text);
            }else {
                evaText = qt.getVoiceQuestionVo().getAnswer();
                // Without question text the title is hidden and totalTime keeps its 9000 default.
                tvQtEvaTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(qt.getVoiceQuestionVo().getImageUrl())){
                Glide.with(context)
                        .load(qt.getVoiceQuestionVo().getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivQt2221PicImg);
                ivQt2221PicImg.setVisibility(View.VISIBLE);
            }else{
                ivQt2221PicImg.setVisibility(View.GONE);
            }

            // The recording directory already ends with a separator.
            recordPath = lelConsts.BOOKDOWNLOAD_PATH+ "LELstudentTest"+ File.separator + "QTEVA2221" + File.separator;
            // Autoplay happens only when the question is flagged as first-audio and has a URL.
            if (qt.isFirstAudio() && !TextUtils.isEmpty(audioUrl)){
                rpbQt2221audio.playMedia(audioUrl,false);
            }
            // All three progress bars receive this fragment's lifecycle events.
            getLifecycle().addObserver(rpbQt2221audio);
            getLifecycle().addObserver(rpbRecordProgress);
            getLifecycle().addObserver(rpbComRecordingProgress);

            // stopRecordFocus checks this helper for null; playRecord uses it directly.
            helper = new OralHelper(context);
        }
    }

    /**
     * Hides the recording overlay and stops the ring. If the helper is still recording, it asks
     * for stop-and-evaluate, and the result then arrives in onEvaluationData. On a user stop it
     * also shows the assessing animation, which the final chunk clears.
     */
    private void stopRecordFocus() {
        if (context ==null){
            return;
        }
        if (!isFocueRecord){
            context.isPlayAnimation(true,getString(R.string.sentence_assessment)+"...");
        }

        showRecording(false);
        //结束录音评测
        if(null!= helper&&helper.isRecording()) {
            helper.stopRecordAndEvaluation(error -> {
                LogUtil.e("ACTION_UP","结束语音评测 -- stopRecordAndEvaluation");
            });
        }
    }

    private void playRecord() {
        LogUtil.e("智聆评测内容",evaText);
        isFocueRecord = false;//重置
        // By default the plain answer text is evaluated. When the question has a phoneme and a
        // non-empty word list, the reference becomes a RecordTAI JSON of that list, with the third
        // argument true.
        TAIOralEvaluationParam requestParam= helper.setParamsZL(evaText, (int)totalTime,false);
        if (!TextUtils.isEmpty(qt.getPhoneme())&&qt.getVoiceQuestion()!=null&&qt.getVoiceQuestion().getWordlist().size()>0){
            RecordTAI recordTAI=new RecordTAI();
            recordTAI.setWordlist(qt.getVoiceQuestion().getWordlist());
            String ref_text = JSONObject.toJSONString(recordTAI);
            requestParam= helper.setParamsZL(ref_text, (int)totalTime,true);
        }

        helper.startRecordAndEvaluation(requestParam, error -> {
            // Each SDK callback is moved onto the UI thread before it touches views.
            context.runOnUiThread(() -> {
                if (isFocueRecord){//  失去焦点时，不做任何处理
                    return;
                }
                // Code 0 means recording started: the overlay appears and the ring counts
                // totalTime, and its completion stops the recording.
                if (error.code == 0) {
                    LogUtil.e("智聆评测", "开始评测中");
                    showRecording(true);
                    //开始播放录音进度条
                    rpbComRecordingProgress.setPlayRound(totalTime);
                } else {
                    ToastUtils.showShort(context,getString(R.string.msg_testing_again));
                    showRecording(false);
                }
            });

        });

        helper.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError error) {
                //录音保存至本地
                WordCardActivity.writeFileToSDCard(data.audio,
                        recordPath, evaText.replace("/","") + "_ise.mp3", true, false);
                context.runOnUiThread(() -> {
                    // Only the final chunk (bEnd) updates the UI and the result.
                    if (data.bEnd) {
                        context.isPlayAnimation(false,"");
                        if (isFocueRecord) {//  失去焦点时，不做任何处理
                            return;
                        }
                        //评测完成
                        if (error.code != 0) {
                            //评测不成功处理
                            showRecording(false);
                            //评测不成功提示音
                            context.playBackground.PlayAudio("gameflipfail.mp3",true);
                        } else {
                            if (data.bEnd && (ret != null)) {
                                // The score is uploaded before the pass flag is decided.
                                uploadUtil.upLoad(2,null,null,null, ret.suggestedScore);
                                if (!isFocueRecord){
                                    // The pass mark is above 50: a score of 51 gives 1, and
                                    // exactly 50 gives 0.
                                    if (ret.suggestedScore>50){
                                        detail.getQtList().get(0).setSubResult(1);
                                    }else{
                                        detail.getQtList().get(0).setSubResult(0);
                                    }
                                    detail.getQtList().get(0).setEvaluationTopicAnswer(evaText);
                                    // The int cast truncates, so 87.6 is stored as 87.
                                    detail.getQtList().get(0).setEvaluationTopicScore((int) ret.suggestedScore);
                                    detail.getQtList().get(0).setScore((int) ret.suggestedScore);
                                    // rlRecordProgress is null after unbind, so the replay button
                                    // is shown only while the views are bound.
                                    if(null == rlRecordProgress)
                                        return;
                                    rlRecordProgress.setVisibility(View.VISIBLE);
                                }
                                LogUtil.e("TeacherWordActivity", "语音评测分数"+ret.suggestedScore);
                            }
                        }
                    }
                });
            }
            @Override
            public void onEndOfSpeech(boolean isFinalEvalData) { }
            @Override
            public void onVolumeChanged(int volume) {
                if (context ==null){
                    return;
                }
                context.runOnUiThread(() -> {
                    // This guards against a volume callback that arrives after onDestroy unbound
                    // the views.
                    if (vlvComRecordingLine1 == null)
                        return;
                    // The SDK volume is multiplied by 8 for display; for example, 5 becomes 40.
                    vlvComRecordingLine1.setVolume((int) volume*8);
                    vlvComRecordingLine2.setVolume((int) volume*8);

                });
            }
            @Override
            public void onFinalEvaluationData(TAIOralEvaluationData finalData, TAIOralEvaluationRet ret, TAIError error) {

            }
        });
    }

    private void showRecording(boolean isShow) {
        if (isShow) {
            rlComRecordingBg.setVisibility(View.VISIBLE);
            // The text size is set from the question text before that text is shown in the
            // overlay.
            FragmentChoseUtils.setTextSizeSS(text,tvComRecordingContent,context);
            tvComRecordingContent.setText(text);
        } else {
            rlComRecordingBg.setVisibility(View.GONE);
            // Hiding the overlay also stops the countdown ring.
            rpbComRecordingProgress.setPlayRoundStop();
        }
    }
    @Override
    public void onClick(View view, int id) {
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On becoming visible, the prompt audio replays if it exists. On becoming hidden, the flag
        // is set first so late callbacks are ignored, then recording and the prompt are stopped.
        // hasStarted guards calls that come before the views exist.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("TAG----", "setUserVisibleHint "+isVisibleToUser);
        if (isVisibleToUser){ //是否在显示
            if (hasStarted){ //在创建之后
                if (TextUtils.isEmpty(audioUrl)){
                    return;
                }
                rpbQt2221audio.playMedia(audioUrl,false);
            }
        }else{
            if (hasStarted){
                isFocueRecord = true;
                stopRecordFocus();
                rpbQt2221audio.stopAndReset();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, which the null checks in the callbacks rely on.
        unbinder.unbind();
    }

    @Override
    public void initQTDetail(ArrayList<QTEval> mDetail) {
        // Copies the question type into detail and appends one QTEval holding only the question
        // number; the score fields are filled later from the evaluation result.
        detail.setQuestionType(qt.getQuestionType());
        QTEval qteval=new QTEval();
        qteval.setQuestionNum(qt.getQuestionNum());
        mDetail.add(qteval);
    }
}
