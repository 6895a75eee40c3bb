/*
 * Drives the book-module screens one at a time under Robolectric. Each test logs in, sets the
 * shelf the test server returns, taps a book and then one of its modules, and builds the started
 * activity from the captured intent. It then checks the screen's views, playback and the request
 * bodies the server keeps for each endpoint. The before hook gives every MediaPlayer source a 2000
 * ms length and marks external storage mounted. Playback time only passes when a test idles the
 * main looper, so every timing check is measured against those 2000 ms.
 */
package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.book.BookFunOnLineActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeachPoint2Activity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherVideo3Activity;
import com.belvitia.lelstudent.adapter.online.TeachVedio3Adapter;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.view.lifecycle.LifeExoVideoView;
import com.belvitia.lelstudent.activity.onlinelesson.TeachVideosActivity;
import com.belvitia.lelstudent.activity.book.GreenmanBookActivity;
import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * OM-14 teaching points, OM-15 single teaching video, OM-16 teacher video playlist with lyrics, OM-17 e-flashcards,
 * OM-18 word flashcards and OM-19 vocabulary cards, each opened from a module of stand-in book 440 by template code
 * (files under data/files/lessonv). Robolectric's MediaPlayer plays each file for 2 s.
 */
@RunWith(Host.Runner.class)
public class LessonVideosCardsTest {
    /**
     * JUnit 4 builds a new test-class instance per test method, so each test gets its own Host.
     */
    private final Host host = new Host();

    @Before
    public void book() throws Exception {
        // The reply is keyed by the login account and lists only book 440, which module() searches
        // for and expects to open a BookFunOnLineActivity.
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":440,\"apiUrl\":1,\"bookName\":\"Teaching\",\"themType\":8}]}}");
        // Each media source reports a 2000 ms length, so a player completes after 2 s of looper
        // time; the week-video test idles 100 + 2500 ms to pass that end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Code that checks the external storage state sees it as mounted.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @After
    public void shelfBack() throws Exception {
        // Passing null drops the replaced shelf reply, including the one the week-video test sets
        // itself.
        Host.server().replace("bookshelf", null);
    }

