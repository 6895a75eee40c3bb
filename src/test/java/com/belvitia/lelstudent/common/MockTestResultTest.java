/*
 * Drives the practice-test and level-test screens against the canned server, opening each next
 * screen from the intent the previous one started. Every such intent goes through open, which
 * round-trips it through a parcel first. In the mock-test chain, OpwRecordActivity asks for the
 * parent's parts and starts ContrallLessonActivity for part 0. Each submitted part posts an upload
 * and starts either the next part or, after the last, PraTestResultActivity. Level tests go
 * through PartPageActivity, whose parts are passed by returning results to it. They end in one
 * whole upload whose answer fills EvaResultActivity or EvaPetResultActivity.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.book.BookFunNewActivity;
import com.belvitia.lelstudent.activity.lep.PraTestResultActivity;
import com.belvitia.lelstudent.entity.book.NewBookFun;
import com.belvitia.lelstudent.entity.lep.PraTest;
import com.belvitia.lelstudent.entity.lep.PraTestChild;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.fragment.opwlesson.EvaPetResultActivity;
import com.belvitia.lelstudent.fragment.opwlesson.EvaResultActivity;
import com.belvitia.lelstudent.fragment.opwlesson.OpwRecordActivity;
import com.belvitia.lelstudent.fragment.opwlesson.PartPageActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * QT-10 the PET mock-test chain (typeTest 4) through every part to its result, QT-12 the PET level test's result
 * (EvaPetResultActivity) with its books and share, against data/api/mocktest/ (parent 7002 in three parts, 7011 in
 * one; the PET result with books 590 and 591).
 */
