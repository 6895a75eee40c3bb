/*
 * Robolectric tests that open the learn hub's club-plus screens (graded readers, a reader's
 * modules, learning materials, and the song, dubbing and video lists) with a
 * LepMainLearnClubPlusPojo extra. They then tap rows and pickers and check the next started Intent
 * and the requests the local server kept. Each test starts logged in with no started Intents
 * pending, so host.nextStarted() afterwards returns only what the test's own taps launched. Upload
 * checks slice GET_UPLOADLEARN from a count taken just before the action, so an earlier upload
 * can't satisfy them. Rows are read after layout through LepAssessmentTest.shown, and pick and
 * choices read the latest dialog, so a picker must be showing before either is called.
 */
package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.activity.book.BookFunNewActivity;
import com.belvitia.lelstudent.activity.lep.LearnMaterialsActivity;
import com.belvitia.lelstudent.activity.lep.LelReaderChildActivity;
import com.belvitia.lelstudent.activity.lep.LepMainVideoActivity;
import com.belvitia.lelstudent.activity.lep.LepReaderActivity;
import com.belvitia.lelstudent.activity.onlinelesson.PicbookDetailActivity;
import com.belvitia.lelstudent.activity.onlinelesson.PracticeActivity;
import com.belvitia.lelstudent.activity.spark.SparkVideoActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo;
import com.belvitia.lelstudent.entity.lep.LepMainLearnRecommendPojo;
import com.belvitia.lelstudent.entity.lep.LepReaderPojo;
import com.belvitia.lelstudent.utils.lelConsts;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * LP-18 graded readers (tag 64), LP-19 a reader's modules, LP-20 learning materials (tag 75), LP-23 songs, dubbing and
 * videos (tags 66/68/69), each opened from the learn hub's club-plus entry with its "pojo" (stand-in data:
 * data/api/lepreader). The student (13800138000) is no member.
 */
