/*
 * Runs a flashcard practice screen: it shows a list of words one card at a time, plays each word's
 * audio, records the learner saying it, scores the recording through the oral evaluation SDK and
 * can upload the scored cards for sharing. Once the permission check passes, initView, initData
 * and setListener run; initData picks the card list and local folder and restores earlier
 * recordings, then getData fills in one card. playRecord starts an evaluation whose listener
 * writes audio fragments to disk and shows the score. mHandler runs two 50 ms progress timers that
 * share timeTotal. Sharing goes ShareRecord, then UpInfo, then ShowImformationUtils, which opens
 * the share panel.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseUploadActivity;
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity;
import com.belvitia.lelstudent.entity.ShareMedia;
import com.belvitia.lelstudent.entity.ShareMediaInfo;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.online.ShareInfoBack;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.CacheBean;
import com.belvitia.lelstudent.utils.ExtKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.Utils;
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineShareUtils;
import com.belvitia.lelstudent.utils.onlinelesson.ReportReadInfo;
import com.belvitia.lelstudent.utils.spark.WindowUtil;
import com.belvitia.lelstudent.utils.upload.UploadUtil;
import com.belvitia.lelstudent.utils.upload.UploadUtilKt;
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

import org.json.JSONException;

public class TeacherWordActivity extends BaseUploadActivity {
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R.id.iv_teacher_word_back)
    ImageView ivTeacherWordBack;
    @BindView(R.id.iv_teacher_word_share)
    ImageView ivTeacherWordShare;
    @BindView(R.id.tv_teacher_word_titles)
    TextView tvTeacherWordTitles;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.tv_content_eng)
    TextView tvContentEng;
    @BindView(R.id.tv_content_chi)
    TextView tvContentChi;
    @BindView(R.id.iv_content_img)
    ImageView ivContentImg;
    @BindView(R.id.rl_content_word)
    RelativeLayout rlContentWord;
    @BindView(R.id.rl_content_all)
    RelativeLayout rlContentAll;
    @BindView(R.id.control)
    LinearLayout control;
    @BindView(R.id.iv_previous)
    ImageView ivPrevious;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_play_record)
    ImageView ivPlayRecord;
    @BindView(R.id.iv_stop_record)
    ImageView ivStopRecord;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.iv_play_content)
    ImageView ivPlayContent;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.iv_ext_or_try)
    ImageView ivExtOrTry;
    @BindView(R.id.star_one)
    ImageView starOne;
    @BindView(R.id.star_two)
    ImageView starTwo;
    @BindView(R.id.star_three)
    ImageView starThree;
    @BindView(R.id.rlScore)
    RelativeLayout rlScore;
    @BindView(R.id.rl_result)
    RelativeLayout rlResult;
    @BindView(com.lihang.R.id.line1)
    VoiceLineView line1;
    @BindView(R.id.line2)
    VoiceLineView line2;
    @BindView(R.id.rp_progress_play_record)
    RoundPro rpProgressPlayRecord;
    @BindView(R.id.rl_recording)
    RelativeLayout rlRecording;
    @BindView(R.id.rp_progress_play_voice)
    RoundPro rpProgressPlayVoice;
    @BindView(R.id.ivFinger)
    ImageView ivFinger;
    @BindView(R.id.ll_common_show_saveAll)
    LinearLayout llCommonShowSaveAll;
    @BindView(R.id.tvGameCommonShowWC)
    TextView tvGameCommonShowWC;
    @BindView(R.id.llCommonShowshareAll)
    LinearLayout llCommonShowshareAll;
    @BindView(R.id.llCommonShowshareFb)
    LinearLayout llCommonShowshareFb;
    @BindView(R.id.llCommonShowshareFriend)
    LinearLayout llCommonShowshareFriend;
    @BindView(R.id.rlCommonShowWechartBg)
    RelativeLayout rlCommonShowWechartBg;

    @BindView(R.id.con_progress)
    XCRoundProgressBar conProgress;

    private String moduleId;
    /**
     * Folder for this module, built by initData as the download root plus "LELstudentUnit", then
     * book name (or module id), then module id; recordings sit under its "recordPtah" subfolder as
     * "<index>_ise.mp3".
     */
    private String localPath;
    /**
     * Cards of the module; stays null when initData never ran or found no source, which
     * onViewClicked, prevPage and nextPage check for.
     */
    private List<TemplateOutList> outList;
    private TAIOralEvaluationParam paramZL;
    Context context;
    private Typeface typeface;
    /**
     * Duration in ms of the audio last prepared by the MediaPlayer, set in the OnPreparedListener.
     * It scales the playback ring and also sets the recording budget (timeTotal + 4000 ms) for
     * both the record timer and the VAD interval, so the record window depends on whichever clip
     * was prepared last.
     */
    private int timeTotal;
    private MediaPlayer mediaPlayer;
    private static final int START_RECORD_TIME = 0;
    private static final int START_PLAY_AUDIO = 1;
    private String modeCode;
    private String audioUrl;
    private boolean isFocueRecord;  //焦点丢失时 停止计时器
    private int position = 0;
    /**
     * True while the card shows its text; the rl_content_all tap flips it, and getData sets it
     * back to true for each new card.
     */
    private boolean isHide = true;
    private AudioPlayCommon common;
    //语音评测
    private TAIOralEvaluation oral;
    //语音评测内容
    private String evaText;
    private String wordEng = "";
    /**
     * Chooses which ring the START_PLAY_AUDIO ticks drive: true for the word audio ring, false for
     * the learner's own recording ring.
     */
    private boolean isClickVoice;
    private String decZipToFile;
    private IWXAPI api;
    private OnLineShareUtils utils;
    private String pathVoice;
    private ShareInfoBack shareInfoBack;
    /**
     * Share state: 0 until an upload succeeds, 1 right after UpInfo stores a share result, 2 once
     * a new score arrives after that. In state 2 the share button uploads again instead of reusing
     * shareInfoBack.
     */
    private int isChangeRecoce;
    /**
     * Elapsed ms of the record timer and of the playback ring; each tick adds 50.
     */
    private int progress = 0, playAudioPro = 0;
    UploadUtil uploadUtil = UploadUtilKt.createUploadUtil(this);

    /**
     * Both timers repost themselves every 50 ms on the main thread until their total is reached;
     * resetProgress, stopRecordFocus, destroyRecord and onDestroy remove the pending messages to
     * stop them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_RECORD_TIME:
                    // Percent of the record budget. Example: with timeTotal 2000 the budget is
                    // 6000, so at progress 3000 the bar shows 3000*100/6000 = 50.
                    conProgress.setProgress((progress * 100 / (timeTotal + 4000)));
                    // When the budget runs out, recording is stopped as if the user pressed stop,
                    // so the evaluation ends even without input.
                    if (progress < timeTotal + 4000) {
                        mHandler.sendEmptyMessageDelayed(START_RECORD_TIME, 50);
                    } else {
                        mHandler.removeMessages(START_RECORD_TIME);
                        stopRecordFocus();
                        progress = 0;
                    }
                    progress += 50;
                    break;
                case START_PLAY_AUDIO:
                    // Example: for a 1000 ms clip, the ticks give 0, 5, 10 … 100 percent across
                    // about 20 steps.
                    int i = playAudioPro * 100 / timeTotal;
                    if (isClickVoice) {
                        rpProgressPlayVoice.setProgress(i);
                    } else {
                        rpProgressPlayRecord.setProgress(i);
                    }
                    if (playAudioPro < timeTotal) {
                        mHandler.sendEmptyMessageDelayed(START_PLAY_AUDIO, 50);
                        playAudioPro += 50;
                        LogUtil.e("teacherword_TAG", "进度：" + i + "=== 总进度：" + timeTotal);
                    } else {
                        // Playback finished. isFocueRecord is set before stopRecordFocus so that
                        // no "testing" loading dialog appears and any running evaluation callbacks
                        // return early.
                        mHandler.removeMessages(START_PLAY_AUDIO);
                        isFocueRecord = true;
                        stopRecordFocus();
                        playAudioPro = 0;
                        if (isClickVoice) {
                            rpProgressPlayVoice.setProgress(0L);
                        } else {
                            rpProgressPlayRecord.setProgress(0L);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public float getSizeInDp() {
        return 335f;
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_word);
        ButterKnife.bind(this);
        context = TeacherWordActivity.this;
        // Views, data and listeners are only set up once recording and storage permissions are
        // granted; if they are refused, outList and mediaPlayer stay null, and onViewClicked and
        // onDestroy guard against that.
        new GetCheckPermission(info -> {
            if (info.getSuccess()) {
                initView();
                initData();
                setListener();
            }
        }).checkPermission(this, true, "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // Runs after layout, when the width is known: the card container is narrowed to the window
        // width minus the dp_124 dimension if it is wider.
        this.rl_parent.post(() -> {
            float availableWidth = WindowUtil.getWindowWidth(mActivity) - ExtKt.px(mContext, R.dimen.dp_124);
            if (rl_parent.getWidth() > availableWidth) {
                ViewGroup.LayoutParams params = rl_parent.getLayoutParams();
                params.width = (int) availableWidth;
                rl_parent.setLayoutParams(params);
            }
        });
    }

    private void initView() {
        // The English word is drawn in a bundled asset font; the rest keep the default typeface.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/AvantGardeLT-Demi" +
                ".ttf");
        tvContentEng.setTypeface(typeface);
        mediaPlayer = new MediaPlayer();
        common = new AudioPlayCommon(context);

    }

    private void initData() {
        decZipToFile = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit";
        // Cards come from one of two inherited sources; queryTemplateOut takes precedence. With
        // neither, the method returns before outList is set, so the screen stays inert.
        if (queryTemplateOut == null && queryDataOut == null) {
            return;
        }
        if (queryTemplateOut != null) {
            outList = queryTemplateOut.getList();
            modeCode = queryTemplateOut.getModuleCode();
            moduleId = queryTemplateOut.getModuleId();
            String bookName = "";
            // Without a book, the module id stands in as the folder name, so recordings still get
            // a stable path.
            if (book == null) {
                bookName += queryTemplateOut.getModuleId();
            } else {
                bookName = book.getBookName();
            }
            localPath = decZipToFile + "/" + bookName + "/" + queryTemplateOut.getModuleId();
            if (TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())) {
                tvTeacherWordTitles.setText("E-Flashcards");
            } else {
                tvTeacherWordTitles.setText(queryTemplateOut.getQueryTempTitle());
            }
            // A status of 2 sends a read report for this module code.
            if (queryTemplateOut.getStaus() == 2) {
                ReportReadInformation();
            }
        } else if (queryDataOut != null) {
            outList = queryDataOut.getPageOut().getData();
            moduleId = String.valueOf(queryDataOut.getModuleId());
            book = queryDataOut.getBook();
            String bookName = "";
            if (book == null) {
                bookName += queryDataOut.getModuleId();
            } else {
                bookName = book.getBookName();
            }
            localPath = decZipToFile + "/" + bookName + "/" + queryDataOut.getModuleId();
        }
        isChangeRecoce = 0;
        // Lists existing files in the recording folder so that recordings from an earlier session
        // are matched back to their cards.
        List<String> list = StringTUtils.fileFind(localPath, "recordPtah");
        if (outList == null || outList.size() == 0) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            finish();
            return;
        }
        for (int j = 0; j < outList.size(); j++) {
            // Example: for localPath ".../Book/42" and j = 0 the expected file is
            // ".../Book/42/recordPtah/0_ise.mp3"; only cards whose file exists get a path, so the
            // record button shows the play icon for them.
            String s = localPath + "/recordPtah/" + j + "_ise.mp3";
            if (list.contains(s)) {
                outList.get(j).setRecordLoaclPath(s);
            }
        }
        // position starts at 0, so the first card is shown and its audio starts playing.
        getData(position);
    }

    /**
     * Ends recording. isFocueRecord is false during a user-started evaluation, and then a
     * "testing" loading dialog stays up until the final evaluation callback or recordAgain
     * dismisses it.
     */
    private void stopRecordFocus() {
        if (!isFocueRecord) {
            showLoading(getString(R.string.msg_word_testing));
        }
        showRecording(false);
        mHandler.removeMessages(START_RECORD_TIME);
        stopRecord();
    }

    /**
     * Only acts while the SDK is recording, so calling it again or before any recording does
     * nothing. The stop callback hides the result and recording views and shows the record button.
     */
    private void stopRecord() {
        if (null != oral && oral.isRecording()) {
            oral.stopRecordAndEvaluation(error -> {
                rlResult.setVisibility(View.INVISIBLE);
                rlRecording.setVisibility(View.INVISIBLE);
                ivPlayRecord.setVisibility(View.VISIBLE);
                LogUtil.e("ACTION_UP", "结束语音评测" + error.code);
            });
        }
    }
    /**
     * Cancels any running evaluation. Setting isFocueRecord to true makes later callbacks from
     * that evaluation return before they touch the UI, so a score cannot appear on a card the user
     * has moved away from. Used on page changes and before playback.
     */
    private void destroyRecord() {
        rlResult.setVisibility(View.INVISIBLE);
        dismissLoading();
        mHandler.removeMessages(START_RECORD_TIME);
        stopRecord();
        isFocueRecord=true;
    }

    /**
     * Starts a recording and evaluation of the current card's English word. The SDK object is made
     * once and reused, and parameters are rebuilt each time because the text and timeTotal change
     * per card.
     */
    private void playRecord() {
        if (rlResult.getVisibility() == View.VISIBLE) {
            rlResult.setVisibility(View.GONE);
        }
        if (oral == null) {
            oral = new TAIOralEvaluation();
        }
        // The record timer starts from zero at each attempt.
        progress = 0;
        final int recordIndex = position;
        evaText = wordEng;
        LogUtil.e("智聆评测内容", evaText);
        // Cleared so that this evaluation's callbacks are acted on until something sets it again.
        isFocueRecord = false;
        // Must follow the lazy creation above, since setParamsZL sets the recorder parameters on
        // oral.
        setParamsZL();
        oral.startRecordAndEvaluation(paramZL, error -> {
            if (error.code != 0)
                ToastUtils.showShort(context, getString(R.string.read_deil_vertical_test_renew));
            runOnUiThread(() -> {
                if (isFocueRecord) {
                    return;
                }
                if (error.code == 0) {
                    LogUtil.e("智聆评测", "开始评测中");
                    showRecording(true);
                    // Before the timer starts, the recording file of the current card is passed to
                    // Utils.deleteDir, so that a failed or cancelled attempt does not leave the
                    // previous take in place.
                    String s = localPath + "/recordPtah/" + position + "_ise.mp3";
                    File file = new File(s);
                    LogUtil.e("DELETEFILE", s);
                    Utils.deleteDir(file);
                    mHandler.sendEmptyMessage(START_RECORD_TIME);
                } else {
                    recordAgain();
                    LogUtil.e("智聆评测", "评测失败" + error.code);
                }
            });
        });

        // A new listener is set on every start. Its UI callbacks read the current position and
        // isFocueRecord when they run; fragments are written for the index recording began on.
        oral.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEvaluationData(TAIOralEvaluationData audioEvaluationData,
                                         TAIOralEvaluationRet audioEvaluationRet,
                                         TAIError error) {
                // Every audio fragment is written to the card index captured when recording began,
                // not the current position.
                WordCardActivity.writeFileToSDCard(audioEvaluationData.audio, localPath + "/recordPtah/",
                        recordIndex + "_ise.mp3",
                        true,
                        false);
                LogUtil.e("智聆评测", "语音评测结果" + audioEvaluationData.audio + "--" + audioEvaluationData.bEnd + "--" +
                        error.code + "--" + "requestId:" + error.requestId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("localPath", localPath + "/recordPtah/" + position + "_ise.mp3");
                        // bEnd marks the last callback of an evaluation; earlier fragments only
                        // write audio.
                        if (audioEvaluationData.bEnd) {
                            if (isFocueRecord) {
                                return;
                            }
                            dismissLoading();
                            // On an SDK error, the timer stops and the record button is reset with
                            // a retry toast and a fail sound.
                            if (error.code != 0) {
                                mHandler.removeMessages(START_RECORD_TIME);
                                recordAgain();
                                common.PlayMedia("gameflipfail.mp3", true);
                            } else if (audioEvaluationData.bEnd && audioEvaluationRet != null) {
                                // Success: the card now points to its recording file, so iv_record
                                // can play it and ShareRecord can include it.
                                outList.get(position).setRecordLoaclPath(localPath + "/recordPtah/" + position + "_ise.mp3");
                                ivRecord.setImageResource(R.mipmap.teaword_record_play);
                                if (!isFocueRecord) {
                                    setStarShow(audioEvaluationRet);
                                    // Sends the integer score with upload type 2.
                                    UpLoadLearnByTyple(2, (int) audioEvaluationRet.suggestedScore);
                                }
                                LogUtil.e("TeacherWordActivity", "语音评测分数" + audioEvaluationRet.suggestedScore);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFinalEvaluationData(TAIOralEvaluationData audioEvaluationData,
                                              TAIOralEvaluationRet audioEvaluationRet,
                                              TAIError error) {

            }

            @Override
            public void onEndOfSpeech(boolean b) {

            }

            @Override
            public void onVolumeChanged(int i) {

                LogUtil.e("智聆volum讯飞volume:", "声音大小：" + i);
                runOnUiThread(() -> {
                    // The SDK volume is multiplied by 8 before it is passed to both waveform
                    // views.
                    line1.setVolume(i * 8);
                    line2.setVolume(i * 8);
                });
            }
        });
    }

    /**
     * Shows the score and its stars and stores the score as the card's answer string, which
     * ShareRecord later parses. Thresholds: below 30 no stars, 30–59 one, 60–89 two, 90 and up
     * three. Example: 89.9 is shown as "89" (cast) but is compared as 89.9, so it gets two stars,
     * the goodjob image and the fanHappyGood sound.
     */
    private void setStarShow(TAIOralEvaluationRet audioEvaluationRet) {
        // A new score after a share upload marks the uploaded share as out of date (state 2), so
        // the next share tap uploads again.
        if (isChangeRecoce == 1) {
            isChangeRecoce = 2;
        }
        tvScore.setText((int) audioEvaluationRet.suggestedScore + "");
        outList.get(position).setAnswer(((int) audioEvaluationRet.suggestedScore) + "");
        rlResult.setVisibility(View.VISIBLE);
        if (audioEvaluationRet.suggestedScore < 30) {
            starOne.setImageResource(R.mipmap.pic_star_off);
            starTwo.setImageResource(R.mipmap.pic_star_off);
            starThree.setImageResource(R.mipmap.pic_star_off);
            ivExtOrTry.setImageResource(R.mipmap.tryagainpic);
        } else if (audioEvaluationRet.suggestedScore < 60) {
            starOne.setImageResource(R.mipmap.pic_star_on);
            starTwo.setImageResource(R.mipmap.pic_star_off);
            starThree.setImageResource(R.mipmap.pic_star_off);
            ivExtOrTry.setImageResource(R.mipmap.tryagainpic);
        } else if (audioEvaluationRet.suggestedScore < 90) {
            starOne.setImageResource(R.mipmap.pic_star_on);
            starTwo.setImageResource(R.mipmap.pic_star_on);
            starThree.setImageResource(R.mipmap.pic_star_off);
            ivExtOrTry.setImageResource(R.mipmap.goodjob);
        } else {
            starOne.setImageResource(R.mipmap.pic_star_on);
            starTwo.setImageResource(R.mipmap.pic_star_on);
            starThree.setImageResource(R.mipmap.pic_star_on);
            ivExtOrTry.setImageResource(R.mipmap.excellent);
        }
        // Sound thresholds differ from the star ones: anything below 60, one star included, plays
        // the fail sound.
        if (audioEvaluationRet.suggestedScore < 60) {
            common.PlayMedia("gameflipfail.mp3", true);
        } else if (audioEvaluationRet.suggestedScore < 90) {
            common.PlayMedia("fanHappyGood.mp3", true);
        } else {
            common.PlayMedia("gameflipsuccess.mp3", true);
        }

    }

    private void ReportReadInformation() {
        try {
            // On success, the callback sets the REPORT_READ_UPDAPA preference to true; a
            // JSONException while the request is built is only printed.
            new ReportReadInfo().ReportReadInfoUpLoad(StringTUtils.OuterParametersToken(context),
                    modeCode, () -> SharedPrefStuUtils.getInstance(context).putBoolean
                            ("REPORT_READ_UPDAPA", true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Switches between recording (record button greyed and disabled, waveform panel shown) and
     * idle, so a second recording can't start while one runs.
     */
    private void showRecording(boolean isRecording) {
        if (isRecording) {
            ivPlayRecord.setImageResource(R.mipmap.teaword_record_star_un);
            ivPlayRecord.setEnabled(false);
            rlRecording.setVisibility(View.VISIBLE);
        } else {
            ivPlayRecord.setImageResource(R.mipmap.teaword_record_star);
            ivPlayRecord.setEnabled(true);
            rlRecording.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Puts the screen back to idle after a failed evaluation and asks the user to try again.
     */
    private void recordAgain() {
        showRecording(false);
        dismissLoading();
        ToastUtils.showShort(context, getString(R.string.read_deil_vertical_test_renew));
    }

    /**
     * Rebuilds the evaluation parameters for evaText each time; the session id is a fresh random
     * UUID for each attempt.
     */
    private void setParamsZL() {
        // 创建评测参数实例
        paramZL = new TAIOralEvaluationParam();
        // 设置Context，用于获取权限、读取文件等操作
        paramZL.context = context;

        // 随机生成sessionId
        paramZL.sessionId = UUID.randomUUID().toString();
        // 智聆的appId
        paramZL.appId = "YOUR_APP_ID";
        // 智聆的子产品名称
        paramZL.soeAppId = "default";

        paramZL.secretId = "YOUR_SECRET_ID";

        paramZL.secretKey = "YOUR_SECRET_KEY";
        // 设置鉴权token
        paramZL.token = "";

        // 按文本中的空格数选择评测模式：单词 / 句子 / 段落
        int workMode = 0;
        if (evaText.contains(" ")) {
            if(StringTUtils.getCountBlank(evaText) > 8) {
                workMode = 2;
            } else {
                workMode = 1;
            }
        } else {
            workMode = 0;
        }

        paramZL.workMode = 0;
        // The chosen mode goes into evalMode; workMode was fixed to 0 on the line above.
        paramZL.evalMode = workMode;

        // 设置存储模式 1:分片回调给开发者
        paramZL.storageMode = 1; //录音保存方式
        // 音频文件类型
        paramZL.fileType = 3;
        paramZL.serverType = 0;//请求方式

        paramZL.textMode = 0; //是#模式还是默认模式 0：默认 1：音标
        paramZL.scoreCoeff = Double.parseDouble("1.0"); //评分系数
        // The reference text is the card word after StringTUtils.replaceLetter, not the raw text.
        paramZL.refText = StringTUtils.replaceLetter(evaText);
        // 工作模式，流式/非流式，0-流式，1-非流式
        if (0 == paramZL.workMode) {
            // Since workMode is set to 0 above, this branch applies: 5-second timeout with 5
            // retries.
            paramZL.timeout = 5;
            paramZL.retryTimes = 5;
        } else {
            paramZL.timeout = 30;
            paramZL.retryTimes = 0;
        }
        TAIRecorderParam audioRecorderParam = new TAIRecorderParam();
        // 分片大小
        audioRecorderParam.fragSize = 1024;
        audioRecorderParam.fragEnable = true;
        // 设置是否进行VAD检测
        audioRecorderParam.vadEnable = true;
        // 设置识别的最大不间断说话时长
        audioRecorderParam.vadInterval = timeTotal + 4000;
        // 设置录音参数
        oral.setRecorderParam(audioRecorderParam);

    }

    /**
     * Loads a clip into the single shared MediaPlayer; start() is left to the OnPreparedListener
     * set in setListener, which also starts the progress ticks. Local recordings are prepared
     * synchronously and remote word audio asynchronously. An IOException is only printed, and
     * nothing plays.
     */
    private void playContent(String contentRecordPath, boolean isLocal) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // reset returns the player to its idle state, which setDataSource needs when a
                // clip was loaded before.
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(contentRecordPath);
            if (isLocal) {
                //同步的方式装载流媒体文件
                mediaPlayer.prepare();
            } else {
                mediaPlayer.prepareAsync();

            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows card position: it reports a type 5 upload (bookId null without a book), fills in the
     * English and Chinese text, and starts the word audio. Example: position 2 of 10 cards shows
     * "3/10". Callers must keep position within 0..size-1.
     */
    private void getData(int position) {
        uploadUtil.upLoad(5,book == null ? null : Long.valueOf(book.getBookId()),modeCode,templateCode,null,null,null);

        rlContentWord.setVisibility(View.VISIBLE);
        ivContentImg.setVisibility(View.GONE);
        FragmentChoseUtils.setTextSizeSS(outList.get(position).getEnName(), tvContentEng,
                context);
        tvContentEng.setText(outList.get(position).getEnName());
        tvContentChi.setText(outList.get(position).getCnName());
        tvPage.setText((position + 1) + "/" + outList.size());
        audioUrl = outList.get(position).getAudioUrl();
        wordEng = outList.get(position).getEnName();
        // Autoplay counts as word audio, so its progress goes to the voice ring.
        isClickVoice = true;
        playContent(audioUrl, false);
        // Each new card opens on its text side.
        isHide = true;
        // The record button icon shows whether this card already has a recording to play.
        if (TextUtils.isEmpty(outList.get(position).getRecordLoaclPath())) {
            ivRecord.setImageResource(R.mipmap.teaword_record_stop);
        } else {
            ivRecord.setImageResource(R.mipmap.teaword_record_play);
        }
    }

    private void setListener() {
        mediaPlayer.setOnPreparedListener(mp -> {
            // timeTotal is refreshed on every prepare, whether word audio or a recording, before
            // the playback ticks start.
            timeTotal = mp.getDuration();
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            mHandler.sendEmptyMessage(START_PLAY_AUDIO);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
        });
        // The button is disabled at once and each branch below re-enables it, so double taps can't
        // start two uploads. With no earlier upload, or after a re-score (state 2), the cards are
        // uploaded; otherwise the panel opens with the stored result.
        ivTeacherWordShare.setOnClickListener(v -> {
            ivTeacherWordShare.setEnabled(false);
            if (shareInfoBack != null) {
                if (isChangeRecoce == 2) {
                    ShareRecord();
                } else {
                    ShowImformationUtils();
                }
            } else {
                ShareRecord();
            }
        });
        llCommonShowshareFriend.setOnClickListener(v -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            ivTeacherWordShare.setEnabled(true);
            // utils and shareInfoBack are set here because this panel only opens from
            // ShowImformationUtils, which runs after ShareRecord has created utils and UpInfo has
            // stored a result. The first argument picks friend (true) versus all (false).
            utils.ShareInfomation(true, shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()), api,
                    getString(R.string.teacher_video3_share_title), 5, new BindWechatListener() {
                        @Override
                        public void onBindSuccess() {
                            showLoading(getString(R.string.msg_share_loading));
                            // Shown while the share is handed on (right after this call); gone on the next frame.
                            ivTeacherWordShare.post(TeacherWordActivity.this::dismissLoading);
                        }

                        @Override
                        public void onBindError() {
                            ToastUtils.showInfo(context, getString(R.string
                                    .msg_wechat_share_error));
                        }
                    });
        });
        llCommonShowshareAll.setOnClickListener(v -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            ivTeacherWordShare.setEnabled(true);
            utils.ShareInfomation(false, shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()), api,
                    getString(R.string.teacher_video3_share_title), 5, new BindWechatListener() {
                        @Override
                        public void onBindSuccess() {
                            showLoading(getString(R.string.msg_share_loading));
                            // Shown while the share is handed on (right after this call); gone on the next frame.
                            ivTeacherWordShare.post(TeacherWordActivity.this::dismissLoading);
                        }

                        @Override
                        public void onBindError() {
                            ToastUtils.showInfo(context, getString(R.string
                                    .msg_wechat_share_error));
                        }
                    });
        });
        llCommonShowshareFb.setOnClickListener(v -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            ivTeacherWordShare.setEnabled(true);
            // This option uses the overload without the WXAPI or a listener.
            utils.ShareInfomation(shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()), getString(R.string.teacher_video3_share_title), 5);
        });
        // Closing the panel only hides it and re-enables the share button.
        tvGameCommonShowWC.setOnClickListener(v -> {
            ivTeacherWordShare.setEnabled(true);
            rlCommonShowWechartBg.setVisibility(View.GONE);
        });
    }

    /**
     * Builds the share payload from the cards that have a score. Scores and recording paths are
     * gathered in two parallel lists in card order. Example: 5 cards with cards 2 and 4 unscored
     * gives NoAttempt "2 4 " and j = 3, so a confirm dialog lists the skipped cards first. No
     * scored cards at all shows a toast and stops.
     */
    private void ShareRecord() {
        if (utils == null) {
            utils = new OnLineShareUtils(context);
        }
        ShareMediaInfo info = new ShareMediaInfo();
        if (book != null) {
            info.setBookId(book.getBookId());
        }
        info.setModuleId(moduleId);
        // Module type and code are fixed for this screen.
        info.setModuleType("6");
        info.setModuleCode("M001");
        List<ShareMedia> list = new ArrayList<>();
        List<String> lista = new ArrayList<>();
        int j = 0;
        String NoAttempt = "";
        for (int i = 0; i < outList.size(); i++) {
            TemplateOutList templateOutList = outList.get(i);
            ShareMedia shareMedia = new ShareMedia();
            if (!TextUtils.isEmpty(templateOutList.getAnswer())) {
                shareMedia.setSocre(Integer.parseInt(templateOutList.getAnswer()));
                j++;
                lista.add(templateOutList.getRecordLoaclPath());
                shareMedia.setChName(templateOutList.getCnName());
                shareMedia.setEnName(templateOutList.getEnName());

                shareMedia.setImgurl(templateOutList.getBgImg());
                shareMedia.setModuleType("6");
                shareMedia.setTitle(templateOutList.getTitle());
                list.add(shareMedia);
            } else {
                NoAttempt += (i + 1) + " ";
            }
        }
        if (j == 0) {
            ToastUtils.showShort(context, getString(R.string.msg_error_share_no_record));
            ivTeacherWordShare.setEnabled(true);
            return;
        } else {
            if (j < outList.size()) {
                CommomDialogText dialogText = new CommomDialogText(context, R.style.dialog,
                        NoAttempt + getString(R.string.msg_error_title_share_no_record), new CommomDialogText.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        if (confirm) {
                            info.setList(list);
                            UpInfo(info, lista);
                        } else {
                            ivTeacherWordShare.setEnabled(true);
                        }
                    }
                });
                dialogText.show();
                return;
            }
            info.setList(list);
            UpInfo(info, lista);
        }

    }

    /**
     * Uploads the recordings with the payload behind a loading dialog. On success the result gets
     * the book cover and name when a book exists, is stored as shareInfoBack with state 1, and the
     * share panel opens; on error the dialog closes and the button is enabled again.
     */
    private void UpInfo(ShareMediaInfo info, List<String> list) {
        showLoading(getString(R.string.msg_share_uploading));
        utils.ShowMediaService(list, info, new OnLineShareUtils.OnLineShareCallBack() {
            @Override
            public void onSuccess(ShareInfoBack result) {
                ivTeacherWordShare.setEnabled(true);
                dismissLoading();
                if (book != null) {
                    result.setMediaPath(book.getBookCoverUrl());
                    result.setBookName(book.getBookName());
                }
                result.setPicture(true);
                isChangeRecoce = 1;
                shareInfoBack = result;
                ShowImformationUtils();
            }

            @Override
            public void onError(String error) {
                ivTeacherWordShare.setEnabled(true);
                dismissLoading();
            }
        });

    }

    /**
     * Opens the share panel without its save option; the WXAPI is made once on first use.
     */
    private void ShowImformationUtils() {
        llCommonShowSaveAll.setVisibility(View.GONE);
        rlCommonShowWechartBg.setVisibility(View.VISIBLE);
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        }
    }

    @OnClick({R.id.iv_teacher_word_back, R.id.rl_content_all, R.id.iv_stop_record, R.id.rl_result, R.id.iv_previous, R.id.iv_play_record, R.id.iv_record, R.id.iv_next, R.id.iv_play_content})
    public void onViewClicked(View view) {
        // Nothing was set up when a permission was refused: only back works.
        if (outList == null && view.getId() != R.id.iv_teacher_word_back) return;
        switch (view.getId()) {
            case R.id.iv_teacher_word_back:
                finish();
                break;
            case R.id.iv_play_record:
                // Stops the playback ring and any playing audio before recording, so the player
                // output is not captured in the recording.
                resetProgress();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                playRecord();
                break;
            case R.id.iv_stop_record:
                ///停止评测
                stopRecordFocus();
                break;
            case R.id.rl_result:
                rlResult.setVisibility(View.GONE);
                break;
            // Plays back the learner's own recording. isClickVoice is set false before playback so
            // the ticks drive the record ring, and destroyRecord cancels any evaluation still
            // running.
            case R.id.iv_record:
                resetProgress();
                isClickVoice = false;
                destroyRecord();
                if (TextUtils.isEmpty(outList.get(position).getRecordLoaclPath())) {
                    ToastUtils.showShort(context, getString(R.string.msg_please_complete_record));
                } else {
                    playContent(outList.get(position).getRecordLoaclPath(), true);
                }
                break;
            case R.id.rl_content_all:
                // Toggles between the text side and the image side; the image is loaded by Glide
                // with full disk caching each time it is shown.
                if (isHide) {
                    rlContentWord.setVisibility(View.GONE);
                    ivContentImg.setVisibility(View.VISIBLE);
                    Glide.with(context).load(outList.get(position).getBgImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivContentImg);
                } else {
                    rlContentWord.setVisibility(View.VISIBLE);
                    ivContentImg.setVisibility(View.GONE);
                }
                isHide = !isHide;
                break;
            case R.id.iv_previous:
                prevPage();
                break;
            case R.id.iv_play_content:
                // Replays the word audio, then cancels any evaluation in progress.
                resetProgress();
                isClickVoice = true;
                playContent(audioUrl, false);
                destroyRecord();
                break;
            case R.id.iv_next:
                nextPage();
                break;
        }
    }

    /**
     * Does nothing on the first card apart from clearing the playback ring. Otherwise it shows the
     * earlier card and cancels any evaluation.
     */
    private void prevPage() {
        resetProgress();
        if (outList == null) {
            return;
        }
        if (position > 0) {
            position--;
            getData(position);
            destroyRecord();
        }
    }

    private void nextPage() {
        if (outList == null) {
            return;
        }
        resetProgress();
        // On the last card a dialog asks whether to start over: confirm goes back to card 0 and
        // cancel closes the screen.
        if (position < outList.size() - 1) {
            position++;
            getData(position);
            destroyRecord();
        } else {
            CommomDialogText dialogText = new CommomDialogText(context, R.style.dialog, getString(R.string.chongxinxuexi), new CommomDialogText.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        position = 0;
                        getData(position);
                        destroyRecord();
                    } else {
                        finish();
                    }
                }
            });
            dialogText.setPositiveButton(getString(R.string.yes_please));
            dialogText.setNegativeButton(getString(R.string.no_thanks));
            dialogText.show();
        }
    }

    /**
     * Acts only when playback ticks are pending; it clears both rings so the next clip starts from
     * 0.
     */
    private void resetProgress() {
        if (mHandler.hasMessages(START_PLAY_AUDIO)) {
            playAudioPro = 0;
            mHandler.removeMessages(START_PLAY_AUDIO);
            rpProgressPlayRecord.setProgress(0L);
            rpProgressPlayVoice.setProgress(0L);
            LogUtil.e("resetProgress", "resetProgress == " + playAudioPro);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending tick so no timer touches views after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Set before stopRecord so the final evaluation callbacks return early instead of updating
        // a destroyed screen.
        isFocueRecord = true;
        stopRecord();
        // initView did not run when the permissions were refused: no player to release.
        if (mediaPlayer == null) return;
        // common and mediaPlayer are both created in initView, so a non-null player means common
        // exists too.
        common.DestroyUtils();

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
