/*
 * Exercises the gallery's picture-book reader and follow-reading, and the wrong-question list, on
 * one logged-in account under Robolectric. setUp gives every media source a 2 s length with no
 * prepare delay, mounts external storage, grants storage and recording permissions and logs in;
 * tearDown clears the tai.score property, which the follow-reading tests set to decide the score
 * each recorded take receives. openFromGallery clears the book's unpacked folder, opens the
 * gallery from home, clicks the first book and then its follow button, and returns both started
 * intents, from which the reader and follow tests build their screens themselves. The helpers
 * until, shown and own advance device time, check visibility and read private fields through
 * Host.field. The wrong-list test moves from home to the list, filters by book, starts a redo and
 * deletes a row, checking the requests the server kept.
 */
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.stucenter.PicGayDetailActivity;
import com.belvitia.lelstudent.activity.stucenter.PicGayFollowActivity;
import com.belvitia.lelstudent.activity.stucenter.PictureGalleryActivity;
import com.belvitia.lelstudent.activity.wtopic.WrongListActivity;
import com.belvitia.lelstudent.adapter.book.LessonIntoData;
import com.belvitia.lelstudent.entity.lesson.TopicWrongEntity;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.LrcView;
import com.belvitia.lelstudent.view.dialog.WrongListDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.taisdk.TAIOralEvaluation;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * PS-22 the picture-book reader and PS-23 its follow-reading with the share, both opened from the picture gallery
 * (book 541 of data/api/gamesgallery, unpacked to LELstudentPic/Cat Story/1); PS-24 the wrong-question book (seeded
 * entries of books 550/551, data/api/picwrong) with its book filter, redo and delete (PS-6's review of a row is in
 * PracticeChoiceTest).
 */
