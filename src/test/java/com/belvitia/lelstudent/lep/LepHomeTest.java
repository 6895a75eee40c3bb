/*
 * Exercises the home screen reached by logging in: the tab shell and its login gate, hidden demo
 * entries, the header tools, the ads and coupon pop-ups, the learn hub and the recommended feed.
 * main(guideSeen) sets up most tests: writing the guide keys into shared preferences before login
 * makes the home show its ads instead of the guide, and the other path dismisses the guide; both
 * then empty the queue of started intents. Learn-hub entries and feed rows are found by walking
 * the window's views for a view id whose R.id.pojo tag holds the wanted entity, so the lookups do
 * not depend on scroll position. Tests that change a server reply or the student's membership undo
 * the change in a finally block.
 */
package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.activity.book.PayDetailActivity;
import com.belvitia.lelstudent.activity.lep.LearnMaterialsActivity;
import com.belvitia.lelstudent.activity.lep.LelReaderChildActivity;
import com.belvitia.lelstudent.activity.lep.LepMainActivity;
import com.belvitia.lelstudent.activity.lep.LepMainListeningActivity;
import com.belvitia.lelstudent.activity.lep.LepMainVideoActivity;
import com.belvitia.lelstudent.activity.lep.LepMainVocabActivity;
import com.belvitia.lelstudent.activity.lep.LepReaderActivity;
import com.belvitia.lelstudent.activity.lep.LepSpeakingChallengeActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.onlinelesson.KaraokeActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherWord3Activity;
import com.belvitia.lelstudent.activity.spark.SparkVideoActivity;
import com.belvitia.lelstudent.activity.stucenter.GamesCenterActivity;
import com.belvitia.lelstudent.demo.PayDemoActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo;
import com.belvitia.lelstudent.entity.lep.LepMainLearnRecommendPojo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.fragment.lep.LepMainFragment;
import com.belvitia.lelstudent.fragment.mainfragment.FingerLibraryFragment;
import com.belvitia.lelstudent.fragment.mainfragment.MyCenterFragment;
import com.belvitia.lelstudent.utils.TimeUtils;
import com.belvitia.lelstudent.utils.imageUtils.CommSharedUtil;
import com.belvitia.lelstudent.utils.lelConsts;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * LEP home after login (LepMainActivity): LP-1 the main shell and its login gate, LP-2 the hidden demo entries,
 * LP-3 the home header and tools, LP-4 the ads then coupons pop-ups, LP-5 the learn hub, LP-6 the recommended feed.
 * Stand-in data: stubs/server/data/api/lephome (student 13800138000, no member). A tall screen lays the whole feed out.
 */
@RunWith(Host.Runner.class)
@Config(qualifiers = "h1400dp")
public class LepHomeTest {
    /**
     * A fresh Host per test; tests that build an activity themselves assign it to host.current so
     * that later taps by name look in that activity.
     */
    private final Host host = new Host();

