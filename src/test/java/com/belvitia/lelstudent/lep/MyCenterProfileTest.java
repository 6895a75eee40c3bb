/*
 * Drives the LEP my-centre screens under Robolectric against the stub server. Each test logs a
 * student in and opens the my-centre tab through myCentre, then taps a row. It checks both the
 * cached state in MyApplication and, through relogin, what the server kept. Started screens are
 * read from host.nextStarted and are either followed or built by hand with
 * Robolectric.buildActivity from the captured intent. Because of that, drain must empty the queue
 * of started intents before any tap whose start is checked. List rows only exist after layOut
 * gives the window a fixed frame.
 */
package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.LanguageActivity;
import com.belvitia.lelstudent.activity.base.ModifierHeadActivity;
import com.belvitia.lelstudent.activity.base.SplashActivity;
import com.belvitia.lelstudent.activity.base.StagePageActivity;
import com.belvitia.lelstudent.activity.base.StageTestActivity;
import com.belvitia.lelstudent.activity.base.UserSetActivity;
import com.belvitia.lelstudent.activity.lep.LepMainActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.login.UpadateUserInfoActivity;
import com.belvitia.lelstudent.activity.login.UserInputActivity;
import com.belvitia.lelstudent.entity.StageResult;
import com.belvitia.lelstudent.entity.login.BindPhInfo;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.fragment.opwlesson.LepExamActivity;
import com.belvitia.lelstudent.utils.language.MultiLanguageUtil;
import com.belvitia.lelstudent.utils.main.EventBusMsgs;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * LEP: my centre (the btn_my tab of LepMainActivity after login) opens the profile screens; SH-13 language,
 * SH-14 avatar, SH-15 profile, SH-16 settings, log-out; SH-24 placement grade after a login that needs it.
 * Students 13900139000 and 13700137000 of stubs/server/data/accounts.json.
 */
@RunWith(Host.Runner.class)
public class MyCenterProfileTest {
    /**
     * Both accounts share one password. PLACEMENT_STUDENT is the account whose login leads to
     * StageTestActivity instead of the main screen.
     */
    private static final String STUDENT = "13900139000", PLACEMENT_STUDENT = "13700137000", PASSWORD = "654321";
    private final Host host = new Host();
    /**
     * Read when the test instance is made, so that restoreLocale can put the JVM default back
     * after a test that switches the app language.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Holds the message types that onEventBusMsgs receives while this instance is registered on
     * the default EventBus. Only the log-out test registers, so other tests leave it empty.
     */
    private final List<Integer> posted = new ArrayList<>();

    /**
     * JUnit runs this after every test, failed ones included, so the default locale never carries
     * over to the next test.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Receives events only between the register and unregister calls in
     * logOutFromMyCentreDropsTheLoginAndOpensLogin.
     */
    @Subscribe
    public void onEventBusMsgs(EventBusMsgs msg) {
        posted.add(msg.getMsgTyple());
    }

    /** Logs in, opens the my-centre tab and returns the main screen. */
    private Activity myCentre() throws Exception {
        host.login(STUDENT, PASSWORD);
        // Following the login's start and checking its class fails early if this account was sent
        // somewhere other than the main screen.
        assertEquals(LepMainActivity.class, host.follow().getClass());
        Steps.dismissGuide(host.current);
        // Clears the intents started while the main screen came up. Otherwise the first later
        // nextStarted would return one of them instead of the screen the tab or a row starts.
        drain();
        assertTrue(host.tap("btn_my"));
        Host.settle();
        // Finding the language row confirms that the tab's page is in place before any row is
        // tapped.
        assertNotNull(host.current.findViewById(R.id.rlChangeLanguage));
        return host.current;
    }

    /** Taps a row of my centre and opens the screen it starts. */
    private Activity open(String row, Class<? extends Activity> screen) throws Exception {
        // Drains first so that follow builds the screen this row starts, not an earlier leftover
        // start.
        drain();
        assertTrue(host.tap(row));
        Activity a = host.follow();
        assertEquals(screen, a.getClass());
        Host.settle();
        return a;
    }

    private void drain() {
        // Each call consumes one started intent, and the loop stops at the first null. The empty
        // body is intended.
        while (host.nextStarted() != null) {
        }
    }

