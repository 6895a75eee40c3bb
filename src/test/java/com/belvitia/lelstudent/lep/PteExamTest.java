/*
 * Covers the PTE Young Learners area of LEP against the stub server. It tests the home tab's level
 * picker and links, and the exam order list with paging, refresh, cancel and its per-order
 * actions. It also tests the two-step sign-up form with its dependent drop-downs, and practice
 * tests with their results. Screens are either followed from taps or built with
 * Robolectric.buildActivity from a captured or hand-made intent, and each start is checked through
 * started. Requests the app sent are read back per endpoint from the server's kept log, counted
 * before and after an action.
 */
package com.belvitia.lelstudent.lep;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.PdfLoadActivity;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.activity.lep.*;
import com.belvitia.lelstudent.entity.lep.ExamList;
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo;
import com.belvitia.lelstudent.entity.lep.PraTest;
import com.belvitia.lelstudent.fragment.opwlesson.OpwRecordActivity;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * LEP, area CN: LP-9 the PTE Young Learners tab of the home, LP-10 exam sign-up, LP-11 exam orders, LP-12 admission
 * voucher, LP-13/16 the screens nothing opens, LP-14/15 practice tests and their result. Student 13900139000 of
 * stubs/server/data/accounts.json; exams, orders and practice tests of stubs/server/data/api/pte/.
 */
@RunWith(Host.Runner.class)
public class PteExamTest {
    private static final String STUDENT = "13900139000", PASSWORD = "654321";
    private final Host host = new Host();

    @Test
    public void pteTabPicksALevelAndOpensItsLinks() throws Exception {
        Dialog picker = levelPicker();
        RecyclerView levels = picker.findViewById(R.id.rvComListDiaList);
        // The stub offers three levels, and position 2 is Quickmarch.
        assertEquals(3, levels.getAdapter().getItemCount());
        assertTrue(Host.tap(levels.findViewHolderForAdapterPosition(2).itemView));
        assertTrue(host.tap("tvComListDiaConfirm"));
        assertFalse(picker.isShowing());
        assertEquals("Quickmarch", text(host.current, R.id.tvPetYlLevel));
        // The level intro link carries the system language and the chosen level as query
        // parameters.
        String lang = AppUtils.getSysTemLalanguage(host.current);
        assertEquals(lelConsts.LEVEL_INTRAD + "?language=" + lang + "&level=Quickmarch", web("llPetYlExamIntro"));
        assertEquals(lelConsts.EXAM_INTRAD, web("rlPetYlBanner"));
        assertEquals(lelConsts.REGIST_INTO, web("tvPetYlInto"));
        assertTrue(host.tap("llPetYlWordPra"));
        Intent words = host.nextStarted();
        assertEquals(LepMainVocabActivity.class.getName(), words.getComponent().getClassName());
        assertEquals(65, ((LepMainLearnClubPlusPojo) words.getParcelableExtra("pojo")).getTagId());
        // Speech training only toasts game_center_wait and starts nothing.
        assertTrue(host.tap("llPetYlSpeTra"));
        assertEquals(string(R.string.game_center_wait), ShadowToast.getTextOfLatestToast());
        assertNull(host.nextStarted());
        assertTrue(host.tap("tvPetYlExam"));
        assertEquals(ExamRecordActivity.class, host.follow().getClass());
    }

    @Test
    public void pteTabPicksTheFirstLevel() throws Exception {
        Dialog picker = levelPicker();
        RecyclerView levels = picker.findViewById(R.id.rvComListDiaList);
        // The first level, highlighted when the list opens, is tapped and confirmed.
        assertTrue(Host.tap(levels.findViewHolderForAdapterPosition(0).itemView));
        assertTrue(host.tap("tvComListDiaConfirm"));
        assertFalse(picker.isShowing());
        assertEquals("Firstwords", text(host.current, R.id.tvPetYlLevel));
    }

