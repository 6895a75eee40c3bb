/*
 * Robolectric tests drive the order list, order detail and address screens with real taps, then
 * check the intents each screen starts, the adapter data and what is visible. One Host is shared
 * by the helpers. Its `current` field holds the activity that tapping by id name acts on, and
 * `open` replaces it with each newly built screen. Results between screens are passed by hand: a
 * test reads the finishing screen's result code and intent from its shadow and feeds them to the
 * caller with receiveResult. `rows` forces a tall layout so that later pages load before the data
 * is read, and `row` scrolls to an order before returning its view.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.activity.book.EditHarvestAddressActivity;
import com.belvitia.lelstudent.activity.book.MyHarvestAddressActivity;
import com.belvitia.lelstudent.activity.book.MyOrderListActivity;
import com.belvitia.lelstudent.activity.book.OrderDetailActivity;
import com.belvitia.lelstudent.activity.book.PayDetailActivity;
import com.belvitia.lelstudent.entity.book.AddressInfo;
import com.belvitia.lelstudent.entity.book.OrderInfo;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.view.dialog.VerificationDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * BK-16 my orders, BK-17 order detail and tracking, BK-18 delivery addresses, against the stand-in's orders
 * (stubs/server/data/orders.json) and addresses (addresses.json). Each test works on its own orders, so the order
 * of the tests does not matter.
 */
@RunWith(Host.Runner.class)
public class OrderAddressTest {
    /**
     * JUnit 4 builds a new instance of the class for each test method, so every test starts with
     * its own Host.
     */
    private final Host host = new Host();

    @Test
    public void myCentreOrderRowsOpenTheirTabs() throws Exception {
        main("13800138000", "123456");
        // Assume makes the test skip rather than fail on a build flavour where the order rows of
        // my centre are not visible.
        Assume.assumeTrue("XIAODI hides the order rows of my centre", shown("llAllOrder"));
        String[] rows = {"llAllOrder", "llNeedPay", "llHasCloseOrder", "llDoneOrder"};
        // Pairs with `rows` by index. The default of 0 in getIntExtra matches none of these
        // values, so a missing extra fails the check.
        int[] types = {-1, 1, 9, 10};
        for (int i = 0; i < rows.length; i++) {
            Intent next = viaMyCentre(rows[i]);
            assertEquals(MyOrderListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("type", 0));
        }
    }

    /** BK-16: the unpaid tab shows only unpaid orders with their pay countdown; pay opens the pay page; cancel. */
    @Test
    public void unpaidTabCountsDownPaysAndCancels() throws Exception {
        MyOrderListActivity list = orders("13800138000", "123456", "llNeedPay", 1);
        RecyclerView rv = list.findViewById(R.id.rvOrderPayList);
        List<OrderInfo> data = rows(rv);
        assertTrue(ids(data).contains("O1001"));
        for (OrderInfo o : data) assertEquals(1, o.getOrderStatus());
        View row = row(rv, "O1001");
        // The countdown starts with two pairs of digits, such as "29:59".
        assertTrue(timeLeft(row).matches("\\d\\d:\\d\\d.*"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rlNeedPay).getVisibility());

        // Drains the intents already started during login and list opening, so the next
        // nextStarted returns the one the pay tap starts.
        while (host.nextStarted() != null) { }
        assertTrue(Host.tap(row.findViewById(R.id.tvPayInto)));
        Intent pay = host.nextStarted();
        assertEquals(PayDetailActivity.class.getName(), pay.getComponent().getClassName());
        // The order id travels as the last query parameter of the pay page's url.
        assertTrue(pay.getStringExtra("url").endsWith("&orderId=O1001"));
        assertEquals("MyOrderListActivity", pay.getStringExtra("FROM"));

        // The row is fetched again, because `row` lays the list out anew and returns the view now
        // bound to that order.
        assertTrue(Host.tap(row(rv, "O1001").findViewById(R.id.tvCancelOrder)));
        // Confirms the dialog that the cancel button opens.
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        // Once cancelled, the order leaves the unpaid tab.
        assertFalse(ids(rows(rv)).contains("O1001"));
        assertTrue(host.tap("tvAll"));
        Host.settle();
        // The all tab still lists the order, with status 2.
        OrderInfo cancelled = find(rows(list.findViewById(R.id.rvOrderAllList)), "O1001");
        assertEquals(2, cancelled.getOrderStatus());
    }

