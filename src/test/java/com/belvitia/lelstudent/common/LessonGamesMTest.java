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
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.onlinelesson.MonkeyTreeActivity;
import com.belvitia.lelstudent.activity.onlinelesson.ParentWarActivity;
import com.belvitia.lelstudent.activity.onlinelesson.PicturemixWordsActivity;
import com.belvitia.lelstudent.activity.onlinelesson.basis.BasisGameActivity;
import com.belvitia.lelstudent.activity.stucenter.GamesCenterActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * OM-1 monkey climbs the tree (a wrong word repeats the round, the right one climbs on, a book's round ends on the
 * local result), OM-2 the parent-vs-child speaking battle (sides take turns, TAI scores fill the bars, the higher
 * total wins), OM-4 picture spelling (letters fill the cells, a full word moves on, the summary and play again):
 * each opened from book 430's modules through OnLineIntoActivity by template code; OM-22 the games on the game screen
 * base (listen and choose, submarine, chimney: the intro, a wrong choice fades, the right one moves on, the result), from
 * the student's own shelf book 102.
 */
@RunWith(Host.Runner.class)
public class LessonGamesMTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":430,\"apiUrl\":0,\"bookName\":\"Speak Book\",\"themType\":1}]}}");
        // The prompts, the sound effects and the takes all play for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws Exception {
        Host.server().replace("bookshelf", null);
        Host.server().replace("api/lessona/games", null);
        System.clearProperty("tai.score");
    }

    private static void run(long ms) {
        for (long t = 0; t < ms; t += 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private Activity openModule(int position) throws Exception {
        return openModule(430, 0, position);
    }

    /** Taps the module at position of the book's unit (home screen shelf, book home) and follows it. */
    private Activity openModule(long bookId, int unit, int position) throws Exception {
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        host.drain();
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        host.drain();
        int book = -1;
        for (int i = 0; i < shelf.getData().size(); i++) if (shelf.getData().get(i).getBookId() == bookId) book = i;
        assertTrue("book " + bookId + " not on the shelf", book >= 0);
        shelf.getOnItemClickListener().onItemClick(shelf, null, book);
        Host.settle();
        Activity home = host.follow();
        Host.settle();
        // The units' strip is swiped to the module, which is touched where the window lays it out.
        View row = ((RecyclerView) home.findViewById(R.id.rvNewBookFunList)).findViewHolderForAdapterPosition(unit).itemView;
        RecyclerView modules = row.findViewById(R.id.rvNewBookFunItem);
        host.drain();
        assertTrue(Host.tap(modules.findViewHolderForAdapterPosition(position).itemView));
        Host.await(() -> {
            run(100);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Activity lesson = host.follow();
        assertNotNull("module " + position + " opened nothing", lesson);
        QueryTemplateOut out = (QueryTemplateOut) lesson.getIntent().getSerializableExtra("moduleCode");
        assertEquals(bookId, out.getBook().getBookId());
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

    // ------------------------------------------------------------ OM-1

    @Test
    public void monkeyTreeWrongWordRepeatsRightWordClimbsAndTheLastEndsOnTheResult() throws Exception {
        Activity a = openModule(0);
        assertTrue(a instanceof MonkeyTreeActivity);
        run(4000);
        assertTrue(text(a, R.id.tvMonKeyTreeTitle), text(a, R.id.tvMonKeyTreeTitle).endsWith("Monkey climbs the tree"));
        assertEquals("1/2", text(a, R.id.tvMonKeyTreeNumber));
        assertEquals("dog", text(a, R.id.stvFirstWord));
        assertEquals("cat", text(a, R.id.stvTwoWord));
        // The word heard is cat: dog misses, the round repeats.
        tap(a, R.id.stvFirstWord);
        run(5000);
        assertEquals("1/2", text(a, R.id.tvMonKeyTreeNumber));
        assertTrue(!shown(a, R.id.tvMonkeytreeNotClick));
        // cat climbs on to the next word (dog, the first button).
        tap(a, R.id.stvTwoWord);
        run(5000);
        assertEquals("2/2", text(a, R.id.tvMonKeyTreeNumber));
        tap(a, R.id.stvFirstWord);
        run(5000);
        // A book's round ends (once) on the local result with the time, no ranking upload.
        assertEquals(2, (int) field(a, "index"));
        assertTrue(shown(a, R.id.llGameOnLResult));
        assertTrue(text(a, R.id.tvGameOnLResultScore), text(a, R.id.tvGameOnLResultScore).matches("\\d\\d:\\d\\d"));
        // Play again starts over from the first word.
        tap(a, R.id.tvGameOnLResultPlayAgain);
        run(4000);
        assertTrue(!shown(a, R.id.llGameOnLResult));
        assertEquals("1/2", text(a, R.id.tvMonKeyTreeNumber));
    }

    /** The games centre's monkey (no book: its time is uploaded), with a round of cat in three words, then dog in two. */
    private ActivityController<MonkeyTreeActivity> monkeyFromCentre() throws Exception {
        Host.server().replace("api/lessona/games", "{\"6\":{\"moduleCode\":\"game_monkey\",\"templateCode\":\"T020\",\"list\":["
                + "{\"questionNum\":\"1\",\"word\":\"cat\",\"audioUrl\":\"{server}files/lessonm/cat.mp3\","
                + "\"apiLessonMonkeyClimbTreesChildOuts\":[{\"word\":\"dog\"},{\"word\":\"cat\"},{\"word\":\"sun\"}]},"
                + "{\"questionNum\":\"2\",\"word\":\"dog\",\"audioUrl\":\"{server}files/lessonm/dog.mp3\","
                + "\"apiLessonMonkeyClimbTreesChildOuts\":[{\"word\":\"sun\"},{\"word\":\"dog\"}]}]}}");
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        host.drain();
        Activity centre = host.launch(GamesCenterActivity.class);
        Host.settle();
        host.drain();
        tap(centre, R.id.monkeyLotAni);
        ActivityController<MonkeyTreeActivity> c = Robolectric.buildActivity(MonkeyTreeActivity.class, host.nextStarted()).setup();
        host.current = c.get();
        Host.settle();
        run(4000);
        assertEquals("1/2", text(c.get(), R.id.tvMonKeyTreeNumber));
        return c;
    }

    @Test
    public void monkeyTreeRoundOfTwoWordsOffersNoThirdWord() throws Exception {
        Activity a = monkeyFromCentre().get();
        assertEquals("sun", text(a, R.id.stvThreeWord));
        tap(a, R.id.stvTwoWord);
        run(5000);
        assertEquals("2/2", text(a, R.id.tvMonKeyTreeNumber));
        assertEquals("dog", text(a, R.id.stvTwoWord));
        // Two words: the third button is not on offer with the round before's word.
        assertFalse(Host.tap(a.findViewById(R.id.stvThreeWord)));
    }

    @Test
    public void monkeyTreeUploadSentAgainFromTheErrorDialogCarriesThePlayedTime() throws Exception {
        Activity a = monkeyFromCentre().get();
        tap(a, R.id.stvTwoWord);
        run(5000);
        // The token has expired when the last word is climbed: the upload fails and the dialog offers to send it again.
        int[] times = Steps.uploadSentAgain(host, a, () -> {
            tap(a, R.id.stvTwoWord);
            run(2000);
        });
        assertEquals(times[0], times[1]);
    }

    @Test
    public void monkeyTreeDestroyedByTheSystemReleasesItsPlayers() throws Exception {
        ActivityController<MonkeyTreeActivity> c = monkeyFromCentre();
        assertNotNull(field(field(c.get(), "playCommon"), "player"));
        c.pause().stop().destroy();
        Host.idle();
        assertNull(field(field(c.get(), "playCommon"), "player"));
    }

    // ------------------------------------------------------------ OM-2

    /** One side reads the current word at the given TAI score: record, stop, the score and the next turn. */
    private static void read(Activity a, int side, int score) {
        System.setProperty("tai.score", String.valueOf(score));
        tap(a, side);
        run(400);
        tap(a, side);
        run(300);
        assertEquals(String.valueOf(score), text(a, R.id.tvParentWarScore));
        run(2500);
    }

    @Test
    public void parentWarSidesTakeTurnsScoresFillTheBarsAndTheHigherTotalWins() throws Exception {
        Activity a = openModule(1);
        assertTrue(a instanceof ParentWarActivity);
        run(4000);
        assertEquals("cat", text(a, R.id.tvParentWarWord));
        // The left side speaks first: a tap on the right does nothing.
        tap(a, R.id.rlParentWarRightRec);
        run(1000);
        assertEquals("", text(a, R.id.tvParentWarScore));
        read(a, R.id.rlParentWarLeftRec, 90);
        assertEquals("cat", text(a, R.id.tvParentWarWord));
        read(a, R.id.rlParentWarRightRec, 50);
        // Both have read: the next word; the bars hold total / words.
        assertEquals("dog", text(a, R.id.tvParentWarWord));
        assertEquals(45, (int) field(a, "leftRecordScore") / 2);
        read(a, R.id.rlParentWarLeftRec, 70);
        read(a, R.id.rlParentWarRightRec, 95);
        // 160 against 145: the left side wins.
        assertTrue(shown(a, R.id.llGameParentWarResult));
        assertTrue(text(a, R.id.tvGameParentWarAnser), text(a, R.id.tvGameParentWarAnser).startsWith("160"));
        // The four takes are in the dialog list, and a tap replays one.
        RecyclerView dialog = a.findViewById(R.id.rvParentWarDialog);
        BaseQuickAdapter<?, ?> takes = (BaseQuickAdapter<?, ?>) dialog.getAdapter();
        assertEquals(4, takes.getData().size());
        takes.getOnItemClickListener().onItemClick(takes, null, 1);
        Host.idle();
        assertTrue(((com.belvitia.lelstudent.entity.online.ParentWarDialog) takes.getData().get(1)).isPlay());
        // Play again empties the list: the replay's end and a tap on the new first take find no stale position.
        tap(a, R.id.tvGameParentWarPlayAgain);
        run(4000);
        assertEquals(0, takes.getData().size());
        read(a, R.id.rlParentWarLeftRec, 80);
        takes.getOnItemClickListener().onItemClick(takes, null, 0);
        Host.idle();
        assertTrue(((com.belvitia.lelstudent.entity.online.ParentWarDialog) takes.getData().get(0)).isPlay());
    }

    // ------------------------------------------------------------ OM-4

    private static String cells(Activity a) {
        LinearLayout row = a.findViewById(R.id.llPMWordTextAnswer);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            CharSequence c = ((TextView) row.getChildAt(i)).getText();
            s.append(c.length() == 0 ? "_" : c);
        }
        return s.toString();
    }

    @Test
    public void pictureSpellingLettersFillTheCellsAFullWordMovesOnAndTheLastShowsTheSummary() throws Exception {
        Activity a = openModule(2);
        assertTrue(a instanceof PicturemixWordsActivity);
        run(4000);
        assertEquals("1/2", text(a, R.id.tvPMWordNumber));
        assertEquals("___", cells(a));
        // A letter not in the word fills nothing; the word's letters fill their cells (any case in the data).
        tap(a, R.id.tvPMWord_X);
        assertEquals("___", cells(a));
        tap(a, R.id.tvPMWord_T);
        assertEquals("__t", cells(a));
        assertTrue(!a.findViewById(R.id.tvPMWord_T).isEnabled());
        tap(a, R.id.tvPMWord_C);
        tap(a, R.id.tvPMWord_A);
        // The full word shows its answer and the next word comes.
        assertEquals("Cat", text(a, R.id.tvHWordsOsShowAnser));
        assertEquals("2/2", text(a, R.id.tvPMWordNumber));
        assertEquals("___", cells(a));
        assertTrue(a.findViewById(R.id.tvPMWord_T).isEnabled());
        tap(a, R.id.tvHWordsOsShowAnswerbg);
        assertTrue(!shown(a, R.id.rlHWordsOsShowAnswer));
        // One letter fills each cell it stands in: g fills two.
        tap(a, R.id.tvPMWord_G);
        assertEquals("_gg", cells(a));
        tap(a, R.id.tvPMWord_E);
        // The last word: the summary with every word and the time.
        assertTrue(shown(a, R.id.rlHWLSShowAnswerAll));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rvHWLSShowAnswerAll)).getAdapter().getItemCount());
        assertTrue(text(a, R.id.tvHWLSShowAnswerTotalTime), text(a, R.id.tvHWLSShowAnswerTotalTime).matches("\\d\\d:\\d\\d"));
        // Play again fetches the module again and starts over.
        tap(a, R.id.tvHWLSShowPlayAgain);
        Host.settle();
        run(4000);
        assertTrue(!shown(a, R.id.rlHWLSShowAnswerAll));
        assertEquals("1/2", text(a, R.id.tvPMWordNumber));
        assertEquals("___", cells(a));
    }

    // ------------------------------------------------------------ OM-22

    @Test
    public void listenChoiceSubmarineAndChimneyFromTheStudentsShelfPlayToTheirResult() throws Exception {
        Host.server().replace("bookshelf", null); // the student's own shelf: book 102, its unit 2 of games
        int[] rows = {R.id.ll_listen_choice, R.id.ll_submarine_bubbles, R.id.ll_chimneys};
        for (int game = 0; game < rows.length; game++) {
            BasisGameActivity a = (BasisGameActivity) openModule(102, 1, game);
            run(4000); // the intro, then the first question
            // The counter and the timer read apart ("1/3", "00:00").
            assertTrue(a.findViewById(R.id.tv_game_number).getRight() < a.findViewById(R.id.cmt_game_time_game).getLeft());
            for (int q = 0; q < 3; q++) {
                assertEquals((q + 1) + "/3", text(a, R.id.tv_game_number));
                TemplateOutList now = a.getQueryTemplateOut().getList().get(q);
                LinearLayout choices = a.findViewById(rows[game]);
                View right = null, wrong = null;
                for (int i = 0; i < choices.getChildCount(); i++) {
                    View c = choices.getChildAt(i);
                    boolean is = c.getTag() == now || c instanceof TextView && ((TextView) c).getText().toString().equals(now.getWord());
                    if (is) right = c; else wrong = c;
                }
                // A wrong choice fades and stays; the right one moves on.
                assertTrue(Host.tap(wrong));
                Host.idle();
                assertFalse(wrong.isEnabled());
                assertEquals((q + 1) + "/3", text(a, R.id.tv_game_number));
                assertTrue(Host.tap(right));
                run(1000);
            }
            assertTrue(shown(a, R.id.ll_game_result));
            assertTrue(text(a, R.id.tv_game_result), text(a, R.id.tv_game_result).matches("\\d\\d:\\d\\d"));
        }
    }
}
