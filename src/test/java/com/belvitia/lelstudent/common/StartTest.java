/*
 * Checks the start-up screens: the splash screen's consent dialogs, the welcome pager's skip and
 * the view-show redirect. Each test launches its screen through a fresh Host, taps buttons by name
 * and checks the next started intent. mainOfThisBuild derives the expected main screen from
 * BuildConfig.PUBLISHID, so the same assertions hold in every flavour.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;
import com.belvitia.lelstudent.BuildConfig;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.PermissionExplainActivity;
import com.belvitia.lelstudent.activity.base.SplashActivity;
import com.belvitia.lelstudent.activity.base.ViewShowActivity;
import com.belvitia.lelstudent.activity.base.WelcomActivity;
import com.belvitia.lelstudent.activity.lep.LepMainActivity;
import com.belvitia.lelstudent.activity.mainland.MlMainActivity;
import com.belvitia.lelstudent.view.dialog.CommomDialogTextLong;
import com.belvitia.lelstudent.view.dialog.CommomDialogTextShort;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** SH-1 consent (every flavour), SH-3 welcome pager, SH-52 redirect to main. */
@RunWith(Host.Runner.class)
public class StartTest {
    private final Host host = new Host();

    /** The main screen of this build for a user in the default area (CN). */
    static Class<?> mainOfThisBuild() {
        // A null PUBLISHID selects MlMainActivity; one exact id selects LepMainActivity, and any
        // other id selects MainActivity.
        if (BuildConfig.PUBLISHID == null) return MlMainActivity.class;
        return "4480604578595840".equals(BuildConfig.PUBLISHID) ? LepMainActivity.class : MainActivity.class;
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstRunAsksConsentDeclineAsksAgainAgreePlaysVideoThenPermissionNotice() {
        host.launch(SplashActivity.class);
        // On first run the splash screen shows the long consent dialog before starting anything.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommomDialogTextLong);
        // Its text lies whole in the dialog's window: it wraps there and is not cut at the window's edge.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tvLongDialogContent);
        Host.layout(text.getRootView());
        Rect seen = new Rect();
        // The visible rect is as wide as the view only when the window clips none of the text.
        assertTrue(text.getGlobalVisibleRect(seen) && seen.width() == text.getWidth());

        // Declining opens a short dialog, and confirming it brings the long one back; nothing has
        // started, so a decline never gets past consent.
        assertTrue(host.tap("tvLongDialogDisagree"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommomDialogTextShort);
        assertTrue(host.tap("tvSubmitResultDalog"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommomDialogTextLong);
        assertEquals(null, host.nextStarted());

        assertTrue(host.tap("tvLongDialogAgree"));
        // Agreeing starts nothing by itself; only once the videos finish does the permission
        // notice open.
        assertEquals(null, host.nextStarted());
        host.finishVideos();
        assertEquals(PermissionExplainActivity.class.getName(), started(host.nextStarted()));
        // The read-privacy flag is still false after agreeing here, while the welcome skip in the
        // next test sets it to true.
        assertFalse(MyApplication.instance.getPHasReadPrivacy());
    }

    @Test
    public void welcomePagerSkipOpensMainAndRecordsConsent() {
        host.launch(WelcomActivity.class);
        assertTrue(host.tap("tvSkip"));
        assertEquals(mainOfThisBuild().getName(), started(host.nextStarted()));
        assertTrue(MyApplication.instance.getPHasReadPrivacy());
    }

    @Test
    public void viewShowRedirectsToMain() {
        host.launch(ViewShowActivity.class);
        assertEquals(mainOfThisBuild().getName(), started(host.nextStarted()));
    }
}
