/*
 * Robolectric tests drive the app's web container, its script bridge, the pay page and the PDF
 * viewer through the shared Host helper, which holds the current activity and the intents started
 * from it. Robolectric runs no page script, so most tests open the container from a banner click
 * and then call the bridge's @JavascriptInterface methods by reflection, as a page's script would.
 * Each bridge call is followed by a main-looper idle so that toasts, dialogs and started intents
 * are in place before the assertions read them. Tests drain the started intents before the step
 * they check, so that nextStarted returns only what that step caused.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.belvitia.lelstudent.BuildConfig;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.activity.base.PdfLoadActivity;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.activity.book.BookDetailActivity;
import com.belvitia.lelstudent.activity.book.PayDetailActivity;
import com.belvitia.lelstudent.event.RefreshUserInfoEvent;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.entity.main.BannerInfo;
import com.belvitia.lelstudent.entity.main.BannerUtilKt;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.VerificationDialog;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SH-25 web container and its JS bridge, SH-26 H5 purchase (order, then the pay page; payment answers unpaid), SH-27 PDF viewer. */
@RunWith(Host.Runner.class)
public class WebContainerTest {
    /**
     * Host carries the current activity and the queue of started intents; every helper below reads
     * or replaces host.current.
     */
    private final Host host = new Host();

    /** A banner (as on the home screens) opens the web container on its link; back closes it. */
    private WebActivity openFromBanner(String page) throws Exception {
        // A bare AppCompatActivity serves only as the context for the banner click; draining
        // afterwards drops intents from setup, so that follow picks up the one the banner starts.
        host.current = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.drain();
        BannerInfo banner = new BannerInfo();
        // With advert type 1 the click is expected to open the link in WebActivity, which the
        // class assertion below confirms.
        banner.setAdvType(1);
        banner.setAdvHrefUrl(lelConsts.HEAD_HTML + page);
        BannerUtilKt.clickBanner((AppCompatActivity) host.current, banner);
        // follow builds the activity from the next started intent and makes it host.current, so
        // webView() then searches the container's layout.
        Activity web = host.follow();
        assertEquals(WebActivity.class, web.getClass());
        return (WebActivity) web;
    }

    private WebView webView() {
        return host.current.findViewById(R.id.webView);
    }

    /** What a page's script calls on the bridge it finds as window.JsCallAndroid. */
    private Object js(String name, Object... args) throws Exception {
        // The bridge is the object the activity registered under the name JsCallAndroid; the
        // shadow returns it without any page being loaded.
        Object bridge = shadowOf(webView()).getJavascriptInterface("JsCallAndroid");
        assertNotNull(bridge);
        return call(bridge, name, args);
    }