    /** The PTE tab of the home screen, logged in, with its level picker open and laid out. */
    private Dialog levelPicker() throws Exception {
        host.login(STUDENT, PASSWORD);
        assertEquals(LepMainActivity.class, host.follow().getClass());
        Steps.dismissGuide(host.current);
        // Clears the starts of the login so later checks see only what taps start.
        drain();
        assertTrue(host.tap("btn_pte_yl"));
        Host.settle();
        Steps.slide(host.current);
        assertTrue(host.tap("tvPetYlLevel"));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The dialog has its own window, separate from the activity's, and its list binds no rows
        // until that window is laid out.
        layOut(picker.getWindow().getDecorView());
        return picker;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the actions' words measured as drawn
    public void ordersLoadByPagesAndRefresh() throws Exception {
        // Counts the MY_ORDER_LIST requests already kept, so the indexes below point at the
        // requests this test causes.
        int asked = Host.server().kept("MY_ORDER_LIST").size();
        RecyclerView list = orders();
        assertEquals(View.GONE, host.current.findViewById(R.id.tvExamRecNoData).getVisibility());
        // an unpaid order offers cancel and pay; a cancelled one buying again
        assertEquals(string(R.string.exam_record_unpaid), rowText(list, 0, R.id.tvExamRecItemStatus));
        assertEquals(View.VISIBLE, row(list, 0, R.id.tvExamRecItemPayment).getVisibility());
        assertEquals(View.GONE, row(list, 0, R.id.tvExamRecItemCheck).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2, R.id.tvExamRecItemAgain).getVisibility());
        // the row's actions read apart ("Cancel", "Pay")
        assertTrue(row(list, 0, R.id.tvExamRecItemCancel).getRight() < row(list, 0, R.id.tvExamRecItemPayment).getLeft());
        // the end of the list asks for the next page; a short page ends it
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOutList(list);
        Host.settle();
        // 12 rows: 10 from page 1 and 2 from page 2.
        assertEquals(12, examRows(list).size());
        List<String> sent = Host.server().kept("MY_ORDER_LIST");
        // Exactly two new requests are sent: page 1 when the screen opened and page 2 at the end
        // of the list. No third request follows the short page.
        assertEquals(asked + 2, sent.size());
        assertTrue(sent.get(asked).contains("\"pageNum\":1") && sent.get(asked).contains("\"pageCount\":10"));
        assertTrue(sent.get(asked + 1).contains("\"pageNum\":2"));
        SwipeRefreshLayout refresh = host.current.findViewById(R.id.srfExamRecList);
        // SwipeRefreshLayout keeps its listener in the private mListener field. Reflection reaches
        // it so that onRefresh runs as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is turned on by hand so the test can see the screen turn it off when the
        // reload ends.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Host.settle();
        // The refresh asks for page 1 again, and after the reload order 9001 heads the list.
        assertTrue(Host.server().kept("MY_ORDER_LIST").get(asked + 2).contains("\"pageNum\":1"));
        assertEquals(Long.valueOf(9001L), examRows(list).get(0).getInfoId());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void cancelOnlyAfterConfirm() throws Exception {
        int changes = Host.server().kept("CHANGE_ORDER_STUAS").size();
        RecyclerView list = orders();
        // The row is found by order id so the test does not depend on the list's order.
        int at = position(list, 9002L);
        assertTrue(Host.tap(row(list, at, R.id.tvExamRecItemCancel)));
        assertEquals(string(R.string.isCancleOrder), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvDialogContent));
        // Declining the dialog sends no status change and leaves the order at status 1.
        assertTrue(host.tap("tvCancelDalog"));
        Host.settle();
        assertEquals(changes, Host.server().kept("CHANGE_ORDER_STUAS").size());
        assertEquals(1, examRows(list).get(at).getStatus());
        assertTrue(Host.tap(row(list, at, R.id.tvExamRecItemCancel)));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        List<String> kept = Host.server().kept("CHANGE_ORDER_STUAS");
        assertEquals(changes + 1, kept.size());
        // The confirmed cancel posts status 5 for order 9002, and the row switches to cancelled.
        assertTrue(kept.get(changes).contains("\"infoId\":9002") && kept.get(changes).contains("\"status\":5"));
        assertEquals(string(R.string.exam_record_cancelled), rowText(list, at, R.id.tvExamRecItemStatus));
        assertEquals(View.GONE, row(list, at, R.id.tvExamRecItemCancel).getVisibility());
        assertEquals(View.VISIBLE, row(list, at, R.id.tvExamRecItemAgain).getVisibility());
        // a new read of the orders says cancelled too
        list = orders();
        assertEquals(5, examRows(list).get(position(list, 9002L)).getStatus());
    }

