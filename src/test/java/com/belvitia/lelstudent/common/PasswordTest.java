/*
 * Runs the password-change and account-closing flows end to end on Robolectric-built screens, each
 * test first registering its own fresh account through SignUpTest's helpers. A password change
 * goes either through the settings path (settings, account input, verification code, new password)
 * or straight through the modify screen, which refuses a mismatched confirmation and then a wrong
 * old password before it accepts. Both password tests end in assertLoginWorksOnlyWith, which logs
 * out and proves the old password is refused and the new one signs in. Closing the account takes
 * the same settings path with two confirmation dialogs, then checks the login screen is started,
 * the token emptied and the old credentials refused. The shared host carries the current activity
 * from step to step, so the steps only work in the order written.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.UserSetActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.login.ModifyPwdActivitty;
import com.belvitia.lelstudent.activity.login.PasswordActivity;
import com.belvitia.lelstudent.activity.login.UserInputActivity;
import com.belvitia.lelstudent.activity.login.VerificationCodeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Changing the password (settings with a code: SH-16 / SH-20 intoType 8; native screen: SH-17) and closing the account (intoType 11). */
@RunWith(Host.Runner.class)
public class PasswordTest {
    /**
     * Holds the activity that tap, text and launch act on (host.current); JUnit makes a new test
     * instance per method, so every test starts with its own Host.
     */
    private final Host host = new Host();

    @Test
    public void thePasswordIsChangedFromSettingsWithACode() throws Exception {
        // Each test registers a different phone number, so no test logs in to or closes an account
        // another test made.
        SignUpTest.register(host, "13900000021", "first1");
        settings();
        // Every tap is wrapped in assertTrue so a view that could not be clicked fails the test at
        // that step instead of at a later, less telling assertion.
        assertTrue(host.tap("rlUserSetPwdEdit"));
        SignUpTest.open(host, UserInputActivity.class);
        assertTrue(host.tap("tvUserInputSubmit"));
        SignUpTest.open(host, VerificationCodeActivity.class);
        // The code is entered for the same number that was registered, which is the number the
        // verification screen sends it to.
        SignUpTest.enterCode(host, "13900000021");
        SignUpTest.open(host, PasswordActivity.class);
        SignUpTest.setPassword(host, "second2");
        // The new password is accepted once the password screen finishes itself; await keeps
        // polling until that happens.
        assertTrue(Host.await(() -> host.current.isFinishing()));

        // The old password "first1" must now be refused and "second2" must sign in.
        assertLoginWorksOnlyWith("13900000021", "second2", "first1");
    }

    @Test
    public void theNativeScreenChangesThePasswordOnlyWithTheOldOne() throws Exception {
        SignUpTest.register(host, "13900000022", "first1");
        // The modify screen is built directly; setup() runs create, start and resume, and it
        // becomes host.current so the text and tap helpers reach its fields.
        host.current = Robolectric.buildActivity(ModifyPwdActivitty.class, new Intent(MyApplication.instance, ModifyPwdActivitty.class)).setup().get();
        SignUpTest.text(host, R.id.etModifyPwdOldPwd, "first1");
        SignUpTest.text(host, R.id.etModifyPwdNewPwd, "second2");
        SignUpTest.text(host, R.id.etModifyPwdNewAgainPwd, "second3");
        assertTrue(host.tap("tvModifyPwdSubmit"));
        // The confirmation "second3" differs from "second2", and the toast is read without
        // settling first, so this refusal happens on the screen before any request is made.
        assertEquals(host.current.getString(R.string.input_password_diff), ShadowToast.getTextOfLatestToast());

        // Second try: the confirmation now matches but the old password is wrong; this check needs
        // the server's answer, hence the settle before the toast is read.
        SignUpTest.text(host, R.id.etModifyPwdOldPwd, "wrong1");
        SignUpTest.text(host, R.id.etModifyPwdNewAgainPwd, "second2");
        assertTrue(host.tap("tvModifyPwdSubmit"));
        Host.settle();
        // The expected toast is the server's message for the wrong old password, compared as the
        // exact string it returns.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

        // Only the old-password field changes; the new and confirmation fields still hold
        // "second2" from the earlier steps.
        SignUpTest.text(host, R.id.etModifyPwdOldPwd, "first1");
        assertTrue(host.tap("tvModifyPwdSubmit"));
        assertTrue(Host.await(() -> host.current.isFinishing()));
        // The screen finishing and the success toast together show the change went through.
        assertEquals(host.current.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());

        assertLoginWorksOnlyWith("13900000022", "second2", "first1");
    }

    @Test
    public void closingTheAccountFromSettingsRemovesIt() throws Exception {
        SignUpTest.register(host, "13900000023", "first1");
        settings();
        // The cancellation row first opens a confirmation dialog, whose submit button is the next
        // tap.
        assertTrue(host.tap("rlUserSetCancellation"));
        assertTrue(host.tap("tvSubmitResultDalog"));
        SignUpTest.open(host, UserInputActivity.class);
        assertTrue(host.tap("tvUserInputSubmit"));
        SignUpTest.open(host, VerificationCodeActivity.class);
        SignUpTest.enterCode(host, "13900000023");
        // Settle lets the closing request finish; its result comes back in a second dialog with
        // the same submit button id.
        Host.settle();
        assertTrue(host.tap("tvSubmitResultDalog"));
        Intent login = null;
        // Polls for up to 10 s, idling the main looper every 20 ms, until some activity start is
        // recorded; that start is the login screen the app sends a closed account to.
        for (long end = System.currentTimeMillis() + 10000; login == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            Host.idle();
            login = host.nextStarted();
        }
        assertEquals(LelLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is opened with LOGINBACKBYOUT set and the stored user token is now
        // empty, so the session was dropped along with the account.
        assertTrue(login.getBooleanExtra("LOGINBACKBYOUT", false));
        assertEquals("", MyApplication.instance.getPUserToken());

        // Signing in with the closed account's number and its last password must now give the same
        // refusal as any wrong password.
        host.launch(LelLoginActivity.class);
        SignUpTest.text(host, R.id.etLoginUser, "13900000023");
        SignUpTest.text(host, R.id.etLoginPwd, "first1");
        ((android.widget.CheckBox) host.current.findViewById(R.id.cbAgree)).setChecked(true);
        assertTrue(host.tap("tvLoginSumbit"));
        Host.settle();
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
    }

    /** The settings screen, as my centre opens it. */
    private void settings() {
        // The settings screen is built directly, then idle runs its queued main-thread work so the
        // rows are ready to be tapped.
        host.current = Robolectric.buildActivity(UserSetActivity.class, new Intent(MyApplication.instance, UserSetActivity.class)).setup().get();
        Host.idle();
    }

    /**
     * Logs out, tries old on the login screen and expects the refusal toast, then signs in with
     * password through host.login and checks the signed-in user's contact phone is account.
     */
    private void assertLoginWorksOnlyWith(String account, String password, String old) throws Exception {
        SignUpTest.logOut();
        host.launch(LelLoginActivity.class);
        SignUpTest.text(host, R.id.etLoginUser, account);
        SignUpTest.text(host, R.id.etLoginPwd, old);
        ((android.widget.CheckBox) host.current.findViewById(R.id.cbAgree)).setChecked(true);
        // The agreement box is ticked just before so the submit is judged on the credentials
        // alone.
        assertTrue(host.tap("tvLoginSumbit"));
        Host.settle();
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        host.login(account, password);
        assertEquals(account, MyApplication.instance.getPUserInfo().getContactPhone());
    }
}
