/*
 * Logs in, follows to the LEP main screen and takes the push service intent that screen started.
 * The test then runs WebSocketService with that intent and flips the student's membership on the
 * server. It waits until the application's user info reflects each change. setMember wraps the
 * server call so it can be used inside the await conditions.
 */
package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.lep.LepMainActivity;
import com.belvitia.lelstudent.service.WebSocketService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import static org.robolectric.Shadows.shadowOf;

/** SH-48: after login the LEP main screen starts the push socket; the stand-in's membership pushes reach the student. */
@RunWith(Host.Runner.class)
public class MembershipPushTest {

    @Test
    public void membershipPushesFlipTheStudentsMembership() throws Exception {
        Host host = new Host();
        host.login("13800138000", "123456");
        assertEquals(LepMainActivity.class, host.follow().getClass());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service must be started with the logged-in student's guid.
        assertEquals("student-0001", started.getStringExtra("studentGuidData"));
        // The service is built from the very intent the main screen sent, then created and given
        // one start command with flags 0 and start id 1.
        ServiceController<WebSocketService> service = Robolectric.buildService(WebSocketService.class, started).create().startCommand(0, 1);
        try {
            // Each poll sends the push again, so the condition holds only once the server call
            // returns more than zero and the user info reads isMember 1.
            assertTrue(Host.await(() -> setMember(true) > 0 && MyApplication.instance.getPUserInfo().getIsMember() == 1));
            setMember(false);
            assertTrue(Host.await(() -> MyApplication.instance.getPUserInfo().getIsMember() == 0));
        } finally {
            // Destroying the service in finally stops it even when an assertion fails.
            service.destroy();
        }
    }

    private static int setMember(boolean member) {
        try {
            // Any server failure is rethrown as AssertionError, so the test fails with its cause.
            return Host.server().setMember("student-0001", member);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
