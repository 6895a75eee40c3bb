/*
 * Exercises the two home shells by setting MyApplication's area and privacy flags before launching
 * them. mlMain sets "CN" and launches MlMainActivity; login signs in through Host and drains
 * pending work. The tests that expect logged-in content call login before mlMain. They read
 * private fragment state by field name through Host.field, and check navigation through the
 * intents Host records, read by started() or nextStarted(). Tests that replace a server reply put
 * the default back in a finally block, so later tests in the same JVM get the usual data.
 */
package com.belvitia.lelstudent.finger;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.mainland.MlMainActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherPaintActivity;
import com.belvitia.lelstudent.activity.spark.SparkEnterActivity;
import com.belvitia.lelstudent.activity.wtopic.WrongListActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.fragment.main_bottomFragment.UnlockBookFragment;
import com.belvitia.lelstudent.fragment.mainfragment.ClassFragment;
import com.belvitia.lelstudent.fragment.mainfragment.MainFragment;
import com.belvitia.lelstudent.fragment.mainland.MlMainFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** FINGER home screens: SH-35 (CN shell and its login gate), SH-40 bookshelf, SH-41 class page, SH-36 (HK home). */
@RunWith(Host.Runner.class)
public class HomeShellTest {
    private final Host host = new Host();

    /**
     * Both flags are set before the launch so the shell starts as a CN home with the notice read;
     * drain flushes queued work first.
     */
    private MlMainActivity mlMain() {
        MyApplication.instance.setPHasReadPrivacy(true);
        MyApplication.instance.setPAreaTip("CN");
        host.drain();
        return (MlMainActivity) host.launch(MlMainActivity.class);
    }

    private void login() throws Exception {
        host.login("13800138000", "123456");
        host.drain();
    }

