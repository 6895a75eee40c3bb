/*
 * Checks the "my uploaded books" row on the my-centre tab for a CN student who has read the
 * privacy notice. The row opens PutonFileActivity, which shows an http address. Tapping that
 * address starts an ACTION_VIEW intent carrying the same text, and the back image finishes the
 * page.
 */
package com.belvitia.lelstudent.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.PutonFileActivity;
import com.belvitia.lelstudent.activity.mainland.MlMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;

/** SH-28 [FINGER]: my centre's "my uploaded books" row opens the page with the upload site's address, which opens in the browser. */
@RunWith(Host.Runner.class)
public class PutOnFileTest {
    private final Host host = new Host();

    @Test
    public void myUploadedBooksOpensTheUploadSite() throws Exception {
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        MyApplication.instance.setPAreaTip("CN");
        // Clears the intents recorded during login, so that later nextStarted calls return only
        // the intents started afterwards.
        while (host.nextStarted() != null) { }
        host.launch(MlMainActivity.class);
        Host.settle();
        assertTrue(host.tap("btn_my"));
        Host.settle();
        // Clears again so that host.follow below picks up the page opened by the row, not anything
        // the my tab started.
        while (host.nextStarted() != null) { }
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.rlPutOnFile).getVisibility());
        assertTrue(host.tap("rlPutOnFile"));
        Activity page = host.follow();
        assertEquals(PutonFileActivity.class, page.getClass());
        String site = ((TextView) page.findViewById(R.id.tvPutOnFileLoadUrl)).getText().toString();
        // The address is passed as the assertion message, so a failure reports what was shown.
        assertTrue(site, site.startsWith("http"));
        assertTrue(host.tap("tvPutOnFileLoadUrl"));
        Intent browser = host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser receives exactly the text displayed on the page.
        assertEquals(site, browser.getDataString());
        assertTrue(host.tap("ivPutOnFileBack"));
        assertTrue(page.isFinishing());
    }
}