@RunWith(Host.Runner.class)
public class LepReadersTest {
    /**
     * open stores each launched screen in host.current, so the name-based host.tap and host.follow
     * calls below work from that screen.
     */
    private final Host host = new Host();

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each test starts as the same logged-in student.
        host.login("13800138000", "123456");
        // Granted up front, so no permission prompt stands between a tap and the screen or
        // recording it should start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Makes Environment.getExternalStorageState report mounted storage for the code under
        // test, for example the picture-book download in aReaderShowsItsDetailsAndOpensItsModules.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The loop has an empty body because the condition does the work: it keeps calling
        // nextStarted until it returns null, which discards every Intent the login flow started.
        while (host.nextStarted() != null) { }
    }

    /** The learn hub's tap on a club-plus entry: the screen with the entry as "pojo". */
    private <T extends Activity> ActivityController<T> open(Class<T> screen, int tagId, String name) throws Exception {
        // The screen gets only the tag id and display name through the pojo; the tag id (64, 75,
        // 66, 68 or 69) decides which data the screen requests and which tagId its study-time
        // upload carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("pojo", new LepMainLearnClubPlusPojo(null, name, tagId, false));
        // setup() drives the activity through create, start and resume, so its first requests have
        // gone out before Host.settle() lets them complete.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        host.current = c.get();
        Host.settle();
        // The controller is returned rather than the activity so a test can later call
        // pause().stop().destroy(), which sends the studyType 9 upload.
        return c;
    }

    @Test
    public void readersOfALevelAndSeriesOpenTheBook() throws Exception {
        ActivityController<LepReaderActivity> c = open(LepReaderActivity.class, 64, "Graded readers");
        LepReaderActivity reader = c.get();
        // The level the student chose last (Level 1) is applied on entry.
        assertEquals("Level 1", text(reader, R.id.tv_levels));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.iv_recommended).getVisibility());
        // Books are listed in adapter order, row by row, so this checks both the Level 1 filter
        // and the order of the books.
        assertEquals(List.of("The Little Red Hen", "Goldilocks"), books(reader));

        assertTrue(host.tap("v_levels"));
        Host.settle();
        // The level picker is the latest dialog; pick taps "Level 2", confirms, and checks that
        // the dialog closed before the list is read.
        pick("Level 2");
        assertEquals("Level 2", text(reader, R.id.tv_levels));
        assertEquals(List.of("The Busy Bee"), books(reader));
        // The series offered are those of the chosen level.
        assertTrue(host.tap("v_series"));
        Host.settle();
        // The first choice is the app's "all series" string, so the series list here is that entry
        // plus the series of Level 2.
        assertEquals(List.of(str(R.string.suoyouxilie2), "Garden friends"), choices());
        pick("Garden friends");
        assertEquals("Garden friends", text(reader, R.id.tv_series));
        assertEquals(List.of("The Busy Bee"), books(reader));

        assertTrue(Host.tap(book(reader, "The Busy Bee")));
        Intent child = host.nextStarted();
        assertEquals(LelReaderChildActivity.class.getName(), child.getComponent().getClassName());
        // The tapped book travels as a parcelable MyBook whose id (6403) and lesson code identify
        // it to the child screen.
        assertEquals(6403L, ((MyBook) child.getParcelableExtra("bookInfo")).getBookId());
        assertEquals("LR-BEE", child.getStringExtra("lessonCode"));

        // Leaving records the time spent under the tag.
        int before = Host.server().kept("GET_UPLOADLEARN").size();
        c.pause().stop().destroy();
        // The upload must contain "studyType":9 and "tagId":"64"; the tag id is matched as a
        // quoted JSON string, so a numeric tagId would not match.
        assertTrue(Host.await(() -> uploads(before).stream().anyMatch(u -> u.contains("\"studyType\":9") && u.contains("\"tagId\":\"64\""))));
    }

    @Test
    public void aLockedReaderOffersMembershipInsteadOfTheBook() throws Exception {
        LepReaderActivity reader = open(LepReaderActivity.class, 64, "Graded readers").get();
        // The same list holds a free and a locked book: the first has v_lock gone, Goldilocks has
        // it visible.
        assertEquals(View.GONE, book(reader, "The Little Red Hen").findViewById(R.id.v_lock).getVisibility());
        View locked = book(reader, "Goldilocks");
        assertEquals(View.VISIBLE, locked.findViewById(R.id.v_lock).getVisibility());

        assertTrue(Host.tap(locked));
        assertEquals(str(R.string.you_are_not_a_member_of_longman_english_plus_yet_sign_up_now_to_become_a_member), dialogText());
        // Cancelling the member offer must start nothing, which the null from nextStarted proves.
        assertTrue(host.tap("tvCancelDalog"));
        assertNull(host.nextStarted());
        assertTrue(Host.tap(locked));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Intent poster = host.nextStarted();
        assertEquals(WebActivity.class.getName(), poster.getComponent().getClassName());
        // The poster URL is lelConsts.HEAD_HTML followed by the memberPoster page, so it follows
        // whatever host that constant names.
        assertEquals(lelConsts.HEAD_HTML + "memberPoster/index.html", poster.getStringExtra("url"));
        // Exactly one screen is started by confirming the offer.
        assertNull(host.nextStarted());
    }

    /** Opens the reader, taps The Little Red Hen and creates its module list. */
    private LelReaderChildActivity henModules() throws Exception {
        LepReaderActivity reader = open(LepReaderActivity.class, 64, "Graded readers").get();
        assertTrue(Host.tap(book(reader, "The Little Red Hen")));
        // follow returns the screen created from the Intent the tap started, here the reader's
        // module list.
        LelReaderChildActivity child = (LelReaderChildActivity) host.follow();
        Host.settle();
        return child;
    }

    @Test
    public void aReaderShowsItsDetailsAndOpensItsModules() throws Exception {
        LelReaderChildActivity child = henModules();
        assertEquals("The Little Red Hen", text(child, R.id.tvReaderChildTopName));
        // Page count, word count, GSE range, level and Lexile-style value are shown as plain text
        // from the reader's data.
        assertEquals("16", text(child, R.id.tvReaderChildPageNumb));
        assertEquals("320", text(child, R.id.tvReaderChildWordNumb));
        assertEquals("22-29", text(child, R.id.tvReaderChildGSE));
        assertEquals("Pre-A1", text(child, R.id.tvReaderChildOB));
        assertEquals("BR120L", text(child, R.id.tvReaderChildLS));
        assertEquals(View.GONE, row(child, 0).findViewById(R.id.ivReaderChildItemLock).getVisibility());

        // T006: the practice centre with the module's template and title.
        int before = Host.server().kept("GET_UPLOADLEARN").size();
        assertTrue(Host.tap(row(child, 0)));
        Host.settle();
        Intent practice = host.nextStarted();
        assertEquals(PracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("Quiz", practice.getStringExtra("title"));
        assertTrue(uploads(before).stream().anyMatch(u -> u.contains("\"studyType\":6") && u.contains("M-PRACTICE")));

        // T025: the picture book is downloaded, then its reader opens.
        assertTrue(Host.tap(row(child, 1)));
        // The download finishes later, so the check is retried: each try takes one started Intent
        // and passes only once the PicbookDetailActivity Intent appears; Intents seen earlier are
        // discarded.
        assertTrue(Host.await(() -> {
            Intent next = host.nextStarted();
            return next != null && PicbookDetailActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    @Test
    public void aLockedModuleStaysLocked() throws Exception {
        LelReaderChildActivity child = henModules();
        View dub = row(child, 2);
        // Row 2 is the dubbing module, shown with its lock visible.
        assertEquals(View.VISIBLE, dub.findViewById(R.id.ivReaderChildItemLock).getVisibility());
        assertTrue(Host.tap(dub));
        Host.settle();
        // The book is membership content: the member offer, not the dubbing screen.
        assertEquals(str(R.string.you_are_not_a_member_of_longman_english_plus_yet_sign_up_now_to_become_a_member), dialogText());
        assertTrue(host.tap("tvCancelDalog"));
        Host.settle();
        assertNull(host.nextStarted());
        assertTrue(Host.tap(dub));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        Intent poster = host.nextStarted();
        assertEquals(WebActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(lelConsts.HEAD_HTML + "memberPoster/index.html", poster.getStringExtra("url"));
        assertNull(host.nextStarted());
    }

    @Test
    public void materialsOfASeriesOpenTheBookHome() throws Exception {
        ActivityController<LearnMaterialsActivity> c = open(LearnMaterialsActivity.class, 75, "Learning materials");
        LearnMaterialsActivity materials = c.get();
        assertEquals("Learning materials", text(materials, R.id.tv_page_title));
        // Materials open with the "all levels" string in the level field, and both series' books
        // are listed.
        assertEquals(str(R.string.suoyounandu), text(materials, R.id.tv_levels));
        RecyclerView list = materials.findViewById(R.id.rvLearnMList);
        assertEquals(List.of("Phonics Fun 1", "Grammar Steps 1"), names(list));
        // No lock on materials: the book's own home decides.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.v_lock).getVisibility());

        assertTrue(host.tap("ll_series"));
        Host.settle();
        pick("Grammar");
        assertEquals("Grammar", text(materials, R.id.tv_series));
        // Choosing a series narrows the list to its books; choosing the "all series" string below
        // restores both rows.
        assertEquals(List.of("Grammar Steps 1"), names(list));
        assertTrue(host.tap("ll_series"));
        Host.settle();
        pick(str(R.string.suoyouxilie2));
        assertEquals(List.of("Phonics Fun 1", "Grammar Steps 1"), names(list));

        assertTrue(Host.tap(row(list, 0)));
        Host.settle();
        Intent home = host.nextStarted();
        // Materials have no lock of their own, so the tap always starts the book's home screen.
        assertEquals(BookFunNewActivity.class.getName(), home.getComponent().getClassName());

        int before = Host.server().kept("GET_UPLOADLEARN").size();
        c.pause().stop().destroy();
        assertTrue(Host.await(() -> uploads(before).stream().anyMatch(u -> u.contains("\"studyType\":9") && u.contains("\"tagId\":\"75\""))));
    }

    @Test
    public void songsDubbingAndVideosOpenTheirScreens() throws Exception {
        // Each case holds tag id, page title, row name and expected class name; classes are
        // compared by name string.
        String[][] cases = {
                {"66", "Songs", "ABC song", "com.belvitia.lelstudent.activity.onlinelesson.KaraokeActivity"},
                {"68", "Dubbing", "Hello Tom", "com.belvitia.lelstudent.activity.onlinelesson.FunDubbingHomeActivity"},
                {"69", "Videos", "Say hello", SparkVideoActivity.class.getName()}};
        for (String[] t : cases) {
            ActivityController<LepMainVideoActivity> c = open(LepMainVideoActivity.class, Integer.parseInt(t[0]), t[1]);
            LepMainVideoActivity screen = c.get();
            assertEquals(t[1], text(screen, R.id.tv_page_title));
            RecyclerView rows = screen.findViewById(R.id.recyclerView);
            // indexOf gives -1 for a missing row, so the assertion fails with that row's name as
            // its message.
            int at = names(rows).indexOf(t[2]);
            assertTrue(t[2], at >= 0);
            int before = Host.server().kept("GET_UPLOADLEARN").size();
            assertTrue(Host.tap(row(rows, at)));
            Host.settle();
            Intent next = host.nextStarted();
            assertNotNull(t[2], next);
            assertEquals(t[3], next.getComponent().getClassName());
            if (t[0].equals("69")) {
                assertEquals("Say hello", next.getStringExtra("title"));
                // Only videos carry the title and video URL as extras; the URL is matched by its
                // ending.
                assertTrue(next.getStringExtra("videoUrl").endsWith("files/lessonv/teach1.mp4"));
            }
            // Opening a row sends an upload with studyType 7 right away, before the screen is
            // left.
            assertTrue(uploads(before).stream().anyMatch(u -> u.contains("\"studyType\":7")));
            c.pause().stop().destroy();
            assertTrue(Host.await(() -> uploads(before).stream().anyMatch(u -> u.contains("\"studyType\":9") && u.contains("\"tagId\":\"" + t[0] + "\""))));
            // Drains Intents left from this case so the next case's nextStarted sees only its own.
            while (host.nextStarted() != null) { }
        }
    }

    /** LP-23: each screen's title (#fdd044 on songs and dubbing, #333333 on videos) reads on its background. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the background drawn for real
    public void songsDubbingAndVideosTitlesReadOnTheirBackgrounds() throws Exception {
        for (int tag : new int[]{66, 68, 69}) {
            LepMainVideoActivity screen = open(LepMainVideoActivity.class, tag, "Tag " + tag).get();
            // Host.contrast gives a ratio of title colour against the drawn background; 4.5:1 is
            // the WCAG AA minimum for normal text.
            double ratio = Host.contrast(screen.findViewById(R.id.tv_page_title), screen.findViewById(R.id.iv_background));
            assertTrue(tag + ": title on background " + ratio + ":1", ratio >= 4.5);
        }
    }

    @Test
    public void theLevelFilterChangesTheRows() throws Exception {
        LepMainVideoActivity songs = open(LepMainVideoActivity.class, 66, "Songs").get();
        RecyclerView rows = songs.findViewById(R.id.recyclerView);
        assertEquals(str(R.string.suoyounandu), text(songs, R.id.tv_select_level));
        // Both rows are listed when no level is chosen; the second needs membership.
        assertEquals(List.of("ABC song", "Hello song"), names(rows));
        // A members' row stays locked: the offer, not the song.
        assertTrue(Host.tap(row(rows, 1)));
        Host.settle();
        assertEquals(str(R.string.you_are_not_a_member_of_longman_english_plus_yet_sign_up_now_to_become_a_member), dialogText());
        assertTrue(host.tap("tvCancelDalog"));
        assertNull(host.nextStarted());

        assertTrue(host.tap("rl_level"));
        Host.settle();
        pick("Level 2");
        Host.settle();
        assertEquals("Level 2", text(songs, R.id.tv_select_level));
        // With Level 2 chosen only the Level 2 song remains.
        assertEquals(List.of("Hello song"), names(rows));
        // Back to all levels: no level is sent, so every row is back.
        assertTrue(host.tap("rl_level"));
        Host.settle();
        pick(str(R.string.suoyounandu));
        Host.settle();
        assertEquals(List.of("ABC song", "Hello song"), names(rows));
    }

    // ---------------------------------------------------------------- helpers

    private static String str(int id) {
        // Reads strings from the app's resources, so checks follow the device locale the tests run
        // in.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        // The text is read from the newest dialog, and only if it is still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(R.id.tvDialogContent)).getText().toString();
    }

    private static List<String> uploads(int from) {
        try {
            // kept can throw a checked exception; wrapping it lets uploads be called inside the
            // lambdas given to Host.await and stream filters.
            List<String> all = Host.server().kept("GET_UPLOADLEARN");
            // subList is a view from the earlier count to the current end; a from larger than the
            // size throws IndexOutOfBoundsException.
            return all.subList(from, all.size());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row at position of a RecyclerView as the screen lays it out (the list scrolled to it first). */
    private static View row(RecyclerView rv, int position) {
        // Goes through LepAssessmentTest.shown so the row exists as a laid-out view even if it was
        // off screen.
        return LepAssessmentTest.shown(rv, position);
    }

    private static View row(Activity a, int position) {
        // Rows of the module list on a reader's child screen.
        return row((RecyclerView) a.findViewById(R.id.rvReaderChildList), position);
    }

    /** The names of a list's items (materials: LepReaderPojo; songs/videos: LepMainLearnRecommendPojo). */
    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Any item that is not a LepReaderPojo is cast to LepMainLearnRecommendPojo, so a list
        // holding any other type throws ClassCastException.
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            out.add(o instanceof LepReaderPojo ? ((LepReaderPojo) o).getResourceName() : ((LepMainLearnRecommendPojo) o).getResourceName());
        }
        return out;
    }

    /** The books on the reader screen, row by row. */
    private static List<String> books(LepReaderActivity reader) {
        List<String> out = new ArrayList<>();
        // The adapter holds one inner list of books per shown row; flattening keeps row order,
        // then order within the row.
        for (ArrayList<LepReaderPojo> line : reader.adapter.getData()) for (LepReaderPojo b : line) out.add(b.getResourceName());
        return out;
    }

    /** The shown book with this name on the reader screen (its tap target). */
    private static View book(LepReaderActivity reader, String name) {
        RecyclerView rows = reader.findViewById(R.id.recyclerView);
        // Walks each outer row, lays out its inner rv_vertical list, then checks each book cell in
        // it.
        for (int r = 0; r < reader.adapter.getData().size(); r++) {
            RecyclerView line = row(rows, r).findViewById(R.id.rv_vertical);
            for (int i = 0; i < reader.adapter.getData().get(r).size(); i++) {
                View v = row(line, i);
                // The book's pojo is read from the view's R.id.pojo tag, so a cell without that
                // tag throws a NullPointerException here.
                if (name.equals(((LepReaderPojo) v.getTag(R.id.pojo)).getResourceName())) return v;
            }
        }
        // Fails the test with the missing name instead of returning null.
        throw new AssertionError("no book " + name);
    }

    /** The choices of the showing picker. */
    private static List<String> choices() {
        // Reads the newest dialog, so it must be called while the picker is the last dialog shown.
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        // Each row is laid out before its tv_name is read, so choices covers every item in the
        // adapter, not only those on screen.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(((TextView) row(rv, i).findViewById(R.id.tv_name)).getText().toString());
        return out;
    }

    /** Picks the choice with this name in the showing picker and confirms. */
    private void pick(String name) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Choices are matched by exact displayed text, so a name that differs only in case is not
        // found.
        int at = choices().indexOf(name);
        assertTrue(name, at >= 0);
        assertTrue(Host.tap(row((RecyclerView) d.findViewById(R.id.recyclerView), at)));
        // A choice takes effect only after the row tap is followed by the confirm button; the
        // dialog must then be closed.
        assertTrue(Host.tap(d.findViewById(R.id.v_confirm)));
        assertFalse(d.isShowing());
        Host.settle();
    }
}
