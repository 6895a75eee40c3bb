/*
 * Drives the practice set of book 510 end to end under Robolectric: practice() logs in, opens the
 * book from the home shelf and starts its first module, which lands on an eight-page
 * LessonControllerActivity. The per-page tests walk to one page with page() and check its layout,
 * audio and answer record with wrongThenRight(). The rule tests feed a right/wrong/blank pattern
 * through answerAll() and read what the server kept and what the dialogs and the share card show.
 * PAGES is the shared table that links each page index to its question number, its option ids and
 * its right and wrong letters.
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
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.onlinelesson.PracticeShareActivity;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.activity.wtopic.WrongListActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.lesson.TopicWrongEntity;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.fragment.lessonfragment.BaseFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTFiveFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTFourFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTNineFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTOneFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTSixFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTTenFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTThreeFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTTwoFragment;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * QT-21..28: the choice pages QT1001-QT1010 of book 510's practice set (module P1-CHOICE, eight pages in this
 * order), each shown from the stand-in's question and answered wrong, then right, through LessonControllerActivity;
 * then the host's rules: accuracy = right / answered on the share card, an unanswered page blocks submit, and the
 * error book's review mode (my answer / correct answer).
 */
@RunWith(Host.Runner.class)
public class PracticeChoiceTest {
    /**
     * Option view ids in A, B, C, D order, so an option's index is its letter's position in
     * "ABCD".
     */
    private static final int[] IMAGES = {R.id.ivQtImageA, R.id.ivQtImageB, R.id.ivQtImageC, R.id.ivQtImageD};
    private static final int[] RIGHT_IMAGES = {R.id.ivQtRightImgA, R.id.ivQtRightImgB, R.id.ivQtRightImgC, R.id.ivQtRightImgD};
    private static final int[] TEXTS = {R.id.tvQtTextA, R.id.tvQtTextB, R.id.tvQtTextC, R.id.tvQtTextD};
    /**
     * Each page type uses one of these four id sets, as recorded in PAGES.
     */
    private static final int[] RIGHT_TEXTS = {R.id.tvQtRightTextA, R.id.tvQtRightTextB, R.id.tvQtRightTextC, R.id.tvQtRightTextD};
    /** Per page: question number, options, right letter, a wrong letter (data/api/pchoice/questions.json). */
    private static final Object[][] PAGES = {
            {"P1-1001", IMAGES, "B", "A"}, {"P1-1002", TEXTS, "B", "C"}, {"P1-1003", IMAGES, "C", "A"},
            {"P1-1004", TEXTS, "A", "B"}, {"P1-1005", RIGHT_IMAGES, "D", "A"}, {"P1-1006", RIGHT_TEXTS, "C", "A"},
            {"P1-1009", IMAGES, "A", "B"}, {"P1-1010", TEXTS, "B", "A"}};
    /**
     * A fresh Host for each test; practice() and the rule tests use it to log in, follow started
     * activities and tap dialog buttons.
     */
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        // The shelf is keyed by the account that practice() logs in with, so that account's shelf
        // holds book 510.
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":510,\"apiUrl\":0,\"themType\":1,\"bookName\":\"Choice Practice\"}]}}");
        // Every MediaPlayer source reports a 2000 ms clip that prepares with no delay; the ring
        // timing in qt1006 depends on this length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the bookshelf replacement made in setUp by passing null.
        Host.server().replace("bookshelf", null);
    }

    // ------------------------------------------------------------ helpers

    /** Logs in, opens book 510 from the home shelf, then its unit's practice module: the host it starts. */
    private LessonControllerActivity practice() throws Exception {
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        // The permissions are granted before any screen is launched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        host.drain();
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        // Page 0 of the main fragment's viewList is the shelf; its adapter is read by reflection.
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        host.drain();
        int book = 0;
        while (shelf.getData().get(book).getBookId() != 510) book++;
        shelf.getOnItemClickListener().onItemClick(shelf, null, book);
        Host.settle();
        Activity home = host.follow();
        Host.settle();
        RecyclerView units = home.findViewById(R.id.rvNewBookFunList);
        // A RecyclerView creates view holders only during layout, so without this the lookup below
        // would return null.
        layout(units);
        View row = units.findViewHolderForAdapterPosition(0).itemView;
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) ((RecyclerView) row.findViewById(R.id.rvNewBookFunItem)).getAdapter();
        host.drain();
        // A bare View stands in for the clicked row; position 0 is the unit's first module.
        modules.getOnItemClickListener().onItemClick(modules, new View(home), 0);
        Host.settle();
        Activity lesson = host.follow();
        Host.settle();
        // "1/8" confirms that all eight pages were loaded before a test starts.
        assertEquals("1/8", own(lesson, "tvPageShow"));
        return (LessonControllerActivity) lesson;
    }

    /**
     * A fixed 1080 x 1920 exact measure, enough to lay out the unit list.
     */
    private static View layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    /** The host's own view (the progress strip's items hold views of the same ids). */
    private static <T extends View> T view(Activity a, String name) throws Exception {
        return field(a, name);
    }

    private static String own(Activity a, String name) throws Exception {
        return Host.<TextView>field(a, name).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(View v) {
        // Host.tap reports whether the view handled the tap; idling then runs the work the tap
        // posted.
        assertTrue(Host.tap(v));
        Host.idle();
    }

    /** Next until the page at index shows; that page, of the expected type, with its stem (null: none shown). */
    private static BaseFragment page(LessonControllerActivity a, int index, Class<?> type, String stem, int stemId) throws Exception {
        // Counts Next taps from the current page, so it expects to start on page 1, as practice()
        // leaves it.
        for (int i = 0; i < index; i++) tap(view(a, "ivNext"));
        assertEquals((index + 1) + "/8", own(a, "tvPageShow"));
        BaseFragment f = Host.<List<BaseFragment>>field(a, "fragmentList").get(index);
        assertTrue(String.valueOf(f), type.isInstance(f));
        TextView tv = f.getView().findViewById(stemId);
        // A null stem means the stem view must be GONE; otherwise it must be VISIBLE and show that
        // exact text.
        assertEquals(stem == null ? View.GONE : View.VISIBLE, tv.getVisibility());
        if (stem != null) assertEquals(stem, tv.getText().toString());
        return f;
    }

    /** The letter of the option marked on the page ("" when none). */
    private static String marked(BaseFragment f, int[] options) {
        String letter = "";
        // Every selected option adds its letter, so two marks would read "AB" and fail a
        // single-letter assertion.
        for (int i = 0; i < options.length; i++) if (f.getView().findViewById(options[i]).isSelected()) letter += "ABCD".charAt(i);
        return letter;
    }

    private static void pick(BaseFragment f, int[] options, String letter) {
        // The letter's position picks the id: "C" gives index 2 and options[2].
        tap(f.getView().findViewById(options["ABCD".indexOf(letter)]));
    }

    /** The page of PAGES[index] answered wrong, then right: its marks and record (rightAnswer only for "选择题"). */
    private static void wrongThenRight(BaseFragment f, int index) {
        int[] options = (int[]) PAGES[index][1];
        String right = (String) PAGES[index][2], wrong = (String) PAGES[index][3];
        // detail is the page's live record, so each assertion below sees the effect of the tap
        // just before it.
        WorkQuestionDetail d = f.detail;
        assertEquals(PAGES[index][0], d.getQuestionNum());
        // Before any pick, the record holds -1 and the string "-1".
        assertEquals(-1, d.getSubResult());
        assertEquals("-1", d.getWrongAnswer());
        assertEquals("", marked(f, options));
        pick(f, options, wrong);
        assertEquals(wrong, marked(f, options));
        // A wrong pick sets subResult to 0 and stores the picked letter as the wrong answer.
        assertEquals(0, d.getSubResult());
        assertEquals(wrong, d.getWrongAnswer());
        pick(f, options, right);
        assertEquals(right, marked(f, options));
        // The right pick moves the mark and sets subResult to 1.
        assertEquals(1, d.getSubResult());
        // rightAnswer is expected only for the question type named in the string here; other types
        // keep null.
        assertEquals("选择题".equals(d.getQuestionType()) ? right : null, d.getRightAnswer());
    }

    /** Answers each page ('r' right, 'w' wrong, '-' not at all) and taps Next on it: the last one submits. */
    private static void answerAll(LessonControllerActivity a, String rightOrWrong) throws Exception {
        List<BaseFragment> pages = field(a, "fragmentList");
        for (int i = 0; i < pages.size(); i++) {
            // 'r' picks column 2 of PAGES (the right letter), 'w' column 3 (the wrong one); '-'
            // leaves the page blank, yet Next is still tapped.
            if (rightOrWrong.charAt(i) != '-') pick(pages.get(i), (int[]) PAGES[i][1], (String) PAGES[i][rightOrWrong.charAt(i) == 'r' ? 2 : 3]);
            // On the last page this Next tap is the submit attempt.
            tap(view(a, "ivNext"));
        }
    }

    private static int kept(String endpoint) throws Exception {
        // The number of requests the server kept for an endpoint; tests compare counts to tell
        // whether a submit happened.
        return Host.server().kept(endpoint).size();
    }

    private static String last(String endpoint) throws Exception {
        List<String> all = Host.server().kept(endpoint);
        // The latest request body; with none kept, get(-1) would throw.
        return all.get(all.size() - 1);
    }

    // ------------------------------------------------------------ QT-21..28: one page of each type

    @Test
    public void qt1001ImageOptionsUnderStemAndLargeImage() throws Exception {
        LessonControllerActivity a = practice();
        assertEquals("Look and choose", own(a, "ctHWTitle"));
        BaseFragment f = page(a, 0, QTOneFragment.class, "Which one is a cat?", R.id.tvQTTopLQuestionText);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.ivQTTopLImageShow).getVisibility());
        // The D index is visible here because this page shows four image options.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.ivQtImageDIndex).getVisibility());
        wrongThenRight(f, 0);
        // The top image opens over the page.
        tap(f.getView().findViewById(R.id.ivQTTopLImageShow));
        // The enlarged image is a view of the activity, not of the page.
        assertEquals(View.VISIBLE, view(a, "ivQuestionImageShow").getVisibility());
    }

    @Test
    public void qt1002TextOptionsWithoutImage() throws Exception {
        BaseFragment f = page(practice(), 1, QTTwoFragment.class, "What colour is the sky?", R.id.tvQTTopLQuestionText);
        assertEquals(View.GONE, f.getView().findViewById(R.id.ivQTTopLImageShow).getVisibility());
        assertEquals("blue", ((TextView) f.getView().findViewById(R.id.tvQtTextB)).getText().toString());
        // The D row is hidden because this question has only three text options.
        assertEquals(View.GONE, f.getView().findViewById(R.id.llQtTextD).getVisibility());
        wrongThenRight(f, 1);
    }

    @Test
    public void qt1003ImageOptionsUnderSmallImageWithoutStem() throws Exception {
        BaseFragment f = page(practice(), 2, QTThreeFragment.class, null, R.id.tvQTTopSQuestionText);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.ivQTTopSImageShow).getVisibility());
        assertEquals(View.GONE, f.getView().findViewById(R.id.ivQtImageD).getVisibility());
        // Both the D image and its index are hidden for a three-option page.
        assertEquals(View.GONE, f.getView().findViewById(R.id.ivQtImageDIndex).getVisibility());
        wrongThenRight(f, 2);
    }

    @Test
    public void qt1004TextOptionsUnderImage() throws Exception {
        BaseFragment f = page(practice(), 3, QTFourFragment.class, "What is it?", R.id.tvQTTopSQuestionText);
        assertEquals("the sun", ((TextView) f.getView().findViewById(R.id.tvQtTextD)).getText().toString());
        wrongThenRight(f, 3);
    }

    @Test
    public void qt1005ImageOptionsPlayTheQuestionAudioWhenShown() throws Exception {
        BaseFragment f = page(practice(), 4, QTFiveFragment.class, "Listen. Which one is it?", R.id.tvQtTopRQuestionTitle);
        NewRoundProgressBar audio = f.getView().findViewById(R.id.rpb_audio);
        // The page's question audio starts as soon as the page is shown.
        assertTrue(audio.getPlayCommon().getRecentPlayUrl().endsWith("files/pchoice/question.mp3"));
        assertTrue(audio.getPlayCommon().isMediaPlaying());
        wrongThenRight(f, 4);
    }

    @Test
    public void qt1006ListeningPlaysItsOwnPlayerWithTheRing() throws Exception {
        LessonControllerActivity a = practice();
        BaseFragment f = page(a, 5, QTSixFragment.class, "What do you hear?", R.id.tvQtRTvQuestionTitle);
        // The page holds its own MediaPlayer, read by reflection.
        MediaPlayer player = field(f, "mediaPlayer");
        XCRoundProgressBar ring = f.getView().findViewById(R.id.exo_ShowMediapro);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // A tap on the speaker plays it again from the start; the ring follows the clip (2 s here).
        tap(f.getView().findViewById(R.id.rlShowMediaLisenter));
        // Right after the tap the ring is near zero.
        assertTrue(String.valueOf(ring.getProgress()), ring.getProgress() < 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 500 ms into the 2000 ms clip is 25%; the 15 to 35 window allows for timer steps.
        assertTrue(String.valueOf(ring.getProgress()), ring.getProgress() >= 15 && ring.getProgress() <= 35);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        wrongThenRight(f, 5); // a "听力题": no right answer is recorded
        // Leaving the page stops it.
        tap(view(a, "ivNext"));
        // Moving to the next page must stop this page's player.
        assertFalse(player.isPlaying());
    }

    @Test
    public void qt1009ImageOptionsUnderImageWithAudio() throws Exception {
        BaseFragment f = page(practice(), 6, QTNineFragment.class, "Which one is a dog?", R.id.tvQTTopLQuestionText);
        NewRoundProgressBar audio = f.getView().findViewById(R.id.rpb_audio);
        assertTrue(audio.getPlayCommon().isMediaPlaying());
        wrongThenRight(f, 6); // "-1" until the wrong pick, as on every other page
    }

    @Test
    public void qt1010TextOptionsUnderImageWithAudio() throws Exception {
        BaseFragment f = page(practice(), 7, QTTenFragment.class, "Where is the cat?", R.id.tvQTTopLQuestionText);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.ivQTTopLImageShow).getVisibility());
        assertEquals("on the tree", ((TextView) f.getView().findViewById(R.id.tvQtTextB)).getText().toString());
        assertTrue(((NewRoundProgressBar) f.getView().findViewById(R.id.rpb_audio)).getPlayCommon().isMediaPlaying());
        wrongThenRight(f, 7);
    }

    // ------------------------------------------------------------ rules of the host

    @Test
    public void accuracyIsRightOverAnsweredOnTheShareCardAndEachResultGoesToTheErrorBook() throws Exception {
        LessonControllerActivity a = practice();
        // Right on pages 1, 7 and 8, wrong on the five between, so 3 of 8 are right.
        answerAll(a, "rwwwwwrr");
        Host.settle();
        String sent = last("SUBMIT_ERRORWORKDETAL");
        // The submit body names the book and the module code.
        assertTrue(sent, sent.contains("\"bookId\":510") && sent.contains("P1-CHOICE"));
        // A page answered only wrong keeps subResult 0 and its wrong letter.
        assertTrue(sent, sent.contains("{\"questionNum\":\"P1-1002\",\"subResult\":0,\"wrongAnswer\":\"C\"}"));
        // A page answered right first time keeps the "-1" placeholder.
        assertTrue(sent, sent.contains("{\"questionNum\":\"P1-1009\",\"subResult\":1,\"wrongAnswer\":\"-1\"}"));
        // The grade dialog shows right over total.
        assertEquals("3 / 8", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvGradeDialogScore)).getText().toString());
        host.drain();
        // The dialog's submit button opens the share card.
        assertTrue(host.tap("tvGradeDialogSubmit"));
        Activity card = host.follow();
        assertTrue(String.valueOf(card), card instanceof PracticeShareActivity);
        assertEquals("37%", text(card, R.id.tvPracticeShareScore)); // 3 of 8, truncated
        // The total shows all eight pages.
        assertEquals("8", text(card, R.id.tvPracticeShareTotal));
    }

    @Test
    public void anUnansweredPageBlocksSubmitAndIsShown() throws Exception {
        LessonControllerActivity a = practice();
        // Taken as a baseline so only this test's submits are counted.
        int before = kept("SUBMIT_ERRORWORKDETAL");
        // Page 3 (index 2) is left blank.
        answerAll(a, "rr-rrrrr");
        Host.settle();
        // An unchanged count means the blank page stopped the submit.
        assertEquals(before, kept("SUBMIT_ERRORWORKDETAL"));
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogContent);
        // The prompt wraps the 1-based number of the blank page, here 3, between two string
        // resources.
        assertEquals(a.getString(R.string.tipson) + 3 + a.getString(R.string.tipsend), prompt.getText().toString());
        // The dialog's middle button jumps to the blank page.
        assertTrue(host.tap("tvMidDalog"));
        assertEquals("3/8", own(a, "tvPageShow"));
        assertEquals(2, Host.<androidx.viewpager.widget.ViewPager>field(a, "fragmentContainer").getCurrentItem());
        // Answered, the set submits from the last page.
        List<BaseFragment> pages = field(a, "fragmentList");
        // C is page 3's right letter in PAGES.
        pick(pages.get(2), IMAGES, "C");
        // Six Next taps from index 2: five reach the last page, and the sixth submits.
        for (int i = 2; i < 8; i++) tap(view(a, "ivNext"));
        Host.settle();
        assertEquals(before + 1, kept("SUBMIT_ERRORWORKDETAL"));
    }

    @Test
    public void errorBookReviewRestoresMyAnswerAndShowsTheCorrectOne() throws Exception {
        // Every page is answered wrong, so each question should appear in the error book.
        answerAll(practice(), "wwwwwwww");
        Host.settle();
        host.drain();
        // Built directly and made host.current, so host.follow() below picks up the activities
        // that this list starts.
        Activity list = host.current = org.robolectric.Robolectric.buildActivity(WrongListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WrongListActivity.class)).setup().get();
        Host.settle();
        BaseQuickAdapter<TopicWrongEntity, ?> rows = (BaseQuickAdapter<TopicWrongEntity, ?>) ((RecyclerView) list.findViewById(R.id.rvTopicList)).getAdapter();
        for (int i = 0; i < PAGES.length; i++) {
            int row = 0;
            while (!PAGES[i][0].equals(rows.getData().get(row).getInfo().getQuestionNum())) row++;
            rows.getOnItemClickListener().onItemClick(rows, new View(list), row);
            Activity review = host.follow();
            Host.settle();
            assertTrue(String.valueOf(review), review instanceof LessonControllerActivity);
            // The page counter is hidden in review; the single question sits at index 0.
            assertEquals(View.GONE, view(review, "tvPageShow").getVisibility());
            BaseFragment f = Host.<List<BaseFragment>>field(review, "fragmentList").get(0);
            int[] options = (int[]) PAGES[i][1];
            // My earlier wrong answer is shown on opening; "correct answer", then "my answer" again.
            assertEquals(PAGES[i][3], marked(f, options));
            // The restored record still counts as wrong.
            assertEquals(0, f.detail.getSubResult());
            tap(view(review, "ivNext"));
            assertEquals(PAGES[i][2], marked(f, options));
            tap(view(review, "ivPrevious"));
            assertEquals(PAGES[i][3], marked(f, options));
            // Finishing the review and idling returns control to the list before the next row is
            // opened.
            review.finish();
            Host.idle();
        }
    }
}
