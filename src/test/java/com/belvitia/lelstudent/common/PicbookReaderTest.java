/*
 * Steps the online picture-book reader under Robolectric from the bookshelf down to the reader
 * screen. setUp swaps the server's bookshelf so the test account holds a single book 460 and gives
 * every media source a 3 s length; tearDown undoes that swap and clears tai.score. module signs
 * in, opens book 460 from the shelf, its first lesson and the module at the given position, and
 * returns the reader's intent without starting it; reader then builds PicbookDetailActivity from
 * that intent and waits for the pages and the playing narration. The tests advance main-looper
 * time with play to walk through narration, subtitles, page turns, record mode, scoring and
 * uploads. uploads counts kept GET_UPLOADLEARN requests by studyType, where "2" counts score
 * uploads and "1" counts learning-time uploads.
 */
package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.book.PicBookActivity;
import com.belvitia.lelstudent.activity.onlinelesson.PicbookDetailActivity;
import com.belvitia.lelstudent.demo.DemoActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.StoryChildList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * OM-3 the picture-book reader (stand-in book 460, a picture-book catalogue): its module (T025, T026 for the senior
 * book) is opened through OnLineIntoActivity, which downloads and unpacks the book (data/files/picbook: three pages,
 * an SRT of three lines over a 2.5 s narration, the third page untimed). Robolectric's MediaPlayer plays the
 * narration for 3 s; the TAI stand-in scores from tai.score.
 */
