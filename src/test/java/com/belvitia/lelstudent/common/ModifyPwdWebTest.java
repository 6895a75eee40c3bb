/*
 * Tests the web change-password screen: the URL it loads and the token it hands to the page's
 * JavaScript bridge. It also tests the success call, which shows a dialog whose submit closes the
 * screen. The second test calls the success method on a separate thread, as a WebView calls bridge
 * methods. It then runs the main looper and expects the dialog to be showing and no exception
 * thrown.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.ModifyPwdWebActivity;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.lelConsts;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** SH-18: the web change-password page gets the student's token; its success call shows the dialog that closes the screen. */
@RunWith(Host.Runner.class)
public class ModifyPwdWebTest {

    @Test
    public void thePageGetsTheTokenAndItsSuccessClosesTheScreen() throws Exception {
        Host host = new Host();
        host.login("13800138000", "123456");
        host.launch(ModifyPwdWebActivity.class);
        WebView web = host.current.findViewById(R.id.webViewLoginWeb);
        // The shadow reports the URL last passed to the WebView's loadUrl.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(lelConsts.CHANGEPASSWORD + "?appType=2&source=ANDROID"));
        // The expected token is the login token encoded by Des3Util with spaces removed; the URL
        // must end with it and getToken must return the same string.
        String token = Des3Util.encode(MyApplication.instance.getPUserToken()).replace(" ", "");
        assertTrue(url, url.endsWith("&token=" + token));

        // The bridge object is the one registered under the name JsCallAndroid; WebLoginTest.js
        // invokes the named method on it.
        Object page = shadowOf(web).getJavascriptInterface("JsCallAndroid");
        assertEquals(token, WebLoginTest.js(page, "getToken"));
        WebLoginTest.js(page, "changePassword_Successful");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("密码重设成功", ((TextView) dialog.findViewById(R.id.tvDialogContent)).getText().toString());
        // The screen stays open until the dialog's submit is tapped.
        assertFalse(host.current.isFinishing());
        assertTrue(host.tap("tvSubmitResultDalog"));
        assertTrue(host.current.isFinishing());
    }

    // The page's success call arrives on the WebView's bridge thread; the dialog must still show.
    @Test
    public void theSuccessCallFromTheBridgeThreadShowsTheDialog() throws Exception {
        Host host = new Host();
        host.login("13800138000", "123456");
        host.launch(ModifyPwdWebActivity.class);
        Object page = shadowOf((WebView) host.current.findViewById(R.id.webViewLoginWeb)).getJavascriptInterface("JsCallAndroid");
        // The method is looked up by reflection so it can be called from a plain thread rather
        // than through the JavaScript shadow.
        Method success = page.getClass().getMethod("changePassword_Successful");
        success.setAccessible(true);
        // A failure on the other thread would not fail the test by itself, so its exception is
        // carried back here.
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread bridge = new Thread(() -> {
            try {
                success.invoke(page);
            } catch (ReflectiveOperationException e) {
                // InvocationTargetException wraps what the bridge method threw; getCause unwraps
                // it, falling back to the reflection error itself.
                thrown.set(e.getCause() != null ? e.getCause() : e);
            }
        }, "JavaBridge");
        bridge.start();
        // join waits for the call to end; idle then runs whatever it posted to the main looper, so
        // the dialog can appear.
        bridge.join();
        Host.idle();
        // The message is the exception's text, so a failure shows what was thrown.
        assertNull(String.valueOf(thrown.get()), thrown.get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("密码重设成功", ((TextView) dialog.findViewById(R.id.tvDialogContent)).getText().toString());
    }
}
