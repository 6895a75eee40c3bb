/*
 * Runs a pronunciation game: each word of a template list is shown over a sideways-scrolling
 * background, its audio is played, and the player records themselves reading it. A score of 60 or
 * more makes the hand animation catch the butterfly and move on to the next word; a lower score
 * makes it miss and replays the word. Word data comes from the launching Intent or from a server
 * request, and play begins only when the start animation ends. Two main-thread handlers drive the
 * background scroll, the audio progress ring and the ten-second recording timer, gated by the
 * shared flags isGo and isRecord. After the last word, the elapsed time is either shown locally or
 * uploaded for a ranking and share screen.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.online.CatchButterflyBgAdapter;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.game.GameBallCompInfo;
import com.belvitia.lelstudent.entity.game.ShowSchoolInfo;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.BgAudioKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.game.GameCommon;
import com.belvitia.lelstudent.utils.game.ImgTransUtil;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;
import com.belvitia.lelstudent.utils.spark.WindowUtil;
import com.belvitia.lelstudent.utils.upload.UploadUtil;
import com.belvitia.lelstudent.utils.upload.UploadUtilKt;
import com.belvitia.lelstudent.view.StrokeTextView;
import com.belvitia.lelstudent.view.dialog.ComDialogPlayGuide;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/*
  游戏5-接住蝴蝶
 */
public class CatchButterflyActivity extends BaseActivity {
    @BindView(R.id.ivCatchButterflyBack)
    ImageView ivCatchButterflyBack;
    @BindView(R.id.ivCatchButterflyRecord)
    ImageView ivCatchButterflyRecord;
    @BindView(R.id.lavCatchBfButterfly)
    LottieAnimationView lavCatchBfButterfly;
    @BindView(R.id.lavCatchBfFingerCatch)
    LottieAnimationView lavCatchBfFingerCatch;
    @BindView(R.id.lavCatchBfFinger)
    LottieAnimationView lavCatchBfFinger;
    @BindView(R.id.tvCatchButterflyNumber)
    TextView tvCatchButterflyNumber;
    @BindView(R.id.xcpCatchButterflyPro)
    XCRoundProgressBar xcpCatchButterflyPro;
    @BindView(R.id.tvCatchButterflyTitle)
    TextView tvCatchButterflyTitle;
    @BindView(R.id.stvCatchBfWord)
    StrokeTextView stvCatchBfWord;
    @BindView(R.id.llGameFlipShowPicture)
    LinearLayout llGameFlipShowPicture;
    @BindView(R.id.rvCatchButterflyBg)
    RecyclerView rvCatchButterflyBg;
    @BindView(R.id.cmtCatchButterflyTime)
    Chronometer cmtCatchButterflyTime;
    @BindView(R.id.rlCatchButterflyLisenter)
    RelativeLayout rlCatchButterflyLisenter;
    @BindView(R.id.tvCatchBfScore)
    TextView tvCatchBfScore;
    @BindView(R.id.tvGameOnLResultQuit)
    TextView tvGameOnLResultQuit;
    @BindView(R.id.tvGameOnLResultPlayAgain)
    TextView tvGameOnLResultPlayAgain;
    @BindView(R.id.tvGameOnLResultScore)
    TextView tvGameOnLResultScore;
    @BindView(R.id.llGameOnLResult)
    LinearLayout llGameOnLResult;
    @BindView(R.id.rlCommonCompleteGameBg)
    RelativeLayout rlCommonCompleteGameBg;
    @BindView(R.id.ivShowGameClose)
    ImageView ivShowGameClose;
    @BindView(R.id.tvGameSucDivierNotId)
    ImageView tvGameSucDivierNotId;
    @BindView(R.id.llRegionBgNotId)
    LinearLayout llRegionBgNotId;
    @BindView(R.id.llGameRegionAllRight)
    LinearLayout llGameRegionAllRight;
    @BindView(R.id.tvGameRegionAllRightName)
    TextView tvGameRegionAllRightName;
    @BindView(R.id.tvGameCurrentRecord)
    TextView tvGameCurrentRecord;
    @BindView(R.id.tvGameBestRecord)
    TextView tvGameBestRecord;
    @BindView(R.id.tvGameRegionSomeErrorName)
    TextView tvGameRegionSomeErrorName;
    @BindView(R.id.tvCommonGameRegionPlayBtn)
    TextView tvCommonGameRegionPlayBtn;
    @BindView(R.id.tvCommonGameRegionShowBtn)
    TextView tvCommonGameRegionShowBtn;
    @BindView(R.id.llGameRegionSomeError)
    LinearLayout llGameRegionSomeError;
    @BindView(R.id.tvCommonCurrentRankingNmb)
    TextView tvCommonCurrentRankingNmb;
    @BindView(R.id.rvCommonCurrentRanking)
    RecyclerView rvCommonCurrentRanking;
    @BindView(R.id.tvCommonCurrentRanking)
    TextView tvCommonCurrentRanking;
    @BindView(R.id.tvCommonCurrentRankingTips)
    TextView tvCommonCurrentRankingTips;
    @BindView(R.id.rvShowGameRegionError)
    RecyclerView rvShowGameRegionError;
    @BindView(R.id.rlCatchBfRecording)
    RelativeLayout rlCatchBfRecording;
    @BindView(R.id.xcpCatchBfRecordingPro)
    XCRoundProgressBar xcpCatchBfRecordingPro;
    @BindView(R.id.llRecordingLoading)
    RelativeLayout llRecordingLoading;
    @BindView(R.id.lottieGameStarCommon)
    LottieAnimationView lottieGameStarCommon;
    @BindView(R.id.llGameStarCommon)
    LinearLayout llGameStarCommon;
    @BindView(R.id.llCommonShowshareFb)
    LinearLayout llCommonShowshareFb;
    @BindView(R.id.rlCommonShowWechartBg)
    RelativeLayout rlCommonShowWechartBg;
    @BindView(R.id.llCommonShowshareFriend)
    LinearLayout llCommonShowshareFriend;
    @BindView(R.id.llCommonShowshareAll)
    LinearLayout llCommonShowshareAll;
    @BindView(R.id.tvGameCommonShowWC)
    TextView tvGameCommonShowWC;
    @BindView(R.id.llCatchBfButterflybg)
    LinearLayout llCatchBfButterflybg;
    @BindView(R.id.llCommonShowSaveAll)
    LinearLayout llCommonShowSaveAll;

