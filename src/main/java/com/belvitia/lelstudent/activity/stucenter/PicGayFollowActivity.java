/*
 * Runs a read-aloud practice over the pages of a downloaded picture book or module package. The
 * activity plays each page's original audio with line-by-line lyric highlighting, then records the
 * child reading the same text and sends it to the oral evaluation SDK for scoring. A score of 60
 * or more marks the page passed, unlocks swiping and advances to the next page. Once every page is
 * passed, the recordings are uploaded, a share record is saved, and the result can be shared to
 * WeChat or copied as a link. One MediaPlayer, one main-thread Handler and the current page object
 * picGlyInfo are shared by every step.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity;
import com.belvitia.lelstudent.adapter.PicGlyFollowAdapter;
import com.belvitia.lelstudent.entity.AutoInfo;
import com.belvitia.lelstudent.entity.BackImageUrl;
import com.belvitia.lelstudent.entity.RequestCommData;
import com.belvitia.lelstudent.entity.VoiceUpload;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.practice.PicGlyInfo;
import com.belvitia.lelstudent.entity.studycenter.ApiPicBookOut;
import com.belvitia.lelstudent.fragment.picfragment.PicBaseFragment;
import com.belvitia.lelstudent.request.VoiceRequst;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.DrawableGetUtil;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.UploadLearn;
import com.belvitia.lelstudent.utils.Utils;
import com.belvitia.lelstudent.utils.ViewChild;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.media.LrcHandle;
import com.belvitia.lelstudent.view.DepthPageTransformer;
import com.belvitia.lelstudent.view.LrcView;
import com.belvitia.lelstudent.view.MyLimitViewPage;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

/**
 * Most state is per page: picGlyInfo is the selected page, and its getPage() is also its index in
 * picGlyInfoList and in the pager. Most helpers read picGlyInfo, id and pathVoice without taking
 * arguments, so these must be set before any playback or recording starts.
 */
public class PicGayFollowActivity extends BaseActivity {

