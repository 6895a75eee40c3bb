/*
 * Drives the scanner screen from outside: each test sets the code the scanner will read, builds
 * SweepAddActivity through scan(), then checks the dialog, toast or finishing state it ends in.
 * Tests also check the request bodies the server kept for each endpoint. SN codes open a book list
 * and a confirm step before the unlock request is sent. Class codes (type "2") wait for a confirm
 * tap, while institution codes (type "1") send the join request at once. Coupon codes open a
 * CouponDialog whose rows either unlock a book or start the pay screen. A last test covers the
 * casting scanner, which returns the code to ProjectionScreenActivity as an activity result.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.activity.base.ScanProjectscActivity;
import com.belvitia.lelstudent.activity.book.PayDetailActivity;
import com.belvitia.lelstudent.activity.book.ProjectionScreenActivity;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CouponDialog;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * SH-30 scan / SN, SH-29 the casting scanner and SH-31 coupons: codes held up to the scanner (the QR stand-in reports the code given by
 * qrcode.text) are checked by the stand-in; an SN code unlocks one chosen book once, class and institution codes
 * join, a coupon code offers its coupons and a book coupon puts its book on the shelf.
 */
@RunWith(Host.Runner.class)
public class ScanAddTest {
    /**
     * JUnit creates a new test instance for each test method, so each test starts with its own
     * Host.
     */
    private final Host host = new Host();

    @Before
    public void logIn() throws Exception {
        // Every test runs logged in, because the scan results are tied to the student's account.
        host.login("13800138000", "123456");
        // Camera and storage permissions are granted before any scanner is built, so permission
        // checks in those screens pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void snCodeUnlocksTheChosenBookOnceThenIsRefused() throws Exception {
        // The first tap on the book row opens a confirm; tvYes then opens a second dialog that
        // names the chosen book before submitting.
        scan("SN0001REDHEN");
        RecyclerView books = dialog().findViewById(R.id.rv_book_list);
        assertTrue(Host.tap(books.getChildAt(0)));
        Host.idle();
        assertTrue(host.tap("tvYes"));
        assertEquals("The Red Hen", ((TextView) dialog().findViewById(R.id.tvTextBookName)).getText().toString());
        assertTrue(host.tap("tvTextBookSubmit"));
        Host.settle();
        assertEquals(text(R.string.tianjishubenchenggong), shownText());
        // The kept unlock request must name bookId 1001, which ties the first row of the list to
        // the book that was unlocked.
        assertTrue(kept("STUDENT_BOOKID_GETBOOK").contains("\"bookId\":\"1001\""));

        // Scanning the same SN again must be refused, so an SN works only once per the server.
        scan("SN0001REDHEN");
        assertEquals("This code has already been used.", shownText());
    }

