/*
 * Tests the membership purchase prompt on the web screen from start to end. The test logs in,
 * opens a WebActivity on vip.html and calls the page's JavaScript bridge the way the page script
 * would. vip() raises the non-member question and checks its text. The test answers that question
 * twice: submit must open the poster page, and cancel must start nothing but show an arithmetic
 * check whose correct answer opens PayDetailActivity. Both steps share host.current and the host's
 * record of started intents, and each nextStarted call consumes them in order.
 */
package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.activity.book.PayDetailActivity;
import com.belvitia.lelstudent.utils.lelConsts;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** SH-26 [LEP]: a membership product (book_type 1) asks a student who is no member first: poster page, or buy the e-book. */
@RunWith(Host.Runner.class)
public class VipPurchaseTest {
    private final Host host = new Host();

    private void vip() throws Exception {
        Object bridge = shadowOf((WebView) host.current.findViewById(R.id.webView)).getJavascriptInterface("JsCallAndroid");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals("ShowVipFunction") && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.invoke(bridge, "{\"consumerType\":2,\"productNumber\":\"VIP-1\",\"productId\":\"901\",\"productSkuId\":\"9011\",\"book_type\":1}");
            }
        }
        // Runs the posted work so that the dialog exists before getLatestDialog reads it.
        Host.idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bushivipdialog),
                ((TextView) ask.findViewById(R.id.tvDialogContent)).getText().toString());
    }

    @Test
    public void aNonMemberIsOfferedThePosterOrTheOrder() throws Exception {
        host.login("13800138000", "123456");
        // Drains the intents started by login so that later nextStarted calls see only intents
        // this test starts.
        while (host.nextStarted() != null) { }
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", lelConsts.HEAD_HTML + "vip.html");
        // vip() and tap look up views through host.current, so the web screen must become current
        // first.
        host.current = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        vip();
        assertTrue(host.tap("tvSubmitResultDalog"));
        Intent poster = host.nextStarted();
        assertEquals(WebActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(lelConsts.HEAD_HTML + "memberPoster/index.html", poster.getStringExtra("url"));
        vip();
        assertTrue(host.tap("tvCancelDalog"));
        assertNull(host.nextStarted());
        Dialog gate = ShadowDialog.getLatestDialog();
        // Splitting on runs of non-digits assumes the question starts with the first operand: "3 +
        // 4 = ?" gives ["3", "4"], and the answer typed is "7".
        String[] sum = ((TextView) gate.findViewById(R.id.tvVerificationQuestion)).getText().toString().split("[^0-9]+");
        ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
        assertTrue(host.tap("tvVerificationSubmit"));
        // Settles pending work so that the pay screen has been started before its intent is read.
        Host.settle();
        Intent pay = host.nextStarted();
        assertEquals(PayDetailActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").startsWith(lelConsts.HTMLWEB_BUSYINFO + "?token="));
    }
}
