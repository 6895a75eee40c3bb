/*
 * Two-lane car game: each round plays a word and shows two options, one per lane (picture and
 * word): the round's word and another word of the game, on a random side. Choosing the right lane
 * within ROUND_SECONDS drives its car on; a wrong lane or running out of time shows the right one.
 * The end shows one to three result cars by the share of right answers. Rounds come from the
 * "moduleCode" extra (QueryTemplateOut); books of the OPW series use the "_opw" lane and result
 * views.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.game.GameLottie;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RunCarActivity extends BaseActivity {

    /** Bound by RunCarActivity_ViewBinding. */
    RecyclerView rvRunCarBg;
    ImageView ivRunCarBack, ivRunCarLeftImage, ivRunCarLeftTrue, ivRunCarLeftError, ivRunCarRightImage, ivRunCarRightTrue,
            ivRunCarRightError, ivRunCarLeftTrueShade, ivRunCarLeftErrorShade, ivRunCarRightTrueShade, ivRunCarRightErrorShade,
            ivRunCarLeftCar, ivRunCarRightCar, ivRunCarLeftOil, ivRunCarRightOil, ivRunCarResultOne, ivRunCarResultCarTwo,
            ivRunCarResultCarThree, iv_img_left_opw, iv_img_right_opw, ivRunCarResultOne_opw, ivRunCarResultCarTwo_opw,
            ivRunCarResultCarThree_opw;
    TextView tvRunCarTitle, tvRunCarLeftTime, tvRunCarLeftWord, tvRunCarRightTime, tvRunCarRightWord, ivRunCarLeftChoice,
            ivRunCarRightChoice, tvRunCarNumber, tvRunCarLeftNoClick, tvRunCarRightNoClick, tvRunCarResultPlayAgain, tvRunCarResultQuit,
            tvRunCarLeftTime_opw, tvRunCarRightTime_opw;
    LottieAnimationView lottieGameStarCommon;
    LinearLayout llGameStarCommon, ll_left_opw, ll_right_opw;
    RelativeLayout rlRunCarLeftCarBg, rlRunCarRightCarBg, llRunCarResultBg, rl_cars, rl_cars_opw;

    /**
     * Countdown start value for each round. The countdown shows this number and each value down to
     * 0, then times out, so a round lasts about ROUND_SECONDS seconds after the first number
     * appears.
     */
    private static final int ROUND_SECONDS = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private QueryTemplateOut queryTemplateOut;
    private List<TemplateOutList> outList;
    private TemplateOutList outItem;
    /**
     * locked starts true and stays true until showRound opens a round. Until then answer ignores
     * lane taps, both before the first round and between rounds.
     */
    private boolean opw, rightOnLeft, locked = true;
    /**
     * index is the current round in outList, rightCount the right answers so far, and secondsLeft
     * the number the countdown shows next.
     */
    private int index, rightCount, secondsLeft;
    /**
     * These point at the normal or the OPW time and picture views, chosen once in onCreate, so the
     * round code never has to check opw.
     */
    private TextView leftTime, rightTime;
    private ImageView leftImage, rightImage;
    private AudioPlayCommon playCommon;
    private AudioPlayBackground playBackground;
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            leftTime.setText(String.valueOf(secondsLeft));
            rightTime.setText(String.valueOf(secondsLeft));
            // Post-decrement: with secondsLeft at 10 the views show 10, 9, ..., 0 a second apart.
            // When 0 is shown the test fails (secondsLeft becomes -1), and answer(null) counts the
            // round as timed out.
            if (secondsLeft-- > 0) handler.postDelayed(this, 1000);
            else answer(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_car);
        ButterKnife.bind(this);
        playCommon = new AudioPlayCommon(this);
        playBackground = new AudioPlayBackground(this);
        ivRunCarBack.setOnClickListener(v -> finish());
        tvRunCarResultQuit.setOnClickListener(v -> finish());
        tvRunCarResultPlayAgain.setOnClickListener(v -> startGame());
        ivRunCarLeftChoice.setOnClickListener(v -> answer(true));
        ivRunCarRightChoice.setOnClickListener(v -> answer(false));
        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        // Without rounds the method returns before startGame, so no round or countdown is ever set
        // up.
        if (queryTemplateOut == null || queryTemplateOut.getList() == null || queryTemplateOut.getList().isEmpty()) {
            ToastUtils.showShort(this, getString(R.string.msg_get_game_data_error));
            return;
        }
        outList = queryTemplateOut.getList();
        if (!TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())) tvRunCarTitle.setText(queryTemplateOut.getQueryTempTitle());
        // A missing book counts as not OPW.
        opw = queryTemplateOut.getBook() != null && queryTemplateOut.getBook().isOPW();
        leftTime = opw ? tvRunCarLeftTime_opw : tvRunCarLeftTime;
        rightTime = opw ? tvRunCarRightTime_opw : tvRunCarRightTime;
        leftImage = opw ? iv_img_left_opw : ivRunCarLeftImage;
        rightImage = opw ? iv_img_right_opw : ivRunCarRightImage;
        // Each group of views is shown in one mode and hidden in the other: the plain time,
        // picture and result views without OPW, and the _opw lane and result views with it.
        int normal = opw ? View.GONE : View.VISIBLE;
        int opwOnly = opw ? View.VISIBLE : View.GONE;
        for (View view : new View[]{tvRunCarLeftTime, tvRunCarRightTime, ivRunCarLeftImage, ivRunCarRightImage,
                ivRunCarResultOne, ivRunCarResultCarTwo, ivRunCarResultCarThree}) view.setVisibility(normal);
        for (View view : new View[]{ll_left_opw, ll_right_opw, rl_cars_opw,
                ivRunCarResultOne_opw, ivRunCarResultCarTwo_opw, ivRunCarResultCarThree_opw}) view.setVisibility(opwOnly);
        startGame();
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    /**
     * Resets the score and the round and returns both cars to the start line, since each right
     * answer moves a car with translationYBy, which adds to its current offset. Play again also
     * comes here, so the result panel is hidden.
     */
    private void startGame() {
        index = 0;
        rightCount = 0;
        locked = true;
        llRunCarResultBg.setVisibility(View.GONE);
        ivRunCarLeftCar.setTranslationY(0);
        ivRunCarRightCar.setTranslationY(0);
        llGameStarCommon.setVisibility(View.VISIBLE);
        // The first round is shown only after the start animation ends, and locked stays true
        // until then.
        GameLottie.playThen(lottieGameStarCommon, () -> {
            llGameStarCommon.setVisibility(View.GONE);
            showRound();
        });
    }

    private void showRound() {
        outItem = outList.get(index);
        tvRunCarNumber.setText((index + 1) + "/" + outList.size());
        TemplateOutList other = otherItem();
        // With no other word, the right option always goes on the left and the right lane is made
        // invisible below.
        rightOnLeft = other == null || random.nextBoolean();
        showOption(rightOnLeft ? outItem : other, leftImage, tvRunCarLeftWord);
        showOption(rightOnLeft ? other : outItem, rightImage, tvRunCarRightWord);
        // Clears the marks, shades, no-click covers and oil left from the last round.
        for (View view : new View[]{ivRunCarLeftTrue, ivRunCarLeftError, ivRunCarRightTrue, ivRunCarRightError, ivRunCarLeftTrueShade,
                ivRunCarLeftErrorShade, ivRunCarRightTrueShade, ivRunCarRightErrorShade, tvRunCarLeftNoClick, tvRunCarRightNoClick,
                ivRunCarLeftOil, ivRunCarRightOil}) view.setVisibility(View.GONE);
        rlRunCarRightCarBg.setVisibility(other == null ? View.INVISIBLE : View.VISIBLE);
        locked = false;
        playCommon.PlayMedia(outItem.getAudioUrl(), false);
        secondsLeft = ROUND_SECONDS;
        // Removing before posting keeps a single countdown chain, even if an earlier one was still
        // queued.
        handler.removeCallbacks(countdown);
        handler.post(countdown);
    }

    /** Another word of the game, at random; null when there is none. */
    private TemplateOutList otherItem() {
        List<TemplateOutList> others = new ArrayList<>();
        for (TemplateOutList item : outList) {
            // Leaves out the round's own item, empty words and any item with the same word, so the
            // two lanes never show the same word.
            if (item != outItem && !TextUtils.isEmpty(item.getWord()) && !item.getWord().equals(outItem.getWord())) others.add(item);
        }
        return others.isEmpty() ? null : others.get(random.nextInt(others.size()));
    }

    private void showOption(TemplateOutList item, ImageView image, TextView word) {
        if (item == null) return;
        word.setText(item.getWord());
        // Prefers imgUrl and falls back to imageUrl when imgUrl is empty.
        Glide.with(this).load(!TextUtils.isEmpty(item.getImgUrl()) ? item.getImgUrl() : item.getImageUrl()).into(image);
    }

    /** left: the lane chosen; null when the time ran out. */
    private void answer(Boolean left) {
        // Ignores a second tap, a tap after time-out and any tap while no round is open.
        if (locked) return;
        locked = true;
        handler.removeCallbacks(countdown);
        // Covers both lanes so no further taps land until the next round.
        tvRunCarLeftNoClick.setVisibility(View.VISIBLE);
        tvRunCarRightNoClick.setVisibility(View.VISIBLE);
        // left == rightOnLeft unboxes left, which is why null (time-out) is checked first.
        // Example: the right word is on the left and the right lane is tapped, giving false ==
        // true, a wrong answer.
        boolean right = left != null && left == rightOnLeft;
        (rightOnLeft ? ivRunCarLeftTrue : ivRunCarRightTrue).setVisibility(View.VISIBLE);
        (rightOnLeft ? ivRunCarLeftTrueShade : ivRunCarRightTrueShade).setVisibility(View.VISIBLE);
        // The right lane's mark and shade above are shown whatever was chosen, so a wrong or
        // missed answer still shows the right one.
        if (right) {
            rightCount++;
            (left ? ivRunCarLeftOil : ivRunCarRightOil).setVisibility(View.VISIBLE);
            ImageView car = left ? ivRunCarLeftCar : ivRunCarRightCar;
            // Moves the chosen car up by one share of the lane height left over by the car, so
            // answering every round right brings it to the top. Example: rl_cars 1000 px high, a
            // 200 px car and 5 rounds give -160 px per right answer.
            car.animate().translationYBy(-(rl_cars.getHeight() - car.getHeight()) / (float) outList.size()).setDuration(600).start();
            playBackground.PlayAudio("gameflipsuccess.mp3", true);
        } else {
            // On time-out no lane gets an error mark; only the right lane's mark shows.
            if (left != null) {
                (left ? ivRunCarLeftError : ivRunCarRightError).setVisibility(View.VISIBLE);
                (left ? ivRunCarLeftErrorShade : ivRunCarRightErrorShade).setVisibility(View.VISIBLE);
            }
            playBackground.PlayAudio("gameflipfail.mp3", true);
        }
        // Keeps the marks on screen for 1.2 s before the next round or the result, while locked
        // stays true.
        handler.postDelayed(this::nextRound, 1200);
    }

    private void nextRound() {
        index++;
        if (index < outList.size()) {
            showRound();
            return;
        }
        playCommon.setMediaPlayStop();
        // Integer form of the share thresholds: at least 90% right gives 3 cars, at least 60%
        // gives 2, otherwise 1. Example: 7 rounds with 6 right gives 60 >= 63 false and 60 >= 42
        // true, so 2 cars.
        int cars = rightCount * 10 >= outList.size() * 9 ? 3 : rightCount * 10 >= outList.size() * 6 ? 2 : 1;
        ImageView[] results = opw ? new ImageView[]{ivRunCarResultOne_opw, ivRunCarResultCarTwo_opw, ivRunCarResultCarThree_opw}
                : new ImageView[]{ivRunCarResultOne, ivRunCarResultCarTwo, ivRunCarResultCarThree};
        // Unused cars are INVISIBLE rather than GONE, so the shown ones keep their places.
        for (int i = 0; i < results.length; i++) results[i].setVisibility(i < cars ? View.VISIBLE : View.INVISIBLE);
        llRunCarResultBg.setVisibility(View.VISIBLE);
        playBackground.PlayAudio("gamecomplete.mp3", true);
        // Reading is reported only when getStaus() returns 2.
        if (queryTemplateOut.getStaus() == 2) StringTUtils.ReportReadInformation(queryTemplateOut, this);
    }

    @Override
    protected void onDestroy() {
        // Drops the countdown and any pending nextRound, so none of them runs after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        playCommon.DestroyUtils();
        playBackground.DeleteMediaPlayer();
        super.onDestroy();
    }
}
