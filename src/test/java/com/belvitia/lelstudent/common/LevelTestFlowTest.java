/*
 * Runs the level-test screens one at a time. Each test builds an activity directly from an intent
 * with Robolectric and taps views by id name through Host. It then checks the next started intent
 * and the request bodies the test server keeps for each endpoint. The test type travels between
 * screens in the "parttest_type" extra. A part session's result is handed back to the pager with
 * receiveResult, because separately built activities do not pass results to each other.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.lep.PraTestResultActivity;
import com.belvitia.lelstudent.entity.lep.PraTest;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.fragment.opwlesson.EvaResultActivity;
import com.belvitia.lelstudent.fragment.opwlesson.GuideLessonActivity;
import com.belvitia.lelstudent.fragment.opwlesson.OpwRecordActivity;
import com.belvitia.lelstudent.fragment.opwlesson.PartPageActivity;
import com.belvitia.lelstudent.fragment.opwlesson.WarmupOverActivity;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The level-test flow against the stand-in (data/api/leveltest/): QT-1 the test entry (parts by type,
 * resume prompt), QT-2 the PET mock-test entry, QT-3/4/5 the guide pages, QT-6 the warm-up countdown, QT-7 the
 * part pager with the final upload, QT-8 the part question session (unanswered pages prompt before upload).
 */
@RunWith(Host.Runner.class)
public class LevelTestFlowTest {
    /**
     * JUnit 4 builds a new instance per test, so each test has its own Host.
     */
    private final Host host = new Host();

    @After
    public void tearDown() {
        // Clears the score property the guide test sets, so it does not carry over to later tests
        // in the same JVM.
        System.clearProperty("tai.score");
    }

