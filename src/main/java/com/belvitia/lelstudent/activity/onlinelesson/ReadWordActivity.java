/*
 * Runs a word-by-word read-aloud drill over a list of words passed in the launching intent: it
 * plays each word's reference audio, records the learner, and sends the take to the Tencent
 * oral-evaluation SDK for a score. A main-thread Handler runs two 50 ms tick loops. One fills a
 * ring while reference or recorded audio plays, and the other ends recording at the last clip's
 * duration plus 4000 ms. Scored takes are saved under record_files and shown as stars and
 * sub-scores; when book data is present they are also reported through UploadLearn, and all scored
 * takes can later be uploaded together for sharing to WeChat. The isFocueRecord flag is shared by
 * recording, playback and navigation, so evaluation results that arrive after a take is cancelled
 * are ignored.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity;
import com.belvitia.lelstudent.entity.ReadDetailData;
import com.belvitia.lelstudent.entity.ShareMedia;
import com.belvitia.lelstudent.entity.ShareMediaInfo;
import com.belvitia.lelstudent.entity.book.ReViewInfo;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.online.ShareInfoBack;
import com.belvitia.lelstudent.utils.CacheBean;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.RatingBar;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.UploadLearn;
import com.belvitia.lelstudent.utils.Utils;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineShareUtils;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 单词跟读
 */