    @Test
    public void unknownAndEmptyCodesAreRefused() throws Exception {
        scan("NOSUCHCODE");
        assertEquals("This SN code is not valid.", shownText());

        // Clearing toasts first means the toast checked next can only come from the empty scan.
        ShadowToast.reset();
        // An empty code produces a toast and no dialog, so shownText() cannot be used here.
        scan("");
        assertEquals(text(R.string.msg_error_qr_code_cant_scan), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classCodeJoinsTheClassAfterConfirmingAndInstitutionCodeJoinsAtOnce() throws Exception {
        // The code is JSON, and its type field picks the path: "2" is a class and needs the result
        // dialog's confirm; "1" is an institution and joins without a tap.
        Activity sweep = scan("{\"invitationCode\":\"CLASS2024A\",\"type\":\"2\"}");
        assertTrue(shownText().contains("Class 2A"));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        assertTrue(kept("ADD_CLASSSTUDENT").contains("class-0001"));
        assertTrue(sweep.isFinishing());
        // After joining, the StudentUser preferences must hold institution data that mentions
        // corp-0001.
        assertTrue(sweep.getSharedPreferences("StudentUser", 0).getString("corporationInformation", "").contains("corp-0001"));

        sweep = scan("{\"invitationCode\":\"CORP0001\",\"type\":\"1\"}");
        assertTrue(kept("JOIN_CORPORATIONON_CODE").contains("CORP0001"));
        assertTrue(sweep.isFinishing());

        scan("{\"invitationCode\":\"NOCLASS\",\"type\":\"2\"}");
        assertEquals("No class has this invitation code.", shownText());
    }

    @Test
    public void couponCodeOffersItsCouponsAndABookCouponUnlocksItsBookOnce() throws Exception {
        Activity sweep = scan("SN0004COUPON");
        // getLatestDialog must be the coupon dialog itself, not a message dialog, before its list
        // is read.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CouponDialog);
        RecyclerView coupons = dialog().findViewById(R.id.rvCouponDialogList);
        assertEquals(2, coupons.getAdapter().getItemCount());
        // Using the first coupon posts USER_COUPON with id 9001, and the result dialog then names
        // the unlocked book.
        assertTrue(Host.tap(coupons.getChildAt(0).findViewById(R.id.tvCouponDialogToUse)));
        Host.settle();
        assertTrue(kept("USER_COUPON").contains("9001"));
        assertTrue(shownText().contains("Big Cat, Little Cat"));
        assertTrue(host.tap("tvSubmitResultDalog"));
        assertTrue(sweep.isFinishing());

        scan("SN0004COUPON");
        coupons = dialog().findViewById(R.id.rvCouponDialogList);
        // Only one coupon is left after the second scan, which shows the coupon used above is no
        // longer offered.
        assertEquals(1, coupons.getAdapter().getItemCount());
        // Drains every intent started so far, so the next nextStarted() returns the one started by
        // this coupon tap.
        while (host.nextStarted() != null) { }
        assertTrue(Host.tap(coupons.getChildAt(0).findViewById(R.id.tvCouponDialogToUse)));
        Host.settle();
        Intent pay = host.nextStarted();
        assertEquals(PayDetailActivity.class.getName(), pay.getComponent().getClassName());
        // The URL token is the user token passed through Des3Util.encode with spaces removed,
        // built the same way here so the prefix matches.
        String token = Des3Util.encode(MyApplication.instance.getPUserToken()).replace(" ", "");
        // The URL is the failure message, so a mismatch prints the whole link.
        assertTrue(pay.getStringExtra("url"), pay.getStringExtra("url").startsWith(lelConsts.HTMLWEB_BUSYINFO + "?token=" + token + "&"));
        // The second coupon leads to payment: the link must end with its coupon id 9002 and order
        // 7001.
        assertTrue(pay.getStringExtra("url").endsWith("&myCouponId=9002&orderId=7001"));
    }

    @Test
    public void castingScanHandsTheCodeBackAndAnEmptyCodeKeepsScanning() throws Exception {
        host.current = Robolectric.buildActivity(ProjectionScreenActivity.class).setup().get();
        Host.idle();
        // With an empty code, the scanner shows its error toast and stays open instead of
        // finishing.
        System.setProperty("qrcode.text", "");
        assertTrue(host.tap("tvProjectionscScan"));
        Activity scanner = host.follow();
        assertEquals(ScanProjectscActivity.class, scanner.getClass());
        assertEquals(text(R.string.msg_error_QR_code), ShadowToast.getTextOfLatestToast());
        assertTrue(!scanner.isFinishing());

        System.setProperty("qrcode.text", "lelink:casting-tv-1");
        ((ZXingView) scanner.findViewById(R.id.zvScanProject)).startSpot();
        Host.idle();
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("lelink:casting-tv-1", shadowOf(scanner).getResultIntent().getStringExtra("ProjectionScreenData"));
    }

    /** Opens the scanner with this code in front of the camera; returns the scanner once the stand-in answered. */
    private Activity scan(String code) throws Exception {
        // The property is set before the activity is built, so the code is ready when setup starts
        // the scanner.
        System.setProperty("qrcode.text", code);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweepAddActivity.class);
        // host.current becomes the scanner, so later host calls act on this screen.
        host.current = Robolectric.buildActivity(SweepAddActivity.class, intent).setup().get();
        Host.settle();
        return host.current;
    }

    private static Dialog dialog() {
        // The asserts make a missing or hidden dialog fail the test here instead of returning
        // null.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }

    private static String shownText() {
        // Only works for message dialogs that have tvDialogContent; any other dialog gives null
        // here and then a NullPointerException.
        TextView content = dialog().findViewById(R.id.tvDialogContent);
        return content.getText().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Joins every body kept for the endpoint, including ones from earlier in the same test, so
     * contains() searches them all at once.
     */
    private static String kept(String endpoint) throws Exception {
        return String.join("\n", Host.server().kept(endpoint));
    }
}
