/*
 * Drives the e-flashcards screen and the doodle board end to end, each reached the way a student
 * reaches it: open() logs in, finds book 500 on the shelf, taps a module of its first unit and
 * builds the activity that tap started. book() swaps in a one-book shelf and gives every media
 * file a 2000 ms length, so play() can move the main looper clock through audio by exact amounts.
 * Uploads are checked by counting the server's kept requests after a count taken at the start of a
 * test, because that list carries over between tests. open() stores the screen's controller in
 * screen, and tests destroy it through that controller to trigger the upload sent on leaving.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.book.BookFunOnLineActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherPaintActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherWord3Activity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.practice.VoiceRecorder;
import com.belvitia.lelstudent.utils.Utils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.paintduck.MyDrawing;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import java.io.File;
import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * OM-17 e-flashcards (TeacherWord3Activity: word, picture, example, translation; the word's audio; a take scored by
 * the TAI stand-in; shared through the stand-in's upload and SHARESTUDENTMEDIA, then WeChat, absent here, or the
 * clipboard) and OM-30's doodle board (TeacherPaintActivity), each opened from a module of stand-in book 500 by
 * template code (T004, T005; files under data/files/flash). Robolectric's MediaPlayer plays each file for 2 s.
 */
@RunWith(Host.Runner.class)
public class FlashcardsPaintTest {
    /**
     * Its current activity is where tap() looks up views by id name, so open() points it at the
     * screen under test.
     */
    private final Host host = new Host();
    /**
     * Set by open(); tests call pause, stop and destroy on it themselves, and only that teardown
     * posts the type 1 study record they count at the end.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void book() throws Exception {
        // Only this phone number's shelf is replaced, and it holds the single book that open()
        // searches for by id 500.
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":[{\"bookId\":500,\"apiUrl\":1,"
                + "\"bookName\":\"Flash\",\"bookCoverUrl\":\"{server}files/flash/cat.png\",\"themType\":8}]}}");
        // Every source reports 2000 ms and no preparation delay, so 1000 ms of play() is about
        // half a clip and 2100 ms runs past its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Code that checks the storage state sees external storage as mounted, which the takes
        // under BOOKDOWNLOAD_PATH rely on.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // No takes of an earlier test: the screen finds saved ones again.
        Utils.deleteDir(new File(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/Flash"));
    }

    @After
    public void shelfBack() throws Exception {
        // Undoes the override from book(), so tests in other classes see their usual shelf.
        Host.server().replace("bookshelf", null);
        // Without the property a take scores 80, the value the first and share tests expect, so a
        // score set by one test must not leak into the next.
        System.clearProperty("tai.score");
    }

    /**
     * Reads a field by name, declared or inherited, through reflection; the unchecked cast means a
     * wrong T only fails where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (java.util.Arrays.stream(c.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) c = c.getSuperclass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /**
     * Runs every message due on the main looper within the span, which moves both the media player
     * shadows and the progress views that poll them.
     */
    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Fixed 1080 by 1920 bounds let a RecyclerView bind its rows and give the drawing view a real
     * size for strokes at y 300 between x 100 and 600.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private String text(int id) {
        return ((TextView) host.current.findViewById(id)).getText().toString();
    }