public class ReadWordActivity extends BaseActivity {

    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.ivPrevious)
    ImageView ivPrevious;
    @BindView(R.id.ivPlayContent)
    ImageView ivPlayContent;

    @BindView(R.id.ivPlayRecord)
    ImageView ivPlayRecord;
    @BindView(R.id.ivRecord)
    ImageView ivRecord;
    //    倒计时
    @BindView(R.id.conProgress)
    XCRoundProgressBar conProgress;
    @BindView(R.id.ivStopRecord)
    ImageView ivStopRecord;
    @BindView(R.id.line1)
    VoiceLineView line1;
    @BindView(R.id.line2)
    VoiceLineView line2;
    @BindView(R.id.tvRecordingText)
    TextView tvRecordingText;
    @BindView(R.id.rlRecording)
    RelativeLayout rlRecording;
    //    录音结果
    @BindView(R.id.ivExtOrTry)
    ImageView ivExtOrTry;
    @BindView(R.id.rbStarResult)
    RatingBar rbStarResult;
    @BindView(R.id.xcpRWfluentProgress)
    XCRoundProgressBar xcpRWfluentProgress;
    @BindView(R.id.xcpRWpreciseProgress)
    XCRoundProgressBar xcpRWpreciseProgress;
    @BindView(R.id.xcpRWcompProgress)
    XCRoundProgressBar xcpRWcompProgress;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.rlResult)
    RelativeLayout rlResult;
    @BindView(R.id.tvContentEng)
    TextView tvContentEng;
    @BindView(R.id.ivFinger)
    ImageView ivFinger;
    @BindView(R.id.rpProgressPlayVoice)
    RoundPro rpProgressPlayVoice;
    @BindView(R.id.rpProgressPlayRecord)
    RoundPro rpProgressPlayRecord;
    @BindView(R.id.tvPage)
    TextView tvPage;
    @BindView(R.id.rlContentAll)
    RelativeLayout rlContentAll;
    @BindView(R.id.ivReadWordShare)
    ImageView ivReadWordShare;
    @BindView(R.id.ivReadWordTips)
    ImageView ivReadWordTips;
    @BindView(R.id.llCommonShowshareFriend)
    LinearLayout llCommonShowshareFriend;
    @BindView(R.id.llCommonShowshareAll)
    LinearLayout llCommonShowshareAll;
    @BindView(R.id.llCommonShowshareFb)
    LinearLayout llCommonShowshareFb;
    @BindView(R.id.llCommonShowSaveAll)
    LinearLayout llCommonShowSaveAll;
    @BindView(R.id.rlCommonShowWechartBg)
    RelativeLayout rlCommonShowWechartBg;
    @BindView(R.id.tvGameCommonShowWC)
    TextView tvGameCommonShowWC;
    @BindView(R.id.control)
    LinearLayout control;
    @BindView(R.id.ivTeacherWordBack)
    ImageView ivTeacherWordBack;
    Context context;
    /**
     * Words from the intent extra reViewList. position indexes this list, and out is the entry at
     * position, refreshed by getData.
     */
    private List<ReViewInfo> outList;
    private int position = 0;
    private ReViewInfo out;
    /**
     * A successful share upload sets this to 1, and setStarShow moves 1 to 2 when a new score
     * arrives; at 2 the share button uploads again instead of reusing shareInfoBack.
     */
    private int isChangeRecoce;//0:未分享 1:已上传分享 2:上传后重新录音
    /**
     * Elapsed recording time in ms, advanced by 50 on each START_RECORD_TIME tick; playRecord
     * resets it to 0 before every take.
     */
    private  int progress;
    private AudioPlayCommon common;
    private Typeface typeface;
    private String wordEng="";
    /**
     * While true, the start and evaluation callbacks return early, so a cancelled take leaves no
     * result. playRecord clears it; destroyRecord and the end of playback set it. stopRecordFocus
     * shows its waiting dialog only while it is false.
     */
    private boolean isFocueRecord;
    private static final int START_RECORD_TIME = 0;
    private static final int START_PLAY_AUDIO = 1;
    /**
     * Elapsed playback time in ms, advanced by 50 per START_PLAY_AUDIO tick and compared with
     * timeTotal.
     */
    private int playAudioPro = 0;//播放声音

   /**
    * Created without a looper argument, the Handler binds to the thread that builds the activity,
    * so both tick loops and their view updates run on the UI thread.
    */
   private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_RECORD_TIME:
                    // With timeTotal 1000 the cap is 5000 ms, so at progress 2500 the ring shows
                    // 50. After 100 ticks the else branch stops the take. progress is bumped after
                    // the check, so it ends at 50 rather than 0 until playRecord resets it.
                    conProgress.setProgress(progress * 100 / (timeTotal+4000 ));
                    if (progress<timeTotal+4000) {
                        mHandler.sendEmptyMessageDelayed(START_RECORD_TIME, 50);
                    } else {
                        mHandler.removeMessages(START_RECORD_TIME);
                        stopRecordFocus();
                        progress=0;
                    }
                    progress = progress + 50;
                    break;
                case START_PLAY_AUDIO://播放当前句子声音
                    // Integer percent, e.g. 600 of 1200 ms gives 50. isClickVoice picks the ring:
                    // the reference-voice ring or the learner-recording ring.
                    int i = playAudioPro * 100 / timeTotal;
                    if (isClickVoice){
                        rpProgressPlayVoice.setProgress(i);
                    }else {
                        rpProgressPlayRecord.setProgress(i);
                    }
                    if (playAudioPro < timeTotal) {
                        mHandler.sendEmptyMessageDelayed(START_PLAY_AUDIO, 50);
                        playAudioPro = playAudioPro + 50;
                        LogUtil.e("teacherword_TAG", "进度：" + i + "=== 总进度：" + timeTotal);
                    } else {

                        // Once elapsed time reaches the clip length the loop ends. isFocueRecord
                        // is set first, so stopRecordFocus skips its loading dialog and any
                        // pending evaluation result is ignored.
                        mHandler.removeMessages(START_PLAY_AUDIO);
                        isFocueRecord=true;
                        stopRecordFocus();
                        playAudioPro = 0;
                        if (isClickVoice){
                            rpProgressPlayVoice.setProgress(0L);
                        }else {
                            rpProgressPlayRecord.setProgress(0L);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Duration in ms of the clip last prepared by mediaPlayer, set in the prepared listener. It is
     * the divisor for the play ring and also sets the recording cap and the VAD interval, so
     * recording length follows whichever clip played last.
     */
    private int timeTotal;
    private String evaText;
    private MediaPlayer mediaPlayer;
    private String audioUrl;
    private boolean isClickVoice;
    private UploadLearn uploadLearn;
    private ReadDetailData readDetailData;
    private IWXAPI api;
    private OnLineShareUtils utils;
    /**
     * Result of the last successful share upload; null until then, and reused on later share taps
     * unless isChangeRecoce is 2.
     */
    private ShareInfoBack shareInfoBack;
    /**
     * Base directory from the intent extra recoedLocalPath. Takes are stored in its record_files
     * folder as getVoiceName of the replaceLetter-processed word plus _ise.mp3.
     */
    private String localPath;

    /**
     * Ends a take by hand or on time-out. If isFocueRecord is false the result is still wanted, so
     * a loading dialog covers the wait until the evaluation callback dismisses it.
     */
    private void stopRecordFocus() {
        if (isFocueRecord==false) showLoading(getString(R.string.read_deil_vertical_follow_reading));
        showRecording(false);
        mHandler.removeMessages(START_RECORD_TIME);
        stopRecord();
        if (readDetailData==null){
            return;
        }
    }

    /*展示评测结果*/
    private void setStarShow(TAIOralEvaluationRet ret) {
        // A new score after an upload makes the uploaded share stale, so the next share tap
        // uploads again.
        if (isChangeRecoce == 1) {
            isChangeRecoce = 2;//重新录音了
        }
        // The score is truncated to int and stored on out, which is what later marks this word as
        // evaluated for ShareRecord.
        tvScore.setText("" + (int) ret.suggestedScore);
        // Completion and fluency are multiplied by 100 and truncated, e.g. 0.874 gives 87.
        // Accuracy is used as returned. Each value becomes 0 when it is not positive.
        xcpRWcompProgress.setProgress(((int) (ret.pronCompletion * 100) > 0) ? ((int) (ret.pronCompletion * 100)) : 0);
        xcpRWfluentProgress.setProgress(((int) (ret.pronFluency * 100) > 0) ? ((int) (ret.pronFluency * 100)) : 0);
        xcpRWpreciseProgress.setProgress(((int) (ret.pronAccuracy) > 0) ? ((int) (ret.pronAccuracy)) : 0);
        out.setScore((int) ret.suggestedScore);//设置分数
        // Bands: below 30 gives zero stars, 30 to 59 one, 60 to 89 two, and 90 or more three; the
        // try-again image covers both lower bands. A score of 75 gives two stars, the goodjob
        // image and fanHappyGood.mp3 below.
        if (ret.suggestedScore < 30) {
            rbStarResult.setStar(0f);
            ivExtOrTry.setImageResource(R.mipmap.tryagainpic);
        } else if (ret.suggestedScore < 60) {
            rbStarResult.setStar(1f);
            ivExtOrTry.setImageResource(R.mipmap.tryagainpic);
        } else if (ret.suggestedScore < 90) {
            rbStarResult.setStar(2f);
            ivExtOrTry.setImageResource(R.mipmap.goodjob);
        } else {
            rbStarResult.setStar(3f);
            ivExtOrTry.setImageResource(R.mipmap.excellent);
        }
        rlResult.setVisibility(View.VISIBLE);
        if (ret.suggestedScore < 60) {
            common.PlayMedia("gameflipfail.mp3", true);
        } else if (ret.suggestedScore < 90) {
            common.PlayMedia("fanHappyGood.mp3", true);
        } else {
            common.PlayMedia("gameflipsuccess.mp3", true);
        }
    }

 /**
  * Acts only while the SDK reports recording, so repeated calls do nothing once recording has
  * stopped. The callback hides the result and recording panels and shows the record button.
  */
 private void stopRecord() {
     if (oral!=null&&oral.isRecording())oral.stopRecordAndEvaluation(e -> {
          rlResult.setVisibility(View.INVISIBLE);
          rlRecording.setVisibility(View.INVISIBLE);
          ivPlayRecord.setVisibility(View.VISIBLE);
          LogUtil.e("ACTION_UP","结束语音评测"+e.code);

      });
  }
  /**
   * Cancels a take. It drops the time-out ticks and any loading dialog, and it sets isFocueRecord
   * in the same UI-thread pass, so evaluation callbacks queued later return before saving a score.
   */
  private void destroyRecord() {  rlResult.setVisibility(View.INVISIBLE);  dismissLoading(); mHandler.removeMessages(START_RECORD_TIME); stopRecord();  isFocueRecord=true;}


    /*录音*/
    private TAIOralEvaluation oral;
    private TAIOralEvaluationParam paramZL;

    /*录音并评测*/
    private void playRecord() {
        if (rlResult.getVisibility()==View.VISIBLE){
            rlResult.setVisibility(View.GONE);
        }
        if (oral==null){
            oral = new TAIOralEvaluation();
        }
        progress=0;
        evaText=wordEng;
        LogUtil.e("智聆评测内容",evaText);
        // Clearing the flag here is what lets this take's callbacks through.
        isFocueRecord=false;

        // Must run after oral exists and after evaText is set, because it reads evaText and calls
        // oral.setRecorderParam.
        setParamsZL();
        oral.startRecordAndEvaluation(paramZL, e -> {
                    if (e.code != 0) {
                        ToastUtils.showShort(context, getString(R.string.read_deil_vertical_test_renew));
                    }
                    // If the take was cancelled before the start callback arrives, nothing is
                    // shown and no timer starts.
                    runOnUiThread(()->{
                                if (isFocueRecord)return;
                                if (e.code == 0) {
                                    LogUtil.e("智聆评测", "开始评测中");
                                    showRecording(true);
                                    String savePath = localPath + "/record_files/" +getVoiceName(StringTUtils.replaceLetter(out.getReViewStr())) + "_ise.mp3";
                                    // The previous take's file is deleted before recording,
                                    // because onEvaluationData writes audio chunks into this same
                                    // path.
                                    Utils.deleteDir(new File(savePath));
                                    mHandler.sendEmptyMessage(START_RECORD_TIME);
                                } else {
                                    recordAgain();
                                    LogUtil.e("智聆评测", "评测失败" + e.code);
                                }
                            }
                    );

                }
        );
        // The same name that initData looks for when it reattaches takes from earlier sessions.
        final String recordFileName = getVoiceName(StringTUtils.replaceLetter(out.getReViewStr())) + "_ise.mp3";
        oral.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEvaluationData(TAIOralEvaluationData taiOralEvaluationData, TAIOralEvaluationRet taiOralEvaluationRet, TAIError taiError) {
                //  录音文件  taiOralEvaluationData.audio
                byte[] audio = taiOralEvaluationData.audio;
                // Each delivered chunk is written under recordFileName before the isFocueRecord
                // check, so chunks of a cancelled take are still written.
                WordCardActivity.writeFileToSDCard(audio, localPath + "/record_files/", recordFileName, true, false);

                runOnUiThread(()->{

                            // Only the packet flagged bEnd carries the final result; earlier
                            // packets only add audio.
                            if (taiOralEvaluationData.bEnd) {

                                if (isFocueRecord)return;
                                dismissLoading();
                                if (taiError.code != 0) {
                                    recordAgain();
                                    common.PlayMedia("gameflipfail.mp3",true);
                                } else if (taiOralEvaluationData.bEnd && taiOralEvaluationRet != null) {
                                    // The stored path lets ivRecord replay the take and lets
                                    // ShareRecord include it in an upload.
                                    outList.get(position).setLocalRecord(localPath + "/record_files/" + getVoiceName(StringTUtils.replaceLetter(out.getReViewStr())) + "_ise.mp3");
                                    ivRecord.setImageResource(R.mipmap.readword_record_play);
                                    if (!isFocueRecord){
                                        setStarShow(taiOralEvaluationRet);
                                        //  上传
                                        if (readDetailData != null && readDetailData.getBook() != null) {
                                            // Sent only when book data is present; the 2 and the
                                            // empty strings are passed to UplaodInfo as they are.
                                            uploadLearn.UplaodInfo(readDetailData.getBook().getBookId(),readDetailData.getModuleCode(),"","",2,readDetailData.getTemplateCode(),(int) taiOralEvaluationRet.suggestedScore);
                                        }
                                    }
                                    LogUtil.e("TeacherWordActivity", "语音评测分数" + taiOralEvaluationRet.suggestedScore);
                                }
                            }
                        }
                );
            }
            @Override
            public void onFinalEvaluationData(TAIOralEvaluationData taiOralEvaluationData, TAIOralEvaluationRet taiOralEvaluationRet, TAIError taiError) {
            }
            @Override
            public void onVolumeChanged(int i) {
                LogUtil.e("智聆volum讯飞volume:", "声音大小：" + i);
                // The raw volume is scaled by 8 for both waveform views, on the UI thread.
                runOnUiThread(() -> { line1.setVolume(i * 8);line2.setVolume(i * 8); });
            }
            @Override
            public void onEndOfSpeech(boolean b) {
            }
        });
    }
    //    展示录音波形
    private void showRecording(boolean isRecording) {
        // Switches between the recording view and the idle view. ivPlayRecord is disabled while
        // recording, so a second take cannot start through it.
        if (isRecording) {
            ivPlayRecord.setImageResource(R.mipmap.teaword_record_star_un);
            ivPlayRecord.setEnabled(false);
            rlRecording.setVisibility(View.VISIBLE);
            FragmentChoseUtils.setTextSizes(wordEng, tvRecordingText, context);
            tvRecordingText.setText(wordEng);
            tvRecordingText.setVisibility(View.VISIBLE);
            tvContentEng.setVisibility(View.GONE);
            ivReadWordTips.setImageResource(R.mipmap.readwordtips1);
        } else {
            ivPlayRecord.setImageResource(R.mipmap.readword_record_star);
            ivPlayRecord.setEnabled(true);
            rlRecording.setVisibility(View.INVISIBLE);
            tvRecordingText.setVisibility(View.GONE);
            tvContentEng.setVisibility(View.VISIBLE);
            ivReadWordTips.setImageResource(R.mipmap.readwordtips);
        }
    }
    //    请重新跟读
    private void recordAgain() {
        // Resets to the idle view, drops the loading dialog and asks the learner to read again.
        showRecording(false);
        dismissLoading();
        ToastUtils.showShort(context,getString(R.string.read_deil_vertical_test_renew));
    }

    /*智聆参数*/
    private void setParamsZL() {
        // A fresh parameter object with a new random session id is built for every take.
        paramZL = new TAIOralEvaluationParam();
        paramZL.context = context; //context
        paramZL.sessionId = UUID.randomUUID().toString();//uuid
        paramZL.appId = "YOUR_APP_ID";//智聆口语评测appId
        paramZL.soeAppId = "default";// "default"
        paramZL.secretId = "YOUR_SECRET_ID";//secid
        paramZL.secretKey = "YOUR_SECRET_KEY";//seckey
        paramZL.token = "";
        // Text with no space is scored as a single word (mode 0). Text with spaces is a sentence
        // (1), or a paragraph (2) when StringTUtils.getCountBlank returns more than 8.
        int evalMode = 0;
        if (evaText.contains(" ")) {
            int countBlank = StringTUtils.getCountBlank(evaText);
            if (countBlank > 8) {//段落
                evalMode = 2;
            } else {//句子
                evalMode = 1;
            }
        }
        paramZL.workMode = 0;//评测模式，1:流式评测（实时返回评测结果），0:非流式评测
        paramZL.evalMode = evalMode;//评测类型，0:单词，1:句子，2:段落
        paramZL.storageMode = 1;//声音保存方式，0:不保留，1:保留
        paramZL.fileType = 3;//文件类型
        paramZL.serverType = 0;// 服务类型
        paramZL.textMode = 0;//原文格式，0:纯文本，1:ssml
        paramZL.scoreCoeff = Double.parseDouble("1.0");
        paramZL.refText = StringTUtils.replaceLetter(evaText);

        // workMode is fixed at 0 just above, so only this branch runs: timeout 5 and 5 retries.
        if (paramZL.workMode == 0) {
            paramZL.timeout = 5;
            paramZL.retryTimes = 5;
        } else {
            paramZL.timeout = 30;
            paramZL.retryTimes = 0;
        }
        // The recorder sends 1024-byte fragments with voice activity detection. Its interval
        // matches the Handler's recording cap of timeTotal plus 4000.
        TAIRecorderParam tp = new TAIRecorderParam();
        tp.fragSize = 1024;
        tp.fragEnable = true;
        tp.vadEnable = true;
        tp.vadInterval = timeTotal + 4000;
        oral.setRecorderParam(tp);
    }

    /**
     * Stops and resets the shared player before loading the new source, so only one clip plays at
     * a time. Local takes are prepared synchronously; URLs use prepareAsync, whose completion
     * reaches the prepared listener from setListener. Load errors are only logged.
     */
    private void playContent(String audioUrl,boolean isLocal) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(audioUrl);
            if (isLocal){
                mediaPlayer.prepare();
            }else {
                mediaPlayer.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_word);
        ButterKnife.bind(this);
        context=this;
        initView();
        initData();
        setListener();
    }
    private void initView() {
        // Loads the English font from assets once, for the word text.
        typeface=Typeface.createFromAsset(context.getAssets(), "fonts/AvantGardeLT-Demi.ttf");
        tvContentEng.setTypeface(typeface);//英文字体
        mediaPlayer=new MediaPlayer();
        common=new AudioPlayCommon(context);
        uploadLearn=new UploadLearn(null,context);
    }

    /**
     * Reads the intent extras, reattaches saved takes, and shows the first word.
     */
    private void initData() {
        localPath=getIntent().getStringExtra("recoedLocalPath");
        outList = (List<ReViewInfo>) getIntent().getSerializableExtra("reViewList");
        readDetailData = (ReadDetailData) getIntent().getSerializableExtra("ReadDetailDataChild");
        List<String> fileNames = StringTUtils.fileFind(localPath,"record_files");
        // With no words the screen shows an error and closes; the early return keeps getData off
        // an empty list.
        if (outList==null||outList.size()==0){
            ToastUtils.showShort(context,getString(R.string.msg_data_error));
            finish();
            return;
        }

        // Reattaches recordings left from earlier sessions. A word counts as recorded only if its
        // expected file name (the name a take is saved under, after replaceLetter) is among those
        // found under record_files.
        for (int i = 0; i < outList.size(); i++) {
            String addPath = localPath + "/record_files/" + getVoiceName(StringTUtils.replaceLetter(outList.get(i).getReViewStr())) + "_ise.mp3";
            if (fileNames.contains(addPath)){
                outList.get(i).setLocalRecord(addPath);
            }
        }
        // No share upload has happened yet on this screen.
        isChangeRecoce=0;
        getData(position);
    }
    /**
     * Shows the word at position with its page label, e.g. 3/10, and auto-plays its reference
     * audio.
     */
    private void getData(int position) {
        out = outList.get(position);//单词信息
        if (out==null){return;}
        audioUrl = out.getVoiceName();
        wordEng=out.getReViewStr();
        FragmentChoseUtils.setTextSizes(wordEng,tvContentEng, context);
        tvContentEng.setText(wordEng);
        tvPage.setText((position+1)+"/"+outList.size());
        // Routes the play ring to the reference-voice ring.
        isClickVoice=true;
        playContent(audioUrl,false);
        // The replay button shows whether this word already has a saved take.
        if (TextUtils.isEmpty(outList.get(position).getLocalRecord())){
            ivRecord.setImageResource(R.mipmap.teaword_record_stop);
        }else {
            ivRecord.setImageResource(R.mipmap.readword_record_play);
        }
    }
    /**
     * Caps file names at 80 characters: a 100-character sentence keeps its first 80, and shorter
     * text is unchanged.
     */
    private String getVoiceName(String outInfo) {
        String voiceName = outInfo;
        if (outInfo.length()>80)voiceName=voiceName.substring(0,80);
        return voiceName;
    }
    private void setListener() {
        // On prepare, the clip duration in ms becomes timeTotal, playback starts, and the
        // play-ring tick loop begins.
        mediaPlayer.setOnPreparedListener(mp1 -> {
            timeTotal =mp1.getDuration();
            mediaPlayer.start();
            mHandler.sendEmptyMessage(START_PLAY_AUDIO);
        });

        mediaPlayer.setOnCompletionListener(mp -> {
        });
        // The share button is disabled here and re-enabled by a panel button, an upload result, a
        // cancelled dialog, or an empty list.
        ivReadWordShare.setOnClickListener(v -> {
            if (readDetailData==null)return;
            ivReadWordShare.setEnabled(false);
            if (shareInfoBack!=null){
                if (isChangeRecoce==2){//需要重新上传
                    ShareRecord();
                }else {
                    ShowImformationUtils();
                }
            }else {
                ShareRecord();
            }
        });
        llCommonShowshareFriend.setOnClickListener(v -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            ivReadWordShare.setEnabled(true);
           // The boolean passed here is true; the moments/all handler below passes false. Both
           // pass 6. A share failure only shows a toast.
           utils.ShareInfomation(true,shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()),api,getString(R.string.read_deil_vertical_share_title),6,new OnLineShareUtils.OnLineShareCallBack() {
               @Override
               public void onSuccess(ShareInfoBack shareInfoBack) {
               }
               @Override
               public void onError(String e) {
                   ToastUtils.showShort(context,getString(R.string.msg_error_share));
               }
           });
        });
        llCommonShowshareAll.setOnClickListener(v -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            ivReadWordShare.setEnabled(true);
            utils.ShareInfomation(false,shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()),api,getString(R.string.read_deil_vertical_share_title), 6,new OnLineShareUtils.OnLineShareCallBack() {
                @Override
                public void onSuccess(ShareInfoBack shareInfoBack) {

                }
                @Override
                public void onError(String e) {
                    ToastUtils.showShort(context,getString(R.string.msg_error_share));
                }
            });
        });
        llCommonShowshareFb.setOnClickListener(v -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            ivReadWordShare.setEnabled(true);
            // The Fb entry uses an overload without a WeChat API or callback.
            utils.ShareInfomation(shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()),getString(R.string.read_deil_vertical_share_title),6);
        });
        // Closes the share panel without sharing.
        tvGameCommonShowWC.setOnClickListener(v -> { ivReadWordShare.setEnabled(true); rlCommonShowWechartBg.setVisibility(View.GONE);});
    }

    @OnClick({R.id.ivTeacherWordBack, R.id.rlContentAll, R.id.ivStopRecord, R.id.rlResult, R.id.ivPrevious, R.id.ivPlayRecord, R.id.ivRecord, R.id.ivNext, R.id.ivPlayContent})
       public void onViewClicked(View view) {
           switch (view.getId()) {
               case R.id.ivTeacherWordBack:
                   finish();
                   break;
               // Consumes taps on the content area with no action.
               case R.id.rlContentAll:
                   break;
               case R.id.rlResult:
                   rlResult.setVisibility(View.GONE);
                   break;
               case R.id.ivStopRecord:
                   stopRecordFocus();
                   break;
               case R.id.ivPrevious:
                   prevPage();
                   break;
               case R.id.ivPlayRecord:
                   // Ends any playback ring and stops the player before a new take starts.
                   resetProgress();
                   if (mediaPlayer!=null&&mediaPlayer.isPlaying())  mediaPlayer.stop();
                   playRecord();
                   break;
               case R.id.ivRecord:
                   // Replays the learner's saved take. Any take in progress is cancelled first,
                   // and the ring shown is the recording ring.
                   resetProgress();
                   isClickVoice=false;
                   destroyRecord();
                   showRecording(false);
                   if (TextUtils.isEmpty(outList.get(position).getLocalRecord())){
                       ToastUtils.showShort(context,getString(R.string.msg_please_complete_record));
                   }else {
                       playContent(outList.get(position).getLocalRecord(),true);
                   }
                   break;
               case R.id.ivNext:
                   nextPage();
                   break;
               case R.id.ivPlayContent:
                   // Replays the reference audio and cancels any take in progress.
                   resetProgress();
                   isClickVoice=true;
                   playContent(audioUrl,false);
                   destroyRecord();
                   showRecording(false);
                   break;
           }
       }
    /*上一个*/
    private void prevPage() {
        resetProgress();
        if (outList==null) {return; }
        if (position > 0) {
            position--;
        } else {
            position = outList.size() - 1;
        }
        getData(position);
        destroyRecord();
    }

    /*下一页*/
    private void nextPage() {
        if (outList==null) {return;}
        resetProgress();
        if (position < outList.size() - 1) {
            position++;
        } else {
            position = 0;
        }
        getData(position);
        destroyRecord();
    }

    /**
     * Builds the share payload with fixed module type "31" and code "T030". Words scored -1 are
     * skipped and their 1-based numbers collected: with 5 words where 2 and 4 are unscored,
     * noRecord is "2 4 " and positionIndex is 3. mediaRecords stays in the same order as
     * shareMedias.
     */
    private void ShareRecord() {
        if (utils==null)utils=new OnLineShareUtils(context);
        ShareMediaInfo shareMediaInfo = new ShareMediaInfo();
        if (readDetailData.getBook()!=null)shareMediaInfo.setBookId( readDetailData.getBook().getBookId());
        shareMediaInfo.setModuleId(String.valueOf(readDetailData.getModuleId()));
        shareMediaInfo.setModuleType("31");
        shareMediaInfo.setModuleCode("T030");
        List<ShareMedia> shareMedias = new ArrayList<>();
        List<String> mediaRecords = new ArrayList<>();
        int positionIndex=0;
        String noRecord="";
        for (int i = 0; i < outList.size(); i++) {
            ShareMedia shareMedia = new ShareMedia();
            ReViewInfo out = outList.get(i);
            if (out.getScore() == -1) { //没有评测成绩
                noRecord = noRecord + (i + 1) + " ";
            } else {
                shareMedia.setSocre(out.getScore());
                positionIndex++;
                mediaRecords.add(out.getLocalRecord());
                shareMedia.setChName(out.getReViewStr());
                shareMedia.setEnName(out.getReViewStr());
                shareMedia.setModuleType("31");
                shareMedias.add(shareMedia);
            }
        }
        // Nothing scored means nothing to share, so the button is re-enabled and no upload starts.
        if (positionIndex==0) {
            ToastUtils.showShort(context, getString(R.string.msg_error_share_no_record));
            ivReadWordShare.setEnabled(true);
            return;
        }
        // Some words are unscored: a dialog lists them, confirming uploads the scored ones, and
        // cancelling re-enables the button.
        if (positionIndex<outList.size()){//部分句子没有录音
            new CommomDialogText(context,R.style.dialog,noRecord+getString(R.string.msg_error_title_share_no_record), (dialog1, confirm) -> {
                dialog1.dismiss();
                if (confirm ){
                    shareMediaInfo.setList(shareMedias);
                    UpInfo(shareMediaInfo,mediaRecords);
                }else {
                    ivReadWordShare.setEnabled(true);
                }
            }).show();
        }else {
            shareMediaInfo.setList(shareMedias);
            UpInfo(shareMediaInfo,mediaRecords);
        }
    }

    /**
     * Uploads the take files with the payload behind a loading dialog. On success the book cover
     * and name are attached and the result is kept for later share taps.
     */
    private void UpInfo(ShareMediaInfo s,List<String> localPaths){
        showLoading(getString(R.string.msg_share_uploading));
        utils.ShowMediaService(localPaths,s, new OnLineShareUtils.OnLineShareCallBack() {
            @Override
            public void onSuccess(ShareInfoBack shareInfoBack) {
                ivReadWordShare.setEnabled(true);
                dismissLoading();
                if (readDetailData.getBook()!=null){
                    shareInfoBack.setMediaPath(readDetailData.getBook().getBookCoverUrl());//封面
                    shareInfoBack.setBookName(readDetailData.getBook().getBookName());
                }
                shareInfoBack.setPicture(true);
                // Marks the share as uploaded; a new score later moves this to 2.
                isChangeRecoce=1;
                ReadWordActivity.this.shareInfoBack=shareInfoBack;
                ShowImformationUtils();
            }

            @Override
            public void onError(String e) {
                ivReadWordShare.setEnabled(true);
                dismissLoading();
            }
        });
    }

    /**
     * Hides the save option, shows the share panel, and creates the WeChat API object on first use
     * only.
     */
    private void ShowImformationUtils() {
        llCommonShowSaveAll.setVisibility(View.GONE);
        rlCommonShowWechartBg.setVisibility(View.VISIBLE);
        if (api==null)   api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID", false);
    }

    /**
     * Clears only the playback loop and both rings, and only when a tick is pending; the recording
     * timer is left alone.
     */
    private void resetProgress() {
        if (mHandler.hasMessages(START_PLAY_AUDIO)){
            playAudioPro=0;
            mHandler.removeMessages(START_PLAY_AUDIO);
            rpProgressPlayRecord.setProgress(0L);
            rpProgressPlayVoice.setProgress(0L);
            LogUtil.e("resetProgress","resetProgress == "+ playAudioPro);
        }
    }

    @Override
    protected void onDestroy() {
        destroyRecord();
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        common.DestroyUtils();
        if (mediaPlayer.isPlaying())mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer=null;
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 335;
    }
 }
