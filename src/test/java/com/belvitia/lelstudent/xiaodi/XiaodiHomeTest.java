/*
 * Exercises the home screen for a logged-out and then a logged-in student. Logged out, the
 * wrong-question entry and the class tab each start the login screen, and the selected tab stays
 * at index 0. Logged in, the test reads the fragment's private banner and bookshelf lists by
 * reflection. It follows a banner to WebActivity and the entries to their activities, and checks
 * that the class tab switches to index 2.
 */
package com.belvitia.lelstudent.xiaodi;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherPaintActivity;
import com.belvitia.lelstudent.activity.wtopic.WrongListActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.fragment.mainfragment.MainFragment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

/** SH-36: XIAODI home (MainActivity + MainFragment): banners, entries, bookshelf pager, login gate on its tabs. */
@RunWith(Host.Runner.class)
public class XiaodiHomeTest {
    private final Host host = new Host();

    /**
     * Accepts the privacy notice and drains earlier started intents, so started() only sees those
     * this test causes.
     */
    private MainActivity main() {
        MyApplication.instance.setPHasReadPrivacy(true);
        while (host.nextStarted() != null) { }
        return (MainActivity) host.launch(MainActivity.class);
    }

    private String started() {
        Intent next = host.nextStarted();
        // Returns null both when nothing was started and when the intent has no explicit
        // component.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutEntriesAndClassTabAskForLogin() throws Exception {
        MainActivity main = main();
        Host.settle();
        assertTrue(host.tap("tvTopWrongQuestion"));
        assertEquals(LelLoginActivity.class.getName(), started());
        assertTrue(host.tap("btn_class"));
        assertEquals(LelLoginActivity.class.getName(), started());
        // A refused tab switch leaves the home tab, index 0, selected.
        assertEquals(0, main.getCurrentIndex());
    }

    @Test
    public void homeShowsBannersEntriesAndTheStudentsBookshelf() throws Exception {
        host.login("13800138000", "123456");
        MainActivity main = main();
        Host.settle();
        MainFragment home = main.getMainFragment();
        assertEquals(2, ((List<?>) field(home, "bannerList")).size());
        home.OnBannerClick(0); // the banner's listener, as a tap on its first page calls it
        Intent web = host.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("html/banner1.html"));
        assertTrue(host.tap("tvTopWrongQuestion"));
        assertEquals(WrongListActivity.class.getName(), started());
        assertTrue(host.tap("tvTopDraw"));
        Host.settle();
        assertEquals(TeacherPaintActivity.class.getName(), started());
        List<Fragment> pages = field(home, "viewList");
        // The data file's books first, then any the student unlocked here (other tests in this JVM unlocked some).
        assertEquals(102L, ((List<MyBook>) field(pages.get(0), "bookList")).get(1).getBookId());
        // The second bookshelf page holds exactly one book.
        assertEquals(1, ((List<MyBook>) field(pages.get(1), "bookList")).size());
        assertTrue(host.tap("btn_class"));
        // Once logged in, the class tab is actually selected, at index 2.
        assertEquals(2, main.getCurrentIndex());
    }
}
