package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.BuildConfig;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.onlinelesson.ArcheryActivity;
import com.belvitia.lelstudent.activity.onlinelesson.CatchButterflyActivity;
import com.belvitia.lelstudent.activity.onlinelesson.EarTrain3Activity;
import com.belvitia.lelstudent.activity.onlinelesson.EaringTrainLRCActivity;
import com.belvitia.lelstudent.activity.onlinelesson.RollerCoastersActivity;
import com.belvitia.lelstudent.activity.onlinelesson.RunCarActivity;
import com.belvitia.lelstudent.activity.onlinelesson.SentenceActivity;
import com.belvitia.lelstudent.activity.stucenter.GamesCenterActivity;
import com.belvitia.lelstudent.entity.book.EarSectionBean;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.taisdk.TAIOralEvaluation;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * OA-1 archery quiz, OA-2 catch-butterfly (score >= 60 catches, < 60 repeats), OA-3 the games-centre round's time,
 * ranking and result card, OA-4 the ear-training list player (wraps, last track kept in Room), OA-5 the disc player
 * with lyric pictures; OM-30 the roller coaster (T032), the car race (T033) and sentence reading (T028) of the stand-in
 * student's "Phonics Fun" (102): each lesson opened from a book module through OnLineIntoActivity, or from the games
 * centre.
 */
@RunWith(Host.Runner.class)
public class LessonGamesATest {
    private final Host host = new Host();

    private static final String[] CLIPS = {"cat", "dog", "sun", "apple", "banana"};
    private static final String[] SONGS = {"song1", "song2"};