    /**
     * Reads the body of the most recent dialog, so it must be called right after the tap that
     * shows that dialog.
     */
    private String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogContent)).getText().toString();
    }

    private int visibility(int id) {
        return host.current.findViewById(id).getVisibility();
    }

    /** Logs in, opens book 500 from the shelf, taps its module at position and creates the screen it starts. */
    private <A extends Activity> A open(int position, Class<A> screen) throws Exception {
        host.login("13800138000", "123456");
        // Marked before MainActivity starts, so the first screen goes straight to the shelf.
        MyApplication.instance.setPHasReadPrivacy(true);
        // Empties the intents started during login so the later nextStarted() calls return the
        // module's intent and not a leftover.
        while (host.nextStarted() != null) { }
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        // Storage, microphone and camera are granted at once, so no test meets a permission prompt
        // while recording, saving or reading files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The main fragment's pages come from its private list, and page 0 owns the shelf adapter.
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        // A second drain, since the main screen may start activities while it settles.
        while (host.nextStarted() != null) { }
        int at = 0;
        while (shelf.getData().get(at).getBookId() != 500) at++;
        // Calls the shelf's click listener directly with a null view, as only the position is
        // needed to open the book.
        shelf.getOnItemClickListener().onItemClick(shelf, null, at);
        Host.settle();
        assertTrue(host.follow() instanceof BookFunOnLineActivity);
        Host.settle();
        RecyclerView units = host.current.findViewById(R.id.rvbFLList);
        layout(units);
        // The module list is nested inside the first unit's row, which exists only after layout()
        // has bound position 0.
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) ((RecyclerView) units.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.rvbfolitemList)).getAdapter();
        // A bare View stands in for the tapped item; position 0 opens the flashcards and 1 the
        // doodle board.
        modules.getOnItemClickListener().onItemClick(modules, new View(host.current), position);
        Host.settle();
        Intent intent = host.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the screen from the exact intent the module tap produced and runs it through
        // create, start and resume, keeping the controller for teardown.
        this.screen = Robolectric.buildActivity(screen, intent).setup();
        host.current = this.screen.get();
        Host.settle();
        return screen.cast(host.current);
    }

    /** The flashcards, their first word's audio played to its end. */
    private TeacherWord3Activity cards() throws Exception {
        TeacherWord3Activity t = open(0, TeacherWord3Activity.class);
        // 2100 ms is the 2000 ms word audio plus a margin, so the first word has finished playing
        // before any test records.
        play(2100);
        return t;
    }

    /** Reads the current word for a second and stops: the stand-in scores the take. */
    private void record() {
        // Recording must be visible right after the tap; the following second of clock is the
        // length of the take.
        assertTrue(host.tap("ivPlayRecord"));
        assertEquals(View.VISIBLE, visibility(R.id.rlRecording));
        play(1000);
        assertTrue(host.tap("ivStopRecord"));
        // Idling after the stop lets the evaluation result, the tai.score property or the default,
        // reach the screen.
        Host.idle();
    }

    /** GET_UPLOADLEARN records of this module and study type posted since the count "from". */
    private static long uploads(int from, int type) throws Exception {
        // Settling first lets pending posts reach the server before they are counted.
        Host.settle();
        List<String> kept = Host.server().kept("GET_UPLOADLEARN");
        // Only entries after the baseline count are examined, and entries with no studyType are
        // skipped; with a baseline of 5 and 9 kept, entries 5 to 8 are parsed. In these tests type
        // 2 follows a score, type 5 a page shown and type 1 leaving the screen.
        return kept.subList(from, kept.size()).stream().map(s -> JsonParser.parseString(s).getAsJsonObject())
                .filter(o -> o.has("studyType") && o.get("studyType").getAsInt() == type).count();
    }

    private static int resource(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title measured as drawn
    public void flashcardsPlayTheWordScoreATakeAndShareIt() throws Exception {
        // Both lists grow across tests, so every later count is taken relative to these two
        // baselines.
        int learn = Host.server().kept("GET_UPLOADLEARN").size(), shares = Host.server().kept("SHARESTUDENTMEDIA").size();
        TeacherWord3Activity t = open(0, TeacherWord3Activity.class);
        // The title reads clear of the page counter ("Flashcards Animals", "1/3").
        TextView title = t.findViewById(R.id.tvTeacherWordTitles);
        // The title's right edge is its left plus padding plus the drawn width of its first line,
        // which needs the native graphics mode to be measured.
        assertTrue(title.getLeft() + title.getTotalPaddingLeft() + title.getLayout().getLineRight(0) < t.findViewById(R.id.tvPage).getLeft());
        // The word, its example with the word highlighted, the translation; its audio plays.
        assertEquals("Flashcards Animals|cat|1/3|猫|猫在睡觉。", text(R.id.tvTeacherWordTitles) + "|" + text(R.id.tvContentEng)
                + "|" + text(R.id.tvPage) + "|" + text(R.id.tvContentChi) + "|" + text(R.id.tv_example_cn));
        Spanned example = (Spanned) ((TextView) t.findViewById(R.id.tv_example_en)).getText();
        assertEquals("The cat is asleep.", example.toString());
        // 4 is the offset of "cat" in "The cat is asleep.", just after "The ", so the highlight
        // span starts on the word itself.
        assertEquals(4, example.getSpanStart(example.getSpans(0, example.length(), TextAppearanceSpan.class)[0]));
        play(1000);
        RoundPro voice = t.findViewById(R.id.rpProgressPlayVoice);
        // The word's audio started when the screen opened, so a second later the bar is near 50;
        // the 40 to 60 window absorbs time spent while the screen settled.
        assertTrue(String.valueOf(voice.getProgress()), voice.getProgress() >= 40 && voice.getProgress() <= 60);
        play(1100);
        // At 2100 ms the 2000 ms clip has ended and the bar returns to 0.
        assertEquals(0, voice.getProgress());
        // The picture side, and back.
        assertTrue(host.tap("rlContentAll"));
        assertTrue(visibility(R.id.ivContentImg) == View.VISIBLE && visibility(R.id.rlContentWord) == View.GONE);
        assertTrue(host.tap("rlContentAll"));
        assertEquals(View.VISIBLE, visibility(R.id.rlContentWord));
        // A take, scored 80 by the stand-in: two stars, kept as page 0's recording, the score uploaded.
        record();
        assertEquals("80", text(R.id.tvScore));
        assertEquals(View.VISIBLE, visibility(R.id.rlResult));
        File take = new File(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/Flash/M-FLASH/recordPtah/0_ise.mp3");
        // The take is written off the main thread, so the test waits until its file has content.
        assertTrue(Host.await(() -> take.length() > 0));
        assertEquals(1, uploads(learn, 2));
        // The take plays back.
        assertTrue(host.tap("ivRecord"));
        play(1000);
        assertTrue(((RoundPro) t.findViewById(R.id.rpProgressPlayRecord)).getProgress() > 0);
        // Next page: an example without the word as written (no highlight) and the Chinese name.
        assertTrue(host.tap("ivNext"));
        assertEquals("dog 2/3", text(R.id.tvContentEng) + " " + text(R.id.tvPage));
        Spanned dogs = (Spanned) ((TextView) t.findViewById(R.id.tv_example_en)).getText();
        assertEquals(0, dogs.getSpans(0, dogs.length(), TextAppearanceSpan.class).length);
        assertTrue(host.tap("ivNext"));
        assertEquals("太阳", text(R.id.tvContentChi));
        assertEquals(View.GONE, visibility(R.id.llContentExample));
        // One type 5 record per page shown: cat, dog and the third word make 3.
        assertEquals(3, uploads(learn, 5));
        // Share: two words unread, the student shares the one take anyway.
        assertTrue(host.tap("ivTeacherWordShare"));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        List<String> kept = Host.server().kept("SHARESTUDENTMEDIA");
        assertEquals(shares + 1, kept.size());
        JsonObject media = JsonParser.parseString(kept.get(shares)).getAsJsonObject();
        // One take means one list entry, however many words are unread; moduleType, moduleCode and
        // bookId identify the module the share came from.
        assertEquals("6 M001 500 1", media.get("moduleType").getAsString() + " " + media.get("moduleCode").getAsString()
                + " " + media.get("bookId").getAsInt() + " " + media.getAsJsonArray("list").size());
        JsonObject word = media.getAsJsonArray("list").get(0).getAsJsonObject();
        // The score field is spelled socre in the payload, and the test matches that key as sent.
        assertEquals("cat 80", word.get("enName").getAsString() + " " + word.get("socre").getAsInt());
        assertTrue(word.get("myAudioUrl").getAsString().endsWith("0_ise.mp3"));
        assertEquals(View.VISIBLE, visibility(R.id.rlCommonShowWechartBg));
        assertTrue(t.findViewById(R.id.ivTeacherWordShare).isEnabled());
        // The link, copied: the flashcards share page with the share id.
        assertTrue(host.tap("llCommonShowshareFb"));
        assertEquals(View.GONE, visibility(R.id.rlCommonShowWechartBg));
        String link = ((ClipboardManager) t.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The share id from the uploaded media goes into the copied link's query, with more
        // parameters after the ampersand.
        assertTrue(link, link.startsWith(lelConsts.TEACHERWORD + "?shareCode=" + media.get("shareId").getAsString() + "&"));
        // Again, to WeChat friends: nothing new to upload; WeChat is not installed here, so the app says so.
        assertTrue(host.tap("ivTeacherWordShare"));
        // No new score since the last upload, so a second share posts nothing and the count stays
        // at one more than the baseline.
        assertEquals(shares + 1, Host.server().kept("SHARESTUDENTMEDIA").size());
        ShadowToast.reset();
        assertTrue(host.tap("llCommonShowshareFriend"));
        // The toast appears after the share call returns, so the test waits for its text.
        assertTrue(Host.await(() -> "您的设备未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        // Leaving uploads the time.
        assertTrue(host.tap("ivTeacherWordBack"));
        assertTrue(t.isFinishing());
        // Leaving finishes the activity, but only the explicit lifecycle calls make it send its
        // time, counted as one type 1 record.
        screen.pause().stop().destroy();
        assertEquals(1, uploads(learn, 1));
    }

    @Test
    public void scoresGiveStarsBelow30None60One90TwoElseThreeAndAFailedEvaluationNone() throws Exception {
        int learn = Host.server().kept("GET_UPLOADLEARN").size();
        TeacherWord3Activity t = cards();
        // The SDK's answer to a failed evaluation: chunks and the last one without a result, with the error.
        assertTrue(host.tap("ivPlayRecord"));
        play(400);
        // The screen's evaluation object keeps the listener it gave the SDK, reached here by
        // reflection through two private fields.
        TAIOralEvaluationListener sdk = field(field(t, "oral"), "listener");
        // A partial chunk, then a final chunk, then the final evaluation, the last two carrying
        // error 4001, as the SDK reports a failed evaluation.
        sdk.onEvaluationData(new TAIOralEvaluationData(new byte[0], false), null, new TAIError(0, "s"));
        sdk.onEvaluationData(new TAIOralEvaluationData(new byte[0], true), null, new TAIError(4001, "s"));
        sdk.onFinalEvaluationData(new TAIOralEvaluationData(new byte[0], true), null, new TAIError(4001, "s"));
        Host.idle();
        assertEquals(t.getString(R.string.read_deil_vertical_test_renew), ShadowToast.getTextOfLatestToast());
        // A failed take shows no result panel and re-enables recording so the student can try
        // again.
        assertTrue(visibility(R.id.rlResult) != View.VISIBLE && t.findViewById(R.id.ivPlayRecord).isEnabled());
        assertTrue(host.tap("ivRecord"));
        // With no take, playback is refused with a toast and nothing is played.
        assertEquals(t.getString(R.string.msg_please_complete_record), ShadowToast.getTextOfLatestToast());
        assertEquals(0, uploads(learn, 2));
        ImageView[] stars = {t.findViewById(R.id.starOne), t.findViewById(R.id.starTwo), t.findViewById(R.id.starThree)};
        // Each row is a score, the stars lit and the badge. The rows sit on each side of 30, 60
        // and 90: 29 gives no star and 30 one, both with tryagainpic; 59 gives one and 60 two with
        // goodjob; 90 gives three with excellent.
        int[][] cases = {{29, 0, R.mipmap.tryagainpic}, {30, 1, R.mipmap.tryagainpic}, {59, 1, R.mipmap.tryagainpic},
                {60, 2, R.mipmap.goodjob}, {89, 2, R.mipmap.goodjob}, {90, 3, R.mipmap.excellent}};
        for (int[] c : cases) {
            System.setProperty("tai.score", String.valueOf(c[0]));
            record();
            assertEquals(String.valueOf(c[0]), text(R.id.tvScore));
            for (int i = 0; i < 3; i++) {
                // Star i is on when i is below the expected count, so with 30 the first star is on
                // and the other two off.
                assertEquals(c[0] + " star " + i, i < c[1] ? R.mipmap.pic_star_on : R.mipmap.pic_star_off, resource(stars[i]));
            }
            assertEquals(c[2], resource(t.findViewById(R.id.ivExtOrTry)));
        }
        // Every scored case uploads once and the failed evaluation not at all, so the count equals
        // the six rows.
        assertEquals(cases.length, uploads(learn, 2));
    }

    @Test
    public void previousStopsAtTheFirstWordAndNextOnTheLastOffersToStartAgainOrLeave() throws Exception {
        TeacherWord3Activity t = cards();
        // On the first word Previous leaves the page at 1/3 instead of wrapping.
        assertTrue(host.tap("ivPrevious"));
        assertEquals("1/3", text(R.id.tvPage));
        // These taps are not checked one by one; only the result, the second word, is asserted.
        for (String tap : new String[]{"ivNext", "ivNext", "ivPrevious"}) host.tap(tap);
        assertEquals("dog", text(R.id.tvContentEng));
        assertTrue(host.tap("ivNext"));
        assertEquals("3/3", text(R.id.tvPage));
        assertTrue(host.tap("ivNext"));
        // Next on the last word asks whether to start again instead of moving on.
        assertEquals(t.getString(R.string.chongxinxuexi), dialogText());
        assertTrue(host.tap("tvSubmitResultDalog"));
        assertEquals("cat 1/3", text(R.id.tvContentEng) + " " + text(R.id.tvPage));
        assertFalse(t.isFinishing());
        assertTrue(host.tap("ivPrevious"));
        // Previous does nothing on page 1; three Next taps reach 2/3, 3/3 and then the dialog,
        // where Cancel leaves the screen.
        for (int i = 0; i < 3; i++) host.tap("ivNext");
        assertTrue(host.tap("tvCancelDalog"));
        assertTrue(t.isFinishing());
    }

    @Test
    public void shareNeedsATakeNamesTheUnreadWordsAndUploadsAgainOnlyAfterANewScore() throws Exception {
        int shares = Host.server().kept("SHARESTUDENTMEDIA").size();
        TeacherWord3Activity t = cards();
        View share = t.findViewById(R.id.ivTeacherWordShare);
        // Nothing read yet: nothing to share.
        assertTrue(host.tap("ivTeacherWordShare"));
        // Sharing with no take only shows a toast, and the share button stays usable.
        assertEquals(t.getString(R.string.msg_error_share_no_record), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isEnabled());
        // One of three read: the unread ones are named; declining shares nothing.
        record();
        assertTrue(host.tap("ivTeacherWordShare"));
        // The unread page numbers, 2 and 3, come before the message, naming the words still to
        // read.
        assertEquals("2 3 " + t.getString(R.string.msg_error_title_share_no_record), dialogText());
        assertTrue(host.tap("tvCancelDalog"));
        Host.settle();
        assertTrue(share.isEnabled());
        // Declining the dialog must not post any shared media.
        assertEquals(shares, Host.server().kept("SHARESTUDENTMEDIA").size());
        assertTrue(host.tap("ivTeacherWordShare"));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        // Closes the share panel left open by the accepted share, so the next share starts from a
        // closed panel.
        assertTrue(host.tap("tvGameCommonShowWC"));
        // A new score after the upload: the next share uploads again, with it.
        System.setProperty("tai.score", "95");
        record();
        assertTrue(host.tap("ivTeacherWordShare"));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        List<String> kept = Host.server().kept("SHARESTUDENTMEDIA");
        assertEquals(shares + 2, kept.size());
        assertTrue(kept.get(shares), kept.get(shares).contains("\"socre\":80"));
        assertTrue(kept.get(shares + 1), kept.get(shares + 1).contains("\"socre\":95"));
    }

    /** Draws a stroke across the drawing layer with the finger. */
    private static void stroke(View v, float y) {
        // One finger stroke along y: down at x 100, a move every 50 px up to 600 with event times
        // rising by the same number of ms, then up at 600.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int x = 150; x <= 600; x += 50) v.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 600, y, 0));
    }

    /**
     * Samples the drawing's own bitmap along y 300 at x 100 to 600 in steps of 10, 51 points; a
     * pixel counts as inked when it is not fully zero, so the picture below never counts.
     */
    private static int inked(MyDrawing drawing) throws Exception {
        Bitmap layer = field(drawing, "bitmap");
        int n = 0;
        for (int x = 100; x <= 600; x += 10) if (layer.getPixel(x, 300) != 0) n++;
        return n;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void doodleBoardDrawsOverThePicturesRecordsAVoiceNoteAndShares() throws Exception {
        int learn = Host.server().kept("GET_UPLOADLEARN").size();
        TeacherPaintActivity p = open(1, TeacherPaintActivity.class);
        // The whole window must be laid out so the drawing view has a size before strokes are sent
        // to it.
        layout(p.getWindow().getDecorView());
        assertEquals("Doodle Colour it", text(R.id.tvTexcherPaintTitle));
        // Two of the template's items have a picture: two slots, the first picture under the layer with its outline.
        assertEquals("1/2", text(R.id.tvPageNum));
        assertTrue(visibility(R.id.ivPicTwo) == View.VISIBLE && visibility(R.id.ivPicThree) == View.GONE);
        assertEquals(View.VISIBLE, visibility(R.id.ivDrawImgTransp));
        // Pen, eraser, clear.
        MyDrawing drawing = p.findViewById(R.id.handwrite);
        stroke(drawing, 300);
        // More than 40 of the 51 samples inked means the stroke covered most of the line, not just
        // a few points.
        assertTrue(inked(drawing) > 40);
        assertTrue(host.tap("ivEraser"));
        assertTrue(p.findViewById(R.id.ivEraser).isSelected());
        stroke(drawing, 300);
        // The eraser clears every sampled pixel it passes over, so the same stroke leaves 0.
        assertEquals(0, inked(drawing));
        assertTrue(host.tap("ivEraser"));
        stroke(drawing, 300);
        assertTrue(inked(drawing) > 40);
        assertTrue(host.tap("ivDelete"));
        assertEquals(0, inked(drawing));
        // Next picture (no outline), and round to the first; the picture panel picks one too.
        assertTrue(host.tap("ivPaintNext"));
        assertEquals("2/2", text(R.id.tvPageNum));
        assertEquals(View.GONE, visibility(R.id.ivDrawImgTransp));
        // Next on the last picture wraps to the first instead of stopping.
        assertTrue(host.tap("ivPaintNext"));
        assertEquals("1/2", text(R.id.tvPageNum));
        assertTrue(host.tap("ivBackPic"));
        assertEquals(View.VISIBLE, visibility(R.id.rlStell));
        assertTrue(host.tap("ivPicTwo"));
        assertTrue("2/2".equals(text(R.id.tvPageNum)) && visibility(R.id.rlStell) == View.GONE);
        // Preview: the drawing over its picture.
        stroke(drawing, 300);
        assertTrue(host.tap("ivPreview"));
        assertEquals(View.VISIBLE, visibility(R.id.rlCommonShowWechartBg));
        Bitmap preview = ((BitmapDrawable) ((ImageView) p.findViewById(R.id.ivPreviewPaint)).getDrawable()).getBitmap();
        // The preview bitmap is drawn at the width of the drawing area, so the drawing and its
        // picture keep their size.
        assertEquals(p.findViewById(R.id.rlDrawbleShow).getWidth(), preview.getWidth());
        // A voice note about it: recorded (the test is the microphone), played back.
        assertTrue(host.tap("ivRecord"));
        VoiceRecorder recorder = field(p, "recorder");
        assertTrue(ShadowToast.getTextOfLatestToast(), recorder.isRecording());
        // ffmpeg, which must be on the PATH, writes one second of a 550 Hz tone as AAC in MP4 to
        // the recorder's file, the audio a microphone would have given.
        Process mic = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=550:duration=1",
                "-c:a", "aac", "-f", "mp4", recorder.getVoiceFilePath()).redirectErrorStream(true).start();
        // A non-zero exit means the file was not written, and playback below would have nothing to
        // play.
        assertEquals(0, mic.waitFor());
        play(1000);
        assertTrue(host.tap("ivRecord"));
        assertFalse(recorder.isRecording());
        assertEquals(View.VISIBLE, visibility(R.id.rlPlayContent));
        assertTrue(host.tap("rpProgressPlayRecord"));
        play(1000);
        assertTrue(((RoundPro) p.findViewById(R.id.rpProgressPlayRecord)).getProgress() > 0);
        // Share: WeChat is not installed here, so the app says so; saving puts the picture in the gallery (the host's
        // media store: the row is asked for; whether its file closes is the host's part).
        assertTrue(host.tap("llCommonShowshareFriend"));
        assertEquals(p.getString(R.string.msg_uninstall_wechat), ShadowToast.getTextOfLatestToast());
        assertTrue(host.tap("llCommonShowSaveAll"));
        // Saving is checked through the resolver's recorded inserts: the last one must target the
        // external images collection with a name containing share_.
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(p.getContentResolver()).getInsertStatements();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(saved.size() - 1).getUri());
        assertTrue(saved.get(saved.size() - 1).getContentValues().toString().contains("share_"));
        // Saving closed the panel: opened again, Cancel closes it.
        assertTrue(host.tap("ivPreview"));
        assertTrue(host.tap("tvGameCommonShowWC"));
        assertEquals(View.GONE, visibility(R.id.rlCommonShowWechartBg));
        // Closing the panel releases the voice note's player, so the field is null afterwards.
        assertNull(field(p, "player"));
        screen.pause().stop().destroy();
        // As on the flashcards, the leave-time record is posted only by the lifecycle teardown,
        // once.
        assertEquals(1, uploads(learn, 1));
    }
}