    @BindView(R.id.myLimitViewPage)
    MyLimitViewPage myLimitViewPage;
    @BindView(R.id.llControl)
    RelativeLayout llControl;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.ivPonun)
    ImageView ivPonun;
    @BindView(R.id.rlScore)
    RelativeLayout rlScore;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.tvFallowAtuoAgain)
    TextView tvFallowAtuoAgain;
    @BindView(R.id.rlShowAllPass)
    RelativeLayout rlShowAllPass;
    @BindView(R.id.rlRes)
    RelativeLayout rlRes;
    @BindView(R.id.aniMonster)
    LottieAnimationView aniMonster;
    @BindView(R.id.ivRes)
    ImageView ivRes;
    @BindView(R.id.tvShowPic)
    TextView tvShowPic;
    @BindView(R.id.lrcView)
    LrcView lrcView;
    @BindView(R.id.rlSRecord)
    RelativeLayout rlSRecord;
    @BindView(R.id.tvLineBlue)
    TextView tvLineBlue;
    @BindView(R.id.tvLineOrange)
    TextView tvLineOrange;
    @BindView(R.id.tvLineRed)
    TextView tvLineRed;
    @BindView(R.id.line1)
    VoiceLineView line1;
    @BindView(R.id.line2)
    VoiceLineView line2;
    @BindView(R.id.conProgress)
    XCRoundProgressBar conProgress;
    @BindView(R.id.ivPlayRecord)
    ImageView ivPlayRecord;
    @BindView(R.id.ivStopRecord)
    ImageView ivStopRecord;
    @BindView(R.id.rlRecordIng)
    RelativeLayout rlRecordIng;
    @BindView(R.id.starOne)
    ImageView starOne;
    @BindView(R.id.starTwo)
    ImageView starTwo;
    @BindView(R.id.starThree)
    ImageView starThree;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.rlRes1)
    RelativeLayout rlResult;
    @BindView(R.id.fluentProgress)
    XCRoundProgressBar fluentProgress;
    @BindView(R.id.preciseProgress)
    XCRoundProgressBar preciseProgress;
    @BindView(R.id.compProgress)
    XCRoundProgressBar compProgress;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.ivExtOrTry)
    ImageView ivExtOrTry;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivShowAllPassBack)
    ImageView ivShowAllPassBack;
    @BindView(R.id.tvGameCommonShowWC)
    TextView tvGameCommonShowWC;
    /**
     * WeChat API handle created in onCreate; only showInformationToWechart uses it, to check that
     * WeChat is installed and to send the share request.
     */
    private IWXAPI api;
    @BindView(R.id.llCommonShowshareAll)
    LinearLayout llCommonShowshareAll;
    @BindView(R.id.llCommonShowshareFriend)
    LinearLayout llCommonShowshareFriend;
    @BindView(R.id.llCommonShowshareFb)
    LinearLayout llCommonShowshareFb;
    @BindView(R.id.rlCommonShowWechartBg)
    RelativeLayout rlCommonShowWechartBg;
    @BindView(R.id.llCommonShowSaveAll)
    LinearLayout llCommonShowSaveAll;
    /**
     * A single player serves the page's original audio, the sound effects and the child's own
     * recording. isContentMark records which one was loaded, so the prepared and completion
     * listeners know whether to start the lyrics or the recording.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Folder of the unpacked book content, taken from the first page in initData. Recordings are
     * written to its "msc/" subfolder, which initData deletes when the activity opens.
     */
    private String pathVoice;
    /**
     * Only the pages kept for follow-reading, numbered 0..n-1 in initData; picGlyInfoArrayList
     * holds every entry parsed from the JSON before that filtering.
     */
    private ArrayList<PicGlyInfo> picGlyInfoList;
    private ArrayList<PicGlyInfo> picGlyInfoArrayList;
    /**
     * One entry per page, rebuilt by showLastPage. It holds the local recording path, which
     * showAutoResult replaces with the uploaded web path before SaveAutoInfo sends the list.
     */
    private List<VoiceUpload> voiceInfo;
    private PicGlyInfo picGlyInfo;
    private static final int UPDATE_LYRC = 1;
    /**
     * All callbacks run on the thread that created the activity, so the view updates and the lyric
     * timing state below are touched from one thread only. Every delayed message is removed in
     * onDestroy.
     */
    private Handler mHandler = new Handler() {// 利用handler刷新UI
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Highlights the current lyric line one character per tick: currentIndex moves
                // from 0 to endIndex, and each step is passed to lrcView as the highlight
                // position.
                case UPDATE_LYRC:
                    ivShare.setVisibility(View.GONE);
                    if (msg.what == UPDATE_LYRC) {
                        lrcView.setText(lyrcText);
                        lrcView.updateSpanPosition(startIndex, endIndex, currentIndex);
                        // 根据歌词显示时间将textView里的内容切割，显示不同颜色
                        if (currentIndex < endIndex) {
                            if (isFromPause) {
                                float distance = endIndex - currentIndex < 0 ? -(endIndex - currentIndex) : endIndex - currentIndex;
                                sendEmptyMessageDelayed(UPDATE_LYRC, (int) (distance / ((float) endIndex) * lyrcTime) / (int) (distance / ((float) endIndex) * endIndex));
                                isFromPause = false;
                            } else {
                                // The line's time is spread evenly over its characters. For
                                // example, lyrcTime 2000 ms and a 20-character line give a tick
                                // every 100 ms, so the whole line is coloured in 2 seconds.
                                sendEmptyMessageDelayed(UPDATE_LYRC, (lyrcTime) / (endIndex));// 延时、重发消息。
                            }
                            currentIndex++;
                        } else {
                            // At the end of the line the index resets and the ticking stops; the
                            // next PAGE_CHANGE starts the following line.
                            currentIndex = 0;
                            removeMessages(UPDATE_LYRC);
                        }
                    }
                    break;
                // Steps through the parsed lyric lines. mWords and mTimeList are parallel lists
                // with one entry per line, and lyrcLine is the index of the next line to show.
                case PAGE_CHANGE:
                    if (lyrcLine < mTimeList.size()) {
                        lyrcText = mWords.get(lyrcLine).trim();
                        LogUtil.e("PAGE_CHANGE", lyrcLine + "");
                        // An empty line has no characters to tick over, so endIndex takes the
                        // previous line's time value instead of a length.
                        if (TextUtils.isEmpty(lyrcText)) {
                            endIndex = lyrcTime;
                        } else {
                            endIndex = lyrcText.length();
                        }
                        if (isFromPause) {
                            isStopLine = true;
                            float distance = endIndex - currentIndex < 0 ? -(endIndex - currentIndex) : endIndex - currentIndex;
                            sendEmptyMessageDelayed(PAGE_CHANGE, (int) (distance / ((float) endIndex) * lyrcTime));
                        } else {
                            isStopLine = false;
                            /**延迟一个时间之后发出这个消息，执行歌词换行，这个时间就是节奏时间**/
                            lyrcTime = mTimeList.get(lyrcLine);
                            // The next line change is scheduled after this line's own duration, so
                            // lines follow the timing read from the lyric file.
                            sendEmptyMessageDelayed(PAGE_CHANGE, lyrcTime);//延时、重发消息。
                            currentIndex = 0;
                        }
                        // Advance before triggering UPDATE_LYRC, which redraws the line just
                        // loaded into lyrcText.
                        lyrcLine++;//下一行。
                        mHandler.sendEmptyMessage(UPDATE_LYRC);
                    } else {
                        removeMessages(PAGE_CHANGE);
                    }
                    break;
                // Sent 2 s after a pass. It hides the score panel and, when isNext is set, moves
                // to the next page, which triggers onPageSelected and plays that page.
                case DISMISS_STAR:
                    rlResult.setVisibility(View.INVISIBLE);
                    if (isAgain) {
                        funBtn(4);
                        playContent(picGlyInfo.getVoiceName());
                        isAgain = false;
                    }
                    if (isNext) {
                        // On the last page this asks for an index one past the end; ViewPager
                        // clamps it to the last item.
                        myLimitViewPage.setCurrentItem(picGlyInfo.getPage() + 1, true);
                    }
                    break;
                // Sent 1 s after a pass. It shows the share button only when the current page is
                // the last one and has been passed.
                case SHOW_LAST:
                    if (picGlyInfo.getPage() == picGlyInfoList.size() - 1) {
                        if (picGlyInfo.isHasPass()) {
                            ivShare.setVisibility(View.VISIBLE);
                            funBtn(4);
                        }
                    }
                    break;
                // Drives the recording ring every 50 ms. progress and totalTime are both in
                // milliseconds, so with totalTime 5000 the ring gains 1 % per tick and recording
                // stops after 100 ticks.
                case START_RECORD_TIME:
                    conProgress.setProgress(progress * 100 / totalTime);
                    if (progress < totalTime) {
                        mHandler.sendEmptyMessageDelayed(START_RECORD_TIME, 50);
                    } else {
                        mHandler.removeMessages(START_RECORD_TIME);
                        // When the time limit is reached, recording is ended the same way as a tap
                        // on the stop button, so a result is still shown.
                        stopRecordFocus();
                        progress = 0;
                    }
                    progress = progress + 50;

                    break;
            }
        }
    };
    /**
     * Builds the upload list from every page and opens the all-passed panel. Both the voice path
     * and the web path start as the local recording path; showAutoResult later swaps in the
     * uploaded address.
     */
    private void showLastPage() {
        if (voiceInfo.size() != 0) {
            voiceInfo.clear();
        }
        for (PicGlyInfo picGlyInfo1 : picGlyInfoList) {
            if (picGlyInfo1 == null) {
                continue;
            }
            VoiceUpload info = new VoiceUpload();
            info.setVoicePath(picGlyInfo1.getRecordUrl());
            info.setWebPath(picGlyInfo1.getRecordUrl());
            info.setImgName(picGlyInfo1.getBgImgName());
            info.setContent(picGlyInfo1.getContentLyr());
            voiceInfo.add(info);
        }
        rlShowAllPass.setVisibility(View.VISIBLE);
    }

    public MediaPlayer playerCommon;
    private TAIOralEvaluation oral;
    private TAIOralEvaluationParam paramZL;
    /**
     * Pager item shown first; initData also reads the first page from index 0.
     */
    private int positions = 0;
    private String voiceStr;
    private String voiceLyr;
    private int total_score = 0;
    private String jsonFileName = null;
    private Context context;
    private List<String> mWords;
    private List<Integer> mTimeList;
    private List<Integer> timeList;
    private List<String> wordList;
    private String lyrcText;
    private int startIndex = 0;
    private int endIndex = 0;
    private int currentIndex = 0;
    private int stopIndex;
    private boolean isFromPause = false;
    /**
     * Duration in milliseconds of the lyric line now being shown, taken from mTimeList by
     * PAGE_CHANGE.
     */
    private Integer lyrcTime = 0;
    private int lyrcLine = 0;
    private String evaText;
    /**
     * The page text built by initPlayLyrc or initPlayLyrcFllow, with every line preceded by a
     * space. It is the reference text sent for evaluation, and playRecord uses it to decide
     * whether there is anything to read.
     */
    private String wordEng = "";
    private boolean isStopLine = false;
    private File recordFile;
    private boolean isAgain = false;
    /**
     * Set to true by destroyRecord to cancel the current evaluation. Later start and result
     * callbacks then update only the buttons. playRecord clears it when a new session begins.
     */
    private boolean isFocueRecord = false;
    private boolean isPauseBack = false;
    /**
     * Passed to the evaluation parameters as both the timeout and the retry count.
     */
    private int timeOut = 5;
    private List<PicBaseFragment> fragmentList;
    private static final int SETTING_CODE = 1;

    private UploadLearn uploadLearn;

    /**
     * Message codes for mHandler; each one is removed in onDestroy.
     */
    private static final int SHOW_LAST = 4;
    private static final int DISMISS_STAR = 3;
    private static final int PAGE_CHANGE = 2;
    private static final int START_RECORD_TIME = 5;

    /**
     * Recording time limit in milliseconds: the page's total lyric time plus 2000, set in
     * setParamsZL. It is used both as the recorder's VAD interval and as the limit of the progress
     * ring.
     */
    private int totalTime;
    private String zipFilePath;
    private String id;

    /**
     * Sum of every line time in the lyric file, including blank lines, stored on the page by
     * initPlayLyrc.
     */
    private int timeTotal;
    private int progress = 0;

    private boolean isMonster = false;
    /**
     * Cover image address: from the picture book in initData, or from the module template in
     * getZipData. getShowImageIcon loads it as the share thumbnail.
     */
    private String upImgUrl;
    private QueryTemplateOut queryTemplateOut;
    private lelCommonRequest request;
    private AutoInfo autoInfo;
    private String localPath;
    /**
     * Share code returned by SaveAutoInfo for module content. When it is set, the share link uses
     * the online address instead of the book address.
     */
    private String code = "";
    private String picGlyInfoStr;
    private PicGlyFollowAdapter picGalleryAdapter;
    private ApiPicBookOut apiPicBookOut;
    /**
     * Picture book id sent with the saved share record when the content came from a picture book.
     */
    private int upId;
    /**
     * Share thumbnail filled in asynchronously by Glide; it stays null until the download
     * finishes.
     */
    private Bitmap showBitmap;
    private String filePath;
    private int isContentMark;//1 表示播放内容，2 表示播放音效
    /**
     * Set by pass() and cleared on every page change or score display; DISMISS_STAR only advances
     * the pager while it is true.
     */
    private boolean isNext;
    private String type = "READ";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initData attaches the adapter, and the
        // player must exist before initData calls playContent and setListener attaches the player
        // listeners.
        super.onCreate(savedInstanceState);
        LogUtil.e("PicGayFollowActivity", "耗时:" + System.currentTimeMillis());

        setContentView(R.layout.activity_pic_follow_detail);
        LogUtil.e("PicGayFollowActivity", "耗时:" + System.currentTimeMillis());

        context = this;
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        mediaPlayer = new MediaPlayer();
        initData();
        //初始化背景的圆角
        initCornerBg();
        setListener();
        // Recording cannot work without microphone access, so it is requested as soon as the page
        // opens. A refusal leads to the settings dialog.
        getMustPermission();
        funBtn(1);
    }

    /**
     * Gives the two coloured bars rounded backgrounds, using the 1 dp dimension as the radius.
     */
    private void initCornerBg() {
        DrawableGetUtil.setBackground(getResources().getDimension(R.dimen.dp_1), getResources().getColor(R.color.colorblue1), tvLineBlue);
        DrawableGetUtil.setBackground(getResources().getDimension(R.dimen.dp_1), getResources().getColor(R.color.colororange1), tvLineOrange);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A take still recording is cancelled, so the microphone is released with the screen.
        destroyRecord();
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_LYRC);
            mHandler.removeMessages(PAGE_CHANGE);
            mHandler.removeMessages(DISMISS_STAR);
            mHandler.removeMessages(SHOW_LAST);
            mHandler.removeMessages(START_RECORD_TIME);
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setListener() {
        // Tapping the score detail panel closes it.
        rlRes.setOnClickListener(view -> rlRes.setVisibility(View.INVISIBLE));
        // Sharing needs a recording for every page, so the summary panel opens only when every
        // page is passed; otherwise a hint is shown.
        ivShare.setOnClickListener(v -> {
            //检查是否全部做完，如果没有做完就不让他滑动到展示分享
            if (checkHasDo()) {
                showLastPage();
                ivShare.setVisibility(View.GONE);
            } else {
                ToastUtils.show(context, getString(R.string.pic_gay_fllow_tip), Toast.LENGTH_SHORT);
            }
        });

        myLimitViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                isNext = false;
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mHandler.removeMessages(UPDATE_LYRC);
                    mHandler.removeMessages(PAGE_CHANGE);
                }
                picGlyInfo = picGlyInfoList.get(position);
                // The share button appears only on the last page once that page is passed.
                if (picGlyInfo.getPage() == picGlyInfoList.size() - 1) {
                    if (picGlyInfo.isHasPass()) {
                        ivShare.setVisibility(View.VISIBLE);
                        funBtn(4);
                    } else {
                        ivShare.setVisibility(View.GONE);
                    }
                } else {
                    ivShare.setVisibility(View.GONE);
                }
                // The recording file name key: the lyric file name without dots, plus the page
                // index. For example, "p1.lrc" on page 2 gives "p1lrc2", so the recording is
                // msc/p1lrc2ise.mp3.
                id = picGlyInfo.getLyr().replace(".", "") + picGlyInfo.getPage();

                destroyRecord();

                // A passed page can be left freely and offers all three buttons; an unpassed page
                // offers only replay and record.
                if (picGlyInfo.isHasPass()) {
                    myLimitViewPage.setScrollble(true);
                    funBtn(4);
                } else {
                    playContent(picGlyInfo.getVoiceName());
                    myLimitViewPage.setScrollble(false);
                    funBtn(1);
                }
                lrcView.setText("");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ivBack.setOnClickListener(view -> finish());
        ivShowAllPassBack.setOnClickListener(view -> finish());
        tvGameCommonShowWC.setOnClickListener(view -> rlCommonShowWechartBg.setVisibility(View.GONE));
        llCommonShowshareAll.setOnClickListener(view -> showInformationToWechart(2));
        llCommonShowshareFriend.setOnClickListener(view -> showInformationToWechart(1));
        llCommonShowshareFb.setOnClickListener(view -> showInformationToWechart(3));
        // The thumbnail request and the upload start together. If the image has not arrived by the
        // time the user shares, the app icon is used instead.
        tvShowPic.setOnClickListener(view -> {
            getShowImageIcon();
            showAutoResult();
        });
        // Restarts the whole exercise: back to page 0 without animation, every pass flag cleared
        // and swiping locked, so each page must be passed again.
        tvFallowAtuoAgain.setOnClickListener(view -> {
            rlShowAllPass.setVisibility(View.GONE);

            if (picGlyInfoList == null || picGlyInfoList.size() == 0) {
                return;
            }
            picGlyInfo = picGlyInfoList.get(0);
            myLimitViewPage.setCurrentItem(picGlyInfo.getPage(), false);
            myLimitViewPage.setScrollble(false);
            funBtn(1);
            for (PicGlyInfo info1 : picGlyInfoList) {
                info1.setHasPass(false);
            }

            playContent(picGlyInfo.getVoiceName());

        });
        mediaPlayer.setOnPreparedListener(mp -> {
            mediaPlayer.start();
            if (isContentMark == 1) {
                lyrcLine = 0;
                currentIndex = 0;
                lrcView.setVisibility(View.VISIBLE);
                initPlayLyrc();
                mHandler.sendEmptyMessage(PAGE_CHANGE);
            }

        });
        // When the original audio ends, recording starts on its own. Effects (mark 2) and the
        // child's recording (mark 3) end without that.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (isContentMark == 1) {
                    playRecord();
                }
            }
        });
        // Plays back the child's recording for this page. Removing DISMISS_STAR also cancels the
        // automatic advance scheduled by a pass. Mark 3 keeps the listeners from starting the
        // lyrics or a new recording.
        ivPlayRecord.setOnClickListener(view -> {
            destroyRecord();
            String recordPath = pathVoice + "msc/" + id + "ise.mp3";
            if (recordFileExist()) {
                mHandler.removeMessages(DISMISS_STAR);
                rlResult.setVisibility(View.INVISIBLE);
                funBtn(4);
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(recordPath);
                    mediaPlayer.prepare();
                    isContentMark = 3;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showShort(context, getString(R.string.msg_please_complete_record));
            }
        });
        // The follow button starts recording and evaluation straight away, without replaying the
        // original.
        ivPonun.setOnClickListener(view -> {
            playRecord();
        });

        // Replay cancels any running evaluation first, so its results are ignored.
        ivPlay.setOnClickListener(view -> {
            destroyRecord();
            playContent(picGlyInfo.getVoiceName());

        });

        // Ends the recording early; unlike destroyRecord, the result is still scored and shown.
        ivStopRecord.setOnClickListener(view -> stopRecordFocus());
    }

    /**
     * True only when every page has its pass flag; an empty list also gives true.
     */
    private boolean checkHasDo() {
        for (PicGlyInfo info : picGlyInfoList) {
            if (!info.isHasPass()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cancels the current session: it hides the recording and result views, stops the timer and
     * recording, and sets isFocueRecord so callbacks that arrive late do not show a score.
     */
    private void destroyRecord() {
        dismissLoading();
        rlResult.setVisibility(View.INVISIBLE);
        rlSRecord.setVisibility(View.INVISIBLE);
        mHandler.removeMessages(START_RECORD_TIME);
        stopRecord();
        isFocueRecord = true;
    }

    /**
     * Stops recording but keeps the session valid, showing a loading state while the final score
     * is awaited. The loading is skipped if the session was already cancelled.
     */
    private void stopRecordFocus() {
        if (!isFocueRecord) showLoading("评测中");
        rlSRecord.setVisibility(View.INVISIBLE);
        mHandler.removeMessages(START_RECORD_TIME);
        stopRecord();
    }

    /**
     * Asks the image service for a 150x150 fill crop and forces a 150x150 Bitmap, which is held as
     * the WeChat share thumbnail.
     */
    private void getShowImageIcon() {
        //请求分享用的封面图
        Glide.with(context)
                .load(upImgUrl + "?x-oss-process=image/resize,m_fill,h_150,w_150")
                .asBitmap()//强制Glide返回一个Bitmap对象
                .centerCrop()
                .override(150, 150)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        showBitmap = resource;
                    }
                });
    }


    /**
     * Uploads every page's local recording (empty paths skipped). It then maps the returned files
     * back onto voiceInfo by file name and saves the share record. Nothing happens if showLastPage
     * has not built voiceInfo.
     */
    private void showAutoResult() {
        if (voiceInfo == null || voiceInfo.size() == 0) return;
        List<String> imgPath = new ArrayList<>();
        for (VoiceUpload uploadInfo : voiceInfo) {
            if (TextUtils.isEmpty(uploadInfo.getVoicePath())) continue;
            imgPath.add(uploadInfo.getVoicePath());
        }

        request.upLoadInfo(lelConsts.UPLOAD_VOICE_PATH, imgPath, new lelCommonRequestCallback<List<BackImageUrl>>() {
            @Override
            public void onSuccess(List<BackImageUrl> response) throws JSONException {
                if (response == null) {
                    return;
                }
                for (VoiceUpload info : voiceInfo) {
                    if (info == null) continue;
                    if (TextUtils.isEmpty(info.getVoicePath())) {
                        info.setWebPath("");
                        continue;
                    }
                    // The server result is matched on the bare file name, for example
                    // ".../msc/p1lrc2ise.mp3" gives "p1lrc2ise.mp3". An entry with no match keeps
                    // its local path as the web path.
                    String imgName = info.getVoicePath().substring(info.getVoicePath().lastIndexOf("/") + 1);
                    for (BackImageUrl imageUrl : response) {
                        if (imageUrl == null) continue;
                        if (imageUrl.getFileName().equals(imgName)) {
                            info.setWebPath(imageUrl.getWebPath());
                            break;
                        }
                    }
                }
                // The share record is saved only after every web path is resolved, because it
                // carries voiceInfo.
                SaveAutoInfo();
            }

            @Override
            public void onFailures(Exception e) {
                StringTUtils.requestBackLogShow(context, "请求超时");
            }

            @Override
            public void onError(String msg) {
                StringTUtils.requestBackLogShow(context, "文件上传失败！");
            }

            @Override
            public void onRequsetResultUI() {
            }
        });
    }

    /**
     * i picks the target: 1 sends to a WeChat chat, 2 to the timeline, 3 copies the link. autoInfo
     * comes from a successful SaveAutoInfo, which is the only step that opens this share panel.
     */
    private void showInformationToWechart(int i) {
        rlCommonShowWechartBg.setVisibility(View.GONE);
        // The book link is built from the saved share id and the student id; module content with a
        // share code uses the online link instead.
        String htmlUrl = lelConsts.HTMLWEB_FOLLOWSHAR + "?pciBookId=" + autoInfo.getShareGuid() + "&studentGuid=" + autoInfo.getStudentGuid();
        StudentInfo userInfo = mApplication.getPUserInfo();
        if (queryTemplateOut != null && !TextUtils.isEmpty(code)) {
            htmlUrl = lelConsts.HTMLWEB_FOLLOWSHAR_ONLINE + "?code=" + code;
        }
        // The common app parameters are joined with "&" because both link forms already carry a
        // query string.
        htmlUrl = htmlUrl + "&" + lelConsts.HtmlComParam(context);
        String nickname = getString(R.string.pic_gay_fllow_share_title);
        if (userInfo != null) {
            nickname = userInfo.getNickName() + getString(R.string.pic_gay_fllow_share_title);
        }
        if (i == 3) {
            ClipboardManager myClipboard;
            myClipboard = ((ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE));
            ClipData myClip = ClipData.newPlainText("text", htmlUrl);
            if (myClipboard != null) {
                myClipboard.setPrimaryClip(myClip);
            }
            ToastUtils.showShort(context, context.getString(R.string.copylinksuccess));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = htmlUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = nickname;
            msg.description = getString(R.string.pic_gay_fllow_share_desc);
            // If the Glide thumbnail has not loaded, the app icon resource is used instead.
            if (showBitmap != null)
                msg.setThumbImage(showBitmap);
            else
                msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.vicon));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // The request is built before the install check, but nothing is sent when WeChat is
            // missing.
            if (!api.isWXAppInstalled()) {
                ToastUtils.showShort(this.context, getString(R.string.msg_install_wechat));
                return;
            }
            if (i == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;//好友
            } else {//朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            api.sendReq(req);
        }
    }

    /**
     * Adds the current time to the type, giving a transaction string that is unique per request so
     * WeChat's reply can be matched to it.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Saves the share record that holds every page's text, image and uploaded voice. The endpoint
     * follows the content source: the module code for templates, or the book id for picture books.
     * When both are present, the picture book settings win because they are applied last.
     */
    private void SaveAutoInfo() {
        dismissLoading();
        RequestCommData data = StringTUtils.requestCommData(context);
        VoiceRequst voiceRequst = new VoiceRequst();
        String url = "";
        if (queryTemplateOut != null) {
            voiceRequst.setModuleCode(queryTemplateOut.getModuleCode());
            url = lelConsts.UPLAODSAVEAUTO_ONLINE;
        }
        if (apiPicBookOut != null) {
            voiceRequst.setPicBookId(upId);
            url = lelConsts.UPLAODSAVEAUTO;
        }

        voiceRequst.setShareInfos(voiceInfo);
        data.setData(voiceRequst);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        request.upLoadData(json, url, "", new lelCommonRequestCallback<AutoInfo>() {
            @Override
            public void onRequsetResultUI() {
                dismissLoading();
            }

            @Override
            public void onSuccess(AutoInfo resp) throws JSONException {
                // The returned record supplies the share id; for module content it also becomes
                // the share code. The WeChat panel then opens and the save button is hidden.
                if (resp != null) {
                    autoInfo = resp;
                    if (queryTemplateOut != null) {
                        code = autoInfo.getShareGuid();
                    }
                    rlCommonShowWechartBg.setVisibility(View.VISIBLE);
                    llCommonShowSaveAll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailures(Exception e) {
                ToastUtils.showShort(PicGayFollowActivity.this.context, "请求超时");
            }

            @Override
            public void onError(String msg) {
                StringTUtils.requestBackLogShow(PicGayFollowActivity.this.context, msg);
            }
        });
    }

    /**
     * Starts the follow-reading for the current page. The lyrics are replayed without blank lines
     * as a reading guide while the microphone records, and the joined text is sent as the
     * reference.
     */
    private void playRecord() {
        // The check is against the text joined by initPlayLyrc. A file whose only line is empty
        // gives " ", so that case is treated as no text as well.
        if (!TextUtils.isEmpty(wordEng) && !wordEng.equals(" ")) {
            mHandler.removeMessages(UPDATE_LYRC);
            mHandler.removeMessages(PAGE_CHANGE);
            lrcView.updateSpanPosition(startIndex, endIndex, endIndex);
            lyrcLine = 0;
            currentIndex = 0;
            lrcView.setVisibility(View.VISIBLE);
            initPlayLyrcFllow();
            mHandler.sendEmptyMessage(PAGE_CHANGE);

            // A new session starts valid; destroyRecord sets the flag again to cancel it.
            isFocueRecord = false;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            // The evaluator is created once and reused; setParamsZL gives it fresh parameters for
            // each session.
            if (oral == null) {
                oral = new TAIOralEvaluation();
            }
            evaText = wordEng;
            LogUtil.e("智聆评测内容", evaText);
            setParamsZL();

            // This callback only reports whether recording started; scores arrive through the
            // listener set below.
            oral.startRecordAndEvaluation(paramZL, error -> {
                if (error.code != 0) {
                    ToastUtils.showShort(context,getString(R.string.read_deil_vertical_test_renew));
                }

                runOnUiThread(() -> {
                    mHandler.removeMessages(DISMISS_STAR);
                    // If the session was cancelled before recording started, nothing is shown.
                    if (isFocueRecord) {
                        return;
                    }
                    if (recordFileExist() && picGlyInfo.isHasPass()) {
                        funBtn(4);
                    } else {
                        funBtn(1);
                    }
                    // The follow button is greyed and disabled while recording, so a second
                    // session cannot start at the same time.
                    ivPonun.setImageResource(R.mipmap.ico_gendu_huise);

                    ViewChild.setClicked(ivPonun, false);

                    if (error.code == 0) {
                        LogUtil.e("智聆评测", "开始评测中");
                        rlResult.setVisibility(View.VISIBLE);
                        rlSRecord.setVisibility(View.VISIBLE);
                        rlRes.setVisibility(View.INVISIBLE);
                        mHandler.sendEmptyMessage(START_RECORD_TIME);
                        // A new session starts an empty recording file: any older recording for
                        // this page is deleted and localPath is cleared until audio arrives.
                        String recordPath = pathVoice + "msc/" + id + "ise.mp3";
                        File filetor = new File(recordPath);
                        LogUtil.e("DELETEFILE", recordPath);
                        Utils.deleteDir(filetor);
                        localPath = null;
                    } else {
                        recordAgain();
                        if (recordFileExist() && picGlyInfo.isHasPass()) {
                            funBtn(4);
                        } else {
                            funBtn(1);
                        }
                        LogUtil.e("智聆评测", "评测失败" + error.code);
                    }
                });
            });
            // The listener is set again for every session. Its callbacks come from the SDK and use
            // runOnUiThread before touching views.
            oral.setListener(new TAIOralEvaluationListener() {
                @Override
                public void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError error) {
                    // Each audio chunk is written to this page's recording file as it arrives, so
                    // the file holds the take once the last chunk (bEnd) comes in. A take cancelled
                    // by destroyRecord writes nothing more: id may already be another page's.
                    if (!isFocueRecord)
                        WordCardActivity.writeFileToSDCard(data.audio, pathVoice + "msc/", id + "ise.mp3", true, false);
                    LogUtil.e("智聆评测", "语音评测结果" + Arrays.toString(data.audio) + "--" + data.bEnd + "--" + error.code + "--requestId:" + error.requestId);
                    runOnUiThread(() -> {
                        mHandler.removeMessages(DISMISS_STAR);
                        localPath = pathVoice + "msc/" + id + "ise.mp3";
                        LogUtil.e("localPath", localPath);
                        // Only the final chunk carries the finished result; earlier chunks just
                        // update localPath.
                        if (data.bEnd) {
                            rlSRecord.setVisibility(View.INVISIBLE);
                            // The take is over: its timer no longer stops it (and shows the loading).
                            mHandler.removeMessages(START_RECORD_TIME);
                            progress = 0;
                            dismissLoading();
                            if (error.code != 0) {//失败
                                recordAgain();
                                playEffect("gameflipfail.mp3");
                                if (recordFileExist()) {
                                    funBtn(4);
                                } else {
                                    funBtn(1);
                                }
                            } else {
                                // On success the page keeps the path of its recording, which
                                // showLastPage later uploads, and the suggested score goes both to
                                // the star display and to the learning record upload. A cancelled
                                // take only restores the buttons.
                                if (data.bEnd && ret != null && !isFocueRecord) {
                                    picGlyInfo.setRecordUrl(localPath);
                                    Gson gson = new Gson();
                                    total_score = (int) ret.suggestedScore;
                                    evaluatorResult(ret);
                                    uploadLearn.UplaodInfo(-1, "", "", "", 2, "", (int) ret.suggestedScore);
                                    LogUtil.e("GLYGLYGlyPragment", "语音评测分数" + total_score);
                                } else {

                                    if (recordFileExist()) {
                                        funBtn(4);
                                    } else {
                                        funBtn(1);
                                    }
                                }
                            }
                        }
                    });

                }

                @Override
                public void onEndOfSpeech(boolean b) {//结束评测
                    LogUtil.e("智聆评测", "结束评测");
                    if (oral != null && oral.isRecording())
                        oral.stopRecordAndEvaluation(error -> {
                            LogUtil.e("ACTION_UP", "结束语音评测");
                            runOnUiThread(() -> dismissLoading());
                        });
                }

                @Override
                public void onFinalEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error) {

                }

                @Override
                public void onVolumeChanged(int i) {//音量回调
                    LogUtil.e("智聆volum讯飞volume:", i + "");
                    runOnUiThread(() -> {
                        line1.setVolume(i * 9);
                        line2.setVolume(i * 9);
                    });
                }
            });
        } else {
            // A page without readable text has nothing to evaluate, so it passes straight away.
            funBtn(1);
            pass();
        }

    }

    /**
     * Clears the loading state and asks the child to try the recording again.
     */
    private void recordAgain() {
        dismissLoading();
        ToastUtils.showShort(context,getString(R.string.read_deil_vertical_test_renew));
    }

    /**
     * A session cancelled by destroyRecord only restores the buttons and never shows stars.
     */
    private void evaluatorResult(TAIOralEvaluationRet retResult) {
        if (isFocueRecord) {
            if (recordFileExist()) {
                funBtn(4);
            } else {
                funBtn(1);
            }
            return;
        }
        setStarShow(retResult);
    }

    /**
     * Builds the path from pathVoice and id as playback and deletion do, and keeps the File in
     * recordFile.
     */
    private boolean recordFileExist() {
        String file = pathVoice + "msc/" + id + "ise.mp3";
        recordFile = new File(file);
        return recordFile.exists();
    }

    /**
     * Shows the score panel. Accuracy is used as given, while fluency and completion are
     * multiplied by 100, and negative values are clamped to 0.
     */
    private void setStarShow(TAIOralEvaluationRet retResult) {
        rlRes.setVisibility(View.VISIBLE);
        if (total_score < 0) {
            total_score = 0;
        }
        tvScore.setText("" + total_score);
        LogUtil.e("分数", retResult.pronAccuracy + "--" + retResult.pronFluency + "---" + retResult.pronCompletion);
        preciseProgress.setProgress((int) retResult.pronAccuracy > 0 ? (int) retResult.pronAccuracy : 0);
        fluentProgress.setProgress((int) (retResult.pronFluency * 100) > 0 ? (int) (retResult.pronFluency * 100) : 0);
        compProgress.setProgress((int) (retResult.pronCompletion * 100) > 0 ? (int) (retResult.pronCompletion * 100) : 0);
        isNext = false;
        funBtn(3);

        // Stars by score: below 30 none, 30–59 one, 60–89 two, 90 or more three. For example, a
        // score of 75 gives two stars and the good job image.
        if (total_score < 30) {
            starOne.setImageResource(R.mipmap.pic_star_off);
            starTwo.setImageResource(R.mipmap.pic_star_off);
            starThree.setImageResource(R.mipmap.pic_star_off);
            ivExtOrTry.setImageResource(R.mipmap.tryagainpic);
        } else if (total_score < 60) {
            starOne.setImageResource(R.mipmap.pic_star_on);
            starTwo.setImageResource(R.mipmap.pic_star_off);
            starThree.setImageResource(R.mipmap.pic_star_off);
            ivExtOrTry.setImageResource(R.mipmap.tryagainpic);
        } else if (total_score < 90) {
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

        //播放的音效
        String mp3Path = "gameflipsuccess.mp3";
        // The sound follows the same bands: below 60 the fail sound, 60–89 the happy sound, 90 or
        // more the success sound. playEffect sets mark 2, so the sound does not restart recording.
        if (total_score < 60) {
            mp3Path = "gameflipfail.mp3";
        } else if (total_score < 90) {
            mp3Path = "fanHappyGood.mp3";
        }
        playEffect(mp3Path);
        // Below 60 the page is not passed; swiping stays locked unless an earlier attempt already
        // passed this page. At 60 or more the page passes.
        if (total_score < 60) {
            myLimitViewPage.setScrollble(picGlyInfoList.get(picGlyInfo.getPage()).isHasPass());
            funBtn(4);
        } else {
            pass();
        }
    }

    /**
     * Marks the current page passed and unlocks swiping.
     */
    private void pass() {
        isAgain = false;
        picGlyInfoList.get(picGlyInfo.getPage()).setHasPass(true);
        myLimitViewPage.setScrollble(true);
        isNext = true;
        // The last page check fires at 1 s and the panel closes with an automatic advance at 2 s;
        // playing the recording within that time cancels the advance.
        mHandler.sendEmptyMessageDelayed(SHOW_LAST, 1000);
        mHandler.sendEmptyMessageDelayed(DISMISS_STAR, 2000);
    }

    /**
     * Loads a sound from the app assets, replacing whatever the shared player held. Mark 2 keeps
     * the listeners from starting lyrics or recording. A missing asset is only logged.
     */
    private void playEffect(String fileName) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.reset();
            AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(fileName);
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.prepare();
            isContentMark = 2;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds fresh parameters for each session, with the current page's text as the reference.
     */
    private void setParamsZL() {
        paramZL = new TAIOralEvaluationParam();
        paramZL.context = context;
        paramZL.sessionId = UUID.randomUUID().toString(); // 每次评测使用新的sessionId
        paramZL.appId = "YOUR_TAI_APP_ID";
        paramZL.soeAppId = "default";
        paramZL.secretId = "YOUR_SECRET_ID";
        paramZL.secretKey = "YOUR_SECRET_KEY";
        paramZL.token = "";

        // Pages marked "reviewTypeParagraph" are evaluated in mode 2; all other pages use mode 1.
        int evalType = picGlyInfo.getReviewType().equals("reviewTypeParagraph") ? 2 : 1;
        paramZL.workMode = 0;
        paramZL.evalMode = evalType;
        // 音频文件的存储方式
        paramZL.storageMode = 1;
        // 音频格式
        paramZL.fileType = 3;
        // 服务器类型
        paramZL.serverType = 0;
        paramZL.textMode = 0;
        // 评分系数
        paramZL.scoreCoeff = Double.parseDouble("1.0");

        if (paramZL.workMode == 0) {
            paramZL.timeout = timeOut;
            paramZL.retryTimes = timeOut;
        } else {
            paramZL.timeout = 30;
            paramZL.retryTimes = 0;
        }
        paramZL.refText = evaText; // 评测内容
        TAIRecorderParam recordParams = new TAIRecorderParam();
        recordParams.fragSize = 1024;
        recordParams.fragEnable = true;
        recordParams.vadEnable = true;
        // The recording limit is the page's lyric time plus 2 s. For example, lines summing to
        // 3000 ms give 5000 ms, which sets both the VAD interval and the progress ring limit.
        recordParams.vadInterval = totalTime = picGlyInfo.getTimeTotal() + 2000;
        oral.setRecorderParam(recordParams);
    }

    /**
     * Stopping the lyrics comes first so the guide text disappears even when no recording is
     * running. The progress counter resets in the stop callback.
     */
    private void stopRecord() {
        stopPlayLYRC();
        if (oral != null && oral.isRecording())
            oral.stopRecordAndEvaluation(error -> {
                LogUtil.e("ACTION_UP", "结束语音评测" + error.code);
                progress = 0;
            });
    }

    private void stopPlayLYRC() {
        mHandler.removeMessages(UPDATE_LYRC);
        mHandler.removeMessages(PAGE_CHANGE);
        lrcView.updateSpanPosition(startIndex, endIndex, endIndex);
        lyrcLine = 0;
        currentIndex = 0;
        lrcView.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads the page's lyric file into the parallel line and time lists used by PAGE_CHANGE. Their
     * times are summed into the page's total, and the text is joined into wordEng; blank lines are
     * kept.
     */
    private void initPlayLyrc() {
        wordEng = "";
        String lrcUrl = null;
        LrcHandle lrcHandle = new LrcHandle();
        if (picGlyInfo != null) {
            lrcUrl = picGlyInfo.getFilePath() + "/" + picGlyInfo.getLyr();
        }
        lrcView.setDefaultSize(14, true);//默认歌词字体大小14并居中
        lrcView.setCurrentSize(14, true);//正在唱的歌词字体大小14并居中
        lrcView.setDefaultColor(Color.BLACK);//默认歌词黑色
        lrcView.setCurrentColor(Color.RED);//正在唱的歌词红色
        if (lrcUrl != null) {//读取歌词
            lrcHandle.readLRC(lrcUrl);//同时获取到的还有时间数组和对应显示时间歌词的数组
            mTimeList = new ArrayList<Integer>();
            mWords = new ArrayList<String>();
            mWords = lrcHandle.getWords();
            mTimeList = lrcHandle.getTime();
            timeTotal = 0;
            // For example, line times 1000, 500 and 1200 give a total of 2700 ms, which
            // setParamsZL later turns into a 4700 ms recording limit.
            for (int timeP = 0; timeP < lrcHandle.getTime().size(); timeP++) {
                timeTotal = timeTotal + lrcHandle.getTime().get(timeP);
            }
            picGlyInfoList.get(picGlyInfo.getPage()).setTimeTotal(timeTotal);
            // Each trimmed line is preceded by a space: lines "Hi" and "Bye" give " Hi Bye".
            for (int j = 0; j < mWords.size(); j++) {
                wordEng = wordEng + " " + mWords.get(j).trim();
            }
            picGlyInfoList.get(picGlyInfo.getPage()).setContentLyr(wordEng);
        }
    }

    /**
     * Same reading as initPlayLyrc, but blank lines are dropped together with their times. This
     * keeps the two lists parallel and keeps the reference text clean. The page's total time is
     * left unchanged.
     */
    private void initPlayLyrcFllow() {
        wordEng = "";
        String lrcUrl = null;
        LrcHandle lrcHandle = new LrcHandle();
        if (picGlyInfo != null) {
            lrcUrl = picGlyInfo.getFilePath() + "/" + picGlyInfo.getLyr();
        }
        lrcView.setDefaultSize(14, true);//默认歌词字体大小14并居中
        lrcView.setCurrentSize(14, true);//正在唱的歌词字体大小14并居中
        lrcView.setDefaultColor(Color.BLACK);//默认歌词黑色
        lrcView.setCurrentColor(Color.RED);//正在唱的歌词红色
        if (lrcUrl != null) {//读取歌词
            lrcHandle.readLRC(lrcUrl);//同时获取到的还有时间数组和对应显示时间歌词的数组
            mTimeList = new ArrayList<Integer>();
            timeList = new ArrayList<Integer>();
            mWords = new ArrayList<String>();
            wordList = new ArrayList<String>();
            mWords = lrcHandle.getWords();
            mTimeList = lrcHandle.getTime();
            // 去掉空行及其对应的时间
            for (int j = 0; j < mWords.size(); j++) {
                // For example, lines "Hi", "", "Bye" with times 1000, 500, 1200 become "Hi", "Bye"
                // with 1000, 1200, and the text becomes " Hi Bye".
                if (!TextUtils.isEmpty(mWords.get(j).trim())) {
                    wordList.add(mWords.get(j).trim());
                    timeList.add(mTimeList.get(j));
                }
            }
            mWords.clear();
            mTimeList.clear();
            mWords.addAll(wordList);
            mTimeList.addAll(timeList);
            for (int j = 0; j < mWords.size(); j++) {
                wordEng = wordEng + " " + mWords.get(j).trim();
            }
            picGlyInfoList.get(picGlyInfo.getPage()).setContentLyr(wordEng);
        }
    }

    /**
     * Loads the page's original audio from the page folder; the prepared listener then starts
     * playback and the lyrics. The mark is set only after prepare succeeds, so a failed load keeps
     * the previous mark.
     */
    private void playContent(String voiceStr) {
        mHandler.removeMessages(UPDATE_LYRC);
        mHandler.removeMessages(PAGE_CHANGE);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            lrcView.updateSpanPosition(startIndex, endIndex, endIndex);
            String fileName = picGlyInfo.getFilePath() + "/" + voiceStr;
            try {
                mediaPlayer.setDataSource(fileName);
                mediaPlayer.prepare();
                isContentMark = 1;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the unpacked content folder from the intent extras, loads the page list, keeps only
     * the follow-reading pages, builds the pager and starts the first page.
     */
    private void initData() {
        picGlyInfoList = new ArrayList<>();
        voiceInfo = new ArrayList<>();
        request = lelCommonRequest.getInstance();
        playerCommon = new MediaPlayer();
        uploadLearn = new UploadLearn(request, context);
        type = getIntent().getStringExtra("type");
        apiPicBookOut = (ApiPicBookOut) getIntent().getSerializableExtra("ApiPicBook");
        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        if (queryTemplateOut != null) {
            zipFilePath = queryTemplateOut.getDownLoadPtah();
        }

        // A picture book's folder is built from the download root, the book name and its version;
        // this overrides the module template path when both extras are present.
        if (apiPicBookOut != null) {
            upImgUrl = apiPicBookOut.getPicBookImgUrl();
            upId = apiPicBookOut.getBid();
            String sdcardPathVo = apiPicBookOut.getPicBookName() + "/" + apiPicBookOut.getVersion();
            zipFilePath = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentPic" + "/" + sdcardPathVo;
        }
        getZipData(zipFilePath);
        for (int i = 0; i < picGlyInfoArrayList.size(); i++) {
            picGlyInfoArrayList.get(i).setFilePath(filePath);
            // Only "PictureBookTypeVoicePlay" entries are kept. Their state is rewritten so that
            // FragmentChoseUtils builds the follow-reading fragment for them.
            if (picGlyInfoArrayList.get(i).getVcState().equals("PictureBookTypeVoicePlay")) {
                picGlyInfoArrayList.get(i).setVcState("PictureBookTypeVoicePonun");
                picGlyInfoList.add(picGlyInfoArrayList.get(i));
            }
        }
        if (picGlyInfoList.size() > 0) {
            for (int i = 0; i < picGlyInfoList.size(); i++) {
                picGlyInfoList.get(i).setHasPass(false);
                // Pages are renumbered by their position after filtering, so getPage() can be used
                // as an index into picGlyInfoList and the pager.
                picGlyInfoList.get(i).setPage(i);
                picGlyInfoList.get(i).setTotalPage(picGlyInfoList.size());
                PicBaseFragment fragment = FragmentChoseUtils.getPicFragment(picGlyInfoList.get(i).getVcState());
                if (fragment != null) fragmentList.add(fragment);
            }
        }
        picGalleryAdapter = new PicGlyFollowAdapter(getSupportFragmentManager(), fragmentList, picGlyInfoList);

        myLimitViewPage.setOffscreenPageLimit(0);
        myLimitViewPage.setAdapter(picGalleryAdapter);
        myLimitViewPage.setCurrentItem(positions, false);
        myLimitViewPage.setPageTransformer(true, new DepthPageTransformer());
        myLimitViewPage.setScrollble(false);
        LogUtil.e("PicGayDetailActivity", "耗时开始4" + System.currentTimeMillis());

        // A package without a voice-play page has nothing to follow-read.
        if (picGlyInfoList.isEmpty()) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            finish();
            return;
        }
        picGlyInfo = picGlyInfoList.get(0);
        pathVoice = picGlyInfo.getFilePath();
        // Recordings from an earlier visit are removed, so recordFileExist reports only takes made
        // in this session.
        PictureGalleryActivity.deleteDirectory(pathVoice + "msc/");
        id = picGlyInfo.getLyr().replace(".", "") + picGlyInfo.getPage();
        playContent(picGlyInfo.getVoiceName());
        if (queryTemplateOut != null) {
            StringTUtils.ReportReadInformation(queryTemplateOut, context);
        }
    }

    /**
     * Scans the unpacked folder for a subdirectory, takes its path as the content folder and picks
     * the config JSON by source: PictureBook.json for books, zipConfig.json for module templates.
     * The parsed list goes into picGlyInfoArrayList. When several subdirectories exist, the last
     * one listed wins.
     */
    private void getZipData(String zipFilePath) {
        File dirFile = new File(zipFilePath);
        File[] files = dirFile.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                filePath = file.getAbsolutePath();
                // Removing "msc" turns a folder such as ".../book/msc" into ".../book/", so
                // pathVoice + "msc/" points back inside it for recordings.
                filePath = filePath.replace("msc", "");
                if (apiPicBookOut != null) {
                    jsonFileName = filePath + "/PictureBook.json";
                }
                if (queryTemplateOut != null) {
                    jsonFileName = filePath + "/zipConfig.json";
                }
            } else {
                LogUtil.e("TAG", "本地资源错误");
            }
        }
        // The JSON holds an array of page objects, parsed with a TypeToken into a List of
        // PicGlyInfo.
        picGlyInfoStr = getJson(jsonFileName);
        Type listType = new TypeToken<List<PicGlyInfo>>() {
        }.getType();
        Gson gson = new Gson();
        fragmentList = new ArrayList<>();
        picGlyInfoArrayList = gson.fromJson(picGlyInfoStr, listType);
        if (queryTemplateOut != null) {
            upImgUrl = queryTemplateOut.getCoverImg();
        }
    }

    /**
     * Reads the whole file as UTF-8. On any read error it returns whatever was read, which may be
     * an empty string.
     */
    private String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            // 打开本地文件并按行读取
            FileInputStream fileInputStream = new FileInputStream(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
            bf = new BufferedReader(inputStreamReader);
            String line;
            // Lines are joined without separators, which keeps JSON valid since line breaks there
            // are only whitespace.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStreamReader.close();
            fileInputStream.close();
            bf.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Asks for microphone access. A refusal or a rationale prompt opens the dialog that leads to
     * app settings.
     */
    private void getMustPermission() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        PermissionUtil.getInstance().request(this, permissions, new PermissionResultCallBack() {

            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionGranted(String... permission) {
                StringBuilder builder = new StringBuilder();
                for (String s : permission) {
                    // Only the part after the last dot is logged, for example
                    // "android.permission.RECORD_AUDIO" gives "RECORD_AUDIO".
                    builder.append(s.substring(s.lastIndexOf(".") + 1) + " ");
                }
                LogUtil.e("MustPermission++++", " onPermissionGranted ==" + builder.toString());
            }

            @Override
            public void onPermissionDenied(String... permission) {
                StringBuilder builder = new StringBuilder();
                for (String s : permission) {
                    builder.append(s.substring(s.lastIndexOf(".") + 1) + " ");
                }
                LogUtil.e("MustPermission++++", " onPermissionDenied ==" + builder.toString());
                showTipsDialog();
            }

            @Override
            public void onRationalShow(String... permission) {
                StringBuilder builder = new StringBuilder();
                for (String s : permission) {
                    builder.append(s.substring(s.lastIndexOf(".") + 1) + " ");
                }
                LogUtil.e("MustPermission++++", " onRationalShow ==" + builder.toString());
                showTipsDialog();
            }
        });
    }

    /**
     * The dialog cannot be dismissed: cancel closes the activity, and OK opens this app's settings
     * page.
     */
    private void showTipsDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.main_dialog_title))
                .setCancelable(false)
                .setMessage(getString(R.string.main_dialog_msg))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> finish())
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                })
                .show();
    }

    /**
     * Opens the app details settings page; returning from it reaches onActivityResult with
     * SETTING_CODE.
     */
    private void startAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, SETTING_CODE);
    }

    /**
     * Sets the three control buttons together. 1 enables replay and record, 2 allows replay only,
     * 3 allows replay and listening back, 4 enables all three. The grey icons match the disabled
     * buttons.
     */
    private void funBtn(int key) {
        switch (key) {
            case 1://录音
                ivPlay.setImageResource(R.mipmap.ico_bofangyuanyin);
                ivPlayRecord.setImageResource(R.mipmap.ico_bofangluyin_huise);
                ivPonun.setImageResource(R.mipmap.ico_gendu);

                ViewChild.setClicked(ivPlay, true);
                ViewChild.setClicked(ivPlayRecord, false);
                ViewChild.setClicked(ivPonun, true);
                break;
            case 2://播放
                ivPlay.setImageResource(R.mipmap.ico_bofangyuanyin);
                ivPlayRecord.setImageResource(R.mipmap.ico_bofangluyin_huise);
                ivPonun.setImageResource(R.mipmap.ico_gendu_huise);

                ViewChild.setClicked(ivPlay, true);
                ViewChild.setClicked(ivPlayRecord, false);
                ViewChild.setClicked(ivPonun, false);
                break;
            case 3://分数
                ivPlay.setImageResource(R.mipmap.ico_bofangyuanyin);
                ivPlayRecord.setImageResource(R.mipmap.ico_bofangluyin);
                ivPonun.setImageResource(R.mipmap.ico_gendu_huise);

                ViewChild.setClicked(ivPlay, true);
                ViewChild.setClicked(ivPlayRecord, true);
                ViewChild.setClicked(ivPonun, false);
                break;
            // All three enabled: used once a recording exists or the page is passed.
            case 4:
                ivPlay.setImageResource(R.mipmap.ico_bofangyuanyin);
                ivPlayRecord.setImageResource(R.mipmap.ico_bofangluyin);
                ivPonun.setImageResource(R.mipmap.ico_gendu);

                ViewChild.setClicked(ivPlay, true);
                ViewChild.setClicked(ivPlayRecord, true);
                ViewChild.setClicked(ivPonun, true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTING_CODE) {
            getMustPermission();
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    private void showSharePage() {
    }
}
