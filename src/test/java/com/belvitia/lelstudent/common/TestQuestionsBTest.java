package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * QT-17..20 and LP-28, the test question pages of a level-test part (pageType 0) against the stand-in
 * (data/api/testqb): QT2218 lines between texts, QT2221 read aloud, QT2222 word order, QT2226 words to pictures
 * (its slots are Eva2226RAdapter's rows). Each is answered wrong, then right, and the host posts the page's answer.
 */
@RunWith(Host.Runner.class)
public class TestQuestionsBTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        host.login("13800138000", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        host.drain();
    }

    /** The part session as PartPageActivity opens it: a "ContrallLessonData" part of type 1 with these questions. */
    private Activity open(String... questions) throws Exception {
        PartChild part = new PartChild();
        part.setEvaluatingId(2201L);
        part.setType(1);
        part.setVersion(1);
        List<QuestionInfo> list = new ArrayList<>();
        for (String q : questions) list.add(new QuestionInfo(q));
        part.setQuestionList(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContrallLessonActivity.class).putExtra("ContrallLessonData", part);
        host.current = Robolectric.buildActivity(ContrallLessonActivity.class, intent).setup().get();
        Host.settle();
        later(100);
        return host.current;
    }

    /** Submits the part; the unanswered prompt shows (and is confirmed) or not. Returns the posted data. */
    private String submit(boolean prompted) throws Exception {
        List<String> posted = Host.server().kept("UPLOADPART_EVALUAT");
        assertTrue(host.tap("tvContraLesSubmit"));
        assertEquals(prompted, host.tap("tvSubmitResultDalog"));
        Host.settle();
        List<String> now = Host.server().kept("UPLOADPART_EVALUAT");
        assertEquals(posted.size() + 1, now.size());
        String sent = now.get(now.size() - 1);
        assertTrue(sent, sent.contains("\"evaluatingId\":2201"));
        assertTrue(host.current.isFinishing());
        return sent;
    }

    /** The text has each of the patterns. */
    private static void has(String text, String... patterns) {
        for (String p : patterns) assertTrue(text, Pattern.compile(p).matcher(text).find());
    }

    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The shown text view with this text under the view. */
    private static TextView text(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    private static float[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[]{at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    private static MotionEvent touch(int action, float[] p) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, p[0], p[1], 0);
    }

    /** A finger on the view, moved to p (window coordinates, both on the screen) and lifted there. */
    private static void drag(View from, float[] p) {
        View screen = from.getRootView();
        float[] at = centre(from);
        assertTrue("on the screen", Math.max(at[0], p[0]) < screen.getWidth() && Math.max(at[1], p[1]) < screen.getHeight());
        from.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at));
        from.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, p));
        from.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, p));
        later(400);
    }

    /** QT2218: a line drawn from a left text to a right text on the page's drawing layer. */
    private static void line(Activity a, String left, String right) {
        ViewGroup bg = a.findViewById(R.id.rl2218MatchBg);
        View layer = bg.getChildAt(bg.getChildCount() - 1);
        int[] o = new int[2];
        bg.getLocationInWindow(o);
        float[] from = centre(text(bg, left)), to = centre(text(bg, right));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new float[]{from[0] - o[0], from[1] - o[1]}));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, new float[]{to[0] - o[0], to[1] - o[1]}));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, new float[]{to[0] - o[0], to[1] - o[1]}));
        later(50);
    }

    @Test
    public void linesFromLeftTextsToRightTextsAreMarkedByTheAnswerPairs() throws Exception {
        // Two of three lines: still unanswered (the prompt); all three with two crossed: wrong.
        Activity a = open("E2-18a");
        assertEquals("Match the animals with their sounds.", ((TextView) a.findViewById(R.id.tv2218MatchTitle)).getText().toString());
        line(a, "cat", "woof");
        line(a, "dog", "meow");
        assertTrue(host.tap("tvContraLesSubmit"));
        assertTrue("unanswered", host.tap("tvCancelDalog"));
        line(a, "cow", "moo");
        later(600);
        String sent = submit(false);
        has(sent, "\"subResult\":0", "\"leftValue\":\"cat\"[^}]*\"leftType\":\"text\"[^}]*\"rightValue\":\"woof\"");
        // The answer's pairs (cat-meow, dog-woof, cow-moo): right.
        a = open("E2-18a");
        line(a, "cat", "meow");
        line(a, "dog", "woof");
        line(a, "cow", "moo");
        sent = submit(false);
        assertTrue(sent, sent.contains("\"subResult\":1") && sent.contains("\"leftValue\":\"dog\""));
    }

    /** The oral scores uploaded so far (learning record type 2). */
    private static List<String> scores() throws Exception {
        List<String> out = new ArrayList<>();
        for (String k : Host.server().kept("GET_UPLOADLEARN")) if (k.contains("\"studyType\":2")) out.add(k);
        return out;
    }

    @Test
    public void readAloudIsScoredByTaiAndTheRingEndsTheRecording() throws Exception {
        int uploads = scores().size();
        System.setProperty("tai.score", "90");
        Activity a = open("E2-21a");
        assertEquals("I like apples", ((TextView) a.findViewById(R.id.ivQt2221ImgText)).getText().toString());
        // Recording shows the text (a phoneme without a word list reads the text); the ring stops it.
        assertTrue(host.tap("ivRecordBtn"));
        later(300);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlComRecordingBg).getVisibility());
        assertEquals("I like apples", ((TextView) a.findViewById(R.id.tvComRecordingContent)).getText().toString());
        assertTrue(host.tap("rpbComRecordingProgress"));
        later(300);
        Host.settle();
        assertEquals(View.GONE, a.findViewById(R.id.rlComRecordingBg).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlRecordProgress).getVisibility());
        // The oral score is uploaded with its learning times.
        List<String> learn = scores();
        assertEquals(uploads + 1, learn.size());
        has(learn.get(learn.size() - 1), "\"audioScore\":90", "\"studyStartTime\":\\d+", "\"studyEndTime\":\\d+");
        String sent = submit(false);
        assertTrue(sent, sent.contains("\"subResult\":1") && sent.contains("\"evaluationTopicScore\":90"));

        // 50 or less is wrong; the ring ends the recording after 1000 ms per word (3 words).
        System.setProperty("tai.score", "40");
        a = open("E2-21a");
        assertTrue(host.tap("ivRecordBtn"));
        later(2500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlComRecordingBg).getVisibility());
        later(1000);
        assertEquals(View.GONE, a.findViewById(R.id.rlComRecordingBg).getVisibility());
        sent = submit(false);
        assertTrue(sent, sent.contains("\"subResult\":0") && sent.contains("\"score\":40"));
        System.clearProperty("tai.score");
    }

    /** QT2222: a word chip dragged into the sentence zone, at p or (null) after the words there. */
    static void word(Activity a, String word, float[] p) {
        View zone = a.findViewById(R.id.rlQt2222sEndBg);
        int[] at = new int[2];
        zone.getLocationInWindow(at);
        drag(text(a.findViewById(R.id.rvBottomTextList), word), p != null ? p : new float[]{at[0] + zone.getWidth() - 2, at[1] + zone.getHeight() - 2});
    }

    @Test
    public void wordChipsMakeASentenceThatIsRightOnlyInTheCorrectOrder() throws Exception {
        // All the words in a wrong order: wrong (order counts).
        Activity a = open("E2-22a");
        word(a, "Tom", null);
        word(a, "I", null);
        word(a, "am", null);
        String sent = submit(false);
        assertTrue(sent, sent.contains("\"subResult\":0") && sent.contains("\"sentenceDraggedAnswer\":\"23,21,22\""));
        // Dropped on a word of the sentence, a chip goes before it: I Tom, then am on Tom: I am Tom, right.
        a = open("E2-22a");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvTopTextTip).getVisibility());
        word(a, "I", null);
        assertEquals(View.GONE, a.findViewById(R.id.tvTopTextTip).getVisibility());
        word(a, "Tom", null);
        word(a, "am", centre(text(a.findViewById(R.id.rvTopTextList), "Tom")));
        sent = submit(false);
        assertTrue(sent, sent.contains("\"subResult\":1") && sent.contains("\"sentenceDraggedAnswer\":\"21,22,23\""));
    }

    /** QT2226: the picture slot (Eva2226RAdapter row) of a sub-question. */
    private static View slot(Activity a, int index) {
        RecyclerView grid = a.findViewById(R.id.rvQt2226RightList);
        return grid.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.tvQt2226RItemText);
    }

    private static void toSlot(Activity a, String word, int index) {
        drag(text(a.findViewById(R.id.rvQt2226LeftList), word), centre(slot(a, index)));
    }

    @Test
    public void wordsDraggedOntoPictureSlotsAreMarkedBySlot() throws Exception {
        // Nothing placed: unanswered; the words swapped: wrong.
        Activity a = open("E2-26a");
        assertTrue(host.tap("tvContraLesSubmit"));
        assertTrue("unanswered", host.tap("tvCancelDalog"));
        toSlot(a, "sun", 1);
        toSlot(a, "moon", 0);
        later(600);
        String sent = submit(false);
        has(sent, "\"subResult\":0", "\"leftValueId\":\"2601\"[^}]*\"rightValue\":\"moon\"");
        // On page 2 of a session (the pager changes pages at once): a word moved from slot to a filled slot;
        // the emptied slot keeps its sub-question and the word it replaced is back in the list: right.
        a = open("E2-22a", "E2-26a");
        assertTrue(host.tap("ivContraLesNext"));
        later(100);
        toSlot(a, "sun", 1);
        toSlot(a, "moon", 0);
        drag(slot(a, 1), centre(slot(a, 0)));
        assertEquals("sun", ((TextView) slot(a, 0)).getText().toString());
        assertEquals("", ((TextView) slot(a, 1)).getText().toString());
        toSlot(a, "moon", 1);
        sent = submit(true);
        has(sent, "\"subResult\":1", "\"leftValueId\":\"2602\"[^}]*\"rightValue\":\"moon\"");
    }
}
