/*
 * Checks the casting screen, both as reached from an online book's home and as opened bare.
 * shelf() gives the logged-in account a bookshelf of one online book (id 403, theme 8) and grants
 * the permissions. noDevice() removes that replacement, stops playback through LelinkSourceSDK and
 * clears the two system properties a test may set. hpplay.device decides which device is found,
 * and qrcode.text is what the scanner reads. row() lays the device list out at 1080x1920 so its
 * first row exists. The connected mark is read from that row's select icon.
 */
package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.ScanProjectscActivity;
import com.belvitia.lelstudent.activity.book.BookFunOnLineActivity;
import com.belvitia.lelstudent.activity.book.ProjectionScreenActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * BK-12 screen casting from a book home: the devices the casting stand-in finds (system property hpplay.device) are
 * listed and one is connected by a tap on the list (still shown connected on return), by its PIN code or by the QR
 * code the scanner reads; no device is found when none is set; a PIN or QR code that names no device is refused as
 * the screen says (a toast for the PIN, nothing for the QR code).
 */
@RunWith(Host.Runner.class)
public class CastingTest {
    /**
     * The name set in hpplay.device; the list row, the PIN and the QR code use the same text to
     * name the device.
     */
    private static final String TV = "Living Room TV";
    private final Host host = new Host();

    @Before
    public void shelf() throws Exception {
        // The shelf holds only this book, so bookHome's click at position 0 opens it.
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":403,\"apiUrl\":1,\"bookName\":\"Online Book\",\"themType\":8}]}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void noDevice() throws Exception {
        // Passing null removes the bookshelf replacement made in shelf().
        Host.server().replace("bookshelf", null);
        // Casting outlives its screen (see the reopen check in the first test), so it is stopped
        // here before the next test starts.
        LelinkSourceSDK.getInstance().stopPlay();
        // Cleared after every test, so a device or scanned code set by one test is never seen by
        // the next.
        System.clearProperty("hpplay.device");
        System.clearProperty("qrcode.text");
    }

    @Test
    public void bookHomeCastsToTheDeviceByListPinAndQrCode() throws Exception {
        // Set before the book home opens, so the casting screen finds the device when it starts.
        System.setProperty("hpplay.device", TV);
        Activity home = bookHome();
        assertTrue(home instanceof BookFunOnLineActivity);

        // By the list.
        Activity cast = openCasting(home);
        RecyclerView list = cast.findViewById(R.id.rvProjectionscList);
        // The search hint is hidden once a device is listed; with no device it stays visible (see
        // noDeviceIsFoundWhenNoneIsSet).
        assertEquals(View.GONE, cast.findViewById(R.id.tvProjectionscSeach).getVisibility());
        assertEquals(TV, ((TextView) row(list).findViewById(R.id.tvProjectionscItemName)).getText().toString());
        assertFalse(marked(list));
        assertTrue(Host.tap(row(list)));
        // Idling lets the connection's callbacks run on the main looper before the mark is
        // checked.
        Host.idle();
        assertTrue(marked(list));
        // Back to the book while casting goes on; the screen shows the connected device again.
        assertTrue(host.tap("tvProjectionScBack"));
        assertTrue(cast.isFinishing());
        cast = openCasting(home);
        assertTrue(marked(cast.findViewById(R.id.rvProjectionscList)));
        // Closing ends casting, so the PIN part starts with no device marked, as the check after
        // the reopen asserts.
        closeCasting(cast);

        // By the PIN code.
        cast = openCasting(home);
        list = cast.findViewById(R.id.rvProjectionscList);
        assertFalse(marked(list));
        pin(cast, TV);
        assertTrue(marked(list));
        closeCasting(cast);

        // By the QR code the scanner reads.
        cast = openCasting(home);
        list = cast.findViewById(R.id.rvProjectionscList);
        // Set before the scan tap, so the scanner built from the started intent reads this text
        // and returns it.
        System.setProperty("qrcode.text", TV);
        assertTrue(host.tap("tvProjectionscScan"));
        Intent scan = host.nextStarted();
        // The scanner is built by hand from the intent the casting screen started, and its result
        // code and result intent are handed back through receiveResult.
        Activity scanner = Robolectric.buildActivity(ScanProjectscActivity.class, scan).setup().get();
        Host.idle();
        shadowOf(cast).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Host.idle();
        assertTrue(marked(list));
    }