    /** Paging: pages of 10 are appended in order, and a row button on page 2 acts on that row's order. */
    @Test
    public void laterPagesAppendAndTheirButtonsActOnTheirOrders() throws Exception {
        MyOrderListActivity list = orders("13800138000", "123456", "llAllOrder", -1);
        RecyclerView rv = list.findViewById(R.id.rvOrderAllList);
        List<OrderInfo> data = rows(rv);
        // With pages of 10, 13 rows means `rows` made the load-more row fetch page 2 and append
        // its 3 orders after page 1.
        assertEquals(13, data.size());
        for (int i = 0; i < 13; i++) assertEquals("O" + (1001 + i), data.get(i).getOrderId());
        // O1012 sits at index 11, on page 2, so the cancel below checks that a button bound on a
        // later page uses its own row's order.
        assertEquals(1, find(data, "O1012").getOrderStatus());
        assertTrue(Host.tap(row(rv, "O1012").findViewById(R.id.tvCancelOrder)));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        data = rows(rv);
        // The cancel changes the status in place: the count stays 13, with no duplicate or missing
        // row after the reload.
        assertEquals(2, find(data, "O1012").getOrderStatus());
        assertEquals(13, data.size());
    }

    /** Rules of the status: a shipped order offers only confirm receipt, which makes it received; not shipped has no buttons. */
    @Test
    public void shippedOrderIsConfirmedAsReceived() throws Exception {
        MyOrderListActivity list = orders("13800138000", "123456", "llDoneOrder", 10);
        RecyclerView rv = list.findViewById(R.id.rvOrderDoneList);
        View row = row(rv, "O1003");
        // On a shipped row, tvPayInto serves as the confirm-receipt button, and cancel is hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvPayInto).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tvCancelOrder).getVisibility());
        assertTrue(Host.tap(row.findViewById(R.id.tvPayInto)));
        Host.settle();
        // A confirmed order leaves this tab.
        assertFalse(ids(rows(rv)).contains("O1003"));
        assertTrue(host.tap("tvHasClose"));
        Host.settle();
        // The close tab holds orders that are not yet shipped, and their rows show neither button.
        RecyclerView notShipped = list.findViewById(R.id.rvOrderCloseList);
        View waiting = row(notShipped, "O1004");
        assertEquals(View.GONE, waiting.findViewById(R.id.tvPayInto).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.tvCancelOrder).getVisibility());
        assertTrue(host.tap("tvAll"));
        Host.settle();
        // Confirming receipt moves the order to status 11.
        assertEquals(11, find(rows(list.findViewById(R.id.rvOrderAllList)), "O1003").getOrderStatus());
    }

    /** The pay window is 30 minutes from creation: then the row closes; timers of a left tab stop. */
    @Test
    public void payWindowClosesTheRowAndLeftTabsStopTheirTimers() throws Exception {
        MyOrderListActivity list = orders("13900139000", "654321", "llNeedPay", 1);
        assertFalse(rows(list.findViewById(R.id.rvOrderPayList)).isEmpty());
        assertTrue(host.tap("tvAll"));
        Host.settle();
        RecyclerView rv = list.findViewById(R.id.rvOrderAllList);
        List<OrderInfo> data = rows(rv);
        // Snapshots every status before the clock moves, so only the changes the timers cause are
        // checked afterwards.
        Map<String, Integer> before = new HashMap<>();
        for (OrderInfo o : data) before.put(o.getOrderId(), o.getOrderStatus());
        assertEquals(1, (int) before.get("O2002"));
        View row = row(rv, "O2002");
        assertTrue(timeLeft(row).matches("\\d\\d:\\d\\d.*"));
        // Advances the main looper's clock past the 30-minute pay window, so pending countdown
        // callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals(list.getString(R.string.order_list_count_down_order_close), ((TextView) row.findViewById(R.id.tvStatuTip)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.rlNeedPay).getVisibility());
        // Every order that was unpaid must now have status 2, and every other status must be
        // unchanged. The order id is the failure message.
        for (OrderInfo o : data) {
            int was = before.get(o.getOrderId());
            assertEquals(o.getOrderId(), was == 1 ? 2 : was, o.getOrderStatus());
        }
    }

    /** BK-17: a shipped order's detail with its tracking (two, then all), dialing a courier, confirming receipt. */
    @Test
    public void orderDetailShowsTrackingAndConfirmsReceipt() throws Exception {
        MyOrderListActivity list = orders("13900139000", "654321", "llDoneOrder", 10);
        // Drains earlier intents, so the intent read next is the one from the row tap.
        while (host.nextStarted() != null) { }
        assertTrue(Host.tap(row(list.findViewById(R.id.rvOrderDoneList), "O2003")));
        Activity detail = open(host.nextStarted());
        assertTrue(text(detail, R.id.tvShipNum).endsWith("SF1234567890"));
        assertEquals(list.getString(R.string.order_list_type_deliver), text(detail, R.id.tvOrderStatu));
        RecyclerView tracking = detail.findViewById(R.id.rvLogistics);
        // Tracking first shows two entries, and tvShowMore expands it to all four.
        assertEquals(2, rows(tracking).size());
        assertTrue(host.tap("tvShowMore"));
        assertEquals(4, rows(tracking).size());
        // The second entry's content carries a clickable span; clicking its first span must start
        // a dial intent.
        TextView second = tracking.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvContent);
        ((Spanned) second.getText()).getSpans(0, second.length(), ClickableSpan.class)[0].onClick(second);
        Intent dial = host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The intent's data is a tel: URI built from the number in the tracking text.
        assertEquals("tel:13698765432", dial.getDataString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlAddress).getVisibility());
        assertEquals("Lily Chen", text(detail, R.id.tvName));

        // Clears the flag first, so reading it as true afterwards proves that confirming receipt
        // set it.
        SharedPrefStuUtils.getInstance(detail).putBoolean("REGET_LIST", false);
        assertTrue(host.tap("tvPayInto"));
        Host.settle();
        assertEquals(list.getString(R.string.order_list_type_receive_confirm), text(detail, R.id.tvOrderStatu));
        // After receipt, the bar holding the pay and confirm buttons is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.rlUnPay).getVisibility());
        assertTrue(SharedPrefStuUtils.getInstance(detail).getBoolean("REGET_LIST", false));
    }

    /** A label that comes with an empty colour still shows, on its row and on the order's detail. */
    @Test
    public void labelWithAnEmptyColourStillShows() throws Exception {
        // Replaces the orders data with a single order for a separate account, whose one label has
        // an empty colour field.
        Host.server().replace("orders", "{\"13700137000\":[{\"orderId\":\"O3001\",\"orderStatus\":5,\"categoryId\":1,\"bookType\":1,"
                + "\"productName\":\"Greenman Weekly\",\"productSkuName\":\"Level 1\",\"productNumber\":\"1\",\"currency\":\"CNY\","
                + "\"currentPrice\":\"58.00\",\"orderPrice\":\"58.00\",\"payChannel\":6,\"createDate\":\"2026-11-02 10:15:00\","
                + "\"payDate\":\"2026-11-02 10:15:00\",\"labelsDictList\":[{\"itemvalue\":\"E-book\",\"colour\":\"\"}]}]}");
        // Sits in try/finally, so the replacement call at the end runs even when an assertion
        // throws.
        try {
            host.login("13700137000", "654321");
            // Opens the all tab (type -1) directly, without going through my centre.
            MyOrderListActivity list = (MyOrderListActivity) open(new Intent(RuntimeEnvironment.getApplication(), MyOrderListActivity.class).putExtra("type", -1));
            View row = row(list.findViewById(R.id.rvOrderAllList), "O3001");
            // The label text is the first child of keyWordTips.
            assertEquals("E-book", ((TextView) ((ViewGroup) row.findViewById(R.id.keyWordTips)).getChildAt(0)).getText().toString());
            while (host.nextStarted() != null) { }
            assertTrue(Host.tap(row));
            ViewGroup tags = open(host.nextStarted()).findViewById(R.id.keyWordTips);
            // The detail shows exactly one tag for the one label.
            assertEquals(1, tags.getChildCount());
            assertEquals("E-book", ((TextView) tags.getChildAt(0)).getText().toString());
        } finally {
            Host.server().replace("orders", null);
        }
    }

    /** BK-18 choose: an unpaid paper order without address gets one chosen from the list (result 1 "addressInfo"). */
    @Test
    public void unpaidOrderGetsAnAddressChosen() throws Exception {
        MyOrderListActivity list = orders("13900139000", "654321", "llNeedPay", 1);
        while (host.nextStarted() != null) { }
        assertTrue(Host.tap(row(list.findViewById(R.id.rvOrderPayList), "O2004")));
        Activity detail = open(host.nextStarted());
        // An order with no address shows the add-address row, addRl, on its detail.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.addRl).getVisibility());
        assertTrue(text(detail, R.id.tvTimeLess).matches("\\d\\d:\\d\\d.*"));
        // Tapping this opens the address chooser and passes the order id along.
        assertTrue(host.tap("rlDetailDefault"));
        Intent choose = host.nextStarted();
        assertEquals("O2004", choose.getStringExtra("orderId"));
        Activity addresses = open(choose);
        RecyclerView rv = addresses.findViewById(R.id.rvAddress);
        List<AddressInfo> shown = rows(rv);
        // The chooser lists address B1 first.
        assertEquals("B1", shown.get(0).getAddressId());
        assertTrue(Host.tap(rv.findViewHolderForAdapterPosition(0).itemView));
        Host.settle();
        assertTrue(addresses.isFinishing());
        // Picking an address finishes the chooser with result code 1.
        assertEquals(1, shadowOf(addresses).getResultCode());
        Intent back = shadowOf(addresses).getResultIntent();
        // Robolectric does not route a result between separately built activities, so it is
        // delivered to the detail with receiveResult.
        shadowOf(detail).receiveResult(choose, 1, back);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlAddress).getVisibility());
        assertEquals("Max Wang", text(detail, R.id.tvName));
        // The phone number is shown masked, keeping its first three and last three digits.
        assertEquals("139 **** *000", text(detail, R.id.tvTel));

        // A fresh detail built from the order as the pay list now holds it must show the chosen
        // receiver too, not only the screen that received the result.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderInfo", find(rows(list.findViewById(R.id.rvOrderPayList)), "O2004"));
        Activity reread = open(again);
        assertEquals("Max Wang", text(reread, R.id.tvName));
    }

    /** BK-18 manage: add (fields checked; result 2), edit and make default (result 0), delete (result 1 + position). */
    @Test
    public void addressesAreAddedEditedAndDeleted() throws Exception {
        main("13800138000", "123456");
        Intent open;
        // The address list opens from my centre when that row is visible; otherwise it opens with
        // an order id, as from an order's detail.
        if (shown("harvestAddress")) {
            open = viaMyCentre("harvestAddress");
            assertEquals(MyHarvestAddressActivity.class.getName(), open.getComponent().getClassName());
            // The list arrives as an extra holding at least two addresses.
            assertTrue(((List<?>) open.getSerializableExtra("addressInfoList")).size() >= 2);
        } else {
            // XIAODI hides the row: the list opens from an order's detail, as OrderDetailActivity builds it.
            open = new Intent(RuntimeEnvironment.getApplication(), MyHarvestAddressActivity.class).putExtra("orderId", "O1004");
        }
        Activity addresses = open(open);
        RecyclerView rv = addresses.findViewById(R.id.rvAddress);
        // The count before adding, which the add and delete steps below are checked against.
        int n = rows(rv).size();

        assertTrue(host.tap("addRl"));
        Intent add = host.nextStarted();
        // mark 1 opens the edit screen to add; mark 2, checked later, opens it to change an
        // address.
        assertEquals(1, add.getIntExtra("mark", 0));
        Activity edit = open(add);
        // "Save" reads on its button.
        TextView save = edit.findViewById(R.id.tvSave);
        // The text must contrast with its background by at least 4.5:1, the usual minimum for body
        // text.
        assertTrue(Host.contrast(save.getCurrentTextColor(), ((ColorDrawable) save.getBackground()).getColor()) >= 4.5);
        assertTrue(host.tap("tvSave"));
        // Saving with empty fields shows the error line.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tvError).getVisibility());
        ((EditText) edit.findViewById(R.id.etName)).setText("Ann Li");
        ((EditText) edit.findViewById(R.id.etTel)).setText("123");
        ((EditText) edit.findViewById(R.id.etDetailAds)).setText("9 Park Road");
        // A three-digit phone number is rejected, and the screen stays open.
        assertTrue(host.tap("tvSave"));
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.etTel)).setText("13712345678");
        assertTrue(host.tap("tvSave"));
        // Even with a valid phone the save is refused, because no area has been chosen yet.
        assertFalse(edit.isFinishing());
        assertTrue(host.tap("rlArea"));
        Dialog area = ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        // Collects the dialog's EditTexts depth-first in child order, and the code fills them as
        // province, city and district.
        edits(area.getWindow().getDecorView(), fields);
        fields.get(0).setText("Zhejiang");
        fields.get(1).setText("Hangzhou");
        fields.get(2).setText("Xihu");
        // Cast to the AppCompat AlertDialog to reach its positive button.
        assertTrue(Host.tap(((androidx.appcompat.app.AlertDialog) area).getButton(DialogInterface.BUTTON_POSITIVE)));
        Host.idle();
        // The chosen area is shown as the three parts joined by spaces.
        assertEquals("Zhejiang Hangzhou Xihu", text(edit, R.id.tvChoiceArea));
        assertTrue(host.tap("tvSave"));
        Host.settle();
        assertTrue(edit.isFinishing());
        // An added address returns result code 2.
        assertEquals(2, shadowOf(edit).getResultCode());
        shadowOf(addresses).receiveResult(add, 2, shadowOf(edit).getResultIntent());
        Host.settle();
        List<AddressInfo> now = rows(rv);
        assertEquals(n + 1, now.size());
        // Finds the new address by receiver name, since its place in the list comes from the
        // list's own ordering.
        int pos = position(now, "Ann Li");

        // open(add) made the edit screen current, so current is pointed back at the list before
        // acting on it.
        host.current = addresses;
        assertTrue(Host.tap(rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tvEdit)));
        Intent change = host.nextStarted();
        assertEquals(2, change.getIntExtra("mark", 0));
        // The edit intent carries the row's position, so the result can be applied to that index.
        assertEquals(pos, change.getIntExtra("position", -1));
        edit = open(change);
        assertEquals("Ann Li", text(edit, R.id.etName));
        ((EditText) edit.findViewById(R.id.etName)).setText("Ann Lee");
        // Marks the address as the default before saving.
        assertTrue(host.tap("rlSetDeft"));
        assertTrue(host.tap("tvSave"));
        Host.settle();
        // A changed address returns result code 0.
        assertEquals(0, shadowOf(edit).getResultCode());
        shadowOf(addresses).receiveResult(change, 0, shadowOf(edit).getResultIntent());
        Host.settle();
        now = rows(rv);
        pos = position(now, "Ann Lee");
        // Only the edited address has status 1, and every other address has 0, so making one the
        // default clears the rest.
        for (AddressInfo a : now) assertEquals(a.getReceiverName(), a == now.get(pos) ? 1 : 0, a.getStatus());

        host.current = addresses;
        assertTrue(Host.tap(rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tvEdit)));
        Intent remove = host.nextStarted();
        edit = open(remove);
        // Delete asks for confirmation, which tvSubmitResultDalog gives.
        assertTrue(host.tap("rlDelete"));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        assertEquals(1, shadowOf(edit).getResultCode());
        // A delete returns code 1 with the position, so the list removes that index.
        assertEquals(pos, shadowOf(edit).getResultIntent().getIntExtra("position", -1));
        shadowOf(addresses).receiveResult(remove, 1, shadowOf(edit).getResultIntent());
        Host.settle();
        // The count is back to what it was before the add, and the deleted name is gone.
        assertEquals(n, rows(rv).size());
        assertEquals(-1, position(rows(rv), "Ann Lee"));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in and opens my centre on the flavour's main screen. */
    private void main(String account, String password) throws Exception {
        // Logs in, dismisses the guide on the screen host.follow() returns, then taps the "my" tab
        // so my centre's rows can be found.
        host.login(account, password);
        Steps.dismissGuide(host.follow());
        assertTrue(host.tap("btn_my"));
        Host.settle();
    }

    private boolean shown(String idName) {
        // Resolves the id by name on the current activity. This gives false when the layout lacks
        // the view, or when it or an ancestor is not visible.
        View v = host.current.findViewById(id(idName));
        return v != null && v.isShown();
    }

    /** Taps a row of my centre, answers the parental gate, and gives the intent the app started. */
    private Intent viaMyCentre(String idName) throws Exception {
        // Drains earlier intents, so the one read at the end comes from this tap.
        while (host.nextStarted() != null) { }
        assertTrue(Host.tap(host.current.findViewById(id(idName))));
        Dialog gate = ShadowDialog.getLatestDialog();
        // Answers only when the latest dialog is a showing VerificationDialog; otherwise the tap
        // went straight on.
        if (gate instanceof VerificationDialog && gate.isShowing()) {
            // Splits the question on runs of non-digits and adds the first two numbers: "3 + 4 =
            // ?" gives ["3", "4"], so the answer is 7.
            String[] sum = ((TextView) gate.findViewById(R.id.tvVerificationQuestion)).getText().toString().split("[^0-9]+");
            ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
            assertTrue(Host.tap(gate.findViewById(R.id.tvVerificationSubmit)));
        }
        Host.settle();
        Intent next = host.nextStarted();
        // The message names the row, so a tap that started nothing is easy to trace.
        assertNotNull(idName, next);
        return next;
    }

    /** My orders from my centre's row; where the flavour hides the row (XIAODI), the same intent the row builds. */
    private MyOrderListActivity orders(String account, String password, String row, int type) throws Exception {
        main(account, password);
        // Falls back to the intent the row would build, carrying the same type extra.
        Intent intent = shown(row) ? viaMyCentre(row)
                : new Intent(RuntimeEnvironment.getApplication(), MyOrderListActivity.class).putExtra("type", type);
        return (MyOrderListActivity) open(intent);
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        // Loads the class named by the intent's component; the cast is unchecked, hence the
        // suppression.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and the result becomes
        // current for later taps by id.
        host.current = Robolectric.buildActivity(cls, intent).setup().get();
        Host.settle();
        return host.current;
    }

    /** Lays the list out tall enough for every row (the load-more row asks for the next page) and gives its data. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView rv) throws Exception {
        // Saves the list's real bounds, to restore them after the tall layout passes.
        Rect at = new Rect(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        // Runs four passes at 1080×40000 with a settle before each pass after the first, so the
        // load-more row can fetch and append up to three more pages.
        for (int i = 0; i < 4; i++) {
            if (i > 0) Host.settle();
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 40000);
        }
        // Restores the real bounds, so later lookups by position see the list at its actual size.
        rv.layout(at.left, at.top, at.right, at.bottom);
        Host.frame(rv);
        // Gives an empty list when no adapter is set yet; otherwise the data is read from the
        // BaseQuickAdapter.
        return rv.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /**
     * Loads every page through `rows`, then returns the item view of the first row whose order id
     * matches.
     */
    private static View row(RecyclerView rv, String orderId) throws Exception {
        List<OrderInfo> data = rows(rv);
        for (int i = 0; i < data.size(); i++) {
            if (!orderId.equals(data.get(i).getOrderId())) continue;
            rv.scrollToPosition(i); // the list is swiped to the row
            Host.frame(rv);
            // After the scroll and frame, the holder at that position is bound and laid out.
            return rv.findViewHolderForAdapterPosition(i).itemView;
        }
        // The failure lists the ids that were present, to show what the list held instead.
        throw new AssertionError("no row for " + orderId + " in " + ids(data));
    }

    /**
     * Returns the first order with the id and throws an AssertionError, listing every id, when
     * none matches.
     */
    private static OrderInfo find(List<OrderInfo> data, String orderId) {
        for (OrderInfo o : data) if (orderId.equals(o.getOrderId())) return o;
        throw new AssertionError("no order " + orderId + " in " + ids(data));
    }

    /**
     * Keeps the list's order, so tests can check membership and print the ids in failures.
     */
    private static List<String> ids(List<OrderInfo> data) {
        List<String> ids = new ArrayList<>();
        for (OrderInfo o : data) ids.add(o.getOrderId());
        return ids;
    }

    /**
     * Matches by exact receiver name and gives -1 when no address has it, which the delete check
     * relies on.
     */
    private static int position(List<AddressInfo> data, String name) {
        for (int i = 0; i < data.size(); i++) if (name.equals(data.get(i).getReceiverName())) return i;
        return -1;
    }

    /** The countdown text of an unpaid row (its view's id is the row's position, so it is found by place). */
    private static String timeLeft(View row) {
        // The countdown is the first child of rlNeedPay.
        return ((TextView) ((ViewGroup) row.findViewById(R.id.rlNeedPay)).getChildAt(0)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth-first, adding EditTexts in child order without descending into
     * them.
     */
    private static void edits(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * getIdentifier returns 0 when the package has no id of that name.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }
}
