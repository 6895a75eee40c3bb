/*
 * Checks the information pages reached from my centre, along with some shared helpers. Each test
 * signs in and opens a screen, either by tapping its row or by building it directly. It then
 * compares the loaded page address, shown texts, toasts and started intents with what the build's
 * flavour and area require. Area and the server's version reply are changed inside tests and
 * restored afterwards, in areaBack and in finally blocks, so one test's setting does not carry
 * into the next. The dubbing and oral-evaluation tests set the evaluation score through the
 * tai.score system property, which is cleared in finally.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Steps;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.AboutFingerActivity;
import com.belvitia.lelstudent.activity.base.AgreementActivity;
import com.belvitia.lelstudent.activity.base.FeedBackActivity;
import com.belvitia.lelstudent.activity.base.FeedBackRabbitActivity;
import com.belvitia.lelstudent.activity.base.JurisdictionActivity;
import com.belvitia.lelstudent.activity.base.PhotoCanActivity;
import com.belvitia.lelstudent.activity.base.PrivacPolicyActivity;
import com.belvitia.lelstudent.activity.base.UserHelpActivity;
import com.belvitia.lelstudent.activity.BaseLoadingActivity;
import com.belvitia.lelstudent.activity.book.MyUnlockedActivity;
import com.belvitia.lelstudent.demo.DemoActivity;
import com.belvitia.lelstudent.entity.online.StoryChildList;
import com.belvitia.lelstudent.utils.APKVersionCodeUtils;
import com.belvitia.lelstudent.utils.OralHelper;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import java.lang.reflect.Method;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Information pages of my centre and the shared helpers: SH-4 permission checklist, SH-6 about, SH-7 agreement and
 * feedback page, SH-8 privacy policy (page per flavour and area), SH-9 problem feedback, SH-10 support-site
 * feedback, SH-11 help centre, SH-12 customer service (no WeChat here: the app's notice). Student 13800138000.
 */
@RunWith(Host.Runner.class)
public class InfoPagesTest {
    private final Host host = new Host();
    /**
     * The application instance whose area, user and token the tests set and read.
     */
    private final MyApplication app = MyApplication.instance;

    @After
    public void areaBack() {
        // Puts the application's area back to CN after every test.
        app.setPAreaTip("CN");
    }

    /** Logs in (in the area given) and opens the my-centre tab of the flavour's main screen. */
    private Activity myCentre(String area) throws Exception {
        app.setPAreaTip(area);
        host.login("13800138000", "123456");
        // The area is set again after login, so the value in force when the main screen is
        // followed is the one asked for, whatever login stored.
        app.setPAreaTip(area);
        host.follow();
        Steps.dismissGuide(host.current);
        drain();
        assertTrue(host.tap("btn_my"));
        Host.settle();
        // The about row's presence shows that the my-centre tab is the one on screen.
        assertNotNull(host.current.findViewById(R.id.rlAboutFinger));
        return host.current;
    }

    /** Taps a row of my centre and opens the screen it starts. */
    private Activity open(String row, Class<? extends Activity> screen) throws Exception {
        // Queued intents are discarded first, so follow reads the intent this row starts.
        drain();
        assertTrue(row, host.tap(row));
        Activity main = host.current;
        Activity a = host.follow();
        assertNotNull(row + " opened nothing", a);
        assertEquals(screen, a.getClass());
        Host.settle();
        // The new screen becomes current, so later taps by id reach its views; callers that go
        // back to my centre reset host.current themselves.
        host.current = a;
        return a;
    }

    private void drain() {
        // Discards every started intent still queued, so the next nextStarted returns only what a
        // later tap starts.
        while (host.nextStarted() != null) {
        }
    }

