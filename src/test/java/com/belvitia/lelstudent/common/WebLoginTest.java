/*
 * Robolectric tests for the web login screen: openPage launches LoginWebActivity and returns its
 * JsCallAndroid bridge. post sends an account to the test server's WEB_LOGIN endpoint as the
 * page's form would, and js hands that raw answer to the bridge. Assertions then read the token,
 * user, area and cached corporation on MyApplication.instance, and the intents Host recorded.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.login.LoginWebActivity;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** SH-22: the web login page; under Robolectric no script runs, so the test plays the page's part on its bridge. */
@RunWith(Host.Runner.class)
public class WebLoginTest {
    private final Host host = new Host();
    /**
     * The application singleton is read directly, since the bridge stores its login state there.
     */
    private final MyApplication app = MyApplication.instance;

    @Test
    public void thePagesLoginReachesTheMainScreenWithItsRegionAndCorporation() throws Exception {
        Object page = openPage();
        // The server's whole answer goes to the bridge, which parses out the token, the user, the
        // area and the corporation itself.
        js(page, "Login_LoginSuccessful", post("13800138000", "123456", "HK"));

        assertFalse(app.getPUserToken().isEmpty());
        assertEquals("student-0001", app.getPUserInfo().getStudentGuid());
        assertEquals("HK", app.getPAreaTip());
        CorporationInfo corporation = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation",
                SharedPrefStuUtils.getInstance(app).getPref());
        assertEquals("corp-ps-0001", corporation.getCorporationGuid());
        Intent next = host.nextStarted();
        assertEquals(PublishUtilKt.getMainActivityIntent(app).getComponent(), next.getComponent());
        // A plain login opens the main screen without a JumpFragment extra, unlike the unlock call
        // below, which asks for fragment 2.
        assertFalse(next.hasExtra("JumpFragment"));
        assertTrue(host.current.isFinishing());
    }

    @Test
    public void refusedOrMissingAnswersShowAMessageAndUnlockingOpensTheLibrary() throws Exception {
        Object page = openPage();
        js(page, "Login_LoginSuccessful", post("13800138000", "wrong-pwd", "CN"));
        // The refused answer's own message is shown as the toast.
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        // A null answer falls back to the msg_login_failed string; the token stays empty and the
        // screen stays open.
        js(page, "Login_LookAround", (Object) null);
        assertEquals(app.getString(R.string.msg_login_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(app.getPUserToken().isEmpty());
        assertFalse(host.current.isFinishing());

        js(page, "Login_SaveAccountAndPwd", "{\"account\":\"13800138000\",\"pwd\":\"123456\"}");
        assertEquals("{\"account\":\"13800138000\",\"pwd\":\"123456\"}", js(page, "Login_GetAccountAndPwd"));
        WebView web = host.current.findViewById(R.id.webViewLoginWeb);
        // After the page's client reports a start at another address, the saved account is no
        // longer handed out, and the call returns an empty string.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/page.html", null);
        assertEquals("", js(page, "Login_GetAccountAndPwd"));

        js(page, "Login_UnlockTheBook", post("13800138000", "123456", "CN"));
        assertEquals(2, host.nextStarted().getIntExtra("JumpFragment", 0));
        // The unlock answer also sets the area, here from HK in the earlier test to CN.
        assertEquals("CN", app.getPAreaTip());
    }

    /** Opens the login page as the app would and returns the bridge the page calls as JsCallAndroid. */
    private Object openPage() {
        Activity activity = host.launch(LoginWebActivity.class);
        WebView web = activity.findViewById(R.id.webViewLoginWeb);
        // The login address carries appType=2 and source=ANDROID, the same values the container's
        // bridge reports.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(lelConsts.LOGINWEB + "?appType=2&source=ANDROID"));
        return shadowOf(web).getJavascriptInterface("JsCallAndroid");
    }

    /** What the page's form does: post the typed account to the stand-in and take the whole answer. */
    private static String post(String user, String pwd, String area) throws Exception {
        JSONObject data = new JSONObject().put("userName", user).put("userPwd", pwd).put("area", area);
        HttpURLConnection c = (HttpURLConnection) new URL(Host.server().url() + "api/WEB_LOGIN").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The fields are wrapped under "data": {"data":{"userName":…,"userPwd":…,"area":…}}.
            out.write(new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so only answers the server sends as success
        // reach the bridge, refusals included.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Calls a method of the bridge as the page's script would: only those marked @JavascriptInterface. */
    static Object js(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            // Only methods with the @JavascriptInterface mark and a matching argument count are
            // callable, and the main looper is idled after each call so its effects are visible.
            if (m.getName().equals(name) && m.getParameterCount() == args.length && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                Object result = m.invoke(bridge, args);
                Host.idle();
                return result;
            }
        }
        throw new AssertionError("the page cannot call " + name);
    }
}
