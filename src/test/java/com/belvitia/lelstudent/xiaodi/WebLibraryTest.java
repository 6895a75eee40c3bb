/*
 * Drives the library tab's WebView from the app side. After logging in, it opens MainActivity,
 * switches to the library tab, and checks the URL the page was loaded with. It then calls the
 * page's JavaScript bridge methods by reflection through js, as the page's script would. The first
 * test follows an SN code through the book-choice, confirm and add dialogs to the request the
 * server kept. The second checks two things: an over-long code is refused without any server
 * request, and a logged-out student calling addBook is sent to the login screen.
 */
package com.belvitia.lelstudent.xiaodi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.lelConsts;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SH-37: the library tab's web page, with the student's token and the publisher, and the page's calls into the app. */
@RunWith(Host.Runner.class)
public class WebLibraryTest {
    private final Host host = new Host();

    @Test
    public void pageCarriesTokenAndPublisherAndItsSnCodeUnlocksTheChosenBook() throws Exception {
        host.login("13800138000", "123456");
        WebView page = openLibrary();
        // The expected token is the Des3Util encoding of the user token with spaces removed, built
        // the same way the URL's token parameter is.
        String token = Des3Util.encode(MyApplication.instance.getPUserToken()).replaceAll(" ", "");
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(lelConsts.HTMLWEB_LIBRARY + "?token=" + token + "&"));
        // The publisher goes last in the query, as the corpId parameter.
        assertTrue(url, url.endsWith("&corpId=4742551070098432"));

        js(page, "jsCallAndroidImmediately", "SN0002SUNRISE");
        Host.settle();
        RecyclerView books = ShadowDialog.getLatestDialog().findViewById(R.id.rv_book_list);
        // The code offers two books in the dialog's list. The second row is tapped, and tvYes
        // confirms that choice.
        assertEquals(2, books.getAdapter().getItemCount());
        assertTrue(Host.tap(books.getChildAt(1)));
        assertTrue(host.tap("tvYes"));
        assertEquals("Big Cat, Little Cat", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTextBookName)).getText().toString());
        assertTrue(host.tap("tvTextBookSubmit"));
        Host.settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("添加书本成功", ((TextView) done.findViewById(R.id.tvDialogContent)).getText().toString());
        // The request bodies kept for STUDENT_BOOKID_GETBOOK are joined and searched, so the
        // chosen book id 1002 must appear in at least one of them.
        assertTrue(String.join("\n", Host.server().kept("STUDENT_BOOKID_GETBOOK")).contains("\"bookId\":\"1002\""));
    }

    @Test
    public void tooLongSnIsCheckedBeforeAskingAndALoggedOutStudentIsSentToLogin() throws Exception {
        host.login("13800138000", "123456");
        WebView page = openLibrary();
        // This is the server's request count before the call. If it is unchanged afterwards, the
        // 17-character code was refused inside the app.
        long asked = Host.server().handled();
        js(page, "jsCallAndroidImmediately", "12345678901234567");
        Host.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.add_book_tip_input_currect_book_sn), ShadowToast.getTextOfLatestToast());
        assertEquals(asked, Host.server().handled());

        // Clearing both the token and the user info makes the app treat the student as logged out
        // before the page is reopened.
        MyApplication.instance.setPUserToken("");
        MyApplication.instance.setPUserInfo(null);
        page = openLibrary();
        // Drains the intents started so far, so the next one read is the one addBook starts.
        while (host.nextStarted() != null) { }
        js(page, "addBook");
        assertEquals(LelLoginActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    /** The home screen, then the library tab; returns the library's page. */
    private WebView openLibrary() throws Exception {
        // Builds MainActivity directly rather than through the splash screen. It is stored in
        // host.current, which the page lookup below reads from.
        host.current = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Host.settle();
        assertTrue(host.tap("btn_library"));
        Host.settle();
        return host.current.findViewById(R.id.webViewLibrary);
    }

    /** What the page's script does: calls the app's JsCallAndroid bridge. */
    private static void js(WebView page, String method, String... args) throws Exception {
        // Fetches the object registered under the name JsCallAndroid and finds the named method
        // whose parameters are all String, one per argument. setAccessible lets reflection call it
        // even if the bridge class is not public. The looper is idled afterwards so work the
        // bridge posted has run.
        Object bridge = shadowOf(page).getJavascriptInterface("JsCallAndroid");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        Host.idle();
    }
}