    @Test
    public void orderActionsOpenTheirScreens() throws Exception {
        RecyclerView list = orders();
        int paid = position(list, 9004L);
        // Paying first shows a verification dialog with a sum to answer, and nothing starts before
        // it is answered.
        assertTrue(Host.tap(row(list, position(list, 9001L), R.id.tvExamRecItemPayment)));
        assertNull(host.nextStarted());
        Dialog gate = ShadowDialog.getLatestDialog();
        // Splitting on runs of non-digits gives the two operands; for example, "3 + 4 = ?" gives
        // [3, 4]. The question must begin with its first number, or the first part is empty and
        // parseInt throws.
        String[] sum = ((TextView) gate.findViewById(R.id.tvVerificationQuestion)).getText().toString().split("[^0-9]+");
        ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
        assertTrue(Host.tap(gate.findViewById(R.id.tvVerificationSubmit)));
        Intent pay = started(PetSignSuccessActivity.class);
        assertEquals(Long.valueOf(9001L), ((ExamList) pay.getParcelableExtra("petInfoToSuccess")).getInfoId());
        assertTrue(Host.tap(row(list, paid, R.id.tvExamRecItemCheck)));
        assertEquals(Long.valueOf(9004L), ((ExamList) started(PetSignSuccessActivity.class).getParcelableExtra("petInfoToSuccess")).getInfoId());
        assertTrue(Host.tap(row(list, paid, R.id.tvExamRecItemCert)));
        // The certificate link carries the order's score, level and name as query parameters.
        assertEquals(lelConsts.CERTIFICATE + "?testScore=86&examinationLevelEn=Firstwords&name=LiMing",
                started(WebActivity.class).getStringExtra("url"));
        assertTrue(Host.tap(row(list, paid, R.id.tvExamRecItemCheckRes)));
        assertEquals(Host.server().url() + "files/pte/result.pdf", started(PdfLoadActivity.class).getStringExtra("PDFLoadUrlData"));
        // LP-12: the admission voucher of the paid order
        assertTrue(Host.tap(row(list, paid, R.id.tvExamRecItemCer)));
        Activity voucher = host.follow();
        assertEquals(PetVoucherActivity.class, voucher.getClass());
        // The six voucher fields, in order, paired with the values the paid order holds in the
        // stub.
        int[] fields = {R.id.tvPetVoucherMain1, R.id.tvPetVoucherMain2, R.id.tvPetVoucherMain3, R.id.tvPetVoucherMain4, R.id.tvPetVoucherMain5, R.id.tvPetVoucherMain6};
        String[] shown = {"Beijing Centre East", "BJ-E01", "LiMing", "2027-03-20 09:00:00", "PTE20270001", "Firstwords"};
        for (int i = 0; i < fields.length; i++) assertEquals(shown[i], text(voucher, fields[i]));
        assertTrue(Host.tap(voucher.findViewById(R.id.ivPetVoucherBack)));
        assertTrue(voucher.isFinishing());
    }

