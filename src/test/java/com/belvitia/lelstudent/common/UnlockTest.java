/*
 * Drives the add-book, join-class and my-unlocked-books screens end to end under Robolectric,
 * checking the dialogs, toasts and started intents they produce and the requests the stub server
 * keeps. Codes reach a page through its JavaScript bridge: enter calls js, which invokes the
 * bridge method by reflection and idles the looper, and enter then settles. Every test logs in
 * through the shared Host, which holds the current activity and a queue of started intents. The
 * empty while loops drain that queue before the step whose intent is checked. Dialog checks always
 * read the latest dialog, so each check must come straight after the step that shows it.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.activity.book.BookInfoActivity;
import com.belvitia.lelstudent.activity.book.LelAddBookActivity;
import com.belvitia.lelstudent.activity.book.LelAddClassActivity;
import com.belvitia.lelstudent.activity.book.MyUnlockedActivity;
import com.belvitia.lelstudent.activity.mainland.MlMainActivity;
import com.belvitia.lelstudent.adapter.book.MyUnLockAdapter;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.DialogSNBookList;
import com.belvitia.lelstudent.view.dialog.VerificationDialog;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * BK-19 adding a book by SN code on the add-book page (its web page hands the code to the page's bridge), BK-20 the
 * ISBN card, BK-21 the join-class page and BK-22 my unlocked books with moving a code; the SN code outcomes, and the
 * home shelf showing the book an SN code or a move unlocked.
 * Codes and held codes: stubs/server/data/api/library/sncodes.json and unlocked.json.
 */
@RunWith(Host.Runner.class)
public class UnlockTest {
    /**
     * One Host per test instance; JUnit builds a fresh instance for each test method, so login and
     * current activity do not carry over between tests.
     */
    private final Host host = new Host();

    @Test
    public void snCodeOnTheAddBookPageActivatesTheChosenBookOnceThenIsRefused() throws Exception {
        Activity page = addBookPage();
        // The expected token is the Des3Util-encoded user token with its spaces removed; the check
        // below pins the URL only up to the '&' after it, so later query parameters are not
        // compared.
        String token = Des3Util.encode(MyApplication.instance.getPUserToken()).replace(" ", "");
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().startsWith(lelConsts.HTMLWEB_HELP + "?token=" + token + "&"));

        // A known SN code opens a list of books; the first row is picked, tvYes confirms, and a
        // second dialog names the chosen book before it is submitted.
        enter(page, "SN0005MEADOW");
        Dialog list = dialog();
        assertTrue(list instanceof DialogSNBookList);
        assertTrue(Host.tap(((RecyclerView) list.findViewById(R.id.rv_book_list)).getChildAt(0)));
        // Idling lets the tap's confirmation dialog appear before tvYes is looked up.
        Host.idle();
        assertTrue(host.tap("tvYes"));
        assertEquals("Sounds of A", ((TextView) dialog().findViewById(R.id.tvTextBookName)).getText().toString());
        assertTrue(host.tap("tvTextBookSubmit"));
        Host.settle();
        assertEquals(text(R.string.add_book_success), shownText());
        // The kept request carries bookId as a quoted string here, unlike the numeric toBookId in
        // the move test, so the expected text must keep the quotes.
        assertTrue(kept("STUDENT_BOOKID_GETBOOK").contains("\"bookId\":\"1003\""));
        // "close" only closes (cancel); "view book" opens the main screen, whose home shelf now has the book.
        assertEquals(text(R.string.guanbi), ((TextView) dialog().findViewById(R.id.tvCancelDalog)).getText().toString());
        assertEquals(text(R.string.chakanshuben), ((TextView) dialog().findViewById(R.id.tvSubmitResultDalog)).getText().toString());
        host.drain();
        assertTrue(host.tap("tvSubmitResultDalog"));
        Activity home = host.follow();
        // The main screen class depends on the build, so the expected class comes from the intent
        // PublishUtilKt builds rather than a fixed class.
        assertEquals(PublishUtilKt.getMainActivityIntent(page).getComponent().getClassName(), home.getClass().getName());
        Host.settle();
        assertOnHomeShelf(home, "Sounds of A");

