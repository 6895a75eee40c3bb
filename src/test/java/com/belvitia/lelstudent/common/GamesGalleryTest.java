/*
 * Drives the games centre, the balloon and flip-card games, the picture gallery and the study
 * centre through Robolectric against the test server behind Host. It checks what each screen
 * shows, which screen it starts with which extras, and which request bodies the server keeps.
 * Every test signs in the same student in setUp, which also registers short clips so a media
 * player pointed at the seeded words' sound URLs can prepare. A screen is reached in one of two
 * ways: tapping a home tile and following the intent it starts, or building the activity directly
 * when nothing in the app starts it. Timed game steps are advanced with pass, and sent bodies are
 * read back by endpoint name with lastKept.
 */
package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.BuildConfig;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.onlinelesson.CatchButterflyActivity;
import com.belvitia.lelstudent.activity.stucenter.ExerciseAfterClassActivity;
import com.belvitia.lelstudent.activity.stucenter.GameBallonActivity;
import com.belvitia.lelstudent.activity.stucenter.GameFlipActivity;
import com.belvitia.lelstudent.activity.stucenter.GameFlipAudioActivity;
import com.belvitia.lelstudent.activity.stucenter.GameResultActivity;
import com.belvitia.lelstudent.activity.stucenter.GamesCenterActivity;
import com.belvitia.lelstudent.activity.stucenter.PicGayDetailActivity;
import com.belvitia.lelstudent.activity.stucenter.PicGayFollowActivity;
import com.belvitia.lelstudent.activity.stucenter.PictureGalleryActivity;
import com.belvitia.lelstudent.activity.stucenter.StudyCenterActivity;
import com.belvitia.lelstudent.entity.game.GameResult;
import com.belvitia.lelstudent.entity.studycenter.ApiPicBookOut;
import com.belvitia.lelstudent.utils.FlipAudioViewHelper;
import com.belvitia.lelstudent.utils.lelConsts;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.io.File;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * PS-20 the game grade centre, PS-21 the games centre menu, PS-25 the balloon letters, PS-26/27 the flip cards (words
 * with pictures, or with their sound), PS-28 the picture gallery and PS-29 the study centre (which nothing starts).
 */
@RunWith(Host.Runner.class)
public class GamesGalleryTest {
    /**
     * Holds the activity that the tap-by-id helpers act on; for screens built by hand the tests
     * assign host.current themselves.
     */
    private final Host host = new Host();
    /** LEP and FINGER ask for the rounds by the student's level. */
    private static final boolean BY_LEVEL = BuildConfig.PUBLISHID == null || "4480604578595840".equals(BuildConfig.PUBLISHID);

