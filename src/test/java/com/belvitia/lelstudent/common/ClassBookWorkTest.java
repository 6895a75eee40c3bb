/*
 * Covers the class page's JavaScript bridge, book 570's book work opened from its home, and the
 * book word cards. setUp gives the account a bookshelf of book 570 and makes every MediaPlayer
 * source last 300 ms. tearDown removes the bookshelf replacement. classPage opens
 * ClassInfoDetailActivity on the server's class.html and returns the object the web view
 * registered as "JsCallAndroid". call then invokes a bridge method by name, as the page's script
 * would. Results are read from started intents, the latest toast or dialog, the request bodies the
 * server kept, and private fields reached through Host.field.
 */
package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.notice.ImageDetailActivity;
import com.belvitia.lelstudent.activity.notice.NoticeDetailActivity;
import com.belvitia.lelstudent.activity.practiceday.ClassInfoDetailActivity;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.activity.stucenter.BookWordCardActivity;
import com.belvitia.lelstudent.activity.stucenter.BookWordSortActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.request.NoticeItem;
import com.belvitia.lelstudent.fragment.lessonfragment.BaseFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTTwoFragment;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The class page's bridge (PS-1: a class notice, a live-class notice, a photo preview; PS-2: joining a
 * live class), book 570's book work (PS-5, LessonControllerActivity intoTyple 2) and the book word cards with a
 * topic chosen on the sort screen (PS-18). Data: stubs/server/data/api/classwork.
 */
