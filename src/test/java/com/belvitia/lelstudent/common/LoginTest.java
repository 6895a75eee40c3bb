/*
 * Tests password login on LelLoginActivity against the test server, and the forgotten-password
 * flow. The flow goes from the login screen through UserInputActivity, VerificationCodeActivity
 * and PasswordActivity, then logs in with the new password. refusal fills both fields, taps
 * submit, settles and returns the latest toast. It relaunches the login screen with the agreement
 * ticked whenever another screen is current. Registration, code entry and password steps reuse
 * SignUpTest's helpers.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.login.PasswordActivity;
import com.belvitia.lelstudent.activity.login.UserInputActivity;
import com.belvitia.lelstudent.activity.login.VerificationCodeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Login by password in LelLoginActivity and its forgotten-password flow (SH-20 intoType 2). */
@RunWith(Host.Runner.class)
public class LoginTest {
    /**
     * One Host per test instance tracks the current activity and the intents it started.
     */
    private final Host host = new Host();

    @Test
    public void emptyOrShortFieldsAndAWrongPasswordAreRefused() throws Exception {
        host.launch(LelLoginActivity.class);
        ((CheckBox) host.current.findViewById(R.id.cbAgree)).setChecked(true);
        // The refusals check three cases in turn, each against its own string resource: an empty
        // user, an empty password, and a five-character password caught by the length check.
        assertEquals(refusal("", "123456"), host.current.getString(R.string.login_activity_empty_username));
        assertEquals(refusal("13800138000", ""), host.current.getString(R.string.login_activity_empty_password));
        assertEquals(refusal("13800138000", "12345"), host.current.getString(R.string.login_activity_error_password_length));

        // The user field still holds the number from the last refusal, so only the password
        // changes here.
        SignUpTest.text(host, R.id.etLoginPwd, "654321");
        assertTrue(host.tap("tvLoginSumbit"));
        Host.settle();
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the token empty and starts no next screen.
        assertEquals("", MyApplication.instance.getPUserToken());
        assertNull(host.nextStarted());

        // Without the agreement ticked nothing is sent.
        ((CheckBox) host.current.findViewById(R.id.cbAgree)).setChecked(false);
        // Counting handled requests before the tap shows that nothing reaches the server while the
        // agreement is unticked.
        long sent = Host.server().handled();
        SignUpTest.text(host, R.id.etLoginPwd, "123456");
        assertTrue(host.tap("tvLoginSumbit"));
        Host.settle();
        assertEquals(sent, Host.server().handled());
        assertEquals("", MyApplication.instance.getPUserToken());
    }

    @Test
    public void aForgottenPasswordIsResetWithACode() throws Exception {
        // A fresh account is registered with the first password and logged out, so the reset
        // starts from the login screen.
        SignUpTest.register(host, "13900000011", "first1");
        SignUpTest.logOut();

        host.launch(LelLoginActivity.class);
        SignUpTest.text(host, R.id.etLoginUser, "13900000011");
        assertTrue(host.tap("tvForgetPassword"));
        // UserInputActivity is submitted without typing, so it depends on the number entered on
        // the login screen.
        SignUpTest.open(host, UserInputActivity.class);
        assertTrue(host.tap("tvUserInputSubmit"));
        SignUpTest.open(host, VerificationCodeActivity.class);
        SignUpTest.enterCode(host, "13900000011");
        SignUpTest.open(host, PasswordActivity.class);
        SignUpTest.setPassword(host, "second2");
        // PasswordActivity finishing marks the reset as done; Host.await waits for it rather than
        // assuming it happens at once.
        assertTrue(Host.await(() -> host.current.isFinishing()));
        assertEquals(host.current.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());

        // After the reset the old password is refused and the new one logs in as the same phone
        // number.
        assertEquals("wrong account or password", refusal("13900000011", "first1"));
        host.login("13900000011", "second2");
        assertEquals("13900000011", MyApplication.instance.getPUserInfo().getContactPhone());
    }

    /** The toast after trying to log in with these fields. */
    private String refusal(String user, String password) throws Exception {
        // When another screen is current, a fresh login screen is opened and its agreement is
        // ticked, so the attempt is not stopped by the agreement check.
        if (!(host.current instanceof LelLoginActivity)) {
            host.launch(LelLoginActivity.class);
            ((CheckBox) host.current.findViewById(R.id.cbAgree)).setChecked(true);
        }
        SignUpTest.text(host, R.id.etLoginUser, user);
        SignUpTest.text(host, R.id.etLoginPwd, password);
        assertTrue(host.tap("tvLoginSumbit"));
        Host.settle();
        // The toast is read after settling, so the server's answer to this attempt has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