    @Test
    public void signUpAgainFromACancelledOrder() throws Exception {
        RecyclerView list = orders();
        assertTrue(Host.tap(row(list, position(list, 9003L), R.id.tvExamRecItemAgain)));
        Activity form = host.follow();
        assertEquals(PetSignupActivity.class, form.getClass());
        Host.settle();
        pick(form, R.id.tvPetSignUpCity, "Beijing");
        pick(form, R.id.tvPetSignUpExamCenter, "Beijing Centre East");
        school(form, 1, "Dongcheng School");
        // Confirming the school fetched its dates with the school's examinationRoomId.
        assertTrue(lastKept("GETCITY_GRADE_DATE").contains("\"examinationRoomId\":1112"));
        pick(form, R.id.tvPetSignUpExamLevel, "Springboard");
        // A date row reads as the date, two spaces, the shengyu string and a count.
        pick(form, R.id.tvPetSignUpExamDate, "2027-03-21 14:00:00  " + string(R.string.shengyu) + "5");
        assertTrue(host.tap("tvPetSignUpContinue"));
        Intent second = started(PetSignupSecondActivity.class);
        ExamList exam = second.getParcelableExtra("PetSigSecondData");
        // An order reopened from a cancelled row is flagged as a reset exam, while one from a
        // fresh form is not.
        assertTrue(exam.getResetExam());
        // City, centre and school ids are joined with slashes for one comparison.
        assertEquals("11/111/1112", exam.getExaminationCityId() + "/" + exam.getExaminationCenterId() + "/" + exam.getExaminationSchoolId());
        assertEquals(Long.valueOf(302L), exam.getExaminationLevelId());
        assertEquals("5003 2027-03-21 14:00:00", exam.getExaminationDateId() + " " + exam.getExaminationDate());
        assertEquals("Li", exam.getSurname());
        // the second step: a photo from the picker, the parent check, then the new unpaid order to pay
        host.current = Robolectric.buildActivity(PetSignupSecondActivity.class, second).setup().get();
        assertTrue(host.tap("ivPetSecPhoto"));
        Host.idle();
        // The photo pick was started for a result, and its intent is answered below.
        Intent pick = shadowOf(host.current).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://photos/1.png");
        // Registers a three-byte stream for the URI so the screen can read the picked photo
        // through its content resolver.
        shadowOf(host.current.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(host.current).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Host.settle();
        assertTrue(host.tap("tvPetSecSubmit"));
        Dialog gate = ShadowDialog.getLatestDialog();
        String[] sum = text(gate.getWindow().getDecorView(), R.id.tvVerificationQuestion).split("[^0-9]+");
        ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
        assertTrue(Host.tap(gate.findViewById(R.id.tvVerificationSubmit)));
        Host.settle();
        ExamList order = started(PetSignSuccessActivity.class).getParcelableExtra("petInfoToSuccess");
        assertEquals(0, order.getStatus());
        // The new order is unpaid, gets an id of 9500 or more, and its photo points at an upload
        // under the server's files/.
        assertTrue(order.getInfoId() >= 9500 && order.getPhoto().startsWith(Host.server().url() + "files/"));
        // The sign-up request sends the date id as a string.
        assertTrue(lastKept("PET_SIGNUP").contains("\"examinationDateId\":\"5003\""));
    }

    @Test
    public void signUpChecksFiveChoicesBuildsTheLevelUrlAndRestartsTheChainOnANewCity() throws Exception {
        // AppJs.intoSignUp (the H5 page) opens the form with no extras
        Activity form = host.launch(PetSignupActivity.class);
        Host.settle();
        // Each continueSays checks the toast for the first choice still missing, in the order
        // city, centre, school, level, date.
        continueSays(form, R.string.qingxuanzhecanjiakaoshichengshi);
        pick(form, R.id.tvPetSignUpCity, "Beijing");
        continueSays(form, R.string.qingxuanzhekaoshizhongxin);
        pick(form, R.id.tvPetSignUpExamCenter, "Beijing Centre East");
        continueSays(form, R.string.qingxuanzhekaoshixuexiao);
        school(form, 0, "Chaoyang School");
        continueSays(form, R.string.qingxuanzhekaoshijibie);
        pick(form, R.id.tvPetSignUpExamLevel, "Firstwords");
        continueSays(form, R.string.qingxuanzhekaoshiriqi);
        assertTrue(Host.tap(form.findViewById(R.id.tvPetSignUpLevelClick)));
        // With a level chosen, the intro link also carries levelid=301 before level.
        assertEquals(lelConsts.LEVEL_INTRAD + "?language=" + AppUtils.getSysTemLalanguage(form) + "&levelid=301&level=Firstwords",
                started(WebActivity.class).getStringExtra("url"));
        pick(form, R.id.tvPetSignUpExamDate, "2027-03-20 09:00:00  " + string(R.string.shengyu) + "12");
        // another city: the centre, school and date of Beijing are gone
        pick(form, R.id.tvPetSignUpCity, "Shanghai");
        // Concatenating the two texts checks that both are empty in one assertion.
        assertEquals("", text(form, R.id.tvPetSignUpExamCenter) + text(form, R.id.tvPetSignUpExamDate));
        // The school field is visible again, so the chosen school's card is gone.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvPetSignUpExamSchool).getVisibility());
        continueSays(form, R.string.qingxuanzhekaoshizhongxin);
        assertTrue(Host.tap(form.findViewById(R.id.tvPetSignUpExamDate)));
        // With no centre chosen, tapping the date only toasts msg_data_no.
        assertEquals(string(R.string.msg_data_no), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.tap(form.findViewById(R.id.tvPetSignUpExamCenter)));
        // The centre drop-down for Shanghai holds one centre.
        ListView centres = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(1, centres.getAdapter().getCount());
        pick(form, R.id.tvPetSignUpExamCenter, "Shanghai Centre");
        continueSays(form, R.string.qingxuanzhekaoshixuexiao);
        school(form, 0, "Pudong School");
        pick(form, R.id.tvPetSignUpExamDate, "2027-05-08 09:00:00  " + string(R.string.shengyu) + "16");
        assertTrue(host.tap("tvPetSignUpContinue"));
        ExamList exam = started(PetSignupSecondActivity.class).getParcelableExtra("PetSigSecondData");
        assertEquals("12/121/1211/5005", exam.getExaminationCityId() + "/" + exam.getExaminationCenterId() + "/" + exam.getExaminationSchoolId() + "/" + exam.getExaminationDateId());
        // A form opened without extras is not a reset exam.
        assertFalse(exam.getResetExam());
    }

    @Test
    public void anotherSchoolDropsTheDateOfTheFirst() throws Exception {
        // a date belongs to its school: confirming another school asks for a date again
        Activity form = host.launch(PetSignupActivity.class);
        Host.settle();
        pick(form, R.id.tvPetSignUpCity, "Beijing");
        pick(form, R.id.tvPetSignUpExamCenter, "Beijing Centre East");
        school(form, 0, "Chaoyang School");
        pick(form, R.id.tvPetSignUpExamLevel, "Firstwords");
        pick(form, R.id.tvPetSignUpExamDate, "2027-03-20 09:00:00  " + string(R.string.shengyu) + "12");
        // the chosen school's card opens the school list again
        assertTrue(Host.tap(form.findViewById(R.id.rlPetSignUpSchBg)));
        // The school list lives in the form's own window, so the form is laid out for its rows to
        // bind.
        layOut(form.getWindow().getDecorView());
        assertTrue(Host.tap(((RecyclerView) form.findViewById(R.id.rvLepLibChoiceList)).findViewHolderForAdapterPosition(1).itemView));
        assertTrue(Host.tap(form.findViewById(R.id.tvLepLibChoiceBtn)));
        Host.settle();
        assertEquals("Dongcheng School", text(form, R.id.tvPetSignUpSchName));
        // The date of the first school is cleared, and continue asks for a date again.
        assertEquals("", text(form, R.id.tvPetSignUpExamDate));
        continueSays(form, R.string.qingxuanzhekaoshiriqi);
    }

    @Test
    public void practiceTestsOfALevelAndTheirResults() throws Exception {
        host.login(STUDENT, PASSWORD);
        // Clears the starts of the login so the started checks below see only the picker's starts.
        drain();
        // nothing in the tree opens the picker: started with the level id it reads (a GETLEVELID infoId)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PracticeTestActivity.class).putExtra("PracticeTestData", 301L);
        Activity picker = host.current = Robolectric.buildActivity(PracticeTestActivity.class, open).setup().get();
        Host.settle();
        // The screen asked GET_PRA_TEST for the level id it was started with.
        assertTrue(lastKept("GET_PRA_TEST").contains("\"infoId\":301"));
        layOut(picker.getWindow().getDecorView());
        RecyclerView tests = picker.findViewById(R.id.rvPraTestList);
        assertEquals(2, tests.getAdapter().getItemCount());
        assertTrue(host.tap("stvPraTestStart"));
        // Start without a chosen test only toasts qingxuanzhezubie and starts nothing.
        assertEquals(string(R.string.qingxuanzhezubie), ShadowToast.getTextOfLatestToast());
        assertNull(host.nextStarted());
        // Position 1 is the second test, Firstwords Test 2, whose parent id 7002 is checked below.
        assertTrue(Host.tap(tests.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvPraTestItemText)));
        assertTrue(host.tap("stvPraTestStart"));
        PraTest chosen = started(OpwRecordActivity.class).getParcelableExtra("PraTestOpwData");
        assertEquals("Firstwords Test 2", chosen.getName());
        assertEquals(Long.valueOf(7002L), chosen.getParentId());
        assertTrue(host.tap("stvPraTestRecord"));
        Host.settle();
        // Records show in a panel of the same screen rather than in a new activity.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rlPraTestRecordBg).getVisibility());
        layOut(picker.getWindow().getDecorView());
        RecyclerView records = picker.findViewById(R.id.rvPraTestRecordList);
        // Opens the first record, which belongs to Firstwords Test 1.
        assertTrue(Host.tap(records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvPraTestRecordItemCheck)));
        // LP-15
        Activity result = host.follow();
        assertEquals(PraTestResultActivity.class, result.getClass());
        assertEquals("18", text(result, R.id.tvPraTestResultFirst));
        assertEquals("21", text(result, R.id.tvPraTestResultSecond));
        assertEquals("Firstwords Test 1", text(result, R.id.tvPraTestResultTop));
        assertTrue(host.tap("tvPraTestResultAgain"));
        PraTest again = started(OpwRecordActivity.class).getParcelableExtra("PraTestOpwData");
        // Trying again starts the record screen for the test of that result, 7001, and closes the
        // result screen.
        assertEquals(Long.valueOf(7001L), again.getParentId());
        assertTrue(result.isFinishing());
    }

    @Test
    public void achievementAndSpecialTrainingShowTheirScreens() {
        // nothing in the tree starts them; they take no extras
        Activity achieve = host.launch(ExamAchieveActivity.class);
        assertNotNull(achieve.findViewById(R.id.ivExamAchieveBack));
        assertTrue(host.tap("ivExamAchieveBack"));
        assertTrue(achieve.isFinishing());
        Activity train = host.launch(SpecialTrainActivity.class);
        assertFalse(train.isFinishing());
    }

    /** Logs in and opens the exam orders as my centre's row does (no extras). */
    private RecyclerView orders() throws Exception {
        // Logs in only when no token is cached, so a second call within one test reuses the
        // session.
        if (MyApplication.instance.getPUserToken().isEmpty()) host.login(STUDENT, PASSWORD);
        drain();
        // Built from a plain intent, matching a start with no extras.
        host.current = Robolectric.buildActivity(ExamRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExamRecordActivity.class)).setup().get();
        Host.settle();
        layOut(host.current.getWindow().getDecorView());
        return host.current.findViewById(R.id.rvExamRecList);
    }

    /**
     * The adapter is a BaseQuickAdapter, and getData returns the order models the list binds.
     */
    @SuppressWarnings("unchecked")
    private static List<ExamList> examRows(RecyclerView list) {
        return ((BaseQuickAdapter<ExamList, ?>) list.getAdapter()).getData();
    }

    /**
     * Linear search by infoId. An absent id throws an AssertionError naming it.
     */
    private static int position(RecyclerView list, long infoId) {
        List<ExamList> rows = examRows(list);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).getInfoId() == infoId) return i;
        throw new AssertionError("no order " + infoId);
    }

    /**
     * scrollToPosition only takes effect on the next layout, so the list is laid out again before
     * the holder is looked up.
     */
    private View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        layOutList(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " shown", holder);
        return holder.itemView.findViewById(id);
    }

    /**
     * Looks id up again inside the found view. findViewById returns the view itself when its own
     * id matches.
     */
    private String rowText(RecyclerView list, int position, int id) {
        return text(row(list, position, id), id);
    }

    /** Opens a drop-down of the form and picks the row with this text. */
    private static void pick(Activity form, int field, String label) {
        assertTrue(Host.tap(form.findViewById(field)));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView rows = (ListView) popup.getContentView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf, so an item's toString must equal the
            // label shown.
            if (label.equals(String.valueOf(rows.getAdapter().getItem(i)))) {
                // Clicks with a null view, passing i as both position and id. The popup is then
                // expected to close and the field to show the label.
                rows.performItemClick(null, i, i);
                Host.idle();
                assertFalse(popup.isShowing());
                assertEquals(label, text(form, field));
                return;
            }
        }
        throw new AssertionError("no " + label + " in the drop-down");
    }

    /** Opens the school list, marks a school, confirms it; the dates of that school are fetched. */
    private static void school(Activity form, int position, String name) throws Exception {
        assertTrue(Host.tap(form.findViewById(R.id.tvPetSignUpExamSchool)));
        layOut(form.getWindow().getDecorView());
        RecyclerView schools = form.findViewById(R.id.rvLepLibChoiceList);
        // Marks the school at that position, then confirms it with the choice button.
        assertTrue(Host.tap(schools.findViewHolderForAdapterPosition(position).itemView));
        assertTrue(Host.tap(form.findViewById(R.id.tvLepLibChoiceBtn)));
        Host.settle();
        assertEquals(name, text(form, R.id.tvPetSignUpSchName));
        assertEquals(View.VISIBLE, form.findViewById(R.id.rlPetSignUpSchBg).getVisibility());
    }

    /**
     * Taps continue and expects the toast for the missing choice and no started screen.
     */
    private void continueSays(Activity form, int message) {
        assertTrue(Host.tap(form.findViewById(R.id.tvPetSignUpContinue)));
        assertEquals(string(message), ShadowToast.getTextOfLatestToast());
        assertNull(host.nextStarted());
    }

    /**
     * Taps a link and returns the URL that its WebActivity start carries.
     */
    private String web(String idName) {
        assertTrue(host.tap(idName));
        return started(WebActivity.class).getStringExtra("url");
    }

    /**
     * Idles first so that pending work can start the screen. Fails naming the expected screen when
     * nothing was started.
     */
    private Intent started(Class<? extends Activity> screen) {
        Host.idle();
        Intent next = host.nextStarted();
        assertNotNull("nothing started, " + screen.getSimpleName() + " expected", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Returns the most recent request body kept for the endpoint, and throws if none was kept.
     */
    private static String lastKept(String endpoint) throws Exception {
        List<String> kept = Host.server().kept(endpoint);
        return kept.get(kept.size() - 1);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The same fixed 1080x1920 frame is used for activity windows and dialog windows alike.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Host.idle();
    }

    /** The next frame of the screen lays the list out around its scroll position. */
    private static void layOutList(RecyclerView list) {
        // requestLayout marks the list, and idling lets that layout pass run so the holders around
        // the scroll position bind.
        list.requestLayout();
        Host.idle();
    }

    /**
     * Pops started intents until none is left. The empty statement is the loop body.
     */
    private void drain() {
        while (host.nextStarted() != null) ;
    }
}