    /**
     * Yields the class name of the next recorded intent, or null when none was recorded or it has
     * no component (a plain data URI, say), so assertNull(started()) means no screen was opened.
     */
    private String started() {
        Intent next = host.nextStarted();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Taps the first page of a banner (the stand-in's banner pages are clickable views). */
    private static boolean tapFirstClickable(View v) {
        // Depth-first: the view itself if it has a click listener, else its children in order,
        // stopping at the first tap that Host.tap reports as handled; false when nothing in the
        // subtree takes the tap.
        if (v.hasOnClickListeners()) return Host.tap(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapFirstClickable(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** Shown, with a size, and not clipped off the screen. */
    private static boolean onScreen(View v) {
        // getGlobalVisibleRect returns false when the view is clipped away entirely, so a view
        // laid out off the window fails even though isShown holds.
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect());
    }

    @Test
    public void tabsThatNeedLoginSendALoggedOutStudentToLogin() throws Exception {
        MlMainActivity main = mlMain();
        Host.settle();
        assertEquals(0, main.getCurrentIndex());
        for (String tab : new String[]{"btn_library", "btn_class", "btn_my"}) {
            // The tab name is the assertion message, so a failure tells which tab started
            // something other than login; the index staying 0 shows the tab did not switch.
            host.tap(tab);
            assertEquals(tab, LelLoginActivity.class.getName(), started());
            assertEquals(0, main.getCurrentIndex());
        }
        // This tab is open without login: it moves the index to 4 and starts nothing.
        assertTrue(host.tap("v_optimization"));
        assertEquals(4, main.getCurrentIndex());
        assertNull(started());
        // Logged out the shelf shows its empty header and asks nothing of the backend.
        UnlockBookFragment shelf = main.getMainFragment().getFragment1();
        assertEquals(View.VISIBLE, ((View) field(shelf, "emptyLayout")).getVisibility());
        assertTrue(((List<?>) field(shelf, "bookList")).isEmpty());
    }

    @Test
    public void cnHomeOffersANewerVersionThroughItsUpdateButton() throws Exception {
        // A reply with a newer version makes the update button show. The expected link below is
        // the server's URL plus the path, so {server} in linkUrl must be replaced by the server's
        // base URL.
        Host.server().replace("version", "{\"version\":\"9.1.0\",\"linkUrl\":\"{server}html/download.html\",\"forcedUpdate\":0}");
        try {
            MlMainActivity main = mlMain();
            Host.settle();
            View update = main.findViewById(R.id.v_update);
            assertEquals(View.VISIBLE, update.getVisibility());
            assertTrue(Host.tap(update));
            // The tap on the update button opens the version dialog; its submit then starts a view
            // of the download link.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(host.tap("tvVersionDialogSubmit"));
            assertEquals(Host.server().url() + "html/download.html", host.nextStarted().getDataString());
        } finally {
            Host.server().replace("version", null);
        }
    }

    @Test
    public void cnHomeShowsBannersShortcutsAndTabsOnceLoggedIn() throws Exception {
        login();
        MlMainActivity main = mlMain();
        Host.settle();
        MlMainFragment home = main.getMainFragment();
        // The home keeps its banner lists apart: one entry in the first list, and the second
        // list's first entry has advType 7.
        assertEquals(1, home.getBannerList().size());
        assertEquals(7, home.getBannerList2().get(0).getAdvType());
        // First banner (advType 1) through the dispatcher, second banner straight to its page.
        assertTrue(tapFirstClickable(home.requireView().findViewById(R.id.banner1)));
        Intent web = host.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("html/banner1.html"));
        assertTrue(tapFirstClickable(home.requireView().findViewById(R.id.banner2)));
        assertTrue(host.nextStarted().getStringExtra("url").endsWith("html/banner2.html"));
        // Doodle: the game info of the stand-in, relabelled, to the paint screen.
        assertTrue(host.tap("btn_paint"));
        Host.settle();
        Intent paint = host.nextStarted();
        assertEquals(TeacherPaintActivity.class.getName(), paint.getComponent().getClassName());
        // The paint screen gets a QueryTemplateOut whose keyPath is relabelled to game_tuyaban.
        assertEquals("game_tuyaban", ((QueryTemplateOut) paint.getSerializableExtra("moduleCode")).getKeyPath());
        assertTrue(host.tap("btn_wrong"));
        assertEquals(WrongListActivity.class.getName(), started());
        // Tabs open once logged in.
        assertTrue(host.tap("btn_library"));
        assertEquals(1, main.getCurrentIndex());
        assertTrue(host.tap("btn_my"));
        assertEquals(3, main.getCurrentIndex());
        assertTrue(host.tap("btn_home"));
        assertEquals(0, main.getCurrentIndex());
        // Switching tabs only changes the current index and starts no activity.
        assertNull(started());
    }

    @Test
    public void bookshelfListsTheStudentsBooksTrialsAndRecommendationsAndOpensABook() throws Exception {
        login();
        MlMainActivity main = mlMain();
        Host.settle();
        MlMainFragment home = main.getMainFragment();
        // The data file's books first, then any the student unlocked here (other tests in this JVM unlocked some).
        List<MyBook> unlocked = field(home.getFragment1(), "bookList");
        assertEquals("Spark Reader 1", unlocked.get(0).getBookName());
        assertEquals(102L, unlocked.get(1).getBookId());
        assertEquals(View.GONE, ((View) field(home.getFragment1(), "emptyLayout")).getVisibility());
        List<MyBook> trial = field(home.getFragment2(), "bookList");
        assertEquals(1, trial.size());
        assertEquals(201L, trial.get(0).getBookId());
        // Recommendations leave out the books the student already has.
        BaseQuickAdapter<MyBook, ?> recommend = field(home.getFragment1(), "recommendAdapter");
        // Three recommendations remain, headed by book 301.
        assertEquals(3, recommend.getData().size());
        assertEquals(301L, recommend.getData().get(0).getBookId());
        // A tapped book goes to the book router, which opens its screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The first row of the shelf lies whole in the window under the home's header, banners, menu and tabs.
        BaseQuickAdapter<MyBook, ?> shelf = field(home.getFragment1(), "adapter");
        RecyclerView rows = home.getFragment1().requireView().findViewById(R.id.rvUnlockBoList);
        // The whole window is laid out first, so the rows have real positions and sizes for the
        // visibility check.
        Host.layout(rows.getRootView());
        // Adapter positions count the shelf's header rows, so adding getHeaderLayoutCount() gives
        // the first book row.
        View first = rows.findViewHolderForAdapterPosition(shelf.getHeaderLayoutCount()).itemView;
        Rect seen = new Rect();
        // The visible height must equal the full height: a row partly hidden under the header,
        // banners or tabs would fail here.
        assertTrue(first.getGlobalVisibleRect(seen) && seen.height() == first.getHeight());
        assertTrue(Host.tap(first));
        Host.settle();
        Intent book = host.nextStarted();
        assertEquals(SparkEnterActivity.class.getName(), book.getComponent().getClassName());
        // The first row's book travels as the serializable SparkBookData extra and is expected to
        // carry id 101.
        assertEquals(101L, ((MyBook) book.getSerializableExtra("SparkBookData")).getBookId());
    }

    @Test
    public void classTabLoadsTheClassPageWithTheStudentsToken() throws Exception {
        login();
        MlMainActivity main = mlMain();
        Host.settle();
        assertTrue(host.tap("btn_class"));
        Host.settle();
        assertEquals(2, main.getCurrentIndex());
        ClassFragment page = main.getClassFragment();
        String url = shadowOf((WebView) page.requireView().findViewById(R.id.webView)).getLastLoadedUrl();
        assertNotNull(url);
        // The class page loads from the server's html/class.html with the session token in the
        // query.
        assertTrue(url, url.startsWith(Host.server().url() + "html/class.html?token="));
        // String concatenation would write a missing token as the text "null", so this catches a
        // page loaded before login data arrived.
        assertTrue(url, !url.contains("token=null"));
    }

    @Test
    public void hongKongHomeShowsBannersAndTheBookshelfPager() throws Exception {
        login();
        // The HK area is set after login, and MainActivity is launched directly instead of through
        // the splash.
        MyApplication.instance.setPAreaTip("HK");
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        MainFragment home = main.getMainFragment();
        List<?> banners = field(home, "bannerList");
        assertEquals(2, banners.size());
        List<Fragment> pages = field(home, "viewList");
        List<MyBook> unlocked = field(pages.get(0), "bookList");
        assertEquals(101L, unlocked.get(0).getBookId());
        assertEquals(102L, unlocked.get(1).getBookId());
        List<MyBook> trial = field(pages.get(1), "bookList");
        assertEquals(1, trial.size());
        // The label, a tile and the tab row are on screen; the pop-up's choice reads as the label it becomes.
        for (int id : new int[]{R.id.tvMainFOld, R.id.tvTopWrongQuestion, R.id.llMainFBtnsBg}) assertTrue(onScreen(main.findViewById(id)));
        assertTrue(host.tap("ivMainFEditOld"));
        TextView grade3 = main.findViewById(R.id.tvPopupGrade3);
        assertTrue(onScreen(grade3));
        // The pop-up's third grade reads exactly as format_grade filled with 3, the same text the
        // label takes after confirming.
        assertEquals(main.getString(R.string.format_grade, 3), grade3.getText().toString());
        // The touched choice shows selected, the one before it no more.
        assertTrue(host.tap("tvPopupOld4"));
        assertTrue(host.tap("tvPopupGrade3"));
        // Selection is exclusive: touching grade 3 clears the earlier choice, tvPopupOld4.
        assertTrue(grade3.isSelected() && !main.findViewById(R.id.tvPopupOld4).isSelected());
        assertTrue(host.tap("tvPopupChoiceBtn"));
        // Confirming copies the chosen text into the main label and hides the pop-up's background
        // layer.
        assertEquals(grade3.getText().toString(), ((TextView) main.findViewById(R.id.tvMainFOld)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.rlPopupBg).getVisibility());
        // The class tab needs login: logged in it opens.
        assertTrue(host.tap("btn_class"));
        // Logged in, the class tab switches to index 2 instead of starting login.
        assertEquals(2, main.getCurrentIndex());
    }
}
