/*
 * Walks the sign-up screens by hand: after each tap, open() waits for the intent the app started
 * and builds that activity from it. Robolectric does not launch started activities by itself. The
 * static helpers take the Host as a parameter: register() chains login screen, register screen,
 * the SMS agreement dialog, code entry and password. enterCode() reads the code the server
 * recorded for the account through SignUpEndpoints.lastCode. A non-empty user token in
 * MyApplication is the sign that registration or binding ended in a login. Tests check the account
 * data, the next screen, or the toast and missing screen when a step is refused.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.StageTestActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.login.LelRegisterActivity;
import com.belvitia.lelstudent.activity.login.PasswordActivity;
import com.belvitia.lelstudent.activity.login.UserInputActivity;
import com.belvitia.lelstudent.activity.login.VerificationCodeActivity;
import com.belvitia.lelstudent.entity.login.BindPhInfo;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.SignUpEndpoints;

/** SH-19 registration and SH-20 verification code from the login screen, against the stand-in. */
@RunWith(Host.Runner.class)
public class SignUpTest {
    /**
     * Each test gets its own Host, because JUnit creates a new instance per test method.
     */
    private final Host host = new Host();

    @Test
    public void aNewUserRegistersByPhoneAndLogsInWithThatPassword() throws Exception {
        Intent next = register(host, "13900000001", "abc123");

        // A new account goes to StageTestActivity with placementTest 1. Its guid must differ from
        // student-0001, so the new login did not reuse that profile.
        assertEquals(StageTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000001", MyApplication.instance.getPUserInfo().getContactPhone());
        assertEquals(1, MyApplication.instance.getPUserInfo().getPlacementTest());
        assertNotEquals("student-0001", MyApplication.instance.getPUserInfo().getStudentGuid());

        // The stored login is cleared first, so the next login must succeed with the password
        // chosen during registration.
        logOut();
        host.login("13900000001", "abc123");
        assertEquals("13900000001", MyApplication.instance.getPUserInfo().getContactPhone());
    }

    @Test
    public void aHongKongUserRegistersByEmail() throws Exception {
        // XIAODI has no region choice (CN only).
        assumeFalse(PublishUtilKt.publishIsXIAODI());
        // Opens the login screen directly; the region choice on the register screen picks HK
        // before the phone number is checked.
        host.launch(LelLoginActivity.class);
        assertTrue(host.tap("tvRegistration"));
        open(host, LelRegisterActivity.class);
        assertTrue(host.tap("llRegChoiceRegion"));
        assertTrue(host.tap("llLoginChReHK"));
        // HK / MO phone numbers have 8 digits.
        text(host, R.id.etRegPhone, "6123456");
        // Seven digits leave submit disabled and eight enable it, which shows the HK region
        // changed the length rule.
        assertFalse(host.current.findViewById(R.id.tvRegSubmit).isEnabled());
        text(host, R.id.etRegPhone, "61234567");
        assertTrue(host.current.findViewById(R.id.tvRegSubmit).isEnabled());
        // Switching to email keeps submit enabled once a valid address is typed, and the code is
        // then sent to that address.
        assertTrue(host.tap("tvRegChangeBtn"));
        text(host, R.id.etRegEmail, "kit@mail.example");
        assertTrue(host.current.findViewById(R.id.tvRegSubmit).isEnabled());
        confirmSms(host);
        open(host, VerificationCodeActivity.class);
        enterCode(host, "kit@mail.example");
        open(host, PasswordActivity.class);
        setPassword(host, "kit888");
        // Success is judged by the token, and the chosen region must be saved as AREA_TIP "HK".
        assertTrue(Host.await(() -> !MyApplication.instance.getPUserToken().isEmpty()));
        assertEquals("kit@mail.example", MyApplication.instance.getPUserInfo().getEmail());
        assertEquals("HK", SharedPrefStuUtils.getInstance(host.current).getString("AREA_TIP"));
    }

    @Test
    public void aWrongCodeOrATakenAccountIsRefused() throws Exception {
        host.launch(LelLoginActivity.class);
        assertTrue(host.tap("tvRegistration"));
        open(host, LelRegisterActivity.class);
        // The number of the account the other tests log in with must be refused: the toast must
        // contain the given fragment and no screen may start.
        text(host, R.id.etRegPhone, "13800138000");
        confirmSms(host);
        Host.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("已注册"));
        assertNull(host.nextStarted());

        text(host, R.id.etRegPhone, "13900000002");
        confirmSms(host);
        open(host, VerificationCodeActivity.class);
        // Waits until a code is recorded for this number, since the code screen may send it after
        // it opens.
        assertTrue(Host.await(() -> SignUpEndpoints.lastCode("13900000002") != null));
        Host.settle();
        String right = SignUpEndpoints.lastCode("13900000002");
        // The typed code always differs from the right one: 222222 when the right code is 111111,
        // otherwise 111111.
        text(host, R.id.mnpetVerifCode, right.equals("111111") ? "222222" : "111111");
        assertTrue(host.tap("tvVerifCodeSubmit"));
        // A wrong code only shows the error toast and starts nothing; the right code then moves on
        // to the password screen.
        assertEquals(host.current.getString(R.string.register_activity_smscode_error), ShadowToast.getTextOfLatestToast());
        assertNull(host.nextStarted());
        text(host, R.id.mnpetVerifCode, right);
        assertTrue(host.tap("tvVerifCodeSubmit"));
        assertNotNull(open(host, PasswordActivity.class));
    }