    @Test
    public void noDeviceIsFoundWhenNoneIsSet() throws Exception {
        // hpplay.device is not set here, so the list never gets an adapter.
        Activity cast = casting();
        RecyclerView list = cast.findViewById(R.id.rvProjectionscList);
        assertNull(list.getAdapter());
        assertEquals(View.VISIBLE, cast.findViewById(R.id.tvProjectionscSeach).getVisibility());
        pin(cast, TV);
        // A PIN naming a device that cannot be found gives the msg_error_lebo_get_device toast,
        // and the list stays without an adapter.
        assertEquals(text(R.string.msg_error_lebo_get_device), ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
    }

    @Test
    public void pinAndQrCodesThatNameNoDeviceAreRefused() throws Exception {
        System.setProperty("hpplay.device", TV);
        Activity cast = casting();
        RecyclerView list = cast.findViewById(R.id.rvProjectionscList);
        // An empty PIN gets the projection_screen_hint toast; an unknown name gets the not-found
        // toast; neither marks the listed device.
        pin(cast, "");
        assertEquals(text(R.string.projection_screen_hint), ShadowToast.getTextOfLatestToast());
        pin(cast, "Kitchen TV");
        assertEquals(text(R.string.msg_error_lebo_get_device), ShadowToast.getTextOfLatestToast());
        assertFalse(marked(list));

        // Reset so the null check below shows that an unknown QR code raises no toast at all.
        ShadowToast.reset();
        scanned(cast, "Kitchen TV");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(marked(list));
        // Empty scanned text is treated as a failed scan: msg_error_scan_failue is shown and
        // nothing is marked.
        scanned(cast, "");
        assertEquals(text(R.string.msg_error_scan_failue), ShadowToast.getTextOfLatestToast());
        assertFalse(marked(list));
    }

    /** Logs in and opens the online book from the bookshelf, as the router does. */
    private Activity bookHome() throws Exception {
        host.login("13800138000", "123456");
        // Marked as read before MainActivity launches, as for a user who already accepted it.
        MyApplication.instance.setPHasReadPrivacy(true);
        host.drain();
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        // Private fields read by Host.field: the main fragment's page list, then the first page's
        // shelf adapter.
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        host.drain();
        // Fires the shelf's click listener for position 0 directly, with a null view.
        shelf.getOnItemClickListener().onItemClick(shelf, null, 0);
        Host.settle();
        // follow() gives the activity the shelf click started: the book home.
        Activity home = host.follow();
        Host.settle();
        return home;
    }

    /** Taps the home's cast button and opens the casting screen it starts. */
    private Activity openCasting(Activity home) throws Exception {
        // The home is made current again, since the cast button is tapped by id and a casting
        // screen may have been current before.
        host.current = home;
        host.drain();
        assertTrue(host.tap("ivbFLProjectionSBtn"));
        Activity cast = host.follow();
        // A start other than ProjectionScreenActivity fails here, before any row is read.
        assertTrue(cast instanceof ProjectionScreenActivity);
        Host.idle();
        return cast;
    }

    /** Ends casting: close, confirmed. */
    private void closeCasting(Activity cast) {
        assertTrue(host.tap("tvProjectionScClose"));
        // tvSubmitResultDalog is the confirm button of the dialog that the close tap raises;
        // without it casting is not ended.
        assertTrue(host.tap("tvSubmitResultDalog"));
        assertTrue(cast.isFinishing());
    }

    private Activity casting() {
        // Built with no extras and no book home, for the tests that only need the screen itself.
        host.current = Robolectric.buildActivity(ProjectionScreenActivity.class).setup().get();
        Host.idle();
        return host.current;
    }

    private void pin(Activity cast, String code) {
        ((EditText) cast.findViewById(R.id.etProjectionscCode)).setText(code);
        assertTrue(host.tap("tvProjectionscLink"));
        Host.idle();
    }

    /** The scanner hands this code back to the casting screen (request 32). */
    private static void scanned(Activity cast, String code) {
        Intent scan = new Intent(cast, ScanProjectscActivity.class);
        // startActivityForResult records the request, so receiveResult can pair the intent with
        // request code 32.
        cast.startActivityForResult(scan, 32);
        shadowOf(cast).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("ProjectionScreenData", code));
        Host.idle();
    }

    private static View row(RecyclerView list) {
        // Measured and laid out by hand at 1080x1920, since no real window lays out the list and
        // view holders exist only after layout.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Exactly one device row is expected; with more or none, position 0 would not be the named
        // device.
        assertEquals(1, list.getAdapter().getItemCount());
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The row shows the device as the connected one. */
    private static boolean marked(RecyclerView list) {
        // A null adapter (no device found) counts as not marked, so row() is never called on a
        // list without one.
        return list.getAdapter() != null && row(list).findViewById(R.id.ivProjectionscItemSelect).getVisibility() == View.VISIBLE;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
