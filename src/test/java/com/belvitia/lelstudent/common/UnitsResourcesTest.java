/*
 * Robolectric tests that walk from the home screen's shelf into book 470's home, then into a
 * week's unit item list or its resource pack, and check what each tap starts and what the Host
 * server keeps. greenman() logs in, launches MainActivity and clicks book 470 on the shelf
 * adapter. unit() and pack() then open the next screen from the book home's first week row. Each
 * helper sets the built activity as host.current and returns its controller, so tests can pause,
 * stop or resume a screen to drive refreshes. Posts are detected by counting Host.server().kept
 * entries for an endpoint before and after a step.
 */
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
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.book.GreenmanBookActivity;
import com.belvitia.lelstudent.activity.book.ReadDeilFunActivity;
import com.belvitia.lelstudent.activity.onlinelesson.QueryUnitDataActivity;
import com.belvitia.lelstudent.activity.onlinelesson.ResourceBaseActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeachPoint2Activity;
import com.belvitia.lelstudent.activity.stucenter.PicGayDetailActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.OsLeesonChild;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.UnitChildsOut;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Greenman book 470: OM-7 a week's unit opens its item list (done / current / locked); the current item
 * opens its template and, once read, is marked done and the next one current, which the book home refreshes on;
 * a locked item is refused. OM-9 the week's resource pack: a template item opens through GET_QUERYDATA, a package
 * item (T013 / T015) downloads, unpacks and opens, and opens from the device the next time; a locked item (free 0)
 * only prompts.
 */
@RunWith(Host.Runner.class)
public class UnitsResourcesTest {
    private final Host host = new Host();
    /**
     * Key path that the pack's template item carries, and the folder name under both the
     * LELstudentUnit and LELstudentPic download directories used by the package tests.
     */
    private static final String PACK = "ResourceBGM-470-W1";

