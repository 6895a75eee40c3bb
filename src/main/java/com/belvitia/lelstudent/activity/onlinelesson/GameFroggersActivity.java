/*
 * Picture frogger (type 4): each round shows a word's picture and plays the word; the child taps
 * the lily pad with that word (pads: the word and up to two other words of the game). The frog
 * jumps on a right pad; a wrong pad plays the miss animation, counts the word as missed and repeats
 * the round. Rounds come from the "moduleCode" extra (then only the local result is shown) or from
 * the server, in which case the time is uploaded and the ranking panel shown (GameRankActivity).
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.belvitia.lelstudent.activity.stucenter.GameRankActivity;
import com.belvitia.lelstudent.adapter.game.GameWordAdapter;
import com.belvitia.lelstudent.entity.game.GameBallCompInfo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.game.GameLottie;
import com.belvitia.lelstudent.utils.game.WordAudio;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameFroggersActivity extends GameRankActivity {

    /** Bound by GameFroggersActivity_ViewBinding (the end-panel views are GameRankActivity's). */
    RelativeLayout rlGameFroggerContent, rlGameFroggerLisenter;
    /**
     * lavGameFrogger plays after a right pad, and lavGameFroggerError plays after a wrong one.
     * showRound hides both again.
     */
    LottieAnimationView lavGameFrogger, lavGameFroggerError;
    ImageView ivGameFroggerImg, ivGameFroggerBack, tvGameSucDivierNotId;
    LinearLayout llGameFroggerBottom, llPMWordNotId, llGameOnLResult, llRegionBgNotId, llGameRegionAllRight, llGameRegionSomeError,
            llGameFlipShowPicture;
    TextView tvGameFroggerTitle, tvGameFroggerNumber, tvGameOnLResultScore, tvGameOnLResultPlayAgain, tvGameOnLResultQuit,
            tvCommonCurrentRankingTips, tvGameSucTipsNotId, tvGameRegionSomeErrorName;
    XCRoundProgressBar xcpGameFroggerPro;
    Chronometer cmtGameFroggerTime;
    RecyclerView rvShowGameRegionError;

    private WordAudio wordAudio;
    /** Rounds given by the "moduleCode" extra: no upload, local result only. */
    private QueryTemplateOut template;
    /**
     * The rounds in play order. onGameData replaces this list, but the play-again button calls
     * startGame directly and reuses it.
     */
    private List<TemplateOutList> outList;
    /**
     * The current round's item. It stays null until the first showRound, and the replay listener
     * checks for that.
     */
    private TemplateOutList outItem;
    /**
     * The zero-based position of the current round. showRound reads it, nextRound advances it, and
     * a miss leaves it unchanged so the same round repeats.
     */
    private int index;
    /**
     * Each missed word is listed once, in the order of its first miss, however often the round is
     * repeated. It is cleared on each new game.
     */
    private final List<String> missedWords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_froggers);
        ButterKnife.bind(this);
        initRank();
        // wordAudio is given the progress bar view along with the activity.
        wordAudio = new WordAudio(this, xcpGameFroggerPro);
        rvShowGameRegionError.setLayoutManager(new LinearLayoutManager(this));
        ivGameFroggerBack.setOnClickListener(v -> finish());
        tvGameOnLResultQuit.setOnClickListener(v -> finish());
        tvGameOnLResultPlayAgain.setOnClickListener(v -> startGame());
        // Tapping this area replays the current word. The null check skips taps that come before
        // the first round is shown.
        rlGameFroggerLisenter.setOnClickListener(v -> {
            if (outItem != null) wordAudio.play(outItem.getAudioUrl(), false);
        });
        template = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        // The extra is used only when its list has at least one item; otherwise the server is
        // asked. template keeps the extra even when its list is empty, so nextRound still takes
        // the local-result branch in that case.
        if (template != null && template.getList() != null && !template.getList().isEmpty()) onGameData(template, false);
        else getGameInformation(false);
    }

    @Override
    protected int gameType() {
        return 4;
    }

    @Override
    protected LinearLayout shareCard() {
        return llGameFlipShowPicture;
    }

    @Override
    protected void onGameData(QueryTemplateOut data, boolean isPlayAgain) {
        if (!TextUtils.isEmpty(data.getQueryTempTitle())) tvGameFroggerTitle.setText(data.getQueryTempTitle());
        outList = data.getList();
        startGame();
    }

    private void startGame() {
        // With no rounds, nothing is reset, and the result panel keeps its current visibility.
        if (outList == null || outList.isEmpty()) return;
        index = 0;
        missedWords.clear();
        llGameOnLResult.setVisibility(View.GONE);
        startIntro(() -> {
            // The timer base is set inside the callback given to startIntro, so the counted time
            // starts there, not when startGame is called. nextRound measures the upload time from
            // this base.
            cmtGameFroggerTime.setBase(SystemClock.elapsedRealtime());
            cmtGameFroggerTime.start();
            showRound();
        });
    }

    private void showRound() {
        outItem = outList.get(index);
        // The counter is one-based. For example, index 2 in a game of 5 rounds shows "3/5".
        tvGameFroggerNumber.setText((index + 1) + "/" + outList.size());
        lavGameFrogger.setVisibility(View.GONE);
        lavGameFroggerError.setVisibility(View.GONE);
        ivGameFroggerImg.setVisibility(View.VISIBLE);
        // Uses imgUrl when it is non-empty and otherwise falls back to imageUrl.
        String img = !TextUtils.isEmpty(outItem.getImgUrl()) ? outItem.getImgUrl() : outItem.getImageUrl();
        Glide.with(this).load(img).into(ivGameFroggerImg);
        // The pads are rebuilt on every showRound, including a repeat after a miss. The pads that
        // choose disabled are thrown away, and the new pads start enabled in a fresh shuffle.
        llGameFroggerBottom.removeAllViews();
        for (String word : roundWords()) {
            TextView pad = new TextView(this);
            pad.setText(word);
            pad.setGravity(Gravity.CENTER);
            pad.setOnClickListener(v -> choose(word));
            // Width 0 with weight 1 gives each of the one to three pads an equal share of the row.
            llGameFroggerBottom.addView(pad, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        wordAudio.play(outItem.getAudioUrl(), false);
    }

    /** The round's word and up to two other words of the game, shuffled. */
    private List<String> roundWords() {
        // A null word is treated as "" here. choose maps it the same way, so the answer pad still
        // matches.
        String answer = outItem.getWord() == null ? "" : outItem.getWord();
        List<String> others = new ArrayList<>();
        for (TemplateOutList item : outList) {
            String word = item.getWord();
            // Keeps only non-empty words that differ from the answer and each other. For example,
            // with game words cat, dog, cat, sun and "" and answer dog, the others are cat and
            // sun.
            if (!TextUtils.isEmpty(word) && !word.equals(answer) && !others.contains(word)) others.add(word);
        }
        Collections.shuffle(others);
        // At most two other words are kept. A game with only one distinct word gives a single pad.
        List<String> words = new ArrayList<>(others.subList(0, Math.min(2, others.size())));
        words.add(answer);
        Collections.shuffle(words);
        return words;
    }

    private void choose(String word) {
        // Every pad is disabled first, so further taps during the animation are ignored until
        // showRound builds new pads.
        for (int i = 0; i < llGameFroggerBottom.getChildCount(); i++) llGameFroggerBottom.getChildAt(i).setEnabled(false);
        ivGameFroggerImg.setVisibility(View.GONE);
        if (word.equals(outItem.getWord() == null ? "" : outItem.getWord())) {
            lavGameFrogger.setVisibility(View.VISIBLE);
            GameLottie.playThen(lavGameFrogger, this::nextRound);
        } else {
            // The contains check keeps a word from being added twice when its round is missed
            // again.
            if (!missedWords.contains(outItem.getWord())) missedWords.add(outItem.getWord());
            lavGameFroggerError.setVisibility(View.VISIBLE);
            playBackground.PlayAudio("gameflipfail.mp3", true);
            // After the miss animation, showRound runs with the same index, so the same round
            // repeats.
            GameLottie.playThen(lavGameFroggerError, this::showRound);
        }
    }

    private void nextRound() {
        index++;
        if (index < outList.size()) {
            showRound();
            return;
        }
        // In both branches the timer is stopped before the result is written from it.
        cmtGameFroggerTime.stop();
        wordAudio.stop();
        StringTUtils.setGameResult(cmtGameFroggerTime, tvGameOnLResultScore);
        llGameOnLResult.setVisibility(View.VISIBLE);
        if (template != null) {
            playBackground.PlayAudio("gamecomplete.mp3", true);
            // The read report is sent only when the template's getStaus() is 2. The return skips
            // the missed-word panels and the upload.
            if (template.getStaus() == 2) StringTUtils.ReportReadInformation(template, this);
            return;
        }
        llGameRegionAllRight.setVisibility(missedWords.isEmpty() ? View.VISIBLE : View.GONE);
        llGameRegionSomeError.setVisibility(missedWords.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter gets a copy, so a play-again clear of missedWords leaves the list on screen
        // unchanged.
        rvShowGameRegionError.setAdapter(new GameWordAdapter(new ArrayList<>(missedWords)));
        // Elapsed whole seconds since the timer base. For example, a base of 10,000 ms and a
        // current time of 73,500 ms give 63,500 / 1000 = 63.
        uploadTime((int) ((SystemClock.elapsedRealtime() - cmtGameFroggerTime.getBase()) / 1000));
    }

    @Override
    protected void showRecords(GameBallCompInfo info) {
        super.showRecords(info);
        // The error panel's name is set only when playName is not null after the superclass has
        // shown the records.
        if (playName != null) tvGameRegionSomeErrorName.setText(playName);
    }

    @Override
    protected void onDestroy() {
        // The timer, both animations and the word audio are stopped or released before the
        // superclass is destroyed.
        cmtGameFroggerTime.stop();
        lavGameFrogger.cancelAnimation();
        lavGameFroggerError.cancelAnimation();
        wordAudio.release();
        super.onDestroy();
    }
}