    @Before
    public void setUp() throws Exception {
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":421,\"apiUrl\":0,\"bookName\":\"Games Book\",\"themType\":1}]}}");
        String files = Host.server().url() + "files/lessona/";
        for (String clip : CLIPS) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + clip + ".mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        for (String song : SONGS) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + song + ".mp3"), new ShadowMediaPlayer.MediaInfo(6000, 0));
        }
    }

    @After
    public void tearDown() throws Exception {
        Host.server().replace("bookshelf", null);
        System.clearProperty("tai.score");
        ShadowChoreographer.setPaused(false);
    }

    // ------------------------------------------------------------ helpers

    /** Lets time pass on the main looper (animations, players, timers) in small steps. */
    private static void run(long ms) {
        for (long t = 0; t < ms; t += 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Waits (10 s at most) for the condition while the clock moves on (the disc's endless animation would keep an
     * idle looper busy for ever).
     */
    private static boolean turning(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    private void login() throws Exception {
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        host.drain();
    }

    private long book;

    /** The games book's home, from the bookshelf of the home screen. */
    private Activity bookHome() throws Exception {
        return bookHome(421);
    }

    /** The book's home, from the bookshelf of the home screen (102: the stand-in student's own shelf). */
    private Activity bookHome(long book) throws Exception {
        if (book == 102) Host.server().replace("bookshelf", null);
        this.book = book;
        login();
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        host.drain();
        for (int i = 0; i < shelf.getData().size(); i++) {
            if (shelf.getData().get(i).getBookId() == book) {
                shelf.getOnItemClickListener().onItemClick(shelf, null, i);
                Host.settle();
                Activity home = host.follow();
                Host.settle();
                return home;
            }
        }
        throw new AssertionError("book " + book + " not on the shelf");
    }

    /** Taps the unit's module at position on the book home and opens the lesson screen it starts. */
    private Activity openModule(Activity home, int position) throws Exception {
        RecyclerView units = home.findViewById(R.id.rvNewBookFunList);
        units.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        units.layout(0, 0, 1080, 1920);
        View row = units.findViewHolderForAdapterPosition(0).itemView;
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) ((RecyclerView) row.findViewById(R.id.rvNewBookFunItem)).getAdapter();
        host.drain();
        modules.getOnItemClickListener().onItemClick(modules, new View(home), position);
        turning(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity lesson = host.follow();
        assertNotNull("module " + position + " opened nothing", lesson);
        QueryTemplateOut out = (QueryTemplateOut) lesson.getIntent().getSerializableExtra("moduleCode");
        assertEquals(book, out.getBook().getBookId());
        return lesson;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void tap(Activity a, int id) {
        assertTrue(Host.tap(a.findViewById(id)));
        Host.idle();
    }

    /** Reads the word at the given TAI score: record, stop, the evaluation and the hand's catch or miss. */
    private static void read(Activity a, int score) {
        System.setProperty("tai.score", String.valueOf(score));
        tap(a, R.id.ivCatchButterflyRecord);
        run(300);
        assertTrue(shown(a, R.id.rlCatchBfRecording));
        tap(a, R.id.rlCatchBfRecording);
        run(300);
        assertEquals(String.valueOf(score), text(a, R.id.tvCatchBfScore));
        run(2500);
    }

    // ------------------------------------------------------------ OA-1

    @Test
    public void archeryQuizMissRepeatsHitAdvancesAndEndsOnTheResult() throws Exception {
        Activity a = openModule(bookHome(), 0);
        assertTrue(a instanceof ArcheryActivity);
        run(1500);
        assertTrue(!shown(a, R.id.llGameStarCommon));
        assertEquals("1/2", text(a, R.id.tvArcheryNumber));
        // The first question's word is B: the first picture misses and the question repeats.
        tap(a, R.id.ivArcheryImgFirst);
        run(4000);
        assertEquals("1/2", text(a, R.id.tvArcheryNumber));
        assertTrue(!shown(a, R.id.llGameParentWarResult));
        // The second picture hits: the next question (one, not the end).
        tap(a, R.id.ivArcheryImgSecond);
        run(4000);
        assertEquals("2/2", text(a, R.id.tvArcheryNumber));
        assertTrue(!shown(a, R.id.llGameParentWarResult));
        // Its word is C: the third picture hits, the last question ends on the result with the time.
        tap(a, R.id.ivArcheryImgThird);
        run(4000);
        assertTrue(shown(a, R.id.llGameParentWarResult));
        assertTrue(text(a, R.id.tvGameParentWarAnser), text(a, R.id.tvGameParentWarAnser).matches("\\d\\d:\\d\\d"));
        // Play again starts over.
        tap(a, R.id.tvGameParentWarPlayAgain);
        run(1500);
        assertTrue(!shown(a, R.id.llGameParentWarResult));
        assertEquals("1/2", text(a, R.id.tvArcheryNumber));
    }

    // ------------------------------------------------------------ OA-2

    @Test
    public void butterflyScoreBelowSixtyRepeatsTheWordAndSixtyCatchesIt() throws Exception {
        Activity a = openModule(bookHome(), 1);
        assertTrue(a instanceof CatchButterflyActivity);
        run(1500);
        assertEquals("1/2", text(a, R.id.tvCatchButterflyNumber));
        assertEquals("cat", text(a, R.id.stvCatchBfWord));
        int uploads = Host.server().kept("GET_UPLOADLEARN").size();
        read(a, 59);
        assertEquals("1/2", text(a, R.id.tvCatchButterflyNumber));
        assertEquals("cat", text(a, R.id.stvCatchBfWord));
        read(a, 60);
        assertEquals("2/2", text(a, R.id.tvCatchButterflyNumber));
        assertEquals("dog", text(a, R.id.stvCatchBfWord));
        read(a, 95);
        // A book's round ends on the local result (no ranking).
        assertTrue(shown(a, R.id.llGameOnLResult));
        assertTrue(!shown(a, R.id.rlCommonCompleteGameBg));
        assertTrue(text(a, R.id.tvGameOnLResultScore).matches("\\d\\d:\\d\\d"));
        // Each evaluation's score went to the learning record.
        assertTrue(Host.await(() -> {
            try {
                return Host.server().kept("GET_UPLOADLEARN").size() >= uploads + 3;
            } catch (Exception e) {
                return false;
            }
        }));
        String last = Host.server().kept("GET_UPLOADLEARN").get(Host.server().kept("GET_UPLOADLEARN").size() - 1);
        assertTrue(last, last.contains("M-BUTTERFLY") && last.contains("95"));
    }

    // ------------------------------------------------------------ OA-3

    @Test
    public void gamesCentreButterflyUploadsTheTimeShowsTheRankingAndSharesTheCard() throws Exception {
        login();
        Activity centre = host.launch(GamesCenterActivity.class);
        Host.settle();
        host.drain();
        tap(centre, R.id.catchAni);
        Activity a = host.follow();
        assertTrue(a instanceof CatchButterflyActivity);
        Host.settle();
        // The round of game type 5 comes from the flavour's endpoint (LEP and FINGER by the student's level).
        boolean byLevel = BuildConfig.PUBLISHID == null || "4480604578595840".equals(BuildConfig.PUBLISHID);
        List<String> asked = Host.server().kept(byLevel ? "QUERYBYLEVEL" : "GET_PLAYGAMEINFO");
        assertTrue(asked.get(asked.size() - 1), asked.get(asked.size() - 1).contains("\"type\":5"));
        assertEquals(byLevel, asked.get(asked.size() - 1).contains("levelId"));
        run(1500);
        assertEquals("apple", text(a, R.id.stvCatchBfWord));
        int uploads = Host.server().kept("UPLOAD_GAMEINFO").size();
        read(a, 80);
        read(a, 80);
        // No book: the time is uploaded (once) and the ranking shows (no school cached: the region's).
        assertTrue(Host.await(() -> shown(a, R.id.rlCommonCompleteGameBg)));
        Host.settle();
        assertEquals(uploads + 1, Host.server().kept("UPLOAD_GAMEINFO").size());
        assertTrue(!shown(a, R.id.llGameOnLResult));
        assertEquals("TOP 5 in Region:", text(a, R.id.tvCommonCurrentRanking));
        assertEquals("Lily", text(a, R.id.tvGameRegionAllRightName));
        assertTrue(text(a, R.id.tvGameCurrentRecord).matches("\\d\\d:\\d\\d"));
        assertTrue(text(a, R.id.tvGameBestRecord).matches("\\d\\d:\\d\\d"));
        String kept = Host.server().kept("UPLOAD_GAMEINFO").get(Host.server().kept("UPLOAD_GAMEINFO").size() - 1);
        assertTrue(kept, kept.contains("\"gameType\":\"5\""));
        RecyclerView ranking = a.findViewById(R.id.rvCommonCurrentRanking);
        assertTrue(ranking.getAdapter().getItemCount() >= 1);
        assertNotEquals("-", text(a, R.id.tvCommonCurrentRankingNmb));
        // Share: the result card (screen and the school footer) in the share panel; WeChat is absent here.
        tap(a, R.id.tvCommonGameRegionShowBtn);
        Host.settle();
        assertTrue(shown(a, R.id.rlCommonShowWechartBg));
        assertTrue(((android.widget.LinearLayout) a.findViewById(R.id.llGameFlipShowPicture)).getChildCount() > 0);
        tap(a, R.id.llCommonShowshareFriend);
        assertEquals(a.getString(R.string.msg_uninstall_wechat), ShadowToast.getTextOfLatestToast());
        tap(a, R.id.tvGameCommonShowWC);
        assertTrue(!shown(a, R.id.rlCommonShowWechartBg));
        // A student of a school (cached when the class code was scanned): a new round from the ranking is
        // ranked in the school, and the card carries the school's footer.
        CorporationInfo school = new CorporationInfo();
        school.setCorporationGuid("corp-1");
        StringTUtils.putCachePrf("corporationInformation", school, a.getSharedPreferences("StudentUser", 0));
        tap(a, R.id.tvCommonGameRegionPlayBtn);
        Host.settle();
        assertTrue(!shown(a, R.id.rlCommonCompleteGameBg));
        run(1500);
        read(a, 80);
        read(a, 80);
        assertTrue(Host.await(() -> shown(a, R.id.rlCommonCompleteGameBg)));
        Host.settle();
        assertEquals("TOP 5 in School:", text(a, R.id.tvCommonCurrentRanking));
        kept = Host.server().kept("UPLOAD_GAMEINFO").get(Host.server().kept("UPLOAD_GAMEINFO").size() - 1);
        assertTrue(kept, kept.contains("corp-1"));
        tap(a, R.id.tvCommonGameRegionShowBtn);
        Host.settle();
        assertTrue(shown(a, R.id.rlCommonShowWechartBg));
        android.widget.LinearLayout card = a.findViewById(R.id.llGameFlipShowPicture);
        assertTrue(((TextView) card.getChildAt(1)).getText().toString().contains("Sunshine English School"));
    }

    /** The games centre's butterfly (no book: its time is uploaded), on its first word. */
    private ActivityController<CatchButterflyActivity> centreButterfly() throws Exception {
        login();
        Activity centre = host.launch(GamesCenterActivity.class);
        Host.settle();
        host.drain();
        tap(centre, R.id.catchAni);
        ActivityController<CatchButterflyActivity> c = Robolectric.buildActivity(CatchButterflyActivity.class, host.nextStarted()).setup();
        host.current = c.get();
        Host.settle();
        run(1500);
        assertEquals("apple", text(c.get(), R.id.stvCatchBfWord));
        return c;
    }

    @Test
    public void gamesCentreButterflyUploadSentAgainFromTheErrorDialogCarriesThePlayedTime() throws Exception {
        Activity a = centreButterfly().get();
        read(a, 80);
        // The token has expired when the last word is caught: the upload fails and the dialog offers to send it again.
        int[] times = Steps.uploadSentAgain(host, a, () -> read(a, 80));
        assertEquals(times[0], times[1]);
    }

    @Test
    public void butterflyDestroyedByTheSystemStopsTheScrollAndTheRecording() throws Exception {
        ActivityController<CatchButterflyActivity> c = centreButterfly();
        tap(c.get(), R.id.ivCatchButterflyRecord);
        run(300);
        TAIOralEvaluation oral = field(c.get(), "oral");
        assertTrue(oral.isRecording());
        c.pause().stop().destroy();
        Host.idle();
        assertFalse(oral.isRecording());
        int scroll = (int) field(c.get(), "RUNNERBLE_BG");
        assertFalse(((Handler) field(c.get(), "mHandle")).hasMessages(scroll));
    }

    // ------------------------------------------------------------ OA-4

    private static boolean playing(Activity a, int position) throws Exception {
        List<EarSectionBean> lists = field(a, "lists");
        return lists.get(position).t.isPlay();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the book's labels measured as drawn
    public void earTrainingListPlaysATappedTrackWrapsAndRemembersTheLastTrack() throws Exception {
        Activity home = bookHome();
        Activity a = openModule(home, 2);
        assertTrue(a instanceof EarTrain3Activity);
        // The unit label lies above the lyrics button.
        Host.layout(a.getWindow().getDecorView());
        assertTrue(a.findViewById(R.id.tvEarTrain3BookUnit).getBottom() <= a.findViewById(R.id.tvEarTrain3Lrc).getTop());
        assertTrue(Host.await(() -> {
            try {
                return playing(a, 0);
            } catch (Exception e) {
                return false;
            }
        }));
        // The first track's lyric came down with it.
        assertTrue(((List<?>) field(a, "lists")).size() == 3);
        assertNotNull(field(a, "lrcFile"));
        // The list shows each track's row with its number and text; tapping the last row plays it; at its end the
        // list wraps to the first.
        RecyclerView list = a.findViewById(R.id.rvEartrain3List);
        View last = list.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(list.getGlobalVisibleRect(new Rect()) && last.getGlobalVisibleRect(new Rect()));
        assertEquals("3", ((TextView) last.findViewById(R.id.tvEarTrain3ItemOrder)).getText().toString());
        assertEquals("Apple", ((TextView) last.findViewById(R.id.tvEarTrain3ItemEn)).getText().toString());
        BaseQuickAdapter<?, ?> tracks = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(Host.tap(last));
        Host.settle();
        run(200);
        assertTrue(playing(a, 2));
        run(1200);
        Host.settle();
        run(200);
        assertTrue(playing(a, 0));
        // The second track, then leave: the module opens again on it.
        tracks.getOnItemClickListener().onItemClick(tracks, null, 1);
        Host.settle();
        run(200);
        assertTrue(playing(a, 1));
        tap(a, R.id.ivEarTrain3Back);
        Activity again = openModule(home, 2);
        assertTrue(Host.await(() -> {
            try {
                return playing(again, 1);
            } catch (Exception e) {
                return false;
            }
        }));
    }

    // ------------------------------------------------------------ OA-5

    private static boolean red(CharSequence text, String word) {
        if (!(text instanceof Spanned)) return false;
        Spanned s = (Spanned) text;
        int at = s.toString().indexOf(word);
        for (ForegroundColorSpan span : s.getSpans(at, at + word.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == Color.parseColor("#ff302c") && s.getSpanStart(span) == at) return true;
        }
        return false;
    }

    @Test
    public void discPlayerShowsEachLinesPictureWithItsWordInRedAndWraps() throws Exception {
        Activity home = bookHome();
        // The disc turns without end: its frames wait for the clock instead of moving it, so the looper can go idle.
        ShadowChoreographer.setPaused(true);
        Activity a = openModule(home, 3);
        assertTrue(a instanceof EaringTrainLRCActivity);
        assertTrue(turning(() -> {
            try {
                return field(a, "isStart");
            } catch (Exception e) {
                return false;
            }
        }));
        run(800);
        // "I like apples": the apples picture, the word in red.
        TextView line = a.findViewById(R.id.tvPlay);
        assertEquals("I like apples", line.getText().toString());
        assertTrue(shown(a, R.id.tvMagic));
        assertTrue(red(line.getText(), "apples"));
        run(2000);
        assertEquals("I like bananas", line.getText().toString());
        assertTrue(red(line.getText(), "bananas"));
        // The disc turns while playing and stops on pause.
        View disc = a.findViewById(R.id.ivPicGlyPlayCd);
        assertNotEquals(0f, disc.getRotation(), 0.01f);
        assertTrue(Host.tap(a.findViewById(R.id.ivPicGlyPlayOrPause)));
        run(500);
        float at = disc.getRotation();
        run(1000);
        assertEquals(at, disc.getRotation(), 0.01f);
        assertTrue(Host.tap(a.findViewById(R.id.ivPicGlyPlayOrPause)));
        // The last track's end wraps to the first.
        BaseQuickAdapter<?, ?> tracks = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rveartrainList)).getAdapter();
        tracks.getOnItemClickListener().onItemClick(tracks, null, 1);
        // Its lyric comes down and its song starts; then it plays to its end (6 s).
        Object player = field(a, "utils");
        String song2 = Host.server().url() + "files/lessona/song2.mp3";
        assertTrue(turning(() -> {
            try {
                android.media.MediaPlayer mp = field(player, "player");
                return (int) field(a, "position") == 1 && (boolean) field(player, "prepared")
                        && DataSource.toDataSource(song2).equals(shadowOf(mp).getDataSource());
            } catch (Exception e) {
                return false;
            }
        }));
        run(6500);
        assertEquals(0, (int) field(a, "position"));
    }

    // ------------------------------------------------------------ OM-30

    @Test
    public void rollerCoasterWrongCarRepeatsTheWordRightCarRidesOnToTheTime() throws Exception {
        Activity a = openModule(bookHome(102), 2);
        assertTrue(a instanceof RollerCoastersActivity);
        run(500);
        assertEquals("1/2", text(a, R.id.tvRollerCoastNumber));
        // The first word is A, the left car: the middle one crashes and the word comes again.
        tap(a, R.id.rlRollerCoastMiddle);
        run(500);
        assertEquals("1/2", text(a, R.id.tvRollerCoastNumber));
        tap(a, R.id.rlRollerCoastLeft);
        run(500);
        assertEquals("2/2", text(a, R.id.tvRollerCoastNumber));
        tap(a, R.id.rlRollerCoastRight);
        run(500);
        assertTrue(shown(a, R.id.llGameOnLResult));
        assertTrue(text(a, R.id.tvGameOnLResultScore).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void carRaceCountsTheRightLanesAndShowsOneResultCarForHalf() throws Exception {
        Activity a = openModule(bookHome(102), 3);
        assertTrue(a instanceof RunCarActivity);
        run(500);
        assertEquals("1/2", text(a, R.id.tvRunCarNumber));
        // The first word (cat) on its wrong lane, the second (dog) on its right one.
        boolean catLeft = "cat".equals(text(a, R.id.tvRunCarLeftWord));
        tap(a, catLeft ? R.id.ivRunCarRightChoice : R.id.ivRunCarLeftChoice);
        run(1500);
        assertEquals("2/2", text(a, R.id.tvRunCarNumber));
        tap(a, "dog".equals(text(a, R.id.tvRunCarLeftWord)) ? R.id.ivRunCarLeftChoice : R.id.ivRunCarRightChoice);
        run(1500);
        assertTrue(shown(a, R.id.llRunCarResultBg));
        assertTrue(shown(a, R.id.ivRunCarResultOne));
        assertTrue(!shown(a, R.id.ivRunCarResultCarTwo));
    }

    @Test
    public void sentencesAreReadScoredAndSubmittedWithTheirAverage() throws Exception {
        Activity a = openModule(bookHome(102), 4);
        assertTrue(a instanceof SentenceActivity);
        assertEquals("1/2", text(a, R.id.tvSentNumber));
        assertEquals("I like apples.", text(a, R.id.tvSentContent));
        for (int score : new int[]{70, 90}) {
            System.setProperty("tai.score", String.valueOf(score));
            tap(a, R.id.ivSentRecord);
            run(300);
            tap(a, R.id.ivStopRecord);
            run(300);
            assertTrue(shown(a, R.id.rlSentResult));
            assertEquals(String.valueOf(score), text(a, R.id.stvSentResScore));
            if (score == 70) tap(a, R.id.ivSentNext); // the last sentence has no next
        }
        assertEquals("The sun is hot.", text(a, R.id.tvSentContent));
        tap(a, R.id.tvSentSubmit);
        assertTrue(shown(a, R.id.rlSentSubmit));
        assertEquals("80", text(a, R.id.tvSentAverageScore));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rvSentSubmitList)).getAdapter().getItemCount());
        Host.settle();
        String last = Host.server().kept("GET_UPLOADLEARN").get(Host.server().kept("GET_UPLOADLEARN").size() - 1);
        assertTrue(last, last.contains("M-SENTENCE") && last.contains("90"));
    }
}