    /** The student's record as the server keeps it: what a new login hands the app. */
    private StudentInfo relogin(String account) throws Exception {
        // Clearing the token and the cached user first makes the await below wait for this login's
        // answer. Without it, the await would pass at once on the old record and return stale
        // data.
        MyApplication.instance.setPUserToken("");
        MyApplication.instance.setPUserInfo(null);
        host.login(account, PASSWORD);
        assertTrue(Host.await(() -> MyApplication.instance.getPUserInfo() != null));
        return MyApplication.instance.getPUserInfo();
    }

    /** Lays the screen out (a frame of the device), so lists make their rows. */
    private static void layOut(Activity a) {
        View root = a.getWindow().getDecorView();
        // EXACTLY specs force a 1080x1920 window whatever the content wants. Without a measure and
        // layout pass, a RecyclerView binds no view holders and findViewHolderForAdapterPosition
        // returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Host.idle();
    }

    /** The colour the view's ground shows in its current state (or the drawable, when it is no colour). */
    private static Object ground(View v) {
        // getCurrent picks the drawable for the view's present state, so a state-list ground
        // reflects selection. A ColorDrawable is reduced to its ARGB int so that two grounds
        // compare by colour; other drawables compare with Drawable's equals. A view without a
        // background throws here.
        Drawable d = v.getBackground().getCurrent();
        return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : d;
    }

