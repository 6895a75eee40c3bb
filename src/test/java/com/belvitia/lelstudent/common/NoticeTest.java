package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.SystemNotific;
import com.belvitia.lelstudent.activity.base.AboutFingerActivity;
import com.belvitia.lelstudent.activity.base.PhotoCanActivity;
import com.belvitia.lelstudent.activity.notice.ClassMsg;
import com.belvitia.lelstudent.activity.notice.ImageDetailActivity;
import com.belvitia.lelstudent.activity.notice.MsgPageActivity;
import com.belvitia.lelstudent.activity.notice.NoticeDetailActivity;
import com.belvitia.lelstudent.activity.notice.NoticeHtmlActivity;
import com.belvitia.lelstudent.activity.notice.SchoolMsg;
import com.belvitia.lelstudent.activity.notice.SingleClassMsg;
import com.belvitia.lelstudent.activity.notice.SysMsg;
import com.belvitia.lelstudent.entity.classbean.ClassInfo;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.view.photoview.PhotoView;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * SH-32 notice lists from my centre's message entry (rlMsg, MsgPageActivity) with mark-all-read and the unread count
 * on my centre; SH-33 a notice opened (plain detail or rich text) is reported read; SH-34 the picture viewers.
 * Student 13800138000, of the Bright English Centre (corp-0001, class-0001 of data/api/library/classcodes.json)
 * when the test caches that school as joining it would; notices of data/api/notice/notices.json, with ids of their
 * own in each test so that the read state the stand-in keeps does not carry over.
 */
@RunWith(Host.Runner.class)
public class NoticeTest {
    private static final String NOTICES = "api/notice/notices";
    private final Host host = new Host();
    private String prefix;

    @Before
    public void freshNotices() throws Exception {
        prefix = "n" + System.nanoTime();
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/data/" + NOTICES + ".json")), "UTF-8");
        Host.server().replace(NOTICES, text.replace("\"notice-", "\"" + prefix + "-"));
    }

    @After
    public void dataBack() throws Exception {
        Host.server().replace(NOTICES, null);
    }

    /** Logs in (a student of the school when school is true), opens the my-centre tab and returns the main screen. */
    private Activity myCentre(boolean school) throws Exception {
        host.login("13800138000", "123456");
        if (school) {
            StringTUtils.putCachePrf("corporationInformation", new CorporationInfo("corp-0001", "Bright English Centre"),
                    RuntimeEnvironment.getApplication().getSharedPreferences("StudentUser", Context.MODE_PRIVATE));
        }
        Activity main = host.follow();
        assertNotNull(main.findViewById(R.id.btn_my));
        Steps.dismissGuide(main);
        host.drain();
        assertTrue(host.tap("btn_my"));
        Host.settle();
        return main;
    }

    /** Taps a view and opens the screen it starts. */
    private Activity open(String id, Class<? extends Activity> screen) throws Exception {
        host.drain();
        assertTrue(host.tap(id));
        Activity a = host.follow();
        assertEquals(screen, a.getClass());
        Host.settle();
        return a;
    }

    private static String unreadShown(Activity main) {
        TextView count = main.findViewById(R.id.noticeCount);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static RecyclerView list(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Host.idle();
        return a.findViewById(R.id.rvMyNotice);
    }

    /** Notices in the list (without the load-more row). */
    private static int notices(Activity a) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData().size();
    }