@RunWith(Host.Runner.class)
public class PicbookReaderTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        // The shelf is keyed by account phone: this account gets one book, id 460, with apiUrl 6
        // and themType 1.
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":460,\"apiUrl\":6,\"themType\":1,\"bookName\":\"Tom Books\"}]}}");
        // Every source the shadow player opens lasts 3000 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() throws Exception {
        Host.server().replace("bookshelf", null);
        System.clearProperty("tai.score");
    }

    /**
     * Advances main-looper time by ms without real waiting, so timed callbacks and the shadow
     * player move forward exactly that much.
     */
    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Logs in, opens book 460 from the shelf, its lesson, then the module at position: the reader's intent. */
    private Intent module(int position) throws Exception {
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        // CAMERA is granted too, on top of storage and recording, before any screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        host.drain();
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        // Page 0 of the main fragment's viewList is the shelf fragment, whose adapter field lists
        // the books.
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        host.drain();
        int at = 0;
        while (at < shelf.getData().size() && shelf.getData().get(at).getBookId() != 460) at++;
        assertTrue("book 460 on the shelf", at < shelf.getData().size());
        shelf.getOnItemClickListener().onItemClick(shelf, null, at);
        Host.settle();
        // follow moves to the started screen, which must be the book's PicBookActivity.
        Activity home = host.follow();
        assertTrue(String.valueOf(home), home instanceof PicBookActivity);
        Host.settle();
        BaseQuickAdapter<?, ?> lessons = (BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.rvPicBookList)).getAdapter();
        // Clicking lesson 0 fills rvPicBookDlogList with that lesson's modules.
        lessons.getOnItemClickListener().onItemClick(lessons, new View(home), 0);
        Host.settle();
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.rvPicBookDlogList)).getAdapter();
        host.drain();
        modules.getOnItemClickListener().onItemClick(modules, new View(home), position);
        Host.settle();
        // The module click only records the reader's start; the test builds the reader itself from
        // this intent.
        Intent intent = host.nextStarted();
        assertNotNull("the reader was started", intent);
        assertEquals(PicbookDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Creates the reader from the intent and waits until its pages are built and the narration plays. */
    private ActivityController<PicbookDetailActivity> reader(Intent intent) throws Exception {
        // setup() runs create, start and resume; host.current is set so taps by id name reach the
        // reader.
        ActivityController<PicbookDetailActivity> c = Robolectric.buildActivity(PicbookDetailActivity.class, intent).setup();
        host.current = c.get();
        ViewPager pager = c.get().findViewById(R.id.vpPicBDetail);
        // Ready once the pager has an adapter and the play button is selected, the state that
        // marks narration as playing.
        assertTrue(Host.await(() -> pager.getAdapter() != null && c.get().<View>findViewById(R.id.ivPlayAudioBtn).isSelected()));
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts kept GET_UPLOADLEARN bodies whose JSON has the given studyType value, for example
     * "\"studyType\":2".
     */
    private static int uploads(String type) throws Exception {
        int n = 0;
        for (String s : Host.server().kept("GET_UPLOADLEARN")) {
            if (s.contains("\"studyType\":" + type)) n++;
        }
        return n;
    }

    // ------------------------------------------------------------ the job

    @Test
    public void bookPlaysPageByPageWithSubtitlesThenAPageIsRecordedScoredReplayedAndUploaded() throws Exception {
        Intent intent = module(0);
        QueryTemplateOut out = (QueryTemplateOut) intent.getSerializableExtra("moduleCode");
        assertEquals("TomBooks_M-PICBOOK", out.getKeyPath());
        // The module's download path already holds the unpacked book.json before the reader opens.
        assertTrue(out.getDownLoadPtah(), new File(out.getDownLoadPtah(), "book.json").isFile());
        // Counted before the reader opens so each later check measures only what this reader sent.
        int scores = uploads("2"), times = uploads("1");
        ActivityController<PicbookDetailActivity> c = reader(intent);
        PicbookDetailActivity a = c.get();
        ViewPager pager = a.findViewById(R.id.vpPicBDetail);
        TextView subtitle = a.findViewById(R.id.ssvPicBDetailLrc);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1 / 3", text(a, R.id.tvPicBDetailNumb));

        // The narration plays the first page with its subtitle, then turns to the second at the subtitle's end.
        // (once it plays, the subtitle view reads its file on a disk thread)
        assertTrue(Host.await(() -> {
            try {
                return a.<VideoView>findViewById(R.id.vvPicBDPlay).isPlaying() && field(subtitle, "subtitles") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        play(500);
        assertEquals("Hello, I am Tom.", subtitle.getText().toString());
        assertEquals(0, pager.getCurrentItem());
        play(800);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 3", text(a, R.id.tvPicBDetailNumb));
        assertEquals("I like cats.", subtitle.getText().toString());
        play(700);
        assertEquals("Cats like me.", subtitle.getText().toString());
        // The third page has no time: the narration stops on it, and 2.5 s later the book is done (player released).
        play(600);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3 / 3", text(a, R.id.tvPicBDetailNumb));
        VideoView player = a.findViewById(R.id.vvPicBDPlay);
        assertFalse(player.isPlaying());
        // Narration is paused on the untimed third page; 2600 ms more brings the player to idle.
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
        play(2600);
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());

        // Record mode starts again from the first page; its text is recorded and scored.
        System.setProperty("tai.score", "85");
        // The record button swaps the first button row for the record row and returns the pager to
        // page 0.
        assertTrue(host.tap("ivPicBDBtnRec"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llPicBDRecordBtn).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llPicBDFirstBtns).getVisibility());
        assertEquals(0, pager.getCurrentItem());
        play(1200);
        assertTrue(host.tap("stvPicBDRecord"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlPicBDRecodingbg).getVisibility());
        // The recording overlay shows page 1's text with a trailing newline.
        assertEquals("Hello, I am Tom.\n", text(a, R.id.tvPicBDRecodingContent));
        play(1000);
        // Tapping the recording button ends the take; settle lets scoring and the score upload
        // finish.
        assertTrue(host.tap("rpPicBDRecordingBtn"));
        Host.settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlPicBDResult).getVisibility());
        assertEquals("85", text(a, R.id.stvPicBDResScore));
        // A score of 85 reads "Excellent"; the next test shows 72 as "Good Job" and 45 as "Try
        // Again".
        assertEquals("Excellent", text(a, R.id.tvPicBDResScoreTip));
        // Exactly one studyType 2 upload more than before the reader opened.
        assertEquals(uploads("2"), scores + 1);
        List<String> kept = Host.server().kept("GET_UPLOADLEARN");
        // The newest kept request is that score upload, carrying audioScore 85, the module code
        // and book 460.
        JsonObject score = JsonParser.parseString(kept.get(kept.size() - 1)).getAsJsonObject();
        assertEquals(85, score.get("audioScore").getAsInt());
        assertEquals("M-PICBOOK", score.get("moduleCode").getAsString());
        assertEquals(460, score.get("bookId").getAsInt());

        // The take is kept and replayed in place of the narration.
        File take = new File((String) field(a, "localPath") + "/recordPtah/0_ise.mp3");
        assertTrue(Host.await(() -> take.length() > 0));
        assertTrue(host.tap("stvPicBDPlayRecord"));
        assertEquals("file://" + take.getPath(), field(player, "mUrl"));
        assertEquals(View.GONE, a.findViewById(R.id.rlPicBDResult).getVisibility());

        // Leaving: the learning time goes up.
        c.pause().stop().destroy();
        Host.settle();
        assertEquals(times + 1, uploads("1"));
    }

    // ------------------------------------------------------------ the rules

    @Test
    public void lowScoresAskToTryAgainAndNoTakeMeansNothingToReplay() throws Exception {
        ActivityController<PicbookDetailActivity> c = reader(module(0));
        PicbookDetailActivity a = c.get();
        assertTrue(host.tap("ivPicBDBtnRec"));
        play(1200);
        // The toast shadow is reset so the toast checked next can only come from the replay tap.
        ShadowToast.reset();
        assertTrue(host.tap("stvPicBDPlayRecord"));
        // Replay before any take only shows msg_no_recorded_audio.
        assertEquals(a.getString(R.string.msg_no_recorded_audio), ShadowToast.getTextOfLatestToast());
        // Two takes in a row, scored 72 and 45; the expected tip follows a 60 cut-off, so 72 gives
        // "Good Job" and 45 "Try Again".
        for (int tip : new int[]{72, 45}) {
            System.setProperty("tai.score", String.valueOf(tip));
            assertTrue(host.tap("stvPicBDRecord"));
            play(500);
            assertTrue(host.tap("rpPicBDRecordingBtn"));
            Host.settle();
            assertEquals(String.valueOf(tip), text(a, R.id.stvPicBDResScore));
            assertEquals(tip >= 60 ? "Good Job" : "Try Again", text(a, R.id.tvPicBDResScoreTip));
        }
        // Back leaves record mode (the screen stays).
        assertTrue(host.tap("ivPicBDeatalBack"));
        assertEquals(View.GONE, a.findViewById(R.id.llPicBDRecordBtn).getVisibility());
        // Back here only leaves record mode: the record row hides and the reader is not finishing.
        assertFalse(a.isFinishing());
    }

    @Test
    public void recordingStopsByItselfWhenThePageTimePlusFourSecondsIsUp() throws Exception {
        PicbookDetailActivity a = reader(module(0)).get();
        assertTrue(host.tap("ivPicBDBtnRec"));
        play(1200);
        assertTrue(host.tap("stvPicBDRecord"));
        // The first page lasts 1 s: the take may run 5 s.
        play(4500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlPicBDRecodingbg).getVisibility());
        play(700);
        Host.settle();
        assertEquals(View.GONE, a.findViewById(R.id.rlPicBDRecodingbg).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlPicBDResult).getVisibility());
    }

    @Test
    public void zoomLocksPagingAndTheSubtitleToggleHidesTheSubtitle() throws Exception {
        PicbookDetailActivity a = reader(module(0)).get();
        com.belvitia.lelstudent.view.NoScrollViewPage pager = a.findViewById(R.id.vpPicBDetail);
        // The zoom button toggles the pager's noScroll field, locking and unlocking paging.
        assertTrue(host.tap("ivPicBDBtnScal"));
        assertTrue((Boolean) field(pager, "noScroll"));
        assertTrue(host.tap("ivPicBDBtnScal"));
        assertFalse((Boolean) field(pager, "noScroll"));
        // The subtitle toggle hides the subtitle view and also clears the record row's subtitle
        // button, keeping both buttons in step.
        assertTrue(host.tap("ivPicBDBtnsLrc"));
        assertEquals(View.GONE, a.findViewById(R.id.ssvPicBDetailLrc).getVisibility());
        assertFalse(a.findViewById(R.id.ivPicBDRBtnLrc).isSelected());
        // The record mode's own subtitle button (its row shows in record mode) turns it back on.
        assertTrue(host.tap("ivPicBDBtnRec"));
        assertTrue(host.tap("ivPicBDRBtnLrc"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ssvPicBDetailLrc).getVisibility());
    }

    @Test
    public void aRecordPositionPastTheLastSubtitleIsSkipped() throws Exception {
        // a senior book whose record position names a subtitle the book does not have still opens
        Intent intent = module(1);
        // Edits the unpacked book.json so a page's record position also names subtitle 9, which
        // the book lacks.
        Path book = Paths.get(((QueryTemplateOut) intent.getSerializableExtra("moduleCode")).getDownLoadPtah(), "book.json");
        String json = new String(Files.readAllBytes(book), StandardCharsets.UTF_8);
        // The exact text, including the space after the colon, is asserted first so a change in
        // the file's format fails here instead of making the replace a silent no-op.
        assertTrue(json.contains("{\"recordPosition\": \"1\"}"));
        Files.write(book, json.replace("{\"recordPosition\": \"1\"}", "{\"recordPosition\": \"1,9\"}").getBytes(StandardCharsets.UTF_8));
        PicbookDetailActivity a = reader(intent).get();
        // The reader still builds all three pages and opens on the first.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.vpPicBDetail)).getAdapter().getCount());
        assertEquals("1 / 3", text(a, R.id.tvPicBDetailNumb));
    }

    @Test
    public void seniorBookHandsThePageSentencesToTheDubbingDemoAndPlaysOnAfterIt() throws Exception {
        ActivityController<PicbookDetailActivity> c = reader(module(1));
        PicbookDetailActivity a = c.get();
        VideoView player = a.findViewById(R.id.vvPicBDPlay);
        host.drain();
        // After 1200 ms the narration has moved to page 1, the page whose sentences are handed
        // over.
        play(1200);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vpPicBDetail)).getCurrentItem());
        // On the senior book the record button starts DemoActivity with key path
        // TomBooks_M-PICBOOK-SR_1 instead of entering record mode.
        assertTrue(host.tap("ivPicBDBtnRec"));
        Intent demo = host.nextStarted();
        assertEquals(DemoActivity.class.getName(), demo.getComponent().getClassName());
        assertEquals("TomBooks_M-PICBOOK-SR_1", demo.getStringExtra("PICKeyPath"));
        @SuppressWarnings("unchecked")
        List<StoryChildList> lines = (List<StoryChildList>) demo.getSerializableExtra("storyChildLists");
        assertEquals(2, lines.size());
        assertEquals("I like cats.", lines.get(0).getEnName());
        // Times are in milliseconds: the first sentence spans 1000 to 1800 and the second, both
        // lines joined, spans 1000 to 2500.
        assertEquals(1000, lines.get(0).getStartSecond());
        assertEquals(1800, lines.get(0).getEndSecond());
        assertEquals("I like cats. Cats like me. ", lines.get(1).getEnName());
        assertEquals(1000, lines.get(1).getStartSecond());
        assertEquals(2500, lines.get(1).getEndSecond());
        // The narration waits meanwhile (no record mode here), and goes on when the reader is back.
        assertFalse(player.isPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.llPicBDRecordBtn).getVisibility());
        // Pausing and stopping, then restarting and resuming, stands for the return from the demo;
        // idle lets the resume restart playback.
        c.pause().stop();
        c.restart().start().resume();
        Host.idle();
        assertTrue(player.isPlaying());
        // To the end of the book: the record button then opens the record mode from the first page.
        play(4500);
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
        // Once the book has ended, the same button opens record mode on page 0.
        assertTrue(host.tap("ivPicBDBtnRec"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llPicBDRecordBtn).getVisibility());
        assertEquals(0, ((ViewPager) a.findViewById(R.id.vpPicBDetail)).getCurrentItem());
        // Each sentence's original is the book's narration file, which the demo's row plays.
        String narration = lines.get(0).getOriginVoiceUrl();
        // Both sentences share the book's one narration file, which must exist on disk.
        assertTrue(String.valueOf(narration), narration != null && new File(narration).isFile());
        assertEquals(narration, lines.get(1).getOriginVoiceUrl());
        // The demo is built from the handed-over intent; tapping the second row's v_parent loads
        // the narration into the player held in its common field.
        DemoActivity d = Robolectric.buildActivity(DemoActivity.class, demo).setup().get();
        RecyclerView rows = d.findViewById(R.id.recyclerView);
        rows.scrollBy(rows.getWidth(), 0); // the sentences lie in a row: swiped along to the second
        assertTrue(Host.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_parent)));
        MediaPlayer original = field(field(d, "common"), "player");
        assertEquals(DataSource.toDataSource(narration), shadowOf(original).getDataSource());
    }
}
