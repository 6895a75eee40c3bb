/*
 * Shows a downloaded picture book one half-page at a time, lays tappable regions over each half,
 * plays each region's audio through the VideoView while highlighting its lyric text, and runs a
 * follow-read mode that plays reference audio, records and scores the learner, and uploads results
 * for sharing. initData reads the intent extras and marks pages as left or right halves. initView
 * decodes the half bitmap and waits for layout, then initAni turns each voice rect into an overlay
 * view. A tap calls play, the prepared state calls prePareDoo, and mHandler steps the lyrics. In
 * follow-read, getReViewStr and getData feed playContent and playRecord. setClick must run after
 * initData because it registers listeners on the MediaPlayer that initData creates.
 */
package com.belvitia.lelstudent.activity.book;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseLoadingActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.onlinelesson.TeachVideosActivity;
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity;
import com.belvitia.lelstudent.destureview.GestureViewManager;
import com.belvitia.lelstudent.entity.ReadDetailData;
import com.belvitia.lelstudent.entity.ShareMedia;
import com.belvitia.lelstudent.entity.ShareMediaInfo;
import com.belvitia.lelstudent.entity.book.DataInfo;
import com.belvitia.lelstudent.entity.book.DataInfoBitmap;
import com.belvitia.lelstudent.entity.book.ReViewInfo;
import com.belvitia.lelstudent.entity.book.RectEntity;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.online.ShareInfoBack;
import com.belvitia.lelstudent.entity.online.VideoInfo;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.CacheBean;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.RatingBar;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.UploadLearn;
import com.belvitia.lelstudent.utils.Utils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.media.LrcHandle;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineShareUtils;
import com.belvitia.lelstudent.utils.spark.WindowUtil;
import com.belvitia.lelstudent.view.LrcView;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.nineoldandroids.view.ViewHelper;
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
 * Every ButterKnife-bound view is usable only after ButterKnife.bind in onCreate; all handlers,
 * click lambdas and layout callbacks below read these fields and must not run earlier.
 */
public class ReadDeilVerticalActivity extends BaseLoadingActivity {

