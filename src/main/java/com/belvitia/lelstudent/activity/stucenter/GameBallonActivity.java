/*
 * Balloon letter game (type 2): each round plays a word; the child spells it by tapping the letter
 * balloons A-Z in order, a wrong letter counts the word as missed. After the last word the play
 * time is uploaded and the records, top list and missed words are shown (GameRankActivity).
 * Extra "useNewGameRequest" (boolean): fetch the words by the student's level.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.adapter.game.GameWordAdapter;
import com.belvitia.lelstudent.entity.game.GameBallCompInfo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.game.GameLottie;
import com.belvitia.lelstudent.utils.game.WordAudio;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * onGameData stores the words and startGame resets and plays the intro. showRound sets up each
 * word, onViewClicked moves through its letters, and wordDone goes on to the next round or to
 * gameOver, which uploads the time through GameRankActivity.
 */
public class GameBallonActivity extends GameRankActivity {

    /** Bound by GameBallonActivity_ViewBinding (the end-panel views are GameRankActivity's). */
    ImageView ivGameBallonBack, ivGameBallReset, ivGameLottieBg;
    ImageView ivGameA, ivGameB, ivGameC, ivGameD, ivGameE, ivGameF, ivGameG, ivGameH, ivGameI, ivGameJ, ivGameK, ivGameL, ivGameM,
            ivGameN, ivGameO, ivGameP, ivGameQ, ivGameR, ivGameS, ivGameT, ivGameU, ivGameV, ivGameW, ivGameX, ivGameY, ivGameZ;
    Chronometer ctHWTime;
    LinearLayout llBtn, llShowTextAnswer, llGameRegionAllRight, llGameRegionSomeError, llGameShowPicture, llGameOnLResult;
    TextView tvGameBallonNumb, tvGameBallContent, tvGameRegionSomeErrorName, tvCommonCurrentRankingTips,
            tvGameOnLResultScore, tvGameOnLResultPlayAgain, tvGameOnLResultQuit;
    LottieAnimationView gameottiePlaying, gameLottieSuccess;
    RelativeLayout rlGameBallonLisenter;
    RecyclerView rvShowGameRegionError;
    XCRoundProgressBar xcpGameBallonProgress;

    /**
     * The 26 balloons in A–Z order; the balloon at index i stands for the letter 'a' + i in
     * onViewClicked.
     */
    private ImageView[] letters;
    private WordAudio wordAudio;
    private List<TemplateOutList> outList;
    /**
     * Position in outList of the word being played; it equals outList.size() once the last word is
     * done.
     */
    private int index;
    private String word;
    /** Characters of word shown so far; anything but a letter is shown with the letter before it. */
    private int typed;
    /**
     * True before the first round, during the success step and after the last word; letter taps
     * and the reset button are ignored then.
     */
    private boolean locked = true;
    /**
     * Each missed word is listed once, in the order it was first missed, and gameOver shows the
     * list.
     */
    private final List<String> missedWords = new ArrayList<>();
    /**
     * Runs the delayed success step on the main thread; onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_ballon);
        ButterKnife.bind(this);
        // initRank must follow ButterKnife.bind, because it sets listeners on the bound end-panel
        // views.
        initRank();
        letters = new ImageView[]{ivGameA, ivGameB, ivGameC, ivGameD, ivGameE, ivGameF, ivGameG, ivGameH, ivGameI, ivGameJ, ivGameK,
                ivGameL, ivGameM, ivGameN, ivGameO, ivGameP, ivGameQ, ivGameR, ivGameS, ivGameT, ivGameU, ivGameV, ivGameW, ivGameX,
                ivGameY, ivGameZ};
        wordAudio = new WordAudio(this, xcpGameBallonProgress);
        ivGameBallonBack.setOnClickListener(v -> finish());
        tvGameOnLResultQuit.setOnClickListener(v -> finish());
        tvGameOnLResultPlayAgain.setOnClickListener(v -> startGame());
        rlGameBallonLisenter.setOnClickListener(v -> playWord());
        // Reset clears the letters found so far, shows the word again and replays it.
        ivGameBallReset.setOnClickListener(v -> {
            if (locked) return;
            typed = 0;
            skipNonLetters();
            showWord();
            playWord();
        });
        rvShowGameRegionError.setLayoutManager(new LinearLayoutManager(this));
        // Asks for the rounds; onGameData then starts the game.
        getGameInformation(false);
    }

    @Override
    protected int gameType() {
        return 2;
    }

    @Override
    protected LinearLayout shareCard() {
        return llGameShowPicture;
    }

    @Override
    protected void onGameData(QueryTemplateOut data, boolean isPlayAgain) {
        outList = data.getList();
        startGame();
    }

    private void startGame() {
        // With no words nothing starts, and the board stays as it is.
        if (outList == null || outList.isEmpty()) return;
        index = 0;
        locked = true;
        // Misses from an earlier play are cleared, so play-again reports only the new play.
        missedWords.clear();
        llGameOnLResult.setVisibility(View.GONE);
        // The chronometer base is set when the intro ends, so the intro time is not counted.
        startIntro(() -> {
            ctHWTime.setBase(SystemClock.elapsedRealtime());
            ctHWTime.start();
            gameottiePlaying.playAnimation();
            showRound();
        });
    }

    private void showRound() {
        TemplateOutList item = outList.get(index);
        // A null word is treated as empty, and trimming keeps outer spaces from being shown.
        word = item.getWord() == null ? "" : item.getWord().trim();
        typed = 0;
        // Leading non-letters are revealed at once: "'til" starts with typed 1.
        skipNonLetters();
        tvGameBallonNumb.setText((index + 1) + "/" + outList.size());
        llShowTextAnswer.setVisibility(View.GONE);
        showWord();
        locked = false;
        playWord();
        // A word without letters, such as "" or "123", is complete at once and goes straight to
        // wordDone.
        if (typed >= word.length()) wordDone();
    }

    private void playWord() {
        // The index check stops a tap on the listen area after the last word from reading past the
        // list.
        if (outList != null && index < outList.size()) wordAudio.play(outList.get(index).getAudioUrl(), false);
    }

    /**
     * Only a–z in either case counts as a letter; digits, spaces and accented letters are shown as
     * they are and never asked for.
     */
    private static boolean isLetter(char c) {
        char l = Character.toLowerCase(c);
        return l >= 'a' && l <= 'z';
    }

