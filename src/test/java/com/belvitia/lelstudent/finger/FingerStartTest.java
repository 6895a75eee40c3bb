/*
 * Drives the first-start flow through Host, which launches screens, taps views by their id names
 * and reports the next started intent. The permission notice's submit button first only reveals
 * the region choice. A second submit, after Hong Kong is ticked, starts MainActivity and stores
 * "HK" and the read-privacy flag in MyApplication. The second test sets that flag and launches
 * SplashActivity twice: before this test sets any area it routes to MlMainActivity, and once the
 * area is "MO" it routes to MainActivity.
 */
package com.belvitia.lelstudent.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.PermissionExplainActivity;
import com.belvitia.lelstudent.activity.base.SplashActivity;
import com.belvitia.lelstudent.activity.mainland.MlMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;

/** FINGER: SH-2 region choice, SH-1 routing by region on later starts. */
@RunWith(Host.Runner.class)
public class FingerStartTest {
    private final Host host = new Host();

    @Test
    public void permissionNoticeThenRegionChoiceStoresRegionAndOpensItsMain() {
        host.launch(PermissionExplainActivity.class);
        // The region choice shows on the first tap, not beside the permission notice.
        assertEquals(View.GONE, host.current.findViewById(R.id.rlChoiceLocation).getVisibility());
        assertTrue(host.tap("tvChoiceSumbit"));
        // A null next intent shows that the first tap only opened the region panel and launched no
        // screen.
        assertEquals(null, host.nextStarted());
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.rlChoiceLocation).getVisibility());
        assertTrue(host.tap("cbHongKong"));
        assertTrue(host.tap("tvChoiceSumbit"));
        assertEquals(MainActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        assertEquals("HK", MyApplication.instance.getPAreaTip());
        assertTrue(MyApplication.instance.getPHasReadPrivacy());
    }

    @Test
    public void laterStartsGoStraightToTheMainOfTheRegion() {
        // With the privacy flag already set, the splash is expected to route straight to a main
        // screen instead of the notice.
        MyApplication.instance.setPHasReadPrivacy(true);
        host.launch(SplashActivity.class);
        assertEquals(MlMainActivity.class.getName(), host.nextStarted().getComponent().getClassName());

        MyApplication.instance.setPAreaTip("MO");
        host.launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }
}
