/*
 * Roller-coaster listening game: each round plays a word and shows three pictures on the left,
 * middle and right cars; the round's word "A", "B" or "C" names the right car (the pictures are
 * the round's apiLessonArcheryChildOuts, in that order). A right car plays the success ride and
 * moves on, a wrong one plays the crash and repeats the word. Rounds come from the "moduleCode"
 * extra (QueryTemplateOut); the end shows the play time.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.online.GameArchery;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.game.GameLottie;
import com.belvitia.lelstudent.utils.game.WordAudio;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.view.dialog.ComDialogPlayGuide;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Round state is shared through outItem, index and locked. showRound loads a round and unlocks;
 * choose locks and hands control to a ride animation; that animation's end calls nextRound or
 * showRound. This way each accepted tap is answered by exactly one animation before another tap
 * counts.
 */
public class RollerCoastersActivity extends BaseActivity {

    /** Bound by RollerCoastersActivity_ViewBinding. */
    ImageView ivRollerCoastBack, ivRollerCoastMiddle, ivRollerCoastLeft, ivRollerCoastRight;
    TextView tvRollerCoastTitle, tvRollerCoastNumber, tvGameOnLResultScore, tvGameOnLResultPlayAgain, tvGameOnLResultQuit;
    XCRoundProgressBar xcpRollerCoastPro;
    RelativeLayout rlArcheryLisenter, rlRollerCoastLeft, rlRollerCoastRight, rlRollerCoastMiddle, llRollerCoastAnimation, rlrollercoastersBg;
    Chronometer cmtRollerCoastTime;
    LinearLayout llGameOnLResult, llGameStarCommon;
    LottieAnimationView lottieGameStarCommon, lavRollerCoastSucc, lavRollerCoastError, lavRollerCoastWait;