@RunWith(Host.Runner.class)
public class MockTestResultTest {
    /**
     * Each test gets its own Host; host.current is the screen taps go to, and nextStarted yields
     * intents started from it.
     */
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        host.login("13800138000", "123456");
        // Permissions are granted before any screen opens, so no permission request interrupts the
        // flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.drain();
    }

    /** Opens the activity of the intent as Android delivers it: the extras go through a parcel. */
    private Activity open(Intent sent) throws Exception {
        // Writing and reading back the intent turns each extra into its parcelled form, so
        // Parcelable and Serializable extras are rebuilt as the receiving activity would get them.
        Parcel p = Parcel.obtain();
        sent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // Without the test's class loader, the app's own parcelable classes could not be found
        // when the extras are unparcelled.
        intent.setExtrasClassLoader(getClass().getClassLoader());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; it becomes host.current so
        // later taps and nextStarted refer to it.
        host.current = Robolectric.buildActivity(cls, intent).setup().get();
        Host.settle();
        return host.current;
    }

    private static JsonObject last(String endpoint) throws Exception {
        List<String> k = Host.server().kept(endpoint);
        // Parses the newest request body the server kept for this endpoint; the list must not be
        // empty, or get(-1) throws.
        return JsonParser.parseString(k.get(k.size() - 1)).getAsJsonObject();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The mock test's entry as the practice-test picker opens it, started: the chain's first part. */
    private Intent start(String name, long parentId) throws Exception {
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), OpwRecordActivity.class)
                .putExtra("PraTestOpwData", new PraTest(name, parentId, false));
        Activity e = open(entry);
        // The entry must show its kaishimokao label before it is tapped.
        assertEquals(e.getString(R.string.kaishimokao), text(e, R.id.tvOpwrecordBtn));
        assertTrue(host.tap("tvOpwrecordBtn"));
        Host.settle();
        // The tap must have asked for this parent's parts; infoId carries the parent id as a
        // string, for example "7002".
        assertEquals(String.valueOf(parentId), last("PRATEST_BY_PRAENT").get("infoId").getAsString());
        // The intent returned is the first part's, carrying the part list under
        // PraTestOpwChildData.
        return host.nextStarted();
    }

    /** Submits the shown part ("check?" answered with submit); the part's upload. */
    private JsonObject submit() throws Exception {
        // Counting uploads before the taps lets the check below demand exactly one new upload per
        // submit.
        int posted = Host.server().kept("UPLOADPART_PRATEST").size();
        assertTrue(host.tap("tvContraLesSubmit"));
        // The second tap answers the confirmation dialog with submit rather than cancel.
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        assertEquals(posted + 1, Host.server().kept("UPLOADPART_PRATEST").size());
        assertTrue(host.current.isFinishing());
        // The caller takes the next screen from host.nextStarted, since the submitted part
        // finishes itself.
        return last("UPLOADPART_PRATEST");
    }

    @Test
    public void mockTestRunsEveryPartInOrderThenShowsTheResultOfTheLastUpload() throws Exception {
        Intent part = start("Firstwords Test 2", 7002);
        ArrayList<PraTestChild> parts = part.getParcelableArrayListExtra("PraTestOpwChildData");
        assertEquals(3, parts.size());
        // Expected startType per part is 1, 1, then 2 for the last of three; the single-part test
        // expects 3 instead.
        int[] startTypes = {1, 1, 2};
        for (int i = 0; i < 3; i++) {
            assertEquals(ContrallLessonActivity.class.getName(), part.getComponent().getClassName());
            assertEquals(4, part.getIntExtra("parttest_type", 0));
            // LEP_LevelIndex follows the loop, 0, 1, 2, while parttest_type stays 4 for every
            // part.
            assertEquals(i, part.getIntExtra("LEP_LevelIndex", 0));
            Activity session = open(part);
            // Each part asks for its own questions, one page per question.
            assertEquals(new Gson().toJsonTree(parts.get(i).getQuestionNumList()), last("GETALLBOOKWORKINFOS").get("questionNumbers"));
            int pages = parts.get(i).getQuestionNumList().size();
            // The counter starts on page one, for example "1 / 3" for a three-question part.
            assertEquals("1 / " + pages, text(session, R.id.tvContraLesNumber));
            if (pages > 1) {
                // "Check" goes back to the first page and posts nothing.
                int posted = Host.server().kept("UPLOADPART_PRATEST").size();
                // Moving one page on and then submitting opens the check dialog; cancelling it
                // must post nothing and return to page one.
                assertTrue(host.tap("ivContraLesNext"));
                assertTrue(host.tap("tvContraLesSubmit"));
                assertTrue(host.tap("tvCancelDalog"));
                Host.settle();
                assertEquals(posted, Host.server().kept("UPLOADPART_PRATEST").size());
                assertEquals("1 / " + pages, text(session, R.id.tvContraLesNumber));
                assertTrue(host.tap("ivContraLesNext"));
                // After moving forward again, 600 ms of main-looper time lets the delayed work
                // scheduled by the page change run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            }
            // Listening (I am Tom) in order, reading (It is red) not: the result counts the right answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only parts 0 and 1 get words tapped, part 0 in order and part 1 out of order; part 2
            // is submitted as it is.
            if (i < 2) for (String w : i == 0 ? new String[]{"I", "am", "Tom"} : new String[]{"red", "It", "is"}) TestQuestionsBTest.word(session, w, null);
            JsonObject sent = submit();
            assertEquals(startTypes[i], sent.get("startType").getAsInt());
            assertEquals(7002, sent.get("parentId").getAsLong());
            // evaluatingId runs 7201, 7202, 7203 with the part index, as the canned parts define.
            assertEquals(7201 + i, sent.get("evaluatingId").getAsLong());
            // One answer is posted per page, whether or not words were tapped on it.
            assertEquals(pages, sent.getAsJsonArray("answers").size());
            // The submit starts the next part, or the result screen once i is 2.
            part = host.nextStarted();
        }
        // After the last part: the result the last upload answered, from the answers of the parts.
        assertEquals(PraTestResultActivity.class.getName(), part.getComponent().getClassName());
        Activity result = open(part);
        // The two counts, 1 and 0, are the ones the canned answer to the last upload gives.
        assertEquals("1", text(result, R.id.tvPraTestResultFirst));
        assertEquals("0", text(result, R.id.tvPraTestResultSecond));
        assertEquals("Firstwords Test 2", text(result, R.id.tvPraTestResultTop));
    }

    @Test
    public void aSinglePartMockTestPostsStartType3AndOpensTheResult() throws Exception {
        Intent part = start("Springboard Test 1", 7011);
        assertEquals(1, part.getParcelableArrayListExtra("PraTestOpwChildData").size());
        open(part);
        JsonObject sent = submit();
        // A lone part posts startType 3, and its evaluatingId is 7301.
        assertEquals(3, sent.get("startType").getAsInt());
        assertEquals(7301, sent.get("evaluatingId").getAsLong());
        Activity result = open(host.nextStarted());
        assertEquals("Springboard Test 1", text(result, R.id.tvPraTestResultTop));
    }

    /**
     * A level test's parts passed one by one in the pager (type 2 resumed at its unfinished part, as the entry's
     * prompt opens it; type 1 as the warm-up opens it), then the whole upload: the result screen's intent.
     */
    private Intent result(int type) throws Exception {
        // With no PraTestOpwData extra, the entry is opened as a level test of the given type.
        open(new Intent(RuntimeEnvironment.getApplication(), OpwRecordActivity.class).putExtra("parttest_type", type));
        assertTrue(host.tap("tvOpwrecordBtn"));
        Host.settle();
        // Only type 2 answers a dialog here; for type 1 the pager intent is built directly instead
        // of taken from nextStarted.
        if (type == 2) host.tap("tvSubmitResultDalog");
        Intent page = type == 2 ? host.nextStarted() : new Intent(RuntimeEnvironment.getApplication(), PartPageActivity.class).putExtra("parttest_type", type);
        PartPageActivity pager = (PartPageActivity) open(page);
        Intent pass = new Intent().putExtra("ControlLessonResult", "pass");
        // Counting whole uploads before the loop lets the check after it demand exactly one.
        int all = Host.server().kept("UPLOADPART_ALLEVALUAT").size();
        for (int i = 0; i < 2; i++) {
            assertTrue(host.tap("tvPartPageNext"));
            // Each Next starts a part screen; returning RESULT_OK with ControlLessonResult "pass"
            // to the pager counts that part as passed, and after the second the pager posts the
            // whole upload.
            shadowOf(pager).receiveResult(host.nextStarted(), Activity.RESULT_OK, pass);
        }
        Host.settle();
        assertEquals(all + 1, Host.server().kept("UPLOADPART_ALLEVALUAT").size());
        // The upload's type field must equal the level-test type passed in.
        assertEquals(type, last("UPLOADPART_ALLEVALUAT").get("type").getAsInt());
        return host.nextStarted();
    }

    @Test
    public void resultScreensShowTheUploadedResultAndOpenItsBooks() throws Exception {
        // OPW (type 1): the in-app result shows what the upload answered (data/api/leveltest/result.json).
        Activity opw = open(result(1));
        assertEquals(EvaResultActivity.class, opw.getClass());
        assertEquals("Level 2", text(opw, R.id.tvEvaResLevel));
        // The date line is the datashow prefix followed by the date from the upload's answer.
        assertEquals(opw.getString(R.string.datashow) + "2026.12.19", text(opw, R.id.tvEvaResDate));
        // PET (type 2): the uploaded result, not the embedded sample.
        Activity r = open(result(2));
        assertEquals(EvaPetResultActivity.class, r.getClass());
        assertEquals(r.getString(R.string.datashow) + "2026.12.18", text(r, R.id.tv_time));
        // The item counts 4 and 2 of the two lists come from the canned result.
        assertEquals(4, ((RecyclerView) r.findViewById(R.id.rv1)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) r.findViewById(R.id.rv2)).getAdapter().getItemCount());
        // The ability text must begin with these four canned lines joined by newlines; more may
        // follow.
        assertTrue(text(r, R.id.tv_you_can_do).startsWith("能够听懂简单的指令及提问\n能够听懂简单的人物及物体描述\n能够读懂简单的句子及故事\n能够书写英文字母"));
        assertEquals("Mock Readers 1", text(r, R.id.tv_recommend_book));
        assertEquals("Mock Readers 2", text(r, R.id.tv_recommend_book2));
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_recommend_book2).getVisibility());
        // A book opens its home through GetBookCommon.
        assertTrue(host.tap("ll_recommend_book2"));
        Host.settle();
        Intent book = host.nextStarted();
        assertEquals(BookFunNewActivity.class.getName(), book.getComponent().getClassName());
        // The book intent carries a NewBookFun whose book id is 591, the second recommended book.
        assertEquals(591, ((NewBookFun) book.getSerializableExtra("BookFunOrNewData")).getBook().getBookId());
    }

    @Test
    public void shareWithoutWeChatTellsSoAndSavingToTheAlbumClosesThePanel() throws Exception {
        Activity r = open(result(2));
        View panel = r.findViewById(R.id.rlCommonShowWechartBg);
        assertTrue(host.tap("tv_share"));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_qrCode).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.tv_share).getVisibility());
        // With no WeChat app on the test device, the session button only shows the uninstalled
        // toast and leaves the panel open.
        assertTrue(host.tap("iv_Session"));
        assertEquals(r.getString(R.string.msg_uninstall_wechat), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The header's Cancel, over the panel, ends the share mode and puts the screen back.
        assertTrue(host.tap("tv_no"));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_share).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.ll_qrCode).getVisibility());
        // Share is opened again because Cancel ended the share mode.
        assertTrue(host.tap("tv_share"));
        assertTrue(host.tap("iv_CircleOfFriends"));
        // Saving to the album does not need WeChat, so the uninstalled toast must not be the
        // latest one, and the panel closes.
        assertNotEquals(r.getString(R.string.msg_uninstall_wechat), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, panel.getVisibility());
    }
}
