/*
 * Covers first and later starts. Tapping the permission notice's submit button must start
 * MainActivity and record that the privacy notice was read. With that flag stored, a fresh splash
 * screen goes straight to MainActivity. The second launch relies on the flag set by the first, so
 * both steps run in this order within one test.
 */
package com.belvitia.lelstudent.xiaodi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.PermissionExplainActivity;
import com.belvitia.lelstudent.activity.base.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;

/** XIAODI: SH-2 the permission notice leads to MainActivity; SH-1 later starts open MainActivity. */
@RunWith(Host.Runner.class)
public class XiaodiStartTest {
    private final Host host = new Host();

    @Test
    public void permissionNoticeOpensMainAndLaterStartsGoThere() {
        host.launch(PermissionExplainActivity.class);
        assertTrue(host.tap("tvChoiceSumbit"));
        assertEquals(MainActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        // The flag checked here is what lets the splash launch below skip the notice.
        assertTrue(MyApplication.instance.getPHasReadPrivacy());

        host.launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }
}
