/*
 * Shows one word card at a time from a list loaded over the network, plays its audio prompt, and
 * records the learner reading the English word so a speech evaluation SDK can score it. On create,
 * a template id cached in SharedPreferences selects the template request; otherwise words are
 * fetched by the category of the DailyPractice extra, and either success fills wordOutLists and
 * initView renders the card at position. The navigation, form and play buttons first call
 * destroyRecord, so a running recording, its progress ticks and its panels stop before the card or
 * screen changes. Recording starts in evaluating, a Handler ticks a 5000 ms progress ring, and the
 * final result becomes stars, an image, an asset sound and an upload. One MediaPlayer is shared by
 * prompts and result sounds and is reset before each reuse.
 */
package com.belvitia.lelstudent.activity.practiceday;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.lesson.DailyPractice;
import com.belvitia.lelstudent.entity.lesson.WordOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.RatingBar;
import com.belvitia.lelstudent.utils.StatsConfig;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.UploadLearn;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationCallback;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.jessyan.autosize.AutoSizeCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单词卡界面
 */
public class WordCardActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {
    @BindView(R.id.head)
    RelativeLayout head;
    @BindView(R.id.iv_preview_wordcard)
    ImageView ivPreviewWordcard;
    @BindView(R.id.word_card_eng)
    TextView wordCardEng;
    @BindView(R.id.word_card_chn)
    TextView wordCardChn;
    @BindView(R.id.word_card_img)
    ImageView wordCardImg;
    @BindView(R.id.word_play)
    ImageView wordPlay;
    @BindView(R.id.word_next)
    ImageView wordNext;
    @BindView(R.id.control)
    RelativeLayout control;
    @BindView(R.id.word_form)
    RelativeLayout wordForm;
    @BindView(R.id.iv_word_form)
    ImageView ivWordForm;
    @BindView(R.id.word_preview)
    ImageView wordPreview;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.preview_wordcard)
    RelativeLayout previewWordcard;
    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.word_record)
    Button wordRecord;
    @BindView(R.id.WordCardline1)
    VoiceLineView WordCardline1;
    @BindView(R.id.WordCardline2)
    VoiceLineView WordCardline2;
    @BindView(R.id.conWordCardProgress)
    XCRoundProgressBar conWordCardProgress;
    @BindView(R.id.rbWordCardResult)
    RatingBar rbWordCardResult;
    @BindView(R.id.ivWordCardExtOrTry)
    ImageView ivWordCardExtOrTry;
    @BindView(R.id.rlWordCardRecordBg)
    RelativeLayout rlWordCardRecordBg;
    @BindView(R.id.rlWordCardResultBg)
    RelativeLayout rlWordCardResultBg;
    @BindView(R.id.ivWordCardStopRecord)
    ImageView ivWordCardStopRecord;
    @BindView(R.id.tvWordCardResultScore)
    TextView tvWordCardResultScore;
    private static final String TAG = "WordCardActivity";
    private String imgUrl;
    private String wordChnName;
    private String wordEngName;
    private String wordVoiceUrl;
    private String templateNameStr;
    /**
     * Cards shown by this screen; replaced whole by each successful request or by onNewIntent, and
     * indexed by position.
     */
    private List<WordOut> wordOutLists;
    private MediaPlayer mediaPlayer;
    /**
     * Index of the shown card in wordOutLists, kept within 0..size-1 by the wrap-around in the
     * previous and next listeners.
     */
    private int position = 0;
    Animation animation;
    private DailyPractice dailyPractice;
    private String categoryId;
    private SharedPreferences sharedPreferences;
    /**
     * Template id cached under WordMarkTempleId in the DailyMark preferences; when non-null,
     * initData loads words by template instead of by category.
     */
    private String templeIdLoc;
    private lelCommonRequest commonRequest;
    private Context context;
    /**
     * Request envelope from the token helpers, with the request body placed under "data"; each
     * request method rebuilds it.
     */
    private JSONObject objectContent = new JSONObject();
    /**
     * Evaluation engine, created on the first recording and reused afterwards; stopRecord and
     * onEndOfSpeech check it for null before use.
     */
    private TAIOralEvaluation oral;
    private TAIOralEvaluationParam paramZL;
    /**
     * Recording length in milliseconds that the progress ring counts toward before the recording
     * is stopped automatically.
     */
    private int totalTime = 5000;
    private static final int START_RECORD_TIME = 2;
    private String evaText;
    private static final int SETTING_CODE = 0X01;
    /**
     * Set by destroyRecord and cleared by evaluating; while it is set, late SDK callbacks from a
     * stopped recording return early instead of showing the recording panel or a score.
     */
    private boolean isFocueRecord;
    /**
     * Milliseconds counted so far by the progress handler; reset to 0 at each new recording and
     * after the automatic stop.
     */
    private int recordProgress;
    /**
     * Drives the progress ring on the main thread: each START_RECORD_TIME message redraws the
     * ring, reschedules itself 100 ms later and adds 100 to recordProgress, until the count passes
     * totalTime.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START_RECORD_TIME) {
                // Percent of totalTime, e.g. recordProgress 2500 gives 2500*100/5000 = 50; the
                // tick that finds 5100, about 51 ticks after the start, stops recording through
                // stopRecordFocus.
                conWordCardProgress.setProgress(recordProgress * 100 / totalTime);
                if (recordProgress <= totalTime) {
                    mHandler.sendEmptyMessageDelayed(START_RECORD_TIME, 100);
                    recordProgress += 100;
                } else {
                    mHandler.removeMessages(START_RECORD_TIME);
                    stopRecordFocus();
                    recordProgress = 0;
                }
            }
        }
    };
    /**
     * Uploads the score of each finished evaluation from the result listener.
     */
    private UploadLearn up;
    /**
     * Holds the start time from onCreate; onDestroy turns it into elapsed milliseconds.
     */
    private long useTime;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // created the activity.
        setIntent(intent);
        wordOutLists = new ArrayList<>();
        wordOutLists = (List<WordOut>) intent.getSerializableExtra("wordOutLists");
        if (wordOutLists != null) {
            categoryId = intent.getStringExtra("categoryId");
            position = 0;
            initView(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_card);
        context = this;
        // Binding must come after setContentView and before setLitener, which attaches handlers to
        // the bound views.
        ButterKnife.bind(this);
        useTime = System.currentTimeMillis();
        // Created before initData, which attaches the completion and error listeners to it.
        mediaPlayer = new MediaPlayer();
        final String StringPrf = "DailyMark";
        sharedPreferences = getSharedPreferences(StringPrf, MODE_PRIVATE);
        // Null when no template id was cached; initData branches on it.
        templeIdLoc = (String) StringTUtils.getCachePrf("WordMarkTempleId", sharedPreferences);
        initData();
        setLitener();
        // Asks for storage and microphone permission; a denial leads to showTipsDialog.
        getMustPermission();
    }

    /**
     * Attaches the click handlers. The navigation, form and play buttons call destroyRecord first,
     * while the record button only stops audio before evaluating.
     */
    private void setLitener() {
        ivWordForm.setOnClickListener(v -> {
            destroyRecord();
            // Opens WordSortActivity for the same category.
            Intent intent = new Intent(this, WordSortActivity.class);
            intent.putExtra("categoryId", categoryId);
            startActivity(intent);
        });
        previewWordcard.setOnClickListener(v -> finish());
        wordPreview.setOnClickListener(v -> {
            destroyRecord();
            if (wordOutLists == null || wordOutLists.isEmpty()) return;
            // Wraps backward: with 5 cards, pressing at position 0 moves to 4.
            if (position > 0) {
                position--;
            } else {
                position = wordOutLists.size() - 1;
            }
            initView(position);
        });
        wordNext.setOnClickListener(v -> {
            destroyRecord();
            if (wordOutLists == null || wordOutLists.isEmpty()) return;
            // Wraps forward: with 5 cards, pressing at position 4 moves to 0.
            if (position < wordOutLists.size() - 1) {
                position++;
            } else {
                position = 0;
            }
            initView(position);
        });
        wordPlay.setOnClickListener(v -> {
            destroyRecord();
            // A card without an audio URL plays nothing.
            if (TextUtils.isEmpty(wordVoiceUrl)) {
                return;
            }
            try {
                if (mediaPlayer != null) {
                    // reset returns the player to its idle state, which setDataSource needs when
                    // the player already holds a source.
                    mediaPlayer.reset();
                }
                mediaPlayer.setDataSource(wordVoiceUrl);
                // prepareAsync() loads the audio at the URL in the background, and start() runs
                // once it has loaded.
                mediaPlayer.setOnPreparedListener(mp -> mp.start());
                mediaPlayer.prepareAsync();
                // Scales the word image with the imagscal animation while the prompt plays.
                animation = AnimationUtils.loadAnimation(this, R.anim.imagscal);
                wordCardImg.startAnimation(animation);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        wordRecord.setOnClickListener(v -> {
            // Stops prompt playback, or a prompt still loading, so it is not captured in the recording.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            LogUtil.i(TAG, "word_record");
            evaluating();
        });
        ivWordCardStopRecord.setOnClickListener(v -> {
            stopRecord();
            // Stops the SDK recording and the progress ticks. Unlike destroyRecord, this leaves
            // isFocueRecord false, so a result delivered afterwards is still shown.
            mHandler.removeMessages(START_RECORD_TIME);
            rlWordCardRecordBg.setVisibility(View.GONE);
        });
        // Tapping the score panel dismisses it.
        rlWordCardResultBg.setOnClickListener(v -> rlWordCardResultBg.setVisibility(View.GONE));
    }

    /**
     * Copies the fields of the card at position into the text views and loads its image with
     * Glide; it does nothing when the list is null or empty, and position must be within the list
     * bounds.
     */
    private void initView(int position) {
        if (wordOutLists == null || wordOutLists.isEmpty()) return;
        templateNameStr = wordOutLists.get(position).getTemplateChnName();
        imgUrl = wordOutLists.get(position).getWorkImageUrl();
        wordChnName = wordOutLists.get(position).getWordChnName();
        wordEngName = wordOutLists.get(position).getWordEngName();
        wordVoiceUrl = wordOutLists.get(position).getWorkAudioUrl();
        templateName.setText(templateNameStr);
        wordCardEng.setText(wordEngName);
        wordCardChn.setText(wordChnName);
        Glide.with(this).load(imgUrl).into(wordCardImg);
    }

    /**
     * Fetches the card list and sets up the shared MediaPlayer. A cached template id takes
     * priority over the category; the category path reads dailyPractice, so that extra must be
     * present when no template id is cached.
     */
    private void initData() {
        commonRequest = lelCommonRequest.getInstance();
        up = new UploadLearn(commonRequest, context);
        Intent intent = getIntent();
        wordOutLists = new ArrayList<>();
        dailyPractice = (DailyPractice) intent.getSerializableExtra("dailyPractice");
        if (dailyPractice != null) {
            categoryId = dailyPractice.getCategoryId();
        }
        if (templeIdLoc == null) {
            getWordOutList();//网络请求单词卡数据
        } else {
            getRadioItemWordOut(templeIdLoc);
        }
        // onCompletion resets the player after each sound so it can take the next source.
        mediaPlayer.setOnCompletionListener(this);
        // Resets the player after a playback error; returning false makes MediaPlayer also call
        // the completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            return false;
        });
    }

    /**
     * 根据模板id请求模板单词
     */
    private void getRadioItemWordOut(final String  templateId) {
        final JSONObject objectData = new JSONObject();
        try {
            objectData.put("tempelateId", templateId);
            LogUtil.e("objectData---", "" + objectData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            objectContent = StringTUtils.OuterParametersToken(this);
            objectContent.put("data", objectData);
            LogUtil.e("objectContent---", "" + objectContent.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts {tempelateId} under "data" in the OuterParametersToken envelope to
        // GET_WORDS_ON_TEMPLATE, without showing a loading dialog.
        commonRequest.upLoadData(objectContent.toString(), lelConsts.GET_WORDS_ON_TEMPLATE, "wordOutList",
                new lelCommonRequestCallback<List<WordOut>>() {
                    @Override
                    public void onRequsetResultUI() {
                        LogUtil.e("STATE", "1");
                    }

                    @Override
                    public void onSuccess(List<WordOut> data) throws JSONException {
                        //本地保存单词卡模板id
                        StringTUtils.putCachePrf("WordMarkTempleId", templateId, sharedPreferences);
                        // The id above is cached even when the returned list is empty, so later
                        // launches keep using the template path; an empty or null result leaves
                        // the current card unchanged.
                        if (data == null || data.size() == 0) return;
                        wordOutLists = new ArrayList<>();
                        wordOutLists.clear();
                        wordOutLists.addAll(data);
                        // position is not reset here; while the list was empty, navigation
                        // returned early, so position is still 0 on first load.
                        initView(position);
                    }

                    @Override
                    public void onError(String err) {
                        // Server errors are shown by requestBackLogShow; failures in onFailures
                        // are only logged.
                        StringTUtils.requestBackLogShow(context, err);
                    }

                    @Override
                    public void onFailures(Exception e) {
                        LogUtil.e("STATE", "2");
                    }
                });
    }

    /**
     * 根据分类id请求单词卡数据
     */
    private void getWordOutList() {
        // Body is {categoryId} from dailyPractice, placed under "data" in the
        // OuterParametersTokenData envelope and posted to GET_WORDS_ON_CATEGORY.
        JSONObject objectData = new JSONObject();
        try {
            objectData.put("categoryId", dailyPractice.getCategoryId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            objectContent = StringTUtils.OuterParametersTokenData(context);
            objectContent.put("data", objectData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A loading dialog covers this request; onRequsetResultUI dismisses it when the request
        // returns.
        showLoading();
        commonRequest.upLoadData(objectContent.toString(), lelConsts.GET_WORDS_ON_CATEGORY, "wordOutList", context,
                new lelCommonRequestCallback<List<WordOut>>() {
                    @Override
                    public void onRequsetResultUI() {
                        /**
                         * 请求返回后隐藏 dialog
                         */
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(List<WordOut> data) throws JSONException {
                        // An empty or null result keeps the current list and card unchanged.
                        if (data == null || data.size() == 0) return;
                        wordOutLists = new ArrayList<>();
                        wordOutLists.clear();
                        wordOutLists.addAll(data);
                        initView(position);
                    }

                    @Override
                    public void onFailures(Exception e) {
                    }

                    @Override
                    public void onError(String err) {
                        StringTUtils.requestBackLogShow(context,err);
                        LogUtil.e("getBookContentAPI", "onError:" + err);
                    }
        });
    }


    /**
     * 重新录制
     */
    private void recordAgain() {
        // Restores the record button after a failed start or a failed evaluation and asks the
        // learner to record again.
        showRecording(false);
        ToastUtils.showShort(context, getString(R.string.read_deil_vertical_test_renew));
    }


    /**
     * 展示录音
     *
     * @param isRecording 是否在录音
     */
    private void showRecording(boolean isRecording) {
        // The button stays disabled while recording so evaluating cannot be started twice;
        // INVISIBLE rather than GONE keeps the panel's layout space.
        if (isRecording) {
            wordRecord.setBackgroundResource(R.mipmap.recorded);
            wordRecord.setEnabled(false);
            rlWordCardRecordBg.setVisibility(View.VISIBLE);
        } else {
            wordRecord.setBackgroundResource(R.mipmap.record);
            wordRecord.setEnabled(true);
            rlWordCardRecordBg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 停止录音
     */
    private void stopRecordFocus() {
        // Automatic stop at the end of the count: resets the button, cancels pending ticks, then
        // stops the SDK.
        showRecording(false);
        mHandler.removeMessages(START_RECORD_TIME);
        stopRecord();
    }

    private void stopRecord() {
        // Acts only when the engine exists and reports that it is recording, so a call with
        // nothing running does nothing.
        if (oral != null && oral.isRecording()) {
            oral.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
                @Override
                public void onResult(TAIError taiError) {
                    // Posts the panel hide to the main thread.
                    runOnUiThread(() -> rlWordCardRecordBg.setVisibility(View.INVISIBLE));
                    LogUtil.e("ACTION_UP", "结束语音评测" + taiError.code);
                }
            });
        }
    }


    /**
     * 停止录音并隐藏录音、结果界面
     */
    private void destroyRecord() {
        // Full teardown used before navigation, playback, the form screen and in onDestroy: hides
        // both panels, cancels ticks, resets the button, stops the SDK and sets isFocueRecord so
        // that callbacks from the stopped recording are ignored.
        if (rlWordCardRecordBg.getVisibility() == View.VISIBLE) {
            rlWordCardRecordBg.setVisibility(View.GONE);
        }
        if (rlWordCardResultBg.getVisibility() == View.VISIBLE) {
            rlWordCardResultBg.setVisibility(View.GONE);
        }
        rlWordCardResultBg.setVisibility(View.INVISIBLE);
        mHandler.removeMessages(START_RECORD_TIME);
        showRecording(false);
        stopRecord();
        // Set last; evaluating clears it when a new recording starts.
        isFocueRecord = true;
    }

    /**
     * 开始评测
     */
    private void evaluating() {
        // 自定义事件 以 Map 的形式传入参数，参数内容自定义
        Map<String, String> wordCard = new HashMap<>();
        wordCard.put("voiceEvaluating", "单词卡语音评测");
        // Counts a voice evaluation event with StatsConfig before recording starts.
        StatsConfig.onCountEvent(this, "mryl_card_yypc_01", wordCard);

        // The reference text is the English word currently shown.
        evaText = wordCardEng.getText().toString();
        if (oral == null) {
            oral = new TAIOralEvaluation();
        }
        // Needs evaText and oral set, because setParamsZL reads the text and applies recorder
        // settings to oral.
        setParamsZL();

        // Cleared before starting so the start and result callbacks of this recording are handled.
        isFocueRecord = false;
        recordProgress = 0;
        if (rlWordCardResultBg.getVisibility() == View.VISIBLE) {
            rlWordCardResultBg.setVisibility(View.GONE);
        }
        if (rlWordCardRecordBg.getVisibility() == View.VISIBLE) {
            rlWordCardRecordBg.setVisibility(View.GONE);
        }


        oral.startRecordAndEvaluation(paramZL, new TAIOralEvaluationCallback() {
            @Override
            public void onResult(TAIError taiError) {
                runOnUiThread(() -> {
                    if (isFocueRecord) {//停止录音了
                        return;
                    }
                    // On a successful start, the recording panel appears and the first tick is
                    // sent at once; any other code resets the button through recordAgain.
                    if (taiError.code == 0) {
                        LogUtil.e("startRecord", "SUCC");
                        showRecording(true);
                        mHandler.sendEmptyMessage(START_RECORD_TIME);
                    } else {
                        recordAgain();
                    }
                });
            }
        });

        /**
         * SDK返回的语音评测的回调
         */
        oral.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEvaluationData(final TAIOralEvaluationData values, final TAIOralEvaluationRet ret, final TAIError error) {
                runOnUiThread(() -> {
                    LogUtil.e("智聆评测", "语音评测结果" + error.code);
                    // Only the final chunk, marked by bEnd, is acted on; earlier data is only
                    // logged.
                    if (values.bEnd) {
                        if (isFocueRecord) {
                            //已停止录音
                            return;
                        }
                        //到结束了
                        if (error.code == 0) {
                            //评测成功了
                            showRecording(false);
                            // A success code without a result leaves the button reset and shows no
                            // score.
                            if (ret == null) return;
                            if (!isFocueRecord) {
                                showRecording(false);
                                // Shows stars and plays the sound, then uploads the score cast to
                                // int; for example, 87.6 uploads as 87.
                                setStarShow(ret);
                                //上传数据
                                up.UplaodInfo(-1L, "", "", "", 2, "", (int) ret.suggestedScore);
                            }
                            LogUtil.e("TeacherWordActivity", "语音评测分数" + ret.suggestedScore);
                        } else {
                            recordAgain();
                        }
                    }
                });
            }

            @Override
            public void onEndOfSpeech(final boolean timeout) {
                LogUtil.e("智聆评测", "结束评测");
                // When the SDK reports the end of speech, recording and evaluation are stopped
                // without the learner pressing stop, and the loading dialog is dismissed in the
                // callback.
                if (oral != null && oral.isRecording()) {
                    oral.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
                        @Override
                        public void onResult(TAIError taiError) {
                            LogUtil.e("ACTION_UP", "结束语音评测");
                            runOnUiThread(() -> {
                                dismissLoading();
                            });
                        }
                    });
                }
            }

            @Override
            public void onFinalEvaluationData(final TAIOralEvaluationData values, final TAIOralEvaluationRet ret, final TAIError error) {

            }

            @Override
            public void onVolumeChanged(final int i) {
                runOnUiThread(() -> {
                    // The volume is multiplied by 9 before both voice lines are updated on the
                    // main thread.
                    WordCardline1.setVolume(i * 9);
                    WordCardline2.setVolume(i * 9);
                });
            }
        });
    }


    /**
     * 设置智聆参数
     */
    private void setParamsZL() {
        // A fresh parameter set is built for every recording, including a new session id.
        paramZL = new TAIOralEvaluationParam();
        paramZL.context = this.context;
        // 设置 sessionId，每次评测使用新的uuid
        paramZL.sessionId = UUID.randomUUID().toString();
        paramZL.appId = "YOUR_APP_ID";
        paramZL.soeAppId = "default";
        paramZL.secretId = "YOUR_SECRET_ID";
        paramZL.secretKey = "YOUR_SECRET_KEY";
        paramZL.token = "";
        // 设置评测模式
        paramZL.workMode = 0;
        // 按文本中的空格数选择评测类型
        int evalMode = 0;
        // evalMode stays 0 for text without a space; otherwise a getCountBlank result of 3 gives 1
        // and a result of 9 gives 2.
        if (evaText.contains(" ")) {
            evalMode = StringTUtils.getCountBlank(evaText) > 8 ? 2 : 1;
        }
        paramZL.evalMode = evalMode;
        // 设置存储模式
        paramZL.storageMode = 1;
        // 设置文件类型
        paramZL.fileType = 3;
        // 设置服务类型
        paramZL.serverType = 0;
        // 设置文本类型
        paramZL.textMode = 0;
        // 设置分数系数，影响评分松紧
        paramZL.scoreCoeff = Double.parseDouble("1.0");
        paramZL.refText = StringTUtils.replaceLetter(evaText);
        // workMode is set to 0 above, so the 5 second timeout and 5 retries apply.
        if (paramZL.workMode == 0) {
            // 超时时间
            paramZL.timeout = 5;
            // 重试次数
            paramZL.retryTimes = 5;
        } else {
            // 超时时间
            paramZL.timeout = 30;
            // 重试次数
            paramZL.retryTimes = 0;
        }

        // 录音参数设置
        TAIRecorderParam recorderParam = new TAIRecorderParam();
        recorderParam.fragSize = 1024;
        recorderParam.fragEnable = true;
        recorderParam.vadEnable = true;
        recorderParam.vadInterval = 5000;
        // Recorder settings are applied to oral here, so oral must already exist when this method
        // runs.
        oral.setRecorderParam(recorderParam);
    }

    /**
     * 展示分数
     */
    private void setStarShow(TAIOralEvaluationRet ret) {
        // The shown score is truncated to int, while the bands compare the unrounded value: 29.9
        // shows 29 with 0 stars, 59.5 shows 59 with 1 star, 75 gives 2 stars, and 90 or more gives
        // 3.
        tvWordCardResultScore.setText("" + (int) ret.suggestedScore);
        if (ret.suggestedScore < 30) {
            rbWordCardResult.setStar(0f);
            ivWordCardExtOrTry.setImageResource(R.mipmap.tryagainpic);
        } else if (ret.suggestedScore < 60) {
            rbWordCardResult.setStar(1f);
            ivWordCardExtOrTry.setImageResource(R.mipmap.tryagainpic);
        } else if (ret.suggestedScore < 90) {
            rbWordCardResult.setStar(2f);
            ivWordCardExtOrTry.setImageResource(R.mipmap.goodjob);
        } else {
            rbWordCardResult.setStar(3f);
            ivWordCardExtOrTry.setImageResource(R.mipmap.excellent);
        }
        rlWordCardResultBg.setVisibility(View.VISIBLE);

        // Sounds use two bands instead of the three image bands: under 60 the fail sound, under 90
        // the good sound, otherwise the success sound.
        if (ret.suggestedScore < 60) {
            //再试一次
            openAssetMusics("gameflipfail.mp3");
        } else if (ret.suggestedScore < 90) {
            //很棒
            openAssetMusics("fanHappyGood.mp3");
        } else {
            //太棒了
            openAssetMusics("gameflipsuccess.mp3");
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    /**
     * 播放assets目录下的音频文件
     */
    private void openAssetMusics(String fileName) {
        // Resets in any state, so a prompt still loading is stopped too.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        try {
            AssetFileDescriptor afd = getAssets().openFd(fileName);
            // An asset packed in the app is addressed by offset and length within the descriptor,
            // so all three values are passed.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The caller may close the descriptor as soon as setDataSource returns.
            afd.close();
            // prepare runs synchronously for the local file; an IOException is only logged and no
            // sound plays.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resets after each prompt or result sound finishes, so the next play can set a new
        // source.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any recording and ticks before the player is released.
        destroyRecord();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled so the null checks in other methods skip the released player.
            mediaPlayer = null;
        }

        useTime = System.currentTimeMillis() - useTime;
        // Elapsed screen time in seconds for StatsConfig; for example, 90500 ms becomes 90.5.
        float second = useTime / 1000.0F;

        Map<String, String> wordCard = new HashMap<>();
        wordCard.put("WordCard-FingerABC", "使用单词卡");
        StatsConfig.onBrowseEvent(this, "单词卡", second);
    }


    /**
     * 把字节流写入sd卡的文件中
     *
     * @param b        字节流
     * @param outFile  写入的文件路径
     * @param fileName 文件名字
     * @param append   是否追加，如果是追加，就直接添加结尾处。如果不是追加，就覆盖原来的内容
     * @param autoLine 追加时是否在结尾换行
     */
    public synchronized static void writeFileToSDCard(final byte[] b, final String outFile,
                                                      final String fileName, final boolean append, final boolean autoLine) {
        // Writes on a new thread, so the method returns at once and failures only print a stack
        // trace. The target is outFile joined to fileName with no separator added, an empty
        // fileName means app_log.txt, and nothing is written if external storage is not mounted or
        // the folder cannot be created.
        new Thread(() -> {
            //保证文件在sd卡存在
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(outFile);
                if (!file.exists()) {
                    //文件夹不存在。
                    boolean ok = file.mkdirs();
                    if (!ok) {
                        return;
                    }
                }
                File mFile;
                if (TextUtils.isEmpty(fileName)) {
                    //如果没有指定名字，就使用默认的名字
                    mFile = new File(outFile + "app_log.txt");
                } else {
                    mFile = new File(outFile + fileName);
                }

                FileOutputStream fous = null;
                RandomAccessFile raf = null;
                try {
                    // Append mode writes after the existing content and adds a newline when
                    // autoLine is set; otherwise FileOutputStream replaces the file and autoLine
                    // is ignored.
                    if (append) {
                        raf = new RandomAccessFile(mFile, "rw");
                        //第一步：获取文件长度
                        long fileLength = mFile.length();
                        //第二步：将文件的读写指针指向文件末尾
                        raf.seek(fileLength);
                        raf.write(b);
                        if (autoLine) {//文件换行
                            raf.write("\n".getBytes());
                        }
                    } else {
                        fous = new FileOutputStream(mFile);
                        fous.write(b);
                        fous.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Both streams are closed in finally; exactly one of them is non-null
                        // after a successful open.
                        if (raf != null) {
                            raf.close();
                        }
                        if (fous != null) {
                            fous.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }).start();
    }

    //权限请求
    private void getMustPermission() {
        // Requests storage and microphone together; PermissionUtil reports the granted, denied and
        // rationale cases separately.
        PermissionUtil.getInstance().request(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO},
                new PermissionResultCallBack() {
                    @Override
                    public void onPermissionGranted(String... permission) {
                        String s = "";
                        for (String grantPer : permission) {
                            // Logs only the last dotted segment, e.g.
                            // android.permission.RECORD_AUDIO becomes RECORD_AUDIO.
                            String[] strings = grantPer.split("\\.");
                            String ss = strings[strings.length - 1];
                            s = s + ss + " ";
                        }
                        LogUtil.e("MustPermission++++", " onPermissionGranted ==" + s);
                    }

                    @Override
                    public void onPermissionDenied(String... permission) {
                        String s = "";
                        for (String grantPer : permission) {
                            String[] strings = grantPer.split("\\.");
                            String ss = strings[strings.length - 1];
                            s = s + ss + " ";
                        }
                        LogUtil.e("MustPermission++++", " onPermissionDenied ==" + s);
                        // A denial blocks the screen with the settings dialog.
                        showTipsDialog();
                    }

                    @Override
                    public void onRationalShow(String... permission) {
                        String s = "";
                        for (String grantPer : permission) {
                            String[] strings = grantPer.split("\\.");
                            String ss = strings[strings.length - 1];
                            s = s + ss + " ";
                        }
                        LogUtil.e("MustPermission++++", " onRationalShow ==" + s);
                        // The rationale case is handled the same as a denial.
                        showTipsDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                    }
                });
    }

    /**
     * 权限未授予时显示dialog提示，跳到授权界面
     */
    private void showTipsDialog() {
        // Reapplies the AutoSize density before building the dialog so it is laid out with the
        // adapted density.
        AutoSizeCompat.autoConvertDensity(getResources(), getSizeInDp(), isBaseOnWidth());
        // The dialog cannot be cancelled by back or an outside touch; Cancel finishes the activity
        // and OK opens the app settings.
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_dialog_title)
                .setCancelable(false)
                .setMessage(R.string.main_dialog_msg)
                .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) ->
                        finish())
                .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                })
                .show();
    }

    /**
     * 跳转授权界面
     */
    private void startAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        // SETTING_CODE lets onActivityResult recognize the return from settings.
        startActivityForResult(intent, SETTING_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //再请求权限
        if (requestCode == SETTING_CODE) {
            // Requests again after returning from settings, so the dialog reappears while a
            // permission is still denied.
            getMustPermission();
        }
    }
}
