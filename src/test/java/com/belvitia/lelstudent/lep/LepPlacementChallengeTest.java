package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.lep.LepEvalResultActivity;
import com.belvitia.lelstudent.activity.lep.LepMainActivity;
import com.belvitia.lelstudent.activity.lep.LepSpeakingChallengeActivity;
import com.belvitia.lelstudent.entity.lep.LepSpeakingChallengePojo;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.fragment.opwlesson.GuideLessonActivity;
import com.belvitia.lelstudent.fragment.opwlesson.LepExamActivity;
import com.belvitia.lelstudent.fragment.opwlesson.WarmupOverActivity;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.dialog.LepSpeakingChallengeDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Serializable;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * LEP: QT-9 the adaptive placement evaluation (from the assessment tab through the exam entry, guide and warm-up; the
 * level and dimension rule; the end of the run), QT-11 the speaking challenge session from the challenge map (LP-24's
 * level picker; accuracy = right / pages; the result dialog). Stand-in data: data/api/lepchallenge (placement sets
 * LC-1..LC-4 by level and dimension, challenge questions LC-11/LC-12 of stage 201).
 */
@RunWith(Host.Runner.class)
public class LepPlacementChallengeTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.setProperty("tai.score", "90");
    }

    @After
    public void tearDown() {
        System.clearProperty("tai.score");
    }

    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static JsonObject last(String endpoint) throws Exception {
        List<String> k = Host.server().kept(endpoint);
        return JsonParser.parseString(k.get(k.size() - 1)).getAsJsonObject();
    }

    private static int count(String endpoint) throws Exception {
        return Host.server().kept(endpoint).size();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Activity open(Class<? extends Activity> cls, Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        host.current = Robolectric.buildActivity(cls, intent).setup().get();
        Host.settle();
        later(100);
        return host.current;
    }

    /** A view of a question page (all pages stay alive in the pager). */
    private static View page(Activity session, int index, int id) throws Exception {
        List<?> pages = Host.field(session, "fragmentList");
        return ((Fragment) pages.get(index)).getView().findViewById(id);
    }

    /** QT2222: drags the chip of this alternative into the answer zone. */
    private static void drag(Activity session, int chip) throws Exception {
        // The host lays the word list out at the chip and draws the page (it measures its answer zone before the first
        // draw). The placeholder chips are as wide as the list: one shows at a time.
        RecyclerView words = (RecyclerView) page(session, 0, R.id.rvBottomTextList);
        words.scrollToPosition(chip);
        words.requestLayout();
        words.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        words.layout(words.getLeft(), words.getTop(), words.getLeft() + 1080, words.getTop() + 200);
        words.getViewTreeObserver().dispatchOnPreDraw();
        View word = words.findViewHolderForAdapterPosition(chip).itemView.findViewById(R.id.tvQt2222ItemText);
        int[] zone = new int[2];
        page(session, 0, R.id.rlQt2222sEndBg).getLocationInWindow(zone);
        word.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        word.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, zone[0], zone[1], 0));
        later(100);
    }

    /** One placement set: answers its page with the right (0) or wrong (1) word, then "Next". */
    private Intent answerSet(Activity session, int chip) throws Exception {
        drag(session, chip);
        assertTrue(host.tap("tvContraLesSubmit"));
        Host.settle();
        assertTrue(session.isFinishing());
        return host.nextStarted();
    }

    @Test
    public void assessmentTabOpensThePlacementEvaluationThroughTheExamGuideAndWarmUp() throws Exception {
        host.login("13800138000", "123456");
        Activity main = host.follow();
        assertTrue(main instanceof LepMainActivity);
        Host.settle();
        Steps.dismissGuide(main);
        host.drain();
        assertTrue(host.tap("btn_assessment"));
        Steps.slide(main);
        Host.settle();
        // Evaluated before, with free tests left: "test again", then "test now".
        assertTrue(host.tap("tv_eval_again"));
        Host.settle();
        assertTrue(host.tap("v_confirm"));
        Host.settle();
        assertTrue(host.follow() instanceof LepExamActivity);
        assertTrue(host.tap("tvLepExamStart"));
        Activity guide = host.follow();
        assertTrue(guide instanceof GuideLessonActivity);
        // The guide (welcome, listening check, microphone check), then the warm-up, both with type 3.
        assertTrue(host.tap("tvOpwRecReaUn"));
        assertTrue(host.tap("ivOpwLessBtnB"));
        assertTrue(host.tap("ivRecordBtn"));
        later(500);
        assertTrue(host.tap("rpbComRecordingProgress"));
        later(500);
        assertTrue(host.follow() instanceof WarmupOverActivity);
        assertTrue(host.tap("tvWarmOverBtn"));
        later(4000);
        int records = count("UPLOAD_RECORD");
        Activity session = host.follow();
        assertTrue(session instanceof ContrallLessonActivity);
        Host.settle();
        later(100);
        // The run is recorded as started, and the first set is asked for at the student's level (1), dimension index 3.
        assertEquals(records + 1, count("UPLOAD_RECORD"));
        assertEquals(1, last("UPLOAD_RECORD").get("type").getAsInt());
        assertEquals(1, last("QUESTION_GUID").get("level").getAsInt());
        assertEquals(3, last("QUESTION_GUID").get("type").getAsInt());
        assertEquals("Vocabulary, level 1", text(session, R.id.tvContraLesName));
        assertEquals("1 / 1", text(session, R.id.tvContraLesNumber));
        assertEquals(session.getString(R.string.next), text(session, R.id.tvContraLesSubmit));
        assertEquals(View.VISIBLE, session.findViewById(R.id.tvContraLesSubmit).getVisibility());
    }

    @Test
    public void rightAnswersMoveUpWrongOnesDownEachDimensionSettlesAndTheRunEndsWithTheSummary() throws Exception {
        host.login("13800138000", "123456");
        host.drain();
        // As the warm-up opens it.
        Activity session = open(ContrallLessonActivity.class, new Intent().putExtra("parttest_type", 3));
        int answers = count("UPLOADPART_EVALUAT");
        // Level 1, index 3 (dimension 1): right -> the same dimension one level up.
        Intent next = answerSet(session, 0);
        JsonObject result = last("UPLOAD_QUESTION_GUID");
        assertEquals(100, result.get("accuracy").getAsInt());
        assertEquals(1, result.get("level").getAsInt());
        assertEquals(1, result.get("type").getAsInt());
        assertEquals(answers + 1, count("UPLOADPART_EVALUAT"));
        JsonObject sent = last("UPLOADPART_EVALUAT");
        assertEquals(3, sent.get("type").getAsInt());
        assertEquals(1, sent.getAsJsonArray("answers").get(0).getAsJsonObject().get("subResult").getAsInt());
        assertEquals(2, last("QUESTION_GUID").get("level").getAsInt());
        assertEquals(ContrallLessonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("LEP_LevelIndex", 0));
        assertEquals(2, next.getIntExtra("LEP_levelCount", 0));
        assertEquals(1, next.getIntExtra("LEP_levelIsUp", -1));
        // Level 2 (its questions travel with the relaunch: nothing more is asked): wrong after a rise -> the next
        // dimension (index 4) from the student's level.
        int asked = count("QUESTION_GUID");
        session = open(ContrallLessonActivity.class, next);
        assertEquals(asked, count("QUESTION_GUID"));
        assertEquals("Vocabulary, level 2", text(session, R.id.tvContraLesName));
        next = answerSet(session, 1);
        assertEquals(0, last("UPLOAD_QUESTION_GUID").get("accuracy").getAsInt());
        assertEquals(4, next.getIntExtra("LEP_LevelIndex", 0));
        assertEquals(1, next.getIntExtra("LEP_levelCount", 0));
        assertEquals(-1, next.getIntExtra("LEP_levelIsUp", 0));
        // Level 1, index 4 (dimension 4): wrong -> one level down.
        session = open(ContrallLessonActivity.class, next);
        next = answerSet(session, 1);
        assertEquals(4, last("UPLOAD_QUESTION_GUID").get("type").getAsInt());
        assertEquals(4, next.getIntExtra("LEP_LevelIndex", 0));
        assertEquals(0, next.getIntExtra("LEP_levelCount", -1));
        assertEquals(0, next.getIntExtra("LEP_levelIsUp", -1));
        // Level 0: right after a drop -> the next dimension; indexes 5..8 have no questions, so the run ends there:
        // recorded as ended, the total time uploaded as dimension 10, the report opened.
        session = open(ContrallLessonActivity.class, next);
        assertEquals("Listening, level 0", text(session, R.id.tvContraLesName));
        int records = count("UPLOAD_RECORD");
        next = answerSet(session, 0);
        assertEquals(8, last("QUESTION_GUID").get("type").getAsInt());
        assertEquals(records + 1, count("UPLOAD_RECORD"));
        assertEquals(2, last("UPLOAD_RECORD").get("type").getAsInt());
        JsonObject summary = last("UPLOAD_QUESTION_GUID");
        assertEquals(10, summary.get("type").getAsInt());
        assertTrue(summary.get("ptTime").getAsInt() >= 0);
        assertEquals(LepEvalResultActivity.class.getName(), next.getComponent().getClassName());

        // Without the student's profile the run still starts, at level 1.
        MyApplication.instance.setPUserInfo(null);
        asked = count("QUESTION_GUID");
        session = open(ContrallLessonActivity.class, new Intent().putExtra("parttest_type", 3));
        assertEquals(asked + 1, count("QUESTION_GUID"));
        assertEquals(1, last("QUESTION_GUID").get("level").getAsInt());
        assertEquals("Vocabulary, level 1", text(session, R.id.tvContraLesName));
    }

    /** The challenge map as the learn hub opens it, at this level. */
    private LepSpeakingChallengeActivity map(int level) throws Exception {
        host.login("13800138000", "123456");
        host.drain();
        Intent intent = new Intent().putExtra("currentSpeakingChallengeLevelId", (Serializable) Integer.valueOf(level));
        return (LepSpeakingChallengeActivity) open(LepSpeakingChallengeActivity.class, intent);
    }

    /** A list's row as the screen lays it out (the list scrolled to it first). */
    private static View bound(View list, int listId, int position) {
        return LepAssessmentTest.shown(list.getId() == listId ? (RecyclerView) list : list.findViewById(listId), position);
    }

    /** The first stage's challenge: the session the map opens, with its questions. */
    private Activity challenge(LepSpeakingChallengeActivity map) throws Exception {
        View topics = bound(map.findViewById(R.id.recyclerView), R.id.recyclerView, 0).findViewById(R.id.rv_stages);
        assertTrue(Host.tap(bound(topics, R.id.rv_stages, 0).findViewById(R.id.v_challenge)));
        Host.settle();
        Intent intent = host.nextStarted();
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(2, ((List<?>) intent.getSerializableExtra("questionData")).size());
        return open(ContrallLessonActivity.class, intent);
    }

    /** QT2221: records the page's text (scored by the TAI stand-in), stops. */
    private static void read(Activity session, int index) throws Exception {
        assertTrue(Host.tap(page(session, index, R.id.ivRecordBtn)));
        later(500);
        assertTrue(Host.tap(page(session, index, R.id.rpbComRecordingProgress)));
        later(500);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the topic's name measured as drawn
    public void speakingChallengeRunsFromTheLevelPickerToTheResultDialog() throws Exception {
        LepSpeakingChallengeActivity map = map(1);
        // The first topic's card reads its name whole, on its one line ("1 Animals", not "1 Anim").
        TextView topic = bound(bound(map.findViewById(R.id.recyclerView), R.id.recyclerView, 0).findViewById(R.id.rv_stages), R.id.rv_stages, 0)
                .findViewById(R.id.tv_topicName);
        assertEquals("1 Animals", topic.getText().toString());
        assertEquals(1, topic.getLineCount());
        // The level picker: the levels of the challenge, the current one checked; picking Level 2 loads its stages.
        assertTrue(host.tap("tvChooseUnit"));
        assertTrue(map.getPopupWindow().isShowing());
        RecyclerView levels = map.getPopupWindow().getContentView().findViewById(R.id.rv_level);
        View first = bound(levels, R.id.rv_level, 0);
        assertEquals("Level 1", ((TextView) first.findViewById(R.id.tv_level)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_recommended).getVisibility());
        View second = bound(levels, R.id.rv_level, 1);
        assertEquals(View.GONE, second.findViewById(R.id.iv_select).getVisibility());
        assertTrue(Host.tap(second.findViewById(R.id.v_level)));
        Host.settle();
        assertFalse(map.getPopupWindow().isShowing());
        assertEquals("Level 2", text(map, R.id.tv_select_level));
        List<LepSpeakingChallengePojo> stages = map.getAdapter().getData();
        assertEquals(201, stages.get(0).getStageId());
        // The stage's challenge: two pages, each read aloud and scored 90 -> both right.
        int reads = count("ADDREADINFO");
        Activity session = challenge(map);
        assertEquals("1 / 2", text(session, R.id.tvContraLesNumber));
        read(session, 0);
        assertTrue(host.tap("ivContraLesNext"));
        assertEquals("2 / 2", text(session, R.id.tvContraLesNumber));
        read(session, 1);
        assertTrue(host.tap("tvContraLesSubmit"));
        Host.settle();
        assertTrue(session.isFinishing());
        // On the map: the success dialog; the pass uploaded (readType 1) and the stage's challenge marked done.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LepSpeakingChallengeDialog && dialog.isShowing());
        assertTrue(((LepSpeakingChallengeDialog) dialog).getSuccess());
        assertEquals(reads + 1, count("ADDREADINFO"));
        JsonObject read = last("ADDREADINFO");
        assertEquals(1, read.get("readType").getAsInt());
        assertEquals(201, read.get("stageId").getAsInt());
        assertEquals(2, read.get("tagLevelId").getAsInt());
        assertEquals(1, stages.get(0).getTopicList().get(0).getStatus());
        // The last stage of the last level: confirming tells that every level is complete.
        assertTrue(Host.tap(dialog.findViewById(R.id.v_confirm)));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof CommomDialogText && done.isShowing());
        assertEquals(map.getString(R.string.completealllevel), ((TextView) done.findViewById(R.id.tvDialogContent)).getText().toString());
    }

    @Test
    public void anUnansweredPageCountsAgainstTheChallengeAndAFailureIsNotUploaded() throws Exception {
        LepSpeakingChallengeActivity map = map(2);
        int reads = count("ADDREADINFO");
        Activity session = challenge(map);
        // One page of two read right; submitting asks first (a page is unanswered), then counts 1 / 2 = 50% < 60%.
        read(session, 0);
        assertTrue(host.tap("ivContraLesNext"));
        assertTrue(host.tap("tvContraLesSubmit"));
        assertFalse(session.isFinishing());
        assertTrue(host.tap("tvSubmitResultDalog"));
        assertTrue(session.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LepSpeakingChallengeDialog && dialog.isShowing());
        assertFalse(((LepSpeakingChallengeDialog) dialog).getSuccess());
        Host.settle();
        assertEquals(reads, count("ADDREADINFO"));
        // Confirming a failure only closes the dialog.
        assertTrue(Host.tap(dialog.findViewById(R.id.v_confirm)));
        assertFalse(dialog.isShowing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
