package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.activity.lep.LepEvalResultActivity;
import com.belvitia.lelstudent.activity.lep.LepMainActivity;
import com.belvitia.lelstudent.activity.lep.LepMainVocabActivity;
import com.belvitia.lelstudent.activity.lep.LepSpeakingChallengeActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherWordActivity;
import com.belvitia.lelstudent.entity.lep.LepEvalResultPojo;
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo;
import com.belvitia.lelstudent.entity.lep.LepSpeakingChallengePojo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.fragment.opwlesson.LepExamActivity;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.LepEvalResultRecommendDialog;
import com.belvitia.lelstudent.view.dialog.LepEvalResultTestBasisDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * LEP: LP-7 the assessment tab (level and radar, or "not evaluated"; start; retest gate), LP-8 the placement report,
 * LP-24 the speaking challenge map. Stand-in data: data/api/lepassess (student-0001 Lily evaluated at level 1 with two
 * free retests, student-0002 Max not evaluated with none).
 */
@RunWith(Host.Runner.class)
public class LepAssessmentTest {
    private final Host host = new Host();

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** LEP login, then the home's Assessment sub-tab, as the student reaches it. */
    private Activity assessmentTab(String account, String password) throws Exception {
        host.login(account, password);
        Activity main = host.follow();
        assertTrue(main instanceof LepMainActivity);
        Host.settle();
        Steps.dismissGuide(main);
        drain();
        assertTrue(host.tap("btn_assessment"));
        Steps.slide(main);
        Host.settle();
        return main;
    }

    private void drain() {
        while (host.nextStarted() != null) {
        }
    }

