package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.lesson.PartChild;
import com.belvitia.lelstudent.entity.lesson.QuestionInfo;
import com.belvitia.lelstudent.entity.lesson.question.QTDrag;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.BasisQTFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * QT-13..16, the test question pages QT2209, QT2212, QT2213 and QT2215 in a level-test part (pageType 0), opened
 * as PartPageActivity opens ContrallLessonActivity, with the questions of data/api/testqa (stand-in
 * TestQuestionsAEndpoints). Each part holds two pages of one type, the first answered wrong and the second right
 * (QT2212, which has no answer key, unanswered then painted); the host posts them (UPLOADPART_EVALUAT answers).
 */
@RunWith(Host.Runner.class)
public class TestQuestionsATest {
    private final Host host = new Host();
    private ContrallLessonActivity lesson;

    @Before
    public void setUp() throws Exception {
        host.login("13800138000", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        host.drain();
    }

    @After
    public void tearDown() {
        System.clearProperty("tai.score");
    }

    /** The session of a part of type 1 holding these questions, as PartPageActivity starts it. */
    private void open(String... numbers) throws Exception {
        List<QuestionInfo> list = new ArrayList<>();
        for (String n : numbers) list.add(new QuestionInfo(n));
        PartChild part = new PartChild();
        part.setEvaluatingId(1301L);
        part.setType(1);
        part.setVersion(3);
        part.setQuestionList(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContrallLessonActivity.class).putExtra("ContrallLessonData", part);
        lesson = Robolectric.buildActivity(ContrallLessonActivity.class, intent).setup().get();
        host.current = lesson;
        Host.settle();
        assertEquals("1 / " + numbers.length, text(R.id.tvContraLesNumber));
    }

    private String text(int id) {
        return ((TextView) lesson.findViewById(id)).getText().toString();
    }

    /** A field of the screen or page (Host.field without the checked exception). */
    private static <T> T get(Object o, String name) {
        try {
            return field(o, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private BasisQTFragment<?> page(int i) {
        List<BasisQTFragment<?>> pages = get(lesson, "fragmentList");
        return pages.get(i);
    }

    private static List<String> kept(String endpoint) {
        try {
            return Host.server().kept(endpoint);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private <V extends View> V view(int page, int id) {
        return page(page).getView().findViewById(id);
    }

    private int subResult(int page) {
        return page(page).detail.getQtList().get(0).getSubResult();
    }

    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Submits on the last page; returns the answers the host posted. */
    private JsonArray submit() throws Exception {
        int posted = kept("UPLOADPART_EVALUAT").size();
        later(600);
        assertTrue(host.tap("tvContraLesSubmit"));
        Host.settle();
        List<String> kept = kept("UPLOADPART_EVALUAT");
        assertEquals(posted + 1, kept.size());
        JsonObject sent = JsonParser.parseString(kept.get(kept.size() - 1)).getAsJsonObject();
        assertEquals(1301, sent.get("evaluatingId").getAsInt());
        assertEquals("pass", shadowOf(lesson).getResultIntent().getStringExtra("ControlLessonResult"));
        return sent.getAsJsonArray("answers");
    }

    private static JsonObject answer(JsonArray answers, int i) {
        return answers.get(i).getAsJsonObject();
    }

    /** The centre of the view, in the coordinates of frame (the page's line layer). */
    private static float[] centre(View v, View frame) {
        int[] a = new int[2], b = new int[2];
        v.getLocationInWindow(a);
        frame.getLocationInWindow(b);
        return new float[]{a[0] - b[0] + v.getWidth() / 2f, a[1] - b[1] + v.getHeight() / 2f};
    }

    /** A finger from one point to another on the page's line layer (the last child of its background). */
    private static void line(ViewGroup bg, float[] from, float[] to) {
        View layer = bg.getChildAt(bg.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to[0], to[1], 0));
        Host.idle();
    }

    // ------------------------------------------------------------ QT-13 QT2209 words to hotspots

    /** The hotspots QT2209 laid over its picture, once the picture has loaded. */
    private ViewGroup hotspots2209(int page) throws Exception {
        ViewGroup picBg = view(page, R.id.rl2209PicBg);
        assertTrue(Host.await(() -> picBg.getChildCount() == 2));
        later(100);
        return (ViewGroup) picBg.getChildAt(1);
    }

    private float[] label2209(int page, int row, ViewGroup bg) throws Exception {
        ViewGroup labels = view(page, row);
        return centre(labels.getChildAt(0), bg);
    }

    @Test
    public void wordsToHotspotsLineOffEveryHotspotIsWrong() throws Exception {
        open("E1-2209-1", "E1-2209-2");
        for (int p = 0; p < 2; p++) {
            ViewGroup bg = view(p, R.id.rl2209Bg), spots = hotspots2209(p);
            assertEquals(2, spots.getChildCount());
            assertEquals(p == 0 ? "cat" : "sun", ((TextView) ((ViewGroup) view(p, R.id.ll2209Top)).getChildAt(0)).getText().toString());
            assertEquals(-1, subResult(p));
            // Top word to the first hotspot: right so far.
            line(bg, label2209(p, R.id.ll2209Top, bg), centre(spots.getChildAt(0), bg));
            assertEquals(1, subResult(p));
            if (p == 0) {
                // Page 1: the bottom word ends on the picture between the hotspots (no longer 1).
                float[] pic = centre(view(p, R.id.iv2209PicImg), bg);
                line(bg, label2209(p, R.id.ll2209Bottom, bg), new float[]{pic[0], pic[1] + 40});
                assertEquals(0, subResult(p));
                assertTrue(host.tap("ivContraLesNext"));
            } else {
                line(bg, label2209(p, R.id.ll2209Bottom, bg), centre(spots.getChildAt(1), bg));
                assertEquals(1, subResult(p));
            }
        }
        ViewGroup bg = view(1, R.id.rl2209Bg), spots = hotspots2209(1);
        float[] first = centre(spots.getChildAt(0), bg), second = centre(spots.getChildAt(1), bg);
        JsonArray answers = submit();
        JsonObject wrong = answer(answers, 0), right = answer(answers, 1);
        assertEquals(0, wrong.get("subResult").getAsInt());
        assertEquals("E1-2209-1", wrong.get("questionNum").getAsString());
        JsonArray lines = wrong.getAsJsonArray("answerList");
        assertEquals("t1", answer(lines, 0).get("optionPid").getAsString());
        assertEquals("h1", answer(lines, 0).get("questionPid").getAsString());
        assertEquals("", answer(lines, 1).get("questionPid").getAsString());
        assertEquals(1, right.get("subResult").getAsInt());
        lines = right.getAsJsonArray("answerList");
        assertEquals("t3", answer(lines, 0).get("optionPid").getAsString());
        assertEquals("h4", answer(lines, 1).get("questionPid").getAsString());
        // Each line keeps its own end point, its hotspot's centre (not the last line's for all).
        assertEquals(first[0], answer(lines, 0).get("x").getAsInt(), 1);
        assertEquals(second[0], answer(lines, 1).get("x").getAsInt(), 1);
        assertEquals(second[1], answer(lines, 1).get("y").getAsInt(), 1);
    }

    @Test
    public void wordsToHotspotsWordTouchedWithNoPictureDoesNothing() throws Exception {
        open("E1-2209-3");
        ViewGroup bg = view(0, R.id.rl2209Bg);
        // No image URL: no hotspots, and a word pressed and dragged links nothing (no crash).
        line(bg, label2209(0, R.id.ll2209Top, bg), label2209(0, R.id.ll2209Bottom, bg));
        assertEquals(-1, subResult(0));
    }

    @Test
    public void wordsToHotspotsRelinkReleasedOffThePictureUnlinks() throws Exception {
        open("E1-2209-1");
        ViewGroup bg = view(0, R.id.rl2209Bg), spots = hotspots2209(0);
        line(bg, label2209(0, R.id.ll2209Top, bg), centre(spots.getChildAt(0), bg));
        assertEquals(1, subResult(0));
        // The linked word dragged again and let go below the picture: its answer goes too.
        line(bg, label2209(0, R.id.ll2209Top, bg), label2209(0, R.id.ll2209Bottom, bg));
        assertEquals(-1, subResult(0));
        assertEquals(0, ((QTDrag) page(0).detail.getQtList().get(0)).getAnswerList().size());
    }

    @Test
    public void wordsToHotspotsOnAPictureNarrowerThanItsFrame() throws Exception {
        open("E1-2209-4");
        // The square picture shows centred in its wider frame; its hotspots are where they show.
        ViewGroup bg = view(0, R.id.rl2209Bg), spots = hotspots2209(0);
        line(bg, label2209(0, R.id.ll2209Top, bg), centre(spots.getChildAt(0), bg));
        assertEquals(1, subResult(0));
    }

    // ------------------------------------------------------------ QT-14 QT2212 palette and hotspots

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the painted picture drawn for real
    public void paletteColoursHotspotsAndAnUnpaintedPagePrompts() throws Exception {
        open("E1-2212-1");
        RecyclerView palette = view(0, R.id.rv2212PicList);
        ViewGroup picBg = view(0, R.id.rl2212PicBg);
        assertTrue(Host.await(() -> palette.getChildCount() == 2 && picBg.getChildCount() == 2));
        ViewGroup spots = (ViewGroup) picBg.getChildAt(0);
        assertEquals(2, spots.getChildCount());
        // A hotspot before a colour: the prompt, nothing painted.
        assertTrue(Host.tap(spots.getChildAt(0)));
        assertEquals(lesson.getString(R.string.colortolow), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, subResult(0));
        // Submitting unpainted asks; going back posts nothing.
        int posted = kept("UPLOADPART_EVALUAT").size();
        later(600);
        assertTrue(host.tap("tvContraLesSubmit"));
        assertTrue(host.tap("tvCancelDalog"));
        Host.settle();
        assertEquals(posted, kept("UPLOADPART_EVALUAT").size());
        // Blue, then red over it, on the first hotspot; red on the second.
        assertTrue(Host.tap(palette.getChildAt(1)));
        assertTrue(Host.tap(spots.getChildAt(0)));
        assertEquals(0xff0000ff, ((ColorDrawable) spots.getChildAt(0).getBackground()).getColor());
        assertTrue(Host.tap(palette.getChildAt(0)));
        Host.idle();
        assertTrue(Host.tap(spots.getChildAt(0)));
        assertTrue(Host.tap(spots.getChildAt(1)));
        assertEquals(0xffff0000, ((ColorDrawable) spots.getChildAt(0).getBackground()).getColor());
        // The red shows through the line picture at the hotspot's middle.
        View spot = spots.getChildAt(0);
        assertEquals(0xffff0000, Host.pixel(picBg, spots.getLeft() + spot.getLeft() + spot.getWidth() / 2, spots.getTop() + spot.getTop() + spot.getHeight() / 2));
        JsonObject painted = answer(submit(), 0);
        assertEquals(1, painted.get("subResult").getAsInt());
        JsonArray colours = painted.getAsJsonArray("answerList");
        assertEquals(2, colours.size());
        assertEquals("h5", answer(colours, 0).get("questionPid").getAsString());
        assertEquals("c1", answer(colours, 0).get("optionPid").getAsString());
        assertEquals("c1", answer(colours, 1).get("optionPid").getAsString());
    }

    // ------------------------------------------------------------ QT-15 QT2213 reading aloud

    private void read(int page, String score) throws Exception {
        assertTrue(Host.tap(view(page, R.id.ivRecordBtn)));
        later(300);
        assertEquals(View.VISIBLE, view(page, R.id.rlComRecordingBg).getVisibility());
        System.setProperty("tai.score", score);
        assertTrue(Host.tap(view(page, R.id.rpbComRecordingProgress)));
        assertTrue(Host.await(() -> subResult(page) != -1));
        assertEquals(View.VISIBLE, view(page, R.id.rlRecordProgress).getVisibility());
    }

    @Test
    public void readingAloudScoresAboveFiftyRight() throws Exception {
        open("E1-2213-1", "E1-2213-2");
        assertEquals("I like cats", ((TextView) view(0, R.id.tvQtEvaContent)).getText().toString());
        assertEquals(View.VISIBLE, view(0, R.id.rlQt2213audio).getVisibility());
        int learned = kept("GET_UPLOADLEARN").size();
        read(0, "90");
        // The score is kept as learning with its times (no explicit nulls).
        assertTrue(Host.await(() -> kept("GET_UPLOADLEARN").size() == learned + 1));
        List<String> kept = kept("GET_UPLOADLEARN");
        JsonObject learning = JsonParser.parseString(kept.get(kept.size() - 1)).getAsJsonObject();
        assertEquals(90, learning.get("audioScore").getAsInt());
        assertTrue(learning.get("studyStartTime").getAsLong() > 0 && learning.get("studyEndTime").getAsLong() > 0);
        assertTrue(host.tap("ivContraLesNext"));
        // Page 2 has a phoneme but no word list; exactly 50 is not above fifty.
        read(1, "50");
        JsonArray answers = submit();
        assertEquals(1, answer(answers, 0).get("subResult").getAsInt());
        assertEquals(90, answer(answers, 0).get("score").getAsInt());
        assertEquals("I like cats", answer(answers, 0).get("evaluationTopicAnswer").getAsString());
        assertEquals(0, answer(answers, 1).get("subResult").getAsInt());
        assertEquals(50, answer(answers, 1).get("evaluationTopicScore").getAsInt());
    }

    // ------------------------------------------------------------ QT-16 QT2215 pictures to words

    private float[] item2215(int page, int row, int i, int child, ViewGroup bg) throws Exception {
        ViewGroup items = view(page, row);
        return centre(((ViewGroup) items.getChildAt(i)).getChildAt(child), bg);
    }

    @Test
    public void picturesToWordsAllPairsMustMatch() throws Exception {
        open("E1-2215-1", "E1-2215-2");
        for (int p = 0; p < 2; p++) {
            ViewGroup bg = view(p, R.id.rl2215MatchBg);
            int page = p;
            assertTrue(Host.await(() -> ((List<?>) get(page(page), "imgList")).size() == 4));
            // p 0: words red, blue; p 1: words blue, red. The red picture goes to word 1 on both pages.
            line(bg, item2215(p, R.id.ll2215MatchLeft, 0, 0, bg), item2215(p, R.id.ll2215MatchRigh, 1, 1, bg));
            assertEquals("one pair of two: unanswered", -1, subResult(p));
            line(bg, item2215(p, R.id.ll2215MatchLeft, 1, 0, bg), item2215(p, R.id.ll2215MatchRigh, 0, 1, bg));
            assertEquals(p, subResult(p));
            if (p == 0) host.tap("ivContraLesNext");
        }
        JsonArray answers = submit();
        assertEquals(0, answer(answers, 0).get("subResult").getAsInt());
        JsonObject right = answer(answers, 1);
        assertEquals(1, right.get("subResult").getAsInt());
        JsonArray pairs = right.getAsJsonArray("answerList");
        assertTrue(answer(pairs, 0).get("leftValue").getAsString().endsWith("red.png"));
        assertEquals("red", answer(pairs, 0).get("rightValue").getAsString());
        assertEquals("blue", answer(pairs, 1).get("rightValue").getAsString());
    }
}