        // The same code entered again is refused with the stub server's message, shown in the
        // result dialog rather than a toast.
        enter(page, "SN0005MEADOW");
        assertEquals("This code has already been used.", shownText());
    }

    @Test
    public void unknownTooLongAndEmptyCodesAreRefused() throws Exception {
        Activity page = addBookPage();
        // An unknown code is sent to the server, and its refusal appears as a toast.
        enter(page, "SN9999NOTHING");
        assertEquals("This SN code is not valid.", ShadowToast.getTextOfLatestToast());

        // Records the request count so that the last assertion proves the over-long and blank
        // codes were refused on the device without any request.
        long asked = Host.server().handled();
        enter(page, "SN00000000000000X");
        assertEquals(text(R.string.add_book_tip_input_currect_book_sn), ShadowToast.getTextOfLatestToast());
        // A code made only of spaces gets the "enter a code" prompt, not the "enter a correct
        // code" one, so it is treated as empty.
        enter(page, "   ");
        assertEquals(text(R.string.add_book_tip_input_book_sn), ShadowToast.getTextOfLatestToast());
        assertEquals(asked, Host.server().handled());
    }

    @Test
    public void isbnCodeShowsTheBookCardWhoseUnlockButtonClosesTheAddPages() throws Exception {
        Activity page = addBookPage();
        // A 13-digit ISBN leads to the book card activity instead of the SN book-list dialog.
        enter(page, "9787100000011");
        Activity card = host.follow();
        assertEquals(BookInfoActivity.class, card.getClass());
        assertEquals("The Red Hen", ((TextView) card.findViewById(R.id.tvBookInfoName)).getText().toString());
        assertEquals("978-7-100-00001-1", ((TextView) card.findViewById(R.id.tvBookInfoISBN)).getText().toString());
        assertEquals("Harbour Press", ((TextView) card.findViewById(R.id.tvBookInfoPress)).getText().toString());
        assertEquals("2nd edition", ((TextView) card.findViewById(R.id.tvBookInfoEdition)).getText().toString());
        assertTrue(host.tap("tvBookInfoUnlockBtn"));
        // Both the card and the add-book page under it must be finishing after the unlock tap.
        assertTrue(card.isFinishing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void joinClassPageBacksToTheClassListOrOpensTheScannerAfterTheCheck() throws Exception {
        host.login("13800138000", "123456");
        Activity page = Robolectric.buildActivity(LelAddClassActivity.class).setup().get();
        // The page is built outside the Host, so host.current is pointed at it for the later Host
        // steps.
        host.current = page;
        Host.idle();
        String token = Des3Util.encode(MyApplication.instance.getPUserToken()).replace(" ", "");
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().startsWith(lelConsts.HTMLWEB_JIOINCLASS + "?token=" + token + "&"));
        // The flag is cleared first, so the assertion after the bridge call proves that the call
        // set it.
        SharedPrefUtils.getInstance(page).putBoolean("isUpdateClassMsg", false);
        js(page, "JsCallAndroid", "joinClassSuccessBackClassList");
        assertTrue(SharedPrefUtils.getInstance(page).getBoolean("isUpdateClassMsg", false));
        assertTrue(page.isFinishing());

        page = Robolectric.buildActivity(LelAddClassActivity.class).setup().get();
        host.current = page;
        // Empties the started-intent queue so that the intent read after the gate is the
        // scanner's.
        while (host.nextStarted() != null) { }
        js(page, "JsCallAndroid", "clickScanJojnClass");
        // The scan action waits behind the verification gate; only after the sum is answered is
        // the scanner started and the page finished.
        pass();
        Intent next = host.nextStarted();
        assertEquals(SweepAddActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void myUnlockedBooksListTheCodesAndACodeMovesToAnotherOfItsBooks() throws Exception {
        host.login("13900139000", "654321");
        Activity home = host.follow();
        Steps.dismissGuide(home);
        assertTrue(host.tap("btn_my"));
        Host.settle();
        // Intents started by opening the "my" tab are discarded so follow picks up the one from
        // the locked-book row.
        while (host.nextStarted() != null) { }
        assertTrue(host.tap("rlMyLockedBook"));
        Activity mine = host.follow();
        assertEquals(MyUnlockedActivity.class, mine.getClass());
        Host.settle();
        RecyclerView rows = mine.findViewById(R.id.rvMyUnloacked);
        // The stub account holds exactly one code, SN0006SWAP, so the list has one row.
        assertEquals(1, ((MyUnLockAdapter) rows.getAdapter()).getData().size());
        assertEquals("Big Cat, Little Cat", rowText(rows, R.id.tvMyUnlockedItemName));
        assertEquals(text(R.string.unlock_row_code, "SN0006SWAP"), rowText(rows, R.id.tvMyUnlockedItemCode));

        View tip = mine.findViewById(R.id.rlunlockbooktip);
        // The move tip stays hidden until the row's change button is tapped, and confirming it
        // hides the tip again and opens the list of books the code can move to.
        assertFalse(tip.isShown());
        assertTrue(Host.tap(rows.getChildAt(0).findViewById(R.id.tvMyUnlockedItemChange)));
        assertTrue(tip.isShown());
        assertTrue(host.tap("tvunlockbooktipTrueBtn"));
        Host.settle();
        assertFalse(tip.isShown());
        RecyclerView books = dialog().findViewById(R.id.rv_book_list);
        assertEquals(2, books.getAdapter().getItemCount());
        // Row 1 is the second of the two books offered; row 0 would be picked in the add-book
        // test.
        assertTrue(Host.tap(books.getChildAt(1)));
        Host.idle();
        assertTrue(host.tap("tvYes"));
        assertEquals("Down by the Harbour", ((TextView) dialog().findViewById(R.id.tvTextBookName)).getText().toString());
        assertTrue(host.tap("tvTextBookSubmit"));
        Host.settle();
        // After the move, the stub keeps the update request and the same row now shows the new
        // book's name.
        assertTrue(kept("UNLOCKBOOK_UPDATLIST").contains("\"toBookId\":1004"));
        assertEquals("Down by the Harbour", rowText(rows, R.id.tvMyUnlockedItemName));

        // Tapping the row then asks for the book by its new id, 1004.
        assertTrue(Host.tap(rows.getChildAt(0)));
        Host.settle();
        assertTrue(kept("GETBOOKSBYBOOKID").contains("\"bookId\":1004"));
        // The home shelf, opened again, has the book the code moved to.
        home = host.launch(home.getClass());
        Host.settle();
        assertOnHomeShelf(home, "Down by the Harbour");
    }

    /** Logs in and opens the add-book page from the scanner's title link, as a student does. */
    private Activity addBookPage() throws Exception {
        host.login("13800138000", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        System.clearProperty("qrcode.text");
        host.current = Robolectric.buildActivity(SweepAddActivity.class).setup().get();
        Host.settle();
        while (host.nextStarted() != null) { }
        assertTrue(host.tap("tvAddTitleInfo"));
        Activity page = host.follow();
        assertEquals(LelAddBookActivity.class, page.getClass());
        return page;
    }

    /** The help page hands the code typed in it to the page's bridge. */
    private void enter(Activity page, String code) throws Exception {
        js(page, "jsCallAndroid", "jsCallAndroidImmediately", code);
        Host.settle();
    }

    /**
     * Calls a method on the JavaScript interface registered under the given bridge name, then
     * idles the looper; a missing bridge fails at assertNotNull.
     */
    private static void js(Activity page, String bridge, String method, String... args) throws Exception {
        Object o = shadowOf(webView(page)).getJavascriptInterface(bridge);
        assertNotNull(o);
        // getMethod needs the exact signature, so one String type is listed per argument; with no
        // arguments this finds the no-argument method.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = o.getClass().getMethod(method, types);
        // The bridge's class may not be public, and a reflective call would then fail with an
        // access error without setAccessible.
        m.setAccessible(true);
        // The cast spreads the strings as the method's separate arguments instead of passing the
        // array as one argument.
        m.invoke(o, (Object[]) args);
        Host.idle();
    }

    /** Answers the sum of the verification dialog. */
    private static void pass() {
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof VerificationDialog);
        // The question is split on runs of non-digits and the first two numbers are added, e.g. "3
        // + 4 = ?" gives ["3", "4"] and the answer 7; a question starting with a non-digit would
        // leave an empty first part.
        String[] sum = ((TextView) gate.findViewById(R.id.tvVerificationQuestion)).getText().toString().split("[^0-9]+");
        ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
        assertTrue(Host.tap(gate.findViewById(R.id.tvVerificationSubmit)));
        Host.idle();
    }

    /** The main screen's home shelf lists the book among its unlocked books (LEP's main screen has no shelf). */
    private static void assertOnHomeShelf(Activity main, String book) throws Exception {
        if (PublishUtilKt.publishIsLEP()) return;
        Object shelf = main instanceof MlMainActivity ? ((MlMainActivity) main).getMainFragment().getFragment1()
                : ((List<?>) Host.field(((MainActivity) main).getMainFragment(), "viewList")).get(0);
        List<String> names = new ArrayList<>();
        for (MyBook b : Host.<List<MyBook>>field(shelf, "bookList")) names.add(b.getBookName());
        assertTrue(names.toString(), names.contains(book));
    }

    private static WebView webView(Activity page) {
        return page.findViewById(R.id.webView);
    }

    /**
     * Reads only the first row, after idling and laying the list out so that its children exist.
     */
    private static String rowText(RecyclerView rows, int id) {
        Host.idle();
        // Its rows laid out in its place in the window, where they are tapped.
        Host.frame(rows);
        return ((TextView) rows.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * Fails unless a dialog exists and is still showing, so a check cannot pass against a dialog
     * that has already closed.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }

    private static String shownText() {
        return ((TextView) dialog().findViewById(R.id.tvDialogContent)).getText().toString();
    }

    /**
     * Formats the string resource with the given arguments, e.g. unlock_row_code with
     * "SN0006SWAP".
     */
    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /**
     * Joins every request body the stub kept for the endpoint with newlines, so contains matches
     * any one of them.
     */
    private static String kept(String endpoint) throws Exception {
        return String.join("\n", Host.server().kept(endpoint));
    }
}
