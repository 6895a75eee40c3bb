/*
 * Exercises the store page, the checkout pay page and the success page under Robolectric, against
 * the server object that Host.server() returns. Tests log in, build screens from intents with open
 * or payPage, and drive the web pages by calling methods of their JsCallAndroid object through
 * call, which then idles the looper. pay builds one channel's payment parameters and encrypts them
 * with Des3Util as the commodityPayment answer. answerPaid replaces the server's SENDMSG endpoint
 * so one order reads as paid and returns a Runnable that puts the old endpoint back, which callers
 * run in a finally block.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.book.BookDetailActivity;
import com.belvitia.lelstudent.activity.book.MyHarvestAddressActivity;
import com.belvitia.lelstudent.activity.book.MyOrderListActivity;
import com.belvitia.lelstudent.activity.book.PayDetailActivity;
import com.belvitia.lelstudent.activity.book.PaySuccessfulActivity;
import com.belvitia.lelstudent.activity.lep.coupon.CouponChoiceActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.entity.lep.MyCouponOutList;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.VerificationDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * BK-13 the book store page, BK-14 checkout on the pay page (address, coupon, WeChat/Alipay/AsiaPay each unpaid
 * here), BK-15 the landing after a paid result. The pay page is a web page: its buttons reach the app through the
 * bridge "JsCallAndroid", which these tests call as the page's script would.
 */
@RunWith(Host.Runner.class)
public class StoreCheckoutTest {
    /**
     * JUnit builds a new instance for each test, so each test has its own Host and its own current
     * activity.
     */
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    /** BK-13: the store page loads the book's page with the student's token; buy passes the gate, places an order, opens its pay page. */
    @Test
    public void storePageBuysTheBookAndOpensItsPayPage() throws Exception {
        host.login("13800138000", "123456");
        // bookId is passed as a String, "401", and appears in the loaded URL as bookId=401.
        Activity store = open(new Intent(app, BookDetailActivity.class).putExtra("bookId", "401"));
        WebView web = store.findViewById(R.id.webViewLibrary);
        String page = shadowOf(web).getLastLoadedUrl();
        // The failure message is the URL itself; productId is empty, and more parameters follow
        // the trailing &.
        assertTrue(page, page.startsWith(lelConsts.HTMLWEB_BOOKINFO + "?token=" + token() + "&bookId=401&productId=&"));

        // Empties the queue of started intents, so the nextStarted after the buy sees only what
        // the buy starts.
        while (host.nextStarted() != null) { }
        // The buy call raises the parental gate, and the order is placed and its pay page started
        // only after passGate answers it.
        call(web, "ShowVipFunction", "{\"consumerType\":1,\"productId\":\"401\",\"productSkuId\":\"1\",\"book_type\":2}");
        passGate();
        Intent pay = host.nextStarted();
        assertNotNull(pay);
        assertEquals(PayDetailActivity.class.getName(), pay.getComponent().getClassName());
        String url = pay.getStringExtra("url");
        assertTrue(url, url.startsWith(lelConsts.HTMLWEB_BUSYINFO + "?token=" + token() + "&"));
        // The order id created by the buy must be all digits and the last parameter of the URL.
        assertTrue(url, url.matches(".*&orderId=\\d+$"));
        Activity payPage = open(pay);
        assertEquals(url, shadowOf((WebView) payPage.findViewById(R.id.webViewLibrary)).getLastLoadedUrl());
        // The cancel control must be visible on a pay page opened from the store.
        assertEquals(View.VISIBLE, payPage.findViewById(R.id.tvCancel).getVisibility());
    }