    private static View row(Activity a, int position) {
        RecyclerView.ViewHolder holder = list(a).findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static boolean unreadMark(Activity a, int position) {
        return row(a, position).findViewById(R.id.tvReadStatus).getVisibility() == View.VISIBLE;
    }

    /** The user pulls the list down. */
    private static void pullToRefresh(Activity a) throws Exception {
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = a.findViewById(R.id.swipeLayoutNotice);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener listener =
                org.robolectric.util.ReflectionHelpers.getField(swipe, "mListener");
        swipe.setRefreshing(true);
        listener.onRefresh();
        Host.settle();
    }

    /** The list screen again, after the screen it opened was closed. */
    private Activity back(Activity list) {
        host.current = list;
        host.drain();
        return list;
    }

    @Test
    public void messageEntryListsTheNoticesAndMarkAllReadLowersTheUnreadCount() throws Exception {
        Activity main = myCentre(true);
        // Two class notices, one school and one school-system notice, all unread.
        assertTrue(Host.await(() -> "4".equals(unreadShown(main))));
        host.drain();
        assertTrue(host.tap("rlMsg"));
        Intent entry = host.nextStarted();
        assertEquals(MsgPageActivity.class.getName(), entry.getComponent().getClassName());
        Activity page = org.robolectric.Robolectric.buildActivity(MsgPageActivity.class, entry).setup().get();
        host.current = page;
        for (int row : new int[]{R.id.tvMsgPagePlatform, R.id.tvMsgPageClass, R.id.tvMsgPageSchool, R.id.tvMsgPageSystem}) {
            assertEquals(View.VISIBLE, page.findViewById(row).getVisibility());
        }
        // Platform notices: both, no read state.
        Activity platform = open("tvMsgPagePlatform", SystemNotific.class);
        assertEquals(2, notices(platform));
        assertEquals("New books this month", ((TextView) row(platform, 0).findViewById(R.id.noticeTitle)).getText().toString());
        back(page);
        // Class notices: both unread with their class; mark all read clears the marks.
        Activity classes = open("tvMsgPageClass", ClassMsg.class);
        assertEquals(2, notices(classes));
        assertTrue(unreadMark(classes, 0) && unreadMark(classes, 1));
        assertTrue(((TextView) row(classes, 0).findViewById(R.id.tvClassName)).getText().toString().endsWith("Class 2A"));
        assertEquals(View.VISIBLE, classes.findViewById(R.id.tvAllHaveRead).getVisibility());
        assertTrue(host.tap("tvAllHaveRead"));
        Host.settle();
        assertTrue(!unreadMark(classes, 0) && !unreadMark(classes, 1));
        // Pulled down again, the list comes from the server: read.
        pullToRefresh(classes);
        assertTrue(!unreadMark(classes, 0) && !unreadMark(classes, 1));
        back(page);
        Activity school = open("tvMsgPageSchool", SchoolMsg.class);
        assertEquals(1, notices(school));
        assertEquals("Sports day", ((TextView) row(school, 0).findViewById(R.id.tvTitle)).getText().toString());
        back(page);
        Activity system = open("tvMsgPageSystem", SysMsg.class);
        assertEquals("System maintenance", ((TextView) row(system, 0).findViewById(R.id.tvTitle)).getText().toString());
        // Back in my centre (the entry's result), the count is asked again: the class notices are read now.
        shadowOf(main).receiveResult(entry, Activity.RESULT_OK, null);
        assertTrue(Host.await(() -> "2".equals(unreadShown(main))));
    }

    @Test
    public void openedNoticesAreReportedReadAndAllReadHidesTheCount() throws Exception {
        Activity main = myCentre(true);
        assertTrue(Host.await(() -> "4".equals(unreadShown(main))));
        host.current = main;
        Activity page = open("rlMsg", MsgPageActivity.class);
        // A plain notice: the detail screen shows it and reports it read.
        Activity school = open("tvMsgPageSchool", SchoolMsg.class);
        assertTrue(unreadMark(school, 0));
        host.drain();
        assertTrue(Host.tap(row(school, 0)));
        Host.idle();
        assertTrue(!unreadMark(school, 0));
        Activity detail = host.follow();
        assertEquals(NoticeDetailActivity.class, detail.getClass());
        Host.settle();
        assertEquals("Sports day", ((TextView) detail.findViewById(R.id.tvNoticeDetailTitle)).getText().toString());
        assertEquals("Sports day is on 20 December.", ((TextView) detail.findViewById(R.id.tvNoticeDetailContent)).getText().toString());
        assertEquals("Bright English Centre", ((TextView) detail.findViewById(R.id.tvCreater)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivNoticeOnePicture).getVisibility());
        // A rich-text notice: its page in the web view, reported read too.
        back(page);
        Activity classes = open("tvMsgPageClass", ClassMsg.class);
        host.drain();
        assertTrue(Host.tap(row(classes, 1)));
        Activity html = host.follow();
        assertEquals(NoticeHtmlActivity.class, html.getClass());
        Host.settle();
        assertTrue(shadowOf((android.webkit.WebView) html.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("html/" + "notice/class-show.html"));
        // Back on the class list, the row marked read still names its class.
        back(classes);
        assertTrue(((TextView) row(classes, 1).findViewById(R.id.tvClassName)).getText().toString().endsWith("Class 2A"));
        // Opened again, the lists show them read; the count is down by the two.
        back(page);
        Activity again = open("tvMsgPageSchool", SchoolMsg.class);
        assertTrue(!unreadMark(again, 0));
        host.current = main;
        assertTrue(host.tap("btn_home"));
        assertTrue(host.tap("btn_my"));
        assertTrue(Host.await(() -> "2".equals(unreadShown(main))));
        // The rest read (class list, then school-system list): no count shown.
        back(page);
        Activity classes2 = open("tvMsgPageClass", ClassMsg.class);
        assertTrue(unreadMark(classes2, 0) && !unreadMark(classes2, 1));
        assertTrue(host.tap("tvAllHaveRead"));
        Host.settle();
        back(page);
        open("tvMsgPageSystem", SysMsg.class);
        assertTrue(host.tap("tvAllHaveRead"));
        Host.settle();
        host.current = main;
        assertTrue(host.tap("btn_home"));
        assertTrue(host.tap("btn_my"));
        assertTrue(Host.await(() -> "".equals(unreadShown(main))));
        assertEquals(0, main.getSharedPreferences("PreNoticeAmount", Context.MODE_PRIVATE).getInt("NoticeAmount", -1));
    }

    @Test
    public void aTappedSchoolSystemNoticeKeepsItsContentInTheList() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/data/" + NOTICES + ".json")), "UTF-8");
        Host.server().replace(NOTICES, text.replace("\"notice-", "\"" + prefix + "-").replace("\"noticeTitle\": \"System maintenance\",",
                "\"noticeTitle\": \"System maintenance\", \"newsNoticeContent\": \"Back by 04:00.\","));
        Activity main = myCentre(true);
        host.current = main;
        open("rlMsg", MsgPageActivity.class);
        Activity system = open("tvMsgPageSystem", SysMsg.class);
        assertEquals("Back by 04:00.", ((TextView) row(system, 0).findViewById(R.id.tvContent)).getText().toString());
        host.drain();
        assertTrue(Host.tap(row(system, 0)));
        Host.idle();
        assertTrue(!unreadMark(system, 0));
        assertEquals(NoticeDetailActivity.class, host.follow().getClass());
        back(system);
        assertEquals("Back by 04:00.", ((TextView) row(system, 0).findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void withoutASchoolOnlyPlatformNoticesAreOfferedAndNothingIsUnread() throws Exception {
        Activity main = myCentre(false);
        assertTrue(Host.await(() -> main.getSharedPreferences("PreNoticeAmount", Context.MODE_PRIVATE).getInt("NoticeAmount", -1) == 0));
        assertEquals("", unreadShown(main));
        Activity page = open("rlMsg", MsgPageActivity.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvMsgPagePlatform).getVisibility());
        for (int row : new int[]{R.id.tvMsgPageClass, R.id.tvMsgPageSchool, R.id.tvMsgPageSystem}) {
            assertEquals(View.GONE, page.findViewById(row).getVisibility());
        }
        // A platform notice of the native kind opens the detail screen with the notice.
        Activity platform = open("tvMsgPagePlatform", SystemNotific.class);
        host.drain();
        assertTrue(Host.tap(row(platform, 0)));
        Activity detail = host.follow();
        assertEquals(NoticeDetailActivity.class, detail.getClass());
        Host.settle();
        assertEquals("Three new picture books are in the library.", ((TextView) detail.findViewById(R.id.tvNoticeDetailContent)).getText().toString());
    }

    @Test
    public void oneClassesNoticesFromTheClassPageAndMarkAllReadForThatClass() throws Exception {
        myCentre(true);
        // What the class page's bridge (getThisClassAnnouncement) starts for class-0001.
        ClassInfo info = new com.google.gson.Gson().fromJson("{\"classGuid\":\"class-0001\",\"className\":\"Class 2A\"}", ClassInfo.class);
        Activity single = org.robolectric.Robolectric.buildActivity(SingleClassMsg.class,
                new Intent(host.current, SingleClassMsg.class).putExtra("classInfo", info)).setup().get();
        host.current = single;
        Host.settle();
        assertEquals("Class 2A", ((TextView) single.findViewById(R.id.template_name)).getText().toString());
        assertEquals(2, notices(single));
        assertTrue(unreadMark(single, 0) && unreadMark(single, 1));
        assertTrue(host.tap("tvAllHaveRead"));
        Host.settle();
        assertTrue(!unreadMark(single, 0) && !unreadMark(single, 1));
        // Pulled down again, the list comes from the server: read.
        long before = Host.server().handled();
        pullToRefresh(single);
        assertTrue(Host.server().handled() > before);
        assertTrue(!unreadMark(single, 0) && !unreadMark(single, 1));
    }

    @Test
    public void picturesOfANoticeOpenInThePagerAndTheCertificateZooms() throws Exception {
        Activity main = myCentre(true);
        open("rlMsg", MsgPageActivity.class);
        Activity classes = open("tvMsgPageClass", ClassMsg.class);
        host.drain();
        assertTrue(Host.tap(row(classes, 0)));
        Activity detail = host.follow();
        assertEquals(NoticeDetailActivity.class, detail.getClass());
        Host.settle();
        GridView grid = detail.findViewById(R.id.gvNoticeDetailImgs);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        host.drain();
        // The second picture, touched (its cell is sized before the picture comes), opens the viewer there once the
        // grid has shown it pressed.
        Host.layout(grid.getRootView());
        assertTrue(Host.tap(grid.getChildAt(1)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        Activity viewer = host.follow();
        assertEquals(ImageDetailActivity.class, viewer.getClass());
        TextView counter = viewer.findViewById(R.id.vp_count);
        assertEquals("2/2", counter.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.vp_image);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        Host.idle();
        assertEquals("1/2", counter.getText().toString());
        // The qualification certificate of the about screen.
        host.current = main;
        open("rlAboutFinger", AboutFingerActivity.class);
        Activity photo = open("llZz", PhotoCanActivity.class);
        assertNotNull(((PhotoView) photo.findViewById(R.id.pvPhotoCan)).getDrawable());
        assertTrue(host.tap("ivPhotoCanBack"));
        assertTrue(photo.isFinishing());
    }
}
