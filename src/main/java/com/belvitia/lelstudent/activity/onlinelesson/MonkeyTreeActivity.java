/*
 * Runs a listening word-choice game: each round plays a prompt audio and puts up to three words on
 * buttons, and the player taps the matching one. The round list comes from the "moduleCode" intent
 * extra or, if absent, from a server request, and a start animation must finish before round 0
 * loads and the chronometer starts. Lottie completion listeners drive the flow: a correct pick
 * plays that button's animation and then NextGameShow advances `index`, while a wrong pick plays
 * the error animation and reloads the same round. After the last round the elapsed time is
 * uploaded and a ranking panel is shown, and mHandler animates the progress ring while prompt
 * audio plays.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.game.GameBallCompInfo;
import com.belvitia.lelstudent.entity.game.ShowSchoolInfo;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.entity.online.GameFroggerMonkey;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.BgAudioKt;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.game.GameCommon;
import com.belvitia.lelstudent.utils.game.ImgTransUtil;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;
import com.belvitia.lelstudent.view.dialog.ComDialogPlayGuide;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MonkeyTreeActivity extends BaseActivity {

    @BindView(R.id.tvMonKeyTreeTitle)
    TextView tvMonKeyTreeTitle;
    @BindView(R.id.ivMonKeyTreeBack)
    ImageView ivMonKeyTreeBack;
    @BindView(R.id.ivMonkeyTreeImg)
    ImageView ivMonkeyTreeImg;
    @BindView(R.id.lavMonkeyTreeFirst)
    LottieAnimationView lavMonkeyTreeFirst;
    @BindView(R.id.lavMonkeyTreeTwo)
    LottieAnimationView lavMonkeyTreeTwo;
    @BindView(R.id.lavMonkeyTreeThree)
    LottieAnimationView lavMonkeyTreeThree;
    @BindView(R.id.stvFirstWord)
    Button stvFirstWord;
    @BindView(R.id.stvTwoWord)
    Button stvTwoWord;
    @BindView(R.id.stvThreeWord)
    Button stvThreeWord;
    @BindView(R.id.tvMonKeyTreeNumber)
    TextView tvMonKeyTreeNumber;
    @BindView(R.id.rlMonKeyTreeLisenter)
    RelativeLayout rlMonKeyTreeLisenter;
    @BindView(R.id.xcpMonKeyTreePro)
    XCRoundProgressBar xcpMonKeyTreePro;
    @BindView(R.id.cmtMonKeyTreeTime)
    Chronometer cmtMonKeyTreeTime;
    @BindView(R.id.tvMonkeytreeNotClick)
    TextView tvMonkeytreeNotClick;
    @BindView(R.id.lavMonkeyTreeError)
    LottieAnimationView lavMonkeyTreeError;
    @BindView(R.id.rlCommonCompleteGameBg)
    RelativeLayout rlCommonCompleteGameBg;
    @BindView(R.id.llGameOnLResult)
    LinearLayout llGameOnLResult;
    @BindView(R.id.tvGameOnLResultScore)
    TextView tvGameOnLResultScore;
    @BindView(R.id.tvGameOnLResultPlayAgain)
    TextView tvGameOnLResultPlayAgain;
    @BindView(R.id.tvGameOnLResultQuit)
    TextView tvGameOnLResultQuit;
    @BindView(R.id.ivShowGameClose)
    ImageView ivShowGameClose;
    @BindView(R.id.tvCommonGameRegionShowBtn)
    TextView tvCommonGameRegionShowBtn;
    @BindView(R.id.tvCommonGameRegionPlayBtn)
    TextView tvCommonGameRegionPlayBtn;
    @BindView(R.id.llGameRegionSomeError)
    LinearLayout llGameRegionSomeError;
    @BindView(R.id.tvGameRegionSomeErrorName)
    TextView tvGameRegionSomeErrorName;
    @BindView(R.id.llGameRegionAllRight)
    LinearLayout llGameRegionAllRight;
    @BindView(R.id.tvGameRegionAllRightName)
    TextView tvGameRegionAllRightName;
    @BindView(R.id.tvGameCurrentRecord)
    TextView tvGameCurrentRecord;
    @BindView(R.id.tvGameBestRecord)
    TextView tvGameBestRecord;
    @BindView(R.id.tvCommonCurrentRankingNmb)
    TextView tvCommonCurrentRankingNmb;
    @BindView(R.id.rvCommonCurrentRanking)
    RecyclerView rvCommonCurrentRanking;
    @BindView(R.id.llGameFlipShowPicture)
    LinearLayout llGameFlipShowPicture;
    @BindView(R.id.rvShowGameRegionError)
    RecyclerView rvShowGameRegionError;
    @BindView(R.id.tvCommonCurrentRanking)
    TextView tvCommonCurrentRanking;
    @BindView(R.id.tvCommonCurrentRankingTips)
    TextView tvCommonCurrentRankingTips;
    @BindView(R.id.llRegionBgNotId)
    LinearLayout llRegionBgNotId;
    @BindView(R.id.llRecordingLoading)
    RelativeLayout llRecordingLoading;

    private Context context;
    private lelCommonRequest commonRequest;
    private GameCommon common;
    private QueryTemplateOut queryTemplateOut;
    /**
     * Rounds of the current game; `index` points into it and NextGameShow ends the game once
     * `index` reaches its size.
     */
    private List<TemplateOutList> outList;
    private TemplateOutList outItem;
    /**
     * Current round position, set to 0 by initData and playAgain and raised by one only in
     * NextGameShow.
     */
    private int index;
    /**
     * Message code for mHandler's progress-ring tick; it is also the key used to check for and
     * cancel pending ticks.
     */
    private static final int PROGRESS_CIRCLE = 0;
    private AudioPlayCommon playCommon;
    private AudioPlayBackground playBackground;
    /**
     * Screenshot of the whole window taken when the show button is tapped; the three share options
     * pass it on and it stays null until that first tap.
     */
    private Bitmap creatBitmap;

    @BindView(R.id.lottieGameStarCommon)
    LottieAnimationView lottieGameStarCommon;
    @BindView(R.id.llGameStarCommon)
    LinearLayout llGameStarCommon;

    @BindView(R.id.llCommonShowshareFb)
    LinearLayout llCommonShowshareFb;
    @BindView(R.id.llCommonShowshareFriend)
    LinearLayout llCommonShowshareFriend;
    @BindView(R.id.llCommonShowshareAll)
    LinearLayout llCommonShowshareAll;
    @BindView(R.id.llCommonShowSaveAll)
    LinearLayout llCommonShowSaveAll;
    @BindView(R.id.tvGameCommonShowWC)
    TextView tvGameCommonShowWC;
    @BindView(R.id.rlCommonShowWechartBg)
    RelativeLayout rlCommonShowWechartBg;

    /**
     * Read from shared preferences in UploadInformation; null selects the region ranking label and
     * the locally built school card instead of the remote school lookup.
     */
    private CorporationInfo corporationInfo;
    /**
     * Student name taken from the upload result and used on the share card; it stays null if the
     * result carried no name.
     */
    private String playName;
    /**
     * Seconds sent with the upload; NextGameShow adds the chronometer's elapsed seconds once, when
     * the game ends, so a retry from the error dialog sends the same time, and only playAgain
     * resets it.
     */
    private int totalTime = 0;
    /**
     * Word options of the current round as returned by outItem.
     */
    private List<GameFroggerMonkey> monkeys;
    /**
     * The correct-choice animation that finished last; NextGameShow and playAgain hide it before
     * the next round shows, and onDestroyUI cancels it.
     */
    private LottieAnimationView lavCommon;

    /**
     * ButterKnife.bind has to run before initDataView, because initData writes the title and
     * starts the bound start animation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monkey_tree);
        ButterKnife.bind(this);
        context = MonkeyTreeActivity.this;
        initDataView();
        setListener();

        BgAudioKt.addRandomBgAudio(this);
    }

    /**
     * Returns true to BaseActivity; the views from getRlLottieLoading and getLottieLoading are
     * what the GameCommon upload and school requests receive.
     */
    @Override
    public boolean addLottieLoading() {
        return true;
    }

    /**
     * Uses the round data passed in the intent when present; otherwise it fetches it with
     * isPalyAgain false, so the success callback runs initData as well.
     */
    private void initDataView() {
        commonRequest = lelCommonRequest.getInstance();
        common = new GameCommon(context, commonRequest);
        playCommon = new AudioPlayCommon(context);
        playBackground = new AudioPlayBackground(context);
        Intent intent = getIntent();
        queryTemplateOut = (QueryTemplateOut) intent.getSerializableExtra("moduleCode");
        if (queryTemplateOut == null) {
            getGameInformation(false);
        } else {
            initData();
        }

    }

    /**
     * When the list is null or empty it returns before the start animation plays, so no round ever
     * loads and the screen stays on the intro.
     */
    private void initData() {
        outList = queryTemplateOut.getList();
        if (!TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())) {
            tvMonKeyTreeTitle.setText(queryTemplateOut.getQueryTempTitle());
        }

        if (outList == null || outList.size() == 0) {
            return;
        }
        index = 0;

        // The guide dialog appears only with a non-empty video URL and status 2; the start
        // animation plays from the dialog callback whatever the confirm flag is, so the game
        // starts only after the dialog closes.
        if (!TextUtils.isEmpty(queryTemplateOut.getGuideVideoUrl())
                && queryTemplateOut.getStaus() == 2) {
            new ComDialogPlayGuide(context, R.style.Dialog_Fullscreen, queryTemplateOut.getGuideVideoUrl(), (dialog, confirm) ->
                    lottieGameStarCommon.playAnimation()
            ).show();
        } else {
            lottieGameStarCommon.playAnimation();
        }
    }

    /**
     * Loads the round at `index`: hides the overlay that CompareWordIsSeclect shows after a pick,
     * fills the buttons and plays the prompt audio. A null round or an empty option list only
     * shows a toast, so the game stops on that round.
     */
    private void setGameMenkeyTreeData() {
        if (tvMonkeytreeNotClick.getVisibility() == View.VISIBLE) {
            tvMonkeytreeNotClick.setVisibility(View.GONE);
        }

        outItem = outList.get(index);
        if (outItem == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        monkeys = outItem.getApiLessonMonkeyClimbTreesChildOuts();
        if (monkeys == null || monkeys.size() == 0) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }

        // Entries 0 and 1 go to the first two buttons and every later entry writes the third, so
        // the last entry wins; a button with no entry is hidden, so no word of an earlier round
        // stays on offer.
        stvTwoWord.setVisibility(monkeys.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        stvThreeWord.setVisibility(monkeys.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        for (int i = 0; i < monkeys.size(); i++) {
            if (i == 0) {
                stvFirstWord.setText(monkeys.get(i).getWord());
            } else if (i == 1) {
                stvTwoWord.setText(monkeys.get(i).getWord());
            } else {
                stvThreeWord.setText(monkeys.get(i).getWord());
            }
        }
        // Shows a one-based counter, e.g. index 2 in a list of 5 gives "3/5".
        tvMonKeyTreeNumber.setText((index + 1) + "/" + outList.size());
        // Playing the prompt fires setPlayOnPrepared, which starts the progress-ring ticks.
        playCommon.PlayMedia(outItem.getAudioUrl(), false);
    }

    private void setListener() {
        // Fetches fresh game data with isPalyAgain true, so on success the list is reloaded and
        // playAgain restarts the game.
        tvCommonGameRegionPlayBtn.setOnClickListener(view -> getGameInformation(true));
        ivShowGameClose.setOnClickListener(view -> {
            rlCommonCompleteGameBg.setVisibility(View.GONE);
            onDestroyUI();
            finish();
        });
        // Both buttons are hidden only while the window is captured, so the share image leaves
        // them out, and are shown again before the share card is built.
        tvCommonGameRegionShowBtn.setOnClickListener(view -> {
            tvCommonGameRegionShowBtn.setVisibility(View.GONE);
            tvCommonGameRegionPlayBtn.setVisibility(View.GONE);
            creatBitmap = ImgTransUtil.getViewBitmap(getWindow().getDecorView());
            tvCommonGameRegionShowBtn.setVisibility(View.VISIBLE);
            tvCommonGameRegionPlayBtn.setVisibility(View.VISIBLE);
            getCorporationInformationSchool();
        });
        tvGameCommonShowWC.setOnClickListener(view -> rlCommonShowWechartBg.setVisibility(View.GONE));
        // The three share actions make the same GameCommon call and differ only in the integer
        // mode 1, 2 or 3.
        llCommonShowshareFriend.setOnClickListener(view ->
                common.showInformationToWechart(1, llGameFlipShowPicture, creatBitmap, rlCommonShowWechartBg)
        );
        llCommonShowshareAll.setOnClickListener(view ->
                common.showInformationToWechart(2, llGameFlipShowPicture, creatBitmap, rlCommonShowWechartBg)
        );
        llCommonShowSaveAll.setOnClickListener(view ->
                common.showInformationToWechart(3, llGameFlipShowPicture, creatBitmap, rlCommonShowWechartBg)
        );

        ivMonKeyTreeBack.setOnClickListener(view -> {
            onDestroyUI();
            finish();
        });
        // Replays the current prompt; outItem is null until the first round loads, so an earlier
        // tap does nothing.
        rlMonKeyTreeLisenter.setOnClickListener(view -> {
            if (outItem == null) return;
            playCommon.PlayMedia(outItem.getAudioUrl(), false);
        });
        // An animated fraction of exactly 1 is taken as the end of the start animation: the intro
        // hides, round `index` loads and the chronometer restarts from now, so time counts from
        // the first round.
        lottieGameStarCommon.addAnimatorUpdateListener(valueAnimator -> {
            if (valueAnimator.getAnimatedFraction() == 1f) {
                llGameStarCommon.setVisibility(View.GONE);
                lottieGameStarCommon.cancelAnimation();
                setGameMenkeyTreeData();
                cmtMonKeyTreeTime.setBase(SystemClock.elapsedRealtime());
                cmtMonKeyTreeTime.start();
            }
        });
        // The error animation leaves `index` unchanged, so its end reloads and replays the same
        // round before showing the static image again.
        lavMonkeyTreeError.addAnimatorUpdateListener(valueAnimator -> {
            if (valueAnimator.getAnimatedFraction() == 1f) {
                setGameMenkeyTreeData();
                lavMonkeyTreeError.setVisibility(View.GONE);
                ivMonkeyTreeImg.setVisibility(View.VISIBLE);
            }
        });
        // Each correct-choice animation stores itself in lavCommon before NextGameShow, so the
        // next round can hide exactly the view that played.
        lavMonkeyTreeFirst.addAnimatorUpdateListener(valueAnimator -> {
            if (valueAnimator.getAnimatedFraction() == 1f) {
                lavCommon = lavMonkeyTreeFirst;
                NextGameShow();
            }
        });
        lavMonkeyTreeTwo.addAnimatorUpdateListener(valueAnimator -> {
            if (valueAnimator.getAnimatedFraction() == 1f) {
                lavCommon = lavMonkeyTreeTwo;
                NextGameShow();
            }
        });
        lavMonkeyTreeThree.addAnimatorUpdateListener(valueAnimator -> {
            if (valueAnimator.getAnimatedFraction() == 1f) {
                lavCommon = lavMonkeyTreeThree;
                NextGameShow();
            }
        });

        // Ties the progress ring to the audio: completion clears the ring and stops ticking;
        // preparing first drops any pending tick, so two tick chains never run at once, then
        // starts a new chain.
        playCommon.setOnAudioPlayInterface(new AudioPlayInterface() {
            @Override
            public void setPlayOnCompletion() {
                xcpMonKeyTreePro.setProgress(0);
                mHandler.removeMessages(PROGRESS_CIRCLE);
            }

            @Override
            public void setPlayOnPrepared() {
                if (mHandler.hasMessages(PROGRESS_CIRCLE)) {
                    xcpMonKeyTreePro.setProgress(0);
                    mHandler.removeMessages(PROGRESS_CIRCLE);
                }
                mHandler.sendEmptyMessage(PROGRESS_CIRCLE);
            }
        });
        // All three buttons go to one check, which tells them apart by object identity.
        stvFirstWord.setOnClickListener(view -> CompareWordIsSeclect(stvFirstWord));
        stvTwoWord.setOnClickListener(view -> CompareWordIsSeclect(stvTwoWord));
        stvThreeWord.setOnClickListener(view -> CompareWordIsSeclect(stvThreeWord));

        tvGameOnLResultPlayAgain.setOnClickListener(view -> {
            playAgain();
        });
        tvGameOnLResultQuit.setOnClickListener(view -> {
            onDestroyUI();
            finish();
        });

    }

    /**
     * Builds the share card with the Facebook option hidden; without corporation info it uses the
     * school info GameCommon builds locally, otherwise it fetches the school by the corporation
     * GUID.
     */
    private void getCorporationInformationSchool() {
        llCommonShowshareFb.setVisibility(View.GONE);
        if (corporationInfo == null) {
            common.CreatSchoolInformation((Activity) context, common.CreatSchoolInfomation(), playName,
                    llGameFlipShowPicture, rlCommonShowWechartBg);
            return;
        }
        common.getCorporationInformationSchool(getRlLottieLoading(), getLottieLoading(), corporationInfo.getCorporationGuid(),
                new GameCommon.GetSchoolInfoCallBack() {
                    @Override
                    public void schoolInfoResult(ShowSchoolInfo schoolInfo) {
                        // A null school result ends with an error toast and no share card.
                        if (schoolInfo == null) {
                            ToastUtils.showShort(context, getString(R.string.msg_error_share));
                            return;
                        }
                        common.CreatSchoolInformation((Activity) context, schoolInfo, playName,
                                llGameFlipShowPicture, rlCommonShowWechartBg);
                    }

                    @Override
                    public void schoolInfoErrorResult(String error) {
                        StringTUtils.requestBackLogShow(context, error);
                    }
                });
    }

    /**
     * Restarts from round 0 with the current outList; the start animation's end listener loads the
     * first round and resets the chronometer. Callers that fetch fresh data must set outList
     * before calling this.
     */
    private void playAgain() {
        index = 0;
        lavCommon.setVisibility(View.GONE);
        ivMonkeyTreeImg.setVisibility(View.VISIBLE);
        llGameOnLResult.setVisibility(View.GONE);
        llGameStarCommon.setVisibility(View.VISIBLE);
        lottieGameStarCommon.playAnimation();
        rlCommonCompleteGameBg.setVisibility(View.GONE);
        totalTime = 0;
    }

    /**
     * Sends totalTime. Corporation info is reloaded here on each call, and its GUID, or "" when
     * absent, is sent with "6", the same value sent as "type" in getGameInformation.
     */
    private void UploadInformation() {
        corporationInfo = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", context.getSharedPreferences("StudentUser", 0));
        final String finalGuid = corporationInfo != null ? corporationInfo.getCorporationGuid() : "";
        common.UploadInformation("6", getRlLottieLoading(), getLottieLoading(), finalGuid, totalTime,
                new GameCommon.UploadInfoCallBack() {
                    @Override
                    public void UploadResult(GameBallCompInfo info) {
                        // A null result shows nothing, so the completion panel never appears for
                        // it.
                        if (info == null) {
                            return;
                        }
                        // The ranking request and the completion panel come before the records are
                        // filled, so the panel shows even when showGameRegionInformation returns
                        // early.
                        common.getGameRank("6", finalGuid, tvCommonCurrentRankingNmb, rvCommonCurrentRanking);
                        rlCommonCompleteGameBg.setVisibility(View.VISIBLE);
                        showGameRegionInformation(info);
                    }

                    @Override
                    public void UploadErrorResult(String error) {
                        ShowErrorDialog(error);
                    }
                });
    }

    /**
     * Fills the completion panel: the label depends on corporationInfo, the name needs a non-empty
     * name on this record, and the times are shown only when both this record and the best record
     * exist.
     */
    private void showGameRegionInformation(GameBallCompInfo info) {
        if (corporationInfo == null) {
            tvCommonCurrentRanking.setText("TOP 5 in Region:");
        } else {
            tvCommonCurrentRanking.setText("TOP 5 in School:");
        }
        if (info.getThisRecord() != null && !TextUtils.isEmpty(info.getThisRecord().getStudentName())) {
            playName = info.getThisRecord().getStudentName();
            tvGameRegionAllRightName.setText(playName);
        }
        if (info.getThisRecord() == null || info.getBestRecord() == null) {
            return;
        }
        // Texts that TimeToData returns empty are skipped, so the views keep their earlier values.
        String Current = StringTUtils.TimeToData(info.getThisRecord().getUseTime());
        String best = StringTUtils.TimeToData(info.getBestRecord().getUseTime());
        if (!TextUtils.isEmpty(Current)) {
            tvGameCurrentRecord.setText(Current);
        }
        if (!TextUtils.isEmpty(best)) {
            tvGameBestRecord.setText(best);
        }
    }

    /**
     * Confirm retries the upload with the same totalTime; cancel tears down audio and timers and
     * closes the screen.
     */
    private void ShowErrorDialog(String msg) {
        CommomDialogText dialogText = new CommomDialogText(context, R.style.dialog,
                msg,
                (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        UploadInformation();
                    } else {
                        onDestroyUI();
                        finish();
                    }
                });
        dialogText.setPositiveButton(getString(R.string.recommit));
        dialogText.show();
    }

    /**
     * Advances after a correct pick. With 5 rounds, the fifth correct pick raises index to 5,
     * which fails the check and ends the game.
     */
    private void NextGameShow() {
        index++;
        if (index < outList.size()) {
            lavCommon.setVisibility(View.GONE);
            ivMonkeyTreeImg.setVisibility(View.VISIBLE);
            setGameMenkeyTreeData();
        } else {
            // End of game: the score comes from the chronometer, status 2 also reports reading,
            // and the completion sound plays. Only a template with no book uploads; otherwise only
            // the local result panel is shown.
            StringTUtils.setGameResult(cmtMonKeyTreeTime, tvGameOnLResultScore);
            if (queryTemplateOut.getStaus() == 2) {
                StringTUtils.ReportReadInformation(queryTemplateOut, context);
            }
            playBackground.PlayAudio("gamecomplete.mp3", true);
            if (queryTemplateOut.getBook() == null) {
                // Elapsed seconds are truncated by integer division, e.g. base 10,000 ms and now
                // 73,500 ms give 63.
                int time = (int) ((SystemClock.elapsedRealtime() - cmtMonKeyTreeTime.getBase()) / 1000);
                totalTime += time;
                UploadInformation();
            } else {
                llGameOnLResult.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks the tapped button's text against the round's answer and shows the overlay so a second
     * pick can't be made while the animation runs. Only a correct pick advances the game, through
     * the matching animation's end listener.
     */
    private void CompareWordIsSeclect(TextView word) {
        String text = word.getText().toString();
        String words = outItem.getWord();
        tvMonkeytreeNotClick.setVisibility(View.VISIBLE);
        if (text.equals(words)) {
            if (word == stvFirstWord) {
                showLottieAnimationView(lavMonkeyTreeFirst);
            } else if (word == stvTwoWord) {
                showLottieAnimationView(lavMonkeyTreeTwo);
            } else {
                showLottieAnimationView(lavMonkeyTreeThree);
            }
        } else {
            lavMonkeyTreeError.setVisibility(View.VISIBLE);
            ivMonkeyTreeImg.setVisibility(View.GONE);
            lavMonkeyTreeError.playAnimation();
        }
    }

    /**
     * Swaps the static image for the chosen animation; its end listener then calls NextGameShow.
     */
    private void showLottieAnimationView(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setVisibility(View.VISIBLE);
        ivMonkeyTreeImg.setVisibility(View.GONE);
        lottieAnimationView.playAnimation();
    }


    /**
     * The same check picks both the endpoint and whether levelId is sent, so the two can't
     * disagree.
     */
    private boolean useNewGameRequest() {
        return PublishUtilKt.publishIsLEP() || PublishUtilKt.publishIsFinger();
    }

    /**
     * Sends a token envelope whose "data" is {"type":6} plus levelId for the publish variants that
     * use the newer endpoint, and skips levelId when no user info exists. isPalyAgain picks
     * between restarting through playAgain and the first-start path through initData.
     */
    private void getGameInformation(boolean isPalyAgain) {
        try {
            showLoading();
            JSONObject OuterP = StringTUtils.OuterParametersToken(context);
            JSONObject parameter = new JSONObject();
            parameter.put("type", 6);
            if (useNewGameRequest()) {
                StudentInfo pUserInfo = mApplication.getPUserInfo();
                if (pUserInfo != null) {
                    parameter.put("levelId", pUserInfo.getLevelId());
                }
            }
            OuterP.put("data", parameter);
            commonRequest.upLoadData(OuterP.toString(), useNewGameRequest() ? lelConsts.QUERYBYLEVEL : lelConsts.GET_PLAYGAMEINFO,
                    "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {
                        @Override
                        public void onRequsetResultUI() {
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(QueryTemplateOut data) throws JSONException {
                            // A null response changes nothing, leaving the loading state dismissed
                            // and the screen as it was.
                            if (data == null) {
                                return;
                            }
                            queryTemplateOut = data;
                            if (isPalyAgain) {
                                outList = queryTemplateOut.getList();
                                if (!TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())) {
                                    tvMonKeyTreeTitle.setText(queryTemplateOut.getQueryTempTitle());
                                }
                                // On a replay fetch an empty list returns before playAgain, so the
                                // completion panel stays up.
                                if (outList == null || outList.size() == 0) {
                                    return;
                                }
                                playAgain();
                            } else {
                                initData();
                            }
                        }

                        @Override
                        public void onFailures(Exception ex) {
                            ToastUtils.showShort(context, getString(R.string.msg_connection_timeout));
                        }

                        @Override
                        public void onError(String Error) {
                            StringTUtils.requestBackLogShow(context, Error);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Updates the round progress bar every 100 ms while the audio is playing
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Each tick stops the chain once audio is no longer playing; otherwise it sets the ring
        // and queues the next tick, so the chain ends by itself when playback ends.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_CIRCLE:
                    if (!playCommon.isMediaPlaying()) {
                        return;
                    }
                    int time = playCommon.getMediaCurrentTime();
                    int duration = playCommon.getMediaDurationTime();
                    // Progress in whole percent, e.g. 1,500 ms into a 6,000 ms clip gives 25.
                    int propress = (time * 100) / duration;
                    xcpMonKeyTreePro.setProgress(propress);
                    sendEmptyMessageDelayed(PROGRESS_CIRCLE, 100);
                    break;
            }
        }
    };


    /**
     * The base class handles the back action first; then audio, the chronometer, ticks and the
     * last animation are released.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onDestroyUI();
    }

    /**
     * Shared teardown for every exit path: it releases both players, stops the chronometer, drops
     * pending ticks so mHandler no longer queries playCommon, and cancels the last correct-choice
     * animation if one ran.
     */
    private void onDestroyUI() {
        playCommon.DestroyUtils();
        playBackground.DeleteMediaPlayer();
        cmtMonKeyTreeTime.stop();
        if (mHandler.hasMessages(PROGRESS_CIRCLE)) {
            mHandler.removeMessages(PROGRESS_CIRCLE);
        }
        if (lavCommon != null) {
            lavCommon.cancelAnimation();

        }
    }


    /**
     * Runs onDestroyUI also when the system destroys the screen, not only on the exit paths that
     * call it before the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDestroyUI();
    }
}
