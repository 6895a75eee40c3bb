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
import android.graphics.Color;
import android.os.Environment;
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
import com.belvitia.lelstudent.activity.onlinelesson.PracticeActivity;
import com.belvitia.lelstudent.activity.onlinelesson.PracticeShareActivity;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.activity.stucenter.PicGayDetailActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.io.File;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Book 450: OM-5 the practice set opened from the picture-book catalogue's T006 module (a set of one
 * question can be submitted; declining the submit keeps the page); OM-6 a themed book's T006 module through
 * OnLineIntoActivity, graded, opens the practice share card (WeChat absent: the code's message).
 */
@RunWith(Host.Runner.class)
public class PracticeUnitsTest {
    private final Host host = new Host();
    /** The student who logs in (data/accounts.json). */
    private String account = "13800138000";

    /** Book 450 on the shelf as a picture-book catalogue (apiUrl 6) or a themed book of units (apiUrl 0). */
    private void shelf(int apiUrl) throws Exception {
        Host.server().replace("bookshelf", "{\"" + account + "\":{\"myBookshelfList\":["
                + "{\"bookId\":450,\"apiUrl\":" + apiUrl + ",\"themType\":1,\"bookName\":\"Practice Book\"}]}}");
    }

    @Before
    public void setUp() throws Exception {
        shelf(6);
    }

    @After
    public void tearDown() throws Exception {
        Host.server().replace("bookshelf", null);
    }

    // ------------------------------------------------------------ helpers

    /** Logs in and opens book 450 from the home screen's shelf. */
    private Activity bookHome() throws Exception {
        host.login(account, "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        host.drain();
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        host.drain();
        for (int i = 0; i < shelf.getData().size(); i++) {
            if (shelf.getData().get(i).getBookId() == 450) {
                shelf.getOnItemClickListener().onItemClick(shelf, null, i);
                Host.settle();
                Activity home = host.follow();
                Host.settle();
                return home;
            }
        }
        throw new AssertionError("book 450 not on the shelf");
    }

    private static View layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    /** The picture-book catalogue's lesson, then its module at position: the practice screen it opens. */
    private PracticeActivity practice(int position) throws Exception {
        Activity home = bookHome();
        assertTrue(home instanceof PicBookActivity);
        BaseQuickAdapter<?, ?> lessons = (BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.rvPicBookList)).getAdapter();
        lessons.getOnItemClickListener().onItemClick(lessons, new View(home), 0);
        Host.settle();
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) ((RecyclerView) home.getWindow().getDecorView()
                .findViewById(R.id.rvPicBookDlogList)).getAdapter();
        host.drain();
        modules.getOnItemClickListener().onItemClick(modules, new View(home), position);
        Host.settle();
        Activity a = host.follow();
        assertTrue(String.valueOf(a), a instanceof PracticeActivity);
        assertEquals(450L, ((QueryTemplateOut) a.getIntent().getSerializableExtra("moduleCode")).getBook().getBookId());
        Host.settle();
        layout(a.getWindow().getDecorView());
        Host.idle();
        return (PracticeActivity) a;
    }

    /** The themed book's first unit, its module at position: the lesson screen OnLineIntoActivity opens. */
    private Activity unitModule(int position) throws Exception {
        shelf(0);
        Activity home = bookHome();
        RecyclerView units = home.findViewById(R.id.rvNewBookFunList);
        layout(units);
        View row = units.findViewHolderForAdapterPosition(0).itemView;
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) ((RecyclerView) row.findViewById(R.id.rvNewBookFunItem)).getAdapter();
        host.drain();
        modules.getOnItemClickListener().onItemClick(modules, new View(home), position);
        Host.settle();
        Activity lesson = host.follow();
        assertNotNull(lesson);
        Host.settle();
        layout(lesson.getWindow().getDecorView());
        Host.idle();
        return lesson;
    }

    /** The lesson's page counter (the strip's items hold views of the same id). */
    private static String page(Activity lesson) throws Exception {
        return ((TextView) field(lesson, "tvPageShow")).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the option at position on the practice page shown. */
    private static void choose(Activity a, int option) throws Exception {
        ViewPager pager = a.findViewById(a instanceof PracticeActivity ? R.id.nsvpSparkPraContain : R.id.fragment_container);
        List<Fragment> fragments = field(a, "fragmentList");
        layout(a.getWindow().getDecorView()); // the whole window: the pager keeps the shown page in place
        RecyclerView options = (RecyclerView) fragments.get(pager.getCurrentItem()).getView().findViewById(R.id.gvOptionList);
        layout(options);
        assertTrue(Host.tap(options.findViewHolderForAdapterPosition(option).itemView));
        Host.idle();
    }

    private static void tap(Activity a, int id) {
        assertTrue(Host.tap(a.findViewById(id)));
        Host.idle();
    }

    // ------------------------------------------------------------ OM-5

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the result grid drawn for real
    public void practiceSetAnswersEachPageAndSubmitsOnTheLastWithTheCounts() throws Exception {
        PracticeActivity a = practice(0);
        assertEquals("Animals quiz", text(a, R.id.tvSparkPraName));
        assertTrue(a.findViewById(R.id.rlSparkPraResult).getVisibility() != View.VISIBLE);
        assertEquals("1/2", text(a, R.id.tvSparkPraNumber));
        // Previous on the first page stays.
        tap(a, R.id.ivSparkPraLast);
        assertEquals("1/2", text(a, R.id.tvSparkPraNumber));
        choose(a, 1); // right (B)
        tap(a, R.id.ivSparkPraNext);
        assertEquals("2/2", text(a, R.id.tvSparkPraNumber));
        choose(a, 0); // wrong (C is right)
        tap(a, R.id.ivSparkPraNext);
        assertTrue(host.tap("tvSubmitResultDalog"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlSparkPraResult).getVisibility());
        assertEquals("1", text(a, R.id.tvSparkPraResultTure));
        assertEquals("1", text(a, R.id.tvSparkPraResultError));
        RecyclerView grid = a.findViewById(R.id.rvSparkPraResultList);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The right answer's number lies on green, the wrong one's on red.
        Host.layout(grid.getRootView());
        int right = Host.pixel(grid.getChildAt(0), 1, 1), wrong = Host.pixel(grid.getChildAt(1), 1, 1);
        assertTrue(Color.green(right) > Color.red(right) && Color.red(wrong) > Color.green(wrong));
        assertEquals(1, ((android.view.ViewGroup) a.findViewById(R.id.llPraResultErrorList)).getChildCount());
        String asked = Host.server().kept("GETALLBOOKWORKINFOS").get(Host.server().kept("GETALLBOOKWORKINFOS").size() - 1);
        assertTrue(asked, asked.contains("QN-4501") && asked.contains("QN-4502"));
    }

    @Test
    public void oneQuestionSetSubmitsAndDecliningKeepsThePage() throws Exception {
        PracticeActivity a = practice(1);
        assertEquals("1/1", text(a, R.id.tvSparkPraNumber));
        choose(a, 0); // right (A)
        // Declining the submit keeps the page and its counter (no unanswered page to go back to).
        tap(a, R.id.ivSparkPraNext);
        assertTrue(host.tap("tvCancelDalog"));
        assertEquals("1/1", text(a, R.id.tvSparkPraNumber));
        assertEquals(0, ((ViewPager) a.findViewById(R.id.nsvpSparkPraContain)).getCurrentItem());
        assertTrue(a.findViewById(R.id.rlSparkPraResult).getVisibility() != View.VISIBLE);
        // The one question's set submits.
        tap(a, R.id.ivSparkPraNext);
        assertTrue(host.tap("tvSubmitResultDalog"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlSparkPraResult).getVisibility());
        assertEquals("1", text(a, R.id.tvSparkPraResultTure));
        assertEquals("0", text(a, R.id.tvSparkPraResultError));
    }

    // ------------------------------------------------------------ OM-6

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the strip drawn for real
    public void unitPracticeGradedOpensTheShareCardWhoseWeChatShareFallsBack() throws Exception {
        Activity lesson = unitModule(0);
        assertTrue(String.valueOf(lesson), lesson instanceof LessonControllerActivity);
        assertEquals("1/2", page(lesson));
        choose(lesson, 1); // right
        tap(lesson, R.id.ivNext);
        assertEquals("2/2", page(lesson));
        // The strip marks the first page right: a tick on green, the ground clear at its corner (not a square).
        View done = ((RecyclerView) lesson.findViewById(R.id.rvProgress)).getChildAt(0);
        Host.layout(done.getRootView());
        View tick = done.findViewById(R.id.ivStatu);
        int ground = Host.pixel(done, 1, 1);
        assertTrue(tick.isShown() && Color.green(ground) > Color.red(ground));
        assertEquals(ground, Host.pixel(done, tick.getLeft() + 1, tick.getTop() + 1));
        choose(lesson, 0); // wrong
        tap(lesson, R.id.ivNext);
        Host.settle();
        // The answers went to the error book; the grade dialog's submit opens the share card.
        String sent = Host.server().kept("SUBMIT_ERRORWORKDETAL").get(Host.server().kept("SUBMIT_ERRORWORKDETAL").size() - 1);
        assertTrue(sent, sent.contains("QN-4502") && sent.contains("M-PRACTICE"));
        host.drain();
        assertTrue(host.tap("tvGradeDialogSubmit"));
        Activity card = host.follow();
        assertTrue(String.valueOf(card), card instanceof PracticeShareActivity);
        assertEquals("Practice Book", text(card, R.id.tvPracticeShareBookName));
        assertEquals("50%", text(card, R.id.tvPracticeShareScore));
        assertEquals("2", text(card, R.id.tvPracticeShareTotal));
        assertTrue(text(card, R.id.tvPracticeShareTime).matches("\\d\\d:\\d\\d"));
        // The invitation line highlights the school, "#name#", one character after the nickname.
        android.text.Spanned invite = (android.text.Spanned) ((TextView) card.findViewById(R.id.tvViewSchoolShowIntvite)).getText();
        Object mark = invite.getSpans(0, invite.length(), android.text.style.ForegroundColorSpan.class)[0];
        String marked = invite.subSequence(invite.getSpanStart(mark), invite.getSpanEnd(mark)).toString();
        assertTrue(marked, marked.matches("#[^#]+#"));
        // Share: the card is captured, the share panel opens; WeChat is absent here, so it says so.
        layout(card.getWindow().getDecorView());
        tap(card, R.id.tvPracticeShareYes);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(View.VISIBLE, card.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.llPracticeShareBtnBg).getVisibility());
        tap(card, R.id.llCommonShowshareFriend);
        assertEquals(card.getString(R.string.msg_uninstall_wechat), ShadowToast.getTextOfLatestToast());
    }

    // The share card opens for a student who never set a nickname.
    @Test
    public void shareCardOpensForAStudentWithoutANickname() throws Exception {
        account = "13600136000";
        Activity lesson = unitModule(0);
        choose(lesson, 1);
        tap(lesson, R.id.ivNext);
        choose(lesson, 0);
        tap(lesson, R.id.ivNext);
        Host.settle();
        host.drain();
        assertTrue(host.tap("tvGradeDialogSubmit"));
        Activity card = host.follow();
        assertTrue(String.valueOf(card), card instanceof PracticeShareActivity);
        assertEquals("50%", text(card, R.id.tvPracticeShareScore));
        assertTrue(text(card, R.id.tvViewSchoolShowIntvite), text(card, R.id.tvViewSchoolShowIntvite).contains("#"));
    }

    // ------------------------------------------------------------ PS-22 from a unit

    @Test
    public void unitPictureBookIsReadFromTheFolderItWasUnpackedInto() throws Exception {
        shelf(0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StringTUtils.deleteDirectory(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentPic/Practice Book");
        Activity home = bookHome();
        RecyclerView units = home.findViewById(R.id.rvNewBookFunList);
        layout(units);
        RecyclerView row = units.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvNewBookFunItem);
        layout(row);
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) row.getAdapter();
        host.drain();
        View read = new View(home);
        read.setId(R.id.ivPicRead);
        // Asked, downloaded and unpacked; the next tap opens the reader.
        modules.getOnItemChildClickListener().onItemChildClick(modules, read, 1);
        assertTrue(host.tap("tvSubmitResultDalog"));
        File page = new File(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentPic/Practice Book/Cat StoryUnit 1&2/page/p1.png");
        assertTrue(Host.await(page::isFile));
        Host.settle();
        modules.getOnItemChildClickListener().onItemChildClick(modules, read, 1);
        Intent started = host.nextStarted();
        assertEquals(PicGayDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity reader = Robolectric.buildActivity(PicGayDetailActivity.class, started).setup().get();
        Host.idle();
        assertFalse(reader.isFinishing());
    }
}