@RunWith(Host.Runner.class)
public class ClassBookWorkTest {
    /**
     * One Host per test; host.current is set by hand where an activity is built directly rather
     * than followed.
     */
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":570,\"apiUrl\":0,\"themType\":1,\"bookName\":\"Book Work\"}]}}");
        // MediaInfo(300, 0): each source reports a 300 ms duration and prepares with no delay, so
        // audio the screens play completes while the looper is advanced.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void tearDown() throws Exception {
        // Passing null removes the bookshelf replacement made in setUp.
        Host.server().replace("bookshelf", null);
    }

    /** The class page as ClassFragment opens it (enterClassInfo), for a student whose school is cached. */
    private Object classPage() throws Exception {
        host.login("13800138000", "123456");
        // Joining a school (SweepAddActivity) caches the corporation the live class is joined under.
        StringTUtils.putCachePrf("corporationInformation", new CorporationInfo("corp-1", "Sunny School"),
                RuntimeEnvironment.getApplication().getSharedPreferences("StudentUser", Context.MODE_PRIVATE));
        // The openurl extra points the screen's web view at the server's class page.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ClassInfoDetailActivity.class)
                .putExtra("openurl", Host.server().url() + "html/class.html");
        host.current = Robolectric.buildActivity(ClassInfoDetailActivity.class, detail).setup().get();
        host.drain();
        // Robolectric's WebView shadow returns the object added under this name; non-null proves
        // the page can reach the bridge.
        Object bridge = shadowOf((WebView) host.current.findViewById(R.id.webView)).getJavascriptInterface("JsCallAndroid");
        assertNotNull(bridge);
        return bridge;
    }

    @Test
    public void classPageOpensANoticeOnceAndShowsLiveNoticesAndPhotos() throws Exception {
        Object bridge = classPage();
        // A class notice: its detail screen, once (it used to be started a second time for status null).
        call(bridge, "enterClassMsgDetail", "{\"noticeId\":\"class-n1\",\"isRead\":0}");
        Intent notice = host.nextStarted();
        assertEquals(NoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("Bring your workbook on Monday.", ((NoticeItem) notice.getSerializableExtra("NoticeItemClass")).getNoticeContent());
        // Null here shows the notice detail was started exactly once for this call.
        assertNull(host.nextStarted());
        // Live-class notices: an ended one is a toast, a coming one shows its text in a dialog.
        call(bridge, "enterClassMsgDetail", "{\"noticeId\":\"class-live-ended\",\"isRead\":1}");
        // The toast text must match the app's string exactly; an ended live-class notice starts no
        // screen.
        assertEquals("该直播课已结束", ShadowToast.getTextOfLatestToast());
        call(bridge, "enterClassMsgDetail", "{\"noticeId\":\"class-live-soon\",\"isRead\":0}");
        assertEquals("Live class on Friday at 18:00.", dialogText());
        // Opening the coming live-class notice sets isUpdateClassMsg to true in the shared
        // preferences.
        assertTrue(SharedPrefUtils.getInstance(host.current).getBoolean("isUpdateClassMsg", false));
        assertNull(host.nextStarted());
        // Photos: the viewer opens at the tapped one.
        String a = Host.server().url() + "files/classwork/word.png", b = Host.server().url() + "files/banner1.png";
        // index 1 in the JSON means the viewer must open at the second picture, b.
        call(bridge, "previewPhoto", "{\"index\":1,\"imglist\":[\"" + a + "\",\"" + b + "\"]}");
        Activity viewer = host.follow();
        assertEquals(ImageDetailActivity.class, viewer.getClass());
        assertEquals(Arrays.asList(a, b), viewer.getIntent().getStringArrayListExtra("pictures"));
        assertEquals(1, viewer.getIntent().getIntExtra("index", 0));
    }

    @Test
    public void joiningALiveClassAsksForTheRoomAndReportsItsState() throws Exception {
        Object bridge = classPage();
        call(bridge, "jionClassdetailsLive", "{\"classGuid\":\"class-guid-1\",\"roomid\":\"room-soon\"}");
        assertEquals("该直播还未开始", ShadowToast.getTextOfLatestToast());
        List<String> asked = Host.server().kept("STUDENT_INTTIC");
        // The request kept last under STUDENT_INTTIC must carry the corporation guid cached in
        // classPage ("corp-1"); the whole body is the failure message.
        assertTrue(asked.get(asked.size() - 1), asked.get(asked.size() - 1).contains("\"corporationGuid\":\"corp-1\""));
        call(bridge, "jionClassdetailsLive", "{\"classGuid\":\"class-guid-1\",\"roomid\":\"room-ended\"}");
        assertEquals("该直播已结束", ShadowToast.getTextOfLatestToast());
        // On air: the classroom is the live SDK's (a device service, not in the tree): no screen and no message.
        int toasts = ShadowToast.shownToastCount();
        call(bridge, "jionClassdetailsLive", "{\"classGuid\":\"class-guid-1\",\"roomid\":\"room-on-air\"}");
        // Toast count unchanged, with no started intent, is how the on-air case is told apart from
        // the refused ones.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(host.nextStarted());
        // A room the class does not have: the server's message in the error dialog (it was built but never shown).
        call(bridge, "jionClassdetailsLive", "{\"classGuid\":\"class-guid-1\",\"roomid\":\"room-gone\"}");
        // The error dialog's content field carries the message the server returns for an unknown
        // room.
        assertEquals("This class has no such live room.", dialogText());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the unit badge drawn for real
    public void bookWorkModuleLoadsItsSeriesIntoTheLessonController() throws Exception {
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
        int book = 0;
        while (shelf.getData().get(book).getBookId() != 570) book++;
        shelf.getOnItemClickListener().onItemClick(shelf, null, book);
        Host.settle();
        Activity home = host.follow();
        Host.settle();
        RecyclerView units = home.findViewById(R.id.rvNewBookFunList);
        // Laid out at 1080x1920 so the first unit row has a view holder to read.
        layout(units);
        View row = units.findViewHolderForAdapterPosition(0).itemView;
        // The unit's title reads on its badge (theme 1: #ff6f06).
        double ratio = Host.contrast(row.findViewById(R.id.tvNewBookFunItemUnit), row.findViewById(R.id.ivNewBookFunItemImg));
        // 4.5:1 is the WCAG AA contrast minimum for normal text, measured between the unit title
        // and its badge image.
        assertTrue("unit title on its badge " + ratio + ":1", ratio >= 4.5);
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) ((RecyclerView) row.findViewById(R.id.rvNewBookFunItem)).getAdapter();
        host.drain();
        // Fires the module click listener directly for module 0, with a throwaway View as the
        // clicked view.
        modules.getOnItemClickListener().onItemClick(modules, new View(home), 0);
        Host.settle();
        Activity lesson = host.follow();
        Host.settle();
        assertEquals(LessonControllerActivity.class, lesson.getClass());
        List<String> asked = Host.server().kept("GETALLBOOKWORKINFO");
        // The book work request kept last must name series 5702; the whole kept list is the
        // failure message.
        assertTrue(String.valueOf(asked), asked.get(asked.size() - 1).contains("\"workSeriesId\":5702"));
        // "1/2" agrees with the two question pages in fragmentList checked below.
        assertEquals("1/2", Host.<TextView>field(lesson, "tvPageShow").getText().toString());
        List<BaseFragment> pagesShown = field(lesson, "fragmentList");
        assertEquals(2, pagesShown.size());
        assertTrue(pagesShown.get(0) instanceof QTTwoFragment);
        assertEquals("Which one is a fruit?", ((TextView) pagesShown.get(0).getView().findViewById(R.id.tvQTTopLQuestionText)).getText().toString());
    }

    @Test
    public void bookWordCardsFollowTheTopicChosenOnTheSortScreen() throws Exception {
        host.login("13800138000", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        host.drain();
        // Nothing in the tree starts the book word cards: the intent is the one the screen reads (ContentId).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookWordCardActivity.class).putExtra("ContentId", 5710);
        ActivityController<BookWordCardActivity> cards = Robolectric.buildActivity(BookWordCardActivity.class, intent).setup();
        host.current = cards.get();
        Host.settle();
        assertEquals("apple", Host.<TextView>field(host.current, "tvEngContent").getText().toString());

        assertTrue(host.tap("ivSort"));
        Activity sort = host.follow();
        assertEquals(BookWordSortActivity.class, sort.getClass());
        Host.settle();
        GridView grid = sort.findViewById(R.id.radio_image_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // getChildAt takes an on-screen index, so adapter position 1 is shifted by the first
        // visible position, e.g. child 1 when position 0 is first.
        assertTrue(Host.tap(grid.getChildAt(1 - grid.getFirstVisiblePosition())));
        Host.idle();
        // Choosing a topic finishes the sort screen with no further tap.
        assertTrue(sort.isFinishing());

        // The pause and resume are what make the cards reload; after them the word is "red" and
        // the last template request names "5710-colours".
        cards.pause().resume();
        Host.settle();
        assertEquals("red", Host.<TextView>field(cards.get(), "tvEngContent").getText().toString());
        List<String> asked = Host.server().kept("GET_TEMPLATE_BOOKCARD");
        assertTrue(String.valueOf(asked), asked.get(asked.size() - 1).contains("\"tempelateId\":\"5710-colours\""));

        // Press and hold to read the word: 60 and over grows the big tree, below it the small one (with the tree sound).
        try {
            for (int score : new int[]{59, 60}) {
                // tai.score decides the score the reading returns; 59 and 60 sit on either side of
                // the 60 threshold.
                System.setProperty("tai.score", String.valueOf(score));
                View record = Host.field(cards.get(), "ivRecord");
                // Down at 0 ms and up at 1000 ms with a second of looper time between, a hold like
                // a user's; the 500 ms after let the result arrive.
                record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                record.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 0, 0, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // total_score must equal the score set in tai.score, which chooses which tree
                // shows.
                assertEquals(score, (int) Host.<Integer>field(cards.get(), "total_score"));
                assertEquals(score >= 60 ? View.VISIBLE : View.GONE, Host.<View>field(cards.get(), "mfl_bigTree").getVisibility());
                assertEquals(score >= 60 ? View.GONE : View.VISIBLE, Host.<View>field(cards.get(), "mfl_smallTree").getVisibility());
                // The tree's animation writes the score as it grows.
                assertEquals(score + cards.get().getString(R.string.time_minute),
                        Host.<TextView>field(cards.get(), score >= 60 ? "mTextScore" : "mTextSmallScore").getText().toString());
            }
        } finally {
            // Cleared even when an assertion fails, so no later test gets a fixed score.
            System.clearProperty("tai.score");
        }
    }

    private static View layout(View v) {
        // Exact 1080x1920 specs give a laid-out view without a real window.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog exists and is showing, so a dialog that was built but not
        // shown does not pass.
        assertTrue(dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tvDialogContent)).getText().toString();
    }

    private static void call(Object bridge, String name, Object... args) throws Exception {
        // getMethods lists public methods, inherited ones included; the first one with this name
        // and the JavascriptInterface annotation is invoked, whatever its parameters.
        for (Method m : bridge.getClass().getMethods()) {
            // Only annotated methods count, the same rule a WebView uses for what page script may
            // call.
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                // Settling after the call lets the screens, toasts and requests it posted happen
                // before the test checks them.
                Host.settle();
                return;
            }
        }
        // No public annotated method by this name: the page could not call it, so the test fails
        // here.
        throw new AssertionError("the page cannot call " + name);
    }
}
