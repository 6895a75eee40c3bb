/*
 * Shows one word card at a time from a list fetched by word series, plays its audio, and scores
 * the child's spoken reading through an oral evaluation SDK. onCreate binds views, builds the
 * record and score popups, wires listeners and asks for storage and microphone permission. Each
 * onResume reads the cached template id and refetches the list, and the fetch's success callback
 * calls initView, which fills the card and starts its audio. Holding the record button runs
 * evaluating and then setParamsZL; the SDK result callback sets total_score, and evaluatorResult
 * shows the score popup with a sound effect. One MediaPlayer serves both the word audio and the
 * result sound, so each use resets it first, and isPressing is read across callbacks to decide
 * whether to keep recording or stop.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.book.BookCard;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StatsConfig;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.ViewChild;
import com.belvitia.lelstudent.utils.lelConsts;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class BookWordCardActivity extends BaseActivity {

    /**
     * Opened under the name "BookMark"; onResume reads its "BookMarkTempleId" entry into
     * templeIdLoc.
     */
    private SharedPreferences sharedPreferences;

    private Context context;
    /**
     * Shared by the word audio (playContent) and the result sound (openAssetMusics); reset on stop
     * and on a record press, then released and nulled in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    @BindView(R.id.backPage)
    ImageView backPage;
    @BindView(R.id.ivSort)
    ImageView ivSort;
    @BindView(R.id.ivBookBg)
    ImageView ivBookBg;
    @BindView(R.id.ivContent)
    ImageView ivContent;
    @BindView(R.id.tvEngContent)
    TextView tvEngContent;
    @BindView(R.id.tvChContent)
    TextView tvChContent;
    @BindView(R.id.ivPrevious)
    ImageView ivPrevious;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.ivPlayContent)
    ImageView ivPlayContent;
    @BindView(R.id.ivRecord)
    ImageView ivRecord;
    @BindView(R.id.head)
    RelativeLayout head;
    @BindView(R.id.control)
    LinearLayout control;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.ivFingerMask)
    ImageView ivFingerMask;

    /**
     * Read from the launching intent's "ContentId" extra, -1 when absent; sent as wordSeriesId and
     * passed on to BookWordSortActivity.
     */
    private int contentId; //作品ID

    private lelCommonRequest commonRequest;
    private JSONObject objectContent = new JSONObject();

    /**
     * initData replaces this with a new empty list on every resume and the fetch callback fills
     * it; previous and next treat null or empty as nothing to show.
     */
    private List<BookCard> wordOutLists; //卡片信息

    private String templeIdLoc; //作品缓存
    private String imgUrl; //图片
    private String wordEngName; //单词英文
    private String wordChnName; //单词中文
    /**
     * Set from the current card in initView; playContent hands it to the MediaPlayer as its data
     * source.
     */
    private String wordVoiceUrl = ""; //单词发音点读
    /**
     * Index of the shown card in wordOutLists; previous and next wrap around the ends, and it is
     * kept across refetches on resume.
     */
    private int position = 0; //播放的位置

    private String templateNameStr; //页面名称

    /**
     * Created on the first evaluation that has text, then reused for later presses.
     */
    private TAIOralEvaluation oral;
    /**
     * The English word with a "[word]" prefix, built in evaluating and turned into refText by
     * StringTUtils.replaceLetter.
     */
    private String evaText; //跟读内容
    private PopupWindow mRecordPop; //语音采集弹窗
    private ImageView mImageView; //语音输入音频
    private LottieAnimationView mBigTree, mSmallTree; //语音结果动画
    private PopupWindow mFractionPop; //语音结果弹窗
    private Toast mToast;
    /**
     * Descriptor of the result sound asset; opened once in initData and closed in onDestroy.
     */
    private AssetFileDescriptor fd;
    private String language; //语言
    /**
     * Set from the SDK's suggested score, cast to int; it picks which tree animation plays and is
     * the number shown in the score text.
     */
    private int total_score = 0; //语音得分
    /**
     * True while a finger is on the record button; the SDK start callback and the audio prepared
     * callback check it, so neither records nor plays after the finger is lifted.
     */
    private boolean isPressing; //按住录音

    private TextView mTextScore, mTextSmallScore; //得分文本
    private View mfl_bigTree, mfl_smallTree;
    Animation animation;

    //跟读参数
    private TAIOralEvaluationParam paramZL;

    private String mLastResult;
    private String result_level;

    /**
     * Request code for the app settings screen; its result triggers a fresh permission request.
     */
    private static final int SETTING_CODE = 1;

    private String pathVoice;//语音评测录音地址

    private String category;//状态

    private long useTime;//用时

    /**
     * Order matters: views must be bound before initPop and setListener use them, and the
     * MediaPlayer must exist before setListener registers its error listener. The card list itself
     * loads in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_card);
        ButterKnife.bind(this);
        context = this;
        sharedPreferences = getSharedPreferences("BookMark", 0);
        mediaPlayer = new MediaPlayer();
        initPop();
        setListener();
        getMustPermission();
    }

    /**
     * 运行时权限申请
     */
    private void getMustPermission() {
        // Asks for storage read and audio recording together; a denial and a rationale prompt both
        // lead to the dialog that offers the settings screen or closes this screen.
        PermissionUtil.getInstance().request(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new PermissionResultCallBack() {

            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionGranted(String... permission) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : permission) {
                    // Logs only the part after the last dot of each permission name, e.g.
                    // android.permission.RECORD_AUDIO becomes RECORD_AUDIO.
                    int dot = s.lastIndexOf(".");
                    stringBuilder.append(s.substring(dot + 1) + " ");
                }
                LogUtil.e("MustPermission++++", " onPermissionGranted ==" + stringBuilder.toString());
            }

            @Override
            public void onPermissionDenied(String... permission) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : permission) {
                    int dot = s.lastIndexOf(".");
                    stringBuilder.append(s.substring(dot + 1) + " ");
                }
                LogUtil.e("MustPermission++++", " onPermissionDenied ==" + stringBuilder.toString());
                showTipsDialog();
            }

            @Override
            public void onRationalShow(String... permission) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : permission) {
                    int dot = s.lastIndexOf(".");
                    stringBuilder.append(s.substring(dot + 1) + " ");
                }
                LogUtil.e("MustPermission++++", " onRationalShow ==" + stringBuilder.toString());
                showTipsDialog();
            }
        });
    }

    /**
     * The dialog cannot be cancelled: Cancel finishes the activity, while OK opens this app's
     * settings page, and returning from there requests the permissions again.
     */
    private void showTipsDialog() {
        // Applies the screen adaptation density with the base activity's size values before the
        // dialog is built.
        AutoSizeCompat.autoConvertDensity(getResources(), getSizeInDp(), isBaseOnWidth());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.main_dialog_title))
                .setCancelable(false)
                .setMessage(getString(R.string.main_dialog_msg))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    finish();
                })
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                })
                .show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Started for result so that onActivityResult sees SETTING_CODE and re-requests.
        startActivityForResult(intent, SETTING_CODE);
    }

    /**
     * 从设置页返回后重新申请权限
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from settings is handled; the same request runs again and shows the
        // dialog again if a permission is still denied.
        switch (requestCode) {
            case SETTING_CODE:
                getMustPermission();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume before initData, so the refetch sends whatever template id is
        // cached at that moment; getCachePrf's result is cast to String.
        templeIdLoc = (String) StringTUtils.getCachePrf("BookMarkTempleId", sharedPreferences);
        initData();
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onStop() {
        // Resetting on stop silences any word audio or result sound when the screen is left; the
        // player becomes usable again with the next setDataSource.
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is nulled after release so the null checks elsewhere skip it; the asset
        // descriptor opened in initData is closed here too.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (fd != null) {
            try {
                fd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化语音评测弹窗
     */
    private void initPop() {
        //录音弹窗
        View contentView = View.inflate(this, R.layout.layout_microphone, null);
        // The record popup wraps its content; its icon is kept so that onVolumeChanged can set the
        // drawable's level.
        mRecordPop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRecordPop.setClippingEnabled(false);
        mImageView = (ImageView) contentView.findViewById(R.id.iv_recording_icon);

        //分数弹窗
        View mContentView = View.inflate(this, R.layout.layout_fraction, null);
        // The score popup fills the whole window; dismissing it clears both score texts, so the
        // next result starts blank.
        mFractionPop = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFractionPop.setClippingEnabled(false);
        mFractionPop.setOnDismissListener(() -> {
            mTextScore.setText("");
            mTextSmallScore.setText("");
        });

        mfl_bigTree = mContentView.findViewById(R.id.fl_bigTree);
        mfl_smallTree = mContentView.findViewById(R.id.fl_smallTree);
        // Both tree frames start hidden; evaluatorResult shows exactly one of them for each
        // result.
        mfl_bigTree.setVisibility(View.GONE);
        mfl_smallTree.setVisibility(View.GONE);

        mBigTree = (LottieAnimationView) mContentView.findViewById(R.id.lottie_bigTree_loading);
        // The score text is written while the animation's progress is between 23% and 30%, so it
        // appears partway through; it is set on every frame in that window, not once.
        mBigTree.addAnimatorUpdateListener(animation1 -> {
            if (animation1.getAnimatedFraction() > 0.23F && animation1.getAnimatedFraction() < 0.3F) {
                //动画播放到此区间时展示得分
                mTextScore.setText(total_score + getString(R.string.time_minute));
            }
        });

        mSmallTree = (LottieAnimationView) mContentView.findViewById(R.id.lottie_smallTree_loading);
        // Same progress window for the small tree, writing the small score text.
        mSmallTree.addAnimatorUpdateListener(animation1 -> {
            if (animation1.getAnimatedFraction() > 0.23F && animation1.getAnimatedFraction() < 0.3F) {
                //动画播放到此区间时展示得分
                mTextSmallScore.setText(total_score + getString(R.string.time_minute));
            }
        });
        // Assigned after the listeners above, which only read these fields later, when an
        // animation or dismiss happens.
        mTextScore = (TextView) mContentView.findViewById(R.id.textScore);
        mTextSmallScore = (TextView) mContentView.findViewById(R.id.textSmallScore);

        // Closing re-enables head and control, which a record press disabled and a successful
        // evaluation leaves disabled.
        mContentView.findViewById(R.id.bt_close).setOnClickListener(v1 -> {
            //点击关闭弹窗
            ViewChild.setClicked(head, true);
            ViewChild.setClicked(control, true);
            if (mFractionPop.isShowing()) {
                mFractionPop.dismiss();
            }
        });
    }

    /**
     * 设置控件监听
     */
    private void setListener() {

        // Tapping the finger mask hides it; previous and next show it again.
        ivFingerMask.setOnClickListener(view -> {
            ivFingerMask.setVisibility(View.INVISIBLE);

        });

        backPage.setOnClickListener(v -> finish());

        ivSort.setOnClickListener(view -> {
            Intent intent1 = new Intent(BookWordCardActivity.this, BookWordSortActivity.class);
            intent1.putExtra("ContentId", contentId);
            startActivity(intent1);
        });

        ivPlayContent.setOnClickListener(view -> playContent());

        // Wraps at the start: with 5 cards, previous from position 0 goes to 4.
        ivPrevious.setOnClickListener(v -> {
            ivFingerMask.setVisibility(View.VISIBLE);
            if (wordOutLists == null || wordOutLists.isEmpty()) {
                return;
            }
            if (position > 0) {
                position--;
            } else {
                position = wordOutLists.size() - 1;
            }
            initView(position);
        });

        // Wraps at the end: with 5 cards, next from position 4 goes to 0.
        ivNext.setOnClickListener(v -> {
            ivFingerMask.setVisibility(View.VISIBLE);
            if (wordOutLists == null || wordOutLists.isEmpty()) {
                return;
            }
            if (position < wordOutLists.size() - 1) {
                position++;
            } else {
                position = 0;
            }
            initView(position);
        });

        // Press and hold: down disables head and control, stops word audio and starts an
        // evaluation; up or cancel stops recording and hides the record popup. Returning true
        // takes the whole gesture, so this view gets the later events and no click fires.
        ivRecord.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //录音期间禁用其他按钮
                    isPressing = true;
                    ViewChild.setClicked(head, false);
                    ViewChild.setClicked(control, false);
                    if (mediaPlayer != null) {
                        // Only audio that is playing is reset; a player still preparing is left
                        // alone, and its prepared callback skips start because isPressing is now
                        // true.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.reset();
                        }
                    }
                    evaluating();
                    break;
                case MotionEvent.ACTION_UP:
                    isPressing = false;
                    // The recorder may not have started yet; in that case the start callback sees
                    // isPressing false and stops the evaluation itself.
                    if (oral != null && oral.isRecording()) {
                        oral.stopRecordAndEvaluation(taiError -> LogUtil.e("ACTION_UP", "结束语音评测"));
                    }
                    if (mRecordPop.isShowing()) {
                        mRecordPop.dismiss();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isPressing = false;
                    if (oral != null && oral.isRecording()) {
                        oral.stopRecordAndEvaluation(taiError -> LogUtil.e("ACTION_CANCEL", "结束语音评测"));
                    }
                    if (mRecordPop.isShowing()) {
                        mRecordPop.dismiss();
                    }
                    break;
            }
            return true;
        });

        // On a playback error the player is reset so the next setDataSource works; returning false
        // makes MediaPlayer also call the completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            return false;
        });

    }

    /**
     * 单词卡点读
     */
    private void playContent() {
        // Reset returns the player to idle, which setDataSource requires; calling this while audio
        // plays stops it and loads the new source.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(wordVoiceUrl);
            // prepareAsync returns at once, and playback starts when the source is ready unless
            // the record button is held. Failures are only printed.
            mediaPlayer.setOnPreparedListener(mp -> {
                if (!isPressing) mp.start();
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the card at position into the fields, fills the two texts, loads the image and starts
     * its audio; playContent and evaluating later read these fields and the English text.
     */
    private void initView(int position) {
        templateNameStr = wordOutLists.get(position).getWordChnName();
        imgUrl = wordOutLists.get(position).getWordImageUrl();
        wordChnName = wordOutLists.get(position).getWordChnName();
        wordEngName = wordOutLists.get(position).getWordEngName();
        wordVoiceUrl = wordOutLists.get(position).getWordAudioUrl();

        tvEngContent.setText(wordEngName);
        tvChContent.setText(wordChnName);

        // The URL is trimmed of surrounding whitespace, and the placeholder shows until the bitmap
        // loads.
        Glide.with(this)
                .load(imgUrl.trim())
                .asBitmap()
                .placeholder(R.mipmap.default_error)
                .dontAnimate()
                .fitCenter()
                .into(ivContent);
        playContent();
    }


    /**
     * 语音评测
     */
    private void evaluating() {
        //统计单词卡语音评测次数
        Map<String, String> map = new HashMap<>();
        map.put("voiceEvaluating", "单词卡语音评测");
        StatsConfig.onCountEvent(context, "mryl_card_yypc_01", map);

        // With no English word shown, it returns without starting a recording, and the head and
        // control buttons are enabled again.
        if (TextUtils.isEmpty(tvEngContent.getText().toString())) {
            ViewChild.setClicked(head, true);
            ViewChild.setClicked(control, true);
            return;
        }
        //调用实时语音评测
        evaText = "[word]" + tvEngContent.getText().toString();
        if (oral == null) {
            oral = new TAIOralEvaluation();
        }
        setParamsZL();
    }

    /**
     * 为TAIOralEvaluationParam设置参数
     */
    private void setParamsZL() {
        // Built fresh on each press with a new random session id, so each evaluation is its own
        // session.
        paramZL = new TAIOralEvaluationParam();
        paramZL.context = BookWordCardActivity.this;
        paramZL.sessionId = java.util.UUID.randomUUID().toString();
        paramZL.appId = "YOUR_APP_ID";
        paramZL.soeAppId = "default";
        paramZL.secretId = "YOUR_SECRET_ID";
        paramZL.secretKey = "YOUR_SECRET_KEY";
        paramZL.token = "";

        // evalMode follows the blank count: "[word]apple" has no space and keeps 0, "[word]ice
        // cream" has one blank and gets 1, and more than 8 blanks gives 2.
        int evalMode = 0;
        boolean isContain = evaText.contains(" ");
        if (isContain) {
            int count = StringTUtils.getCountBlank(evaText);
            if (count > 8) {
                evalMode = 2;
            } else {
                evalMode = 1;
            }
        }

        paramZL.workMode = 0;
        paramZL.evalMode = evalMode;
        paramZL.storageMode = 1;
        paramZL.fileType = 3;
        paramZL.serverType = 0;
        paramZL.textMode = 0;
        //基准分系数
        paramZL.scoreCoeff = Double.parseDouble("1.0");
        //评测的内容
        paramZL.refText = StringTUtils.replaceLetter(evaText);

        // workMode was set to 0 just above, so only this branch runs: a 5 second timeout and 5
        // retries.
        if (paramZL.workMode == 0) {
            //超时时间，单位为秒
            paramZL.timeout = 5;
            //重试次数
            paramZL.retryTimes = 5;
        } else {
            //超时时间，单位为秒
            paramZL.timeout = 30;
            paramZL.retryTimes = 0;
        }

        TAIRecorderParam localRecorderParam = new TAIRecorderParam();
        //输出音频流的分片大小
        localRecorderParam.fragSize = 1024;
        //开启分片传输
        localRecorderParam.fragEnable = true;
        //开启自动断句
        localRecorderParam.vadEnable = true;
        localRecorderParam.vadInterval = 4000; //自动断句间隔（需要开启自动断句）

        oral.setRecorderParam(localRecorderParam); //设置录音参数

        //start录音并评测；
        oral.startRecordAndEvaluation(paramZL, taiError -> runOnUiThread(() -> {
            if (taiError.code == 0) {
                LogUtil.e("startRecord", "SUCC");
                if (isPressing) {
                    beginSpeech();
                } else {
                    oral.stopRecordAndEvaluation(stopError -> LogUtil.e("ACTION_UP", "结束语音评测"));
                }
            } else {
                ViewChild.setClicked(head, true);
                ViewChild.setClicked(control, true);
            }
        }));

        // The listener is registered after startRecordAndEvaluation is called, on each press.
        oral.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet taiOralEvaluationRet, TAIError taiError) {
                runOnUiThread(() -> {
                    LogUtil.e("智聆评测", "语音评测结果" + taiError.code);
                    // An error re-enables head and control; otherwise they stay disabled until the
                    // score popup is closed.
                    if (taiError.code != 0) {
                        ViewChild.setClicked(head, true);
                        ViewChild.setClicked(control, true);
                    }
                    // Only an end chunk that carries a result shows a score: a suggestedScore of
                    // 72.8 becomes 72, which is at least 60, so the big tree plays.
                    if (data.bEnd && taiOralEvaluationRet != null) {
                        Gson gsonRet = new Gson();
                        String retString = gsonRet.toJson(taiOralEvaluationRet);
                        total_score = (int) taiOralEvaluationRet.suggestedScore;
                        evaluatorResult();
                    }
                });
            }

            @Override
            public void onFinalEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet taiOralEvaluationRet, TAIError taiError) {

            }

            @Override
            public void onEndOfSpeech(boolean endByVAD) {
                LogUtil.e("智聆评测", "语音评测录音结束");
            }

            @Override
            public void onVolumeChanged(int v) {
                runOnUiThread(() -> {
                    if (mImageView != null) {
                        //本地代码写死，最大值为7，声音回调最大值为120；
                        int value = v * 7 / 120;
                        LogUtil.e("智聆volum讯飞:", value + "");
                        Drawable drawable = mImageView.getDrawable();
                        drawable.setLevel(value);
                    }
                });
            }
        });
    }

    /**
     * Shows the score popup, plays the result sound, then picks the tree: a score of 60 or more
     * shows the big one and anything lower the small one.
     */
    private void evaluatorResult() {
        mFractionPop.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        //播放评测音乐
        openAssetMusics();

        if (total_score >= 60) {
            mfl_bigTree.setVisibility(View.VISIBLE);
            mfl_smallTree.setVisibility(View.GONE);
            mBigTree.playAnimation();
        } else {
            mfl_smallTree.setVisibility(View.VISIBLE);
            mfl_bigTree.setVisibility(View.GONE);
            mSmallTree.playAnimation();
        }
    }

    /**
     * 播放结果音效
     */
    private void openAssetMusics() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        try {
            // Plays only the slice of the package file that the asset's offset and length mark
            // out; prepare is synchronous here because the source is local.
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from the start callback, once recording has begun and the finger is still down.
     */
    private void beginSpeech() {
        mRecordPop.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Runs on every resume: it makes a new empty card list, rereads ContentId and refetches, while
     * position is kept.
     */
    private void initData() {
        wordOutLists = new ArrayList<>();
        commonRequest = lelCommonRequest.getInstance();
        contentId = getIntent().getIntExtra("ContentId", -1);
        getWordOutList();
        try {
            // Opened once, on the first onResume. openAssetMusics depends on this having succeeded.
            if (fd == null) fd = getAssets().openFd("fraction/tree.wav");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getWordOutList() {
        JSONObject object = new JSONObject();
        try {
            // wordSeriesId is always sent; the key "tempelateId" is added only when a template id
            // is cached.
            object.put("wordSeriesId", contentId);
            if (!TextUtils.isEmpty(templeIdLoc)) object.put("tempelateId", templeIdLoc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The request body is the common token parameters plus "data": {"wordSeriesId":
            // contentId}, with "tempelateId" when a topic was chosen in BookWordSortActivity.
            objectContent = StringTUtils.OuterParametersTokenData(context);
            objectContent.put("data", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        // Posts the body to GET_TEMPLATE_BOOKCARD with the "Common" tag; onRequsetResultUI hides
        // the loading view shown just before.
        commonRequest.upLoadData(objectContent.toString(), lelConsts.GET_TEMPLATE_BOOKCARD, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {

            @Override
            public void onRequsetResultUI() {
                dismissLoading();
            }

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultObject) throws JSONException {
                if (resultObject != null) {
                    Gson gson = new Gson();
                    // Reads result.wordList and maps each entry to a BookCard with fastjson; an
                    // empty list shows a toast and leaves wordOutLists empty with the old card
                    // still on screen.
                    com.alibaba.fastjson.JSONObject result = resultObject.getJSONObject("result");
                    com.alibaba.fastjson.JSONArray wordList = (com.alibaba.fastjson.JSONArray) result.get("wordList");
                    wordList.toJSONString();
                    List<BookCard> wordLists = com.alibaba.fastjson.JSONArray.parseArray(wordList.toJSONString(), BookCard.class);
                    if (wordLists != null && !wordLists.isEmpty()) {
                        wordOutLists.clear();
                        wordOutLists.addAll(wordLists);
                        // Shows the card at the current position, so a refetch on resume stays on
                        // the same index when the new list still has it.
                        if (position >= wordOutLists.size()) position = 0;
                        initView(position);
                    } else {
                        ToastUtils.showShort(context, getString(R.string.msg_data_setting));
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Server errors are shown through requestBackLogShow and logged; the card list
                // stays as initData left it.
                StringTUtils.requestBackLogShow(context, error);
                LogUtil.e("getBookContentAPI", "onError:" + error);
            }

            @Override
            public void onFailures(Exception e) {

            }
        }, "Common");
    }
}
