/*
 * Flip-card game (type 3): up to six words are laid out face down as a word card and a picture
 * card each; the child turns two cards at a time and keeps the pairs that belong together. When
 * all pairs are found the play time is uploaded and the records and top list are shown
 * (GameRankActivity). Extra "useNewGameRequest" (boolean): fetch by the student's level; extra
 * "moduleCode" (QueryTemplateOut): play those words and only show the local result.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.game.NewFlipCardItem;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.FlipAudioViewHelper;
import com.belvitia.lelstudent.utils.StringTUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * dealCards builds the shuffled grid, turn compares two cards and settles them after 1200 ms, and
 * gameOver runs once every pair is found. Subclasses change the layout, the second card and the
 * result panel through layoutId, secondCard, initResult and showLocalResult.
 */
public class GameFlipActivity extends GameRankActivity {

    /** Bound by GameFlipActivity_ViewBinding (the end-panel views are GameRankActivity's). */
    ImageView ivGameflipBack, ivGameFlipReset, ivShowImagCache;
    TextView tvGameFlipNumb, tvGameOnLResultScore, tvGameOnLResultPlayAgain, tvGameOnLResultQuit;
    Chronometer ctGameFlipHWTime;
    RelativeLayout rlALLGameFlipItem;
    LinearLayout llGameFlipShowPicture, llGameOnLResult;