    Context context;
    @BindView(R.id.photoView)
    ImageView photoView;
    @BindView(R.id.ivNextPage)
    ImageView ivNextPage;
    @BindView(R.id.ivPreviewPage)
    ImageView ivPreviewPage;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.lrcView)
    LrcView lrcView;
    @BindView(R.id.playOri)
    ImageView playOri;
    @BindView(R.id.svContent)
    RelativeLayout svContent;
    @BindView(R.id.ivFllow)
    ImageView ivFllow;
    @BindView(R.id.rlFllowRecordCoNotId)
    View rlFllowRecordCoNotId;
    @BindView(R.id.ivCloseFllowRecord)
    ImageView ivCloseFllowRecord;
    @BindView(R.id.ivFllowRecordPrevious)
    ImageView ivFllowRecordPrevious;
    @BindView(R.id.tvFllowRecordNum)
    TextView tvFllowRecordNum;
    @BindView(R.id.tvFllowRecordContent)
    TextView tvFllowRecordContent;
    @BindView(R.id.rpFRProgressPlayVoice)
    RoundPro rpFRProgressPlayVoice;
    @BindView(R.id.ivFRPlayContent)
    ImageView ivFRPlayContent;
    @BindView(R.id.rpFRProgressPlayRecord)
    RoundPro rpFRProgressPlayRecord;
    @BindView(R.id.ivFRPlayRecord)
    ImageView ivFRPlayRecord;
    @BindView(R.id.ivFRRecord)
    ImageView ivFRRecord;
    @BindView(R.id.ivFRNext)
    ImageView ivFRNext;
    @BindView(R.id.rlFllowRecord)
    RelativeLayout rlFllowRecord;
    @BindView(R.id.exoProgress)
    RoundPro exoProgress;
    @BindView(R.id.vvV)
    VideoView vvV;
    @BindView(R.id.llFllowRecordControlNotId)
    LinearLayout llFllowRecordControlNotId;
    @BindView(R.id.rlPlay)
    RelativeLayout rlPlay;
    @BindView(R.id.ivStopRecord)
    ImageView ivStopRecord;
    @BindView(R.id.line1)
    VoiceLineView line1;
    @BindView(R.id.line2)
    VoiceLineView line2;
    @BindView(R.id.tvRecordingText)
    TextView tvRecordingText;
    @BindView(R.id.ivRWfluentShare)
    ImageView ivRWfluentShare;
    @BindView(R.id.rbStarResult)
    RatingBar rbStarResult;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.xcpRWpreciseProgress)
    XCRoundProgressBar xcpRWpreciseProgress;
    @BindView(R.id.xcpRWcompProgress)
    XCRoundProgressBar xcpRWcompProgress;
    @BindView(R.id.xcpRWfluentProgress)
    XCRoundProgressBar xcpRWfluentProgress;
    @BindView(R.id.ivExtOrTry)
    ImageView ivExtOrTry;
    @BindView(R.id.rlResult)
    RelativeLayout rlResult;
    @BindView(R.id.rlScoreNotId)
    RelativeLayout rlScoreNotId;
    @BindView(R.id.rlRecording)
    RelativeLayout rlRecording;
    @BindView(R.id.llCommonShowshareFriend)
    LinearLayout llCommonShowshareFriend;
    @BindView(R.id.llCommonShowshareAll)
    LinearLayout llCommonShowshareAll;
    @BindView(R.id.llCommonShowshareFb)
    LinearLayout llCommonShowshareFb;
    @BindView(R.id.llCommonShowSaveAll)
    LinearLayout llCommonShowSaveAll;
    @BindView(R.id.tvGameCommonShowWC)
    TextView tvGameCommonShowWC;
    @BindView(R.id.rlCommonShowWechartBg)
    RelativeLayout rlCommonShowWechartBg;
    @BindView(R.id.rlScale)
    RelativeLayout rlScale;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.conProgress)
    XCRoundProgressBar conProgress;
    /**
     * Set by pausePlay and by resuming from playOri. While it is true, PAGE_CHANGE schedules only
     * the unshown remainder of the current lyric line and keeps currentIndex. UPDATE_LYRC clears
     * it on its next step.
     */
    private boolean isFromPause = false;
    /**
     * Becomes true once any region has been tapped. playOri ignores taps until then, and
     * prePareDoo loads lyrics and starts the progress ring only when it is true.
     */
    private boolean isCircle;
    @BindView(R.id.llReadWordRusltTipNotId)
    LinearLayout llReadWordRusltTipNotId;
    /**
     * Handles swipe and pinch gestures on svContent and scales rlScale; restoreView resets its
     * scale together with the view scale.
     */
    private GestureViewManager bind;
    private RectEntity rectEntity;
    private ReadDetailData detailData;
    private IWXAPI api;//分享，暂时只有wx的appID
    private boolean isClickVoice;
    private RelativeLayout imgEquRl;
    private RelativeLayout aniView;
    /**
     * One entry per voice rect of the current page, in voice order, so check(i) can read entry i
     * for voice i. An empty rect string makes initAni return before any overlay is built.
     */
    private List<RectEntity> rectEntities;
    /**
     * Width and height of the half-page image as drawn inside photoView after fit-centre scaling.
     * rectDoo splits rects into left and right halves against imgWR.
     */
    private int imgWR;
    private int imgHR;
    private String photoPath;
    private Animator anim;
    private String audioPath;
    private String lyrPath;
    private MediaPlayer mediaPlayer;
    /**
     * Index into dataInfoS of the half-page on screen. nextPage and previewPage keep it within
     * 0..size-1.
     */
    private int position = 0;
    /**
     * Index into reViewList of the follow-read item on screen. prevFllowPage and nextFllowPage
     * wrap it at both ends.
     */
    private int positionFllow;
    private List<DataInfoBitmap> dataInfoS;
    private DataInfo dataInfo;
    /**
     * imgW and imgH are the decoded bitmap size. ivW and ivH are photoView's laid-out size, which
     * is read in the global-layout callback because it is zero before layout.
     */
    private int imgW, imgH, ivW, ivH;
    /**
     * Region view that is currently highlighted. A new tap or the end of playback sets it back to
     * the idle ring drawable.
     */
    private RelativeLayout oldAniView;
    private AudioPlayCommon common;
    /**
     * The next argument last passed to play. Region taps pass -1, so completionDoo(mIndex) runs
     * the reading reset, reSetProCom.
     */
    private int mIndex;
    /**
     * Parallel to mTimeList: line i of the lyric file has text mWords[i] and lasts mTimeList[i]
     * milliseconds, the value used as a Handler delay.
     */
    private List<String> mWords;
    /**
     * Index of the next lyric line PAGE_CHANGE will take. It is incremented when a line starts, so
     * it is one past the line on screen.
     */
    private int lyrcLine = 0;

    private List<Integer> mTimeList;

    private String lyrcText;

    /**
     * Display time in ms of the current lyric line. UPDATE_LYRC divides it evenly across the
     * line's characters.
     */
    private Integer lyrcTime;
    private int videoPosition;
    /**
     * Estimated milliseconds of MediaPlayer playback elapsed, advanced by 50 on each
     * START_PLAY_AUDIO tick rather than read from the player.
     */
    private int playAudioPro;
    private List<ReViewInfo> reViewList;
    /**
     * Follow-read item on screen. Its review text names the recording file, and it receives the
     * local path and the score after evaluation.
     */
    private ReViewInfo out;
    /**
     * When true, pending evaluation callbacks return without touching the UI. destroyRecord sets
     * it, and so does the end of the START_PLAY_AUDIO countdown. playRecord clears it.
     */
    private boolean isFocueRecord;
    /**
     * Root folder for recordings of this book, built in initData. Files go under
     * <this>/<recoedLocalName>/record_files/<review text>_ise.mp3.
     */
    private String recoedLocalPath;
    /**
     * Page background name cut at its last '@', so each page gets its own recording folder.
     */
    private String recoedLocalName;
    private String wordEng;
    private TAIOralEvaluationParam paramZL;
    private TAIOralEvaluation oral;
    /**
     * Message codes for mHandler only. START_PLAY_AUDIO shares the value 1 with PROGRESS_CIRCLE,
     * but that code goes to nHandler, so the two never meet.
     */
    private final static int START_RECORD_TIME = 0;
    private final static int START_PLAY_AUDIO = 1;
    private final static int UPDATE_LYRC = 5;
    private final static int PAGE_CHANGE = 6;
    private UploadLearn uploadLearn;
    private ShareInfoBack shareInfoBack;
    private OnLineShareUtils utils;
    /**
     * Share state. It is 0 at start and 1 after a successful upload. It becomes 2 when the page
     * changes or a new score arrives while it is 1. A share tap with 2 uploads again; otherwise an
     * existing upload is reused.
     */
    private int isChangeRecoce;
    /**
     * Folder of the unpacked book from the "path" extra. Audio, lyric and background names are
     * resolved against it.
     */
    private String zipPath;
    /**
     * Top-left offset of the fit-centred image inside photoView, computed by initContentImg.
     */
    private int indexH;
    private int indexW;
    /**
     * Reference audio path of the current follow-read item, replayed by ivFRPlayContent.
     */
    private String audioUrl;

    /**
     * Polling loop on the main looper for VideoView progress. Each code re-posts itself every 1 ms
     * while vvV plays and stops at the first tick on which it does not. Only PROGRESS_CIRCLE draws
     * to exoProgress.
     */
    private Handler nHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            //  刷新进度条
            if (msg.what == PROGRESS_CIRCLE) {
                if (vvV.isPlaying()) {

                    int position = (int) vvV.getCurrentPosition();
                    int all = (int) vvV.getDuration();

                    // Percent plus one. At 1500 ms of 3000 ms this gives 1500*100/3000+1 = 51, so
                    // the ring is never at 0 while playing.
                    progre = (int) (position * 100 / all) + 1;
                    exoProgress.setProgress(progre);
                    exoProgress.setVisibility(View.VISIBLE);
                    nHandler.sendEmptyMessageDelayed(PROGRESS_CIRCLE, 1L);
                }
            } else if (msg.what == FLLOW_PROGRESS_CIRCLE) {
                if (vvV.isPlaying()) {
                    int position = (int) vvV.getCurrentPosition();
                    int all = (int) vvV.getDuration();
                    progre = (int) (position * 100 / all) + 1;
                    nHandler.sendEmptyMessageDelayed(FLLOW_PROGRESS_CIRCLE, 1L);
                }
            } else if (msg.what == CON_PROGRESS_CIRCLE) {
                if (vvV.isPlaying()) {
                    int position = (int) vvV.getCurrentPosition();
                    int all = (int) vvV.getDuration();
                    progre = (int) (position * 100 / all) + 1;
                    nHandler.sendEmptyMessageDelayed(CON_PROGRESS_CIRCLE, 1L);
                }
            }
        }
    };
    /**
     * These are instance fields initialised after nHandler, but handleMessage reads them only when
     * messages arrive, by which point construction has assigned them.
     */
    private int PROGRESS_CIRCLE = 1;
    private int FLLOW_PROGRESS_CIRCLE = 2;
    private int CON_PROGRESS_CIRCLE = 4;
    private int progre;

    /**
     * The order matters. Views are bound first, then gestures are attached, then initData builds
     * the MediaPlayer and the first page, and only then does setClick attach listeners to that
     * MediaPlayer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_vertical);
        ButterKnife.bind(this);
        context = this;
        bind = GestureViewManager.bind(this, svContent, rlScale);
        // A swipe reported as "LEFT" goes to the previous half-page; any other direction goes to
        // the next one.
        bind.setMoveLeftOrRight(s -> {
            if (s.equals("LEFT")) {
                previewPage();
            } else {
                nextPage();
            }
        });
        bind.setFullGroup(true);
        initData();
        setClick();
        // The real window width divided by its height picks the follow-read panel height.
        // 1080x1920 gives 0.56, which is below 1.5, so i is 1 and dp_350 is used. 2560x1600 gives
        // 1.6, so i is 0 and dp_495 is used.
        int i = (WindowUtil.getRealWindowWidth(context) / (float) WindowUtil.getRealWindowHeight(context)) < 1.5f ? 1 : 0;
        // 根据屏幕宽高比调整跟读区域高度
        if (i != 0) {
            // The LayoutParams object is changed in place with no setLayoutParams call, which
            // relies on the first layout pass coming after onCreate.
            ViewGroup.LayoutParams params = rlFllowRecordCoNotId.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.dp_350);
        } else {
            ViewGroup.LayoutParams params = rlFllowRecordCoNotId.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.dp_495);
        }
    }

    private static final int FLING_MIN_DISTANCE = 120;
    private static final int FLING_MIN_VELOCITY = 200;
    private ScaleGestureDetector mScaleGestureDetector = null;

    /**
     * Range passed to lrcView.updateSpanPosition. startIndex stays at its default 0 in this class.
     * endIndex is the current line's character count, or its time when the line is blank.
     */
    private int startIndex, endIndex;

    /**
     * True after PAGE_CHANGE has advanced lyrcLine for the line on screen. Resuming uses it to
     * step lyrcLine back so the interrupted line is replayed.
     */
    private boolean hasAddLine = false;

    /**
     * Created on the UI thread during construction, so it runs on the main looper. It drives the
     * recording timer, the reference-audio progress rings and the per-character lyric highlight.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Recording timer with a 50 ms tick and a limit of timeTotal+4000 ms. With
                // timeTotal 2000 the limit is 6000, the ring shows 50 at progress 3000, and at
                // 6000 CompleteRecord is called.
                case START_RECORD_TIME:
                    //更新进度条
                    conProgress.setProgress(progress * 100 / ((timeTotal) + (4000)));
                    //更新时间
                    if (progress < ((timeTotal) + (4000))) {
                        mHandler.sendEmptyMessageDelayed(START_RECORD_TIME, 50);
                    } else {
                        mHandler.removeMessages(START_RECORD_TIME);
                        CompleteRecord();
                        progress = 0;
                    }
                    // This runs after the reset too, so progress ends at 50. playRecord sets it
                    // back to 0 before the next recording.
                    progress = progress + 50;
                    break;
                // timeTotal here is the MediaPlayer duration set in onPrepared. With 4000 ms and
                // playAudioPro 1000 the ring shows 25. isClickVoice chooses between the reference
                // ring and the record ring.
                case START_PLAY_AUDIO:
                    int pro = playAudioPro * 100 / timeTotal;
                    if (isClickVoice) {
                        rpFRProgressPlayVoice.setProgress(pro);
                    } else {
                        rpFRProgressPlayRecord.setProgress(pro);
                    }
                    if (playAudioPro < (timeTotal)) {
                        mHandler.sendEmptyMessageDelayed(START_PLAY_AUDIO, 50);
                        playAudioPro = playAudioPro + 50;
                        LogUtil.e("teacherword_TAG", "进度：" + pro + "=== 总进度：" + (timeTotal));
                    } else {
                        mHandler.removeMessages(START_PLAY_AUDIO);
                        // Playback counted as finished also marks any pending evaluation as
                        // abandoned, so its callbacks return early.
                        isFocueRecord = true;
                        playAudioPro = 0;
                        if (isClickVoice) {
                            rpFRProgressPlayVoice.setProgress(0);
                        } else {
                            rpFRProgressPlayRecord.setProgress(0);
                        }
                    }
                    break;
                // Highlights one more character each step. For "Hello" (endIndex 5) and lyrcTime
                // 2000, steps fall every 400 ms for currentIndex 0..5. After that the whole line
                // stays highlighted, and 500 ms later the text clears.
                case UPDATE_LYRC:
                    if (msg.what == UPDATE_LYRC) {
                        lrcView.setText("" + lyrcText);
                        lrcView.setVisibility(View.VISIBLE);
                        lrcView.updateSpanPosition(startIndex, endIndex, currentIndex);
                        // The next step is queued before the end check, so the end branch must
                        // remove it or the highlight would loop.
                        mHandler.sendEmptyMessageDelayed(UPDATE_LYRC, lyrcTime / endIndex);
                        if (currentIndex < endIndex) {
                            if (isFromPause) {
                                isFromPause = false;
                            }
                            currentIndex++;
                        } else {
                            currentIndex = 0;
                            lrcView.updateSpanPosition(startIndex, endIndex, endIndex);
                            mHandler.removeMessages(UPDATE_LYRC);
                            // A fresh Handler on the UI thread clears the text after a short pause
                            // so the fully highlighted line stays visible briefly.
                            new Handler().postDelayed(() -> {
                                lrcView.setText("");
                            }, 500);
                        }
                    }
                    break;
                // Starts the next lyric line. It queues the following PAGE_CHANGE after the line's
                // duration and kicks UPDATE_LYRC at once. Past the last line it clears the lyric
                // view.
                case PAGE_CHANGE:
                    if (lyrcLine < mTimeList.size()) {
                        lyrcText = mWords.get(lyrcLine).trim();
                        lyrcTime = mTimeList.get(lyrcLine);
                        LogUtil.e("PAGE_CHANGE", lyrcLine + "");
                        // A blank line uses its time as the step count, so UPDATE_LYRC steps every
                        // lyrcTime/lyrcTime = 1 ms.
                        if (TextUtils.isEmpty(lyrcText)) {
                            endIndex = lyrcTime;
                        } else {
                            endIndex = lyrcText.length();
                        }
                        // After a pause only the unshown share of the line is waited out. With
                        // endIndex 10, currentIndex 4 and lyrcTime 3000, the wait is 6/10*3000 =
                        // 1800 ms.
                        if (isFromPause) {
                            float prog = (float) (endIndex - currentIndex);
                            float perc = prog / (float) endIndex;
                            int timeSc = (int) (perc * (lyrcTime));
                            mHandler.sendEmptyMessageDelayed(PAGE_CHANGE, timeSc);
                        } else {
                            mHandler.sendEmptyMessageDelayed(PAGE_CHANGE, lyrcTime);
                            // A new line starts highlighting from its first character. A resumed
                            // line keeps currentIndex where the pause left it.
                            currentIndex = 0;
                        }
                        // Advanced before UPDATE_LYRC runs, so lyrcLine already points past the
                        // line being shown; hasAddLine records that.
                        lyrcLine++;
                        hasAddLine = true;
                        //开始更新歌词
                        mHandler.sendEmptyMessage(UPDATE_LYRC);
                    } else {

                        mHandler.removeMessages(PAGE_CHANGE);
                        hasAddLine = false;
                        lrcView.setText("");
                        return;
                    }
                    break;
            }
        }
    };

    private int currentIndex = 0;
    private int timeTotal;

    /**
     * Wires every button, the shared MediaPlayer and the VideoView state listener. mediaPlayer
     * must already exist, which initData ensures before any early return.
     */
    private void setClick() {
        ivBack.setOnClickListener(v -> finish());
        ivNextPage.setOnClickListener(v -> {
            nextPage();
        });
        ivPreviewPage.setOnClickListener(v -> {
            previewPage();
        });
        playOri.setOnClickListener(v -> {
            // pageIndex is -1 after every page load until a region is tapped, so there is nothing
            // to resume.
            if (pageIndex == -1) {
                return;
            }
            if (isCircle) {
                if (vvV.isPlaying()) {
                    pausePlay();
                } else {
                    vvV.start();
                    playOri.setImageResource(R.mipmap.play_ori_on);
                    nHandler.sendEmptyMessage(PROGRESS_CIRCLE);
                    isFromPause = true;
                    //判断歌词是否还有后半段
                    if (hasAddLine) {
                        // Steps back over the line PAGE_CHANGE had already taken, so initPlayLyrc
                        // restarts that line. isFromPause makes it wait only for the remaining
                        // part.
                        lyrcLine--;
                        hasAddLine = false;
                    }
                    //恢复歌词
                    initPlayLyrc();
                }

            }
        });
        // Stops page playback and its lyric and progress loops, then opens follow-read at the
        // first matching item of the current half-page.
        ivFllow.setOnClickListener(v -> {
            vvV.release();
            completionDoo(mIndex);
            positionFllow = 0;
            getReViewStr(dataInfo);
        });
        // Closing the panel stops the playback tick, any running recording and the reference
        // audio; the recording files stay on disk.
        ivCloseFllowRecord.setOnClickListener(v -> {
            rlFllowRecord.setVisibility(View.GONE);
            resetProgress();
            destroyRecord();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        });
        ivFllowRecordPrevious.setOnClickListener(v -> {
            prevFllowPage();
        });
        ivFRNext.setOnClickListener(v -> {
            nextFllowPage();
        });
        // Plays the reference on the voice ring. destroyRecord after starting playback abandons a
        // recording still in progress.
        ivFRPlayContent.setOnClickListener(v -> {
            resetProgress();
            isClickVoice = true;
            playContent(audioUrl, false);
            destroyRecord();
        });
        // Starts a new recording and evaluation after stopping reference playback, so the two do
        // not overlap.
        ivFRPlayRecord.setOnClickListener(v -> {
            resetProgress();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            playRecord();
        });
        // Plays the learner's saved recording with synchronous prepare. An empty local path means
        // the current item has no recording yet.
        ivFRRecord.setOnClickListener(v -> {
            resetProgress();
            isClickVoice = false;
            destroyRecord();
            if (TextUtils.isEmpty(out.getLocalRecord())) {
                ToastUtils.showShort(context, getString(R.string.msg_please_complete_record));
            } else {
                playContent(out.getLocalRecord(), true);
            }
        });
        ivStopRecord.setOnClickListener(v -> CompleteRecord());
        rlResult.setOnClickListener(v -> rlResult.setVisibility(View.GONE));

        // The duration read here becomes timeTotal. It drives the playback ring and also sets the
        // recording limit and the VAD interval of the next recording.
        mediaPlayer.setOnPreparedListener(mp -> {
            timeTotal = mp.getDuration();
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            mHandler.sendEmptyMessage(START_PLAY_AUDIO);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
        });
        // Prepared starts the lyrics and ring through prePareDoo. Completion resets the highlight
        // and releases the player. A pause from the player itself goes through pausePlay so the
        // lyrics stop too.
        vvV.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_PREPARED:
                        prePareDoo(mIndex);
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        if (oldAniView != null) {
                            oldAniView.setBackgroundResource(R.drawable.click_ring);
                        }
                        vvV.release();
                        completionDoo(mIndex);
                        break;
                    case VideoView.STATE_PAUSED:
                        pausePlay();
                        break;
                }
            }
        });
        //分享
        ivRWfluentShare.setOnClickListener(v -> {
            // Sharing needs the book data from the intent. Without it the upload would have no
            // book or module ids.
            if (detailData == null) {
                ToastUtils.showShort(context, getString(R.string.msg_data_error));
                return;
            }
            // Disabled until the upload callbacks or a panel button turn it back on, so repeated
            // taps cannot start parallel uploads.
            ivRWfluentShare.setEnabled(false);
            // An earlier upload is reused unless the page changed or a new score arrived since,
            // which is when isChangeRecoce is 2.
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
        // The two panel entries differ only in the first boolean passed to ShareInfomation, and
        // both use the WeChat API object created in ShowImformationUtils.
        llCommonShowshareFriend.setOnClickListener(v -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            ivRWfluentShare.setEnabled(true);
            utils.ShareInfomation(true, shareInfoBack, CacheBean.shareName(MyApplication.instance.getPUserInfo()), api, getString(R.string.read_deil_vertical_share_title), 6, new OnLineShareUtils.OnLineShareInfoCallBack() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                }

                @Override
                public void outOfSync(int code) {
                    dismissLoading();
                }
            });
        });
        llCommonShowshareAll.setOnClickListener(v -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            ivRWfluentShare.setEnabled(true);
            utils.ShareInfomation(false, shareInfoBack, CacheBean.shareName(MyApplication.instance.getPUserInfo()), api, getString(R.string.read_deil_vertical_share_title), 6, new OnLineShareUtils.OnLineShareInfoCallBack() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                }

                @Override
                public void outOfSync(int code) {
                    dismissLoading();
                }
            });
        });
        // This entry uses the ShareInfomation overload that takes no WeChat API object and no
        // callback.
        llCommonShowshareFb.setOnClickListener(v -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            ivRWfluentShare.setEnabled(true);
            utils.ShareInfomation(shareInfoBack, CacheBean.shareName(MyApplication.instance.getPUserInfo()), getString(R.string.read_deil_vertical_share_title), 6);
        });
        tvGameCommonShowWC.setOnClickListener(v -> {
            ivRWfluentShare.setEnabled(true);
            rlCommonShowWechartBg.setVisibility(View.GONE);
        });
    }

    /**
     * Only stops the timers. lyrcLine and currentIndex keep their values so playOri can resume
     * mid-line.
     */
    private void pausePlay() {
        vvV.pause();
        isFromPause = true;
        playOri.setImageResource(R.mipmap.play_ori_off);
        //停止歌词
        mHandler.removeMessages(UPDATE_LYRC);
        mHandler.removeMessages(PAGE_CHANGE);
    }

    /**
     * Index of the tapped voice on the current page; prePareDoo reads that voice's type through
     * it.
     */
    private int pageIndex = -1;//-1为背景阅读
    /**
     * Toggle for type "7" regions. When true the next tap shows the page's second background; when
     * false it shows the first.
     */
    private boolean isClose = true;

    /**
     * Resets any pinch zoom and stops region playback. completionDoo(mIndex) clears the ring,
     * lyrics and play icon that belonged to it.
     */
    private void restoreView() {
        //复原整体
        ViewHelper.setScaleX(rlScale, 1.0f);
        ViewHelper.setScaleY(rlScale, 1.0f);
        bind.setScale(1.0f);
        vvV.release();
        completionDoo(mIndex);
    }

    /**
     * Builds the follow-read list for the half-page on screen. It keeps voices with review text
     * whose rect lies on the same half, then attaches recordings already saved on disk.
     */
    private void getReViewStr(DataInfo info) {
        reViewList.clear();
        if (info.getVoices() == null) {
            ToastUtils.showShort(context, getString(R.string.msg_no_follow_read_page));
            return;
        }
        recoedLocalName = info.getBgName();
        recoedLocalName = recoedLocalName.substring(0, recoedLocalName.lastIndexOf("@"));
        for (int i = 0; i < info.getVoices().size(); i++) {
            if (TextUtils.isEmpty(info.getVoices().get(i).getReview())) {
                continue;
            }
            //左右判断
            boolean check = check(i);
            if (!check) {
                continue;
            }
            ReViewInfo inn = new ReViewInfo();
            inn.setReViewStr(info.getVoices().get(i).getReview());
            inn.setVoiceName(zipPath + "/" + info.getVoices().get(i).getVoiceName());
            inn.setBgName(info.getBgName());
            inn.setPlayStatu(false);
            if (!TextUtils.isEmpty(info.getVoices().get(i).getReview())) {
                reViewList.add(inn);
            }
        }
        //查找已有的录音
        String fBitmap = recoedLocalPath + "/" + recoedLocalName;
        // Saved recordings are matched by the exact path playRecord writes, built from the review
        // text.
        List<String> fileList = StringTUtils.fileFind(fBitmap, "record_files");
        for (int i = 0; i < reViewList.size(); i++) {
            String ptt = fBitmap +"/record_files/"+ reViewList.get(i).getReViewStr()+"_ise.mp3";
            if (fileList.contains(ptt)) {
                reViewList.get(i).setLocalRecord(ptt);
            }
        }
        if (reViewList.size() > 0) {
            getData(positionFllow);
        } else {
            ToastUtils.showShort(context, getString(R.string.msg_no_follow_read_page));
        }

    }

    /**
     * True when the voice rect and the current page lie on the same half; the same result as
     * beLeftVO == left.
     */
    private boolean check(int j) {
        boolean beLeftVO = rectEntities.get(j).isBeLeft();
        boolean left = dataInfoS.get(position).isLeft();

        if (beLeftVO && left) {
            return true;
        } else if (!beLeftVO && !left) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Does nothing on the first page. Otherwise it marks an existing upload as stale and animates
     * to the previous half.
     */
    private void previewPage() {
        if (position > 0) {
            // Only an uploaded state (1) is marked stale; 0 stays 0 so the first share still
            // uploads.
            if (isChangeRecoce == 1) {
                isChangeRecoce = 2;
            }
            position--;
            showAni(-1);
        }
    }

    private void nextPage() {
        if (position < dataInfoS.size() - 1) {
            if (isChangeRecoce == 1) {
                isChangeRecoce = 2;
            }
            position++;
            showAni(1);
        }

    }

    /**
     * Shrinks a circular clip over svContent from twice the centre's distance to zero and rebuilds
     * the page when it ends. The clip is anchored at the left edge for next and the right edge for
     * previous.
     */
    private void showAni(int pres) {
        //执行动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // get the center for the clipping circle,
            // 在窗口中的位置
            final int[] location = new int[2];
            svContent.getLocationInWindow(location);
            int[] cLocation = new int[2];
            cLocation[0] = location[0] + svContent.getWidth() / 2;
            cLocation[1] = location[1] + svContent.getHeight() / 2;
            // With svContent at window position (0,100) and size 1000x1600, the centre is
            // (500,900). hypot gives about 1029.6, so the start radius is about 2059.
            double radius = Math.hypot(cLocation[0], cLocation[1]);
            // create the animator for this view (the end radius is zero)
            if (pres > 0) {
                anim = ViewAnimationUtils.createCircularReveal(svContent, 0, cLocation[1],
                        (float) radius * 2, 0);
            } else {
                anim = ViewAnimationUtils.createCircularReveal(svContent, cLocation[0] * 2, cLocation[1],
                        (float) radius * 2, 0);
            }
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(600).start();
            // The listener is added after start, which works because onAnimationEnd comes 600 ms
            // later on the UI thread.
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    initView(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        } else {
            initView(0);
        }
    }

    /**
     * Reads the intent extras and prepares the recording root, the media helpers and the half-page
     * flags, then shows page 0.
     */
    private void initData() {

        dataInfoS = new ArrayList<>();
        zipPath = getIntent().getStringExtra("path");
        isChangeRecoce = 0;

        reViewList = new ArrayList<>();
        dataInfoS = (List<DataInfoBitmap>) getIntent().getSerializableExtra("dataInfoS");
        detailData = ((ReadDetailData) getIntent().getSerializableExtra("ReadDetailVerDataChild"));
        String zipFileNameData = getIntent().getStringExtra("zipFileNameData");

        // Recordings are grouped per book under the app's download folder, keyed by the
        // zipFileNameData extra.
        recoedLocalPath = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit" + "/" + zipFileNameData + "/recordPaths";

        // Created before the early return so setClick and onDestroy always have a player.
        mediaPlayer = new MediaPlayer();
        uploadLearn = new UploadLearn(null, context);
        common = new AudioPlayCommon(context);

        // Missing page data or a missing book folder leaves the screen without a page.
        if (dataInfoS == null || TextUtils.isEmpty(zipPath)) {
            return;
        }

        if (dataInfoS.size() > 0) {
            // 偶数页取左半边，奇数页取右半边
            for (int i = 0; i < dataInfoS.size(); i++) {

                DataInfoBitmap dataInfoBitmap = dataInfoS.get(i);

                // Parity decides the half. For four entries, indexes 0 and 2 are left and 1 and 3
                // are right.
                if (i % 2 == 1) {
                    dataInfoBitmap.setLeft(false);
                } else {
                    dataInfoBitmap.setLeft(true);
                }

            }
            initView(0);
        }
    }

    /**
     * Decodes the whole file at ARGB_4444 and passes it with the half flag to
     * AppUtils.imageHalfCrop, which returns what is shown.
     */
    private Bitmap getBitmap(String path, boolean isLeft) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return AppUtils.imageHalfCrop(bitmap, isLeft);
    }

    /**
     * Loads the half-page at position. It marks nothing as tapped, stops playback, drops old
     * overlays and shows the bitmap, then waits for layout before building regions.
     */
    private void initView(int isNext) {
        pageIndex = -1;//设置背景阅读
        restoreView();
        if (imgEquRl != null) {
            imgEquRl.removeAllViews();
        }

        if (rectEntities != null && rectEntities.size() > 0) {
            rectEntities.clear();

        }
        dataInfo = dataInfoS.get(position).getDataInfo();
        photoPath = dataInfoS.get(position).getBitmapPath();
        Bitmap bitmap = getBitmap(dataInfoS.get(position).getBitmapPath(), dataInfoS.get(position).isLeft());
        imgW = bitmap.getWidth();
        imgH = bitmap.getHeight();
        photoView.setImageBitmap(bitmap);

        // initAni needs photoView's real size, which only exists after layout; the listener
        // removes itself after the first pass.
        ViewTreeObserver observer = photoView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivW = photoView.getWidth();
                ivH = photoView.getHeight();
                initAni();
                // 不移除的话会执行多次
                photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Computes the drawn image size, converts every voice rect, then adds a container of that size
     * centred in rlScale. The container holds one clickable region per rect, shown only on the
     * matching half.
     */
    private void initAni() {
        rectEntities = new ArrayList<>();
        initContentImg();

        if (dataInfo.getVoices() != null) {
            for (int i = 0; i < dataInfo.getVoices().size(); i++) {
                String rect = dataInfo.getVoices().get(i).getRect();

                if (TextUtils.isEmpty(rect)) {
                    // This leaves initAni entirely, so a page with a voice lacking a rect gets no
                    // overlay container.
                    return;
                }
                rectEntity = rectDoo(rect);
                rectEntities.add(rectEntity);
            }
        }

        // Sized to the drawn image, so region coordinates from rectDoo line up with the picture.
        imgEquRl = new RelativeLayout(this);

        RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(imgWR, imgHR);
        LogUtil.e("imgWR, imgHR", imgWR + "--" + imgHR);
        //水平居中显示
        relative.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgEquRl.setLayoutParams(relative);

        for (int i = 0; i < rectEntities.size(); i++) {
            RectEntity entity = rectEntities.get(i);
            aniView = new RelativeLayout(this);
            // RectEntity right and bottom carry width and height, as rectDoo stores them.
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(entity.getRight(), entity.getBottom());
            // 相对位置
            aniView.setLayoutParams(rl);
            aniView.setX(entity.getLeft() > 0 ? entity.getLeft() : 0);
            // The final X is entity.getLeft(), which rectDoo has already shifted by imgWR for
            // right-half rects.
            aniView.setX(entity.getLeft());
            aniView.setY(entity.getTop());
            aniView.setGravity(13);

            //page index with voice index
            String s = position + "&&" + i;
            aniView.setTag(s);
            aniView.setOnClickListener(ll -> {
                final String mIndexStr = (String) ll.getTag();
                if (oldAniView != null) {
                    oldAniView.setBackgroundResource(R.drawable.click_ring);
                }
                ll.setBackgroundResource(R.drawable.click_playing);
                oldAniView = (RelativeLayout) ll;
                // For "3&&2", f is 1, the page is 3 and the voice is 2.
                int f = mIndexStr.indexOf("&&");

                int mIndexBg = Integer.parseInt(mIndexStr.substring(0, f));
                int mIndexCh = Integer.parseInt(mIndexStr.substring(f + 2));
                // Remembered for prePareDoo, which reads this voice's type to choose timed or
                // untimed lyrics.
                pageIndex = mIndexCh;
                audioPath = zipPath + "/" + dataInfoS.get(mIndexBg).getDataInfo().getVoices().get(mIndexCh).getVoiceName();
                lyrPath = zipPath + "/" + dataInfoS.get(mIndexBg).getDataInfo().getVoices().get(mIndexCh).getLyr();
                isCircle = true;
                dooAni(-1);
                // The voice type selects the action. "6" opens the video screen, "7" swaps the
                // page background and plays, and any other type just plays; every branch reports
                // learning event 4.
                switch (dataInfoS.get(mIndexBg).getDataInfo().getVoices().get(mIndexCh).getType()) {
                    case "6":
                        UploadLearnRead(4);
                        vvV.release();
                        completionDoo(mIndex);
                        Intent Video = new Intent(context, TeachVideosActivity.class);
                        Video.putExtra("VideoPlayInfo", new VideoInfo(audioPath));
                        startActivity(Video);
                        break;
                    case "7":
                        UploadLearnRead(4);
                        // Rebuilds the page first, then lays the second background over it;
                        // initView's overlay rebuild still runs after layout.
                        if (isClose) {
                            initView(-1);
                            photoPath = zipPath + "/" + dataInfo.getSecondBgName();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = false;
                            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                            Bitmap bitmap = getBitmap(photoPath, dataInfoS.get(position).isLeft());
                            if (bitmap != null) {
                                photoView.setImageBitmap(bitmap);
                            } else {
                                ToastUtils.showShort(this, getString(R.string.msg_error_get_local_img));
                            }
                        } else {
                            photoPath = zipPath + "/" + dataInfo.getBgName();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = false;
                            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                            Bitmap bitmap = getBitmap(photoPath, dataInfoS.get(position).isLeft());
                            if (bitmap != null) {
                                photoView.setImageBitmap(bitmap);
                            } else {
                                ToastUtils.showShort(this, getString(R.string.msg_error_get_local_img));
                            }
                        }
                        // Flipped after every type "7" tap, so taps alternate between the two
                        // backgrounds.
                        isClose = !isClose;
                        play(audioPath, -1);
                        break;
                    default:
                        play(audioPath, -1);
                        UploadLearnRead(4);
                        break;
                }
            });
            if (entity.isBeLeft() == dataInfoS.get(position).isLeft()) {
                aniView.setVisibility(View.VISIBLE);
            } else {
                aniView.setVisibility(View.GONE);
            }
            aniView.setBackgroundResource(R.drawable.click_ring);
            imgEquRl.addView(aniView);
        }

        rlScale.addView(imgEquRl);

    }

    /**
     * Starts playback of a local file through vvV; VideoView state callbacks then drive lyrics and
     * progress.
     */
    private void play(String audioPath, int next) {
        mIndex = next;
        if (TextUtils.isEmpty(audioPath)) {
            ToastUtils.showShort(context, getString(R.string.msg_error_no_resource_file));
        }
        vvV.release();
        // The player is released first so setting a new URL starts fresh.
        vvV.setUrl("file://" + audioPath);
        vvV.start();
    }

    /**
     * The value of next selects the reset. A follow-read index (0 or more) stops the follow ring
     * loop, -1 clears the page reading UI, and -2 and -3 do nothing here.
     */
    private void completionDoo(int next) {

        if (next > -1) {
            reSetFllPro();
        } else if (next == -2) {

        } else if (next == -3) {

        } else if (next == -1) {
            reSetProCom();
        }
    }

    /**
     * Stops the page progress loop and both lyric messages, then hides the ring and the lyric
     * view.
     */
    private void reSetProCom() {
        nHandler.removeMessages(PROGRESS_CIRCLE);
        mHandler.removeMessages(UPDATE_LYRC);
        mHandler.removeMessages(PAGE_CHANGE);
        playOri.setImageResource(R.mipmap.play_ori_off);
        exoProgress.setVisibility(View.INVISIBLE);
        lrcView.setVisibility(View.GONE);
    }

    private void reSetFllPro() {
        nHandler.removeMessages(FLLOW_PROGRESS_CIRCLE);
    }

    /**
     * Runs when vvV reports prepared. It loads the lyric file of the tapped voice and starts
     * either timed karaoke or a static line, then starts the progress ring.
     */
    private void prePareDoo(int next) {
        if (mTimeList != null && mTimeList.size() > 0)
            mTimeList.clear();

        if (isCircle) {
            //播放按钮为播放状态
            playOri.setImageResource(R.mipmap.play_ori_on);
            LrcHandle l = new LrcHandle();
            // Type "8" voices and a null lyric path use the untimed reader and show the first line
            // only.
            if (lyrPath != null && !dataInfo.getVoices().get(pageIndex).getType().equals("8")) {
                l.readLRC(lyrPath);//读文件
                mTimeList = new ArrayList<>();
                mWords = new ArrayList<>();
                // The lists created just above are replaced by LrcHandle's own lists, so mWords
                // and mTimeList now refer to them.
                mWords = l.getWords();
                mTimeList = l.getTime();
                lyrcLine = 0;
                currentIndex = 0;
                hasAddLine = false;
                //播放歌词
                reSetLyrc();
                initPlayLyrc();
            } else {//无时间
                l.readLRCNotime(lyrPath);//读文件
                mTimeList = new ArrayList<>();
                mWords = new ArrayList<>();
                mWords = l.getWords();
                //播放歌词
                lyrcLine = 0;
                currentIndex = 0;
                hasAddLine = false;
                reSetLyrc();
                initPlayLyrcOnly();
            }
            nHandler.sendEmptyMessage(PROGRESS_CIRCLE);
        } else {
            playOri.setImageResource(R.mipmap.play_ori_off);
            nHandler.removeMessages(PROGRESS_CIRCLE);
        }
        if (next > -1) {
        } else if (next == -2) {

        } else if (next == -3) {
            nHandler.sendEmptyMessage(CON_PROGRESS_CIRCLE);
        }

    }

    /**
     * Shows the first lyric line in red without timing; nothing steps it further.
     */
    private void initPlayLyrcOnly() {
        lrcView.setDefaultSize(14, true);
        lrcView.setCurrentSize(14, true);
        lrcView.setDefaultColor(Color.RED);
        lrcView.setCurrentColor(Color.RED);
        if (lyrPath != null) {
            lrcView.setText(mWords.get(0));
            lrcView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Timed lyrics use black for unread text and red for the highlighted part. PAGE_CHANGE then
     * walks the lines.
     */
    private void initPlayLyrc() {
        //设置一些属性
        lrcView.setDefaultSize(14, true);
        lrcView.setCurrentSize(14, true);
        lrcView.setDefaultColor(Color.BLACK);
        lrcView.setCurrentColor(Color.RED);
        if (lyrPath != null && mTimeList != null) {
            mHandler.sendEmptyMessage(PAGE_CHANGE);
            lrcView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the lyric view and cancels both lyric messages so a previous voice's lines cannot run
     * into the new one.
     */
    private void reSetLyrc() {
        lrcView.setText("");
        lrcView.setVisibility(View.INVISIBLE);
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_LYRC);
            mHandler.removeMessages(PAGE_CHANGE);
        }
    }

    /**
     * Fit-centre scaling uses the smaller of the two ratios. A 1080x1500 view with a 540x900 image
     * gives 2.0 and 1.667, so the drawn size is 900x1500 and the offset is 90 horizontally and 0
     * vertically.
     */
    private void initContentImg() {     // 获得imageView中Image的真实宽高，
        //这里获取的是scaleType为fitCenter的实际图片的宽高
        double v1W = ivW / (double) imgW;
        double v1H = ivH / (double) imgH;
        double sizeRatio = v1W <= v1H ? v1W : v1H;
        imgWR = (int) (imgW * sizeRatio);
        imgHR = (int) (imgH * sizeRatio);

        //图形左上角的坐标
        indexW = (ivW - imgWR) / 2;
        indexH = (ivH - imgHR) / 2;

    }

    //全景图的imageView则是填充宽或高
    public RectEntity rectDoo(String rect) {
        // Parses "{x,y,w,h}" by stripping the braces and splitting on commas; fewer than four
        // numbers make split[n] throw.
        rect = rect.replace("{", "").replace("}", "");
        String[] split = rect.split(",");
        RectEntity rectE = new RectEntity();
        double v1W = ivW / (double) imgW;
        double v1H = ivH / (double) imgH;
        double sizeRatio = v1W <= v1H ? v1W : v1H;
        //获得图片的真正大小
        imgWR = (int) (imgW * sizeRatio);
        imgHR = (int) (imgH * sizeRatio);

        double xshow, yshow, wshow, hshow;
        xshow = Double.parseDouble(split[0]);
        yshow = Double.parseDouble(split[1]);
        wshow = Double.parseDouble(split[2]);
        hshow = Double.parseDouble(split[3]);
        // Coordinates are scaled by sizeRatio times a factor chosen from the background path: 6
        // for "3x", 4 for "2x", otherwise 6. With ratio 1.0 and "2x", x 250 becomes 1000.
        int magnitude = 6;
        if (photoPath.contains("3x")) {
            //denSity的调节数值
            magnitude = 6;
        } else if (photoPath.contains("2x")) {
            magnitude = 4;
        }
        //计算实际的比例
        xshow = (xshow) * (sizeRatio * magnitude);
        yshow = (yshow) * (sizeRatio * magnitude);
        wshow = (wshow) * (sizeRatio * magnitude);
        hshow = (hshow) * (sizeRatio * magnitude);

        int left = (int) xshow;
        int right = (int) wshow;//图形的宽高
        int top = (int) yshow;
        int bottom = (int) hshow;
        // The rect's horizontal centre is tested against one drawn half-width. With imgWR 900 and
        // ratio 1 on a "2x" page, x=200 and w=40 scale to left 800 and width 160, giving centre
        // 880. That is the left half, and the width is cut to 100 so it ends at 900.
        if ((right / 2 + left) < imgWR) {
            rectE.setBeLeft(true);//左边半部分
            if ((left + right) >= imgWR) {
                right = imgWR - left;
            }
        } else {
            rectE.setBeLeft(false);//右边半部分
            // Right-half rects are moved into that half's own coordinates. x=250 and w=40 scale to
            // left 1000, so the region ends up at left 100.
            left = left - imgWR;
        }
        rectE.setLeft(left);
        rectE.setRight(right);
        rectE.setTop(top);
        rectE.setBottom(bottom);

        return rectE;
    }

//追读===========================================================================================

    private void getData(int positionFllow) {
        // Shows follow-read item positionFllow. It fills the text and the "n/total" counter, for
        // example "2/5", starts the reference audio and sets the record icon by whether a saved
        // recording exists.
        out = reViewList.get(positionFllow);
        if (out == null) {
            return;
        }
        audioUrl = out.getVoiceName();
        wordEng = out.getReViewStr();
        FragmentChoseUtils.setTextSizes(wordEng, tvFllowRecordContent, context);
        tvFllowRecordContent.setText(wordEng);
        tvFllowRecordNum.setText((positionFllow + 1) + "/" + reViewList.size());
        isClickVoice = true;
        playContent(audioUrl, false);
        if (TextUtils.isEmpty(out.getLocalRecord())) {
            ivFRRecord.setImageResource(R.mipmap.teaword_record_stop);
        } else {
            ivFRRecord.setImageResource(R.mipmap.readword_record_play);
        }
        rlFllowRecord.setVisibility(View.VISIBLE);
    }

    /**
     * MediaPlayer takes setDataSource only in the idle state, so any playback is stopped and reset
     * first. isPrepare chooses a blocking prepare over prepareAsync.
     */
    private void playContent(String url, boolean isPrepare) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(url);
            // onPrepared, set in setClick, starts playback and the progress tick.
            if (isPrepare) {
                mediaPlayer.prepare();
            } else {
                mediaPlayer.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上一张录音
     */
    private void prevFllowPage() {
        // Steps back through the follow list, wrapping from the first item to the last. With 5
        // items at 0 it moves to 4.
        resetProgress();
        if (reViewList == null) {
            return;
        }
        if (positionFllow > 0) {
            positionFllow--;
        } else {
            positionFllow = reViewList.size() - 1;
        }
        getData(positionFllow);
        destroyRecord();
    }

    /**
     * 下一张录音
     */
    private void nextFllowPage() {
        // Steps forward, wrapping from the last item to 0.
        if (reViewList == null) return;

        resetProgress();
        if (positionFllow < reViewList.size() - 1) {
            positionFllow++;
        } else {
            positionFllow = 0;
        }
        getData(positionFllow);

        destroyRecord();
    }

    /**
     * 开始录音并评测
     */
    private void playRecord() {

        // Starts a fresh recording and evaluation for the current item. It hides the old result,
        // resets the 50 ms timer and clears the abandon flag. The UI changes only once the SDK
        // confirms the start.
        if (rlResult.getVisibility() == View.VISIBLE) {
            rlResult.setVisibility(View.GONE);
        }
        // One evaluator is kept for the activity and reused for every recording.
        if (oral == null) {
            oral = new TAIOralEvaluation();
        }

        progress = 0;
        LogUtil.e("智聆评测内容", wordEng);
        isFocueRecord = false;
        //参数设置
        setParamsZL();
        // The start callback may arrive off the UI thread, so view updates are moved back with
        // runOnUiThread.
        oral.startRecordAndEvaluation(paramZL, e -> {
            if (e.code != 0) {
                ToastUtils.showShort(context, getString(R.string.read_deil_vertical_test_renew));
            }
            runOnUiThread(() -> {

                // The recording was abandoned, for example by item navigation, before the start
                // was confirmed.
                if (isFocueRecord) {
                    return;
                }
                if (e.code == 0) {
                    LogUtil.e("智聆评测", "开始评测中");
                    showRecording(true);

                    //删掉上一次的录音
                    String locPath = recoedLocalPath + "/" + recoedLocalName + "/record_files/" + out.getReViewStr() + "_ise.mp3";
                    Utils.deleteDir(new File(locPath));
                    mHandler.sendEmptyMessage(START_RECORD_TIME);
                }
            });
        });

        // The listener is set right after starting; onEvaluationData receives the audio chunks
        // and, when bEnd is set, the final score. The file is named when the take starts.
        final String recordFileName = out.getReViewStr() + "_ise.mp3";
        oral.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEvaluationData(final TAIOralEvaluationData data, final TAIOralEvaluationRet ret, final TAIError e) {
                // Each audio chunk is written under the same per-item path that getReViewStr
                // searches and ivFRRecord plays.
                WordCardActivity.writeFileToSDCard(data.audio, recoedLocalPath + "/" + recoedLocalName + "/record_files/", recordFileName, true, false);
                runOnUiThread(() -> {
                    // Only the last chunk carries the final result; earlier chunks are only saved.
                    if (data.bEnd) {

                        if (isFocueRecord) {
                            return;
                        }
                        dismissLoading();
                        if (e.code != 0) {
                            showRecording(false);
                            common.PlayMedia("gameflipfail.mp3", true);
                        } else if (data.bEnd && ret != null) {
                            // Recording the path lets ivFRRecord play it and ShareRecord upload
                            // it.
                            out.setLocalRecord(recoedLocalPath + "/" + recoedLocalName + "/record_files/" + out.getReViewStr() + "_ise.mp3");
                            ivFRRecord.setImageResource(R.mipmap.readword_record_play);
                            if (!isFocueRecord) {
                                setStarShow(ret);
                            }
                            LogUtil.e("TeacherWordActivity", "语音评测分数" + ret.suggestedScore);
                        }
                    }
                });
            }

            @Override
            public void onEndOfSpeech(boolean isEnd) {
            }

            @Override
            public void onVolumeChanged(int volume) {
                runOnUiThread(() -> {
                    // The SDK volume is multiplied by 8 for the wave views; a volume of 10 draws
                    // as 80.
                    line1.setVolume(volume * 8);
                    line2.setVolume(volume * 8);
                });
            }

            @Override
            public void onFinalEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError e) {
            }
        });
    }

    /**
     * Builds the evaluation parameters for wordEng. Each recording gets a new session id, and the
     * recorder's VAD interval is timeTotal+4000 ms, matching the timer limit.
     */
    private void setParamsZL() {
        paramZL = new TAIOralEvaluationParam();
        paramZL.context = context;
        paramZL.sessionId = UUID.randomUUID().toString();//训练uuid
        paramZL.appId = "YOUR_TENCENT_APP_ID";//腾讯appid
        paramZL.soeAppId = "default";
        paramZL.secretId = "YOUR_SECRET_ID";
        paramZL.secretKey = "YOUR_SECRET_KEY";
        paramZL.token = "";
        int mode = 0;
        if (wordEng.contains(" ")) {
            int ni = StringTUtils.getCountBlank(wordEng);
            if (ni > 8) {
                mode = 2;
            } else {
                mode = 1;
            }
        }
        // 需要传入的值
        paramZL.workMode = 0; // 默认工作模式
        paramZL.evalMode = mode;
        paramZL.storageMode = 1;                                            // 实时返回录音二进制数据
        paramZL.fileType = 3;                                               // 需要填写正确的音频格式，不然评分无法解析。
        paramZL.serverType = 0;                                             // 根据传入的字段自动判定服务类型
        paramZL.scoreCoeff = Double.parseDouble("1.0");                     // 评分苛刻指数
        paramZL.textMode = 0;                                               // 填充标准文本，当前使用普通文本
        paramZL.refText = StringTUtils.replaceLetter(wordEng);
        // workMode is set to 0 just above, so this branch is the one taken.
        if (paramZL.workMode == 0) {
            paramZL.retryTimes = 5;                                                          //自动重连5次
            paramZL.timeout = 5;                                                             //超时间隔为5s
        } else {
            paramZL.timeout = 30;
            paramZL.retryTimes = 0;                                                          //不自动重连
        }
        //录音参数设置
        TAIRecorderParam recorderParam = new TAIRecorderParam();
        recorderParam.fragSize = 1024;
        recorderParam.fragEnable = true;
        recorderParam.vadEnable = true;
        // With a 2500 ms reference this is 6500 ms, the same limit START_RECORD_TIME uses.
        recorderParam.vadInterval = (timeTotal) + (4000);
        oral.setRecorderParam(recorderParam);
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        // Acts only while the SDK reports recording; its callback hides the recording UI and stops
        // the timer.
        if (oral != null) {
            if (oral.isRecording()) {
                oral.stopRecordAndEvaluation(e -> {
                    showRecording(false);
                    mHandler.removeMessages(START_RECORD_TIME);
                    LogUtil.e("ACTION_UP", "结束语音评测" + e.code);
                });
            }
        }
    }


    /**
     * Reached from the stop button or the timer limit. The loading view it shows is dismissed by
     * the final evaluation callback or by destroyRecord.
     */
    private void CompleteRecord() {
        showLoading(getString(R.string.read_deil_vertical_follow_reading));
        stopRecord();
        UploadLearnRead(2);
    }

    /**
     * Acts only while a playback tick is still queued, so finished rings are left alone.
     */
    private void resetProgress() {
        if (mHandler.hasMessages(START_PLAY_AUDIO)) {
            playAudioPro = 0;
            mHandler.removeMessages(START_PLAY_AUDIO);
            rpFRProgressPlayRecord.setProgress(0);
            rpFRProgressPlayVoice.setProgress(0);
        }
    }

    /**
     * Swaps the follow panel between recording mode and normal mode. Recording mode shows the
     * sentence in the recording overlay and disables the record button.
     */
    private void showRecording(boolean isShow) {
        if (isShow) {
            ivFRPlayRecord.setImageResource(R.mipmap.teaword_record_star_un);
            ivFRPlayRecord.setEnabled(false);
            rlRecording.setVisibility(View.VISIBLE);
            FragmentChoseUtils.setTextSizes(wordEng, tvRecordingText, context);
            tvRecordingText.setText(wordEng);
            tvRecordingText.setVisibility(View.VISIBLE);
            tvFllowRecordContent.setVisibility(View.GONE);
        } else {
            ivFRPlayRecord.setImageResource(R.mipmap.readword_record_star);
            ivFRPlayRecord.setEnabled(true);
            rlRecording.setVisibility(View.INVISIBLE);
            tvRecordingText.setVisibility(View.INVISIBLE);
            tvFllowRecordContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the result and loading views. If recording is under way it stops it and marks it
     * abandoned so its callbacks leave the UI alone.
     */
    private void destroyRecord() {
        if (rlResult.getVisibility() == View.VISIBLE) {
            rlResult.setVisibility(View.INVISIBLE);
        }
        dismissLoading();
        if (rlRecording.getVisibility() == View.VISIBLE) {
            stopRecord();
            isFocueRecord = true;
        }
    }

    /**
     * Milliseconds elapsed in the recording timer.
     */
    private int progress = 0;


    //显示星星
    private void setStarShow(TAIOralEvaluationRet ret) {
        // Stars follow the suggested score: under 30 gives 0, under 60 gives 1, under 90 gives 2,
        // otherwise 3. A score of 75 shows 2 stars and the good-job picture and plays the happy
        // sound.
        if (isChangeRecoce == 1) {
            isChangeRecoce = 2;
        }
        tvScore.setText((int) ret.suggestedScore + "");
        // Completion and fluency are multiplied by 100 before display; accuracy is shown unscaled.
        // Negative values are drawn as 0.
        xcpRWcompProgress.setProgress((int) (ret.pronCompletion * 100) > 0 ? (int) (ret.pronCompletion * 100) : 0);
        xcpRWfluentProgress.setProgress((int) (ret.pronFluency * 100) > 0 ? (int) (ret.pronFluency * 100) : 0);
        xcpRWpreciseProgress.setProgress((int) (ret.pronAccuracy) > 0 ? (int) (ret.pronAccuracy) : 0);
        // The stored score marks the item as done for ShareRecord.
        out.setScore((int) (ret.suggestedScore));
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

//追读===========================================================================================

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the video player, drops all mHandler messages and releases the MediaPlayer. The
        // field is nulled afterwards.
        super.onDestroy();
        isFocueRecord = true;
        stopRecord();
        vvV.release();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        common.DestroyUtils();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    //    ==================================           分享           ==================================

    //统计学习上传
    private void UploadLearnRead(int i) {
        // Reports a learning event for the book: 4 when a region is tapped, 2 when a recording
        // completes.
        if (detailData == null) return;

        uploadLearn.UplaodInfo(detailData.getBook().getBookId(),
                detailData.getModuleCode(), "",
                "", i,
                detailData.getTemplateCode(), 0);

    }


    /**
     * Builds the share payload from follow items that have a score, together with their recording
     * paths. If none are scored it stops; if some are missing it asks the user first.
     */
    private void ShareRecord() {
        if (utils == null) {
            utils = new OnLineShareUtils(context);
        }
        final ShareMediaInfo shareMediaInfo = new ShareMediaInfo();
        if (detailData.getBook() != null) {
            shareMediaInfo.setBookId(detailData.getBook().getBookId());
        }
        shareMediaInfo.setModuleId(detailData.getModuleId() + "");
        //阅读
        shareMediaInfo.setModuleType("31");
        shareMediaInfo.setModuleCode("T030");
        List<ShareMedia> shareMediaList = new ArrayList<>();
        List<String> readPath = new ArrayList<>();
        int recordNum = 0;
        String skipingWord = "";
        for (int i = 0; i < reViewList.size(); i++) {
            ShareMedia shareMedia = new ShareMedia();
            ReViewInfo reViewInfo = reViewList.get(i);
            // A score of -1 marks an item without a result; such items are listed as 1-based
            // numbers.
            if (reViewInfo.getScore() != -1) {
                shareMedia.setSocre(reViewInfo.getScore());
                recordNum++;
                readPath.add(reViewInfo.getLocalRecord());
                shareMedia.setChName(reViewInfo.getReViewStr());
                shareMedia.setEnName(reViewInfo.getReViewStr());
                shareMedia.setModuleType("31");
                shareMediaList.add(shareMedia);
            } else {
                // With 5 items where 3 and 5 are unscored, this becomes "3 5 " in front of the
                // dialog text.
                skipingWord += (i + 1) + " ";
            }
        }

        if (recordNum == 0) {
            ToastUtils.showShort(context, getString(R.string.msg_error_share_no_record));
            ivRWfluentShare.setEnabled(true);
            return;
        }

        //tip
        if (recordNum < reViewList.size()) {
            // Confirming uploads only the scored items; cancelling just re-enables the share
            // button.
            CommomDialogText commomDialogText = new CommomDialogText(context, R.style.dialog, skipingWord + getString(R.string.msg_error_title_share_no_record), (dialog, confirm) -> {
                dialog.dismiss();
                if (confirm) {
                    shareMediaInfo.setList(shareMediaList);
                    UpInfo(shareMediaInfo, readPath);
                } else {
                    ivRWfluentShare.setEnabled(true);
                }
            });
            commomDialogText.show();
        } else {
            shareMediaInfo.setList(shareMediaList);
            UpInfo(shareMediaInfo, readPath);
        }
    }


    /**
     * Opens the share panel without the save option. The WeChat API object is created on first
     * use.
     */
    private void ShowImformationUtils() {
        llCommonShowSaveAll.setVisibility(View.GONE);
        rlCommonShowWechartBg.setVisibility(View.VISIBLE);
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        }
    }


    /**
     * Uploads the recordings and metadata. On success it keeps the returned share info, marks it
     * current and opens the panel. On error it only re-enables sharing.
     */
    private void UpInfo(ShareMediaInfo shareMediaInfo, List<String> readPath) {
        showLoading(getString(R.string.msg_share_uploading));
        utils.ShowMediaService(readPath, shareMediaInfo, new OnLineShareUtils.OnLineShareCallBack() {
            @Override
            public void onSuccess(ShareInfoBack shareInfo) {
                ivRWfluentShare.setEnabled(true);
                dismissLoading();
                if (detailData.getBook() != null) {
                    shareInfo.setMediaPath(detailData.getBook().getBookCoverUrl());
                    shareInfo.setBookName(detailData.getBook().getBookName());
                }
                shareInfo.setPicture(true);
                // Marks the upload as current so later share taps reuse it until the page changes
                // or a new score arrives.
                isChangeRecoce = 1;
                shareInfoBack = shareInfo;
                ShowImformationUtils();
            }

            @Override
            public void onError(String e) {
                ivRWfluentShare.setEnabled(true);
                dismissLoading();
            }
        });
    }

    private void dooAni(int next) {
    }


}