    /** Logs in and opens the main screen; the newbie guide was seen before when guideSeen (the home then pops up ads), else the user taps it away and closes the pop-ups. */
    private LepMainActivity main(boolean guideSeen) throws Exception {
        if (guideSeen) {
            // commit() writes synchronously, so both guide keys are stored before the login starts
            // the home.
            RuntimeEnvironment.getApplication().getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).edit()
                    .putInt("main_quality", 1).putInt("main_quality1", 1).commit();
        }
        host.login("13800138000", "123456");
        LepMainActivity main = (LepMainActivity) host.follow();
        if (guideSeen) Host.settle(); else Steps.dismissGuide(main);
        // Empties the started-intent queue, so each test's started() returns only intents caused
        // by its own taps.
        while (host.nextStarted() != null) { }
        return main;
    }

    private Intent started() {
        // Fails with "nothing started" at this point, rather than with a NullPointerException
        // later when the intent's component is read.
        return java.util.Objects.requireNonNull(host.nextStarted(), "nothing started");
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        // The started intent only names its target class, so the comparison is by class name.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, which lets a test assert with assertNull(dialog())
        // that a pop-up has closed.
        return d != null && d.isShowing() ? d : null;
    }

    /** The first view under root with this id whose row tag (R.id.pojo) satisfies the test. */
    private static View find(View root, int id, java.util.function.Predicate<Object> tag) {
        // Walks depth first, checking the view itself before its children, and returns the first
        // match; with the predicate t -> true it is simply the first view with that id.
        if (root.getId() == id && tag.test(root.getTag(R.id.pojo))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id, tag);
                if (v != null) return v;
            }
        }
        return null;
    }

    private View entry(int tagId) {
        // Matches the hub entry whose tag holds the tagId; the tests use 65 for vocabulary and 64
        // for the reader.
        return find(host.current.getWindow().getDecorView(), R.id.v_club_plus, t -> t instanceof LepMainLearnClubPlusPojo && ((LepMainLearnClubPlusPojo) t).getTagId() == tagId);
    }

    /** The view with this id in the feed row of this dataId (stubs/server/data/api/lephome/recommended.json). */
    private View row(int id, int dataId) {
        return find(host.current.getWindow().getDecorView(), id, t -> t instanceof LepMainLearnRecommendPojo && ((LepMainLearnRecommendPojo) t).getDataId() == dataId);
    }

    /** Taps the page a Banner shows. */
    private static void tapBanner(View banner) {
        // The Banner's first child is taken as its ViewPager; the page showing is the child whose
        // left edge equals the pager's scrollX, for example the page at left 720 when the pager
        // has scrolled 720 px.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                assertTrue(Host.tap(pager.getChildAt(i)));
                Host.idle();
                return;
            }
        }
        throw new AssertionError("no banner page shows");
    }

    private static long uploads(int from, int studyType) throws Exception {
        List<String> kept = Host.server().kept("GET_UPLOADLEARN");
        // Counts only GET_UPLOADLEARN requests from index from onwards whose text holds the study
        // type, so requests kept by earlier tests in the run are left out.
        return kept.subList(from, kept.size()).stream().filter(s -> s.contains("\"studyType\":" + studyType)).count();
    }

    private static Fragment shown(LepMainActivity main) {
        // Indexes the activity's fragment array with its current index.
        return main.getFragments()[main.getCurrentIndex()];
    }

    @Test
    public void mainShellAsksTheMembershipAndSwitchesItsTabs() throws Exception {
        LepMainActivity main = main(false);
        assertEquals(Integer.valueOf(0), MyApplication.instance.getPUserInfo().getIsMember());
        // Login starts a service whose studentGuidData extra carries the student's id.
        assertEquals("student-0001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("studentGuidData"));
        assertTrue(shown(main) instanceof LepMainFragment);
        assertTrue(host.tap("btn_library"));
        assertTrue(shown(main) instanceof FingerLibraryFragment);
        // Switching tabs hides the home fragment rather than removing it: the library shows while
        // the home is hidden.
        assertTrue(main.getLibraryFragment().isVisible() && main.getMainFragment().isHidden());
        // (The class tab's study report is LP-17's: its page is not opened here.)
        assertTrue(host.tap("btn_my"));
        assertTrue(shown(main) instanceof MyCenterFragment);
        assertTrue(host.tap("btn_home"));
        assertTrue(main.getMainFragment().isVisible() && main.getMyCenterFragment().isHidden());
        // Switching tabs on its own starts no screen.
        assertNull(host.nextStarted());
    }

    @Test
    public void withoutLoginOnlyTheHomeTabOpens() throws Exception {
        LepMainActivity main = (LepMainActivity) host.launch(LepMainActivity.class);
        Steps.dismissGuide(main);
        while (host.nextStarted() != null) { }
        // Without a login no service is started, unlike the logged-in start in the test above.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        for (String tab : new String[]{"btn_library", "btn_class", "btn_my"}) {
            assertTrue(host.tap(tab));
            // Each of the three tabs starts the login screen and leaves the home fragment showing.
            assertStarted(LelLoginActivity.class, started());
            assertTrue(shown(main) instanceof LepMainFragment);
        }
        // The learn hub's entries: the vocabulary opens without login, the readers ask for it.
        assertTrue(Host.tap(entry(65)));
        assertStarted(LepMainVocabActivity.class, started());
        assertTrue(Host.tap(entry(64)));
        assertStarted(LelLoginActivity.class, started());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the card's word measured as drawn
    public void hiddenDemoEntriesOpenTheFlashcardsAndThePaymentDemo() throws Exception {
        main(false);
        assertTrue(host.tap("vFlashcardDemo"));
        Intent cards = started();
        assertStarted(TeacherWord3Activity.class, cards);
        // The moduleCode extra holds the template to open: code T004, three words, and the book it
        // belongs to.
        QueryTemplateOut out = (QueryTemplateOut) cards.getSerializableExtra("moduleCode");
        assertEquals("T004", out.getTemplateCode());
        assertEquals(3, out.getList().size());
        assertEquals("LEL 2E Tot Talk 1", out.getBook().getBookName());
        assertTrue(host.tap("vPayDemo"));
        assertStarted(PayDemoActivity.class, started());
        // The cards in the default window: "family" reads whole on one line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media source reports a 1000 ms length, so the flashcard screen can prepare its
        // players under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Drops the class's tall h1400dp height for a 470dp one before the flashcard screen is
        // built, so the word is measured at that height.
        RuntimeEnvironment.setQualifiers("h470dp");
        host.current = Robolectric.buildActivity(TeacherWord3Activity.class, cards).setup().get();
        Host.settle();
        TextView word = host.current.findViewById(R.id.tvContentEng);
        assertEquals("family", word.getText().toString());
        assertEquals(1, word.getLineCount());
    }

    @Test
    public void headerShowsTheStudentAndItsTools() throws Exception {
        // The reply offers a newer version; its {server} placeholder comes back as the server's
        // URL in the download intent.
        Host.server().replace("version", "{\"version\":\"9.1.0\",\"linkUrl\":\"{server}html/download.html\",\"forcedUpdate\":0}");
        LepMainActivity main;
        try {
            main = main(false);
        } finally {
            // The reply is cleared right after the start, so only this login sees the newer
            // version and no later test does.
            Host.server().replace("version", null);
        }
        assertEquals("Lily", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        ImageView vip = main.findViewById(R.id.iv_vip);
        assertEquals(View.VISIBLE, vip.getVisibility());
        // A member badge shows, drawn from main_vip2.
        assertEquals(R.drawable.main_vip2, shadowOf(vip.getDrawable()).getCreatedFromResId());
        // A newer version: the update entry, its dialog, the download page.
        assertTrue(host.tap("v_update"));
        assertTrue(host.tap("tvVersionDialogSubmit"));
        Intent download = started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Host.server().url() + "html/download.html", download.getDataString());
        assertTrue(host.tap("iv_vip"));
        assertEquals(lelConsts.HEAD_HTML + "memberPoster/index.html", started().getStringExtra("url"));
        assertTrue(host.tap("iv_head"));
        // Tapping the avatar switches to the my-centre tab instead of starting a screen.
        assertTrue(shown(main) instanceof MyCenterFragment);
        assertTrue(host.tap("btn_home"));
        // Scan to add a book and the customer service both pass the parental gate first.
        assertTrue(host.tap("v_scan"));
        // Before the gate is answered, the scan entry starts nothing.
        assertNull(host.nextStarted());
        passGate();
        assertStarted(SweepAddActivity.class, started());
        assertTrue(host.tap("ivFinLibCustomer"));
        passGate();
        // After the gate, customer service starts no screen here; it shows the
        // msg_uninstall_wechat toast.
        assertEquals(main.getString(R.string.msg_uninstall_wechat), ShadowToast.getTextOfLatestToast());
    }

    private void passGate() throws Exception {
        // Works like the coupon test's gate helper, but finds the gate through dialog(), so the
        // gate must still be showing, and it settles after submitting.
        Dialog gate = dialog();
        String[] sum = ((TextView) gate.findViewById(R.id.tvVerificationQuestion)).getText().toString().split("[^0-9]+");
        ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
        assertTrue(host.tap("tvVerificationSubmit"));
        Host.settle();
    }

    @Test
    public void thePteTabIsForChinaOnly() throws Exception {
        LepMainActivity main = main(false);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // With the default area the pager has three pages and the PTE button shows; that button
        // moves to page 2 and assessment to page 1.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_pte_yl).getVisibility());
        assertTrue(host.tap("btn_pte_yl"));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(host.tap("btn_assessment"));
        assertEquals(1, pager.getCurrentItem());

        // With the area set to "HK", a rebuilt home has two pages and the PTE button is gone.
        MyApplication.instance.setPAreaTip("HK");
        main = (LepMainActivity) Robolectric.buildActivity(LepMainActivity.class).setup().get();
        Host.settle();
        pager = main.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.btn_pte_yl).getVisibility());
    }

    @Test
    public void adsThenCouponsPopUpOncePerStart() throws Exception {
        // The count kept before the test lets the later check find this start's single
        // SIGNCOUPONISUSED request at index signed.
        int signed = Host.server().kept("SIGNCOUPONISUSED").size();
        main(true);
        Dialog ads = dialog();
        assertNotNull(ads.findViewById(R.id.ivAdvertisementImg));
        assertTrue(Host.tap(ads.findViewById(R.id.ivAdvertisementImg)));
        assertEquals(Host.server().url() + "html/lep-summer.html", started().getStringExtra("url"));
        // The first tap on the button leaves the ads dialog up, and only the second closes it;
        // after that, the coupons dialog follows.
        assertTrue(host.tap("tvAdvertisementBtn"));
        assertTrue(ads.isShowing());
        assertTrue(host.tap("tvAdvertisementBtn"));
        assertFalse(ads.isShowing());
        Host.settle();
        Dialog coupons = dialog();
        assertNotNull(coupons.findViewById(R.id.rvCouponDialogList));
        View name = find(coupons.getWindow().getDecorView(), R.id.tvCouponDialogName, t -> true);
        // The discount stands apart from the coupon's name.
        View discount = ((View) name.getParent().getParent()).findViewById(R.id.tvCouponDialogCurrency);
        // The discount's right edge must lie left of the name's container, so the two do not
        // overlap.
        assertTrue(discount.getRight() < ((View) name.getParent()).getLeft());
        List<String> kept = Host.server().kept("SIGNCOUPONISUSED");
        assertEquals(signed + 1, kept.size());
        // One request reports both coupons shown, 9001 and 9002, in a single list.
        assertTrue(kept.get(signed).contains("[9001,9002]"));
        // The 15% coupon's "use" leads to its order's payment page.
        View use = find(coupons.getWindow().getDecorView(), R.id.rvCouponDialogList, t -> true);
        // Child 1 of the dialog's list is the 15% coupon; its use button closes the dialog and
        // starts the pay page for coupon 9002 and order 7001.
        assertTrue(Host.tap(((ViewGroup) use).getChildAt(1).findViewById(R.id.tvCouponDialogToUse)));
        Host.settle();
        assertNull(dialog());
        Intent pay = started();
        assertStarted(PayDetailActivity.class, pay);
        assertTrue(pay.getStringExtra("url").endsWith("&myCouponId=9002&orderId=7001"));
        // Shown once per start: the home made again in this run pops up nothing.
        host.current = Robolectric.buildActivity(LepMainActivity.class).setup().get();
        Host.settle();
        assertNull(dialog());
        // Without the not-today box ticked, AdvertisementLimit stays empty, and a second home
        // built in the same run pops up nothing.
        assertEquals("", CommSharedUtil.getInstance(host.current).getString("AdvertisementLimit"));
    }

    @Test
    public void notTodayKeepsTheAdsAwayUntilTomorrow() throws Exception {
        main(true);
        // Ticking the box before closing the ads stores today's date, as TimeUtils.getYMdTime
        // formats it, under AdvertisementLimit.
        assertTrue(host.tap("tvAdvertisementLimit"));
        assertTrue(host.tap("tvAdvertisementBtn"));
        assertTrue(host.tap("tvAdvertisementBtn"));
        Host.settle();
        assertTrue(host.tap("ivCouponDialogClose"));
        String today = TimeUtils.getYMdTime(System.currentTimeMillis());
        assertEquals(today, CommSharedUtil.getInstance(host.current).getString("AdvertisementLimit"));
        // The next start today: no ads, the coupons come at once.
        MyApplication.instance.setFirstInto(true);
        host.current = Robolectric.buildActivity(LepMainActivity.class).setup().get();
        Host.settle();
        Dialog d = dialog();
        assertNull(d.findViewById(R.id.ivAdvertisementImg));
        // With the limit set to today, the first dialog is already the coupons one, with no ad
        // image.
        assertNotNull(d.findViewById(R.id.rvCouponDialogList));
        assertTrue(host.tap("ivCouponDialogClose"));
        // Another day: the ads again.
        CommSharedUtil.getInstance(host.current).putString("AdvertisementLimit", "20000101");
        host.current = Robolectric.buildActivity(LepMainActivity.class).setup().get();
        Host.settle();
        assertNotNull(dialog().findViewById(R.id.ivAdvertisementImg));
    }

    @Test
    public void learnHubRoutesItsEntriesBannersAndChallenge() throws Exception {
        LepMainActivity main = main(false);
        // tags and screens are parallel arrays; 66, 68 and 69 all open the video screen.
        int[] tags = {64, 65, 66, 67, 68, 69, 70, 75};
        Class<?>[] screens = {LepReaderActivity.class, LepMainVocabActivity.class, LepMainVideoActivity.class,
                LepMainListeningActivity.class, LepMainVideoActivity.class,
                LepMainVideoActivity.class, GamesCenterActivity.class,
                LearnMaterialsActivity.class};
        for (int i = 0; i < tags.length; i++) {
            assertTrue(Host.tap(entry(tags[i])));
            Intent open = started();
            assertStarted(screens[i], open);
            // The games centre entry, tag 70, is not checked for a pojo extra; each other entry
            // must pass its own tagId on.
            if (tags[i] != 70) assertEquals(tags[i], ((LepMainLearnClubPlusPojo) open.getParcelableExtra("pojo")).getTagId());
        }
        // The banners (GET_BANNER) open their pages.
        tapBanner(main.findViewById(R.id.v_banner));
        assertEquals(Host.server().url() + "html/banner1.html", started().getStringExtra("url"));
        // The speaking-challenge teaser: the level, the stages (the last one locked), then the challenge at that level.
        assertEquals("Starter level", ((TextView) main.findViewById(R.id.tv_speaking_challenge_progress)).getText().toString());
        ViewGroup stages = main.findViewById(R.id.rv_speaking_challenge_progress);
        assertEquals(3, stages.getChildCount());
        assertEquals(View.VISIBLE, stages.getChildAt(2).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.GONE, stages.getChildAt(0).findViewById(R.id.iv_lock).getVisibility());
        assertTrue(host.tap("tv_to_speaking_challenge"));
        Intent challenge = started();
        assertStarted(LepSpeakingChallengeActivity.class, challenge);
        // The challenge starts at level id 3, matching the teaser's level.
        assertEquals(3, challenge.getSerializableExtra("currentSpeakingChallengeLevelId"));
        // The VIP entry beside the feed opens the member poster.
        assertTrue(host.tap("to_vip"));
        assertEquals(lelConsts.HEAD_HTML + "memberPoster/index.html", started().getStringExtra("url"));
    }

    @Test
    public void recommendedRowsPlayAndOpen() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Kept uploads from earlier tests are skipped by counting from this index.
        int from = Host.server().kept("GET_UPLOADLEARN").size();
        main(false);
        // A video row plays in the video screen.
        assertTrue(Host.tap(row(R.id.v_parent, 1)));
        Intent video = started();
        assertStarted(SparkVideoActivity.class, video);
        assertEquals(Host.server().url() + "files/karaoke/song.mp4", video.getStringExtra("videoUrl"));
        assertEquals("Hello Song", video.getStringExtra("title"));
        Host.settle();
        // Playing the video records one upload of study type 7.
        assertEquals(1L, uploads(from, 7));
        // A picture book opens the reader's modules.
        assertTrue(Host.tap(row(R.id.v_parent, 2)));
        Intent book = started();
        assertStarted(LelReaderChildActivity.class, book);
        assertEquals(1001L, ((MyBook) book.getParcelableExtra("bookInfo")).getBookId());
        assertEquals("L-1001-1", book.getStringExtra("lessonCode"));
        // A song asks for its module (GET_QUERYDATA) and opens the karaoke.
        assertTrue(Host.tap(row(R.id.v_parent, 5)));
        Host.settle();
        assertStarted(KaraokeActivity.class, started());
        // An audio row plays in place: its own button turns to playing, a second tap stops it.
        ImageView play = (ImageView) row(R.id.iv_voice, 3);
        assertTrue(Host.tap(play));
        Host.idle();
        play = (ImageView) row(R.id.iv_voice, 3);
        assertEquals(R.drawable.lep_main23, shadowOf(play.getDrawable()).getCreatedFromResId());
        Host.settle();
        // Playing the audio records one upload of study type 8.
        assertEquals(1L, uploads(from, 8));
        assertTrue(Host.tap(play));
        Host.idle();
        assertEquals(R.drawable.lep_main22, shadowOf(((ImageView) row(R.id.iv_voice, 3)).getDrawable()).getCreatedFromResId());
        // Stopping the audio adds no upload; the count stays at 1.
        assertEquals(1L, uploads(from, 8));
        // A banner row opens its page.
        RecyclerView feed = host.current.findViewById(R.id.recyclerView);
        View banner = null;
        for (int i = 0; i < feed.getChildCount() && banner == null; i++) {
            // Only children at an adapter position above 0 are searched, so the feed's first item
            // is skipped and the banner found sits in a later row.
            if (feed.getChildAdapterPosition(feed.getChildAt(i)) > 0) banner = find(feed.getChildAt(i), R.id.v_banner, t -> true);
        }
        tapBanner(banner);
        assertEquals(Host.server().url() + "html/lep-readers.html", started().getStringExtra("url"));
    }

    @Test
    public void aMembersRowOpensOnlyForAMember() throws Exception {
        main(false);
        assertTrue(Host.tap(row(R.id.v_parent, 6)));
        // A non-member's tap on row 6 starts nothing and shows the membership dialog instead; its
        // submit button opens the member poster.
        assertNull(host.nextStarted());
        assertEquals(host.current.getString(R.string.you_are_not_a_member_of_longman_english_plus_yet_sign_up_now_to_become_a_member),
                ((TextView) dialog().findViewById(R.id.tvDialogContent)).getText().toString());
        assertTrue(host.tap("tvSubmitResultDalog"));
        assertEquals(lelConsts.HEAD_HTML + "memberPoster/index.html", started().getStringExtra("url"));
        // Once the stand-in's data makes the student a member, the next start (QUERYVIPSTATUS) opens the row.
        Host.server().setMember("student-0001", true);
        try {
            host.current = Robolectric.buildActivity(LepMainActivity.class).setup().get();
            Host.settle();
            assertEquals(Integer.valueOf(1), MyApplication.instance.getPUserInfo().getIsMember());
            assertTrue(Host.tap(row(R.id.v_parent, 6)));
            assertStarted(SparkVideoActivity.class, started());
        } finally {
            // Membership is reset in finally, so later tests again see a student who is not a
            // member.
            Host.server().setMember("student-0001", false);
        }
    }
}
