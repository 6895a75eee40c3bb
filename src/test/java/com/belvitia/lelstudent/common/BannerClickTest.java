/*
 * Drives the banner click dispatcher, BannerUtilKt.clickBanner, from a bare AppCompatActivity and
 * checks where each advType leads, by the next started intent or by the latest dialog. screen()
 * makes the activity host.current and empties the queue of started intents. click builds a banner,
 * dispatches it, settles the main looper, then takes the next started intent. Type 5 goes to the
 * login screen when no one is logged in, and to the test-choice dialog after host.login.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.activity.book.BookDetailActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.entity.main.BannerInfo;
import com.belvitia.lelstudent.entity.main.BannerUtilKt;
import com.belvitia.lelstudent.fragment.opwlesson.OpwRecordActivity;
import com.belvitia.lelstudent.view.dialog.MainTestDialog;
import com.belvitia.lelstudent.view.dialog.VerificationDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** SH-43: the banner click dispatcher sends each advType to its target. */
@RunWith(Host.Runner.class)
public class BannerClickTest {
    /**
     * A fresh Host per test instance; screen() and click() read and set its current activity and
     * its queue of started intents.
     */
    private final Host host = new Host();

    private AppCompatActivity screen() {
        // Any screen of the app can hold a banner: a plain one here.
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.current = a;
        // Each call takes one started intent, so looping until null empties the queue; the empty
        // body is meant. After it, click() sees only what the banner started.
        while (host.nextStarted() != null) { }
        return a;
    }

    /**
     * Only advType and the link are set; every other BannerInfo field keeps its default.
     */
    private static BannerInfo banner(int type, String href) {
        BannerInfo b = new BannerInfo();
        b.setAdvType(type);
        b.setAdvHrefUrl(href);
        return b;
    }

    /**
     * Settling first lets work the click posted to the main looper run; a null return means the
     * click started nothing, as for types 2 and 3 below.
     */
    private Intent click(AppCompatActivity a, int type, String href) throws Exception {
        BannerUtilKt.clickBanner(a, banner(type, href));
        Host.settle();
        return host.nextStarted();
    }

    @Test
    public void eachAdvTypeOpensItsTarget() throws Exception {
        AppCompatActivity a = screen();
        Intent web = click(a, 1, "http://127.0.0.1/news.html");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news.html", web.getStringExtra("url"));
        assertEquals(WebActivity.class.getName(), click(a, 9, "x").getComponent().getClassName());
        Intent book = click(a, 4, "301");
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("301", book.getStringExtra("bookId"));
        // 6: the backend gives the address to open.
        Intent site = click(a, 6, "partner.html");
        // The expected address is the server's base URL, then "html/", then the link, e.g.
        // "partner.html" becomes url() + "html/partner.html".
        assertEquals(Host.server().url() + "html/partner.html", site.getStringExtra("url"));
        // 2 with "addBook": the verification comes first; other links and types do nothing.
        assertNull(click(a, 2, "addBook"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VerificationDialog);
        // Dismissed so the verification dialog does not stay showing over the clicks that follow.
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(click(a, 2, "other"));
        assertNull(click(a, 3, "x"));
        // 5 needs login.
        assertEquals(LelLoginActivity.class.getName(), click(a, 5, "").getComponent().getClassName());
    }

    @Test
    public void testBannerShowsTheTestChoiceAndOpensTheChosenTest() throws Exception {
        // Logged in before the click, so type 5 takes the branch that shows MainTestDialog; the
        // first test, logged out, gets LelLoginActivity instead.
        host.login("13800138000", "123456");
        // Granted up front, as for a user who already allowed them, so the tap below leads
        // straight to a started intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity a = screen();
        assertNull(click(a, 5, ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MainTestDialog);
        assertTrue(dialog.isShowing());
        assertTrue(host.tap("tvMainTestOpw"));
        Intent test = host.nextStarted();
        assertEquals(OpwRecordActivity.class.getName(), test.getComponent().getClassName());
        // The opw choice carries parttest_type 1; 0 is only getIntExtra's fallback when the extra
        // is missing.
        assertEquals(1, test.getIntExtra("parttest_type", 0));
    }
}
