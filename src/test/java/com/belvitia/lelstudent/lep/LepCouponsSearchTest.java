/*
 * Drives the library search, the four-tab my-coupons screen and the checkout coupon choice through
 * the app's activities under Robolectric, with one Host that logs in, taps views by id name and
 * hands back started intents. Each test starts from main() or myCoupons(), which log in and then
 * empty the queue of started intents with drain() before reaching the screen under test. Rows are
 * found by coupon id in the adapter's data, not by screen position, so the assertions do not
 * depend on layout order. The checkout test replaces the server's library coupon reply with two
 * discount coupons built by discount(), and clears that replacement in a finally block.
 */
package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.book.BookDetailActivity;
import com.belvitia.lelstudent.activity.book.PayDetailActivity;
import com.belvitia.lelstudent.activity.lep.LepMainActivity;
import com.belvitia.lelstudent.activity.lep.SeachLibraryActivity;
import com.belvitia.lelstudent.activity.lep.coupon.CouponActivity;
import com.belvitia.lelstudent.activity.lep.coupon.CouponChoiceActivity;
import com.belvitia.lelstudent.activity.lep.coupon.CouponFragment;
import com.belvitia.lelstudent.entity.lep.MyCouponOutList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * LEP: LP-25 the library's search, LP-26 my coupons (4 tabs), LP-27 the coupon chosen at checkout. Student 13800138000;
 * books of stubs/server/data/api/library/books.json, coupons of data/api/library/coupons.json (unused) and
 * data/api/lepcoupon/coupons.json (used, expired, not yet started).
 */
@RunWith(Host.Runner.class)
public class LepCouponsSearchTest {
    /**
     * A fresh Host per test; helpers that build an activity themselves assign it to host.current
     * before tapping by id name, as open and confirm do.
     */
    private final Host host = new Host();

