/*
 * Tests the LEP study screens after logging in through Host, each against the server's lepstudy
 * data. The report tests follow login to the main screen and open its class tab. The vocabulary
 * and listening tests build their activity directly with the learn hub's pojo extra. Recording
 * scores come from the tai.score system property set before each take, and uploads are checked by
 * diffing the server's kept GET_UPLOADLEARN list against its size before the screen opened. Rows
 * are read through row, so off-screen positions of a RecyclerView are laid out before their views
 * are queried.
 */
package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.lep.LepMainActivity;
import com.belvitia.lelstudent.activity.lep.LepMainListeningActivity;
import com.belvitia.lelstudent.activity.lep.LepMainVocabActivity;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * LEP: LP-17 the weekly study report on the main screen's class tab, LP-21 vocabulary cards scored by the
 * oral evaluation (TAI stand-in, score from tai.score), LP-22 the listening player; the cards and tracks are opened
 * as the learn hub opens its tags 65 and 67, and filtered by the level/topic dialog. Data: stubs/server/data/api/lepstudy.
 */
@RunWith(Host.Runner.class)
public class LepStudyVocabTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        // Every media source reports a 3000 ms duration with no preparation delay, so a track ends
        // 3 s after it starts; the listening test idles 4 s to pass one end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // With the microphone and storage granted, recording needs no permission notice;
        // microphoneIsAskedForAfterTheNotice denies them again to reach that path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.login("13800138000", "123456");
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so clearing tai.score keeps one test's score
        // out of the next test.
        System.clearProperty("tai.score");
    }

    // ------------------------------------------------------------------ LP-17 weekly study report

    private View openReport() throws Exception {
        LepMainActivity main = (LepMainActivity) host.follow();
        Host.settle();
        // The guide overlay is dismissed before the class tab is tapped.
        Steps.dismissGuide(main);
        assertTrue(host.tap("btn_class"));
        Host.settle();
        // requireView throws if the report fragment has no view yet, so a tab that never opened
        // fails here.
        return main.getReportFragment().requireView();
    }

    @Test
    public void classTabShowsThisWeeksReport() throws Exception {
        View report = openReport();
        assertEquals("2026.12.14", text(report, R.id.tv_weekBegin));
        assertEquals("2026.12.20", text(report, R.id.tv_weekEnd));
        assertEquals("120", text(report, R.id.tv_wordsCount));
        assertEquals("86", text(report, R.id.tv_spokenScore));
        // Longest day 1200 s: the axis is in minutes, topped at 21, and each day has its bar.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.min), text(report, R.id.tv_time_unit));
        RecyclerView days = report.findViewById(R.id.rv_week);
        // Seven rows, one bar per day of the week.
        assertEquals(7, days.getAdapter().getItemCount());
        RecyclerView axis = report.findViewById(R.id.rv_line);
        assertEquals("21", text(row(axis, 0), R.id.tv_name_fixed));
    }

    @Test
    public void weekChosenChangesTheReport() throws Exception {
        View report = openReport();
        assertTrue(Host.tap(report.findViewById(R.id.v_week)));
        // getLatestDialog returns the dialog shown most recently, here the week picker just opened
        // by the tap.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        RecyclerView weeks = picker.findViewById(R.id.recyclerView);
        // The data offers three weeks; row 0 is the current one and carries the this-week label.
        assertEquals(3, weeks.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(weeks, 0).findViewById(R.id.tv_thisWeek).getVisibility());

        // Last week: its own counts, dates, axis in hours and its book usage.
        assertTrue(Host.tap(row(weeks, 1).findViewById(R.id.v_parent)));
        assertTrue(Host.tap(picker.findViewById(R.id.v_confirm)));
        Host.settle();
        assertEquals("2026.12.07", text(report, R.id.tv_weekBegin));
        assertEquals("35", text(report, R.id.tv_wordsCount));
        assertEquals("72", text(report, R.id.tv_spokenScore));
        // Unlike this week's minutes, last week's time axis is labelled in hours.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hour), text(report, R.id.tv_time_unit));
        RecyclerView books = report.findViewById(R.id.rv_book_usage);
        assertEquals("LEL Graded Reader 1", text(row(books, 0), R.id.tv_name));

        // A week without records: no counts, score 0; cancelling the picker keeps the week shown.
        assertTrue(Host.tap(report.findViewById(R.id.v_week)));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(Host.tap(row(again.findViewById(R.id.recyclerView), 2).findViewById(R.id.v_parent)));
        assertTrue(Host.tap(again.findViewById(R.id.v_confirm)));
        Host.settle();
        assertEquals("2026.11.30", text(report, R.id.tv_weekBegin));
        // An empty count is read as "" because text turns a null or empty TextView text into "".
        assertEquals("", text(report, R.id.tv_wordsCount));
        assertEquals("0", text(report, R.id.tv_spokenScore));
        assertTrue(Host.tap(report.findViewById(R.id.v_week)));
        Dialog third = ShadowDialog.getLatestDialog();
        // Row 0 is selected but then cancelled, so the report must keep the record-less week's
        // begin date.
        assertTrue(Host.tap(row(third.findViewById(R.id.recyclerView), 0).findViewById(R.id.v_parent)));
        assertTrue(Host.tap(third.findViewById(R.id.v_cancel)));
        Host.settle();
        assertEquals("2026.11.30", text(report, R.id.tv_weekBegin));
    }

    // ------------------------------------------------------------------ LP-21 vocabulary cards

    /** The learn hub's entry for tagId (its "pojo" extra, as LepMainLearnFragment puts it). */
    private Activity openFromLearnHub(Class<? extends Activity> screen, String name, int tagId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("pojo", new LepMainLearnClubPlusPojo(null, name, tagId, false));
        // setup runs the activity through create, start and resume; storing it in host.current
        // makes later Host calls act on this screen.
        host.current = Robolectric.buildActivity(screen, intent).setup().get();
        Host.settle();
        return host.current;
    }

    private static String card(Activity vocab) {
        ViewPager pager = vocab.findViewById(R.id.viewPager);
        // The tag identifies the image on the current page, and the English word is read from that
        // image's parent view.
        View page = pager.findViewWithTag("word_card_img" + pager.getCurrentItem());
        return text((View) page.getParent(), R.id.word_card_eng);
    }

    /** The last take's result lies over the card and its buttons: the student taps it away. */
    private static void closeResult(Activity vocab) {
        View result = vocab.findViewById(R.id.rlWordCardResultBg);
        // Tapping only when the result is visible lets this run before the first take too; the
        // assertion then proves the overlay is gone before the record button is tapped.
        if (result.getVisibility() == View.VISIBLE) assertTrue(Host.tap(result));
        assertTrue(result.getVisibility() != View.VISIBLE);
    }

    /** Records the current card and lets the 5-second recording run out. */
    private static void record(Activity vocab, int score) {
        // The score must be set before the tap, since the take is scored from this property.
        System.setProperty("tai.score", String.valueOf(score));
        closeResult(vocab);
        assertTrue(Host.tap(vocab.findViewById(R.id.word_record)));
        // Six seconds of main-looper time pass the 5-second recording limit; Host.idle then runs
        // the work posted when the recording ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Host.idle();
    }

    @Test
    public void vocabularyCardIsPlayedAndScored() throws Exception {
        // The count before opening the screen lets the check below look only at uploads made by
        // this test.
        int uploads = Host.server().kept("GET_UPLOADLEARN").size();
        Activity vocab = openFromLearnHub(LepMainVocabActivity.class, "Vocabulary", 65);
        // The recommended level and its topic are chosen at once: Animals of Level 2.
        assertTrue(text(vocab, R.id.tv_text).contains("Level 2"));
        assertTrue(text(vocab, R.id.tv_text).contains("Animals"));
        ViewPager pager = vocab.findViewById(R.id.viewPager);
        // Level 2's Animals topic holds two cards: cat, then dog.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("cat", card(vocab));
        assertTrue(Host.tap(vocab.findViewById(R.id.word_next)));
        Host.idle();
        assertEquals("dog", card(vocab));
        assertTrue(Host.tap(vocab.findViewById(R.id.word_play)));
        Host.idle();

        record(vocab, 95);
        assertEquals(View.VISIBLE, vocab.findViewById(R.id.rlWordCardResultBg).getVisibility());
        assertEquals("95", text(vocab, R.id.tvWordCardResultScore));
        Host.settle();
        List<String> kept = Host.server().kept("GET_UPLOADLEARN");
        // Only the new uploads with studyType 2 are searched; orElse("") makes a missing one fail
        // the assertion with an empty message instead of throwing.
        String scored = kept.subList(uploads, kept.size()).stream().filter(s -> s.contains("\"studyType\":2")).findFirst().orElse("");
        assertTrue(scored, scored.contains("M-VOCAB-DOG") && scored.contains("\"audioScore\":95"));
    }

    @Test
    public void scoreDecidesTheCardsResult() throws Exception {
        Activity vocab = openFromLearnHub(LepMainVocabActivity.class, "Vocabulary", 65);
        // Each pair is a score and the result image it must show: 20 and 59 try again, 75 good
        // job, 90 excellent.
        int[][] cases = {{20, R.mipmap.tryagainpic}, {59, R.mipmap.tryagainpic}, {75, R.mipmap.goodjob}, {90, R.mipmap.excellent}};
        for (int[] c : cases) {
            record(vocab, c[0]);
            assertEquals(String.valueOf(c[0]), text(vocab, R.id.tvWordCardResultScore));
            // The "score N" message names the case that failed.
            assertEquals("score " + c[0], c[1], shadowOf(((ImageView) vocab.findViewById(R.id.ivWordCardExtOrTry)).getDrawable()).getCreatedFromResId());
            // The record button is free again for the next try.
            assertTrue(vocab.findViewById(R.id.word_record).isEnabled());
        }
        // Stopping a recording by hand scores it at once.
        System.setProperty("tai.score", "40");
        // The previous take's result is taped away before this recording starts.
        closeResult(vocab);
        assertTrue(Host.tap(vocab.findViewById(R.id.word_record)));
        Host.idle();
        // The recording overlay is up, and no looper time has been advanced, so the 5-second limit
        // cannot have ended the take.
        assertEquals(View.VISIBLE, vocab.findViewById(R.id.rlWordCardRecordBg).getVisibility());
        // The stop tap followed only by Host.idle must already show the score of 40.
        assertTrue(Host.tap(vocab.findViewById(R.id.ivWordCardStopRecord)));
        Host.idle();
        assertEquals("40", text(vocab, R.id.tvWordCardResultScore));
    }

    @Test
    public void levelAndTopicChangeTheCards() throws Exception {
        Activity vocab = openFromLearnHub(LepMainVocabActivity.class, "Vocabulary", 65);
        assertTrue(Host.tap(vocab.findViewById(R.id.v_more)));
        Dialog topics = ShadowDialog.getLatestDialog();
        assertTrue(topics.isShowing());
        RecyclerView levels = topics.findViewById(R.id.rv_level);
        // Level 2, at row 1, carries the recommended mark and Level 1 does not, matching the level
        // chosen when the screen opened.
        assertEquals(View.VISIBLE, row(levels, 1).findViewById(R.id.level_recommended_fixed).getVisibility());
        assertEquals(View.GONE, row(levels, 0).findViewById(R.id.level_recommended_fixed).getVisibility());
        // Tapping Level 1 loads its topics into the dialog, first Colours, without changing the
        // cards behind it.
        assertTrue(Host.tap(row(levels, 0).findViewById(R.id.v_level)));
        Host.settle();
        assertEquals("Colours", text(row(topics.findViewById(R.id.rv_topic), 0), R.id.tv_name));
        // Cancelling keeps the cards; confirming loads the chosen level's topic.
        assertEquals(2, ((ViewPager) vocab.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Confirming replaces the two Animals cards with Level 1's single card, red.
        assertTrue(Host.tap(topics.findViewById(R.id.tv_confirm)));
        Host.settle();
        assertTrue(text(vocab, R.id.tv_text).contains("Level 1"));
        assertEquals(1, ((ViewPager) vocab.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("red", card(vocab));
    }

    @Test
    public void microphoneIsAskedForAfterTheNotice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Screens started during login are drained, so the next started intent read below can only
        // be the permission request.
        while (host.nextStarted() != null) {
            // the screens started before this one
        }
        openFromLearnHub(LepMainVocabActivity.class, "Vocabulary", 65);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The request is only made once the student confirms the notice.
        assertTrue(Host.tap(notice.findViewById(R.id.tvSubmitResultDalog)));
        Host.idle();
        Intent ask = host.nextStarted();
        assertNotNull(ask);
        // Android's permission request starts an activity whose intent lists the asked permissions
        // under this extra; the microphone must be among them.
        assertTrue(java.util.Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.RECORD_AUDIO));
    }

    // ------------------------------------------------------------------ LP-22 listening player

    @Test
    public void listeningRowsPlay() throws Exception {
        int uploads = Host.server().kept("GET_UPLOADLEARN").size();
        Activity listening = openFromLearnHub(LepMainListeningActivity.class, "Listening", 67);
        RecyclerView tracks = listening.findViewById(R.id.recyclerView);
        // Three tracks; the third is the VIP one used by the next test.
        assertEquals(3, tracks.getAdapter().getItemCount());
        // The first track plays at once.
        assertEquals(View.VISIBLE, listening.findViewById(R.id.bottom).getVisibility());
        assertEquals("The Little Red Hen", text(listening, R.id.tv_bottom_resourceName));
        ImageView play = listening.findViewById(R.id.iv_play);
        // The play button shows lep_vocab4 while a track plays, and each tap switches between that
        // and lep_vocab1.
        assertEquals(R.drawable.lep_vocab4, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertTrue(Host.tap(play));
        assertEquals(R.drawable.lep_vocab1, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertTrue(Host.tap(play));
        assertEquals(R.drawable.lep_vocab4, shadowOf(play.getDrawable()).getCreatedFromResId());

        assertTrue(Host.tap(row(tracks, 1).findViewById(R.id.v_parent)));
        Host.settle();
        assertEquals("Goldilocks", text(listening, R.id.tv_bottom_resourceName));
        // The tapped row, not the first one, now shows the playing indicator.
        assertNotNull(((ImageView) row(tracks, 1).findViewById(R.id.iv_playing)).getDrawable());
        assertEquals(View.VISIBLE, row(tracks, 1).findViewById(R.id.iv_playing).getVisibility());
        // word_preview steps back to the previous track.
        assertTrue(Host.tap(listening.findViewById(R.id.word_preview)));
        Host.settle();
        assertEquals("The Little Red Hen", text(listening, R.id.tv_bottom_resourceName));
        // A track played to its end goes on to the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Host.settle();
        assertEquals("Goldilocks", text(listening, R.id.tv_bottom_resourceName));
        List<String> kept = Host.server().kept("GET_UPLOADLEARN");
        long played = kept.subList(uploads, kept.size()).stream().filter(s -> s.contains("\"studyType\":8")).count();
        // Four studyType 8 uploads, matching the four track starts here: Red Hen at opening,
        // Goldilocks by tap, Red Hen by preview, Goldilocks at the track's end.
        assertEquals(4, played);
    }

    @Test
    public void vipTrackStaysLockedAndTopicChangesTheRows() throws Exception {
        Activity listening = openFromLearnHub(LepMainListeningActivity.class, "Listening", 67);
        RecyclerView tracks = listening.findViewById(R.id.recyclerView);
        // Row 2 carries the VIP badge.
        assertEquals(View.VISIBLE, row(tracks, 2).findViewById(R.id.cv_vip).getVisibility());
        assertTrue(Host.tap(row(tracks, 2).findViewById(R.id.v_parent)));
        Host.idle();
        // Not a member: the membership offer, and the free track plays on.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("The Little Red Hen", text(listening, R.id.tv_bottom_resourceName));
        assertTrue(Host.tap(offer.findViewById(R.id.tvSubmitResultDalog)));
        Intent poster = host.nextStarted();
        assertEquals(WebActivity.class.getName(), poster.getComponent().getClassName());
        // Confirming the offer opens WebActivity on the membership poster page.
        assertTrue(poster.getStringExtra("url").endsWith("memberPoster/index.html"));

        assertTrue(Host.tap(listening.findViewById(R.id.v_more)));
        Dialog topics = ShadowDialog.getLatestDialog();
        // Topic row 1 is chosen and confirmed: its one track, Hello Song, replaces the list and
        // starts playing at once.
        assertTrue(Host.tap(row(topics.findViewById(R.id.rv_topic), 1).findViewById(R.id.v_topic)));
        assertTrue(Host.tap(topics.findViewById(R.id.tv_confirm)));
        Host.settle();
        assertEquals(1, tracks.getAdapter().getItemCount());
        assertEquals("Hello Song", text(listening, R.id.tv_bottom_resourceName));
    }

    // ------------------------------------------------------------------ helpers

    private static String text(View root, int id) {
        // A null text reads as "", so assertions compare strings without null checks.
        CharSequence t = ((TextView) root.findViewById(id)).getText();
        return t == null ? "" : t.toString();
    }

    private static String text(Activity screen, int id) {
        // Searching the decor view covers every view in the screen's window.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The row view at this adapter position as the screen lays it out (the list scrolled to it first). */
    private static View row(RecyclerView list, int position) {
        return LepAssessmentTest.shown(list, position);
    }
}
