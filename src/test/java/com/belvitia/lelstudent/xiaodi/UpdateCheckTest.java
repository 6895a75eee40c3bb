/*
 * Checks the home screen's update prompt against the test server's version reply. With the
 * unchanged reply the update icon stays hidden. After the reply is swapped for version 9.1.0 with
 * a download link, the icon shows and tapping it opens a dialog. The dialog's submit button starts
 * a view intent for that link and closes the dialog. The swapped reply is cleared with null in a
 * finally block, so a failing assertion cannot leave it in place for later tests.
 */
package com.belvitia.lelstudent.xiaodi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** SH-5: the home screen asks for a newer version: "-2" shows nothing, a newer one the update icon and dialog. */
@RunWith(Host.Runner.class)
public class UpdateCheckTest {
    private final Host host = new Host();

    /**
     * Goes through the splash screen and asserts that it hands over to MainActivity. It then
     * settles pending work so the home screen's asynchronous steps finish before the update icon
     * is read from the current activity.
     */
    private View openHomeAndUpdateIcon() throws Exception {
        host.launch(SplashActivity.class);
        assertEquals(MainActivity.class, host.follow().getClass());
        Host.settle();
        return host.current.findViewById(R.id.ivUpdate);
    }

    @Test
    public void newerVersionShowsTheIconAndItsDialogOpensTheLink() throws Exception {
        // Set before the splash screen runs, so it starts with the privacy notice already
        // accepted.
        MyApplication.instance.setPHasReadPrivacy(true);
        assertEquals(View.GONE, openHomeAndUpdateIcon().getVisibility());

        // The {server} placeholder in linkUrl is expected to become the test server's base URL, as
        // the intent's data check below shows.
        Host.server().replace("version", "{\"version\":\"9.1.0\",\"linkUrl\":\"{server}html/download.html\",\"forcedUpdate\":0}");
        try {
            View icon = openHomeAndUpdateIcon();
            assertEquals(View.VISIBLE, icon.getVisibility());
            assertTrue(Host.tap(icon));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(host.tap("tvVersionDialogSubmit"));
            Intent link = host.nextStarted();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(Host.server().url() + "html/download.html", link.getDataString());
            // The submit tap must also dismiss the version dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Host.server().replace("version", null);
        }
    }
}
