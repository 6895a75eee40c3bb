/*
 * Frogger (type 4) listening game: each round plays a word and puts it, with up to two other words
 * of the game, on lily pads; the frog jumps when the right pad is tapped, a wrong pad plays the
 * error animation and repeats the round. Rounds come from the "moduleCode" extra or from the
 * server; games without a book upload the time and show the ranking and the share card.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.game.GameBallCompInfo;
import com.belvitia.lelstudent.entity.game.ShowSchoolInfo;
import com.belvitia.lelstudent.entity.login.StudentInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs the game as a chain of callbacks. onCreate loads the rounds from the intent or the server,
 * and initData plays the intro, possibly after the guide video. The intro's end shows round 0 and
 * starts the chronometer. A pad tap plays the jump or error animation. The jump's end calls
 * nextRound, and the error's end repeats the round. The fields outList, index and outItem carry
 * the current round between these callbacks, and after the last round the result is either
 * uploaded or shown locally.
 */
public class GameFroggerActivity extends BaseActivity {

    /** Bound by GameFroggerActivity_ViewBinding. */
    ImageView ivGameFroggerBack, ivGameFroggerImg, ivShowGameClose;
    TextView tvGameFroggerTitle, tvGameFroggerNumber, tvCommonCurrentRanking, tvCommonCurrentRankingNmb,
            tvCommonCurrentRankingTips, tvCommonGameRegionPlayBtn, tvCommonGameRegionShowBtn, tvGameRegionAllRightName,
            tvGameCurrentRecord, tvGameBestRecord, tvGameRegionSomeErrorName, tvGameOnLResultScore,
            tvGameOnLResultPlayAgain, tvGameOnLResultQuit, tvGameCommonShowWC;
    XCRoundProgressBar xcpGameFroggerPro;
    RelativeLayout rlGameFroggerLisenter, rlGameFroggerContent, rlCommonCompleteGameBg, rlCommonShowWechartBg;
    Chronometer cmtGameFroggerTime;
    LottieAnimationView lavGameFrogger, lavGameFroggerError, lottieGameStarCommon;
    LinearLayout llGameFroggerBottom, llGameRegionAllRight, llGameRegionSomeError, llGameOnLResult, llGameStarCommon,
            llGameFlipShowPicture, llCommonShowshareFriend, llCommonShowshareAll, llCommonShowshareFb, llCommonShowSaveAll;
    RecyclerView rvCommonCurrentRanking, rvShowGameRegionError;

