/*
 * Tests the LEP library for a CN student. The library helper logs in, follows into
 * LepMainActivity, dismisses the guide and opens the library tab. One test checks that the five
 * tab labels each fit on their first line at a shared height. The other binds the ClickAndLearn
 * pen through the parental gate and a scan, then unbinds it through the phone-code screen. penPage
 * finds the pen fragment, and passVerification answers the gate's sum.
 */
package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.activity.lep.LepMainActivity;
import com.belvitia.lelstudent.activity.login.UserInputActivity;
import com.belvitia.lelstudent.entity.login.BindPhInfo;
import com.belvitia.lelstudent.event.UnbindClickAndLearnEvent;
import com.belvitia.lelstudent.fragment.mainfragment.LibraryClickAndLearnFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** SH-39 (LEP, CN): the library's tabs read whole; its ClickAndLearn page binds the dictionary pen by its code, shows it and unbinds it. */
@RunWith(Host.Runner.class)
public class ClickAndLearnTest {
    private final Host host = new Host();

    /** The student (China) logs in and touches the home's library tab. */
    private LepMainActivity library() throws Exception {
        // The area is set before login because the login leads straight into the main screen that
        // follow() returns.
        MyApplication.instance.setPAreaTip("CN");
        host.login("13800138000", "123456");
        // The cast fails if login leads to any screen other than LepMainActivity.
        LepMainActivity main = (LepMainActivity) host.follow();
        Steps.dismissGuide(main);
        assertTrue(host.tap("btn_library"));
        Host.settle();
        return main;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the start command draws it
    public void libraryTabsReadWholeOnOneLine() throws Exception {
        LepMainActivity main = library();
        // The first tab's top is the reference height for all five tabs.
        int top = main.findViewById(R.id.tvFinLibGeneral).getTop();
        for (int id : new int[]{R.id.tvFinLibGeneral, R.id.tvFinLibPic, R.id.tvFinLibClickAndLearn, R.id.tvFinLibNatural, R.id.tvFinLibMy}) {
            TextView tab = main.findViewById(id);
            assertEquals(tab.getText().toString(), tab.length(), tab.getLayout().getLineEnd(0));
            assertEquals(tab.getText().toString(), top, tab.getTop()); // the tabs stand at one height
        }
    }

    @Test
    public void penIsBoundByItsCodeShownAndUnbound() throws Exception {
        LepMainActivity main = library();
        assertTrue(host.tap("tvFinLibClickAndLearn"));
        Host.settle();
        Steps.slide(main);
        // requireView throws if the pen page's view has not been created yet.
        View page = penPage(main).requireView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_unBind).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_bind).getVisibility());

        // The bind button opens the parental gate first, and it must be passed before scanning.
        assertTrue(Host.tap(page.findViewById(R.id.btn_toBind)));
        passVerification();
        // Storage and camera are granted before the scan screen is followed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        System.setProperty("qrcode.text", "PEN0001CAL");
        SweepAddActivity sweep = (SweepAddActivity) host.follow();
        Host.settle();
        // Confirming the result dialog finishes the scan screen and returns to the pen page, which
        // now shows the bound layout.
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        assertTrue(sweep.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_bind).getVisibility());
        assertEquals("ClickAndLearn Pen", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        // After binding, the first book on the page reports that the pen is unlocked.
        assertTrue(penPage(main).getBookList().get(0).getPenUnlocked());

        // Unbinding goes through the same gate and then the phone-code input screen.
        assertTrue(Host.tap(page.findViewById(R.id.btn_unBind)));
        passVerification();
        assertTrue(host.tap("tvSubmitResultDalog"));
        Intent input = host.nextStarted();
        assertEquals(UserInputActivity.class.getName(), input.getComponent().getClassName());
        // The input screen is opened with into type 12 in its BindPhInfo extra.
        assertEquals(12, ((BindPhInfo) input.getParcelableExtra("BindPhData")).getIntoType());
        // The phone-code screen posts this once the code is right (handed to this page only: pages of earlier
        // tests' screens stay subscribed to the shared EventBus).
        penPage(main).onUnbindClickAndLearnEvent(new UnbindClickAndLearnEvent());
        Host.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_unBind).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_bind).getVisibility());
    }

    /**
     * Returns the first LibraryClickAndLearnFragment among the library's child fragments, or fails
     * the test if there is none.
     */
    private static LibraryClickAndLearnFragment penPage(LepMainActivity main) {
        for (Fragment f : main.getLibraryFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof LibraryClickAndLearnFragment) return (LibraryClickAndLearnFragment) f;
        }
        throw new AssertionError("no ClickAndLearn page");
    }

    /** Answers the sum of the parental gate. */
    private static void passVerification() {
        Dialog gate = ShadowDialog.getLatestDialog();
        // Splitting on runs of non-digits leaves the two operands. For example, "3 + 4 = ?" gives
        // ["3", "4"], and the answer entered is 7.
        String[] sum = ((TextView) gate.findViewById(R.id.tvVerificationQuestion)).getText().toString().split("[^0-9]+");
        ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
        assertTrue(Host.tap(gate.findViewById(R.id.tvVerificationSubmit)));
        // Lets the submit complete before the caller continues.
        Host.idle();
    }
}