    /**
     * The clips are registered before login so that any player set to one of these URLs finds a
     * 500 ms clip with no preparation delay. The privacy notice is marked as read before the final
     * drain.
     */
    @Before
    public void setUp() throws Exception {
        for (String w : new String[]{"cat", "dog", "sun"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.server().url() + "files/gamesgallery/" + w + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        host.drain();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every message that falls due. This is
     * how the tests below reach the games' delayed steps (900, 1300 and 1500 ms) without waiting
     * in real time.
     */
    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Reads only this view's own visibility, not its parents', so a VISIBLE view inside a hidden
     * layout still counts as shown. An id missing from the layout throws NullPointerException.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The home's tile (MainFragment) opens its screen. */
    private Activity fromHome(String tile) throws Exception {
        host.launch(MainActivity.class);
        Host.settle();
        host.drain();
        assertTrue(host.tap(tile));
        Activity a = host.follow();
        Host.settle();
        return a;
    }

    /**
     * Returns the newest body the server kept for the endpoint. When nothing was kept, get(-1)
     * throws IndexOutOfBoundsException instead of returning null.
     */
    private String lastKept(String endpoint) throws Exception {
        List<String> kept = Host.server().kept(endpoint);
        return kept.get(kept.size() - 1);
    }

    // ------------------------------------------------------------ PS-20, PS-21

    @Test
    public void gradeCentreOpensEachGameWithTheMenusRequest() throws Exception {
        Activity centre = fromHome("tvTopPlayEinglish");
        assertTrue(centre instanceof GamesCenterActivity);
        // The intents from the two menu buttons are kept as references, and the grade centre's
        // rows must start the same screens with the same flag.
        assertTrue(host.tap("stvGameBallBtn"));
        Intent menuBalloon = host.nextStarted();
        assertTrue(host.tap("stvGameFlipBtn"));
        Intent menuFlip = host.nextStarted();
        // The opposite of BY_LEVEL is the default, so a missing extra fails the check in either
        // build. A null PUBLISHID counts as by-level.
        assertEquals(BY_LEVEL, menuBalloon.getBooleanExtra("useNewGameRequest", !BY_LEVEL));
        // LEP has no grade centre: its icon is hidden.
        boolean lep = "4480604578595840".equals(BuildConfig.PUBLISHID);
        assertEquals(!lep, shown(centre, R.id.gradeCenter));
        // The LEP build has no grade centre, so the test ends here for it.
        if (lep) return;
        assertTrue(host.tap("gradeCenter"));
        Activity grades = host.follow();
        assertTrue(grades instanceof GameResultActivity);
        Host.settle();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) grades.findViewById(R.id.rvGrameGrade)).getAdapter();
        // The seeded games first, then any other the student has a time for (other tests in this JVM played some).
        assertTrue(rows.getItemCount() >= 3);
        // Row 2 holds game type 5, the butterfly game. Rows 0 and 1 are opened below as the
        // balloon and flip games.
        assertEquals(5, ((GameResult) rows.getItem(2)).getGameType());
        host.drain();
        // The rows are clicked through the adapter's child-click listener with a null view, so the
        // listener has to act on the position alone.
        rows.getOnItemChildClickListener().onItemChildClick(rows, null, 0);
        Intent balloon = host.nextStarted();
        rows.getOnItemChildClickListener().onItemChildClick(rows, null, 1);
        Intent flip = host.nextStarted();
        assertEquals(menuBalloon.getComponent(), balloon.getComponent());
        assertEquals(menuFlip.getComponent(), flip.getComponent());
        assertEquals(BY_LEVEL, balloon.getBooleanExtra("useNewGameRequest", !BY_LEVEL));
        assertEquals(BY_LEVEL, flip.getBooleanExtra("useNewGameRequest", !BY_LEVEL));
        // The butterfly row fetches its round as the game does when opened from the menu, then starts it with it.
        rows.getOnItemChildClickListener().onItemChildClick(rows, null, 2);
        Host.settle();
        String asked = lastKept(BY_LEVEL ? "QUERYBYLEVEL" : "GET_PLAYGAMEINFO");
        // The sent body is the assertion message, so a failure prints what was asked for. Only the
        // by-level request carries levelId.
        assertTrue(asked, asked.contains("\"type\":5"));
        assertEquals(BY_LEVEL, asked.contains("levelId"));
        Intent butterfly = host.nextStarted();
        assertEquals(CatchButterflyActivity.class.getName(), butterfly.getComponent().getClassName());
        assertTrue(butterfly.getSerializableExtra("moduleCode") != null);
        // Back on the grade centre finishes it.
        assertTrue(host.tap("ivGameResultBack"));
        assertTrue(grades.isFinishing());
    }

    // ------------------------------------------------------------ PS-25

    /** Whether a shown view with a background, drawn after v (a later sibling of v or of a parent), lies over v's centre. */
    private static boolean covered(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // x and y are taken before the loop because the array at is reused for each candidate's
        // position. For example, a 200×100 view at (40,60) gives the centre (140,110).
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        // Climbs from v to the root. At each level only the siblings after c are checked, since
        // they draw on top of it.
        for (View c = v; c.getParent() instanceof ViewGroup; c = (View) c.getParent()) {
            ViewGroup p = (ViewGroup) c.getParent();
            for (int i = p.indexOfChild(c) + 1; i < p.getChildCount(); i++) {
                View over = p.getChildAt(i);
                over.getLocationInWindow(at);
                // Views without a background paint nothing that could hide v, so they are skipped.
                // The bounds test is half-open: a view whose right edge is exactly x does not
                // cover the centre.
                if (over.isShown() && over.getBackground() != null && x >= at[0] && x < at[0] + over.getWidth()
                        && y >= at[1] && y < at[1] + over.getHeight()) return true;
            }
        }
        return false;
    }

    private static void letters(Activity a, String word) {
        for (char c : word.toCharArray()) {
            // The balloon's id is found by name, ivGame_ plus the lower-case letter. getIdentifier
            // returns 0 for a name with no id, and the lookup after it then fails.
            int id = a.getResources().getIdentifier("ivGame_" + c, "id", BuildConfig.APPLICATION_ID);
            // The balloon shows its letter over it.
            View letter = ((ViewGroup) a.findViewById(id).getParent()).getChildAt(1);
            // The letter on the balloon is shown in upper case.
            assertEquals(String.valueOf(Character.toUpperCase(c)), ((TextView) letter).getText().toString());
            assertTrue(Host.tap(a.findViewById(id)));
            // Idling after each tap lets the game handle one letter before the next arrives.
            Host.idle();
        }
    }

    @Test
    public void balloonSpellsEachWordCountsAWrongLetterAsMissedAndUploadsTheTime() throws Exception {
        fromHome("tvTopPlayEinglish");
        // Uploads are counted before play, so the later check holds however many uploads earlier
        // tests in this JVM made.
        int uploads = Host.server().kept("UPLOAD_GAMEINFO").size();
        assertTrue(host.tap("ivGameBall"));
        Activity a = host.follow();
        assertTrue(a instanceof GameBallonActivity);
        Host.settle();
        // Two words, cat then dog, three letters each: the counter starts at 1/2 and the word
        // shows as three blanks.
        assertEquals("1/2", text(a, R.id.tvGameBallonNumb));
        assertEquals("_ _ _", text(a, R.id.tvGameBallContent));
        // A wrong balloon leaves the word as it was (and marks it missed); the right ones fill it in.
        letters(a, "x");
        assertEquals("_ _ _", text(a, R.id.tvGameBallContent));
        letters(a, "ca");
        assertEquals("c a _", text(a, R.id.tvGameBallContent));
        letters(a, "t");
        assertTrue(shown(a, R.id.llShowTextAnswer));
        // 900 ms lets the pause after a finished word run out. The second word then appears and
        // the answer row hides.
        pass(900);
        assertEquals("2/2", text(a, R.id.tvGameBallonNumb));
        assertFalse(shown(a, R.id.llShowTextAnswer));
        letters(a, "dog");
        pass(900);
        // The end: the time, the missed word, the upload, then the records and the top list.
        assertTrue(shown(a, R.id.llGameOnLResult));
        assertTrue(shown(a, R.id.llGameRegionSomeError));
        assertFalse(shown(a, R.id.llGameRegionAllRight));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rvShowGameRegionError)).getAdapter().getItemCount());
        // The time is shown as two digits, a colon and two digits, such as 01:07.
        assertTrue(text(a, R.id.tvGameOnLResultScore).matches("\\d\\d:\\d\\d"));
        Host.settle();
        // settle lets the upload request reach the server before the kept bodies are counted.
        assertEquals(uploads + 1, Host.server().kept("UPLOAD_GAMEINFO").size());
        assertTrue(lastKept("UPLOAD_GAMEINFO").contains("\"gameType\":\"2\""));
        assertTrue(shown(a, R.id.rlCommonCompleteGameBg));
        assertEquals("Lily", text(a, R.id.tvGameRegionSomeErrorName));
        // The time, Play again and Quit lie over the records: Play again starts the words anew.
        Host.layout(a.getWindow().getDecorView());
        assertFalse(covered(a.findViewById(R.id.tvGameOnLResultPlayAgain)));
        assertFalse(covered(a.findViewById(R.id.tvGameOnLResultQuit)));
        assertTrue(host.tap("tvGameOnLResultPlayAgain"));
        assertFalse(shown(a, R.id.llGameOnLResult));
        assertFalse(shown(a, R.id.rlCommonCompleteGameBg));
        // 1500 ms lets the restart delay pass, after which the counter and blanks are back at the
        // first word.
        pass(1500);
        assertEquals("1/2", text(a, R.id.tvGameBallonNumb));
        assertEquals("_ _ _", text(a, R.id.tvGameBallContent));
    }

    // ------------------------------------------------------------ PS-26, PS-27

    /** Turns two cards; after the pause a pair is taken off, others turn back. */
    private static void turn(List<FlipAudioViewHelper> cards, int i, int j) {
        assertTrue(Host.tap(cards.get(i).getView()));
        assertTrue(Host.tap(cards.get(j).getView()));
        // 1300 ms covers the pause after two cards are turned, so the next turn starts on a
        // settled board.
        pass(1300);
    }

    /** Plays the board: one wrong pair first, then every pair. */
    private static void playFlip(Activity a) throws Exception {
        // Both lists are private fields of the activity. pairOf.get(k) is the pair number of card
        // k, and the test relies on each number appearing on two cards.
        List<FlipAudioViewHelper> cards = field(a, "cards");
        List<Integer> pairOf = field(a, "pairOf");
        assertEquals(6, cards.size());
        assertEquals("0/3", text(a, R.id.tvGameFlipNumb));
        // This picks a card from another pair than card 0. For example, with pairOf =
        // [2,0,1,2,0,1], card 0 is in pair 2, so other = indexOf(0) = 1, and the turn is wrong.
        int other = pairOf.indexOf(pairOf.get(0) == 0 ? 1 : 0);
        turn(cards, 0, other);
        assertEquals("0/3", text(a, R.id.tvGameFlipNumb));
        assertEquals(View.VISIBLE, cards.get(0).getView().getVisibility());
        for (int pair = 0; pair < 3; pair++) {
            // indexOf and lastIndexOf give the two cards of one pair. A matched pair is made
            // INVISIBLE, and its first card is checked.
            turn(cards, pairOf.indexOf(pair), pairOf.lastIndexOf(pair));
            assertEquals(View.INVISIBLE, cards.get(pairOf.indexOf(pair)).getView().getVisibility());
        }
        assertEquals("3/3", text(a, R.id.tvGameFlipNumb));
    }

    @Test
    public void flipCardsKeepTheRightPairsAndUploadTheTime() throws Exception {
        fromHome("tvTopPlayEinglish");
        int uploads = Host.server().kept("UPLOAD_GAMEINFO").size();
        assertTrue(host.tap("ivGameFlip"));
        Activity a = host.follow();
        assertTrue(a instanceof GameFlipActivity);
        Host.settle();
        // Type 3 is the flip-card round. The balloon game uploads gameType 2, and this game
        // uploads gameType 3.
        String asked = lastKept(BY_LEVEL ? "QUERYBYLEVEL" : "GET_PLAYGAMEINFO");
        assertTrue(asked, asked.contains("\"type\":3"));
        playFlip(a);
        assertTrue(shown(a, R.id.llGameOnLResult));
        Host.settle();
        assertEquals(uploads + 1, Host.server().kept("UPLOAD_GAMEINFO").size());
        assertTrue(lastKept("UPLOAD_GAMEINFO").contains("\"gameType\":\"3\""));
        assertTrue(shown(a, R.id.rlCommonCompleteGameBg));
        assertTrue(host.tap("tvGameOnLResultQuit"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void flipAudioPairsWordsWithTheirSoundAndShowsItsOwnResult() throws Exception {
        // Nothing in the program starts this screen.
        int uploads = Host.server().kept("UPLOAD_GAMEINFO").size();
        // The screen is built directly, and host.current is set so that taps by id reach its
        // views.
        Activity a = Robolectric.buildActivity(GameFlipAudioActivity.class).setup().get();
        host.current = a;
        Host.settle();
        playFlip(a);
        assertTrue(shown(a, R.id.llGameParentWarResult));
        assertTrue(text(a, R.id.tvGameParentWarAnser).matches("\\d\\d:\\d\\d"));
        Host.settle();
        assertEquals(uploads + 1, Host.server().kept("UPLOAD_GAMEINFO").size());
        // Play again hides the result and resets the counter to 0/3.
        assertTrue(host.tap("tvGameParentWarPlayAgain"));
        assertFalse(shown(a, R.id.llGameParentWarResult));
        assertEquals("0/3", text(a, R.id.tvGameFlipNumb));
        // The second card of a word plays its sound.
        for (FlipAudioViewHelper card : Host.<List<FlipAudioViewHelper>>field(a, "cards")) {
            // Only cards whose private type field is 1 are tried, and the loop stops after the
            // first one.
            if ((int) field(card, "type") != 1) continue;
            assertTrue(Host.tap(card.getView()));
            assertEquals(View.VISIBLE, card.getView().findViewById(R.id.rlPlay).getVisibility());
            break;
        }
    }

    // ------------------------------------------------------------ PS-28

    @Test
    public void galleryListsThePictureBooksDownloadsOneAndKeepsLockedOnesShut() throws Exception {
        // The book's folder is deleted first, so the book has to be downloaded again in this run.
        File folder = new File(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentPic/Cat Story");
        PictureGalleryActivity.deleteDirectory(folder.getPath());
        Activity a = fromHome("tvTopReadPBook");
        assertTrue(a instanceof PictureGalleryActivity);
        BaseQuickAdapter<?, ?> books = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rvPicGallery)).getAdapter();
        assertEquals(3, books.getItemCount());
        host.drain();
        // The third book, swiped into the window, is still locked.
        RecyclerView list = a.findViewById(R.id.rvPicGallery);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this step
        // relies on the third row being inside the window.
        assertTrue(Host.tap(list.findViewHolderForAdapterPosition(2).itemView));
        assertEquals(a.getString(R.string.pic_gallery_locked), ShadowToast.getTextOfLatestToast());
        // A locked book starts no screen.
        assertNull(host.nextStarted());
        // The first book comes down once, is unpacked to LELstudentPic/<name>/<version>, and is read from there.
        // Clicked without idling, so a quick download can't hide the progress before it is seen.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(first.isShown() && first.performClick());
        assertTrue(shown(a, R.id.rlProgressAll));
        Intent read = null;
        // The loop polls with real sleeps for up to 10 s, because the download runs off the main
        // looper. Each pass idles the looper so its completion callbacks run, and the loop stops
        // at the first started intent. If none comes, read stays null and the next line throws
        // NullPointerException.
        for (long end = System.currentTimeMillis() + 10000; read == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            Host.idle();
            read = host.nextStarted();
        }
        assertEquals(PicGayDetailActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("READ", read.getStringExtra("type"));
        assertEquals(541, ((ApiPicBookOut) read.getSerializableExtra("ApiPicBook")).getBid());
        // The book is unpacked under its name and then version 1.
        assertTrue(new File(folder, "1/page/pages.json").isFile());
        assertFalse(shown(a, R.id.rlProgressAll));
        // A child click on the same row opens the follow-along screen with type PONUN instead of
        // the reader.
        books.getOnItemChildClickListener().onItemChildClick(books, null, 0);
        Intent follow = host.nextStarted();
        assertEquals(PicGayFollowActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals("PONUN", follow.getStringExtra("type"));
    }

    // ------------------------------------------------------------ PS-29

    @Test
    public void studyCentreShowsTheStudentsBooksClassesAndOpensItsCorners() throws Exception {
        // Nothing in the program starts the study centre.
        Activity a = Robolectric.buildActivity(StudyCenterActivity.class).setup().get();
        host.current = a;
        Host.settle();
        assertEquals("Lily", text(a, R.id.userName));
        assertEquals("Spark Reader 1", text(a, R.id.bookName));
        assertFalse(shown(a, R.id.rlNoBook));
        assertFalse(shown(a, R.id.rvMyBook));
        // The book list starts hidden. rlMoreOrClose shows both books and switches the toggle's
        // label to the "less" text.
        assertTrue(host.tap("rlMoreOrClose"));
        assertTrue(shown(a, R.id.rvMyBook));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rvMyBook)).getAdapter().getItemCount());
        assertEquals(a.getString(R.string.study_center_less), text(a, R.id.tvMoreOrLess));
        assertFalse(shown(a, R.id.llNoClass));
        assertTrue(shown(a, R.id.rlHasClass));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rvMyTodayCourse)).getAdapter().getItemCount());
        host.drain();
        assertTrue(host.tap("rlPictureGallery"));
        Intent gallery = host.nextStarted();
        assertEquals(PictureGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery is started with an info extra.
        assertTrue(gallery.getSerializableExtra("info") != null);
        assertTrue(host.tap("rlGameCenter"));
        assertEquals(GamesCenterActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        assertTrue(host.tap("ivAssesHomework"));
        assertEquals(ExerciseAfterClassActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }
}