    /** Answers the parents' gate that the app shows. */
    private void passGate() {
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        // The question is split on runs of non-digits and the first two numbers are added. For
        // example, "7 + 5 = ?" gives [7, 5] and the answer 12. This assumes the question starts
        // with a digit, since a leading non-digit yields an empty first piece that parseInt
        // rejects.
        String[] sum = ((TextView) gate.findViewById(R.id.tvVerificationQuestion)).getText().toString().split("[^0-9]+");
        ((EditText) gate.findViewById(R.id.etVerificationAnswer)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
        assertTrue(Host.tap(gate.findViewById(R.id.tvVerificationSubmit)));
        Host.idle();
    }

    private static String loaded(Activity a, int webView) {
        // Gives null when the WebView has loaded nothing, which is what the logged-out check
        // relies on.
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersionsAndOpensTheCertificateAndCustomerService() throws Exception {
        // The server now answers with a newer version. Its {server} placeholder becomes the
        // server's own URL, as the expected download address below shows.
        Host.server().replace("version", "{\"version\":\"9.1.0\",\"linkUrl\":\"{server}html/download.html\",\"forcedUpdate\":0}");
        try {
            myCentre("CN");
            Activity about = open("rlAboutFinger", AboutFingerActivity.class);
            // The installed version is shown first, and the server's version next to it.
            assertEquals(APKVersionCodeUtils.getVerName(about), text(about, R.id.tvAboutfingerLocation));
            assertEquals("9.1.0", text(about, R.id.tvAboutfingerNew));
            if (PublishUtilKt.publishIsLEP()) assertEquals(about.getString(R.string.about_lep), text(about, R.id.tvAboutFingerName));
            if (PublishUtilKt.publishIsXIAODI()) assertEquals(about.getString(R.string.about_small_d), text(about, R.id.tvAboutFingerName));
            if (PublishUtilKt.publishIsFinger()) {
                assertEquals(about.getString(R.string.app_name), text(about, R.id.tvAboutFingerName));
                assertEquals(about.getString(R.string.about_finger_partner), text(about, R.id.tvAboutHezuoName));
            }
            assertEquals(about.getString(R.string.about_finger_service), text(about, R.id.tvKeFuTips));

            // The newer version: its dialog opens the download page.
            assertTrue(host.tap("tvAboutfingerNew"));
            assertTrue(host.tap("tvVersionDialogSubmit"));
            assertEquals(Host.server().url() + "html/download.html", host.nextStarted().getDataString());

            // The qualification certificate.
            assertTrue(host.tap("llZz"));
            assertEquals(PhotoCanActivity.class, host.follow().getClass());
            // Current goes back to the about screen, so the next tap by id finds its views rather
            // than the certificate screen's.
            host.current = about;

            // Customer service: WeChat is not installed here, so the app says so.
            ShadowToast.reset();
            assertTrue(host.tap("tvKeFuTips"));
            assertEquals(about.getString(R.string.msg_uninstall_wechat), ShadowToast.getTextOfLatestToast());
        } finally {
            // Passing null puts back the server's usual version reply.
            Host.server().replace("version", null);
        }
    }

    @Test
    public void aboutWithoutANewerVersionOffersNone() throws Exception {
        myCentre("CN");
        Activity about = open("rlAboutFinger", AboutFingerActivity.class);
        assertEquals(about.getString(R.string.about_new_version_no), text(about, R.id.tvAboutfingerNew));
        assertTrue(host.tap("tvAboutfingerNew"));
        // When there is no newer version, tapping the label starts nothing.
        assertNull(host.nextStarted());
    }

    @Test
    public void agreementAndPrivacyPagesFollowTheFlavourAndArea() throws Exception {
        myCentre("CN");
        Activity main = host.current;
        String agreement = loaded(open("tvRegistAgreement", AgreementActivity.class), R.id.wv_agreement);
        // Current is reset to the main screen before each open, since open moves it to the screen
        // just opened.
        host.current = main;
        String privacy = loaded(open("tvPrivacyPolicy", PrivacPolicyActivity.class), R.id.wv_policy);
        String head = lelConsts.HEAD_HTML;
        if (PublishUtilKt.publishIsFinger()) {
            assertTrue(agreement, agreement.startsWith(head + "ad/agreement.html?"));
            assertTrue(privacy, privacy.startsWith(head + "ad/privacy.html?"));
        } else if (PublishUtilKt.publishIsXIAODI()) {
            assertTrue(agreement, agreement.startsWith(head + "xdad/agreement.html?"));
            assertTrue(privacy, privacy.startsWith(head + "xdad/privacy.html?"));
        } else {
            assertTrue(agreement, agreement.startsWith(head + "PTE_help/agreement.html?"));
            assertTrue(privacy, privacy.startsWith(head + "PTE_help/privacy.html?"));
            // LEP in Hong Kong or Macao: the static pages in the student's language.
            SharedPrefStuUtils.getInstance(main).putString("AREA_TIP", "HK");
            host.current = main;
            String hk = loaded(open("tvRegistAgreement", AgreementActivity.class), R.id.wv_agreement);
            assertTrue(hk, hk.equals(head + "PTE_help/help/LEP_sytk_ft.html") || hk.equals(head + "PTE_help/help/LEP_sytk_en.html"));
            host.current = main;
            String hkPrivacy = loaded(open("tvPrivacyPolicy", PrivacPolicyActivity.class), R.id.wv_policy);
            assertTrue(hkPrivacy, hkPrivacy.equals(head + "PTE_help/help/LEP_ft_ysxy.html") || hkPrivacy.equals(head + "PTE_help/help/LEP_en_ysxy.html"));
        }
    }

    @Test
    public void feedbackFromMyCentreOpensThePageOfTheFlavourAndArea() throws Exception {
        Activity main = myCentre("CN");
        ShadowToast.reset();
        assertTrue(host.tap("rlFeedBack"));
        passGate();
        if (PublishUtilKt.publishIsLEP()) {
            // LEP: customer service, and WeChat is not installed here.
            assertEquals(main.getString(R.string.msg_uninstall_wechat), ShadowToast.getTextOfLatestToast());
            assertNull(host.nextStarted());
            return;
        }
        Activity rabbit = host.follow();
        assertEquals(FeedBackRabbitActivity.class, rabbit.getClass());
        // The feedback page address is a fixed support-site address, not one built from HEAD_HTML.
        assertEquals("https://support.qq.com/product/66806", loaded(rabbit, R.id.webView));
        // The page's file input opens a picker; a second one answers the first with nothing.
        WebView web = rabbit.findViewById(R.id.webView);
        // This holds whatever the first chooser's callback receives. It starts non-null, so the
        // assertNull below proves the first callback was answered with null.
        Uri[][] first = {{Uri.EMPTY}};
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Returning true means the page's chrome client handles the file request itself, by
        // starting a content picker for a result.
        assertTrue(chrome.onShowFileChooser(web, value -> first[0] = value, params));
        Intent chooser = shadowOf(rabbit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertTrue(chrome.onShowFileChooser(web, value -> { }, params));
        assertNull(first[0]);

        // Outside mainland China the feedback form of the agreement page.
        host.current = main;
        SharedPrefStuUtils.getInstance(main).putString("AREA_TIP", "HK");
        drain();
        assertTrue(host.tap("rlFeedBack"));
        passGate();
        Intent next = host.nextStarted();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        // Outside mainland China the gate leads to the agreement screen, with the feedback form's
        // address.
        assertTrue(loaded(form, R.id.wv_agreement).startsWith(lelConsts.HEAD_HTML + "wantFeedback/index.html?"));
    }

    @Test
    public void problemFeedbackPageCarriesTheStudentAndHisToken() throws Exception {
        host.login("13800138000", "123456");
        Activity page = Robolectric.buildActivity(FeedBackActivity.class, new Intent(app, FeedBackActivity.class)).setup().get();
        String url = loaded(page, R.id.webView);
        assertTrue(url, url.startsWith(lelConsts.HTMLWEB_FEEDBACK + "?"));
        // "?&" is collapsed to "?" so that the query parses as plain name=value pairs.
        Uri uri = Uri.parse(url.replace("?&", "?"));
        assertEquals(app.getPUserInfo().getNickName(), uri.getQueryParameter("createName"));
        assertEquals("ANDROID", uri.getQueryParameter("source"));
        // The token parameter decodes with Des3Util back to the application's session token.
        assertEquals(app.getPUserToken(), Des3Util.decode(uri.getQueryParameter("token")));

        // Logged out: nothing is loaded.
        app.setPUserInfo(null);
        Activity none = Robolectric.buildActivity(FeedBackActivity.class, new Intent(app, FeedBackActivity.class)).setup().get();
        // With no user info the page is never given an address.
        assertNull(loaded(none, R.id.webView));
    }

    @Test
    public void helpCentreCopiesForThePageAndOffersCustomerService() throws Exception {
        myCentre("CN");
        Activity help = open("use_help", UserHelpActivity.class);
        WebView web = help.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(lelConsts.HTMLWEB_USERHELP() + "?"));
        Object bridge = shadowOf(web).getJavascriptInterface("jsCallAndroid");
        Method copy = bridge.getClass().getMethod("jsCallCopy", String.class);
        copy.setAccessible(true);
        copy.invoke(bridge, "service@lessons.example");
        ClipboardManager clip = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@lessons.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        Method copy2 = bridge.getClass().getMethod("jsCallAndroidCopy", String.class);
        copy2.setAccessible(true);
        // An empty string leaves the clipboard holding the earlier copy.
        copy2.invoke(bridge, "");
        assertEquals("service@lessons.example", clip.getPrimaryClip().getItemAt(0).getText().toString());

        ShadowToast.reset();
        assertTrue(host.tap("ivHelpCustomer"));
        assertEquals(help.getString(R.string.msg_uninstall_wechat), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionChecklistShowsEachRowAndSendsClosedOnesToSettings() throws Exception {
        Host.server().replace("version", "{\"version\":\"9.1.0\",\"linkUrl\":\"{server}html/download.html\",\"forcedUpdate\":0}");
        try {
            Activity list = Robolectric.buildActivity(JurisdictionActivity.class, new Intent(app, JurisdictionActivity.class)).setup().get();
            host.current = list;
            Host.settle();
            // The student allows camera and microphone in the system's permission dialog, not storage.
            android.app.Fragment request = list.getFragmentManager().findFragmentByTag("com.yxp.permission.request");
            String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            int granted = android.content.pm.PackageManager.PERMISSION_GRANTED, denied = android.content.pm.PackageManager.PERMISSION_DENIED;
            // Camera and microphone are granted in the shadow application before the result is
            // delivered, so later checks of the granted state agree with the array passed in.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[0], asked[1]);
            request.onRequestPermissionsResult(1, asked, new int[]{granted, granted, denied, denied});
            Host.idle();
            // The version line is the MarkVersion prefix followed by the app's version name.
            assertEquals(lelConsts.MarkVersion + APKVersionCodeUtils.getVerName(list), text(list, R.id.tvJurisdictionVersion));
            assertEquals(View.GONE, list.findViewById(R.id.rlJSDLoading).getVisibility());
            RecyclerView rows = list.findViewById(R.id.rvJurisdiction);
            layOut(list);
            assertEquals(5, rows.getAdapter().getItemCount());
            String open = list.getString(R.string.jurisdiction_open), closed = list.getString(R.string.jurisdiction_close);
            // Rows 1 and 2 read open and row 4 reads closed, matching the grants above.
            assertEquals(open, rowButton(rows, 1).getText().toString());
            assertEquals(open, rowButton(rows, 2).getText().toString());
            assertEquals(closed, rowButton(rows, 4).getText().toString());

            // A closed row leads to the app's settings page.
            drain();
            assertTrue(Host.tap(rowButton(rows, 4)));
            Intent settings = host.nextStarted();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            // The settings page is opened for this app through a package: data URI.
            assertEquals("package:" + list.getPackageName(), settings.getDataString());

            // The newer version's page.
            assertTrue(host.tap("tvJurisdictionCheckBtn"));
            assertEquals(Host.server().url() + "html/download.html", host.nextStarted().getDataString());

            ShadowToast.reset();
            assertTrue(host.tap("ivJurisdictionSuggest"));
            assertEquals(list.getString(R.string.msg_uninstall_wechat), ShadowToast.getTextOfLatestToast());

            // Everything granted already (no prompt): the rows read on.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[2], asked[3]);
            Activity again = Robolectric.buildActivity(JurisdictionActivity.class, new Intent(app, JurisdictionActivity.class)).setup().get();
            Host.settle();
            layOut(again);
            RecyclerView all = again.findViewById(R.id.rvJurisdiction);
            for (int row : new int[]{1, 2, 4}) assertEquals(open, rowButton(all, row).getText().toString());
        } finally {
            Host.server().replace("version", null);
        }
    }

    /** Runs the main looper with the device clock moving (recordings last real time), until the condition holds. */
    private static boolean during(long ms, java.util.function.BooleanSupplier done) {
        // Steps the main looper 100 ms at a time and checks after each step, returning as soon as
        // the condition holds; it checks once more at the end. For example, ms = 3000 allows at
        // most 30 steps.
        for (long t = 0; t < ms; t += 100) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return true;
        }
        return done.getAsBoolean();
    }

    private static java.util.ArrayList<StoryChildList> sentences() {
        java.util.ArrayList<StoryChildList> list = new java.util.ArrayList<>();
        // Two sentences that both run from 0 to 800 ms.
        for (String en : new String[]{"About me", "My name is Tammy."}) {
            StoryChildList s = new StoryChildList();
            s.setEnName(en);
            s.setStartSecond(0);
            s.setEndSecond(800);
            list.add(s);
        }
        return list;
    }

    /** The demo as the picture book's record button opens it: the page's sentences and its key. */
    private Activity demo() {
        // The key ends in nanoTime, so each call gets a key that no earlier run used.
        Intent intent = new Intent(app, DemoActivity.class).putExtra("storyChildLists", sentences()).putExtra("PICKeyPath", "book1_" + System.nanoTime());
        host.current = Robolectric.buildActivity(DemoActivity.class, intent).setup().get();
        return host.current;
    }

    /** The view with this id in the sentence's card, as laid out in the demo's own window. */
    private static View rowView(Activity a, int position, int id) {
        // The window is laid out on every call, so the holder reflects the latest binding after a
        // score or state change.
        Host.layout(a.getWindow().getDecorView());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView.findViewById(id);
    }

    @Test
    public void dubbingDemoRecordsASentenceScoresItAndKeepsTheTake() throws Exception {
        // The scores asserted below are the value of this property.
        System.setProperty("tai.score", "90");
        try {
            DemoActivity demo = (DemoActivity) demo();
            assertTrue(Host.tap(rowView(demo, 0, R.id.iv_record)));
            StoryChildList first = (StoryChildList) demo.getAdapter().getData().get(0);
            assertTrue(first.getRecording());
            // Another sentence cannot record meanwhile.
            ShadowToast.reset();
            assertTrue(Host.tap(rowView(demo, 1, R.id.iv_record)));
            assertEquals(demo.getString(R.string.msg_audio_recording), ShadowToast.getTextOfLatestToast());

            // The sentence's time is up: the take is scored, coloured and kept, then played back.
            assertTrue(during(3000, () -> first.getVoicePath() != null));
            assertEquals(90, first.getScore());
            assertEquals(90, first.getPrecise());
            assertEquals(90, first.getFluent());
            assertFalse(first.getRecording());
            assertNotNull(first.getSpannableString());
            java.io.File take = new java.io.File(first.getVoicePath());
            assertTrue(take.getPath().endsWith("recordAudio" + java.io.File.separator + "0ise.mp3"));
            assertTrue(take.length() > 0);
            assertEquals("90", ((TextView) rowView(demo, 0, R.id.tvStoryDubbScore)).getText().toString());
            assertEquals(View.VISIBLE, rowView(demo, 0, R.id.ivStoryDubbPlayRecordBtn).getVisibility());
            // The card's play-my-take button, touched, plays the take.
            assertTrue(Host.tap(rowView(demo, 0, R.id.ivStoryDubbPlayRecordBtn)));
            assertEquals(first.getVoicePath(), demo.getCommon().getRecentPlayUrl());

            // A score of 0 is a failed attempt: nothing is kept.
            System.setProperty("tai.score", "0");
            ShadowToast.reset();
            assertTrue(Host.tap(rowView(demo, 1, R.id.iv_record)));
            StoryChildList second = (StoryChildList) demo.getAdapter().getData().get(1);
            // Meanwhile the first card's take does not play.
            assertTrue(Host.tap(rowView(demo, 0, R.id.ivStoryDubbPlayRecordBtn)));
            assertEquals(demo.getString(R.string.msg_audio_recording), ShadowToast.getTextOfLatestToast());
            assertTrue(during(3000, () -> !second.getRecording()));
            // A failed attempt leaves the score at -1 and no voice path, and shows the low-score
            // toast.
            assertEquals(-1, second.getScore());
            assertNull(second.getVoicePath());
            assertEquals(demo.getString(R.string.msg_error_testing_low_score), ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("tai.score");
        }
    }

    @Test
    public void oralHelperHandsTheScoreOfTheSettingToTheCallersListener() throws Exception {
        System.setProperty("tai.score", "72");
        try {
            Activity screen = Robolectric.buildActivity(AboutFingerActivity.class, new Intent(app, AboutFingerActivity.class)).setup().get();
            OralHelper helper = new OralHelper(screen);
            TAIOralEvaluationRet[] last = new TAIOralEvaluationRet[1];
            int[] started = {-1};
            helper.setListener(new TAIOralEvaluationListener() {
                public void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError error) {
                    // Only the data marked as the end is kept, so last[0] is the final result.
                    if (data.bEnd) last[0] = ret;
                }
                public void onFinalEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError error) { }
                public void onEndOfSpeech(boolean isSpeak) {
                    // At the end of speech the listener stops recording, which leads to the final
                    // data.
                    helper.stopRecordAndEvaluation(error -> { });
                }
                public void onVolumeChanged(int volume) { }
            });
            // As the callers build it: a sentence (evaluation mode by its spaces) and its time.
            TAIOralEvaluationParam param = helper.setParamsZL("I am in Primary one", 500, false);
            assertEquals(1, param.evalMode);
            // A sentence with spaces uses mode 1, and a single word such as "apple" uses mode 0.
            assertEquals(0, helper.setParamsZL("apple", 500, false).evalMode);
            helper.setParamsZL("I am in Primary one", 500, false);
            helper.startRecordAndEvaluation(param, error -> started[0] = error.code);
            // started starts at -1, so 0 means the start callback reported success.
            assertTrue(during(500, () -> started[0] == 0));
            assertTrue(helper.isRecording());
            assertTrue(during(8000, () -> last[0] != null));
            assertFalse(helper.isRecording());
            assertEquals(72, (int) last[0].suggestedScore);
            assertEquals(5, last[0].words.size());
        } finally {
            System.clearProperty("tai.score");
        }
    }

    @Test
    public void loadingOverlayOfAScreenShowsWhileItAsksAndHidesAfter() throws Exception {
        myCentre("CN");
        Activity books = open("rlMyLockedBook", MyUnlockedActivity.class);
        View overlay = books.findViewById(R.id.llRllottie_loading);
        assertNotNull(overlay);
        // The screen's request was answered: the overlay is down.
        assertEquals(View.GONE, overlay.getVisibility());
        BaseLoadingActivity base = (BaseLoadingActivity) books;
        base.showLoading("Loading books");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, books.findViewById(R.id.tvTips).getVisibility());
        assertEquals("Loading books", text(books, R.id.tvTips));
        base.dismissLoading();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, books.findViewById(R.id.tvTips).getVisibility());
        // Without a text argument, showLoading keeps the tip hidden.
        base.showLoading();
        assertEquals(View.GONE, books.findViewById(R.id.tvTips).getVisibility());
    }

    private static TextView rowButton(RecyclerView rows, int position) {
        // A row that is not laid out has no holder, and the assertion names its position.
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView.findViewById(R.id.tvJurisdictionItemBtn);
    }

    private static void layOut(Activity a) {
        // Same fixed 1080×1920 layout as in the other helpers, followed by an idle so work posted
        // during layout runs before rows are read.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Host.idle();
    }
}
