package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.adapter.book.LessonIntoData;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.fragment.lessonfragment.BaseFragment;
import com.belvitia.lelstudent.view.lesson.DragImgLeft;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * QT-35..40 (book 530): the practice pages QT1033, QT1034, QT1037, QT1042, QT1043 and QT1044 in
 * LessonControllerActivity, each opened from its one-question practice set on the book's home, answered wrong and
 * right by tap, drag or line and submitted to the error book; the error-review mode restores the earlier wrong answer
 * and shows "my answer" and "correct answer".
 */
@RunWith(Host.Runner.class)
public class PracticeDragTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":530,\"apiUrl\":0,\"themType\":1,\"bookName\":\"Drag Book\"}]}}");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        host.drain();
    }

    @After
    public void tearDown() throws Exception {
        Host.server().replace("bookshelf", null);
    }

    // ------------------------------------------------------------ helpers

    /** Lays the view out at the screen's size (the window's), where a finger reaches what is shown. */
    private static View layout(View v) {
        android.util.DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        v.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, screen.widthPixels, screen.heightPixels);
        return v;
    }

    /** Book 530 from the home shelf, then the module at position of its first unit: the practice page it opens. */
    private LessonControllerActivity module(int position) throws Exception {
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        host.drain();
        shelf.getOnItemClickListener().onItemClick(shelf, null, 0);
        Host.settle();
        Activity home = host.follow();
        Host.settle();
        RecyclerView units = home.findViewById(R.id.rvNewBookFunList);
        layout(units);
        View row = units.findViewHolderForAdapterPosition(0).itemView;
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) ((RecyclerView) row.findViewById(R.id.rvNewBookFunItem)).getAdapter();
        host.drain();
        modules.getOnItemClickListener().onItemClick(modules, new View(home), position);
        Host.settle();
        Activity lesson = host.follow();
        assertTrue(String.valueOf(lesson), lesson instanceof LessonControllerActivity);
        Host.settle();
        frame(lesson);
        return (LessonControllerActivity) lesson;
    }

    /** The wrong-question book's row tapped: the question with the learner's earlier answer, in error-review mode. */
    private LessonControllerActivity review(String number, String wrongAnswer) throws Exception {
        String all = new String(Files.readAllBytes(Paths.get("stubs/server/data/api/pdrag/questions.json")), "UTF-8");
        Question question = new Gson().fromJson(JsonParser.parseString(all.replace("{server}", Host.server().url()))
                .getAsJsonObject().get(number), Question.class);
        question.setWrongAnswer(wrongAnswer.replace("{server}", Host.server().url()));
        LessonIntoData data = new LessonIntoData();
        data.setIntoTyple(1);
        data.setQuestion(question);
        data.setError(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonControllerActivity.class).putExtra("LESSONCONTROLLERDATA", data);
        Activity a = Robolectric.buildActivity(LessonControllerActivity.class, intent).setup().get();
        Host.settle();
        frame(a);
        return (LessonControllerActivity) a;
    }

    /** Lays the screen out and lets a frame be drawn. */
    private static void frame(Activity a) {
        layout(a.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static BaseFragment page(Activity a) throws Exception {
        List<BaseFragment> fragments = field(a, "fragmentList");
        return fragments.get(0);
    }

    private static void tap(Activity a, int id) {
        assertTrue(Host.tap(a.findViewById(id)));
        Host.idle();
    }

    /** Taps next (submit on a one-question set); the answers the error book got, or null when nothing was sent. */
    private static String submit(Activity a) throws Exception {
        int before = Host.server().kept("SUBMIT_ERRORWORKDETAL").size();
        tap(a, R.id.ivNext);
        Host.settle();
        List<String> sent = Host.server().kept("SUBMIT_ERRORWORKDETAL");
        return sent.size() == before ? null : sent.get(sent.size() - 1);
    }

    private static String sent(String number, int subResult, String wrongAnswer) {
        return "{\"questionNum\":\"" + number + "\",\"subResult\":" + subResult + ",\"wrongAnswer\":\"" + wrongAnswer + "\"}";
    }

    private static DataSource playing(Fragment page) throws Exception {
        MediaPlayer player = field(page, "mediaPlayer");
        return shadowOf(player).getDataSource();
    }

    private static DataSource file(String name) throws Exception {
        return DataSource.toDataSource(Host.server().url() + "files/pdrag/" + name);
    }

    /** The cells of a grid of pictures, as its adapter shows them. */
    private static List<View> cells(AdapterView<?> grid) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) out.add(grid.getAdapter().getView(i, null, grid));
        return out;
    }

    /** The cell of the grid whose picture has this mark (or image, when the mark is null). */
    private static View cell(AdapterView<?> grid, String mark, String image) throws Exception {
        Adapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            DragImgLeft item = (DragImgLeft) adapter.getItem(i);
            if (mark != null ? mark.equals(item.getMark()) : item.getImage().endsWith(image)) return adapter.getView(i, null, grid);
        }
        throw new AssertionError("no cell " + mark + " " + image);
    }

    /** Some of the view is on the screen, where a finger can reach it. */
    private static boolean shown(View v) {
        return v.getGlobalVisibleRect(new Rect());
    }

    private static List<View> children(ViewGroup group, int id) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(group.getChildAt(i).findViewById(id));
        return out;
    }

    private static DragEvent event(int action, float x, float y, ClipData clip) {
        return DragEvent.obtain(action, x, y, 0, 0, 0, null, clip.getDescription(), action == DragEvent.ACTION_DROP ? clip : null, null, null, false);
    }

    /**
     * Drags the picture onto the target as Android does: the touch starts the page's drag, every target hears its
     * start and its end, the target under the finger the drop.
     */
    private static void drag(Fragment page, View picture, View onto, List<View> targets) throws Exception {
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ClipData clip = field(page, "data");
        for (View t : targets) t.dispatchDragEvent(event(DragEvent.ACTION_DRAG_STARTED, 0, 0, clip));
        onto.dispatchDragEvent(event(DragEvent.ACTION_DROP, 20, 20, clip));
        for (View t : targets) t.dispatchDragEvent(event(DragEvent.ACTION_DRAG_ENDED, 0, 0, clip));
        Host.idle();
    }

    /** Draws a line with the finger from one box's middle to another's ({left, right, top, bottom} in the canvas). */
    private static void line(View canvas, float[] from, float[] to) {
        for (float[] box : new float[][]{from, to}) assertTrue("the canvas lies over the boxes", 0 <= box[0] && box[0] < box[1]
                && box[1] <= canvas.getWidth() && 0 <= box[2] && box[2] < box[3] && box[3] <= canvas.getHeight());
        float x0 = (from[0] + from[1]) / 2, y0 = (from[2] + from[3]) / 2, x1 = (to[0] + to[1]) / 2, y1 = (to[2] + to[3]) / 2;
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
        Host.idle();
    }

    // ------------------------------------------------------------ QT-35 QT1033

    @Test
    public void qt1033TextOptionsOnPicturesAreMarkedByTheTap() throws Exception {
        LessonControllerActivity a = module(0);
        BaseFragment page = page(a);
        assertEquals("Which one says meow?", ((android.widget.TextView) a.findViewById(R.id.tvQTTopLQuestionText)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tvQTBottomImgTextD).getVisibility());
        // Wrong: the letter is the wrong answer; then right.
        tap(a, R.id.tvQTBottomImgTextA);
        assertEquals(0, page.detail.getSubResult());
        assertEquals("A", page.detail.getWrongAnswer());
        tap(a, R.id.tvQTBottomImgTextB);
        assertEquals(1, page.detail.getSubResult());
        assertTrue(a.findViewById(R.id.tvQTBottomImgTextB).isSelected());
        String sent = submit(a);
        assertTrue(sent, sent.contains(sent("P3-1033", 1, "A")));
    }

    // ------------------------------------------------------------ QT-36 QT1034

    @Test
    public void qt1034PicturesDraggedIntoTheirHeadingsSlotsCountOnlyWhenAllArePlaced() throws Exception {
        LessonControllerActivity a = module(1);
        BaseFragment page = page(a);
        View root = layout(page.getView());
        RecyclerView columns = root.findViewById(R.id.rlFirstLeval);
        assertEquals(2, columns.getChildCount());
        List<View> pets = children(columns.getChildAt(0).findViewById(R.id.rlSecondRightItem), R.id.ivCorrectImg);
        List<View> sky = children(columns.getChildAt(1).findViewById(R.id.rlSecondRightItem), R.id.ivCorrectImg);
        List<View> slots = new ArrayList<>(pets);
        slots.addAll(sky);
        assertEquals(3, slots.size());
        assertNotNull("an empty slot shows where to drop", slots.get(0).getBackground());
        AdapterView<?> grid = root.findViewById(R.id.gvDragList);
        // Unanswered: submitting asks to go back to the page.
        assertNull(submit(a));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The sun into a pets slot: refused, the picture comes back; nothing is recorded.
        View sun = cell(grid, "sky", null);
        drag(page, sun, pets.get(0), slots);
        assertEquals(View.VISIBLE, sun.getVisibility());
        assertEquals(-1, page.detail.getSubResult());
        // The sun into the sky slot: placed (the picture leaves the grid); not all placed yet: 0.
        drag(page, sun, sky.get(0), slots);
        assertEquals(View.INVISIBLE, sun.getVisibility());
        assertEquals(0, page.detail.getSubResult());
        List<View> animals = new ArrayList<>();
        for (View c : cells(grid)) if (c != sun) animals.add(c);
        drag(page, animals.get(0), pets.get(0), slots);
        drag(page, animals.get(1), pets.get(1), slots);
        assertEquals(1, page.detail.getSubResult());
        String sent = submit(a);
        assertTrue(sent, sent.contains(sent("P3-1034", 1, "-1")));
    }

    // ------------------------------------------------------------ QT-37 QT1037

    @Test
    public void qt1037AlternativeOnItsCardFillsItAndPlaysTheSubQuestionAudio() throws Exception {
        LessonControllerActivity a = module(2);
        BaseFragment page = page(a);
        View root = layout(page.getView());
        assertEquals(View.GONE, root.findViewById(R.id.ivShowMediaLisenter).getVisibility()); // no question audio
        List<View> cards = children(root.findViewById(R.id.rvleftList), R.id.ivDragMaxItem);
        assertEquals(2, cards.size());
        AdapterView<?> grid = root.findViewById(R.id.gvDragList);
        assertTrue(shown(grid) && shown(cards.get(0)) && shown(cards.get(1)));
        // The star is the cat card's wrong half: refused, nothing recorded.
        View star = cell(grid, null, "star.png");
        drag(page, star, cards.get(0), cards);
        assertEquals(View.VISIBLE, star.getVisibility());
        assertEquals(-1, page.detail.getSubResult());
        // The sun on the cat card: right; the card plays its own audio (the page has none).
        View sun = cell(grid, null, "sun.png");
        drag(page, sun, cards.get(0), cards);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(View.INVISIBLE, sun.getVisibility());
        assertEquals(file("one.mp3"), playing(page));
        assertEquals(0, page.detail.getSubResult());
        drag(page, star, cards.get(1), cards);
        assertEquals(1, page.detail.getSubResult());
        String sent = submit(a);
        assertTrue(sent, sent.contains(sent("P3-1037", 1, "-1")));
    }

    // ------------------------------------------------------------ QT-38 QT1042

    @Test
    public void qt1042LinesFromPicturesWithTheirOwnAudioAreRightOnlyWhenAllMatch() throws Exception {
        LessonControllerActivity a = module(3);
        BaseFragment page = page(a);
        List<float[]> boxes = field(page, "imgList"); // left pictures, then right pictures
        assertEquals(4, boxes.size());
        View canvas = field(page, "view");
        // Each left picture's audio button plays that picture's audio.
        ViewGroup left = page.getView().findViewById(R.id.llMatchLeft);
        left.getChildAt(1).findViewById(R.id.ivShowMediaLisenter)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Host.idle();
        assertEquals(file("q.mp3"), playing(page));
        // cat - sun: one line of two is unanswered; dog - star too: wrong, with the pairs as the wrong answer.
        line(canvas, boxes.get(0), boxes.get(2));
        assertEquals(-1, page.detail.getSubResult());
        line(canvas, boxes.get(1), boxes.get(3));
        assertEquals(0, page.detail.getSubResult());
        String files = Host.server().url() + "files/pdrag/";
        String wrong = files + "cat.png," + files + "dog.png," + files + "sun.png," + files + "star.png";
        assertEquals(wrong, page.detail.getWrongAnswer());
        // Redrawn: cat - star, dog - sun.
        line(canvas, boxes.get(0), boxes.get(3));
        line(canvas, boxes.get(1), boxes.get(2));
        assertEquals(1, page.detail.getSubResult());
        String sent = submit(a);
        assertTrue(sent, sent.contains(sent("P3-1042", 1, wrong)));
    }

    // ------------------------------------------------------------ QT-39 QT1043

    @Test
    public void qt1043CopiesDroppedOnTheMatchingBlurredTarget() throws Exception {
        LessonControllerActivity a = module(4);
        BaseFragment page = page(a);
        View root = page.getView();
        List<View> targets = cells(root.findViewById(R.id.gvDragleftList));
        AdapterView<?> grid = root.findViewById(R.id.gvDragList);
        assertTrue(shown(grid) && shown(root.findViewById(R.id.gvDragleftList)));
        View dog = cell(grid, "1", null);
        // The dog on the cat's target: nothing happens, the copy comes back.
        drag(page, dog, targets.get(0), targets);
        assertEquals(View.VISIBLE, dog.getVisibility());
        assertEquals(View.VISIBLE, targets.get(0).getVisibility());
        assertEquals(-1, page.detail.getSubResult());
        drag(page, dog, targets.get(1), targets);
        assertEquals(View.INVISIBLE, dog.getVisibility());
        assertEquals(View.INVISIBLE, targets.get(1).getVisibility());
        assertEquals(0, page.detail.getSubResult());
        drag(page, cell(grid, "0", null), targets.get(0), targets);
        assertEquals(1, page.detail.getSubResult());
        String sent = submit(a);
        assertTrue(sent, sent.contains(sent("P3-1043", 1, "-1")));
    }

    // ------------------------------------------------------------ QT-40 QT1044

    @Test
    public void qt1044TextOptionsWithCAndDLabelsAndTheBoundAudioRing() throws Exception {
        LessonControllerActivity a = module(5);
        BaseFragment page = page(a);
        // The ring's id keeps its given value.
        assertEquals(2131232943, R.id.rpb_audio);
        assertEquals(R.id.rpb_audio, ((View) field(page, "rpb_audio")).getId());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvQtRightTextBgCIndex).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvQtRightTextBgDIndex).getVisibility());
        assertEquals("sun", ((android.widget.TextView) a.findViewById(R.id.tvQtRightTextBgD)).getText().toString());
        tap(a, R.id.tvQtRightTextBgC);
        assertEquals(0, page.detail.getSubResult());
        tap(a, R.id.tvQtRightTextBgD);
        assertEquals(1, page.detail.getSubResult());
        String sent = submit(a);
        assertTrue(sent, sent.contains(sent("P3-1044", 1, "C")));
    }

    // ------------------------------------------------------------ review mode

    @Test
    public void reviewRestoresTheWrongAnswerThenShowsMineAndTheCorrectOne() throws Exception {
        // Choice pages: the earlier letter is marked (wrong), the buttons swap it with the right one.
        for (String[] c : new String[][]{{"P3-1033", "A", "B"}, {"P3-1044", "C", "D"}}) {
            LessonControllerActivity a = review(c[0], c[1]);
            BaseFragment page = page(a);
            String prefix = c[0].equals("P3-1033") ? "tvQTBottomImgText" : "tvQtRightTextBg";
            View mine = page.getView().findViewById(id(prefix + c[1])), right = page.getView().findViewById(id(prefix + c[2]));
            assertEquals(0, page.detail.getSubResult());
            assertTrue(mine.isSelected());
            tap(a, R.id.ivNext); // correct answer
            assertTrue(right.isSelected());
            assertFalse(mine.isSelected());
            tap(a, R.id.ivPrevious); // my answer
            assertTrue(mine.isSelected());
            assertFalse(right.isSelected());
            a.finish();
        }
        // Lines: the earlier pairs (cat - sun, dog - star) are drawn, then the correct ones.
        LessonControllerActivity a = review("P3-1042", "{server}files/pdrag/cat.png,{server}files/pdrag/dog.png,"
                + "{server}files/pdrag/sun.png,{server}files/pdrag/star.png");
        BaseFragment page = page(a);
        List<float[]> dots = field(page, "dianList"); // left dots, then right dots
        List<float[]> lines = field(page, "list");
        assertEquals(2, lines.size());
        assertEquals(dots.get(2)[0], lines.get(0)[2], 0f);
        tap(a, R.id.ivNext);
        assertEquals(dots.get(3)[0], lines.get(0)[2], 0f);
        assertEquals(dots.get(2)[0], lines.get(1)[2], 0f);
        tap(a, R.id.ivPrevious);
        assertEquals(dots.get(2)[0], lines.get(0)[2], 0f);
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }
}