    /** After a partner login without a phone (LoginByPsActivity): the phone is bound with a code and the student is in. */
    @Test
    public void bindingAPhoneWithACodeLogsIn() throws Exception {
        // These fields describe a partner login without a phone that must bind one; the screen
        // reads them from the BindPhData extra.
        BindPhInfo info = new BindPhInfo();
        info.setUnionId("partner-77");
        info.setLoginTyple(3);
        info.setBindType("phone");
        info.setIntoType(10);
        info.setValidType("PsBindPhone");
        host.current = Robolectric.buildActivity(UserInputActivity.class,
                new Intent(MyApplication.instance, UserInputActivity.class).putExtra("BindPhData", info)).setup().get();
        // A seven-digit number is refused without starting the code screen; the full number then
        // goes on.
        text(host, R.id.etUserInput, "1390000");
        assertTrue(host.tap("tvUserInputSubmit"));
        assertNull(host.nextStarted());
        text(host, R.id.etUserInput, "13900000003");
        assertTrue(host.tap("tvUserInputSubmit"));
        open(host, VerificationCodeActivity.class);
        enterCode(host, "13900000003");
        // Binding ends in a login with the bound phone and then starts StageTestActivity.
        assertTrue(Host.await(() -> !MyApplication.instance.getPUserToken().isEmpty()));
        assertEquals("13900000003", MyApplication.instance.getPUserInfo().getContactPhone());
        assertEquals(StageTestActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    /**
     * Registers by phone from the login screen (CN): register screen, SMS notice, code, password; logged in after.
     * Returns the screen started next.
     */
    static Intent register(Host host, String phone, String password) throws Exception {
        host.launch(LelLoginActivity.class);
        assertTrue(host.tap("tvRegistration"));
        open(host, LelRegisterActivity.class);
        text(host, R.id.etRegPhone, phone);
        confirmSms(host);
        open(host, VerificationCodeActivity.class);
        enterCode(host, phone);
        open(host, PasswordActivity.class);
        setPassword(host, password);
        // Throws instead of asserting so a missing login reports "not registered" when Host.await
        // gives up.
        if (!Host.await(() -> !MyApplication.instance.getPUserToken().isEmpty())) throw new AssertionError("not registered");
        // May return null if nothing else was started after the login.
        return host.nextStarted();
    }

    /** The student logs out: the stored login is dropped, as my centre's log-out does. */
    static void logOut() {
        // commit() writes synchronously, so the following login reads the emptied token and
        // profile.
        MyApplication.instance.getSharedPreferences("StudentUser", Context.MODE_PRIVATE).edit()
                .putString("studentToken_v2", "").putString("studentInformation_v2", "").commit();
    }

    static void confirmSms(Host host) {
        // Submit opens the SMS dialog, and its agree box must be checked before that dialog's
        // submit is tapped.
        assertTrue(host.tap("tvRegSubmit"));
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cbSmsDialogAgree)).setChecked(true);
        assertTrue(host.tap("tvSmsDialogSubmit"));
    }

    /** Types the code the stand-in "sent" and submits it. */
    static void enterCode(Host host, String account) throws Exception {
        // Settling after the code appears lets the code screen finish its own work before the
        // field is filled.
        if (!Host.await(() -> SignUpEndpoints.lastCode(account) != null)) throw new AssertionError("no code sent");
        Host.settle();
        text(host, R.id.mnpetVerifCode, SignUpEndpoints.lastCode(account));
        assertTrue(host.tap("tvVerifCodeSubmit"));
    }

    static void setPassword(Host host, String password) {
        // Both fields get the same value, so the two entries match.
        text(host, R.id.etPassword, password);
        text(host, R.id.etPasswordAgain, password);
        assertTrue(host.tap("tvPasswordSubmit"));
    }

    static void text(Host host, int id, String text) {
        ((EditText) host.current.findViewById(id)).setText(text);
        Host.idle();
    }

    /** Waits for the app to start the screen of this class and creates it, as Android would. */
    static Activity open(Host host, Class<? extends Activity> screen) throws Exception {
        // A one-slot array lets the lambda store the intent, because lambdas can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        if (!Host.await(() -> (next[0] = host.nextStarted()) != null)) throw new AssertionError(screen.getSimpleName() + " not started");
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // The activity is built from the started intent, so its extras reach the new screen as
        // they would on a device.
        host.current = Robolectric.buildActivity(screen, next[0]).setup().get();
        Host.idle();
        return host.current;
    }
}