    @Before
    public void setUp() throws Exception {
        // Replaces the "bookshelf" data with one entry, keyed by the phone number used to log in,
        // that holds only book 470, so greenman() finds it on the shelf; tearDown passes null for
        // the same key.
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":470,\"apiUrl\":3,\"bookName\":\"Greenman Units\",\"lessonCode\":\"GM-470\"}]}}");
    }

    @After
    public void tearDown() throws Exception {
        Host.server().replace("bookshelf", null);
    }

    // ------------------------------------------------------------ helpers

    private static String screen(Intent intent) {
        // Null when no intent was started or the intent names no component, so
        // assertNull(screen(...)) covers a tap that started nothing.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Logs in and opens book 470 from the home screen's shelf: the Greenman book home (its controller). */
    private ActivityController<GreenmanBookActivity> greenman() throws Exception {
        // Login, the privacy flag and the permission grants all happen before MainActivity is
        // launched, so its first create sees them.
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // drain is called before each step whose started intent is then read with nextStarted.
        host.drain();
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        // The shelf is reached by reflection: the main fragment's private "viewList", then the
        // "adapter" field of its first page.
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        host.drain();
        // Linear scan for bookId 470; the item click listener is called directly with a null view
        // and position i, as a tap on that row would.
        for (int i = 0; i < shelf.getData().size(); i++) {
            if (shelf.getData().get(i).getBookId() == 470) {
                shelf.getOnItemClickListener().onItemClick(shelf, null, i);
                Host.settle();
                // The click only starts an intent; the book home is then built from that intent by
                // open, so it gets the same extras the app passed.
                Intent book = host.nextStarted();
                assertEquals(GreenmanBookActivity.class.getName(), screen(book));
                return open(GreenmanBookActivity.class, book);
            }
        }
        // Reached only if no shelf row has bookId 470.
        throw new AssertionError("book 470 not on the shelf");
    }

    private <A extends Activity> ActivityController<A> open(Class<A> cls, Intent intent) throws Exception {
        // setup() runs create, start and resume; the controller is returned so tests can later
        // drive pause, stop, restart or destroy.
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        // Makes this screen the one host.tap("id") and nextStarted work against.
        host.current = c.get();
        Host.settle();
        return c;
    }

    /** The row at position of the list with this id (laid out). */
    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // Measured and laid out at a fixed 4000 x 1920 so the RecyclerView binds its rows without
        // a window frame; a position that does not fit gives a null holder and fails with the row
        // number.
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 4000, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Taps the view with this id in the row at position; then the started screen's intent (or null). */
    private Intent tap(Activity a, int list, int position, int id) throws Exception {
        // Scrolls the row into view and runs a frame on the decor view before looking up its
        // holder, because rows off screen have no holder.
        host.drain();
        ((RecyclerView) a.findViewById(list)).scrollToPosition(position);
        Host.frame(a.getWindow().getDecorView());
        RecyclerView.ViewHolder holder = ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " laid out in the window", holder);
        assertTrue(Host.tap(holder.itemView.findViewById(id)));
        Host.settle();
        // The intent started by the tap, or null when the tap only showed a toast or dialog, as
        // for locked items.
        return host.nextStarted();
    }

    /** The book home's first week, its first unit: the unit item list opened from it. */
    private ActivityController<QueryUnitDataActivity> unit(GreenmanBookActivity home) throws Exception {
        host.drain();
        // Row 0 is the first week; its first child under llOLItemUnits is the first unit.
        assertTrue(Host.tap(((ViewGroup) row(home, R.id.rvweekWordList, 0).findViewById(R.id.llOLItemUnits)).getChildAt(0)));
        Intent list = host.nextStarted();
        assertEquals(QueryUnitDataActivity.class.getName(), screen(list));
        // The unit travels as a serializable extra, and it must carry book 470 for the item list
        // to know its book.
        OsLeesonChild unit = (OsLeesonChild) list.getSerializableExtra("OsLessonToData");
        assertEquals("U-470-1", unit.getCode());
        assertEquals(470L, unit.getMyBook().getBookId());
        return open(QueryUnitDataActivity.class, list);
    }

    /** The book home's first week's resource pack. */
    private ActivityController<ResourceBaseActivity> pack(GreenmanBookActivity home) throws Exception {
        // The pack is opened by the rlOLItemWeekResourcr view of week row 0.
        Intent pack = tap(home, R.id.rvweekWordList, 0, R.id.rlOLItemWeekResourcr);
        assertEquals(ResourceBaseActivity.class.getName(), screen(pack));
        return open(ResourceBaseActivity.class, pack);
    }

    private static List<UnitChildsOut> items(QueryUnitDataActivity a) throws Exception {
        // Reads the activity's private item list itself, so status changes made on resume show
        // here without re-fetching.
        return field(a, "unitChildsOut");
    }

    private static int statusOf(List<UnitChildsOut> items, int i) {
        return items.get(i).getStatus();
    }

    private static QueryTemplateOut template(Intent lesson) {
        // The template travels as a serializable extra under the key "moduleCode".
        return (QueryTemplateOut) lesson.getSerializableExtra("moduleCode");
    }

    private static boolean preference(String key) {
        // Absent keys read as false, so a flag that was never written and one that was consumed
        // look the same.
        return SharedPrefStuUtils.getInstance(RuntimeEnvironment.getApplication()).getBoolean(key, false);
    }

    private static int resOf(android.graphics.drawable.Drawable d) {
        // Badges are compared by the resource id the shadow recorded when each drawable was
        // created, not by pixels.
        return shadowOf(d).getCreatedFromResId();
    }

    // ------------------------------------------------------------ OM-7

    @Test
    public void unitsCurrentItemOpensAndOnceReadIsDoneAndTheNextCurrent() throws Exception {
        ActivityController<GreenmanBookActivity> home = greenman();
        ActivityController<QueryUnitDataActivity> list = unit(home.get());
        QueryUnitDataActivity a = list.get();
        assertEquals(3, items(a).size());
        assertEquals("Unit 1  Unit 1", ((TextView) a.findViewById(R.id.tvWFName)).getText().toString());
        // Count before the lesson opens; reads + 1 afterwards proves exactly one report.
        int reads = Host.server().kept("GET_REPORTREAD").size();
        // The current item: its template, opened with its status and the book's key path.
        Intent lesson = tap(a, R.id.rvWordfun, 1, R.id.llQueryUnitDataItemImag);
        assertEquals(TeachPoint2Activity.class.getName(), screen(lesson));
        assertEquals("M-470-NOW", template(lesson).getModuleCode());
        assertEquals(2, template(lesson).getStaus());
        // The key path joins the book name and module code with an underscore: "Greenman Units" +
        // "_" + "M-470-NOW".
        assertEquals("Greenman Units_M-470-NOW", template(lesson).getKeyPath());
        assertEquals(470L, template(lesson).getBook().getBookId());
        // The lesson reports the read; back on the list the item is done and the next one current.
        list.pause().stop();
        // The list is stopped first, then the lesson screen is created, as when the lesson opens
        // on top of the list.
        open(TeachPoint2Activity.class, lesson);
        List<String> kept = Host.server().kept("GET_REPORTREAD");
        assertEquals(reads + 1, kept.size());
        assertTrue(kept.get(kept.size() - 1), kept.get(kept.size() - 1).contains("M-470-NOW"));
        // Restarting the list is what makes it reload: item 1 goes from 2 (current) to 1 (done),
        // item 2 from locked to 2 with the orange badge.
        list.restart().start().resume();
        Host.idle();
        assertEquals(1, statusOf(items(a), 1));
        assertEquals(2, statusOf(items(a), 2));
        assertEquals(R.drawable.orangeovel_bg, resOf(((ImageView) row(a, R.id.rvWordfun, 2).findViewById(R.id.tvQueryUnitDataItemTip)).getDrawable()));
        // The book home is told and fetches its weeks again (the flag is consumed).
        assertTrue(preference("REPORTBOOK_READ_UPDAPA"));
        home.pause().resume();
        Host.settle();
        assertFalse(preference("REPORTBOOK_READ_UPDAPA"));
    }

    @Test
    public void unitItemsShowTheirStatusAndALockedOneIsRefused() throws Exception {
        // Rows 0, 1 and 2 hold statuses done, current and locked.
        QueryUnitDataActivity a = unit(greenman().get()).get();
        // Badges: 1 done (tick on green), 2 current (orange), 3 locked (blue).
        ImageView done = row(a, R.id.rvWordfun, 0).findViewById(R.id.tvQueryUnitDataItemTip);
        assertEquals(R.mipmap.querydatagou, resOf(done.getDrawable()));
        assertEquals(R.drawable.greenovel_bg, resOf(done.getBackground()));
        assertEquals(R.drawable.orangeovel_bg, resOf(((ImageView) row(a, R.id.rvWordfun, 1).findViewById(R.id.tvQueryUnitDataItemTip)).getDrawable()));
        assertEquals(R.drawable.blueovel_bg, resOf(((ImageView) row(a, R.id.rvWordfun, 2).findViewById(R.id.tvQueryUnitDataItemTip)).getDrawable()));
        // The locked item opens nothing and says why; the list still takes a tap.
        assertNull(screen(tap(a, R.id.rvWordfun, 2, R.id.llQueryUnitDataItemImag)));
        assertEquals(a.getString(R.string.query_unit_tip_complete_before), ShadowToast.getTextOfLatestToast());
        // A done item opens again, with its status: it reports nothing.
        int reads = Host.server().kept("GET_REPORTREAD").size();
        // Row 0 is done; it still opens its template, now with status 1.
        Intent again = tap(a, R.id.rvWordfun, 0, R.id.llQueryUnitDataItemImag);
        assertEquals(TeachPoint2Activity.class.getName(), screen(again));
        assertEquals(1, template(again).getStaus());
        open(TeachPoint2Activity.class, again);
        // Reopening a done item posts no GET_REPORTREAD and leaves REPORT_READ_UPDAPA unset; this
        // is a different key from the book home's REPORTBOOK_READ_UPDAPA.
        assertEquals(reads, Host.server().kept("GET_REPORTREAD").size());
        assertFalse(preference("REPORT_READ_UPDAPA"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the names measured as drawn
    public void unitNamesLieOnTheGround() throws Exception {
        QueryUnitDataActivity a = unit(greenman().get()).get();
        // NATIVE graphics and a real frame are needed so getGlobalVisibleRect reflects drawn
        // positions.
        Host.frame(a.getWindow().getDecorView());
        Rect ground = new Rect(), name = new Rect();
        a.findViewById(R.id.horBg).getGlobalVisibleRect(ground);
        RecyclerView list = a.findViewById(R.id.rvWordfun);
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.tvQueryUnitDataItemName);
            // Rows whose name is not visible are skipped; shown > 0 at the end keeps the test from
            // passing with no name checked.
            if (!item.getGlobalVisibleRect(name)) continue;
            shown++;
            assertTrue(item.getText() + " at " + name + " off the ground " + ground, ground.contains(name));
        }
        assertTrue(shown > 0);
    }

    // ------------------------------------------------------------ OM-9

    @Test
    public void resourcePackOpensATemplateItemThroughItsTemplate() throws Exception {
        ResourceBaseActivity a = pack(greenman().get()).get();
        BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rvResourcebaseList)).getAdapter();
        // Four pack items: rows 0 and 1 are packages (picture book and reader), row 2 a template
        // item, row 3 locked.
        assertEquals(4, items.getData().size());
        Intent lesson = tap(a, R.id.rvResourcebaseList, 2, R.id.ivNewBFChildItemReadCheck);
        assertEquals(TeachPoint2Activity.class.getName(), screen(lesson));
        assertEquals("M-470-RES", template(lesson).getModuleCode());
        assertEquals(PACK, template(lesson).getKeyPath());
        // A pack template has status -1 and uses PACK as its key path, not the bookname_module
        // form of unit items.
        assertEquals(-1, template(lesson).getStaus());
        assertEquals("Teaching points Teaching points", template(lesson).getQueryTempTitle());
        assertEquals(470L, template(lesson).getBook().getBookId());
    }

    @Test
    public void lockedResourceOnlyPromptsAndStaysLocked() throws Exception {
        ResourceBaseActivity a = pack(greenman().get()).get();
        assertEquals(View.VISIBLE, row(a, R.id.rvResourcebaseList, 3).findViewById(R.id.rlNewBFChildItemLock).getVisibility());
        assertTrue(View.VISIBLE != row(a, R.id.rvResourcebaseList, 2).findViewById(R.id.rlNewBFChildItemLock).getVisibility());
        // Done twice to show the first prompt does not unlock the item: each tap opens a fresh
        // dialog and the lock stays visible.
        for (int i = 0; i < 2; i++) {
            assertNull(screen(tap(a, R.id.rvResourcebaseList, 3, R.id.rlNewBFChildItemLock)));
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt != null && prompt.isShowing());
            assertNotNull(prompt.findViewById(R.id.tvSubmitResultDalog));
            prompt.dismiss();
            assertEquals(View.VISIBLE, row(a, R.id.rvResourcebaseList, 3).findViewById(R.id.rlNewBFChildItemLock).getVisibility());
        }
    }

    @Test
    public void backDuringAPackageDownloadCancelsIt() throws Exception {
        // The package folder is deleted so the tap must start a download rather than open from the
        // device.
        StringTUtils.deleteDirectory(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/" + PACK);
        ResourceBaseActivity a = pack(greenman().get()).get();
        host.drain();
        // The reader (T013) tapped, then back before its package is in: the reader never opens.
        assertTrue(Host.tap(row(a, R.id.rvResourcebaseList, 1).findViewById(R.id.ivNewBFChildItemReadCheck)));
        assertTrue(Host.tap(a.findViewById(R.id.ivResourcebaseBack)));
        assertTrue(a.isFinishing());
        // A wall-clock sleep, not looper time, so work off the main thread has time to finish
        // before settle; nothing may be started afterwards.
        Thread.sleep(1500);
        Host.settle();
        assertNull(host.nextStarted());
    }

    @Test
    public void packageItemsDownloadOnceAndThenOpenFromTheDevice() throws Exception {
        String unitDir = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/" + PACK;
        String picDir = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentPic/" + PACK;
        // Both download folders are removed so each package is fetched once during this test.
        StringTUtils.deleteDirectory(unitDir);
        StringTUtils.deleteDirectory(picDir);
        // What an unfinished download left: an empty folder (the picture book, bound first, is looked up elsewhere).
        assertTrue(new File(unitDir + "/Reader1").mkdirs());
        ActivityController<GreenmanBookActivity> home = greenman();
        ActivityController<ResourceBaseActivity> c = pack(home.get());
        ResourceBaseActivity a = c.get();
        assertFalse(new File(unitDir + "/Reader1").exists());
        // Both package rows show "not downloaded" at first.
        assertEquals(View.VISIBLE, row(a, R.id.rvResourcebaseList, 0).findViewById(R.id.rlNewBFChildItemNoDown).getVisibility());
        assertEquals(View.VISIBLE, row(a, R.id.rvResourcebaseList, 1).findViewById(R.id.rlNewBFChildItemNoDown).getVisibility());
        // No package: never "not downloaded".
        assertTrue(View.VISIBLE != row(a, R.id.rvResourcebaseList, 2).findViewById(R.id.rlNewBFChildItemNoDown).getVisibility());
        // The reader (T013): downloaded, unpacked, opened.
        host.drain();
        assertTrue(Host.tap(row(a, R.id.rvResourcebaseList, 1).findViewById(R.id.ivNewBFChildItemReadCheck)));
        // A one-slot array lets the polling lambda store the intent, since lambda locals must be
        // effectively final.
        Intent[] started = new Intent[1];
        assertTrue(Host.await(() -> (started[0] = host.nextStarted()) != null));
        assertEquals(ReadDeilFunActivity.class.getName(), screen(started[0]));
        // The reader is told its folder relative to LELstudentUnit: PACK + "/Reader1".
        assertEquals(PACK + "/Reader1", started[0].getStringExtra("zipFileName"));
        assertTrue(new File(unitDir + "/Reader1/page1.png").isFile());
        // The reader reads the package's pages (its data.json) and stays open.
        assertFalse(Robolectric.buildActivity(ReadDeilFunActivity.class, started[0]).setup().get().isFinishing());
        // After the download the reader row no longer shows "not downloaded".
        assertTrue(View.VISIBLE != row(a, R.id.rvResourcebaseList, 1).findViewById(R.id.rlNewBFChildItemNoDown).getVisibility());
        // The picture book (T015): into LELstudentPic, opened to read.
        c.pause().resume();
        // The picture book row opens through ivPicRead; its package goes under LELstudentPic, not
        // LELstudentUnit.
        assertTrue(Host.tap(row(a, R.id.rvResourcebaseList, 0).findViewById(R.id.ivPicRead)));
        assertTrue(Host.await(() -> (started[0] = host.nextStarted()) != null));
        assertEquals(PicGayDetailActivity.class.getName(), screen(started[0]));
        assertEquals("READ", started[0].getStringExtra("type"));
        assertTrue(new File(picDir + "/Picbook1/page1.png").isFile());
        // Opened again: both show as downloaded and open at once, from the device.
        c.pause().stop().destroy();
        // A new pack screen is built from the resumed home, so the downloaded state is read again
        // from the device.
        home.pause().resume();
        a = pack(home.get()).get();
        assertTrue(View.VISIBLE != row(a, R.id.rvResourcebaseList, 0).findViewById(R.id.rlNewBFChildItemNoDown).getVisibility());
        assertTrue(View.VISIBLE != row(a, R.id.rvResourcebaseList, 1).findViewById(R.id.rlNewBFChildItemNoDown).getVisibility());
        host.drain();
        assertTrue(Host.tap(row(a, R.id.rvResourcebaseList, 1).findViewById(R.id.ivNewBFChildItemReadCheck)));
        // nextStarted is read right after the tap, without await, so the reader must start with no
        // download in between.
        assertEquals(ReadDeilFunActivity.class.getName(), screen(host.nextStarted()));
    }
}
