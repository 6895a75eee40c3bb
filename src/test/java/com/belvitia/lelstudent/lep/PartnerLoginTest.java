/*
 * Tests partner-account login from the LEP login screen against the stub server. Each test opens
 * LoginByPsActivity through the login screen's partner icon, fills in the account and password
 * with type, and submits. A linked account ends with a token, the student's record and a cached
 * corporation. An unlinked one starts UserInputActivity with a BindPhInfo describing the binding
 * to do, which bindAfterLogin returns.
 */
package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.lep.LepMainActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.login.LoginByPsActivity;
import com.belvitia.lelstudent.activity.login.UserInputActivity;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.login.BindPhInfo;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** SH-21: partner ("PS") accounts of stubs/server/data/partners.json log in from the LEP login screen. */
@RunWith(Host.Runner.class)
public class PartnerLoginTest {
    private final Host host = new Host();
    /**
     * The application instance holds the token and user that the assertions read.
     */
    private final MyApplication app = MyApplication.instance;

    @Test
    public void aLinkedPartnerAccountLogsInAsItsStudent() throws Exception {
        openPartnerLogin();
        type("ps-lily", "pearson1");
        assertTrue(host.tap("tvPSonLoginSubmit"));
        // Login answers asynchronously, so the test waits until a token is stored.
        assertTrue(Host.await(() -> !app.getPUserToken().isEmpty()));

        assertEquals("student-0001", app.getPUserInfo().getStudentGuid());
        // The corporation is read back from the shared-preferences cache under the
        // corporationInformation key.
        CorporationInfo corporation = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation",
                SharedPrefStuUtils.getInstance(app).getPref());
        assertEquals("corp-ps-0001", corporation.getCorporationGuid());
        assertEquals(LepMainActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        // After starting the main screen, the partner login screen finishes.
        assertTrue(host.current.isFinishing());
    }

    @Test
    public void shortOrWrongPasswordsAreRefusedAndUnlinkedAccountsGoOnToBinding() throws Exception {
        openPartnerLogin();
        View submit = host.current.findViewById(R.id.tvPSonLoginSubmit);
        type("ps-lily", "12345");
        // A 5-character password keeps submit disabled, while the 9-character one below enables
        // it.
        assertFalse(submit.isEnabled());
        type("ps-lily", "wrong-pwd");
        assertTrue(submit.isEnabled());
        assertTrue(host.tap("tvPSonLoginSubmit"));
        assertTrue(Host.await(() -> "wrong partner account or password".equals(ShadowToast.getTextOfLatestToast())));
        // A refused login stores no token.
        assertTrue(app.getPUserToken().isEmpty());

        // ps-tom's record leads to binding by email, and ps-amy's below to binding by phone. Both
        // carry the account as a ps: union id.
        BindPhInfo email = bindAfterLogin("ps-tom", "pearson2");
        assertEquals(9, email.getIntoType());
        assertEquals("email", email.getBindType());
        assertEquals("tom@partner.example", email.getIntputPhone());
        assertEquals("ps-tom", email.getEmailUser());
        assertEquals("ps:ps-tom", email.getUnionId());
        assertEquals(3, email.getLoginTyple());

        BindPhInfo phone = bindAfterLogin("ps-amy", "pearson3");
        assertEquals(10, phone.getIntoType());
        assertEquals("phone", phone.getBindType());
        assertEquals("ps:ps-amy", phone.getUnionId());
        // Going on to binding leaves the app without a token.
        assertTrue(app.getPUserToken().isEmpty());
    }

    /** The LEP login screen's partner icon opens the partner login. */
    private void openPartnerLogin() throws Exception {
        host.launch(LelLoginActivity.class);
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.loginPeson).getVisibility());
        assertTrue(host.tap("loginPeson"));
        assertEquals(LoginByPsActivity.class, host.follow().getClass());
    }

    private void type(String user, String pwd) {
        ((EditText) host.current.findViewById(R.id.etPSLoginUser)).setText(user);
        ((EditText) host.current.findViewById(R.id.etPSLoginPwd)).setText(pwd);
    }

    private BindPhInfo bindAfterLogin(String user, String pwd) throws Exception {
        type(user, pwd);
        assertTrue(host.tap("tvPSonLoginSubmit"));
        // A one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(Host.await(() -> (next[0] = host.nextStarted()) != null));
        assertEquals(UserInputActivity.class.getName(), next[0].getComponent().getClassName());
        // Unlike a linked login, the partner screen stays open under the binding screen.
        assertFalse(host.current.isFinishing());
        return next[0].getParcelableExtra("BindPhData");
    }
}
