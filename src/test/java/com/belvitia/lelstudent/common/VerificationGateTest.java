/*
 * Opens the login screen, puts the verification gate in front of a counting callback, and answers
 * it by summing the two numbers in its question. A wrong answer, one more than the sum, must leave
 * the callback unrun and the dialog open; the right sum must run it once and close the dialog.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.view.dialog.VerificationDialogKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The parents' gate (startVerification) in front of purchases, scanning and the like: only the right sum passes. */
@RunWith(Host.Runner.class)
public class VerificationGateTest {

    @Test
    public void onlyTheRightAnswerPasses() {
        Host host = new Host();
        host.launch(LelLoginActivity.class);
        // A one-element array, because the lambda can only change state through an effectively
        // final reference.
        int[] passed = new int[1];
        VerificationDialogKt.startVerification(host.current, () -> {
            passed[0]++;
        });
        Host.idle();
        Dialog gate = ShadowDialog.getLatestDialog();
        String[] sum = ((TextView) gate.findViewById(R.id.tvVerificationQuestion)).getText().toString().split("[^0-9]+");
        int right = Integer.parseInt(sum[0]) + Integer.parseInt(sum[1]);

        ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(right + 1));
        assertTrue(host.tap("tvVerificationSubmit"));
        assertEquals(0, passed[0]);
        assertTrue(gate.isShowing());

        // The question is read again before the second try, so the test holds whether or not a
        // wrong answer shows a new sum.
        sum = ((TextView) gate.findViewById(R.id.tvVerificationQuestion)).getText().toString().split("[^0-9]+");
        right = Integer.parseInt(sum[0]) + Integer.parseInt(sum[1]);
        ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(right));
        assertTrue(host.tap("tvVerificationSubmit"));
        assertEquals(1, passed[0]);
        assertFalse(gate.isShowing());
    }
}