    private static Object call(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            // A method matches on its name, its argument count and the @JavascriptInterface mark,
            // so only methods a real page could reach are callable; if two overloads have the same
            // count, the first one that getMethods lists wins.
            if (m.getName().equals(name) && m.getParameterCount() == args.length && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                Object result = m.invoke(bridge, args);
                // Idling runs the work the bridge posted to the main thread (toasts, dialogs,
                // startActivity) before the caller asserts.
                Host.idle();
                return result;
            }
        }
        throw new AssertionError("the page cannot call " + name);
    }

    private String started() {
        Intent next = host.nextStarted();
        // This returns null when nothing was started or the intent names no component, so
        // assertNull(started()) proves that a call was held back, for example behind the parents'
        // gate.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Answers the parents' gate with the right sum. */
    private void passGate() {
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof VerificationDialog && gate.isShowing());
        // The question is split on runs of non-digits and the first two numbers are summed: for "3
        // + 4 = ?" the split gives ["3", "4"] and 7 is typed.
        String[] sum = ((TextView) gate.findViewById(R.id.tvVerificationQuestion)).getText().toString().split("[^0-9]+");
        ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
        assertTrue(host.tap("tvVerificationSubmit"));
    }

    private static String token() throws Exception {
        // The expected token is the Des3-encoded user token with its spaces removed; getToken and
        // the pay page's token= parameter are both compared with it.
        return Des3Util.encode(MyApplication.instance.getPUserToken()).replace(" ", "");
    }

    @Test
    public void bannerOpensThePageInTheWebContainerAndBackClosesIt() throws Exception {
        WebActivity web = openFromBanner("news.html");
        assertEquals(lelConsts.HEAD_HTML + "news.html", shadowOf(webView()).getLastLoadedUrl());
        assertTrue(webView().getSettings().getJavaScriptEnabled());
        // Changed user info reloads the page.
        int reloads = shadowOf(webView()).getReloadInvocations();
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        assertEquals(reloads + 1, shadowOf(webView()).getReloadInvocations());
        // Back walks the page's history first, then closes the container.
        shadowOf(webView()).setCanGoBack(true);
        assertTrue(host.tap("v_finish"));
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(webView()).setCanGoBack(false);
        assertTrue(host.tap("v_finish"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void theBridgeAnswersThePagesCallsAndOpensWhatTheyAsk() throws Exception {
        // The student is logged in so that the token-reading calls and the gated flows have a user
        // token.
        host.login("13800138000", "123456");
        openFromBanner("bridge.html");
        // Reads.
        assertEquals("2", js("getAppType"));
        assertEquals("ANDROID", js("getSource"));
        // A null publish id reaches the page as an empty string.
        assertEquals(BuildConfig.PUBLISHID == null ? "" : BuildConfig.PUBLISHID, js("getPublishId"));
        assertEquals(token(), js("getToken"));
        assertEquals(host.current.getPackageManager().getPackageInfo(host.current.getPackageName(), 0).versionName, js("getAppVersion"));
        // Only the presence of a "token" key in the returned JSON is checked.
        assertTrue(((String) js("getOuterParametersToken")).contains("\"token\""));
        // The title bar's back view.
        js("setBackVisible", false);
        assertEquals(View.INVISIBLE, host.current.findViewById(R.id.v_finish).getVisibility());
        js("setBackVisible", true);
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.v_finish).getVisibility());
        js("toast", "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // Navigation.
        host.drain();
        js("targetPage", lelConsts.HEAD_HTML + "next.html");
        Intent next = host.nextStarted();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lelConsts.HEAD_HTML + "next.html", next.getStringExtra("url"));
        js("openBookDetails", "301");
        next = host.nextStarted();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("bookId"));
        // Adding a book goes through the parents' gate to scanning.
        js("addBook");
        // Nothing starts until the gate is answered; passGate then releases the scanning screen.
        assertNull(started());
        passGate();
        assertEquals(SweepAddActivity.class.getName(), started());
        // An expired book: the prompt, then the gate, then scanning a new code.
        js("addExpired");
        // This taps the confirm button of the expired-book prompt, which brings up the gate.
        assertTrue(host.tap("tvSubmitResultDalog"));
        passGate();
        assertEquals(SweepAddActivity.class.getName(), started());
        // Buying a book from its page: the gate, then the pay page on the page's address.
        js("OpenBookBuy", lelConsts.HTMLWEB_BUSYINFO + "?orderId=5");
        assertNull(started());
        passGate();
        next = host.nextStarted();
        assertEquals(PayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lelConsts.HTMLWEB_BUSYINFO + "?orderId=5", next.getStringExtra("url"));
        // A book that ran out: the prompt leads to the main screen, whose library is refreshed.
        js("openBookPop", "expired");
        assertTrue(host.tap("tvMidDalog"));
        assertEquals(PublishUtilKt.getMainActivityIntent(host.current).getComponent(), host.nextStarted().getComponent());
        // Besides opening the main screen, confirming sets the FocusUpdateLibrary preference to
        // true, which is how the library is refreshed.
        assertTrue(SharedPrefUtils.getInstance(host.current).getBoolean("FocusUpdateLibrary", false));
        // Clearing the page's history hides back.
        js("clearHistory");
        assertTrue(shadowOf(webView()).wasClearHistoryCalled());
        assertEquals(View.INVISIBLE, host.current.findViewById(R.id.v_finish).getVisibility());
        // The page's "back to the library" closes the container.
        Activity web = host.current;
        js("jsToOcWitGoBackLirbray");
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPageThatFindsTheTokenExpiredSendsTheStudentToLogin() throws Exception {
        host.login("13800138000", "123456");
        openFromBanner("bridge.html");
        host.drain();
        // An expired token clears the stored user token to an empty string and starts the login
        // screen.
        js("tokenFail");
        assertEquals(LelLoginActivity.class.getName(), started());
        assertEquals("", MyApplication.instance.getPUserToken());
    }

    @Test
    public void vipPurchaseOrdersThenOpensThePayPageWhosePaymentStaysUnpaid() throws Exception {
        host.login("13800138000", "123456");
        openFromBanner("vip.html");
        host.drain();
        // The page's buy button: an e-book (book_type 2) goes straight to the order in every flavour.
        js("ShowVipFunction", "{\"consumerType\":1,\"productNumber\":\"P-301\",\"productId\":\"301\",\"productSkuId\":\"3011\",\"book_type\":2}");
        // No order request is sent and nothing starts until the gate is passed.
        Host.settle();
        assertNull(started());
        passGate();
        Host.settle();
        // The last recorded GET_BOOK_ORDERID exchange belongs to this purchase; the regex takes
        // its digits after "orderId", so …"orderId":"88"… yields 88, and if there is no match the
        // whole string is left and the URL check fails.
        List<String> orders = Host.server().kept("GET_BOOK_ORDERID");
        String order = orders.get(orders.size() - 1);
        assertTrue(order, order.contains("\"productId\":\"301\"") && order.contains("\"productSkuId\":\"3011\""));
        String orderId = order.replaceAll(".*\"orderId\":\"([0-9]+)\".*", "$1");
        Intent pay = host.nextStarted();
        assertEquals(PayDetailActivity.class.getName(), pay.getComponent().getClassName());
        String url = pay.getStringExtra("url");
        // The pay URL is HTMLWEB_BUSYINFO?token=<token>&…&orderId=<id>; only its two ends are
        // fixed.
        assertTrue(url, url.startsWith(lelConsts.HTMLWEB_BUSYINFO + "?token=" + token() + "&"));
        assertTrue(url, url.endsWith("&orderId=" + orderId));

        // The pay page opens the order's page; the page hands back the payment (AsiaPay card channel 13).
        host.current = Robolectric.buildActivity(PayDetailActivity.class, pay).setup().get();
        WebView page = host.current.findViewById(R.id.webViewLibrary);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("JsCallAndroid");
        // The payment JSON is Des3-encoded with its newlines removed and embedded as result.pay in
        // the answer that commodityPayment receives.
        String payment = "{\"payChannel\":13,\"partnerid\":\"M1\",\"amount\":\"30.00\",\"currCode\":\"HKD\",\"orderTradeNo\":\"T" + orderId + "\"}";
        call(bridge, "commodityPayment", "{\"code\":0,\"result\":{\"pay\":\"" + Des3Util.encode(payment).replace("\n", "")
                + "\",\"orderId\":\"" + orderId + "\",\"categoryId\":1,\"bookType\":1}}");
        Host.settle();
        // Unpaid: no success screen, the pay page stays with its order.
        assertNull(started());
        assertFalse(host.current.isFinishing());
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.tvCancel).getVisibility());
        // No cancel request has been sent for this order yet; one is expected only after the user
        // cancels.
        assertFalse(Host.server().kept("CANCEL_MY_ORDER").stream().anyMatch(o -> o.contains(orderId)));
        // Cancelling the order closes the page.
        assertTrue(host.tap("tvCancel"));
        // The cancel tap raises a prompt, and only its confirm sends CANCEL_MY_ORDER with the
        // order's id and finishes the page without opening another.
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        assertTrue(Host.server().kept("CANCEL_MY_ORDER").stream().anyMatch(o -> o.contains("\"orderId\":\"" + orderId + "\"")));
        assertTrue(host.current.isFinishing());
        assertNull(started());
    }

    @Test
    public void pdfFromTheBackendIsSavedAndShownPageByPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfLoadActivity.class);
        // The file is fetched from the test server; the copy saved in the cache is compared byte
        // for byte with stubs/server/data/files/sample.pdf.
        intent.putExtra("PDFLoadUrlData", Host.server().url() + "files/sample.pdf");
        intent.putExtra("PDFLoadTitleData", "Exam result");
        host.current = Robolectric.buildActivity(PdfLoadActivity.class, intent).setup().get();
        assertEquals("Exam result", ((TextView) host.current.findViewById(R.id.tvPdfLoadTitle)).getText().toString());
        ViewPager pager = host.current.findViewById(R.id.pdfVpPdfLoad);
        // The pager's adapter is set only once the download has finished, so await polls for it.
        assertTrue(Host.await(() -> pager.getAdapter() != null));
        File copy = new File(host.current.getCacheDir(), "sample.pdf");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/sample.pdf")), Files.readAllBytes(copy.toPath()));
        // The pages are drawn by android.graphics.pdf.PdfRenderer: as many as the host's renderer reads (Robolectric's reads none).
        assertEquals(Math.min(pager.getAdapter().getCount(), 2), pager.getChildCount());
        assertTrue(host.tap("ivPdfLoadBack"));
        assertTrue(host.current.isFinishing());
    }

    @Test
    public void aPdfThatCannotBeHadLeavesTheViewerEmpty() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfLoadActivity.class);
        intent.putExtra("PDFLoadUrlData", Host.server().url() + "files/missing.pdf");
        // A missing file leaves the viewer without an adapter and without a cached copy.
        host.current = Robolectric.buildActivity(PdfLoadActivity.class, intent).setup().get();
        Host.settle();
        // The sleep gives the background download time to fail, and the idle that follows runs
        // whatever it posted back to the main thread.
        Thread.sleep(300);
        Host.idle();
        assertNull(((ViewPager) host.current.findViewById(R.id.pdfVpPdfLoad)).getAdapter());
        assertFalse(new File(host.current.getCacheDir(), "missing.pdf").exists());
    }
}
