/*
 * Drives each practice module of book 520 end to end and checks what the learner sees and what is
 * sent to the error book. setUp puts a one-book shelf on the test server and gives every fake
 * media file a 300 ms duration with no preparation delay. module() walks login, shelf, unit list
 * and module tap to reach the LessonControllerActivity, and each test answers both pages through
 * the current page fragment, pressing next past the last page to submit. Results are read back
 * from the last SUBMIT_ERRORWORKDETAL body the server kept, and lines() turns drawn segments into
 * item indices so answers and the wrong-book pages compare as plain strings.
 */
package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.adapter.book.LessonIntoData;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.fragment.lessonfragment.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * QT-29..34 (book 520, stubs/server/data/api/pmatch): each practice set of book 520's unit opens
 * LessonControllerActivity; each page is answered right on page 1 and wrong on page 2 (fill-in, lines, choice,
 * recording), and the set's results go to the error book. Rules: an unfinished line page blocks the submit, a
 * QT1030 clearance score lifts a low score, the wrong book's review shows "my answer" and "correct answer".
 */
@RunWith(Host.Runner.class)
public class PracticeMatchFillTest {
    /**
     * JUnit builds a new instance of this class for every test, so each test starts with its own
     * Host and its own login and launch state.
     */
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        // The account's shelf holds only book 520, which is why module() can click shelf position
        // 0; tearDown removes this replacement again by passing null.
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":520,\"apiUrl\":0,\"themType\":1,\"bookName\":\"Match Book\"}]}}");
        // Each media file reports a 300 ms duration and a zero preparation delay, so audio pages
        // can prepare and start players without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // The look-and-say page records audio and the lessons use storage, so the permissions are
        // granted before any activity asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        Host.server().replace("bookshelf", null);
        // System properties are shared by the whole JVM; the recording test sets tai.score, and
        // clearing it here keeps that score from reaching later tests.
        System.clearProperty("tai.score");
    }

    // ------------------------------------------------------------ helpers

    /** Book 520 from the home shelf, then its unit's practice module at position: the lesson it opens. */
    private LessonControllerActivity module(int position) throws Exception {
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        host.drain();
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        // Host.field reads private fields by reflection; page 0 of the main fragment's viewList is
        // the shelf, whose adapter holds the MyBook rows.
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        host.drain();
        // The shelf's click listener is called directly with a null view instead of tapping a row,
        // opening the only book on the shelf.
        shelf.getOnItemClickListener().onItemClick(shelf, null, 0);
        Host.settle();
        // follow() gives back the activity that the click just started, here the book's home
        // screen.
        Activity home = host.follow();
        Host.settle();
        RecyclerView units = home.findViewById(R.id.rvNewBookFunList);
        // A RecyclerView has no view holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition(0) would return null.
        units.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        units.layout(0, 0, 1080, 1920);
        // Row 0 is the book's unit; its nested rvNewBookFunItem list holds the practice modules
        // that the tests open by position 0 to 5.
        View row = units.findViewHolderForAdapterPosition(0).itemView;
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) ((RecyclerView) row.findViewById(R.id.rvNewBookFunItem)).getAdapter();
        host.drain();
        // A bare View stands in as the clicked item view; position picks the practice set.
        modules.getOnItemClickListener().onItemClick(modules, new View(home), position);
        Host.settle();
        Activity lesson = host.follow();
        // The assertion message prints whatever activity opened instead, so a wrong screen shows
        // up by name.
        assertTrue(String.valueOf(lesson), lesson instanceof LessonControllerActivity);
        Host.settle();
        return (LessonControllerActivity) lesson;
    }

    /** The wrong book's review of one question (as WrongListActivity opens a row: intoTyple 1, error mode). */
    private static LessonControllerActivity review(String number, String wrongAnswer) throws Exception {
        // The path is relative to the working directory, and {server} is replaced with the live
        // server URL so media URLs in the question match url().
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/data/api/pmatch/questions.json")), "UTF-8");
        // The question is looked up by its number; an unknown number yields a null element, Gson
        // then returns null, and setWrongAnswer throws.
        JsonElement json = JsonParser.parseString(text.replace("{server}", Host.server().url())).getAsJsonObject().get(number);
        Question question = new Gson().fromJson(json, Question.class);
        // wrongAnswer is the learner's stored answer, the one the page draws first; it uses the
        // same format that sent() reads from submissions.
        question.setWrongAnswer(wrongAnswer);
        LessonIntoData data = new LessonIntoData();
        data.setIntoTyple(1);
        data.setQuestion(question);
        data.setError(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonControllerActivity.class).putExtra("LESSONCONTROLLERDATA", data);
        // setup() runs the activity through create, start and resume before the main looper is
        // idled.
        LessonControllerActivity a = Robolectric.buildActivity(LessonControllerActivity.class, intent).setup().get();
        Host.idle();
        return a;
    }

    private static BaseFragment page(Activity lesson) throws Exception {
        List<BaseFragment> fragments = field(lesson, "fragmentList");
        // The fragment is picked by the ViewPager's current item, so after ivNext the tests call
        // page() again to get the new page.
        return fragments.get(((ViewPager) lesson.findViewById(R.id.fragment_container)).getCurrentItem());
    }

    private static void tap(Activity a, int id) {
        // The assertion fails when Host.tap reports that nothing handled the click; idling
        // afterwards runs what the click posted.
        assertTrue(Host.tap(a.findViewById(id)));
        Host.idle();
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now with no meta state; recycle returns the event to
        // the MotionEvent pool after dispatch.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Draws a line on a line-matching page from left item l to right item r (boxes: lefts, then rights). */
    private static void link(BaseFragment f, int l, int r) throws Exception {
        List<float[]> boxes = field(f, "imgList");
        assertFalse("the page measured its items", boxes.isEmpty());
        // Boxes hold all left items, then all right items, so right item r sits at size/2 + r;
        // with two items per side, link(f, 1, 0) joins boxes 1 and 2.
        float[] a = boxes.get(l), b = boxes.get(boxes.size() / 2 + r);
        View draw = field(f, "view");
        // Each box is read as left, right, top, bottom; both boxes must lie inside the line layer,
        // or the touches below would land outside it.
        for (float[] box : new float[][]{a, b}) assertTrue("the line layer lies over the items", 0 <= box[0] && box[0] < box[1]
                && box[1] <= draw.getWidth() && 0 <= box[2] && box[2] < box[3] && box[3] <= draw.getHeight());
        // The gesture goes down at the left item's centre, moves to the right item's centre and
        // lifts there, with a single move step.
        touch(draw, MotionEvent.ACTION_DOWN, (a[0] + a[1]) / 2, (a[2] + a[3]) / 2);
        touch(draw, MotionEvent.ACTION_MOVE, (b[0] + b[1]) / 2, (b[2] + b[3]) / 2);
        touch(draw, MotionEvent.ACTION_UP, (b[0] + b[1]) / 2, (b[2] + b[3]) / 2);
        Host.idle();
    }

    /** The lines a line-matching page draws, as "left-right" item indices. */
    private static String lines(BaseFragment f) throws Exception {
        // list holds drawn segments as x1, y1, x2, y2; dianList holds the item dots, left dots
        // first, then right dots.
        List<float[]> lines = field(f, "list"), dots = field(f, "dianList");
        List<String> out = new ArrayList<>();
        for (float[] line : lines) {
            int from = -1, to = -1;
            for (int i = 0; i < dots.size(); i++) {
                // Ends are matched by exact float equality, so a segment end must be a dot's own
                // coordinates; an end that matches no dot stays -1.
                if (dots.get(i)[0] == line[0] && dots.get(i)[1] == line[1]) from = i;
                // Right dots are numbered from zero by subtracting half the dot count: with four
                // dots, a line ending on dot 3 becomes right item 1.
                if (dots.get(i)[0] == line[2] && dots.get(i)[1] == line[3]) to = i - dots.size() / 2;
            }
            out.add(from + "-" + to);
        }
        // Sorting makes the result independent of drawing order, so drawing 1-0 before 0-1 still
        // gives "0-1,1-0".
        java.util.Collections.sort(out);
        return String.join(",", out);
    }

    /** The set sent to the error book last: question number -> "subResult wrongAnswer". */
    private static Map<String, String> sent() throws Exception {
        // Only the newest upload counts; if nothing was kept, get(-1) throws instead of returning
        // an empty map.
        List<String> kept = Host.server().kept("SUBMIT_ERRORWORKDETAL");
        JsonObject last = JsonParser.parseString(kept.get(kept.size() - 1)).getAsJsonObject();
        // A TreeMap orders entries by question number, which keeps toString stable for the
        // exact-string assertions in the tests.
        Map<String, String> out = new TreeMap<>();
        for (JsonElement e : last.getAsJsonArray("questionBankSelectVoList")) {
            JsonObject o = e.getAsJsonObject();
            // In these tests subResult is 1 for right and 0 for wrong, and a right answer is sent
            // with wrongAnswer "-1".
            out.put(o.get("questionNum").getAsString(), o.get("subResult").getAsInt() + " " + o.get("wrongAnswer").getAsString());
        }
        return out;
    }

    private static String url(String file) throws Exception {
        // Media files are named by appending to the server URL, the same URLs the question data
        // carries once {server} is replaced.
        return Host.server().url() + "files/pmatch/" + file;
    }

    // ------------------------------------------------------------ QT-29 .. QT-34

    @Test
    public void fillInBlanksRightThenWrong() throws Exception {
        LessonControllerActivity lesson = module(0);
        // The counter shows two pages: page 1 is answered right and page 2 wrong.
        assertEquals("1/2", ((TextView) field(lesson, "tvPageShow")).getText().toString());
        assertEquals("Fill in the blanks", ((TextView) field(lesson, "ctHWTitle")).getText().toString());
        BaseFragment f = page(lesson);
        assertEquals("green / blue", ((TextView) f.getView().findViewById(R.id.tvQTFBMainTextshow)).getText().toString());
        List<EditText> blanks = field(f.getView().findViewById(R.id.fbvContent), "blanks");
        assertEquals(2, blanks.size());
        blanks.get(0).setText("Blue ");
        // With one blank still empty the page stays unanswered at -1.
        assertEquals(-1, f.detail.getSubResult());
        blanks.get(1).setText("green");
        // Both blanks filled makes the answer right even though "Blue " has a capital and a
        // trailing space.
        assertEquals(1, f.detail.getSubResult());
        tap(lesson, R.id.ivNext);
        f = page(lesson);
        blanks = field(f.getView().findViewById(R.id.fbvContent), "blanks");
        blanks.get(0).setText("an");
        assertEquals(0, f.detail.getSubResult());
        // Next on the last page submits the set; settle lets the upload reach the server before
        // sent() reads it.
        tap(lesson, R.id.ivNext);
        Host.settle();
        // A wrong fill-in answer is still sent with wrongAnswer "-1".
        assertEquals("{P2-1012a=1 -1, P2-1012b=0 -1}", sent().toString());
    }

    @Test
    public void listenAndMatchWordsRightPicturesWrongPlaysEachLeftItemsAudio() throws Exception {
        LessonControllerActivity lesson = module(1);
        BaseFragment f = page(lesson);
        // QT1021: the left picture's button plays its own audio (answerAudioList), not the picture.
        View left0 = ((ViewGroup) field(f, "llMatchLeft")).getChildAt(0);
        // A touch down alone starts playback on the picture's button, with no up event needed.
        touch(left0.findViewById(R.id.ivPlayContent), MotionEvent.ACTION_DOWN, 0, 0);
        MediaPlayer player = field(f, "mediaPlayer");
        assertEquals(DataSource.toDataSource(url("cat.mp3")), shadowOf(player).getDataSource());
        assertEquals("dog", ((TextView) ((ViewGroup) field(f, "llMatchRight")).getChildAt(0).findViewById(R.id.ivContent)).getText().toString());
        link(f, 0, 1);
        assertEquals(-1, f.detail.getSubResult()); // one left item still free
        link(f, 1, 0);
        assertEquals(1, f.detail.getSubResult());
        // Left 0 joins right 1 and left 1 joins right 0, the order that link drew them in.
        assertEquals("0-1,1-0", lines(f));
        tap(lesson, R.id.ivNext);
        f = page(lesson);
        link(f, 0, 0);
        link(f, 1, 1);
        assertEquals(0, f.detail.getSubResult());
        tap(lesson, R.id.ivNext);
        Host.settle();
        String cat = url("cat.png"), dog = url("dog.png");
        // Page 2 is P2-1020; its wrong lines are sent as four picture URLs in the order cat, dog,
        // dog, cat.
        assertEquals("0 " + cat + "," + dog + "," + dog + "," + cat, sent().get("P2-1020"));
        assertEquals("1 -1", sent().get("P2-1021"));
    }

    @Test
    public void lookListenAndChooseRightThenWrong() throws Exception {
        LessonControllerActivity lesson = module(2);
        BaseFragment f = page(lesson);
        assertEquals("What is it?", ((TextView) f.getView().findViewById(R.id.tvQTTopSQuestionText)).getText().toString());
        assertEquals("cat", ((TextView) f.getView().findViewById(R.id.tvQtTextB)).getText().toString());
        // This question's option D row is hidden.
        assertEquals(View.GONE, f.getView().findViewById(R.id.llQtTextD).getVisibility());
        assertTrue(Host.tap(f.getView().findViewById(R.id.tvQtTextB)));
        assertEquals(1, f.detail.getSubResult());
        tap(lesson, R.id.ivNext);
        f = page(lesson);
        assertTrue(Host.tap(f.getView().findViewById(R.id.tvQtTextB)));
        assertEquals(0, f.detail.getSubResult());
        tap(lesson, R.id.ivNext);
        Host.settle();
        // A wrong choice is sent with the chosen letter, here B.
        assertEquals("{P2-1023a=1 -1, P2-1023b=0 B}", sent().toString());
    }

    @Test
    public void matchPicturesAnUnfinishedPageBlocksTheSubmit() throws Exception {
        LessonControllerActivity lesson = module(3);
        BaseFragment f = page(lesson);
        link(f, 0, 1);
        // With only one of two lines drawn, page 1 stays unanswered.
        assertEquals(-1, f.detail.getSubResult());
        tap(lesson, R.id.ivNext);
        BaseFragment second = page(lesson);
        link(second, 0, 1);
        link(second, 1, 0);
        assertEquals(0, second.detail.getSubResult());
        // Submitting with page 1 unfinished: the prompt names it and takes the learner back.
        tap(lesson, R.id.ivNext);
        // No upload for this set has been made while page 1 is unfinished.
        assertTrue(Host.server().kept("SUBMIT_ERRORWORKDETAL").stream().noneMatch(s -> s.contains("P2-1026")));
        // The dialog's tvMidDalog button leads back to page 1, as the page counter then shows.
        assertTrue(host.tap("tvMidDalog"));
        assertEquals("1/2", ((TextView) field(lesson, "tvPageShow")).getText().toString());
        // f still refers to the page-1 fragment from before, so its second line can be drawn
        // without calling page() again.
        link(f, 1, 0);
        assertEquals(1, f.detail.getSubResult());
        // The first next moves to page 2 and the second submits the set.
        tap(lesson, R.id.ivNext);
        tap(lesson, R.id.ivNext);
        Host.settle();
        String sky = url("sky.png"), cat = url("cat.png");
        assertEquals("{P2-1026a=1 -1, P2-1026b=0 " + sky + "," + cat + "," + cat + "," + sky + "}", sent().toString());
    }

    @Test
    public void matchPicturesOrWordsToWordsRightThenWrong() throws Exception {
        LessonControllerActivity lesson = module(4);
        BaseFragment f = page(lesson);
        link(f, 0, 1);
        link(f, 1, 0);
        assertEquals(1, f.detail.getSubResult());
        tap(lesson, R.id.ivNext);
        f = page(lesson);
        // Left texts (type "text") as boxes of their own.
        View box = ((ViewGroup) ((ViewGroup) field(f, "llMatchLeft")).getChildAt(0)).getChildAt(0);
        assertEquals("sky", ((TextView) box).getText().toString());
        link(f, 0, 0);
        link(f, 1, 1);
        assertEquals(0, f.detail.getSubResult());
        tap(lesson, R.id.ivNext);
        Host.settle();
        // Wrong text answers are sent as the words themselves rather than URLs.
        assertEquals("{P2-1027a=1 -1, P2-1027b=0 sky,grass,green,blue}", sent().toString());
    }

    @Test
    public void lookAndSayScoresTheRecordingAndAClearanceScoreLiftsALowOne() throws Exception {
        // Every recording in this test scores 0.
        System.setProperty("tai.score", "0");
        LessonControllerActivity lesson = module(5);
        BaseFragment f = page(lesson);
        // The first question has no voiceQuestion (no word list, no clearance score): 0 is wrong.
        assertEquals("What colour is the sky?", ((TextView) f.getView().findViewById(R.id.tvContent)).getText().toString());
        record(f);
        assertEquals("0", ((TextView) f.getView().findViewById(R.id.tvWordCardResultScore)).getText().toString());
        assertEquals(0, f.detail.getSubResult());
        tap(lesson, R.id.ivNext);
        // The second has clearance score 60: the same 0 is shown as 60 and counts as right.
        f = page(lesson);
        record(f);
        assertEquals("60", ((TextView) f.getView().findViewById(R.id.tvWordCardResultScore)).getText().toString());
        assertEquals(1, f.detail.getSubResult());
        // The stored score is raised to 60 as well, not only the number on screen.
        assertEquals(60, f.detail.getScore());
        tap(lesson, R.id.ivNext);
        Host.settle();
        assertEquals("{P2-1030a=0 -1, P2-1030b=1 -1}", sent().toString());
    }

    /** Records (the TAI stand-in's score is the tai.score setting) and stops. */
    private static void record(BaseFragment f) throws Exception {
        assertTrue(Host.tap(f.getView().findViewById(R.id.ivRecord)));
        Host.idle();
        // The recording layer must show while recording, before the stop button is tapped.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.rlWordCardRecordBg).getVisibility());
        assertTrue(Host.tap(f.getView().findViewById(R.id.ivWordCardStopRecord)));
        Host.idle();
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.rlWordCardResultBg).getVisibility());
        MediaPlayer sound = field(f, "mediaPlayerAsset"); // the result sound from the assets
        // The result sound, a separate player from the question audio, must have started after the
        // score appears.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());
    }

    // ------------------------------------------------------------ review (wrong book)

    @Test
    public void reviewShowsMyEarlierAnswerThenTheCorrectOne() throws Exception {
        String cat = url("cat.png"), dog = url("dog.png");
        // Each case gives the question number, the stored wrong answer, the lines expected for the
        // learner's answer and the lines expected for the correct answer.
        String[][] cases = {
                {"P2-1021", cat + "," + dog + ",dog,cat", "0-0,1-1", "0-1,1-0"},
                {"P2-1026a", cat + "," + dog + "," + dog + "," + cat, "0-0,1-1", "0-1,1-0"},
                {"P2-1027b", "sky,grass,green,blue", "0-0,1-1", "0-1,1-0"}};
        for (String[] c : cases) {
            LessonControllerActivity a = review(c[0], c[1]);
            BaseFragment f = page(a);
            assertEquals(c[0], c[2], lines(f));
            // Next redraws the same fragment with the correct lines, which is why f is reused
            // rather than fetched again.
            tap(a, R.id.ivNext); // correct answer
            assertEquals(c[0], c[3], lines(f));
            tap(a, R.id.ivPrevious); // my answer
            assertEquals(c[0], c[2], lines(f));
        }
        // For the choice question the stored answer A is selected first; next selects the correct
        // B and clears A, and previous brings back A.
        LessonControllerActivity a = review("P2-1023a", "A");
        View page = page(a).getView();
        assertTrue(page.findViewById(R.id.tvQtTextA).isSelected());
        tap(a, R.id.ivNext);
        assertTrue(page.findViewById(R.id.tvQtTextB).isSelected());
        assertFalse(page.findViewById(R.id.tvQtTextA).isSelected());
        tap(a, R.id.ivPrevious);
        assertTrue(page.findViewById(R.id.tvQtTextA).isSelected());
    }
}