    /**
     * Moves typed past spaces, hyphens and other non-letters, so the next tap is compared with a
     * letter.
     */
    private void skipNonLetters() {
        while (typed < word.length() && !isLetter(word.charAt(typed))) typed++;
    }

    /** The word with a "_" for each letter still to find, e.g. "c a _". */
    private void showWord() {
        // Letters before typed and all non-letters are shown as they are: "cat" with typed 2 gives
        // "c a _".
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            if (text.length() > 0) text.append(' ');
            text.append(i < typed || !isLetter(c) ? c : '_');
        }
        tvGameBallContent.setText(text);
    }

    /** A letter balloon (ivGame_a .. ivGame_z) was tapped. */
    public void onViewClicked(View view) {
        // Taps do nothing while locked or once the word is complete.
        if (locked || word == null || typed >= word.length()) return;
        for (int i = 0; i < letters.length; i++) {
            if (letters[i] != view) continue;
            // Compares the balloon's letter with the next letter, ignoring case: balloon C (i 2)
            // matches both 'c' and 'C'.
            if (Character.toLowerCase(word.charAt(typed)) == (char) ('a' + i)) {
                typed++;
                skipNonLetters();
                showWord();
                if (typed >= word.length()) wordDone();
            } else {
                // A wrong tap leaves typed unchanged, so the child can keep trying; the word is
                // recorded as missed only once.
                if (!missedWords.contains(word)) missedWords.add(word);
                playBackground.PlayAudio("gameflipfail.mp3", true);
            }
            return;
        }
    }

    private void wordDone() {
        // The lock is set first, so no tap counts during the 800 ms delay or the animation.
        locked = true;
        llShowTextAnswer.setVisibility(View.VISIBLE);
        ivGameLottieBg.setVisibility(View.VISIBLE);
        gameLottieSuccess.setVisibility(View.VISIBLE);
        playBackground.PlayAudio("gameflipsuccess.mp3", true);
        // After 800 ms the success animation plays; when it ends, the overlay hides and the next
        // round or the end follows.
        handler.postDelayed(() -> GameLottie.playThen(gameLottieSuccess, () -> {
            ivGameLottieBg.setVisibility(View.GONE);
            gameLottieSuccess.setVisibility(View.GONE);
            index++;
            if (index < outList.size()) showRound();
            else gameOver();
        }), 800);
    }

    private void gameOver() {
        ctHWTime.stop();
        gameottiePlaying.cancelAnimation();
        wordAudio.stop();
        StringTUtils.setGameResult(ctHWTime, tvGameOnLResultScore);
        llGameRegionAllRight.setVisibility(missedWords.isEmpty() ? View.VISIBLE : View.GONE);
        llGameRegionSomeError.setVisibility(missedWords.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter gets a copy, so clearing missedWords on play-again does not change the list
        // already shown.
        rvShowGameRegionError.setAdapter(new GameWordAdapter(new ArrayList<>(missedWords)));
        llGameOnLResult.setVisibility(View.VISIBLE);
        // Whole seconds since the intro ended: 95 400 ms gives 95.
        uploadTime((int) ((SystemClock.elapsedRealtime() - ctHWTime.getBase()) / 1000));
    }

    @Override
    protected void showRecords(GameBallCompInfo info) {
        // The super call sets playName from the record, so the name is copied only after it.
        super.showRecords(info);
        if (playName != null) tvGameRegionSomeErrorName.setText(playName);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending success step, so it cannot touch views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        ctHWTime.stop();
        gameottiePlaying.cancelAnimation();
        wordAudio.release();
        super.onDestroy();
    }
}