    private QueryTemplateOut queryTemplateOut;
    private List<TemplateOutList> outList;
    /**
     * The current round; it stays null until the first showRound, which keeps the listen button
     * and the cars inert before the game starts.
     */
    private TemplateOutList outItem;
    private int index;
    /**
     * Starts true so taps before the first round are ignored. Only showRound clears it, and choose
     * sets it again.
     */
    private boolean locked = true;
    private WordAudio wordAudio;
    private AudioPlayBackground playBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roller_coasters);
        // Binding must come before WordAudio is built, since WordAudio is given xcpRollerCoastPro.
        ButterKnife.bind(this);
        wordAudio = new WordAudio(this, xcpRollerCoastPro);
        playBackground = new AudioPlayBackground(this);
        ivRollerCoastBack.setOnClickListener(v -> finish());
        tvGameOnLResultQuit.setOnClickListener(v -> finish());
        tvGameOnLResultPlayAgain.setOnClickListener(v -> startGame());
        rlArcheryLisenter.setOnClickListener(v -> {
            if (outItem != null) wordAudio.play(outItem.getAudioUrl(), false);
        });
        rlRollerCoastLeft.setOnClickListener(v -> choose("A"));
        rlRollerCoastMiddle.setOnClickListener(v -> choose("B"));
        rlRollerCoastRight.setOnClickListener(v -> choose("C"));
        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        // With no rounds the method returns before startGame. outItem then stays null and locked
        // stays true, so the car and listen listeners set above do nothing.
        if (queryTemplateOut == null || queryTemplateOut.getList() == null || queryTemplateOut.getList().isEmpty()) {
            ToastUtils.showShort(this, getString(R.string.msg_get_game_data_error));
            return;
        }
        outList = queryTemplateOut.getList();
        if (!TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())) tvRollerCoastTitle.setText(queryTemplateOut.getQueryTempTitle());
        // The guide video is shown only when a URL exists and getStaus() is 2; in that case the
        // game starts from the dialog's callback.
        if (!TextUtils.isEmpty(queryTemplateOut.getGuideVideoUrl()) && queryTemplateOut.getStaus() == 2) {
            new ComDialogPlayGuide(this, R.style.Dialog_Fullscreen, queryTemplateOut.getGuideVideoUrl(), (dialog, isEnd) -> startGame()).show();
        } else {
            startGame();
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    private void startGame() {
        // Play again also comes through here, so the index, the lock and the result panel are all
        // reset.
        index = 0;
        locked = true;
        llGameOnLResult.setVisibility(View.GONE);
        llGameStarCommon.setVisibility(View.VISIBLE);
        GameLottie.playThen(lottieGameStarCommon, () -> {
            llGameStarCommon.setVisibility(View.GONE);
            // The chronometer base is set after the intro animation, so the intro is not counted
            // in the play time.
            cmtRollerCoastTime.setBase(SystemClock.elapsedRealtime());
            cmtRollerCoastTime.start();
            showRound();
        });
    }

    private void showRound() {
        outItem = outList.get(index);
        // Shows a 1-based position, e.g. index 2 of 5 rounds gives "3/5".
        tvRollerCoastNumber.setText((index + 1) + "/" + outList.size());
        ImageView[] cars = {ivRollerCoastLeft, ivRollerCoastMiddle, ivRollerCoastRight};
        List<GameArchery> pictures = outItem.getApiLessonArcheryChildOuts();
        for (int i = 0; i < cars.length; i++) {
            cars[i].setVisibility(View.VISIBLE);
            // Cars beyond the round's picture count, or all three cars when the list is null, get
            // a null load. Pictures after the third are not shown.
            Glide.with(this).load(pictures != null && i < pictures.size() ? pictures.get(i).getImgUrl() : null).into(cars[i]);
        }
        showRide(lavRollerCoastWait);
        lavRollerCoastWait.loop(true);
        lavRollerCoastWait.playAnimation();
        // Unlocking before the word plays lets a child answer while the audio is still running.
        locked = false;
        wordAudio.play(outItem.getAudioUrl(), false);
    }

    /** Shows one of the three ride animations (waiting, success, crash). */
    private void showRide(LottieAnimationView ride) {
        lavRollerCoastWait.setVisibility(ride == lavRollerCoastWait ? View.VISIBLE : View.GONE);
        lavRollerCoastSucc.setVisibility(ride == lavRollerCoastSucc ? View.VISIBLE : View.GONE);
        lavRollerCoastError.setVisibility(ride == lavRollerCoastError ? View.VISIBLE : View.GONE);
    }

    private void choose(String car) {
        // Locking at once makes double taps, or taps during a ride animation, count only once.
        if (locked || outItem == null) return;
        locked = true;
        wordAudio.stop();
        lavRollerCoastWait.cancelAnimation();
        // The word is trimmed and compared without case, so " b " selects the middle car. A null
        // word becomes "", which matches no car, so every choice plays the crash and the round
        // repeats.
        if (car.equalsIgnoreCase(outItem.getWord() == null ? "" : outItem.getWord().trim())) {
            showRide(lavRollerCoastSucc);
            playBackground.PlayAudio("gameflipsuccess.mp3", true);
            GameLottie.playThen(lavRollerCoastSucc, this::nextRound);
        } else {
            showRide(lavRollerCoastError);
            playBackground.PlayAudio("gameflipfail.mp3", true);
            // After a crash the same index is shown again, which replays the word and unlocks the
            // cars.
            GameLottie.playThen(lavRollerCoastError, this::showRound);
        }
    }

    private void nextRound() {
        index++;
        // For example, with 3 rounds, finishing index 2 makes index 3, which is not less than 3,
        // so the game ends.
        if (index < outList.size()) {
            showRound();
            return;
        }
        // locked stays true at the end, so the cars ignore taps until play again calls startGame.
        cmtRollerCoastTime.stop();
        showRide(lavRollerCoastWait);
        StringTUtils.setGameResult(cmtRollerCoastTime, tvGameOnLResultScore);
        llGameOnLResult.setVisibility(View.VISIBLE);
        playBackground.PlayAudio("gamecomplete.mp3", true);
        // Progress is reported only when getStaus() is 2, the same condition that enables the
        // guide video.
        if (queryTemplateOut.getStaus() == 2) StringTUtils.ReportReadInformation(queryTemplateOut, this);
    }

    @Override
    protected void onDestroy() {
        // wordAudio and playBackground are created before onCreate's early return, so they exist
        // here even when no game data arrived.
        cmtRollerCoastTime.stop();
        lavRollerCoastWait.cancelAnimation();
        lavRollerCoastSucc.cancelAnimation();
        lavRollerCoastError.cancelAnimation();
        wordAudio.release();
        playBackground.DeleteMediaPlayer();
        super.onDestroy();
    }
}