    @Before
    public void setUp() throws Exception {
        host.login("13800138000", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Drains intents queued by the login, so the first nextStarted() in a test returns one
        // that the test caused.
        while (host.nextStarted() != null) { }
    }

    private Activity open(Class<? extends Activity> cls, Intent intent) throws Exception {
        // setClass sets the component to cls, so a captured intent reopens as that screen.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // The built activity becomes host.current, so later taps by id name act on it.
        host.current = Robolectric.buildActivity(cls, intent).setup().get();
        Host.settle();
        return host.current;
    }

    /** The test entry as MainFragment.showTestPage opens it (parttest_type 1 or 2). */
    private Activity entry(int type) throws Exception {
        return open(OpwRecordActivity.class, new Intent().putExtra("parttest_type", type));
    }

    /**
     * Number of request bodies the server has kept for the endpoint; tests compare it before and
     * after an action.
     */
    private static int size(String endpoint) throws Exception {
        return Host.server().kept(endpoint).size();
    }

    private static String last(String endpoint) throws Exception {
        // get(size - 1) throws IndexOutOfBoundsException when the endpoint has kept nothing.
        List<String> k = Host.server().kept(endpoint);
        return k.get(k.size() - 1);
    }

    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void entryLoadsThePartsOfItsTypeAndOpensTheGuide() throws Exception {
        // Count taken before the entry opens, so exactly one new parts request is expected after
        // the start tap.
        int asked = size("OS_EVALUAT");
        Activity a = entry(1);
        assertEquals(a.getString(R.string.opwtestpage), ((TextView) a.findViewById(R.id.tvOpwRecName)).getText().toString());
        assertTrue(host.tap("tvOpwrecordBtn"));
        Host.settle();
        assertEquals(asked + 1, size("OS_EVALUAT"));
        // The request asks for parts of type 1, the type the entry was opened with.
        assertTrue(last("OS_EVALUAT").contains("\"type\":1"));
        // The parts from the reply are stored on the application; the pager test later expects
        // version 3 in the final upload.
        assertEquals(3, MyApplication.instance.getPPartEva().getVersion());
        // Updated parts: no resume prompt, the second panel shows; its button opens the guide with the type.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlopwrecreabg).getVisibility());
        assertTrue(host.tap("tvOpwrecReaBtn"));
        Intent guide = host.nextStarted();
        assertEquals(GuideLessonActivity.class.getName(), guide.getComponent().getClassName());
        // The guide receives the same type; 0 would mean the extra is missing.
        assertEquals(1, guide.getIntExtra("parttest_type", 0));

        // Placement (type 3): start swaps the panels without asking for parts.
        asked = size("OS_EVALUAT");
        Activity p = entry(3);
        assertEquals(p.getString(R.string.placementtest), ((TextView) p.findViewById(R.id.tvOpwRecName)).getText().toString());
        assertTrue(host.tap("tvOpwrecordBtn"));
        Host.settle();
        // Same count as before: the placement start sent no parts request.
        assertEquals(asked, size("OS_EVALUAT"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.rlopwrecreabg).getVisibility());
    }

    @Test
    public void unfinishedPartAfterTheFirstPromptsResumeOrReset() throws Exception {
        // PET parts [1,2,0], not updated: the prompt; confirm resumes in the pager at the unfinished part.
        entry(2);
        assertTrue(host.tap("tvOpwrecordBtn"));
        Host.settle();
        // The confirm button of the resume prompt.
        assertTrue(host.tap("tvSubmitResultDalog"));
        Intent pager = host.nextStarted();
        assertEquals(PartPageActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getIntExtra("parttest_type", 0));
        Activity p = open(PartPageActivity.class, pager);
        // The pager starts at part 2 of 3, the first unfinished one.
        assertEquals("2 / 3", ((TextView) p.findViewById(R.id.tvPartPageOder)).getText().toString());
        assertEquals("Reading", ((TextView) p.findViewById(R.id.tvPartPageTitle)).getText().toString());

        // Cancel clears the type's progress on the server and shows the guide button.
        int cancelled = size("OS_CANCLETEST");
        Activity a = entry(2);
        assertTrue(host.tap("tvOpwrecordBtn"));
        Host.settle();
        assertTrue(host.tap("tvCancelDalog"));
        Host.settle();
        assertEquals(cancelled + 1, size("OS_CANCLETEST"));
        // The cancel request names type 2, the type this entry was opened with.
        assertTrue(last("OS_CANCLETEST").contains("\"type\":2"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlopwrecreabg).getVisibility());
    }

    @Test
    public void petMockTestEntryStartsTheChainAndEachPartOpensTheNext() throws Exception {
        // The id 7001 is expected as infoId in the request the start tap sends.
        PraTest test = new PraTest("PET mock test", 7001L, false);
        open(OpwRecordActivity.class, new Intent().putExtra("PraTestOpwData", test));
        assertTrue(host.tap("tvOpwrecordBtn"));
        Host.settle();
        assertTrue(last("PRATEST_BY_PRAENT").contains("\"infoId\":7001"));
        Intent chain = host.nextStarted();
        assertEquals(ContrallLessonActivity.class.getName(), chain.getComponent().getClassName());
        // The mock-test chain runs as type 4 and carries both child parts.
        assertEquals(4, chain.getIntExtra("parttest_type", 0));
        assertEquals(2, chain.getParcelableArrayListExtra("PraTestOpwChildData").size());

        // Part 1 of 2: "check?" -> submit posts startType 1 and starts part 2.
        int posted = size("UPLOADPART_PRATEST");
        open(ContrallLessonActivity.class, chain);
        assertTrue(host.tap("tvContraLesSubmit"));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        assertEquals(posted + 1, size("UPLOADPART_PRATEST"));
        assertTrue(last("UPLOADPART_PRATEST").contains("\"startType\":1"));
        Intent next = host.nextStarted();
        assertNotNull("the next part is started", next);
        // The default 0 of getIntExtra would mean the extra is missing, so 1 shows that the second
        // part was started.
        assertEquals(1, next.getIntExtra("LEP_LevelIndex", 0));
        // The last part posts startType 2 and opens the mock-test result.
        open(ContrallLessonActivity.class, next);
        assertTrue(host.tap("tvContraLesSubmit"));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        assertTrue(last("UPLOADPART_PRATEST").contains("\"startType\":2"));
        // The last part's upload carries evaluating id 7102.
        assertTrue(last("UPLOADPART_PRATEST").contains("\"evaluatingId\":7102"));
        assertEquals(PraTestResultActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void guidePagesWelcomeListeningAndMicrophoneLeadToTheWarmUp() throws Exception {
        // The recording in the microphone check is scored through this property; tearDown clears
        // it.
        System.setProperty("tai.score", "90");
        Activity g = open(GuideLessonActivity.class, new Intent().putExtra("parttest_type", 2));
        // "No sound" asks to turn the volume up, and still goes on to the listening check.
        assertTrue(host.tap("tvOpwRecReaUn"));
        assertEquals(g.getString(R.string.pleaseopenvoice), ShadowToast.getTextOfLatestToast());
        assertTrue(host.tap("ivOpwLessBtnB"));
        // The listening step starts no screen; the microphone check follows on the same activity.
        assertNull(host.nextStarted());
        // Microphone check: record "A" through the TAI stand-in, stop; the warm-up follows with the type.
        assertTrue(host.tap("ivRecordBtn"));
        // Lets the recording start before the progress view is tapped to stop it.
        later(500);
        assertTrue(host.tap("rpbComRecordingProgress"));
        later(500);
        Intent warm = host.nextStarted();
        assertEquals(WarmupOverActivity.class.getName(), warm.getComponent().getClassName());
        assertEquals(2, warm.getIntExtra("parttest_type", 0));
        // The guide closes once the warm-up starts.
        assertTrue(g.isFinishing());
    }

    @Test
    public void warmUpCountsDownThenOpensThePagerOrThePlacementSession() throws Exception {
        open(WarmupOverActivity.class, new Intent().putExtra("parttest_type", 2));
        assertTrue(host.tap("tvWarmOverBtn"));
        // Nothing has started straight after the tap; the countdown runs for up to 3000 ms of
        // looper time.
        assertNull("still counting", host.nextStarted());
        later(3000);
        Intent pager = host.nextStarted();
        assertEquals(PartPageActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getIntExtra("parttest_type", 0));

        open(WarmupOverActivity.class, new Intent().putExtra("parttest_type", 3));
        assertTrue(host.tap("tvWarmOverBtn"));
        // Placement (type 3) opens a single session instead of the part pager.
        later(4000);
        Intent placement = host.nextStarted();
        assertEquals(ContrallLessonActivity.class.getName(), placement.getComponent().getClassName());
        assertEquals(3, placement.getIntExtra("parttest_type", 0));
    }

    /** One part through the session: unanswered pages prompt; confirming uploads the part and passes. */
    private Intent runPart(PartPageActivity pager, long evaluatingId) throws Exception {
        // Set so the next-part tap acts on the pager and not on a screen built earlier.
        host.current = pager;
        int posted = size("UPLOADPART_EVALUAT");
        assertTrue(host.tap("tvPartPageNext"));
        Intent session = host.nextStarted();
        assertEquals(ContrallLessonActivity.class.getName(), session.getComponent().getClassName());
        Activity c = open(ContrallLessonActivity.class, session);
        // An unanswered page: going back to it posts nothing; submitting anyway uploads the part.
        assertTrue(host.tap("tvContraLesSubmit"));
        assertTrue(host.tap("tvCancelDalog"));
        Host.settle();
        // Going back to the unanswered page sent no upload, and the session stays open.
        assertEquals(posted, size("UPLOADPART_EVALUAT"));
        assertTrue(!c.isFinishing());
        later(600);
        assertTrue(host.tap("tvContraLesSubmit"));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        assertEquals(posted + 1, size("UPLOADPART_EVALUAT"));
        String sent = last("UPLOADPART_EVALUAT");
        // The upload carries this part's evaluating id and its answers.
        assertTrue(sent, sent.contains("\"evaluatingId\":" + evaluatingId) && sent.contains("\"answers\""));
        assertTrue(c.isFinishing());
        // The session's result, kept by its shadow, is returned so the caller can hand it to the
        // pager.
        Intent result = shadowOf(c).getResultIntent();
        assertEquals("pass", result.getStringExtra("ControlLessonResult"));
        return result;
    }

    @Test
    public void partPagerRunsEachPartThenUploadsTheWholeResult() throws Exception {
        entry(1);
        assertTrue(host.tap("tvOpwrecordBtn"));
        Host.settle();
        // The entry and its start tap run first, so the type-1 parts are loaded before the pager
        // is built.
        PartPageActivity pager = (PartPageActivity) open(PartPageActivity.class, new Intent().putExtra("parttest_type", 1));
        assertEquals("1 / 2", ((TextView) pager.findViewById(R.id.tvPartPageOder)).getText().toString());
        Intent passed = runPart(pager, 1101);
        // Finishing part 1 asked for the book work info with code LT-1.
        assertTrue(last("GETALLBOOKWORKINFOS").contains("LT-1"));
        // Delivers the session's result to the pager's onActivityResult, which moves it to part 2
        // of 2.
        shadowOf(pager).receiveResult(new Intent(pager, ContrallLessonActivity.class), Activity.RESULT_OK, passed);
        assertEquals("2 / 2", ((TextView) pager.findViewById(R.id.tvPartPageOder)).getText().toString());

        int all = size("UPLOADPART_ALLEVALUAT");
        passed = runPart(pager, 1102);
        // runPart left host.current on the session, so it is pointed back at the pager.
        host.current = pager;
        shadowOf(pager).receiveResult(new Intent(pager, ContrallLessonActivity.class), Activity.RESULT_OK, passed);
        Host.settle();
        assertEquals(all + 1, size("UPLOADPART_ALLEVALUAT"));
        // The whole-result upload carries version 3, the same as the parts loaded at the entry.
        assertTrue(last("UPLOADPART_ALLEVALUAT").contains("\"version\":3"));
        // OPW (type 1) without a returnUrl shows the in-app result.
        Intent shown = host.nextStarted();
        assertEquals(EvaResultActivity.class.getName(), shown.getComponent().getClassName());
        assertNotNull(shown.getParcelableExtra("pojo"));
    }

    @Test
    public void leavingAPartSessionClosesThePager() throws Exception {
        entry(2);
        assertTrue(host.tap("tvOpwrecordBtn"));
        Host.settle();
        assertTrue(host.tap("tvSubmitResultDalog"));
        PartPageActivity pager = (PartPageActivity) open(PartPageActivity.class, host.nextStarted());
        assertTrue(host.tap("tvPartPageNext"));
        Activity c = open(ContrallLessonActivity.class, host.nextStarted());
        // Back leaves the session with RESULT_OK and the "finish" result.
        c.onBackPressed();
        // The "finish" result reaches the pager, which closes.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // The session's code and intent are passed on unchanged, and the pager closes itself.
        shadowOf(pager).receiveResult(new Intent(pager, ContrallLessonActivity.class), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertTrue(pager.isFinishing());
    }
}
