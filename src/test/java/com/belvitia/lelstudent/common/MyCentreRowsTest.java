/*
 * Opens my centre on the main screen and checks that each row it shows starts the activity listed
 * for that row. Rows are looked up by resource name from an ordered table, so a row absent from
 * the layout or not shown is skipped, but at least ten must be tapped. A row may first raise a
 * VerificationDialog whose question holds two numbers; the test types their sum and submits. Last,
 * clearing the cache must show the loading view and hide it again within a second of looper time.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.view.dialog.VerificationDialog;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** SH-42: my centre on the main screen of each flavour; each row it shows opens its screen. */
@RunWith(Host.Runner.class)
public class MyCentreRowsTest {
    private final Host host = new Host();

    @Test
    public void eachShownRowOpensItsScreenAndTheAddressRowAsksForTheList() throws Exception {
        host.login("13800138000", "123456");
        // After login, follow moves on to the main screen and the guide over it is dismissed so
        // the my-centre tab can be tapped.
        host.follow();
        Steps.dismissGuide(host.current);
        assertTrue(host.tap("btn_my"));
        Host.settle();
        // A LinkedHashMap keeps the rows in the order listed, so they are tapped in that order;
        // both order rows expect MyOrderListActivity.
        Map<String, String> rows = new LinkedHashMap<>();
        rows.put("rlMyErrorList", "WrongListActivity");
        rows.put("rlCopyrightNotice", "PdfLoadActivity");
        rows.put("rlMsg", "MsgPageActivity");
        rows.put("tvRegistAgreement", "AgreementActivity");
        rows.put("tvPrivacyPolicy", "PrivacPolicyActivity");
        rows.put("ivMySet", "UserSetActivity");
        rows.put("rlCoupon", "CouponActivity");
        rows.put("rlPutOnFile", "PutonFileActivity");
        rows.put("use_help", "UserHelpActivity");
        rows.put("edit_info", "UpadateUserInfoActivity");
        rows.put("ivShowImg", "ModifierHeadActivity");
        rows.put("llAllOrder", "MyOrderListActivity");
        rows.put("llNeedPay", "MyOrderListActivity");
        rows.put("rlAboutFinger", "AboutFingerActivity");
        rows.put("rlMyLockedBook", "MyUnlockedActivity");
        rows.put("rlMyExamList", "ExamRecordActivity");
        rows.put("rlChangeLanguage", "LanguageActivity");
        rows.put("harvestAddress", "MyHarvestAddressActivity");
        // The feedback row is expected only when publishIsLEP is false.
        if (!PublishUtilKt.publishIsLEP()) rows.put("rlFeedBack", "FeedBackRabbitActivity");
        int shown = 0;
        for (Map.Entry<String, String> row : rows.entrySet()) {
            // Ids are resolved by name at run time, so the table can list rows that only some
            // flavours have.
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(row.getKey(), "id", RuntimeEnvironment.getApplication().getPackageName());
            View v = host.current.findViewById(id);
            if (v == null || !v.isShown()) continue;
            // shown counts only rows actually tapped, which the final check needs to be at least
            // ten.
            shown++;
            // Drains every intent started so far, so the one read after the tap belongs to this
            // row.
            while (host.nextStarted() != null) { }
            assertTrue(Host.tap(v));
            Dialog gate = ShadowDialog.getLatestDialog();
            if (gate instanceof VerificationDialog && gate.isShowing()) {
                // Splitting on runs of non-digits leaves the two operands first; for a question
                // like "3 + 4 = ?" it gives 3 and 4, and 7 is typed.
                String[] sum = ((TextView) gate.findViewById(R.id.tvVerificationQuestion)).getText().toString().split("[^0-9]+");
                ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
                assertTrue(Host.tap(gate.findViewById(R.id.tvVerificationSubmit)));
            }
            Host.settle();
            Intent next = host.nextStarted();
            // The row id is the assertion message; the started activity's short class name is cut
            // to what follows the last dot, and a row that started nothing compares as null.
            assertEquals(row.getKey(), row.getValue(), next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        assertTrue(shown >= 10);

        assertTrue(host.tap("clear_cache"));
        // Clearing the cache first asks for confirmation, answered with submit.
        assertTrue(host.tap("tvSubmitResultDalog"));
        View loading = host.current.findViewById(R.id.llRllottie_loading);
        assertTrue(loading.isShown());
        // One second of main-looper time lets the clearing run to its end and hide the loading
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading.isShown());
    }
}
