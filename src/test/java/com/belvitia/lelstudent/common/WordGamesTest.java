package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.onlinelesson.GameFroggerActivity;
import com.belvitia.lelstudent.activity.onlinelesson.GameRacingActivity;
import com.belvitia.lelstudent.activity.onlinelesson.HideAndSeekActivity;
import com.belvitia.lelstudent.activity.onlinelesson.HyphenateWordsActivity;
import com.belvitia.lelstudent.activity.onlinelesson.VocabularyActivity;
import com.belvitia.lelstudent.activity.stucenter.GamesCenterActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * OA-11 frogger from the games centre (a wrong pad repeats the round, the right one moves on; the time is uploaded
 * and ranked), OA-12 word racing and OA-13 hide-and-seek opened from a book module by its template through
 * OnLineIntoActivity, OA-14 word search from a vocabulary module's exercise button; each with a wrong and a right
 * answer and the end of the game.
 */
@RunWith(Host.Runner.class)
public class WordGamesTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":412,\"apiUrl\":0,\"bookName\":\"Word Games\",\"themType\":1}]}}");
        // The device plays each word's audio (a short clip).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        Host.server().replace("bookshelf", null);
        ShadowChoreographer.setPaused(false);
    }

    // ------------------------------------------------------------------ helpers

    /** Lets time pass on the main thread (animations, layout), the stand-in's answers included. */
    private static void pass(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Host.settle();
    }

    /** Logs in, opens the word-games book from the shelf and taps its module at position: the lesson screen. */
    private Activity lesson(int position, Class<? extends Activity> screen) throws Exception {
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        host.drain();
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        host.drain();
        int book = 0;
        while (shelf.getData().get(book).getBookId() != 412) book++;
        shelf.getOnItemClickListener().onItemClick(shelf, null, book);
        Host.settle();
        Activity home = host.follow();
        Host.settle();
        RecyclerView units = home.findViewById(R.id.rvNewBookFunList);
        units.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        units.layout(0, 0, 1080, 1920);
        RecyclerView modulesView = units.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvNewBookFunItem);
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) modulesView.getAdapter();
        host.drain();
        modules.getOnItemClickListener().onItemClick(modules, new View(home), position);
        Host.settle();
        Intent started = host.nextStarted();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        QueryTemplateOut template = (QueryTemplateOut) started.getSerializableExtra("moduleCode");
        assertEquals(412L, template.getBook().getBookId());
        host.current = Robolectric.buildActivity(screen, started).setup().get();
        Host.settle();
        return host.current;
    }

    /** The start animation plays to its end: the game begins. */
    private void startAnimationEnds(Activity game) throws Exception {
        LottieAnimationView star = game.findViewById(R.id.lottieGameStarCommon);
        assertTrue(Host.await(() -> star.getComposition() != null));
        pass(1500);
        assertEquals(View.GONE, game.findViewById(R.id.llGameStarCommon).getVisibility());
    }

    /** The question counter and the timer read apart ("1/3", "00:00"). */
    private static void counterApartFromTimer(Activity game, int counter, int timer) {
        assertTrue(game.findViewById(counter).getRight() < game.findViewById(timer).getLeft());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    // ------------------------------------------------------------------ OA-11 frogger

    private static TextView pad(Activity game, String word, boolean right) {
        ViewGroup pads = game.findViewById(R.id.llGameFroggerBottom);
        for (int i = 0; i < pads.getChildCount(); i++) {
            TextView pad = (TextView) pads.getChildAt(i);
            if (pad.getText().toString().equals(word) == right) return pad;
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " pad for " + word);
    }

    @Test
    public void froggerFromTheGamesCentreRepeatsAWrongPadAndRanksTheTime() throws Exception {
        int uploaded = Host.server().kept("UPLOAD_GAMEINFO").size();
        host.login("13800138000", "123456");
        host.drain();
        host.current = Robolectric.buildActivity(GamesCenterActivity.class).setup().get();
        Host.settle();
        assertTrue(host.tap("stvGameFroggerBtn"));
        Activity game = host.follow();
        assertTrue(game instanceof GameFroggerActivity);
        Host.settle();
        startAnimationEnds(game);
        String[] words = {"cat", "dog", "pig"};
        assertEquals("1/3", text(game, R.id.tvGameFroggerNumber));
        counterApartFromTimer(game, R.id.tvGameFroggerNumber, R.id.cmtGameFroggerTime);
        // A wrong pad: the error animation (its frames wait for the clock while the finger taps), then the same round again.
        ShadowChoreographer.setPaused(true);
        assertTrue(Host.tap(pad(game, "cat", false)));
        assertEquals(View.VISIBLE, game.findViewById(R.id.lavGameFroggerError).getVisibility());
        ShadowChoreographer.setPaused(false);
        pass(1500);
        assertEquals(View.GONE, game.findViewById(R.id.lavGameFroggerError).getVisibility());
        assertEquals("1/3", text(game, R.id.tvGameFroggerNumber));
        assertTrue(pad(game, "cat", true).isEnabled());
        // The right pads: the frog jumps to the next round, the last one ends the game.
        for (int i = 0; i < words.length; i++) {
            assertEquals((i + 1) + "/3", text(game, R.id.tvGameFroggerNumber));
            assertTrue(Host.tap(pad(game, words[i], true)));
            pass(1500);
        }
        // No book (the games centre): the time is uploaded, the result and the top list show.
        assertEquals(View.VISIBLE, game.findViewById(R.id.rlCommonCompleteGameBg).getVisibility());
        List<String> uploads = Host.server().kept("UPLOAD_GAMEINFO");
        assertEquals(uploaded + 1, uploads.size());
        assertTrue(uploads.get(uploaded).contains("\"gameType\":\"4\""));
        assertEquals("Lily", text(game, R.id.tvGameRegionAllRightName));
        assertEquals("1", text(game, R.id.tvCommonCurrentRankingNmb));
        assertNotEquals("", text(game, R.id.tvGameBestRecord));
        RecyclerView ranking = game.findViewById(R.id.rvCommonCurrentRanking);
        assertEquals(1, ranking.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ OA-12 racing

    /** Moves the car so that its centre is at (cx, cy) of the letters' layer. */
    private static void drive(View car, float cx, float cy) {
        car.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        float x = cx - car.getWidth() / 2f - car.getX(), y = cy - car.getHeight() / 2f - car.getY();
        car.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y));
    }

    private static TextView letter(Activity game, String letter) {
        ViewGroup letters = game.findViewById(R.id.rlGameRacinWord);
        for (int i = 0; i < letters.getChildCount(); i++) {
            TextView tv = (TextView) letters.getChildAt(i);
            if (tv.getText().toString().equals(letter)) return tv;
        }
        throw new AssertionError("no letter " + letter);
    }

    private static boolean inside(TextView tv, float x, float y) {
        return tv.getLeft() <= x && x <= tv.getRight() && tv.getTop() <= y && y < tv.getBottom();
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp")
    public void racingLightsTheLettersInSpellingOrderOnly() throws Exception {
        Activity game = lesson(0, GameRacingActivity.class);
        startAnimationEnds(game);
        View car = game.findViewById(R.id.ivGameRacinCar);
        ViewGroup bottom = game.findViewById(R.id.llGameRacinWordQureShow);
        String[] words = {"cat", "dog"};
        for (int w = 0; w < words.length; w++) {
            pass(100);
            // The car drives once the finger has been lifted (again after each word).
            car.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 0));
            assertEquals((w + 1) + "/2", text(game, R.id.tvGameRacingNumber));
            counterApartFromTimer(game, R.id.tvGameRacingNumber, R.id.cmtGameRacingTime);
            assertEquals(words[w].length(), bottom.getChildCount());
            // Driving over the second letter first lights nothing.
            TextView first = letter(game, words[w].substring(0, 1)), second = letter(game, words[w].substring(1, 2));
            float[][] probes = {{second.getLeft() + 1, second.getTop() + 1}, {second.getRight() - 1, second.getBottom() - 2},
                    {second.getLeft() + 1, second.getBottom() - 2}, {second.getRight() - 1, second.getTop() + 1}};
            for (float[] p : probes) {
                if (inside(first, p[0], p[1])) continue;
                drive(car, p[0], p[1]);
                assertEquals(View.VISIBLE, second.getVisibility());
                assertEquals(0.2f, bottom.getChildAt(1).getAlpha(), 0.01f);
                break;
            }
            // In order: each letter lights its place below and leaves the road.
            for (int i = 0; i < words[w].length(); i++) {
                TextView tv = letter(game, words[w].substring(i, i + 1));
                drive(car, tv.getLeft() + tv.getWidth() / 2f, tv.getTop() + tv.getHeight() / 2f);
                assertEquals(View.GONE, tv.getVisibility());
                assertEquals(1f, bottom.getChildAt(i).getAlpha(), 0.01f);
            }
            // The next move takes the car back to the start and on to the next word (or the result).
            drive(car, 0, 0);
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.llGameOnLResult).getVisibility());
        assertTrue(text(game, R.id.tvGameOnLResultScore).matches("\\d\\d:\\d\\d"));
    }

    // ------------------------------------------------------------------ OA-13 hide-and-seek

    private static View tile(Activity game, String word) {
        int[] ids = {R.id.tvHideAndSeeLottie1, R.id.tvHideAndSeeLottie2, R.id.tvHideAndSeeLottie3, R.id.tvHideAndSeeLottie4,
                R.id.tvHideAndSeeLottie5, R.id.tvHideAndSeeLottie6, R.id.tvHideAndSeeLottie7};
        for (int id : ids) {
            TextView tv = game.findViewById(id);
            View tile = (View) tv.getParent();
            if (tv.getText().toString().equals(word) && tile.getVisibility() == View.VISIBLE) return tile;
        }
        throw new AssertionError("no tile " + word);
    }

    /** Drags the word's tile onto the sentence. */
    private static void dragOnSentence(Activity game, String word) throws Exception {
        Thread.sleep(60);
        View tile = tile(game, word);
        tile.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        View sentence = game.findViewById(R.id.tvHideAndSeeText);
        ClipDescription description = new ClipDescription(word, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
        ClipData clip = new ClipData(description, new ClipData.Item(word));
        sentence.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setClipDescription(description).build());
        sentence.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(10).setY(10)
                .setClipDescription(description).setClipData(clip).build());
        sentence.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).build());
        Host.idle();
    }

    @Test
    public void hideAndSeekFillsTheBlanksInOrderOnly() throws Exception {
        Activity game = lesson(1, HideAndSeekActivity.class);
        startAnimationEnds(game);
        assertEquals("1/2", text(game, R.id.tvHideAndSeeNumber));
        counterApartFromTimer(game, R.id.tvHideAndSeeNumber, R.id.cmtHideAndSeeTime);
        String sentence = text(game, R.id.tvHideAndSeeText);
        assertEquals("I have a _____   and a _____  .", sentence);
        // "dog" is the second blank's word: refused, its tile comes back.
        dragOnSentence(game, "dog");
        assertEquals(sentence, text(game, R.id.tvHideAndSeeText));
        assertEquals(View.VISIBLE, tile(game, "dog").getVisibility());
        // In order: each fills the first blank left.
        dragOnSentence(game, "cat");
        assertEquals("I have a   cat and a _____  .", text(game, R.id.tvHideAndSeeText));
        dragOnSentence(game, "dog");
        assertEquals("I have a   cat and a   dog.", text(game, R.id.tvHideAndSeeText));
        // The round is done: the tip leads to the next one.
        assertEquals(View.VISIBLE, game.findViewById(R.id.rlTipsNext).getVisibility());
        assertTrue(host.tap("ivNext"));
        pass(1500);
        assertEquals("2/2", text(game, R.id.tvHideAndSeeNumber));
        dragOnSentence(game, "apple");
        assertEquals("The   apple is red.", text(game, R.id.tvHideAndSeeText));
        assertEquals(View.VISIBLE, game.findViewById(R.id.llGameOnLResult).getVisibility());
        assertTrue(text(game, R.id.tvGameOnLResultScore).matches("\\d\\d:\\d\\d"));
        // Play again: the first round anew.
        assertTrue(host.tap("tvGameOnLResultPlayAgain"));
        pass(1500);
        assertEquals("1/2", text(game, R.id.tvHideAndSeeNumber));
        dragOnSentence(game, "cat");
        assertEquals("I have a   cat and a _____  .", text(game, R.id.tvHideAndSeeText));
    }

    // ------------------------------------------------------------------ OA-14 word search

    /** Centre of the grid cell at position, in the grid's (and the line layer's) coordinates. */
    private static float[] cell(Activity game, int position) {
        RecyclerView grid = game.findViewById(R.id.rvHWords);
        View item = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvHYWordsItem);
        int[] g = new int[2], c = new int[2];
        grid.getLocationInWindow(g);
        item.getLocationInWindow(c);
        return new float[]{c[0] - g[0] + item.getWidth() / 2f, c[1] - g[1] + item.getHeight() / 2f};
    }

    /** Draws a line over the grid from cell to cell and lifts the finger. */
    private static void swipe(Activity game, int from, int to) {
        View layer = ((ViewGroup) game.findViewById(R.id.llDrwaLinBg)).getChildAt(0);
        float[] a = cell(game, from), b = cell(game, to);
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, a[0], a[1]));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, b[0], b[1]));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, b[0], b[1]));
        Host.idle();
    }

    private static int wordsLeft(Activity game) {
        return ((RecyclerView) game.findViewById(R.id.rvHWordsOsList)).getAdapter().getItemCount();
    }

    @Test
    public void wordSearchFindsWordsAlongRowsAndColumnsOnly() throws Exception {
        // The vocabulary module's exercise button opens the word search with the module (and its book).
        lesson(2, VocabularyActivity.class);
        host.drain();
        assertTrue(host.tap("tvDoExcese"));
        Activity game = host.follow();
        assertTrue(game instanceof HyphenateWordsActivity);
        Host.settle();
        // The exercises came from the stand-in; the intro is closed and the game starts.
        assertTrue(host.tap("tv_exit"));
        startAnimationEnds(game);
        assertEquals("1/2", text(game, R.id.tvHWNumber));
        counterApartFromTimer(game, R.id.tvHWNumber, R.id.cmtTime);
        assertEquals(2, wordsLeft(game));
        // c a t / x u o / s u n: "xuo" is no word.
        swipe(game, 3, 5);
        assertEquals("", text(game, R.id.tvHWordsChoiced));
        assertEquals(2, wordsLeft(game));
        assertEquals(View.GONE, game.findViewById(R.id.rlHWordsOsShowAnswer).getVisibility());
        // "cat" along the first row: found, its picture shows.
        swipe(game, 0, 2);
        assertEquals(1, wordsLeft(game));
        assertEquals(View.VISIBLE, game.findViewById(R.id.rlHWordsOsShowAnswer).getVisibility());
        assertEquals("cat", text(game, R.id.tvHWordsOsShowAnser));
        assertTrue(host.tap("tvHWordsOsShowAnswerbg"));
        assertEquals("1/2", text(game, R.id.tvHWNumber));
        swipe(game, 6, 8);
        assertEquals(0, wordsLeft(game));
        assertTrue(host.tap("tvHWordsOsShowAnswerbg"));
        pass(200);
        // The second set has rows of two: d p / o i / g g, words down the columns.
        assertEquals("2/2", text(game, R.id.tvHWNumber));
        swipe(game, 0, 4);
        assertEquals("dog", text(game, R.id.tvHWordsChoiced));
        swipe(game, 1, 5);
        assertEquals(0, wordsLeft(game));
        assertTrue(host.tap("tvHWordsOsShowAnswerbg"));
        // All sets done: every word with the total time.
        assertEquals(View.VISIBLE, game.findViewById(R.id.rlHWLSShowAnswerAll).getVisibility());
        assertEquals(4, ((RecyclerView) game.findViewById(R.id.rvHWLSShowAnswerAll)).getAdapter().getItemCount());
        assertTrue(text(game, R.id.tvHWLSShowAnswerTotalTime).matches("\\d\\d:\\d\\d"));
    }
}