    /** BK-14: an address and a coupon chosen reload the pay page; WeChat, Alipay and AsiaPay each answer unpaid; a lost session logs in again. */
    @Test
    public void payPageChoosesAddressAndCouponAndEveryPayWayStaysUnpaid() throws Exception {
        host.login("13800138000", "123456");
        ActivityController<PayDetailActivity> controller = payPage("O1002");
        PayDetailActivity page = controller.get();
        WebView web = page.findViewById(R.id.webViewLibrary);

        // updateAddress opens the address list for the same order O1002.
        call(web, "updateAddress", "O1002");
        Intent choose = host.nextStarted();
        assertEquals(MyHarvestAddressActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("O1002", choose.getStringExtra("orderId"));
        Activity addresses = open(choose);
        RecyclerView rv = addresses.findViewById(R.id.rvAddress);
        // rows lays the list out tall enough to bind its rows before the data is read; at least
        // one address must exist for the tap below.
        assertFalse(rows(rv).isEmpty());
        assertTrue(Host.tap(rv.findViewHolderForAdapterPosition(0).itemView));
        Host.settle();
        // The address screen finishes with result code 1, and that same code is handed back to the
        // pay page.
        assertEquals(1, shadowOf(addresses).getResultCode());
        // Delivers the address screen's result to the pay page as if that screen had just closed,
        // which makes the page reload.
        shadowOf(page).receiveResult(choose, 1, shadowOf(addresses).getResultIntent());
        Host.idle();
        // After an address, the reload order is token, then orderId, then the common parameters.
        assertEquals(lelConsts.HTMLWEB_BUSYINFO + "?token=" + token() + "&orderId=O1002&" + lelConsts.HtmlComParam(page),
                shadowOf(web).getLastLoadedUrl());

        // An empty myCouponId means no coupon is chosen yet; the list must offer exactly one
        // coupon, 9002.
        call(web, "OpenCouponList", "{\"myCouponId\":\"\",\"orderId\":\"O1002\",\"productSkuId\":1}");
        Intent coupons = host.nextStarted();
        assertEquals(CouponChoiceActivity.class.getName(), coupons.getComponent().getClassName());
        Activity choice = open(coupons);
        RecyclerView list = choice.findViewById(R.id.rvCouponChoList);
        List<MyCouponOutList> offered = rows(list);
        assertEquals(1, offered.size());
        assertEquals(9002L, offered.get(0).getMyCouponId());
        // The row's checkbox is tapped, not the row itself, and confirming returns the coupon id
        // as the String "9002".
        assertTrue(Host.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbCouponItemChoice)));
        assertTrue(host.tap("ivCouponChoConfirm"));
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        assertEquals("9002", shadowOf(choice).getResultIntent().getStringExtra("couponChoiceBackData"));
        shadowOf(page).receiveResult(coupons, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        // After a coupon, the reload order differs: myCouponId comes first and orderId last.
        assertEquals(lelConsts.HTMLWEB_BUSYINFO + "?token=" + token() + "&myCouponId=9002&" + lelConsts.HtmlComParam(page) + "&orderId=O1002",
                shadowOf(web).getLastLoadedUrl());

        // Clears intents left by the coupon step, so the assertNull after AsiaPay checks only what
        // the payments started.
        while (host.nextStarted() != null) { }
        // Channel 6 with WeChat not installed shows the WeChat toast, and channel 3 without Alipay
        // installed shows the Alipay toast.
        pay(web, 6, null, "O1002");
        assertEquals(page.getString(R.string.msg_uninstall_wechat), ShadowToast.getTextOfLatestToast());
        pay(web, 3, "alipays://platformapi/startapp?appId=20000125", "O1002");
        assertEquals(page.getString(R.string.msg_uninstall_alipay), ShadowToast.getTextOfLatestToast());
        // The log is cleared so that get(0) below is the Pay Error entry written by this AsiaPay
        // call.
        ShadowLog.clear();
        // Channel 13 logs a cancelled payment under Pay Error, starts nothing and leaves the page
        // open.
        pay(web, 13, null, "O1002");
        Host.settle();
        assertTrue(ShadowLog.getLogsForTag("Pay Error").get(0).msg.contains("Cancelled"));
        assertNull(host.nextStarted());
        assertFalse(page.isFinishing());

        // Code -6006 sends the student to the login screen and clears the stored token to an empty
        // string, not to null.
        call(web, "commodityPayment", "{\"code\":-6006,\"msg\":\"token expired\"}");
        Intent login = host.nextStarted();
        assertEquals(LelLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", app.getSharedPreferences("StudentUser", 0).getString("studentToken_v2", null));
        // The controller is taken through pause, stop and destroy so the page does not stay alive
        // after the test.
        controller.pause().stop().destroy();
    }

    /**
     * BK-15: an Alipay payment (app) of an order from my orders polls the order; unpaid it stays; once the test makes the
     * stand-in answer paid, the return to the pay page lands on the success page, which counts down to my orders
     * (from the e-book library: to the flavour's main screen) under its title and success message.
     */
    @Test
    public void aPaidOrderLandsOnTheSuccessPageAndCountsDownToMyOrders() throws Exception {
        // Alipay is installed here, so channel 3 opens the orderString URL with ACTION_VIEW
        // instead of a toast.
        ActivityController<PayDetailActivity> controller = alipayPayPage();
        PayDetailActivity page = controller.get();
        WebView web = page.findViewById(R.id.webViewLibrary);
        pay(web, 3, "alipays://platformapi/startapp?appId=20000125", "O1002");
        Intent toAlipay = host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, toAlipay.getAction());
        assertTrue(toAlipay.getDataString().startsWith("alipays://"));
        // Pausing stands for leaving the app for Alipay; 1.5 s of wall-clock time, not looper
        // time, then pass before the page is checked, and the order must still be unpaid.
        controller.pause();
        Thread.sleep(1500);
        Host.settle();
        assertFalse(paid(page));

        // The endpoint is restored in finally even if the await fails, so later tests find the
        // order unpaid again.
        Runnable undo = answerPaid("O1002");
        try {
            assertTrue(Host.await(() -> paid(page)));
        } finally {
            undo.run();
        }
        // Resuming after a paid check starts the success page, passes FROM on, and finishes the
        // pay page.
        controller.resume();
        Host.idle();
        Intent success = host.nextStarted();
        assertEquals(PaySuccessfulActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("MyOrderListActivity", success.getStringExtra("FROM"));
        assertTrue(page.isFinishing());

        Activity landing = open(success);
        assertEquals(landing.getString(R.string.pay_success_title), ((TextView) landing.findViewById(R.id.tvOne)).getText().toString());
        assertEquals(landing.getString(R.string.pay_success_message), ((TextView) landing.findViewById(R.id.tvTwo)).getText().toString());
        assertTrue(((TextView) landing.findViewById(R.id.tvTime)).getText().toString().startsWith(landing.getString(R.string.pay_success_see_order)));
        // 7 s of looper time runs the countdown out, which starts my orders once and finishes the
        // landing page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = host.nextStarted();
        assertEquals(MyOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertNull(host.nextStarted());
        assertTrue(landing.isFinishing());

        // Opened from the e-book library, tapping the countdown text leads to this flavour's main
        // screen with JumpFragment 2.
        Activity fromLibrary = open(new Intent(app, PaySuccessfulActivity.class).putExtra("FromLibraryFragment", true));
        assertTrue(Host.tap(fromLibrary.findViewById(R.id.tvTime)));
        Intent main = host.nextStarted();
        assertEquals(PublishUtilKt.getMainActivityIntent(app).getComponent(), main.getComponent());
        assertEquals(2, main.getIntExtra("JumpFragment", 0));
        controller.stop().destroy();
    }

    /** BK-15: an order found paid only after the return to the pay page lands on the success page there and then. */
    @Test
    public void anOrderFoundPaidAfterTheReturnLandsOnTheSuccessPage() throws Exception {
        ActivityController<PayDetailActivity> controller = alipayPayPage();
        PayDetailActivity page = controller.get();
        pay(page.findViewById(R.id.webViewLibrary), 3, "alipays://platformapi/startapp?appId=20000125", "O1002");
        assertEquals(Intent.ACTION_VIEW, host.nextStarted().getAction());
        // Pausing and resuming at once means the paid answer can only arrive after the return, so
        // nothing starts before answerPaid.
        controller.pause().resume();
        Thread.sleep(1500);
        Host.settle();
        assertNull(host.nextStarted());

        Runnable undo = answerPaid("O1002");
        // A one-element array lets the lambda store the intent it took, because captured locals
        // must be effectively final.
        Intent[] success = new Intent[1];
        try {
            assertTrue(Host.await(() -> (success[0] = host.nextStarted()) != null));
        } finally {
            undo.run();
        }
        assertEquals(PaySuccessfulActivity.class.getName(), success[0].getComponent().getClassName());
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }

    // ------------------------------------------------------------------ helpers

    /** Order O1002's pay page, logged in, with Alipay on the device. */
    private ActivityController<PayDetailActivity> alipayPayPage() throws Exception {
        host.login("13800138000", "123456");
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registering a package with Alipay's package name makes the device report Alipay as
        // installed.
        shadowOf(app.getPackageManager()).installPackage(alipay);
        return payPage("O1002");
    }

    /** The pay page of one of my orders, as my orders opens it. */
    private ActivityController<PayDetailActivity> payPage(String orderId) throws Exception {
        // Here the order is token, then the common parameters, then orderId last.
        String url = lelConsts.HTMLWEB_BUSYINFO + "?token=" + token() + "&" + lelConsts.HtmlComParam(app) + "&orderId=" + orderId;
        ActivityController<PayDetailActivity> c = Robolectric.buildActivity(PayDetailActivity.class,
                new Intent(app, PayDetailActivity.class).putExtra("url", url).putExtra("FromLibraryFragment", false)
                        .putExtra("FROM", "MyOrderListActivity")).setup();
        host.current = c.get();
        Host.settle();
        // Drains whatever the page started while loading, so each test's first nextStarted
        // reflects its own action.
        while (host.nextStarted() != null) { }
        return c;
    }

    /** The page's "pay" answer: the payment parameters of one channel, encrypted as the server hands them over. */
    private void pay(WebView web, int channel, String orderString, String orderId) throws Exception {
        // orderString is added only when given, as the Alipay calls do; orderTradeNo is "T" plus
        // the order id, for example TO1002.
        String params = "{\"appid\":\"wx-app\",\"partnerid\":\"88001\",\"prepayid\":\"prepay-1\",\"packageValue\":\"Sign=WXPay\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\",\"payChannel\":" + channel
                + (orderString == null ? "" : ",\"orderString\":\"" + orderString + "\"")
                + ",\"amount\":\"98.00\",\"currCode\":\"344\",\"orderTradeNo\":\"T" + orderId + "\"}";
        // The encrypted parameters go into result.pay beside the orderId, as a code 0 answer.
        call(web, "commodityPayment", "{\"code\":0,\"result\":{\"pay\":\"" + Des3Util.encode(params) + "\",\"orderId\":\"" + orderId
                + "\",\"categoryId\":1,\"bookType\":1}}");
    }

    private static void call(WebView web, String name, String arg) throws Exception {
        // Looks up the object registered on the WebView under the name JsCallAndroid, the same one
        // the page's script reaches.
        Object js = shadowOf(web).getJavascriptInterface("JsCallAndroid");
        Method m = js.getClass().getMethod(name, String.class);
        // getMethod finds only public methods taking a String; setAccessible lets the call go
        // through even when the declaring class is not public.
        m.setAccessible(true);
        m.invoke(js, arg);
        Host.idle();
    }

    private static boolean paid(PayDetailActivity page) {
        try {
            // Reads the page's private paySuccess flag; reflective failures become AssertionError
            // so the check can run inside an await lambda.
            Field f = PayDetailActivity.class.getDeclaredField("paySuccess");
            f.setAccessible(true);
            return f.getBoolean(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Test only: the stand-in's pay check (SENDMSG) answers this order paid, as the payment service would after a
     * real payment; gives back the stand-in's own answer when run.
     */
    @SuppressWarnings("unchecked")
    private static Runnable answerPaid(String orderId) throws Exception {
        Object server = Host.server();
        Field f = server.getClass().getDeclaredField("endpoints");
        f.setAccessible(true);
        Map<String, Object> endpoints = (Map<String, Object>) f.get(server);
        // The original endpoint is kept, both for forwarding and for the Runnable that restores
        // it.
        Object unpaid = endpoints.get("SENDMSG");
        // The interface is loaded through the server's own class loader so the proxy's type
        // matches the objects held in the endpoints map.
        Class<?> endpoint = server.getClass().getClassLoader().loadClass("standin.StandInServer$Endpoint");
        Object paid = Proxy.newProxyInstance(endpoint.getClassLoader(), new Class<?>[]{endpoint}, (proxy, method, args) -> {
            // Every method other than answer is forwarded unchanged to the original endpoint.
            if (!method.getName().equals("answer")) return method.invoke(unpaid, args);
            // The request's orderId is read through its str method; only that order gets the paid
            // answer, an order map holding its orderId.
            Method str = args[0].getClass().getDeclaredMethod("str", String.class);
            str.setAccessible(true);
            if (orderId.equals(str.invoke(args[0], "orderId"))) {
                return Collections.singletonMap("order", Collections.singletonMap("orderId", orderId));
            }
            // Requests for any other order get the original endpoint's answer.
            Method answer = endpoint.getDeclaredMethod("answer", args[0].getClass());
            answer.setAccessible(true);
            return answer.invoke(unpaid, args);
        });
        endpoints.put("SENDMSG", paid);
        return () -> endpoints.put("SENDMSG", unpaid);
    }

    private static String token() throws Exception {
        // The token in the page URLs is the encrypted user token with every space removed, so the
        // tests build it the same way.
        return Des3Util.encode(MyApplication.instance.getPUserToken()).replaceAll(" ", "");
    }

    /** Answers the parental gate (the sum it asks). */
    private static void passGate() throws Exception {
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof VerificationDialog && gate.isShowing());
        // Splitting on runs of non-digits gets the two operands, for example "3 + 4 = ?" gives
        // ["3", "4"] and the answer 7; a question starting with a non-digit would leave an empty
        // first part.
        String[] sum = ((TextView) gate.findViewById(R.id.tvVerificationQuestion)).getText().toString().split("[^0-9]+");
        ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
        assertTrue(Host.tap(gate.findViewById(R.id.tvVerificationSubmit)));
        Host.settle();
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        // The activity class is taken from the intent's component, so any intent from nextStarted
        // can be opened.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        host.current = Robolectric.buildActivity(cls, intent).setup().get();
        Host.settle();
        return host.current;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView rv) throws Exception {
        // The list's bounds are saved first so they can be restored after the tall layout passes.
        int left = rv.getLeft(), top = rv.getTop(), width = rv.getWidth(), height = rv.getHeight();
        // Three passes at 1080 by 20000 px, with settles between, give the adapter time to bind
        // every row into view.
        for (int i = 0; i < 3; i++) {
            if (i > 0) Host.settle();
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
        }
        // Back in its place in the window, where its rows are tapped.
        rv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(left, top, left + width, top + height);
        // The rows come from the BaseQuickAdapter's data list, typed by the caller.
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }
}