    private String started() {
        Intent next = host.nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<View> all(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    private static List<View> all(Activity a, int id) {
        return all(a.getWindow().getDecorView(), id, new ArrayList<>());
    }

    /** A list's row as the screen lays it out (the list scrolled to it first). */
    private static View bound(View list, int listId, int position) {
        RecyclerView rv = list.getId() == listId ? (RecyclerView) list : list.findViewById(listId);
        return shown(rv, position);
    }

    /** The row at this position as the screen lays it out, the list scrolled to it as a swipe would. */
    static View shown(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        Host.layout(rv.getRootView());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " laid out", holder != null);
        return holder.itemView;
    }

    private static View own(Activity screen, int id) {
        View root = (View) screen.findViewById(R.id.recyclerView).getParent();
        return all(screen, id).stream().filter(v -> v.getParent() == root).findFirst().get();
    }

    /** The screen's own text view holds each phrase, highlighted (a TextAppearanceSpan with its colour) exactly where it stands. */
    private static void assertSpans(Activity screen, int id, String... phrases) {
        CharSequence shown = ((TextView) own(screen, id)).getText();
        assertTrue("no highlighted text: " + shown, shown instanceof Spanned);
        Spanned text = (Spanned) shown;
        for (String phrase : phrases) {
            int at = text.toString().indexOf(phrase);
            assertTrue(phrase + " in " + text, !phrase.isEmpty() && at >= 0);
            assertTrue(Arrays.stream(text.getSpans(0, text.length(), TextAppearanceSpan.class))
                    .anyMatch(s -> text.getSpanStart(s) == at && text.getSpanEnd(s) == at + phrase.length() && s.getTextColor() != null));
        }
    }

    /** Test again: the free-test query, then the prompt's button. */
    private void retest(String button) throws Exception {
        drain();
        assertTrue(host.tap("tv_eval_again"));
        Host.settle();
        assertTrue(host.tap(button));
        Host.settle();
    }

    @Test
    public void assessmentTabShowsTheLevelAndRadarAndOpensTheReport() throws Exception {
        Activity main = assessmentTab("13800138000", "123456");
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_eval).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.v_uneval).getVisibility());
        assertEquals("Level 1", text(main, R.id.tv_level));
        // Both laid out in the tab's page (the radar leaves the level its room).
        assertTrue(main.findViewById(R.id.tv_level).getHeight() > 0 && main.findViewById(R.id.radar).getHeight() > 0);
        // The summary line greets the student by name.
        String greeting = main.getString(R.string.lep_main_assessment3).replace("$nickName", "Lily");
        assertTrue(greeting.contains("Lily"));
        assertTrue(all(main, R.id.tv_text1).stream().anyMatch(v -> ((TextView) v).getText().toString().equals(greeting)));
        // The EBYL entry forwards to the window's other EBYL button; there is none here, so it does nothing.
        assertTrue(host.tap("btn_ebyl"));
        assertNull(started());
        // Details: the report.
        assertTrue(host.tap("tv_eval_detail"));
        assertEquals(LepEvalResultActivity.class.getName(), started());
    }

    @Test
    public void retestGateLetsMembersAndStudentsWithFreeTestsStartAndSendsOthersToThePoster() throws Exception {
        // "Test again" shows to an evaluated student (Lily), here with none left and not a member: the confirm button
        // reads "cancel" and starts nothing; the other ("become a member") opens the member poster.
        String none = "{\"student-0001\": {\"count\": 0, \"time\": \"2026-12-01\"}}";
        Host.server().replace("api/lepassess/freetime", none);
        try {
            assessmentTab("13800138000", "123456");
            retest("v_confirm");
            assertNull(started());
            retest("v_cancel");
            Intent poster = host.nextStarted();
            assertEquals(WebActivity.class.getName(), poster.getComponent().getClassName());
            assertEquals(lelConsts.HEAD_HTML + "memberPoster/index.html", poster.getStringExtra("url"));
            // A free test left: "test now" starts the exam.
            Host.server().replace("api/lepassess/freetime", "{\"student-0001\": {\"count\": 1, \"time\": \"2026-12-01\"}}");
            retest("v_confirm");
            assertEquals(LepExamActivity.class.getName(), started());
            // ... and cancel (the code labels it only when none is left) closes the prompt by touch, starting nothing.
            retest("v_cancel");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(started());
            Host.server().replace("api/lepassess/freetime", none);
            // A member (so says the stand-in's data): none left, the exam starts anyway.
            Host.server().setMember("student-0001", true);
            retest("v_confirm");
            assertEquals(LepExamActivity.class.getName(), started());
        } finally {
            Host.server().replace("api/lepassess/freetime", null);
            Host.server().setMember("student-0001", false);
        }
    }

    @Test
    public void aStudentNotYetEvaluatedSeesTheNotEvaluatedViewAndStartsThePlacementExam() throws Exception {
        Activity main = assessmentTab("13900139000", "654321");
        assertEquals(View.GONE, main.findViewById(R.id.v_eval).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_uneval).getVisibility());
        // Start: the permissions are granted, the placement exam opens.
        assertTrue(host.tap("tv_start_eval"));
        Host.settle();
        assertEquals(LepExamActivity.class.getName(), started());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void placementReportShowsColumnsSkillsAndRoutesTheRecommendedCourses() throws Exception {
        assessmentTab("13800138000", "123456");
        assertTrue(host.tap("tv_eval_detail"));
        Activity report = host.follow();
        Host.settle();
        assertEquals("Level 1", text(report, R.id.tv_level));
        assertEquals("2026-12-01", text(report, R.id.tv_date));
        assertEquals(report.getString(R.string.bencipingcezongjiyongshi) + "12'30''", text(report, R.id.tv_all_time));
        // The summary texts: the student's name and the phrases of lep_eval_result2/3 and 5/6, each highlighted.
        assertSpans(report, R.id.tv_text1, "Lily");
        // On the screen, above the radar, the columns and the skills.
        assertTrue(report.findViewById(R.id.tv_level).getGlobalVisibleRect(new Rect()) && own(report, R.id.tv_text1).getGlobalVisibleRect(new Rect()));
        assertEquals(report.getString(R.string.lep_main_assessment3).replace("$nickName", "Lily"), ((TextView) own(report, R.id.tv_text1)).getText().toString());
        assertSpans(report, R.id.tv_text3, report.getString(R.string.lep_eval_result2), report.getString(R.string.lep_eval_result3));
        assertSpans(report, R.id.tv_text4, report.getString(R.string.lep_eval_result5), report.getString(R.string.lep_eval_result6));
        // Seven columns, the first two selected, the marker over L1.
        ViewGroup columns = report.findViewById(R.id.rl_test_rule);
        List<View> heads = all(columns, R.id.iv_head, new ArrayList<>());
        assertEquals(7, heads.size());
        assertEquals(View.VISIBLE, heads.get(1).getVisibility());
        assertEquals(View.GONE, heads.get(0).getVisibility());
        // Each column no taller than the report's tallest (dp_223), so the skills follow on the page.
        for (View c : all(columns, R.id.iv_column, new ArrayList<>())) assertTrue(c.getLayoutParams().height > 0 && c.getLayoutParams().height <= report.getResources().getDimensionPixelSize(R.dimen.dp_223));
        // The radar draws the placement data (0.6, 0.5, 0.4, 0.7, 0.3 of its radius) as a polygon, not a dot.
        View radar = report.findViewById(R.id.radar);
        radar.draw(new Canvas(Bitmap.createBitmap(radar.getWidth(), radar.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF drawn = new RectF();
        ((Path) Host.field(radar, "path")).computeBounds(drawn, true);
        assertTrue(drawn.toString(), drawn.width() > radar.getWidth() / 4f);
        // The student's level is taken from the report.
        assertEquals(Integer.valueOf(1), MyApplication.instance.getPUserInfo().getLevelId());
        // One row per skill (vocabulary, listening, speaking, reading) with its recommended courses; speaking gets
        // the speaking challenge (76) added.
        RecyclerView rows = report.findViewById(R.id.recyclerView);
        List<LepEvalResultPojo> data = ((BaseQuickAdapter<LepEvalResultPojo, ?>) rows.getAdapter()).getData();
        assertEquals(4, data.size());
        assertTrue(data.get(0).getText1().endsWith("Level 1"));
        assertTrue(data.get(2).getText1().endsWith("Starter"));
        List<List<Integer>> tags = data.stream().map(r -> r.getRecommendList().stream().map(LepMainLearnClubPlusPojo::getTagId)
                .collect(Collectors.toList())).collect(Collectors.toList());
        assertEquals("[[65, 70], [67], [66, 76], [64]]", tags.toString());
        // Cards route by tag: vocabulary opens its course with the tag; the speaking challenge opens its map.
        drain();
        View vocabCard = bound(bound(rows, R.id.recyclerView, 0), R.id.rv_recommend, 0).findViewById(R.id.v_club_plus);
        assertTrue(Host.tap(vocabCard));
        Intent vocab = host.nextStarted();
        assertEquals(LepMainVocabActivity.class.getName(), vocab.getComponent().getClassName());
        assertEquals(65, ((LepMainLearnClubPlusPojo) vocab.getParcelableExtra("pojo")).getTagId());
        assertTrue(Host.tap(bound(bound(rows, R.id.recyclerView, 2), R.id.rv_recommend, 1).findViewById(R.id.v_club_plus)));
        assertEquals(LepSpeakingChallengeActivity.class.getName(), started());
        // Start learning: back to the LEP main screen, a new task.
        // The test basis and the study advice open their dialogs, each closed by a touch on its close image.
        assertTrue(Host.tap(own(report, R.id.tv_test_basis)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LepEvalResultTestBasisDialog);
        assertTrue(host.tap("v_cancel"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Host.tap(own(report, R.id.btn_study_recommend)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LepEvalResultRecommendDialog);
        assertTrue(host.tap("v_cancel"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Host.tap(own(report, R.id.start_learn)));
        Intent home = host.nextStarted();
        assertEquals(LepMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(report.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void speakingChallengeMapOpensAModuleAndTheChallenge() throws Exception {
        host.login("13800138000", "123456");
        int reads = Host.server().kept("ADDREADINFO").size();
        // As the learn hub opens it: the level as "currentSpeakingChallengeLevelId".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LepSpeakingChallengeActivity.class)
                .putExtra("currentSpeakingChallengeLevelId", (Serializable) Integer.valueOf(1));
        Activity map = Robolectric.buildActivity(LepSpeakingChallengeActivity.class, intent).setup().get();
        host.current = map;
        Host.settle();
        assertEquals("Level 1", text(map, R.id.tv_select_level));
        RecyclerView stages = map.findViewById(R.id.recyclerView);
        List<LepSpeakingChallengePojo> data = ((BaseQuickAdapter<LepSpeakingChallengePojo, ?>) stages.getAdapter()).getData();
        assertEquals(2, data.size());
        assertEquals("Animals", data.get(0).getTopicList().get(0).getTopicName());
        // The first stage is free, the second locked for a non-member.
        assertEquals(View.GONE, bound(stages, R.id.recyclerView, 0).findViewById(R.id.v_lock).getVisibility());
        View locked = bound(stages, R.id.recyclerView, 1).findViewById(R.id.v_lock);
        assertEquals(View.VISIBLE, locked.getVisibility());
        // Tapping the lock offers membership; the stage stays locked.
        drain();
        assertTrue(Host.tap(locked));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(started());
        assertEquals(View.VISIBLE, bound(stages, R.id.recyclerView, 1).findViewById(R.id.v_lock).getVisibility());
        // The words module: the flashcards with the module's words; the first open is recorded.
        View topics = bound(stages, R.id.recyclerView, 0).findViewById(R.id.rv_stages);
        View module = bound(bound(topics, R.id.rv_stages, 0), R.id.rv_module, 0).findViewById(R.id.v_parent);
        drain();
        assertTrue(Host.tap(module));
        Host.settle();
        Intent words = host.nextStarted();
        assertEquals(TeacherWordActivity.class.getName(), words.getComponent().getClassName());
        QueryTemplateOut out = (QueryTemplateOut) words.getSerializableExtra("moduleCode");
        assertEquals("Words", out.getQueryTempTitle());
        assertEquals("5001", out.getModuleId());
        assertEquals(500L, out.getBook().getBookId());
        assertEquals(2, out.getList().size());
        List<String> kept = Host.server().kept("ADDREADINFO");
        assertEquals(reads + 1, kept.size());
        JsonObject read = JsonParser.parseString(kept.get(reads)).getAsJsonObject();
        assertEquals(2, read.get("readType").getAsInt());
        assertEquals(9101, read.get("moduleId").getAsInt());
        assertEquals(101, read.get("stageId").getAsInt());
        assertEquals(1, read.get("tagLevelId").getAsInt());
        // Marked done on the map at once (progress without a reload).
        assertEquals(1, data.get(0).getTopicList().get(0).getModuleList().get(0).getStatus());
        // The stage's challenge: the question session with the questions and the stage.
        assertTrue(Host.tap(bound(topics, R.id.rv_stages, 1).findViewById(R.id.v_challenge)));
        Host.settle();
        Intent session = host.nextStarted();
        assertEquals(ContrallLessonActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(1, session.getIntExtra("type", 0));
        assertEquals(2, ((List<?>) session.getSerializableExtra("questionData")).size());
        LepSpeakingChallengePojo stage = session.getParcelableExtra("speakingChallengePojo");
        assertEquals(101, stage.getStageId());
        assertEquals(Integer.valueOf(1), stage.getLevelId());
        assertFalse(map.isFinishing());
        assertTrue(Host.tap(map.findViewById(R.id.v_back)));
        assertTrue(map.isFinishing());
    }
}