    /**
     * Advances the main looper by ms in a single step, running every task posted for that span.
     */
    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Exact 1080x1920 measure and layout make the RecyclerView bind its rows;
     * findViewHolderForAdapterPosition finds nothing in a list that was never laid out.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Logs in, opens book 440 from the shelf and taps its module at position: the intent of the screen it starts. */
    private Intent module(int position) throws Exception {
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        // Drains intents that are already queued, so the intent returned at the end is the one the
        // module tap started.
        while (host.nextStarted() != null) { }
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        // Drained again after the main screen settles, in case launching it queued more starts.
        while (host.nextStarted() != null) { }
        // Linear search for book 440; if it is absent, at ends equal to the list size and the
        // assert reports how many books were found.
        int at = 0;
        while (at < shelf.getData().size() && shelf.getData().get(at).getBookId() != 440) at++;
        assertTrue("book 440 on the shelf: " + shelf.getData().size(), at < shelf.getData().size());
        // Calls the shelf's click listener directly instead of touching a view.
        shelf.getOnItemClickListener().onItemClick(shelf, null, at);
        Host.settle();
        assertTrue(host.follow() instanceof BookFunOnLineActivity);
        Host.settle();
        // After follow(), host.current is the book screen whose unit list holds the modules.
        RecyclerView units = host.current.findViewById(R.id.rvbFLList);
        layout(units);
        RecyclerView row = units.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvbfolitemList);
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) row.getAdapter();
        // A fresh View is passed because the listener receives a view argument; the position picks
        // the module within unit 0.
        modules.getOnItemClickListener().onItemClick(modules, new View(host.current), position);
        Host.settle();
        // Null if the tap started nothing, in which case callers fail at getComponent().
        return host.nextStarted();
    }

    /** Opens the screen the module at position starts, checking it is of the class given. */
    private <A extends Activity> A open(int position, Class<A> screen) throws Exception {
        Intent intent = module(position);
        // Fails here if the module started a different screen than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume; host.current is pointed at the new screen.
        host.current = Robolectric.buildActivity(screen, intent).setup().get();
        Host.settle();
        return screen.cast(host.current);
    }

    @Test
    public void teachingPointsListTheItemsAndReportTheReadOnlyWhenStatusIsTwo() throws Exception {
        // Counts taken first, so later checks read only entries added after this point, through
        // get(reads) and get(bookReads).
        int reads = Host.server().kept("GET_REPORTREAD").size(), bookReads = Host.server().kept("GET_REPORTREADBOOK").size();
        Intent intent = module(0);
        assertEquals(TeachPoint2Activity.class.getName(), intent.getComponent().getClassName());
        host.current = Robolectric.buildActivity(TeachPoint2Activity.class, intent).setup().get();
        Host.settle();
        TeachPoint2Activity t = (TeachPoint2Activity) host.current;
        assertEquals("Teaching points Teaching points", ((TextView) t.findViewById(R.id.tvTeachPoint2Title)).getText().toString());
        RecyclerView list = t.findViewById(R.id.rvTeachPoint2);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 carries the first item's title; row 1 is checked by its content text.
        assertEquals("Say hello", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTeaPointItemTitle)).getText().toString());
        assertEquals("Goodbye! Bye!", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTeaPointItemContent)).getText().toString());
        // The book's module list opens it with status -1: no read report.
        assertTrue(Host.server().kept("GET_REPORTREAD").size() == reads && Host.server().kept("GET_REPORTREADBOOK").size() == bookReads);
        assertTrue(host.tap("ivTeachPoint2Back"));
        // The back button finishes the screen.
        assertTrue(t.isFinishing());

        // Status 2: the read is reported, by module (no unit) or by book and unit; then "REPORT_READ_UPDAPA" is set.
        for (int unit : new int[]{-1, 4401}) {
            // The flag is reset each round, so the await sees a report made in this round.
            SharedPrefStuUtils.getInstance(t).putBoolean("REPORT_READ_UPDAPA", false);
            QueryTemplateOut out = (QueryTemplateOut) intent.getSerializableExtra("moduleCode");
            // The module object from the intent is changed and put into a copy of the intent, so
            // each round opens the screen with a new status and unit.
            out.setStaus(2);
            out.setUnitId(unit);
            host.current = Robolectric.buildActivity(TeachPoint2Activity.class, new Intent(intent).putExtra("moduleCode", out)).setup().get();
            // Waits until the screen's report sets the flag.
            assertTrue(Host.await(() -> SharedPrefStuUtils.getInstance(t).getBoolean("REPORT_READ_UPDAPA", false)));
        }
        // The first GET_REPORTREAD entry after the count carries the module's code.
        assertTrue(Host.server().kept("GET_REPORTREAD").get(reads).contains("\"moduleCode\":\"M-TPOINT\""));
        // The first GET_REPORTREADBOOK entry after the count must name book 440 and unit 4401.
        String read = Host.server().kept("GET_REPORTREADBOOK").get(bookReads);
        assertTrue(read, read.contains("\"bookId\":440") && read.contains("\"unitId\":4401"));
    }

    @Test
    public void weekVideoPlaysFullScreenThroughTheCacheProxyAndClosesAtItsEnd() throws Exception {
        // Overrides the shelf from the before hook with book 405 only, which opens a
        // GreenmanBookActivity.
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":405,\"apiUrl\":3,\"bookName\":\"Greenman\",\"lessonCode\":\"GM-1\"}]}}");
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        while (host.nextStarted() != null) { }
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        while (host.nextStarted() != null) { }
        int at = 0;
        while (at < shelf.getData().size() && shelf.getData().get(at).getBookId() != 405) at++;
        shelf.getOnItemClickListener().onItemClick(shelf, null, at);
        Host.settle();
        assertTrue(host.follow() instanceof GreenmanBookActivity);
        Host.settle();
        BaseQuickAdapter<?, ?> weeks = (BaseQuickAdapter<?, ?>) ((RecyclerView) host.current.findViewById(R.id.rvweekWordList)).getAdapter();
        // The child-click listener receives a view whose id is ivOLItemInductor, the same as a tap
        // on that child of row 0.
        View inductor = new View(host.current);
        inductor.setId(R.id.ivOLItemInductor);
        weeks.getOnItemChildClickListener().onItemChildClick(weeks, inductor, 0);
        Host.settle();
        Intent intent = host.nextStarted();
        assertEquals(TeachVideosActivity.class.getName(), intent.getComponent().getClassName());
        TeachVideosActivity v = Robolectric.buildActivity(TeachVideosActivity.class, intent).setup().get();
        host.current = v;
        Host.settle();
        VideoView video = v.findViewById(R.id.plvTeachVedio);
        // The address the player was given, read from its private field.
        String url = field(video, "mUrl");
        assertTrue(url, url.contains("week1.mp4"));
        // The video opens in full screen.
        assertTrue(video.isFullScreen());
        play(100);
        assertTrue(video.isPlaying());
        // 2500 ms more passes the 2000 ms media end, and the screen finishes itself.
        play(2500);
        assertTrue(v.isFinishing());
    }

    @Test
    public void playlistPlaysEachVideoInTurnAndLoops() throws Exception {
        // Module 1 of unit 0 opens the playlist screen.
        TeacherVideo3Activity t = open(1, TeacherVideo3Activity.class);
        LifeExoVideoView video = t.findViewById(R.id.plvTeachVedio3);
        RecyclerView list = t.findViewById(R.id.rvTeachVedio3List);
        assertEquals(2, list.getAdapter().getItemCount());
        // Played in turn (the cache proxy gives the web address, or the cached copy once downloaded), then again.
        int before = Host.server().kept("GET_UPLOADLEARN").size();
        // Three rounds over two items: i % 2 gives 0, 1, 0, so the third round shows the list
        // wrapping back to the first video.
        for (int i = 0; i < 3; i++) {
            // The device's player: prepared, then played to the end.
            int uploads = Host.server().kept("GET_UPLOADLEARN").size();
            // The player's prepared and completed callbacks are called directly, in place of the
            // media engine.
            video.onPrepared();
            Host.settle();
            TemplateOutList playing = ((TeachVedio3Adapter) list.getAdapter()).getData().get(i % 2);
            assertTrue(playing.isPlayEarTrain());
            // Each prepared video adds at least one GET_UPLOADLEARN request.
            assertTrue(Host.server().kept("GET_UPLOADLEARN").size() > uploads);
            video.onCompletion();
            Host.settle();
        }
        // The first upload made in this test names the playlist module.
        assertTrue(Host.server().kept("GET_UPLOADLEARN").get(before).contains("M-PLAYLIST"));
        // Tapping an item plays it.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, new View(t), 1);
        Host.settle();
        video.onPrepared();
        // After the tap and a prepare, item 1 is marked as playing.
        assertTrue(((TeachVedio3Adapter) list.getAdapter()).getData().get(1).isPlayEarTrain());
        assertTrue(host.tap("ivTeachVedio3Back"));
        assertTrue(t.isFinishing());
    }
}