    /** Game type of frogger in the game requests, upload and ranking. */
    private static final int GAME_TYPE = 4;
    /**
     * The only message code mHandler acts on; it drives the progress ring of the word audio.
     */
    private static final int PROGRESS_CIRCLE = 0;
    private Context context;
    private lelCommonRequest commonRequest;
    private GameCommon common;
    private AudioPlayCommon playCommon;
    private AudioPlayBackground playBackground;
    private QueryTemplateOut queryTemplateOut;
    /**
     * Rounds of the current game; replaced only by a successful non-empty play-again fetch.
     */
    private List<TemplateOutList> outList;
    /**
     * Always outList.get(index) once showRound has run; choose and the error animation's end
     * compare against and replay this item, and it is null before the first round.
     */
    private TemplateOutList outItem;
    /**
     * Position of the current round; nextRound advances it, and initData and playAgain reset it to
     * 0.
     */
    private int index;
    /**
     * Screenshot for the share card, taken when the show button is pressed; the share buttons pass
     * it on as it stands, so it is null until that first press.
     */
    private Bitmap creatBitmap;
    /**
     * Read from preferences on upload; null means region ranking and a default school card without
     * a request.
     */
    private CorporationInfo corporationInfo;
    /**
     * Student name from the upload result, reused on the share card.
     */
    private String playName;
    /** Seconds uploaded; set from the chronometer when the last round ends, playAgain resets it. */
    private int totalTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_frogger);
        // Must run before setListener, which dereferences the bound views and would fail on
        // unbound fields.
        ButterKnife.bind(this);
        context = this;
        commonRequest = lelCommonRequest.getInstance();
        common = new GameCommon(context, commonRequest);
        playCommon = new AudioPlayCommon(context);
        playBackground = new AudioPlayBackground(context);
        // Listeners are attached before initData so the intro animation's end is already observed
        // when initData starts it.
        setListener();
        // A game passed in by the caller skips the server request; without it the type 4 game is
        // fetched and initData runs from the callback.
        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        if (queryTemplateOut == null) {
            getGameInformation(false);
        } else {
            initData();
        }
        BgAudioKt.addRandomBgAudio(this);
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    private void initData() {
        outList = queryTemplateOut.getList();
        // The layout's own title stays when the game has none.
        if (!TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())) {
            tvGameFroggerTitle.setText(queryTemplateOut.getQueryTempTitle());
        }
        // With no rounds the intro never starts, so showRound, which indexes outList, is never
        // reached.
        if (outList == null || outList.isEmpty()) {
            ToastUtils.showShort(context, getString(R.string.msg_get_game_data_error));
            return;
        }
        index = 0;
        // The guide video is offered only for status 2 with a URL; the intro starts when the
        // dialog reports back, whatever the confirm value.
        if (!TextUtils.isEmpty(queryTemplateOut.getGuideVideoUrl()) && queryTemplateOut.getStaus() == 2) {
            new ComDialogPlayGuide(context, R.style.Dialog_Fullscreen, queryTemplateOut.getGuideVideoUrl(),
                    (dialog, confirm) -> lottieGameStarCommon.playAnimation()).show();
        } else {
            lottieGameStarCommon.playAnimation();
        }
    }

    /** Shows round `index`: its counter, its lily pads and its word audio. */
    private void showRound() {
        // index is below outList.size() here: the intro path starts at 0 with a non-empty list,
        // and nextRound checks the bound first.
        outItem = outList.get(index);
        lavGameFrogger.setVisibility(View.GONE);
        lavGameFroggerError.setVisibility(View.GONE);
        ivGameFroggerImg.setVisibility(View.VISIBLE);
        // Counter is one-based, e.g. index 2 of 5 rounds shows "3/5".
        tvGameFroggerNumber.setText((index + 1) + "/" + outList.size());
        // Pads are rebuilt every round, so the previous round's click listeners go with the old
        // views.
        llGameFroggerBottom.removeAllViews();
        for (String word : roundWords()) {
            TextView pad = new TextView(context);
            pad.setText(word);
            pad.setGravity(Gravity.CENTER);
            // Each listener captures its own pad's word, which choose compares with the round's
            // word.
            pad.setOnClickListener(v -> choose(word));
            llGameFroggerBottom.addView(pad, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Playback reports back through setPlayOnPrepared and setPlayOnCompletion, which start and
        // stop the ring updates.
        playCommon.PlayMedia(outItem.getAudioUrl(), false);
    }

    /** The round's word and up to two other words of the game, shuffled. */
    private List<String> roundWords() {
        // Collects distinct, non-empty words that differ from the round's word. For example, the
        // words cat, dog, cat and sun in round dog give cat and sun; after the shuffle both are
        // kept, dog is added, and the three are shuffled again. A game with one distinct word
        // yields a single pad.
        List<String> others = new ArrayList<>();
        for (TemplateOutList item : outList) {
            String word = item.getWord();
            if (!TextUtils.isEmpty(word) && !word.equals(outItem.getWord()) && !others.contains(word)) others.add(word);
        }
        Collections.shuffle(others);
        List<String> words = new ArrayList<>(others.subList(0, Math.min(2, others.size())));
        words.add(outItem.getWord() == null ? "" : outItem.getWord());
        Collections.shuffle(words);
        return words;
    }

    /** Pads are locked while the jump or error animation runs; its end moves on or repeats the round. */
    private void choose(String word) {
        // Locking first keeps a second tap from starting another animation; only the error path
        // unlocks again, while the jump path rebuilds the pads.
        setPadsEnabled(false);
        ivGameFroggerImg.setVisibility(View.GONE);
        // The answer is right only when the pad text equals the round's word exactly, case
        // included.
        LottieAnimationView anim = word.equals(outItem.getWord()) ? lavGameFrogger : lavGameFroggerError;
        anim.setVisibility(View.VISIBLE);
        anim.playAnimation();
    }

    private void setPadsEnabled(boolean enabled) {
        for (int i = 0; i < llGameFroggerBottom.getChildCount(); i++) llGameFroggerBottom.getChildAt(i).setEnabled(enabled);
    }

    private void nextRound() {
        index++;
        if (index < outList.size()) {
            showRound();
            return;
        }
        cmtGameFroggerTime.stop();
        // Whole seconds since the base set at the intro's end. For example, base 10,000 ms and now
        // 73,500 ms give 63,500 / 1000 = 63, with the integer division dropping the fraction.
        totalTime = (int) ((SystemClock.elapsedRealtime() - cmtGameFroggerTime.getBase()) / 1000);
        StringTUtils.setGameResult(cmtGameFroggerTime, tvGameOnLResultScore);
        if (queryTemplateOut.getStaus() == 2) {
            StringTUtils.ReportReadInformation(queryTemplateOut, context);
        }
        playBackground.PlayAudio("gamecomplete.mp3", true);
        // Games without a book go through upload, ranking and share; games with a book only show
        // the local result panel.
        if (queryTemplateOut.getBook() == null) {
            UploadInformation();
        } else {
            llGameOnLResult.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        lottieGameStarCommon.addAnimatorUpdateListener(animation -> {
            // The update listener fires every frame, and a fraction of exactly 1 marks the last
            // frame, which is taken as the end.
            if (animation.getAnimatedFraction() == 1f) {
                llGameStarCommon.setVisibility(View.GONE);
                lottieGameStarCommon.cancelAnimation();
                showRound();
                // The base is set after the first round is laid out, so the timed span starts with
                // the first word.
                cmtGameFroggerTime.setBase(SystemClock.elapsedRealtime());
                cmtGameFroggerTime.start();
            }
        });
        lavGameFrogger.addAnimatorUpdateListener(animation -> {
            if (animation.getAnimatedFraction() == 1f) nextRound();
        });
        lavGameFroggerError.addAnimatorUpdateListener(animation -> {
            // index is unchanged, so the same round resumes: the frog returns, the pads unlock and
            // the word plays again.
            if (animation.getAnimatedFraction() == 1f) {
                lavGameFroggerError.setVisibility(View.GONE);
                ivGameFroggerImg.setVisibility(View.VISIBLE);
                setPadsEnabled(true);
                playCommon.PlayMedia(outItem.getAudioUrl(), false);
            }
        });
        playCommon.setOnAudioPlayInterface(new AudioPlayInterface() {
            @Override
            public void setPlayOnPrepared() {
                // Removing any pending message first keeps a single 100 ms update loop running
                // when the audio is prepared again.
                mHandler.removeMessages(PROGRESS_CIRCLE);
                mHandler.sendEmptyMessage(PROGRESS_CIRCLE);
            }

            @Override
            public void setPlayOnCompletion() {
                xcpGameFroggerPro.setProgress(0);
                mHandler.removeMessages(PROGRESS_CIRCLE);
            }
        });
        rlGameFroggerLisenter.setOnClickListener(v -> {
            // outItem is null until the first round, so a tap before it does nothing.
            if (outItem != null) playCommon.PlayMedia(outItem.getAudioUrl(), false);
        });
        ivGameFroggerBack.setOnClickListener(v -> finish());
        tvGameOnLResultQuit.setOnClickListener(v -> finish());
        ivShowGameClose.setOnClickListener(v -> finish());
        tvGameOnLResultPlayAgain.setOnClickListener(v -> playAgain());
        // Fetches a fresh game; its onSuccess restarts through playAgain when the new list has
        // rounds.
        tvCommonGameRegionPlayBtn.setOnClickListener(v -> getGameInformation(true));
        tvCommonGameRegionShowBtn.setOnClickListener(v -> {
            // The two buttons are left out of the screenshot.
            tvCommonGameRegionShowBtn.setVisibility(View.GONE);
            tvCommonGameRegionPlayBtn.setVisibility(View.GONE);
            // Captures the whole window as it looks now, with the two buttons hidden.
            creatBitmap = ImgTransUtil.getViewBitmap(getWindow().getDecorView());
            tvCommonGameRegionShowBtn.setVisibility(View.VISIBLE);
            tvCommonGameRegionPlayBtn.setVisibility(View.VISIBLE);
            // The share card is built after the screenshot, so it can be offered along with it.
            getCorporationInformationSchool();
        });
        tvGameCommonShowWC.setOnClickListener(v -> rlCommonShowWechartBg.setVisibility(View.GONE));
        // The three share buttons differ only in the mode number they pass; each uses the same
        // card view and the same screenshot.
        llCommonShowshareFriend.setOnClickListener(v ->
                common.showInformationToWechart(1, llGameFlipShowPicture, creatBitmap, rlCommonShowWechartBg));
        llCommonShowshareAll.setOnClickListener(v ->
                common.showInformationToWechart(2, llGameFlipShowPicture, creatBitmap, rlCommonShowWechartBg));
        llCommonShowSaveAll.setOnClickListener(v ->
                common.showInformationToWechart(3, llGameFlipShowPicture, creatBitmap, rlCommonShowWechartBg));
    }

    private void playAgain() {
        // Resets the round and the time, then replays the intro, whose end restarts showRound and
        // the chronometer; outList is kept.
        index = 0;
        totalTime = 0;
        llGameOnLResult.setVisibility(View.GONE);
        rlCommonCompleteGameBg.setVisibility(View.GONE);
        llGameStarCommon.setVisibility(View.VISIBLE);
        lottieGameStarCommon.playAnimation();
    }

    private void getCorporationInformationSchool() {
        llCommonShowshareFb.setVisibility(View.GONE);
        // Without a cached corporation, the card uses common.CreatSchoolInfomation() and no
        // request is sent.
        if (corporationInfo == null) {
            common.CreatSchoolInformation(this, common.CreatSchoolInfomation(), playName, llGameFlipShowPicture, rlCommonShowWechartBg);
            return;
        }
        common.getCorporationInformationSchool(getRlLottieLoading(), getLottieLoading(), corporationInfo.getCorporationGuid(),
                new GameCommon.GetSchoolInfoCallBack() {
                    @Override
                    public void schoolInfoResult(ShowSchoolInfo schoolInfo) {
                        // A success with no school info gets the share-error toast instead of a
                        // card.
                        if (schoolInfo == null) {
                            ToastUtils.showShort(context, getString(R.string.msg_error_share));
                            return;
                        }
                        common.CreatSchoolInformation(GameFroggerActivity.this, schoolInfo, playName, llGameFlipShowPicture, rlCommonShowWechartBg);
                    }

                    @Override
                    public void schoolInfoErrorResult(String error) {
                        StringTUtils.requestBackLogShow(context, error);
                    }
                });
    }

    private void UploadInformation() {
        // Also stores the corporation for the ranking label and the share card; it is reread on
        // every upload, retries included.
        corporationInfo = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", getSharedPreferences("StudentUser", 0));
        // An empty guid is sent when no corporation is cached.
        final String guid = corporationInfo != null ? corporationInfo.getCorporationGuid() : "";
        common.UploadInformation(String.valueOf(GAME_TYPE), getRlLottieLoading(), getLottieLoading(), guid, totalTime,
                new GameCommon.UploadInfoCallBack() {
                    @Override
                    public void UploadResult(GameBallCompInfo info) {
                        // A null result leaves the completion panel hidden.
                        if (info == null) return;
                        common.getGameRank(String.valueOf(GAME_TYPE), guid, tvCommonCurrentRankingNmb, rvCommonCurrentRanking);
                        rlCommonCompleteGameBg.setVisibility(View.VISIBLE);
                        showGameRegionInformation(info);
                    }

                    @Override
                    public void UploadErrorResult(String error) {
                        // Confirm retries the upload with the same totalTime; any other choice
                        // closes the screen.
                        CommomDialogText dialog = new CommomDialogText(context, R.style.dialog, error, (d, confirm) -> {
                            d.dismiss();
                            if (confirm) UploadInformation();
                            else finish();
                        });
                        dialog.setPositiveButton(getString(R.string.recommit));
                        dialog.show();
                    }
                });
    }

    private void showGameRegionInformation(GameBallCompInfo info) {
        // The label follows whether a corporation was found in preferences at upload time.
        tvCommonCurrentRanking.setText(corporationInfo == null ? "TOP 5 in Region:" : "TOP 5 in School:");
        // The name is taken only when present, so a previous playName survives an empty one.
        if (info.getThisRecord() != null && !TextUtils.isEmpty(info.getThisRecord().getStudentName())) {
            playName = info.getThisRecord().getStudentName();
            tvGameRegionAllRightName.setText(playName);
        }
        // Both records are needed before either time is shown.
        if (info.getThisRecord() == null || info.getBestRecord() == null) return;
        tvGameCurrentRecord.setText(StringTUtils.TimeToData(info.getThisRecord().getUseTime()));
        tvGameBestRecord.setText(StringTUtils.TimeToData(info.getBestRecord().getUseTime()));
    }

    /**
     * The LEP and Finger publish flavors use the level-based endpoint.
     */
    private boolean useNewGameRequest() {
        return PublishUtilKt.publishIsLEP() || PublishUtilKt.publishIsFinger();
    }

    /** Fetches the type 4 game; isPlayAgain restarts with the new rounds instead of starting. */
    private void getGameInformation(boolean isPlayAgain) {
        try {
            showLoading();
            JSONObject body = StringTUtils.OuterParametersToken(context);
            JSONObject data = new JSONObject();
            data.put("type", GAME_TYPE);
            StudentInfo userInfo = mApplication.getPUserInfo();
            // The level is sent only to the level-based endpoint and only when a user is loaded.
            if (useNewGameRequest() && userInfo != null) {
                data.put("levelId", userInfo.getLevelId());
            }
            body.put("data", data);
            commonRequest.upLoadData(body.toString(), useNewGameRequest() ? lelConsts.QUERYBYLEVEL : lelConsts.GET_PLAYGAMEINFO,
                    "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {
                        @Override
                        public void onRequsetResultUI() {
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(QueryTemplateOut data) {
                            if (data == null) return;
                            queryTemplateOut = data;
                            // A first load runs initData. A play-again fetch replaces the game
                            // object, but it changes rounds and restarts only when the new list is
                            // non-empty; otherwise the old rounds stay.
                            if (!isPlayAgain) {
                                initData();
                            } else if (data.getList() != null && !data.getList().isEmpty()) {
                                outList = data.getList();
                                playAgain();
                            }
                        }

                        @Override
                        public void onFailures(Exception e) {
                            ToastUtils.showShort(context, getString(R.string.msg_connection_timeout));
                        }

                        @Override
                        public void onError(String error) {
                            StringTUtils.requestBackLogShow(context, error);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Moves the ring with the word audio every 100 ms while it plays. */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The loop ends on any other message code or once playback has stopped.
            if (msg.what != PROGRESS_CIRCLE || !playCommon.isMediaPlaying()) return;
            int duration = playCommon.getMediaDurationTime();
            // Percentage in integer arithmetic, e.g. 1,500 of 3,000 ms gives 50; a zero duration
            // leaves the ring unchanged.
            if (duration > 0) xcpGameFroggerPro.setProgress(playCommon.getMediaCurrentTime() * 100 / duration);
            sendEmptyMessageDelayed(PROGRESS_CIRCLE, 100);
        }
    };

    @Override
    protected void onDestroy() {
        // Pending ring updates are removed before the players are released, so no queued message
        // polls a destroyed player.
        mHandler.removeMessages(PROGRESS_CIRCLE);
        playCommon.DestroyUtils();
        playBackground.DeleteMediaPlayer();
        cmtGameFroggerTime.stop();
        // Both round animations are cancelled along with the clock and the players before the
        // activity is torn down.
        lavGameFrogger.cancelAnimation();
        lavGameFroggerError.cancelAnimation();
        super.onDestroy();
    }
}
