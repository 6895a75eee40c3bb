/*
 * Checks which screen the app opens first, by driving its start screens through Host and reading
 * the class of the next started intent. The routing test calls the splash helper three times.
 * Between calls it changes the privacy flag and the user info on the shared MyApplication
 * instance, so each expected route depends on the state set just before it.
 */
package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.PermissionExplainActivity;
import com.belvitia.lelstudent.activity.base.SplashActivity;
import com.belvitia.lelstudent.activity.base.StageTestActivity;
import com.belvitia.lelstudent.activity.lep.LepMainActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import org.junit.Test;
import org.junit.runner.RunWith;

/** LEP: SH-2 the permission notice leads to login; SH-1 later starts play the video, then route by login state. */
@RunWith(Host.Runner.class)
public class LepStartTest {
    private final Host host = new Host();

    /**
     * Asserting null before finishVideos proves the splash screen starts nothing while its video
     * plays; the class name returned is that of the first screen started once the videos end.
     */
    private String afterSplashVideo() {
        host.launch(SplashActivity.class);
        assertEquals(null, host.nextStarted());
        host.finishVideos();
        return host.nextStarted().getComponent().getClassName();
    }

    @Test
    public void permissionNoticeOpensLogin() {
        host.launch(PermissionExplainActivity.class);
        assertTrue(host.tap("tvChoiceSumbit"));
        Intent login = host.nextStarted();
        assertEquals(LelLoginActivity.class.getName(), login.getComponent().getClassName());
        // Besides the LOGINBACKBYOUT flag, tapping the notice must mark privacy as read on the
        // application; the routing test below sets that flag directly instead.
        assertTrue(login.getBooleanExtra("LOGINBACKBYOUT", false));
        assertTrue(MyApplication.instance.getPHasReadPrivacy());
    }

    @Test
    public void laterStartsRouteByUserAndPlacementTest() {
        MyApplication app = MyApplication.instance;
        app.setPHasReadPrivacy(true);
        // Privacy is read and this test has set no user yet, so the video leads to login.
        assertEquals(LelLoginActivity.class.getName(), afterSplashVideo());

        StudentInfo user = new StudentInfo();
        // The same StudentInfo is changed and passed to setPUserInfo again before each run:
        // placementTest 1 routes to StageTestActivity, 0 to LepMainActivity.
        user.setPlacementTest(1);
        app.setPUserInfo(user);
        assertEquals(StageTestActivity.class.getName(), afterSplashVideo());

        user.setPlacementTest(0);
        app.setPUserInfo(user);
        assertEquals(LepMainActivity.class.getName(), afterSplashVideo());
    }
}