    /** LP-25: the library tab's search lists the books whose name holds the words; a locked one opens its detail. */
    @Test
    public void librarySearchListsMatchingBooksAndOpensALockedOnesDetail() throws Exception {
        main();
        assertTrue(host.tap("btn_library"));
        Host.settle();
        // Emptying the started-intent queue here means follow() after the search tap cannot pick
        // up an intent started while entering the library tab.
        drain();
        assertTrue(host.tap("tvSearchBook"));
        SeachLibraryActivity search = (SeachLibraryActivity) host.follow();
        Host.settle();

        // "cat" matches exactly one book in the data, so the list holds one row, the no-data hint
        // is gone, and tapping that row starts the detail with bookId 1002 and productId 5002.
        search("cat");
        RecyclerView rv = search.findViewById(R.id.rvSearchLibBookList);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.tvSearchLibBookListNoData).getVisibility());
        assertTrue(Host.tap(rv.findViewHolderForAdapterPosition(0).itemView));
        Intent detail = host.nextStarted();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("bookId"));
        assertEquals("5002", detail.getStringExtra("productId"));

        // No book has the words: the no-data hint shows.
        search("zebra");
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvSearchLibBookListNoData).getVisibility());
        // The earlier results leave the list too, so no stale row is left to tap.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /** LP-26: my centre's coupon row (behind the parental gate) opens the 4 tabs, each with only its coupons. */
    @Test
    public void myCouponsTabsEachShowOnlyTheirCoupons() throws Exception {
        CouponActivity coupons = myCoupons();
        // page(coupons, status) picks the fragment by its status argument: -1 holds all five
        // coupons, 0 the unused 9001, 9002 and 9103, 1 the used 9101 and 9 the expired 9102; the
        // lists are compared in order.
        assertEquals(ids(9001, 9002, 9101, 9102, 9103), ids(page(coupons, -1)));
        assertEquals(ids(9001, 9002, 9103), ids(page(coupons, 0)));
        assertEquals(ids(9101), ids(page(coupons, 1)));
        assertEquals(ids(9102), ids(page(coupons, 9)));

        // A tab shows its page, in bold, the others plain.
        androidx.viewpager.widget.ViewPager pager = coupons.findViewById(R.id.vpCouponList);
        String[] tabs = {"tvCouponAll", "tvCouponUnUser", "tvCouponUsed", "tvCouponExpired"};
        // Going from the last tab back to the first makes every tap change the pager, including
        // the final tap to page 0, which is also the page shown at the start.
        for (int i = tabs.length - 1; i >= 0; i--) {
            assertTrue(host.tap(tabs[i]));
            Host.settle();
            assertEquals(i, pager.getCurrentItem());
            for (int j = 0; j < tabs.length; j++) {
                // getIdentifier turns the same name strings used by host.tap into view ids, so one
                // array drives both the taps and the checks.
                int id = coupons.getResources().getIdentifier(tabs[j], "id", coupons.getPackageName());
                // Exactly one tab is selected: for i = 2, only tvCouponUsed reports isSelected()
                // true.
                assertEquals(i == j, coupons.findViewById(id).isSelected());
            }
        }
    }

    /** The use button shows only for an unused coupon within its dates; the explanation opens and closes. */
    @Test
    public void onlyAnUnusedCouponWithinItsDatesCanBeUsed() throws Exception {
        CouponActivity coupons = myCoupons();
        RecyclerView all = page(coupons, -1);
        assertEquals(View.VISIBLE, row(all, 9002).findViewById(R.id.tvCouponItemBtn).getVisibility());
        // 9101 is used, 9102 expired and 9103 not yet started; the check only rules out VISIBLE,
        // so the button may be either INVISIBLE or GONE.
        for (long notUsable : new long[]{9101, 9102, 9103}) {
            assertTrue(row(all, notUsable).findViewById(R.id.tvCouponItemBtn).getVisibility() != View.VISIBLE);
        }
        View expired = row(all, 9102);
        assertEquals(View.GONE, expired.findViewById(R.id.tvCouponItemExplainDetail).getVisibility());
        assertTrue(Host.tap(expired.findViewById(R.id.tvCouponItemExplain)));
        Host.idle();
        // The row is fetched again after the tap, so the check reads the view now showing coupon
        // 9102 rather than the one held from before the tap.
        TextView detail = row(all, 9102).findViewById(R.id.tvCouponItemExplainDetail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertFalse(detail.getText().toString().isEmpty());
    }

    /** SH-31: each coupon's type tag stays a line of its own text, above its value ("30 days", "7折"), which shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the start command draws it
    public void theTypeTagLeavesTheValueShowing() throws Exception {
        RecyclerView all = page(myCoupons(), -1);
        for (long id : new long[]{9001, 9002, 9101, 9102, 9103}) {
            View row = row(all, id);
            TextView tip = row.findViewById(R.id.tvCouponItemTip), value = row.findViewById(R.id.tvCouponItemCurrency);
            // The tag's bottom edge must not fall below where the value's text begins, its top
            // plus its top padding; the failure message prints both numbers.
            assertTrue(id + ": tag " + tip.getHeight() + " px high, the value's text at " + (value.getTop() + value.getTotalPaddingTop()),
                    tip.getBottom() <= value.getTop() + value.getTotalPaddingTop());
        }
    }

    /**
     * LP-27: a discount coupon used from my coupons opens its order's pay page; the page's coupon list offers the
     * coupons of the order with the page's one checked; the selected one (not the last row tapped) goes back.
     */
    @Test
    public void checkoutGetsBackTheSelectedCoupon() throws Exception {
        // Both coupons belong to order 7001; only 9004 carries an explanation text, which the test
        // later opens without changing the choice.
        Host.server().replace("api/library/coupons", "[" + discount(9002, "") + "," + discount(9004, "Books only") + "]");
        try {
            CouponActivity coupons = myCoupons();
            // The unused coupons' tab, its page slid in.
            assertTrue(host.tap("tvCouponUnUser"));
            Steps.slide(coupons);
            assertTrue(Host.tap(row(page(coupons, 0), 9002).findViewById(R.id.tvCouponItemBtn)));
            Host.settle();
            Intent pay = host.nextStarted();
            assertEquals(PayDetailActivity.class.getName(), pay.getComponent().getClassName());
            assertTrue(pay.getStringExtra("url").endsWith("&myCouponId=9002&orderId=7001"));
            // The pay page is built straight from the captured intent, and host.current points at
            // it so that later lookups and taps use this page.
            PayDetailActivity page = Robolectric.buildActivity(PayDetailActivity.class, pay).setup().get();
            host.current = page;
            WebView web = page.findViewById(R.id.webViewLibrary);

            // Calls the bridge's OpenCouponList with the JSON the page would pass; coupon 9002 is
            // named as the current one, which is why the choice list opens with it checked.
            call(web, "OpenCouponList", "{\"myCouponId\":\"9002\",\"orderId\":\"7001\",\"productSkuId\":1}");
            Intent open = host.nextStarted();
            assertEquals(CouponChoiceActivity.class.getName(), open.getComponent().getClassName());
            // open() builds a new choice screen from the same intent each round, so every round
            // starts with 9002 checked, whatever the pay page received last.
            CouponChoiceActivity choice = (CouponChoiceActivity) open(open);
            RecyclerView list = choice.findViewById(R.id.rvCouponChoList);
            assertEquals(ids(9002, 9004), ids(list));
            assertTrue(row(list, 9002).findViewById(R.id.cbCouponItemChoice).isSelected());
            assertFalse(row(list, 9004).findViewById(R.id.cbCouponItemChoice).isSelected());

            // Reading the other coupon's explanation leaves the checked one chosen.
            assertTrue(Host.tap(row(list, 9004).findViewById(R.id.tvCouponItemExplain)));
            assertEquals("9002", confirm(choice));

            // Choosing the other one unchecks the first; the pay page reloads with it.
            choice = (CouponChoiceActivity) open(open);
            list = choice.findViewById(R.id.rvCouponChoList);
            assertTrue(Host.tap(row(list, 9004).findViewById(R.id.cbCouponItemChoice)));
            assertFalse(row(list, 9002).findViewById(R.id.cbCouponItemChoice).isSelected());
            assertEquals("9004", confirm(choice));
            // Hands the choice screen's result to the pay page as the answer to the intent open;
            // the page then loads a new URL whose myCouponId is the chosen id.
            shadowOf(page).receiveResult(open, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
            assertTrue(shadowOf(web).getLastLoadedUrl().contains("&myCouponId=9004&"));

            // Unchecking it leaves none: the page is told "close".
            choice = (CouponChoiceActivity) open(open);
            list = choice.findViewById(R.id.rvCouponChoList);
            assertTrue(Host.tap(row(list, 9002).findViewById(R.id.cbCouponItemChoice)));
            // With no box checked the result extra is an empty string, and the pay page then loads
            // its URL with myCouponId=close.
            assertEquals("", confirm(choice));
            shadowOf(page).receiveResult(open, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
            assertTrue(shadowOf(web).getLastLoadedUrl().contains("&myCouponId=close&"));
        } finally {
            // Passing null removes the two-coupon reply even when an assertion above fails, so the
            // other tests get the default coupon data.
            Host.server().replace("api/library/coupons", null);
        }
    }

    /**
     * Logs in as the test student, asserts that the screen followed to is LepMainActivity, then
     * lets Steps.dismissGuide handle the newbie guide.
     */
    private void main() throws Exception {
        host.login("13800138000", "123456");
        Activity main = host.follow();
        assertEquals(LepMainActivity.class, main.getClass());
        Host.settle();
        Steps.dismissGuide(main);
    }

    /**
     * The coupon row opens the parental-gate dialog first; follow() only yields CouponActivity
     * after passVerification has answered it.
     */
    private CouponActivity myCoupons() throws Exception {
        main();
        drain();
        assertTrue(host.tap("btn_my"));
        Host.settle();
        assertTrue(host.tap("rlCoupon"));
        passVerification();
        CouponActivity coupons = (CouponActivity) host.follow();
        Host.settle();
        return coupons;
    }

    /**
     * Fires the keyboard's search action on the field directly rather than sending key events,
     * then settles so the reply reaches the list.
     */
    private void search(String words) throws Exception {
        EditText field = host.current.findViewById(R.id.etSearchLibName);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
    }

    /**
     * Taps confirm on this choice screen and returns the couponChoiceBackData extra; the result
     * code must be RESULT_OK before the extra is read.
     */
    private String confirm(CouponChoiceActivity choice) {
        host.current = choice;
        assertTrue(host.tap("ivCouponChoConfirm"));
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        return shadowOf(choice).getResultIntent().getStringExtra("couponChoiceBackData");
    }

    /**
     * Builds and sets up a new CouponChoiceActivity from the intent and makes it the host's
     * current activity.
     */
    private Activity open(Intent intent) throws Exception {
        host.current = Robolectric.buildActivity(CouponChoiceActivity.class, intent).setup().get();
        Host.settle();
        return host.current;
    }

    /** The list of the coupon page with this status filter (-1 all). */
    private static RecyclerView page(AppCompatActivity coupons, int status) {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            // Fragments are matched on their CouponChildFragmentData argument rather than on pager
            // position, and a missing status fails with that status in the message.
            if (f instanceof CouponFragment && f.requireArguments().getInt("CouponChildFragmentData") == status) {
                return f.requireView().findViewById(R.id.rvCouponChildList);
            }
        }
        throw new AssertionError("no page " + status);
    }

    @SuppressWarnings("unchecked")
    private static List<MyCouponOutList> rows(RecyclerView rv) {
        // Reads the adapter's data list, which holds every coupon of the page whether or not its
        // row is laid out.
        return ((BaseQuickAdapter<MyCouponOutList, ?>) rv.getAdapter()).getData();
    }

    /**
     * Finds the adapter index of the coupon id and passes it to LepAssessmentTest.shown; an id
     * that is not in the data fails with that id in the message.
     */
    private static View row(RecyclerView rv, long id) {
        List<MyCouponOutList> rows = rows(rv);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getMyCouponId() == id) {
                return LepAssessmentTest.shown(rv, i);
            }
        }
        throw new AssertionError("no coupon " + id);
    }

    /**
     * Together with the varargs overload, makes an expected list such as ids(9101) equal to the
     * ids read from a one-row list, so assertEquals compares the two.
     */
    private static List<Long> ids(RecyclerView rv) {
        List<Long> ids = new ArrayList<>();
        for (MyCouponOutList c : rows(rv)) ids.add(c.getMyCouponId());
        return ids;
    }

    private static List<Long> ids(long... values) {
        List<Long> ids = new ArrayList<>();
        for (long v : values) ids.add(v);
        return ids;
    }

    /**
     * Builds one unused coupon (status 0) of type 2 with a 0.85 discount, tied to order 7001 and
     * valid over a range that includes the test run; note goes into the JSON unescaped, so it must
     * not contain quotes or backslashes.
     */
    private static String discount(long id, String note) {
        return "{\"myCouponId\":" + id + ",\"couponName\":\"C" + id + "\",\"couponNameEn\":\"C" + id + "\",\"couponNameFt\":\"C" + id
                + "\",\"couponGoods\":1,\"couponType\":2,\"couponGiveDays\":0,\"couponGiveType\":1,\"couponArea\":1,\"orderId\":\"7001\","
                + "\"startDate\":\"2024-01-01 00:00:00\",\"endDate\":\"2099-12-31 23:59:59\",\"status\":0,\"usageTime\":\"\","
                + "\"instructionsCn\":\"" + note + "\",\"instructionsEn\":\"" + note + "\",\"instructionsFt\":\"" + note + "\","
                + "\"memberDiscountType\":0,\"preferentialAmountMode\":0,\"preferentialDiscount\":0.85,\"remarks\":\"\"}";
    }

    /** Calls the pay page's JavaScript bridge as its page would. */
    private static void call(WebView web, String name, String arg) throws Exception {
        // Gets the object registered under JsCallAndroid, then looks among its class's declared
        // methods for one with the given name, one parameter and the JavascriptInterface
        // annotation; setAccessible allows calling it even when it is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("JsCallAndroid");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1 && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                m.invoke(bridge, arg);
                // Runs the tasks the call posted, so any intent it starts is queued before the
                // caller reads it.
                Host.idle();
                return;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    /** Answers the sum of the parental gate. */
    private static void passVerification() {
        Dialog gate = ShadowDialog.getLatestDialog();
        // Splits the question on runs of non-digits and adds the first two numbers, so "3 + 4 = ?"
        // gives "7"; the question must begin with a digit, or sum[0] is empty and parseInt throws.
        String[] sum = ((TextView) gate.findViewById(R.id.tvVerificationQuestion)).getText().toString().split("[^0-9]+");
        ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
        assertTrue(Host.tap(gate.findViewById(R.id.tvVerificationSubmit)));
        Host.idle();
    }

    private void drain() {
        // The empty loop keeps taking started intents until nextStarted() returns null, which
        // leaves the queue empty.
        while (host.nextStarted() != null) {
        }
    }
}