@RunWith(Host.Runner.class)
public class PicBookWrongListTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        // The shadow player reports 2000 ms for any source and prepares at once, so playback runs
        // to its end on looper time alone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        host.drain();
    }

    @After
    public void tearDown() {
        // tai.score is a JVM-wide system property: left set, it would give the next test's takes
        // this test's score.
        System.clearProperty("tai.score");
    }

    /**
     * Launches the home screen, lets it load, taps the tile with that id name, moves to the
     * activity it started and settles again so the new screen's loading finishes before it is
     * returned.
     */
    private Activity fromHome(String tile) throws Exception {
        host.launch(MainActivity.class);
        Host.settle();
        host.drain();
        assertTrue(host.tap(tile));
        Activity a = host.follow();
        Host.settle();
        return a;
    }

    /** Lets the device's time pass (players, recorder, timers) until the condition holds; false after 60 s of it. */
    private static boolean until(BooleanSupplier condition) throws Exception {
        // 600 rounds of 100 ms make the 60 s; the 5 ms real sleep each round lets background
        // threads (recorder, disk, network) catch up, and the condition is first checked only
        // after the first 100 ms step.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /**
     * Turns Host.field's checked exception into an AssertionError, so it can be called inside the
     * BooleanSupplier lambdas handed to until and Host.await, which cannot throw checked
     * exceptions.
     */
    private static <T> T own(Object o, String name) {
        try {
            return field(o, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The gallery's first book, downloaded and unpacked: the reader's intent (READ) and the follow button's (PONUN). */
    private Intent[] openFromGallery() throws Exception {
        // Deleting the unpacked book first makes every test download and unpack it again, so no
        // test sees files an earlier test changed, such as the rewritten PictureBook.json below.
        PictureGalleryActivity.deleteDirectory(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentPic/Cat Story");
        Activity gallery = fromHome("tvTopReadPBook");
        BaseQuickAdapter<?, ?> books = (BaseQuickAdapter<?, ?>) ((RecyclerView) gallery.findViewById(R.id.rvPicGallery)).getAdapter();
        host.drain();
        // Clicking row 0 with a null view downloads and unpacks the book before the reader is
        // started, which is why the start is polled for.
        books.getOnItemClickListener().onItemClick(books, null, 0);
        Intent read = null;
        // Polls for up to 10 s, idling the main looper every 20 ms, until the reader's start is
        // recorded.
        for (long end = System.currentTimeMillis() + 10000; read == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            Host.idle();
            read = host.nextStarted();
        }
        // The row's child click, the follow button, starts the follow screen for the book already
        // unpacked above; its intent is the next recorded start.
        books.getOnItemChildClickListener().onItemChildClick(books, null, 0);
        return new Intent[]{read, host.nextStarted()};
    }

    // ------------------------------------------------------------ PS-22

    @Test
    public void readerPlaysEachPageAndTheLastPageUnlocksTheNextBook() throws Exception {
        Intent read = openFromGallery()[0];
        assertEquals("READ", read.getStringExtra("type"));
        // The reader is built from the READ intent rather than followed, so the test holds the
        // concrete activity and its public playerCommon.
        PicGayDetailActivity detail = Robolectric.buildActivity(PicGayDetailActivity.class, read).setup().get();
        host.current = detail;
        Host.settle();
        ViewPager pages = own(detail, "vpPicPage");
        // The book's one page, then the closing page.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("A cat.", ((TextView) detail.findViewById(R.id.tvPicContent)).getText().toString().trim());
        assertTrue(detail.playerCommon.isPlaying());
        // Counting ACTIVE_NEXT requests first means the request the page turn sends sits at index
        // before, whatever earlier tests left.
        int before = Host.server().kept("ACTIVE_NEXT").size();
        // Jumps without smooth scrolling to the closing page; reaching it stops the narration,
        // sends ACTIVE_NEXT for book 541 and sets the UPDATE_NEXT_PIC preference.
        pages.setCurrentItem(1, false);
        Host.settle();
        assertFalse(detail.playerCommon.isPlaying());
        List<String> kept = Host.server().kept("ACTIVE_NEXT");
        assertEquals(before + 1, kept.size());
        assertTrue(kept.get(before), kept.get(before).contains("\"picBookId\":541"));
        assertTrue(SharedPrefUtils.getInstance(detail).getBoolean("UPDATE_NEXT_PIC", false));
    }

    // ------------------------------------------------------------ PS-23

    @Test
    public void followReadingPassesAtSixtyThenSharesTheTakes() throws Exception {
        Intent follow = openFromGallery()[1];
        // Element 1 of the returned pair is the follow button's intent, marked PONUN.
        assertEquals("PONUN", follow.getStringExtra("type"));
        PicGayFollowActivity f = Robolectric.buildActivity(PicGayFollowActivity.class, follow).setup().get();
        host.current = f;
        Host.settle();
        // The views are fetched once so the lambdas passed to until can read them without further
        // reflection.
        TextView score = own(f, "tvScore");
        View share = own(f, "ivShare");
        // The original plays, then the take is recorded and scored: 40 does not pass.
        System.setProperty("tai.score", "40");
        // Play replays the original; until then advances time until the take after it has been
        // recorded and scored at 40.
        assertTrue(Host.tap(((View) own(f, "ivPlay"))));
        assertTrue(until(() -> "40".equals(score.getText().toString())));
        // picGlyInfoList holds each page's data, including the path of its recorded take.
        List<?> pages = own(f, "picGlyInfoList");
        // assertFalse on until spends the whole 60 s of device time, proving the share button
        // stays hidden after a failing score.
        assertFalse(until(() -> shown(share)));
        // Another take at 80 passes the page, the last one: the share button shows.
        System.setProperty("tai.score", "80");
        // ivPonun starts a new take directly, without replaying the original first.
        assertTrue(Host.tap(((View) own(f, "ivPonun"))));
        assertTrue(until(() -> shown(share)));
        assertEquals("80", score.getText().toString());
        // Page 0's record URL is the local file the take is being written to.
        String take = ((com.belvitia.lelstudent.entity.practice.PicGlyInfo) pages.get(0)).getRecordUrl();
        // The take is written as its chunks arrive.
        assertTrue(take, Host.await(() -> new File(take).length() > 0));
        // Share first shows the all-pass panel; the upload happens only on its tvShowPic button.
        assertTrue(Host.tap(share));
        Host.idle();
        assertTrue(shown(own(f, "rlShowAllPass")));
        // The takes are uploaded and saved as the share record, then the share panel opens.
        int saved = Host.server().kept("UPLAODSAVEAUTO").size();
        assertTrue(Host.tap(((View) own(f, "tvShowPic"))));
        assertTrue(Host.await(() -> shown(own(f, "rlCommonShowWechartBg"))));
        List<String> kept = Host.server().kept("UPLAODSAVEAUTO");
        assertEquals(saved + 1, kept.size());
        assertTrue(kept.get(saved), kept.get(saved).contains("\"picBookId\":541") && kept.get(saved).contains("A cat."));
        // No WeChat here: the app says so; the link is copied instead.
        assertTrue(Host.tap(((View) own(f, "llCommonShowshareFriend"))));
        // No app can take the first share target under Robolectric, so the screen reports
        // msg_install_wechat instead of sharing.
        assertEquals(f.getString(R.string.msg_install_wechat), ShadowToast.getTextOfLatestToast());
        // A choice closes the share panel: it is opened again for the next one.
        assertTrue(Host.tap(((View) own(f, "tvShowPic"))));
        assertTrue(Host.await(() -> shown(own(f, "rlCommonShowWechartBg"))));
        // The second target copies the share link to the clipboard: HTMLWEB_FOLLOWSHAR with
        // pciBookId=PB541- and a studentGuid parameter.
        assertTrue(Host.tap(((View) own(f, "llCommonShowshareFb"))));
        String link = ((ClipboardManager) f.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith(lelConsts.HTMLWEB_FOLLOWSHAR + "?pciBookId=PB541-") && link.contains("&studentGuid="));
    }

    @Test
    public void replayDuringATakeCancelsItsRecordingAndScore() throws Exception {
        PicGayFollowActivity f = Robolectric.buildActivity(PicGayFollowActivity.class, openFromGallery()[1]).setup().get();
        host.current = f;
        Host.settle();
        // The original plays, then the take records; replay cancels it.
        assertTrue(until(() -> shown(own(f, "rlSRecord"))));
        // GET_UPLOADLEARN is counted while the take is recording; after replay the count is
        // unchanged and page 0 has no record URL, so the cancelled take was neither scored nor
        // kept.
        int learned = Host.server().kept("GET_UPLOADLEARN").size();
        assertTrue(Host.tap(((View) own(f, "ivPlay"))));
        Host.settle();
        assertEquals(learned, Host.server().kept("GET_UPLOADLEARN").size());
        List<?> pages = own(f, "picGlyInfoList");
        assertNull(((com.belvitia.lelstudent.entity.practice.PicGlyInfo) pages.get(0)).getRecordUrl());
    }

    @Test
    public void closingDuringATakeStopsTheRecording() throws Exception {
        // The controller is kept so the test can drive pause, stop and destroy itself after the
        // back tap.
        ActivityController<PicGayFollowActivity> c = Robolectric.buildActivity(PicGayFollowActivity.class, openFromGallery()[1]).setup();
        PicGayFollowActivity f = c.get();
        host.current = f;
        Host.settle();
        assertTrue(until(() -> shown(own(f, "rlSRecord"))));
        assertTrue(host.tap("ivBack"));
        c.pause().stop().destroy();
        TAIOralEvaluation oral = own(f, "oral");
        // After the full teardown the oral evaluator held in the oral field must no longer be
        // recording.
        assertFalse(oral.isRecording());
    }

    @Test
    public void aBookWithoutAVoicePageClosesTheFollowReading() throws Exception {
        Intent follow = openFromGallery()[1];
        // The page file is rewritten after the follow intent exists but before the follow screen
        // is built, turning every voice-play page into a work-title page.
        File json = new File(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentPic/Cat Story/1/page/PictureBook.json");
        String pages = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8);
        Files.write(json.toPath(), pages.replace("PictureBookTypeVoicePlay", "PictureBookTypeWorkTitle").getBytes(StandardCharsets.UTF_8));
        PicGayFollowActivity f = Robolectric.buildActivity(PicGayFollowActivity.class, follow).setup().get();
        // With no voice page left the screen finishes during setup and shows msg_data_error; the
        // next test unpacks a clean copy because openFromGallery deletes the folder.
        assertTrue(f.isFinishing());
        assertEquals(f.getString(R.string.msg_data_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the lyric drawn for real
    public void followReadingDrawsThePagesLyric() throws Exception {
        PicGayFollowActivity f = Robolectric.buildActivity(PicGayFollowActivity.class, openFromGallery()[1]).setup().get();
        host.current = f;
        Host.settle();
        LrcView lyric = own(f, "lrcView");
        assertEquals("A cat.", lyric.getText());
        // The lyric view is drawn into an ARGB bitmap of its laid-out size and pixels with
        // non-zero alpha are counted; any such pixel means text was rasterised, which the native
        // graphics mode above makes possible.
        Bitmap drawn = Bitmap.createBitmap(lyric.getWidth(), lyric.getHeight(), Bitmap.Config.ARGB_8888);
        lyric.draw(new Canvas(drawn));
        int inked = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) if (Color.alpha(drawn.getPixel(x, y)) > 0) inked++;
        }
        assertTrue(inked > 0);
    }

    // ------------------------------------------------------------ PS-24, PS-6

    @Test
    public void wrongBookFiltersByBookRedoesAllAndDeletes() throws Exception {
        Activity list = fromHome("tvTopWrongQuestion");
        assertTrue(list instanceof WrongListActivity);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<TopicWrongEntity, ?> rows = (BaseQuickAdapter<TopicWrongEntity, ?>) ((RecyclerView) list.findViewById(R.id.rvTopicList)).getAdapter();
        // containsAll rather than equals, so other seeded rows may also be listed.
        assertTrue(numbers(rows).containsAll(Arrays.asList("W5-2001", "W5-2002", "W5-2011")));
        // Before any choice the filter label reads the all-books string.
        assertEquals(list.getString(R.string.all_book), ((TextView) list.findViewById(R.id.tvTopicBookName)).getText().toString());
        // The chooser's label reads on its pill.
        int pill = ((GradientDrawable) list.findViewById(R.id.rlChoseBook).getBackground()).getColor().getDefaultColor();
        // The label's text colour against the pill's fill colour must reach a contrast ratio of at
        // least 4.5.
        assertTrue(Host.contrast(((TextView) list.findViewById(R.id.tvTopicBookName)).getCurrentTextColor(), pill) >= 4.5);
        // Choosing a book reloads its rows only.
        assertTrue(host.tap("rlChoseBook"));
        // Tapping the chooser shows the WrongListDialog held in the list's wrongListDialog field.
        WrongListDialog dialog = own(list, "wrongListDialog");
        assertTrue(dialog.isShowing());
        List<?> books = own(list, "topicBookInfoList");
        int sound = 0;
        while (!"Sound Words".equals(((com.belvitia.lelstudent.entity.book.TopicBookInfo) books.get(sound)).getBookName())) sound++;
        // clickTag marks that book in the dialog's adapter and confirm applies it; settle waits
        // for the filtered rows to load.
        dialog.getAdapter().clickTag(sound);
        assertTrue(Host.tap(dialog.findViewById(R.id.tvWrongListConfirm)));
        Host.settle();
        assertEquals(Arrays.asList("W5-2011"), numbers(rows));
        assertEquals("Sound Words", ((TextView) list.findViewById(R.id.tvTopicBookName)).getText().toString());
        // Redo takes every wrong question of every book into one practice set (intoTyple 3).
        host.drain();
        assertTrue(host.tap("rlWrongExercise"));
        Host.settle();
        Intent redo = host.nextStarted();
        // The redo intent carries a LessonIntoData under LESSONCONTROLLERDATA whose question
        // numbers include all three, though only one row is shown.
        LessonIntoData into = (LessonIntoData) redo.getSerializableExtra("LESSONCONTROLLERDATA");
        assertEquals(3, into.getIntoTyple());
        assertTrue(into.getQuestionNums().containsAll(Arrays.asList("W5-2001", "W5-2002", "W5-2011")));
        // The practice screen is built from that intent; its page counter "1/3" shows all three
        // questions were taken in.
        host.current = Robolectric.buildActivity(com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity.class, redo).setup().get();
        Host.settle();
        assertEquals("1/3", Host.<TextView>field(host.current, "tvPageShow").getText().toString());
        // The practice screen is closed and the list made current again so the delete taps reach
        // it.
        host.current.finish();
        host.current = list;
        // Delete, after the confirmation: the book is empty now.
        View delete = new View(list);
        delete.setId(R.id.rlDelete);
        rows.getOnItemChildClickListener().onItemChildClick(rows, delete, 0);
        // Delete waits for confirmation; the dialog's submit button performs it.
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        // Removing the filter's one row empties the list: the empty view shows and the redo button
        // hides.
        assertEquals(0, rows.getData().size());
        assertTrue(shown(list.findViewById(R.id.rlNoTopic)));
        assertFalse(shown(list.findViewById(R.id.rlWrongExercise)));
        List<String> deleted = Host.server().kept("DELETE_TOPIC_ITEM");
        // The last DELETE_TOPIC_ITEM request must contain 5511.
        assertTrue(deleted.get(deleted.size() - 1).contains("5511"));
    }

    /**
     * Collects each row's question number in adapter order, so the filter test can compare whole
     * lists.
     */
    private static List<String> numbers(BaseQuickAdapter<TopicWrongEntity, ?> rows) {
        List<String> out = new ArrayList<>();
        for (TopicWrongEntity e : rows.getData()) out.add(e.getInfo().getQuestionNum());
        return out;
    }
}