    /**
     * Lays the whole activity out again before the lookup so that the holder can exist. When it
     * does not, for example for a row below the 1920-pixel frame, the assertion names the
     * position.
     */
    private static View row(Activity a, int list, int position) {
        layOut(a);
        RecyclerView rv = a.findViewById(list);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    @Test
    public void languageChosenInMyCentreIsAppliedOnRestart() throws Exception {
        myCentre();
        Activity language = open("rlChangeLanguage", LanguageActivity.class);
        // Auto is the selected row when the screen first opens in this test.
        assertTrue(language.findViewById(R.id.tvLanguageAuto).isSelected());
        assertTrue(host.tap("tvLanguageEn"));
        assertTrue(language.findViewById(R.id.tvLanguageEn).isSelected());
        assertFalse(language.findViewById(R.id.tvLanguageAuto).isSelected());
        // The chosen row shows it: its ground differs from the others'.
        assertNotEquals(ground(language.findViewById(R.id.tvLanguageAuto)), ground(language.findViewById(R.id.tvLanguageEn)));
        // Completing is expected to start a fresh main screen with both CLEAR_TASK and NEW_TASK
        // set, which the next assertions check on the captured intent.
        assertTrue(host.tap("tvLanguageComplete"));
        Intent restart = host.nextStarted();
        assertEquals(LepMainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The choice is stored and can be read back through MultiLanguageUtil from the language
        // screen's context.
        assertEquals(MultiLanguageUtil.ENGLISH, MultiLanguageUtil.getInstance().getLanguageType(language));

        // The restarted main screen comes up in English.
        host.current = org.robolectric.Robolectric.buildActivity(LepMainActivity.class, restart).setup().get();
        assertEquals("en", host.current.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Opened again it shows the current choice, and completing without a tap keeps it.
        host.current = org.robolectric.Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertTrue(host.current.findViewById(R.id.tvLanguageEn).isSelected());
        assertTrue(host.tap("tvLanguageComplete"));
        // Completing without tapping a row leaves the stored type at ENGLISH, not back at auto.
        assertEquals(MultiLanguageUtil.ENGLISH, MultiLanguageUtil.getInstance().getLanguageType(host.current));
    }

    @Test
    public void avatarChosenInMyCentreBecomesTheStudentsPortrait() throws Exception {
        Activity main = myCentre();
        // Clears anything started by the tab switch, so the next started intent is the avatar
        // request.
        drain();
        assertTrue(host.tap("iv_show_img"));
        // The request is kept so that receiveResult below can answer it on the main screen exactly
        // as it was sent.
        Intent request = host.nextStarted();
        assertEquals(ModifierHeadActivity.class.getName(), request.getComponent().getClassName());
        host.current = org.robolectric.Robolectric.buildActivity(ModifierHeadActivity.class, request).setup().get();
        Activity head = host.current;
        Host.settle();

        // Nothing chosen: saving sends nothing.
        assertTrue(host.tap("rl_save_head"));
        Host.settle();
        // The head screen is still open: with no avatar marked, saving neither finishes the screen
        // nor sets a result.
        assertFalse(head.isFinishing());

        // Position 2 is the third avatar, which is why the expected URL below ends in head3.png.
        assertTrue(Host.tap(row(head, R.id.recyclerView, 2)));
        assertTrue(host.tap("rl_save_head"));
        // Waits because saving goes through the server before the screen finishes.
        assertTrue(Host.await(head::isFinishing));
        // Expected portrait URL: the stub server's base URL followed by files/head3.png.
        String url = Host.server().url() + "files/head3.png";
        assertEquals(4, shadowOf(head).getResultCode());
        assertEquals(url, shadowOf(head).getResultIntent().getStringExtra("urlImg"));
        assertEquals(url, MyApplication.instance.getPUserInfo().getHeadPortrait());

        // My centre takes the result; a later login gets the same portrait from the server.
        shadowOf(main).receiveResult(request, shadowOf(head).getResultCode(), shadowOf(head).getResultIntent());
        assertEquals(url, MyApplication.instance.getPUserInfo().getHeadPortrait());
        // relogin clears the cached user first, so this portrait is the one the server stored.
        assertEquals(url, relogin(STUDENT).getHeadPortrait());
    }

    @Test
    public void profileEditedInMyCentreIsSavedForTheStudent() throws Exception {
        myCentre();
        // Snapshot of the cached profile. The new name and sex are derived from it so that both
        // always differ from the current values.
        StudentInfo before = MyApplication.instance.getPUserInfo();
        Activity edit = open("edit_info", UpadateUserInfoActivity.class);
        EditText name = edit.findViewById(R.id.etInputName);
        assertEquals(before.getNickName(), name.getText().toString());

        // An empty nickname is refused on the screen.
        name.setText("");
        assertTrue(host.tap("tvSaveRegistInfo"));
        Host.settle();
        // The refusal shows as non-empty text in tvComSexError, and the screen stays open.
        assertFalse(((TextView) edit.findViewById(R.id.tvComSexError)).getText().toString().isEmpty());
        assertFalse(edit.isFinishing());

        // Appending X yields a name that is both changed and non-empty.
        String newName = before.getNickName() + "X";
        // Flips the sex: 2 becomes 1, and any other value (1, or 0 if unset) becomes 2, so newSex
        // never equals the old value.
        int newSex = before.getSex() == 2 ? 1 : 2;
        name.setText(newName);
        // pickBirthday takes a 1-based month, so (2016, 5, 20) shows as 2016-05-20.
        pickBirthday(2016, 5, 20);
        assertEquals("2016-05-20", ((TextView) edit.findViewById(R.id.tvInputBirthday)).getText().toString());
        assertTrue(host.tap("rlInputSex"));
        host.tap(newSex == 2 ? "tvGirl" : "tvBoy");
        assertTrue(host.tap("tvSaveRegistInfo"));
        assertTrue(Host.await(edit::isFinishing));
        StudentInfo saved = MyApplication.instance.getPUserInfo();
        assertEquals(newName, saved.getNickName());
        assertEquals(newSex, saved.getSex());
        // The birthday is kept as epoch milliseconds of local midnight on that date in the JVM
        // default zone. The expected value is computed in the same zone so it matches on any
        // machine.
        assertEquals(LocalDate.of(2016, 5, 20).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), saved.getBirthday());

        StudentInfo server = relogin(STUDENT);
        assertEquals(newName, server.getNickName());
        assertEquals(newSex, server.getSex());
        assertEquals(saved.getBirthday(), server.getBirthday());
    }

    /** Taps the birthday row, turns the date picker's wheels to the date and confirms. */
    private void pickBirthday(int year, int month, int day) {
        assertTrue(host.tap("rlInputBirthday"));
        // The date picker is a dialog, taken as the latest dialog Robolectric recorded.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        List<View> views = new ArrayList<>();
        // Flattens the dialog's view tree so that the DatePicker can be found by type and the
        // confirm button by its text.
        collect(picker.getWindow().getDecorView(), views);
        // Read from the dialog's own context, so the text matches the language the dialog shows.
        String complete = picker.getContext().getString(R.string.complete);
        // DatePicker months are 0-based, hence month - 1: May, passed as 5, is set as 4.
        for (View v : views) if (v instanceof DatePicker) ((DatePicker) v).updateDate(year, month - 1, day);
        // Taps every TextView whose text equals the complete string. The assertion fails if the
        // tap is not taken.
        for (View v : views) if (v instanceof TextView && complete.contentEquals(((TextView) v).getText())) assertTrue(Host.tap(v));
        Host.idle();
        assertFalse(picker.isShowing());
    }

    /**
     * Depth-first pre-order walk: the view itself first, then each child's subtree in child order.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void settingsSwitchPushAndOpenPasswordAndClosingScreens() throws Exception {
        myCentre();
        Activity settings = open("ivMySet", UserSetActivity.class);
        Switch push = settings.findViewById(R.id.swhChoose);
        // A push status of 1 shows as checked, and any other value shows as unchecked.
        int status = MyApplication.instance.getPUserInfo().getPushStatus();
        assertEquals(status == 1, push.isChecked());
        assertTrue(Host.tap(push));
        Host.settle();
        // 1 - status swaps 0 and 1. The cached user changing means the server accepted the toggle.
        assertEquals(1 - status, MyApplication.instance.getPUserInfo().getPushStatus());

        // Change password: the phone input of the verification flow, intoType 8.
        drain();
        assertTrue(host.tap("rlUserSetPwdEdit"));
        BindPhInfo pwd = inputScreen();
        assertEquals(8, pwd.getIntoType());
        assertEquals("phone", pwd.getBindType());
        assertEquals(STUDENT, pwd.getIntputPhone());
        assertEquals("+86", pwd.getPhoneAreaCode());

        // Close account: confirmed, the same input with intoType 11.
        assertTrue(host.tap("rlUserSetCancellation"));
        // Close account first shows a confirmation dialog, and nothing starts until it is
        // confirmed.
        assertNull(host.nextStarted());
        assertTrue(host.tap("tvSubmitResultDalog"));
        BindPhInfo close = inputScreen();
        assertEquals(11, close.getIntoType());
        assertEquals(STUDENT, close.getIntputPhone());

        // The flipped push status survives a fresh login, so it was stored on the server.
        assertEquals(1 - status, relogin(STUDENT).getPushStatus());
    }

    /**
     * Pops the next started intent, checks that it targets UserInputActivity and returns its
     * BindPhData parcel. If nothing was started, getComponent is called on null and the test fails
     * with an exception.
     */
    private BindPhInfo inputScreen() {
        Intent next = host.nextStarted();
        assertEquals(UserInputActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("BindPhData");
    }

    @Test
    public void pushSwitchRollsBackWhenTheServerRefuses() throws Exception {
        myCentre();
        Activity settings = open("ivMySet", UserSetActivity.class);
        Switch push = settings.findViewById(R.id.swhChoose);
        boolean was = push.isChecked();
        int status = MyApplication.instance.getPUserInfo().getPushStatus();
        // The stub server does not know this token, so the push update is refused.
        MyApplication.instance.setPUserToken("a-token-the-server-never-issued");
        assertTrue(Host.tap(push));
        Host.settle();
        // After the refusal, the switch is back in its old state and the cached status is
        // untouched.
        assertEquals(was, push.isChecked());
        assertEquals(status, MyApplication.instance.getPUserInfo().getPushStatus());
    }

    @Test
    public void logOutFromMyCentreDropsTheLoginAndOpensLogin() throws Exception {
        myCentre();
        // Registered only around the taps so that posted collects what log-out posts. The finally
        // block unregisters even if a tap fails, so the default bus never keeps this instance.
        EventBus.getDefault().register(this);
        try {
            drain();
            assertTrue(host.tap("tvQuit"));
            assertTrue(host.tap("tvSubmitResultDalog"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        Intent login = host.nextStarted();
        assertEquals(LelLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("LOGINBACKBYOUT", false));
        assertTrue(posted.contains(-1));
        // Log-out leaves an empty token and no cached user, which the splash check below depends
        // on.
        assertEquals("", MyApplication.instance.getPUserToken());
        assertNull(MyApplication.instance.getPUserInfo());

        // The next start goes to login again.
        MyApplication.instance.setPHasReadPrivacy(true);
        host.launch(SplashActivity.class);
        host.finishVideos();
        // With no token or user cached, the splash starts the login screen rather than the main
        // screen.
        assertEquals(LelLoginActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page's title measured as drawn
    public void placementGradeLeadsToTheStagePageThenTheExamOrMain() throws Exception {
        // This account's login lands on StageTestActivity rather than on the main screen.
        host.login(PLACEMENT_STUDENT, PASSWORD);
        Activity stage = host.follow();
        assertEquals(StageTestActivity.class, stage.getClass());

        // Both grades must be chosen.
        assertTrue(host.tap("tvStaTesContinue"));
        Host.settle();
        // Continue starts nothing while both grades are unchosen.
        assertNull(host.nextStarted());
        // Each grid stands under its question.
        for (int[] grid : new int[][] {{R.id.rvStageTestFirst, R.string.stagetest}, {R.id.rvStageTestSecond, R.string.stagetest2}}) {
            View list = stage.findViewById(grid[0]);
            ViewGroup column = (ViewGroup) list.getParent();
            // The index before the grid is its previous sibling. For a grid first in its parent
            // the index is -1, getChildAt returns null, and the instanceof check fails.
            View label = column.getChildAt(column.indexOfChild(list) - 1);
            assertTrue("a label above the grid", label instanceof TextView);
            assertEquals(stage.getString(grid[1]), ((TextView) label).getText().toString());
            // Being shown, having a non-zero height and ending at or above the grid's top together
            // prove the label is drawn above the grid, not over it.
            assertTrue(label.isShown() && label.getHeight() > 0 && label.getBottom() <= list.getTop());
        }
        assertTrue(Host.tap(row(stage, R.id.rvStageTestFirst, 1)));
        // The tapped grade shows it: its ground differs from the others'.
        assertNotEquals(ground(row(stage, R.id.rvStageTestFirst, 0).findViewById(R.id.tvStageItem)),
                ground(row(stage, R.id.rvStageTestFirst, 1).findViewById(R.id.tvStageItem)));
        assertTrue(host.tap("tvStaTesContinue"));
        Host.settle();
        // One chosen grade is still not enough to go on.
        assertNull(host.nextStarted());

        // Started English in grade 1, now in grade 4: level 4.
        assertTrue(Host.tap(row(stage, R.id.rvStageTestSecond, 4)));
        assertTrue(host.tap("tvStaTesContinue"));
        // Continue goes through the server, so the test waits for the screen to finish.
        assertTrue(Host.await(stage::isFinishing));
        // The main screen and, over it, the stage page.
        Intent page = null, home = null;
        // Empties the queue, sorting the stage page from the other start. If nothing else started,
        // home stays null and the check below throws.
        for (Intent next; (next = host.nextStarted()) != null; ) {
            if (next.getComponent().getClassName().equals(StagePageActivity.class.getName())) page = next;
            else home = next;
        }
        assertEquals(LepMainActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(page);
        StageResult result = page.getParcelableExtra("StagePageData");
        assertEquals(Integer.valueOf(4), result.getLevel());
        assertEquals(Integer.valueOf(4), MyApplication.instance.getPUserInfo().getLevel());

        // Built from the captured stage-page intent so that its title and buttons can be inspected
        // and tapped.
        host.current = org.robolectric.Robolectric.buildActivity(StagePageActivity.class, page).setup().get();
        assertTrue(((TextView) host.current.findViewById(R.id.tvStagePageTitle)).getText().toString().contains("Level 4"));
        // The title clear of the back square.
        assertTrue(host.current.findViewById(R.id.ivStagePageBack).getRight() < host.current.findViewById(R.id.tvStagePageTitle).getLeft());
        assertTrue(host.tap("tvStaTesSkip"));
        // Skip leads to the main screen.
        assertEquals(LepMainActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        // Storage, audio and camera permissions are granted before the start button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        assertTrue(host.tap("tvStaTesStartBtn"));
        Host.settle();
        assertEquals(LepExamActivity.class.getName(), host.nextStarted().getComponent().getClassName());

        // A fresh login shows what the server stored: level 4 and a placementTest of 0.
        StudentInfo server = relogin(PLACEMENT_STUDENT);
        assertEquals(Integer.valueOf(4), server.getLevel());
        assertEquals(0, server.getPlacementTest());
    }
}