    /**
     * Message codes shared by the two handlers: mHandle only acts on RUNNERBLE_BG, and playHandler
     * switches on PROGRESS_CIRCLE and START_RECORD_TIME.
     */
    private static final int RUNNERBLE_BG = 0;
    private static final int PROGRESS_CIRCLE = 1;
    private static final int START_RECORD_TIME = 2;


    private Context context;
    private AudioPlayCommon playCommon;
    private AudioPlayBackground playBackground;
    private GameCommon common;
    private lelCommonRequest commonRequest;
    private QueryTemplateOut queryTemplateOut; //游戏数据
    private List<TemplateOutList> outList;
    private TemplateOutList outItem;

    /**
     * Set by setStarShow from the evaluation score and read when the catch animation ends, to
     * choose between advancing to the next word and retrying the current one.
     */
    private boolean isCatche;
    /**
     * Gates the background scroll: resetAnimatonUi sets it true, and the end of the finger
     * translation or onDestroyUI sets it false, which freezes the background while the scroll loop
     * keeps polling.
     */
    private boolean isGo = true;
    /**
     * Position of the current word in outList; it advances only after a successful catch, and
     * playAgain resets it to 0.
     */
    private int index;
    private int totalTime = 0; //累计游戏时间
    private String playName;
    private boolean isRecord;
    /**
     * Real window height in pixels, set at the end of initView and used only to pick the catch
     * distance in moveFingerAnimation.
     */
    private long hight; //屏幕高度
    private TAIOralEvaluation oral;
    private CorporationInfo corporationInfo;
    private Bitmap creatBitmap;
    private UploadUtil uploadUtil;
    /**
     * X position in the window of llCatchBfButterflybg, captured once on the first pre-draw pass;
     * it is the base that moveFingerAnimation subtracts its offsets from.
     */
    private int with; //蝴蝶背景在窗口中的横坐标


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_butterfly);
        ButterKnife.bind(this);
        // Hides the system bars and makes the layout full screen before any game views are
        // started.
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
        context = this;
        // initView must run before setListener, because setListener registers a callback on
        // playCommon, which initView creates.
        initView();
        setListener();
       BgAudioKt.addRandomBgAudio(this);
    }

    private void setListener() {

        ivCatchButterflyBack.setOnClickListener(v -> {
            onDestroyUI();
            finish();
        });

        //开始录音
        ivCatchButterflyRecord.setOnClickListener(v -> {
            // Resets the hand, score and catch views and resumes scrolling before recording, so a
            // retry starts from the idle state.
            resetAnimatonUi();
            playRecord();
        });

        //游戏开始动画结束
        lottieGameStarCommon.addAnimatorUpdateListener(animation -> {
            // Lottie has no end callback registered here, so an animated fraction of exactly 1 is
            // treated as the end of the start animation; the game loop, the first word and the
            // chronometer all begin only at that moment.
            if (animation.getAnimatedFraction() == 1) {
                lottieGameStarCommon.cancelAnimation();
                llGameStarCommon.setVisibility(View.GONE);
                // Starts the self-repeating background scroll unless it runs already (play again);
                // every later RUNNERBLE_BG message is posted by mHandle itself.
                if (!mHandle.hasMessages(RUNNERBLE_BG)) mHandle.sendEmptyMessage(RUNNERBLE_BG);
                lavCatchBfFinger.playAnimation();
                lavCatchBfButterfly.playAnimation();
                setCatchButterflyData();
                // Resets the chronometer base to now, so both the result display and the
                // uploaded time measure from the real start of play.
                cmtCatchButterflyTime.setBase(SystemClock.elapsedRealtime());
                cmtCatchButterflyTime.start();
            }
        });

        //播放当前词汇音频
        rlCatchButterflyLisenter.setOnClickListener(v -> {
            if (outItem == null) {
                return;
            }
            // Clears the ring and cancels pending progress ticks before replaying, so the ring
            // restarts at 0 rather than running two update loops at once.
            xcpCatchButterflyPro.setProgress(0);
            if (playHandler.hasMessages(PROGRESS_CIRCLE)) {
                playHandler.removeMessages(PROGRESS_CIRCLE);
            }
            playCommon.PlayMedia(outItem.getAudioUrl(), false);
        });

        //播放词汇音频完成后
        playCommon.setOnAudioPlayInterface(new AudioPlayInterface() {
            @Override
            public void setPlayOnCompletion() {
                xcpCatchButterflyPro.setProgress(0);
                playHandler.removeMessages(PROGRESS_CIRCLE);
            }

            @Override
            public void setPlayOnPrepared() {
                // Progress ticks start only once the player reports the media is prepared, so the
                // position and duration read in playHandler belong to the new audio.
                playHandler.sendEmptyMessage(PROGRESS_CIRCLE);
            }
        });

        //退出游戏
        tvGameOnLResultQuit.setOnClickListener(v -> {
            onDestroyUI();
            finish();
        });

        //在玩一次
        tvGameOnLResultPlayAgain.setOnClickListener(v -> playAgain());

        //停止录音
        rlCatchBfRecording.setOnClickListener(v -> StopRecodeing());

        //动画完成后
        lavCatchBfFingerCatch.addAnimatorUpdateListener(animation -> {
            if (animation.getAnimatedFraction() == 1) {
                ivCatchButterflyRecord.setVisibility(View.VISIBLE);
                if (isCatche) {
                    // A caught butterfly advances to the next word; once index reaches the list
                    // size, the round is over and nextPassGame shows or uploads the result.
                    index++;
                    if (index < outList.size()) {
                        setCatchButterflyData();
                    } else {
                        nextPassGame();
                    }
                } else {
                    // On a miss, index is left unchanged, the same word's audio is replayed and
                    // the hand is reset, so the player tries the same word again.
                    if (outItem == null) {
                        return;
                    }
                    playCommon.PlayMedia(outItem.getAudioUrl(), false);
                    resetAnimatonUi();
                }
            }
        });


        //刷新数据
        tvCommonGameRegionPlayBtn.setOnClickListener(v -> getGameInformation(true));

        //关闭
        ivShowGameClose.setOnClickListener(v -> {
            rlCommonCompleteGameBg.setVisibility(View.GONE);
            onDestroyUI();
            finish();
        });

        //分享到微信
        tvCommonGameRegionShowBtn.setOnClickListener(v -> {
            // Both buttons are hidden while the decor view is captured, so they do not appear in
            // the shared picture; they are made visible again right after the capture.
            tvCommonGameRegionShowBtn.setVisibility(View.GONE);
            tvCommonGameRegionPlayBtn.setVisibility(View.GONE);
            creatBitmap = ImgTransUtil.getViewBitmap(getWindow().getDecorView());
            tvCommonGameRegionShowBtn.setVisibility(View.VISIBLE);
            tvCommonGameRegionPlayBtn.setVisibility(View.VISIBLE);
            getCorporationInformationSchool();

        });

        //隐藏
        tvGameCommonShowWC.setOnClickListener(v -> rlCommonShowWechartBg.setVisibility(View.GONE));

        //分享朋友
        llCommonShowshareFriend.setOnClickListener(v -> {
            // The three share listeners differ only in the mode number passed in; all of them use
            // the bitmap captured by the share button.
            common.showInformationToWechart(1, llGameFlipShowPicture, creatBitmap, rlCommonShowWechartBg);
        });

        //分享至朋友圈
        llCommonShowshareAll.setOnClickListener(v -> {
            common.showInformationToWechart(2, llGameFlipShowPicture, creatBitmap, rlCommonShowWechartBg);
        });

        //保存到相册
        llCommonShowSaveAll.setOnClickListener(v -> {
            common.showInformationToWechart(3, llGameFlipShowPicture, creatBitmap, rlCommonShowWechartBg);
        });

    }


    private void getCorporationInformationSchool() {
        // With no cached corporation, the share card is built from locally created school
        // information; otherwise the school details are fetched first, and a null result only
        // shows a toast.
        llCommonShowshareFb.setVisibility(View.GONE);
        if (corporationInfo == null) {
            common.CreatSchoolInformation((Activity) context, common.CreatSchoolInfomation(), playName, llGameFlipShowPicture, rlCommonShowWechartBg);
            return;
        }
        common.getCorporationInformationSchool(getRlLottieLoading(), getLottieLoading(), corporationInfo.getCorporationGuid(), new GameCommon.GetSchoolInfoCallBack() {
                    @Override
                    public void schoolInfoResult(ShowSchoolInfo schoolInfo) {
                        if (schoolInfo == null) {
                            ToastUtils.showShort(context, getString(R.string.msg_error_share));
                            return;
                        }
                        common.CreatSchoolInformation((Activity) context, schoolInfo, playName, llGameFlipShowPicture, rlCommonShowWechartBg);


                    }

                    @Override
                    public void schoolInfoErrorResult(String errCode) {
                        StringTUtils.requestBackLogShow(context, errCode);
                    }
                }

        );

    }


    /*
        再玩一次
     */
    private void playAgain() {
        // Resets the round state: the elapsed total, the index and both result panels. Replaying
        // the start animation then restarts the game through the start animation's end listener.
        rlCommonCompleteGameBg.setVisibility(View.GONE);
        totalTime = 0;
        llGameOnLResult.setVisibility(View.GONE);
        index = 0;
        llGameStarCommon.setVisibility(View.VISIBLE);
        lottieGameStarCommon.playAnimation();
    }


    /*
     游戏下一关
 */
    private void nextPassGame() {
        if (queryTemplateOut != null) {
            // A status of 2 makes the round also report reading information before the result is
            // shown.
            if (queryTemplateOut.getStaus() == 2) {
                StringTUtils.ReportReadInformation(queryTemplateOut, context);
            }

            StringTUtils.setGameResult(cmtCatchButterflyTime, tvGameOnLResultScore);
            playBackground.PlayAudio("gamecomplete.mp3", true);
            // Rounds without a book upload the time and open the ranking screen; rounds tied to a
            // book only show the local result panel.
            if (queryTemplateOut.getBook() == null) {
                // Seconds since the chronometer base, truncated: a base set 45.9 s earlier gives
                // 45, which is added to totalTime once, so a retried upload sends the same time.
                // totalTime is zeroed only by playAgain.
                int runTime = (int) ((SystemClock.elapsedRealtime() - cmtCatchButterflyTime.getBase()) / 1000);
                totalTime += runTime;
                UploadInformation();
            } else {
                llGameOnLResult.setVisibility(View.VISIBLE);
            }
        }

    }

    /*
         上传游戏时间
      */
    private void UploadInformation() {
        // Reloads the corporation from shared preferences; when none is cached, an empty GUID is
        // sent and showGameRegionInformation labels the ranking as regional instead of school.
        corporationInfo = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", context.getSharedPreferences("StudentUser", 0));
        String finalGuid = corporationInfo != null ? corporationInfo.getCorporationGuid() : "";

        common.UploadInformation("5", getRlLottieLoading(), getLottieLoading(), finalGuid, totalTime, new GameCommon.UploadInfoCallBack() {
            @Override
            public void UploadResult(GameBallCompInfo info) {
                // A null result ends the upload silently, without opening the ranking screen.
                if (info == null) {
                    return;
                }
                common.getGameRank("5", finalGuid, tvCommonCurrentRankingNmb, rvCommonCurrentRanking);
                rlCommonCompleteGameBg.setVisibility(View.VISIBLE);
                showGameRegionInformation(info);
            }

            @Override
            public void UploadErrorResult(String errCode) {
                ShowErrorDialog(errCode);
            }
        });
    }


    /*
   展示游戏完后的各种状况
*/
    private void showGameRegionInformation(GameBallCompInfo info) {
        if (corporationInfo == null) {
            tvCommonCurrentRanking.setText("TOP 5 in Region:");
        } else {
            tvCommonCurrentRanking.setText("TOP 5 in School:");
        }
        // The player name is stored in playName for later use on the share card, and it is only
        // replaced when the returned record has a non-empty name.
        if (info.getThisRecord() != null && !TextUtils.isEmpty(info.getThisRecord().getStudentName())) {
            playName = info.getThisRecord().getStudentName();
            tvGameRegionAllRightName.setText(playName);
        }

        // Both the current and the best record must be present before either time is shown; empty
        // formatted times leave the previous text in place.
        if (info.getThisRecord() != null && info.getBestRecord() != null) {
            String currentRecord = StringTUtils.TimeToData(info.getThisRecord().getUseTime());
            String bestRecord = StringTUtils.TimeToData(info.getBestRecord().getUseTime());

            if (!TextUtils.isEmpty(currentRecord)) {
                tvGameCurrentRecord.setText(currentRecord);
            }

            if (!TextUtils.isEmpty(bestRecord)) {
                tvGameBestRecord.setText(bestRecord);
            }
        }
    }

    /*
      上传游戏数据错误提示框
   */
    private void ShowErrorDialog(String showMsg) {
        // Confirming the dialog retries the upload with the same time; cancelling tears down audio
        // and timers and closes the screen.
        CommomDialogText showText = new CommomDialogText(context, R.style.dialog, showMsg, (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                UploadInformation();
            } else {
                onDestroyUI();
                finish();
            }
        });
        showText.setPositiveButton(getString(R.string.recommit));
        showText.show();

    }


    private void initView() {
        setCatchButterflyAdapter();
        playCommon = new AudioPlayCommon(context);
        playBackground = new AudioPlayBackground(context);
        commonRequest = lelCommonRequest.getInstance();
        common = new GameCommon(context, commonRequest);
        // A serialized QueryTemplateOut in the "moduleCode" extra supplies the words directly;
        // without it, the start overlay is hidden until the server data arrives and initData shows
        // it again.
        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        uploadUtil = UploadUtilKt.createUploadUtil(this);

        if (queryTemplateOut == null) {
            llGameStarCommon.setVisibility(View.GONE);
            getGameInformation(false);
        } else {
            initData();
        }
        hight = WindowUtil.getRealWindowHeight(context);
    }

    private void initData() {
        outList = queryTemplateOut.getList();
        if (!TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())) {
            tvCatchButterflyTitle.setText(queryTemplateOut.getQueryTempTitle());
        }

        // An empty or missing word list stops here: the start animation never plays, so the game
        // never begins.
        if (outList == null || outList.size() == 0) {
            return;
        }

        index = 0;
        // The guide video is shown only for status 2 when a URL exists, and the start animation
        // plays from the dialog callback whatever the confirm flag is.
        if (!TextUtils.isEmpty(queryTemplateOut.getGuideVideoUrl()) && queryTemplateOut.getStaus() == 2) {
            ComDialogPlayGuide dialog = new ComDialogPlayGuide(context, R.style.Dialog_Fullscreen, queryTemplateOut.getGuideVideoUrl(), (dialog1, confirm) -> lottieGameStarCommon.playAnimation());
            dialog.show();
        } else {
            if (llGameStarCommon.getVisibility() == View.GONE) {
                llGameStarCommon.setVisibility(View.VISIBLE);
            }
            lottieGameStarCommon.playAnimation();
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }


    //设置游戏数据
    private void setCatchButterflyData() {
        resetAnimatonUi();
        // Clamps index to the last element, so a list of 5 with index 7 shows item 5 again instead
        // of going out of range.
        if (index > outList.size() - 1) {
            index = outList.size() - 1;
        }
        outItem = outList.get(index);
        if (outItem == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }

        stvCatchBfWord.setText(outItem.getWord());
        // Setting the same layout params again triggers a relayout, so the view can be measured
        // again for the new word.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stvCatchBfWord.getLayoutParams();
        stvCatchBfWord.setLayoutParams(params);


        // Counter text is one-based, for example index 1 of a 5-word list shows "2/5".
        tvCatchButterflyNumber.setText((index + 1) + "/" + outList.size());
        xcpCatchButterflyPro.setProgress(0);
        // Stops any progress ticks from the previous word before its audio starts, so the ring
        // restarts at 0.
        if (playHandler.hasMessages(PROGRESS_CIRCLE)) {
            playHandler.removeMessages(PROGRESS_CIRCLE);
        }
        playCommon.PlayMedia(outItem.getAudioUrl(), false);
    }

    /**
     * Elapsed recording time in milliseconds, raised by 100 on each START_RECORD_TIME tick and
     * reset to 0 only in StopRecodeing's callback.
     */
    private int recordIndex = 0; //录音进度刷新

    /**
     * 录音实现
     */
    private void playRecord() {
        // Set before starting, so evaluation data is accepted; onDestroyUI and the end of an
        // evaluation clear it, which makes later callbacks return early.
        isRecord = true;
        // The evaluator is created once and reused; it must exist before setParamsZL, which sets
        // the recorder parameters on it.
        if (oral == null) {
            oral = new TAIOralEvaluation();
        }
        // outItem must already hold a word, which the start animation's end listener ensures
        // through setCatchButterflyData.
        TAIOralEvaluationParam oralParam = setParamsZL(outItem.getWord());
        oral.startRecordAndEvaluation(oralParam, retHand -> {
            // A non-zero start code only shows a toast and clears isRecord; the record button
            // stays hidden if resetAnimatonUi hid nothing, and no timer starts.
            if (retHand.code != 0) {
                ToastUtils.showShort(context, getString(R.string.read_deil_vertical_test_renew));
                isRecord = false;
                return;
            }
            // The start callback may not run on the main thread, so view changes, the recording
            // timer and stopping the word audio are posted to the UI thread.
            runOnUiThread(() -> {
                playHandler.sendEmptyMessage(START_RECORD_TIME);
                ivCatchButterflyRecord.setVisibility(View.GONE);
                rlCatchBfRecording.setVisibility(View.VISIBLE); //显示录音停止
                playCommon.setMediaPlayStop();
            });
        });
        oral.setListener(new TAIOralEvaluationListener() {

            @Override
            public void onEvaluationData(final TAIOralEvaluationData data, final TAIOralEvaluationRet ret, final TAIError error) {
                // Callbacks that arrive after isRecord was cleared, for example after leaving the
                // screen, are dropped before anything touches the views.
                if (!isRecord) {
                    return;
                }
                runOnUiThread(() -> {
                    LogUtil.e("CatchButterfly_TAG", "语音评测中" + Arrays.toString(data.audio) + "--" + data.bEnd + "--" + error.code + "--requestId:" + error.requestId);
                    // Only the final chunk carries the result; intermediate chunks are just
                    // logged.
                    if (data.bEnd) {
                        isRecord = false;
                        llRecordingLoading.setVisibility(View.GONE);
                        // A failed evaluation restores the record button so the player can try
                        // again, and nothing is scored or uploaded.
                        if (error.code != 0) {
                            ivCatchButterflyRecord.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(context, getString(R.string.msg_error_testing_failure));
                            return;
                        }
                        // A valid result drives the catch-or-miss animation and uploads the
                        // suggested score, passing the book id as a Long when a book exists and
                        // null otherwise.
                        if (ret != null) {
                            setStarShow(ret);
                            LogUtil.e("CatchButterfly_TAG", "语音评测分数" + ret.suggestedScore);
                            //上传评测分数
                            uploadUtil.upLoad(2,queryTemplateOut.getBook() != null ? Long.valueOf(queryTemplateOut.getBook().getBookId()) : null, queryTemplateOut.getModuleCode(), queryTemplateOut.getTemplateCode(),
                                    ret.suggestedScore, null, null);

                        } else {
                            ivCatchButterflyRecord.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(context, getString(R.string.msg_error_testing_result_empty));
                        }
                    }

                });
            }

            @Override
            public void onEndOfSpeech(boolean end) {
                LogUtil.e("CatchButterfly_TAG", "---onEndOfSpeech");
            }

            @Override
            public void onFinalEvaluationData(TAIOralEvaluationData data, final TAIOralEvaluationRet ret, final TAIError error) {
            }


            @Override
            public void onVolumeChanged(int volume) {

            }

        });
    }

    //录音评测结束
    private void setStarShow(TAIOralEvaluationRet ret) {
        // Truncates the suggested score to an int for display and for the threshold: 59.9 becomes
        // 59, which counts as a miss.
        isRecord = false;
        int score = (int) ret.suggestedScore;
        tvCatchBfScore.setVisibility(View.VISIBLE);
        tvCatchBfScore.setText(score + "");

        lavCatchBfFinger.setVisibility(View.GONE);
        lavCatchBfFinger.cancelAnimation();
        lavCatchBfFingerCatch.setVisibility(View.VISIBLE);
        lavCatchBfFingerCatch.playAnimation();

        // Scores below 60 miss and 60 or more catch; the flag is read later when the catch Lottie
        // animation reaches its end.
        if (score < 60) {
            isCatche = false;
        } else {
            isCatche = true;
        }
        // The translation runs alongside the catch Lottie animation; its length depends on
        // isCatche, so the flag must be set first.
        moveFingerAnimation();
    }

    //背景滚动
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RUNNERBLE_BG) {
                if (isGo) {
                    if (rvCatchButterflyBg != null) {
                        rvCatchButterflyBg.scrollBy(10, 0);
                    }
                }
                mHandle.sendEmptyMessageDelayed(RUNNERBLE_BG, 20);
            }
        }
    };

    /*
      判断是否走新接口
   */
    private boolean useNewGameRequest() {
        // True for either of the two publish variants; it chooses both the endpoint and whether
        // levelId is sent.
        return PublishUtilKt.publishIsLEP() || PublishUtilKt.publishIsFinger();
    }

    /*
     获取游戏数据
     */
    private void getGameInformation(boolean isAgin) {
        try {
            showLoading();
            // The token wrapper from StringTUtils carries the request, with the game parameters
            // nested under "data".
            JSONObject outJOBJ = StringTUtils.OuterParametersToken(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 5);
            // levelId is added only for the new endpoint and only when a user profile exists;
            // otherwise the request carries the type alone.
            if (useNewGameRequest()) {
                StudentInfo stuInfo = mApplication.getPUserInfo();
                if (stuInfo != null) {
                    jsonObject.put("levelId", stuInfo.getLevelId());
                }
            }
            outJOBJ.put("data", jsonObject);
            commonRequest.upLoadData(outJOBJ.toString(), useNewGameRequest() ? lelConsts.QUERYBYLEVEL : lelConsts.GET_PLAYGAMEINFO, "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(QueryTemplateOut info) throws JSONException {
                    // 返回的信息
                    if (info == null) return;
                    queryTemplateOut = info;
                    // A refresh from the result screen replaces the list and title and then
                    // restarts through playAgain; a first load goes through initData, which may
                    // also show the guide video.
                    if (isAgin) {
                        outList = queryTemplateOut.getList();
                        if (!TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())) {
                            tvCatchButterflyTitle.setText(queryTemplateOut.getQueryTempTitle());
                        }

                        if (outList == null || outList.size() == 0) {
                            return;
                        }
                        playAgain();
                    } else {
                        initData();
                    }

                }

                @Override
                public void onFailures(Exception e) {
                    ToastUtils.showShort(context, getString(R.string.msg_connection_timeout));
                }

                @Override
                public void onError(String errCode) {
                    StringTUtils.requestBackLogShow(context, errCode);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
  设置接住蝴蝶单词背景
*/
    private void setCatchButterflyAdapter() {
        List<Integer> titList = new ArrayList<>();
        // The same image is added twice, so the horizontal list has two copies side by side for
        // the scroll to move across.
        titList.add(R.mipmap.catchbutter_bg);
        titList.add(R.mipmap.catchbutter_bg);

        CatchButterflyBgAdapter adapter = new CatchButterflyBgAdapter(context, titList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvCatchButterflyBg.setLayoutManager(manager);
        rvCatchButterflyBg.setAdapter(adapter);
        rvCatchButterflyBg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A negative left offset of 2 dp makes neighbouring background tiles overlap
                // slightly, so no gap shows between them.
                outRect.left = -AppUtils.dpToPx(context, 2);
            }
        });


        // Views have no window position until laid out, so the x position is read on the first
        // pre-draw pass; the listener then removes itself, and returning false skips that one
        // frame.
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int[] location = new int[2];
                llCatchBfButterflybg.getLocationInWindow(location);
                with = location[0];
                getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    private void resetAnimatonUi() {
        // Resumes the background scroll paused by the last finger translation.
        isGo = true;
        if (tvCatchBfScore.getVisibility() == View.VISIBLE) {
            tvCatchBfScore.setVisibility(View.GONE);
        }
        if (lavCatchBfFinger.getVisibility() == View.GONE) {
            lavCatchBfFinger.setVisibility(View.VISIBLE);
        }
        lavCatchBfFinger.playAnimation();
        if (lavCatchBfFingerCatch.getVisibility() == View.VISIBLE) {
            // The translation is reset to 0 so the next moveFingerAnimation starts its move from
            // the original spot.
            lavCatchBfFingerCatch.setTranslationX(0);
            lavCatchBfFingerCatch.setVisibility(View.INVISIBLE);
        }
    }

    //停止录音
    private void StopRecodeing() {
        // Runs only while the evaluator is recording, so the manual stop and the 10-second timer
        // cannot stop twice; the final score still arrives later through onEvaluationData.
        if (oral != null && oral.isRecording()) {
            oral.stopRecordAndEvaluation(strMsg -> {
                // Stops the timer and resets its counter and ring, then swaps the stop button for
                // the loading overlay, which stays until the final evaluation data hides it.
                playHandler.removeMessages(START_RECORD_TIME);
                recordIndex = 0;
                xcpCatchBfRecordingPro.setProgress(0);
                rlCatchBfRecording.setVisibility(View.GONE);
                llRecordingLoading.setVisibility(View.VISIBLE);//显示加载中..
                LogUtil.e("CatchButterfly_TAG", "手动或时间到结束语音评测");
            });
        }
    }

    /*
    移动手指动画
 */
    private void moveFingerAnimation() {
        int movePlace;
        //按屏幕高度决定接住时的移动距离
        if (isCatche) {
            // Catch distance depends on screen height: with with = 400, a height of 1400 moves to
            // 100, a height of 1800 to 250, and a height of 1000 to 150.
            if (hight>=1200&&hight<1600) {
                movePlace=with-300;
            }else if (hight>=1600){
                movePlace=with-150;
            }else{
                movePlace=with-250;
            }
        } else {
            // A miss always moves 500 px left of the background's x position, for example to -100
            // when with is 400, so the hand ends up away from the butterfly.
            movePlace=with-500;
        }

        ObjectAnimator animator;
        //创建一个属性动画对象,使得view展现平移的动画效果
        animator = ObjectAnimator.ofFloat(lavCatchBfFingerCatch, "translationX", movePlace);
        //设置动画时长
        animator.setDuration(2000);
        //开启动画
        animator.start();
        //添加动画监听器
        animator.addListener(new Animator.AnimatorListener() {
            //动画开始
            @Override
            public void onAnimationStart(Animator animation) {

            }

            //动画结束
            @Override
            public void onAnimationEnd(Animator animation) {
                // The background freezes when the 2-second hand move ends, and resetAnimatonUi
                // restarts it for the next word or the retry.
                isGo = false;

            }

            //动画取消
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            //动画重复播放
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    private TAIOralEvaluationParam setParamsZL(String suggestText) {
        // Builds a new parameter set for each recording, with a fresh random session id, so no two
        // evaluations share an id.
        TAIOralEvaluationParam param = new TAIOralEvaluationParam();
        //必选，上下文
        param.context = context;
        // 必选，请求ID 唯一的字符串
        param.sessionId = UUID.randomUUID().toString();

        // 必选，Api 秘钥信息，在腾讯云申请
        param.appId = "YOUR_APP_ID";
        // 可选，Soe 应用 ID
        param.soeAppId = "default";

        param.secretId = "YOUR_SECRET_ID";
        param.secretKey = "YOUR_SECRET_KEY";

        // 可选，工作模式
        param.workMode = 0;

        // 可选，评测模式，参考文本含空格时为 1，否则为 0
        param.evalMode = suggestText.contains(" ") ? 1 : 0;

        // 可选，存储模式
        param.storageMode = 1;

        // 可选，音频格式
        param.fileType = 3;

        // 可选，语言类型，0=英语，1=普通话
        param.serverType = 0;

        // 可选，文本模式
        param.textMode = 0;

        // The score coefficient is 1.0, and the text being evaluated is the current word.
        param.scoreCoeff = Double.parseDouble("1.0");
        // 必选，参考文本
        param.refText = suggestText;

        // workMode is set to 0 just above, so this branch always applies: a 10-second timeout with
        // 5 retries.
        if (param.workMode == 0) {
            param.timeout = 10;
            param.retryTimes = 5;
        } else {
            param.timeout = 12;
            param.retryTimes = 0;
        }
        // The recorder sends audio in 1024-byte fragments and uses voice activity detection, so
        // speech detection can also end a recording without the stop button.
        TAIRecorderParam taiRecorderParam = new TAIRecorderParam();
        taiRecorderParam.fragSize = 1024;
        taiRecorderParam.fragEnable = true;

        taiRecorderParam.vadEnable = true;
        taiRecorderParam.vadInterval = 12;
        oral.setRecorderParam(taiRecorderParam);
        return param;
    }

    /*
      手机返回键暂停游戏音乐等资源回收
   */
    @Override
    public void onBackPressed() {
        // Teardown runs after the default back handling has already started finishing the
        // activity.
        super.onBackPressed();
        onDestroyUI();
    }

    private void onDestroyUI() {
        // Clearing the flags first pauses the scroll and makes any late evaluation callback return
        // early before the players and timers are released.
        isGo = false;
        isRecord = false;
        playCommon.DestroyUtils();
        playBackground.DeleteMediaPlayer();
        cmtCatchButterflyTime.stop();
        // Each handler is fully cleared only when it still holds its main message type; onDestroy
        // later clears playHandler unconditionally.
        if (mHandle.hasMessages(RUNNERBLE_BG)) {
            mHandle.removeCallbacksAndMessages(null);
        }
        if (playHandler.hasMessages(PROGRESS_CIRCLE)) {
            playHandler.removeCallbacksAndMessages(null);
        }
        // A recording in progress is stopped with an empty callback, so the stop overlay and
        // loading views are left as they are.
        if (oral != null && oral.isRecording()) {
            oral.stopRecordAndEvaluation(strMsg -> {

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players, the background scroll and a running recording also when the
        // system destroys the screen, then cancels any remaining progress or recording ticks, so
        // no handler message runs after the activity is destroyed.
        onDestroyUI();
        playHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Both loops re-post themselves every 100 ms: the audio ring only while media is playing, and
     * the recording ring until its 10-second limit.
     */
    private Handler playHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_CIRCLE:
                    if (playCommon.isMediaPlaying()) {
                        // Percentage of the clip played, for example 1500 ms of a 3000 ms clip
                        // gives 50.
                        int percentage = playCommon.getMediaCurrentTime() * 100 / playCommon.getMediaDurationTime();
                        xcpCatchButterflyPro.setProgress(percentage);
                        playHandler.sendEmptyMessageDelayed(PROGRESS_CIRCLE, 100);
                    }
                    break;
                case START_RECORD_TIME:
                    // The limit is checked before the increment, so the stop fires on the tick
                    // after recordIndex reaches 10000, about 10.1 s after recording starts.
                    if (recordIndex > 10 * 1000) {
                        StopRecodeing();
                        return;
                    }
                    // Maps elapsed milliseconds to the ring, for example 2500 ms gives 25 percent.
                    int percentage = recordIndex * 100 / (10 * 1000);
                    xcpCatchBfRecordingPro.setProgress(percentage);
                    recordIndex += 100;
                    playHandler.sendEmptyMessageDelayed(START_RECORD_TIME, 100);
                    break;
            }
        }
    };

}