    /**
     * At most six words are used, so there are at most twelve cards, which makes three rows of
     * COLUMNS.
     */
    private static final int MAX_PAIRS = 6;
    private static final int COLUMNS = 4;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<FlipAudioViewHelper> cards = new ArrayList<>();
    /** Pair number of each card. */
    private final List<Integer> pairOf = new ArrayList<>();
    /**
     * One entry per position, true once the card's pair is found; turn ignores found cards.
     */
    private boolean[] done;
    private List<TemplateOutList> outList;
    /** Words given by the "moduleCode" extra: no upload, local result only. */
    private QueryTemplateOut template;
    /**
     * Position of the first card turned in the current try, or -1 when none is turned.
     */
    private int first = -1;
    /**
     * pairs is the number of words dealt and found the number matched; the game ends when they are
     * equal.
     */
    private int pairs, found;
    /**
     * True during the intro, while a compared pair is on show, and after the end; turn ignores
     * taps then.
     */
    private boolean locked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId is called inside onCreate, so an override cannot rely on fields that are set
        // later.
        setContentView(layoutId());
        ButterKnife.bind(this);
        // initRank and initResult must follow bind, because both set listeners on bound views.
        initRank();
        initResult();
        ivGameFlipReset.setOnClickListener(v -> startGame());
        template = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        // A non-empty moduleCode template is played at once with no request; otherwise the rounds
        // are fetched.
        if (template != null && template.getList() != null && !template.getList().isEmpty()) onGameData(template, false);
        else getGameInformation(false);
    }

    protected int layoutId() {
        return R.layout.activity_game_flip;
    }

    /** The face-up side of the second card of a word: its picture. */
    protected NewFlipCardItem secondCard(TemplateOutList item) {
        // Uses imgUrl, then imageUrl; with neither, null makes dealCards skip the word.
        String img = !TextUtils.isEmpty(item.getImgUrl()) ? item.getImgUrl() : item.getImageUrl();
        return TextUtils.isEmpty(img) ? null : new NewFlipCardItem(2, img);
    }

    protected void initResult() {
        tvGameOnLResultPlayAgain.setOnClickListener(v -> startGame());
        tvGameOnLResultQuit.setOnClickListener(v -> finish());
    }

    /** Hides (false) or shows (true) the local result panel; its score is already set. */
    protected void showLocalResult(boolean show) {
        llGameOnLResult.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int gameType() {
        return 3;
    }

    @Override
    protected LinearLayout shareCard() {
        return llGameFlipShowPicture;
    }

    @Override
    protected void onGameData(QueryTemplateOut data, boolean isPlayAgain) {
        outList = data.getList();
        startGame();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivGameflipBack) finish();
        else if (view.getId() == R.id.tvGameFlipNumb) startGame();
    }

    protected void startGame() {
        // Without rounds nothing is dealt.
        if (outList == null) return;
        // Drops a pending pair check from an earlier deal, so it cannot act on the new cards.
        handler.removeCallbacksAndMessages(null);
        ctGameFlipHWTime.stop();
        showLocalResult(false);
        dealCards();
        locked = true;
        // Taps and the timer start only once the intro ends.
        startIntro(() -> {
            locked = false;
            ctGameFlipHWTime.setBase(SystemClock.elapsedRealtime());
            ctGameFlipHWTime.start();
        });
    }

    /** Two cards per word (at most MAX_PAIRS words), shuffled, face down in rows of COLUMNS. */
    private void dealCards() {
        // The old helpers are recycled before their views are removed from the board.
        for (FlipAudioViewHelper card : cards) card.recycle();
        cards.clear();
        pairOf.clear();
        List<NewFlipCardItem> faces = new ArrayList<>();
        List<Integer> order = new ArrayList<>();
        pairs = 0;
        // Words without text or without a second card are skipped, so pairs can be below
        // MAX_PAIRS, or even zero.
        for (TemplateOutList item : outList) {
            if (pairs == MAX_PAIRS) break;
            NewFlipCardItem second = secondCard(item);
            if (TextUtils.isEmpty(item.getWord()) || second == null) continue;
            faces.add(new NewFlipCardItem(0, item.getWord()));
            faces.add(second);
            // order holds face indexes 0..2n-1; faces 2k and 2k+1 are the two cards of word k.
            order.add(order.size());
            order.add(order.size());
            pairs++;
        }
        // After shuffling, position i shows face order[i]: order [3,0,1,2] puts word 1's second
        // card first.
        Collections.shuffle(order);
        found = 0;
        first = -1;
        done = new boolean[order.size()];
        tvGameFlipNumb.setText(found + "/" + pairs);
        rlALLGameFlipItem.removeAllViews();
        LinearLayout grid = new LinearLayout(this);
        grid.setOrientation(LinearLayout.VERTICAL);
        rlALLGameFlipItem.addView(grid, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        LinearLayout row = null;
        for (int i = 0; i < order.size(); i++) {
            // A new equal-weight row starts every COLUMNS cards: 12 cards give three rows of four,
            // and 10 cards leave two wider cards in the last row.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(this);
                grid.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            }
            View cell = LayoutInflater.from(this).inflate(R.layout.item_flip_card, row, false);
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            FlipAudioViewHelper card = new FlipAudioViewHelper(cell, null, this);
            card.setData(faces.get(order.get(i)));
            card.setTextSize(20);
            card.showBgCard();
            final int position = i;
            cell.setOnClickListener(v -> turn(position));
            cards.add(card);
            // Face index / 2 gives the word, so faces 4 and 5 both get pair 2.
            pairOf.add(order.get(i) / 2);
        }
    }

    private void turn(int position) {
        // Taps are ignored while locked, on found cards, and on the card already turned.
        if (locked || done[position] || position == first) return;
        FlipAudioViewHelper card = cards.get(position);
        card.showPlayAudioCard();
        card.play(null, false);
        // The first card of a try stays face up and waits for the second.
        if (first < 0) {
            first = position;
            return;
        }
        int other = first;
        // first is cleared and the board locked before the delayed check, so no third card can be
        // turned meanwhile.
        first = -1;
        locked = true;
        boolean pair = pairOf.get(other).equals(pairOf.get(position));
        playBackground.PlayAudio(pair ? "gameflipsuccess.mp3" : "gameflipfail.mp3", true);
        // After 1200 ms a wrong pair turns face down again, and a right pair is hidden and
        // counted.
        handler.postDelayed(() -> {
            locked = false;
            if (!pair) {
                cards.get(other).showBgCard();
                cards.get(position).showBgCard();
                return;
            }
            done[other] = done[position] = true;
            cards.get(other).gone();
            cards.get(position).gone();
            found++;
            tvGameFlipNumb.setText(found + "/" + pairs);
            if (found == pairs) gameOver();
        }, 1200);
    }

    private void gameOver() {
        locked = true;
        ctGameFlipHWTime.stop();
        StringTUtils.setGameResult(ctGameFlipHWTime, tvGameOnLResultScore);
        showLocalResult(true);
        // Fetched games upload the seconds and show the ranking; moduleCode games only play the
        // sound, and report when getStaus() is 2.
        if (template == null) uploadTime((int) ((SystemClock.elapsedRealtime() - ctGameFlipHWTime.getBase()) / 1000));
        else {
            playBackground.PlayAudio("gamecomplete.mp3", true);
            if (template.getStaus() == 2) StringTUtils.ReportReadInformation(template, this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending check, stops the timer and recycles the cards before the base class
        // releases the audio.
        handler.removeCallbacksAndMessages(null);
        ctGameFlipHWTime.stop();
        for (FlipAudioViewHelper card : cards) card.recycle();
        cards.clear();
        super.onDestroy();
    }
}
