package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.activity.lep.LepMainActivity;
import com.belvitia.lelstudent.demo.PayDemoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** SH-47 [LEP]: the AsiaPay demo, from the main screen's hidden entry; the payment service answers unpaid for every method. */
@RunWith(Host.Runner.class)
public class PayDemoTest {
    private final Host host = new Host();

    @Test
    public void eachDemoPaymentIsAnsweredUnpaid() throws Exception {
        host.login("13800138000", "123456");
        assertEquals(LepMainActivity.class, host.follow().getClass());
        Steps.dismissGuide(host.current);
        while (host.nextStarted() != null) { }
        assertTrue(host.tap("vPayDemo"));
        Activity demo = host.follow();
        assertEquals(PayDemoActivity.class, demo.getClass());
        // AlipayHK, WeChat, Alipay, card in a web view: unpaid, nothing opens.
        for (String method : new String[]{"button2", "button4", "button5", "button6"}) {
            assertTrue(host.tap(method));
            Host.settle();
            assertNull(method, host.nextStarted());
            assertFalse(demo.isFinishing());
        }
        // Octopus hands its answer to the Octopus app; coming back without a payment shows no completion.
        assertTrue(host.tap("button3"));
        Host.settle();
        ShadowActivity.IntentForResult octopus = shadowOf(demo).getNextStartedActivityForResult();
        assertNotNull(octopus);
        assertEquals(Intent.ACTION_VIEW, octopus.intent.getAction());
        shadowOf(demo).receiveResult(octopus.intent, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowToast.showedToast("CotopusPay Transaction Completed."));
        assertFalse(demo.isFinishing());
    }
}
