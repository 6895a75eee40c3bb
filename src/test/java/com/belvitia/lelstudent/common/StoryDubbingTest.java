package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.book.BookFunOnLineActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.onlinelesson.StoryDubbPreviewActivity;
import com.belvitia.lelstudent.activity.onlinelesson.StoryDubbingActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.ShareInfoData;
import com.belvitia.lelstudent.entity.online.StoryChildList;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.belvitia.lelstudent.view.video_view.ExoVideoView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.taisdk.TAIOralEvaluation;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * OM-12 story dubbing (template T007, opened from a book module) and OM-13 its preview. Stand-in book 495 ("Story
 * Book 1", a name with spaces as the real ones have) holds module M-STORYDUB: a 4 s clip with sound
 * (data/files/storydub/story.mp4) and three sentences. The machine's ffmpeg splits the clip and puts the takes on it;
 * the "microphone" is the TAI stand-in, which scores every take with tai.score.
 */
@RunWith(Host.Runner.class)
public class StoryDubbingTest {
    private final Host host = new Host();
    /** The dubbing screen that dubbing() opened. */
    private ActivityController<StoryDubbingActivity> screen;

    @Before
    public void book() throws Exception {
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":495,\"apiUrl\":1,\"bookName\":\"Story Book 1\",\"themType\":8}]}}");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The device is on Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    @After
    public void shelfBack() throws Exception {
        Host.server().replace("bookshelf", null);
        System.clearProperty("tai.score");
        ShadowChoreographer.setPaused(false);
    }

    /** Runs the main looper (clock advancing) until the condition holds; false after 30 s of real time. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    private static boolean ffmpegDone() {
        return ProcessHandle.current().descendants().noneMatch(p -> p.info().command().orElse("").endsWith("ffmpeg"));
    }

    /** The row view at position of the list (laid out first). */
    private static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rvStroyDubbing);
        rv.scrollToPosition(position);
        Host.frame(rv.getRootView());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Logs in, opens book 495 from the shelf and taps its story module: the intent of the screen it starts. */
    private Intent module() throws Exception {
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        while (host.nextStarted() != null) { }
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        while (host.nextStarted() != null) { }
        assertEquals(495L, shelf.getData().get(0).getBookId());
        shelf.getOnItemClickListener().onItemClick(shelf, null, 0);
        Host.settle();
        Activity home = host.follow();
        assertTrue(String.valueOf(home) + " " + ShadowToast.getTextOfLatestToast(), home instanceof BookFunOnLineActivity);
        Host.settle();
        RecyclerView units = host.current.findViewById(R.id.rvbFLList);
        units.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        units.layout(0, 0, 1080, 1920);
        RecyclerView row = units.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvbfolitemList);
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) row.getAdapter();
        modules.getOnItemClickListener().onItemClick(modules, new View(host.current), 0);
        Host.settle();
        return host.nextStarted();
    }

    /** The dubbing screen the module opens, once its story is downloaded and split into sound and pictures. */
    private StoryDubbingActivity dubbing() throws Exception {
        Intent intent = module();
        assertEquals(StoryDubbingActivity.class.getName(), intent.getComponent().getClassName());
        QueryTemplateOut template = (QueryTemplateOut) intent.getSerializableExtra("moduleCode");
        assertEquals("T007", template.getTemplateCode());
        assertEquals("Story Book 1_M-STORYDUB", template.getKeyPath());
        screen = Robolectric.buildActivity(StoryDubbingActivity.class, intent).setup();
        StoryDubbingActivity dub = screen.get();
        host.current = dub;
        assertTrue(await(() -> {
            try {
                String audio = field(dub, "extractAudioPath"), video = field(dub, "extractVideoPath");
                return audio != null && video != null && new File(audio).length() > 0 && new File(video).length() > 0
                        && ffmpegDone() && (Long) field(dub, "videoTotalTim") > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertEquals(4000L, (long) (Long) field(dub, "videoTotalTim"));
        return dub;
    }

    /** The sentences of the screen. */
    private static List<StoryChildList> sentences(StoryDubbingActivity dub) {
        try {
            return field(dub, "childList");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Chooses the sentence (a tap on its row) and records it: the TAI stand-in scores the take with score. */
    private void dubSentence(StoryDubbingActivity dub, int position, int score) throws Exception {
        System.setProperty("tai.score", String.valueOf(score));
        if (!sentences(dub).get(position).isChoiced()) assertTrue(Host.tap(row(dub, position)));
        assertTrue(sentences(dub).get(position).isChoiced());
        assertTrue(Host.tap(row(dub, position).findViewById(R.id.ivStoryDubbRecordBtn)));
        assertTrue(await(() -> sentences(dub).get(position).getVoicePath() != null));
        assertTrue(await(() -> {
            try {
                return !(Boolean) field(dub, "isRecord");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    /** Dubs every sentence with these scores and makes the video: the preview's intent. */
    private Intent dubAll(StoryDubbingActivity dub, int... scores) throws Exception {
        assertTrue(host.tap("ivStroyDubbingList"));
        for (int i = 0; i < scores.length; i++) dubSentence(dub, i, scores[i]);
        return make(dub);
    }

    /** Taps the footer (the takes put on the video): the preview the screen opens in its place. */
    private Intent make(StoryDubbingActivity dub) throws Exception {
        while (host.nextStarted() != null) { }
        footer(dub);
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = host.nextStarted()) != null));
        assertEquals(StoryDubbPreviewActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(dub.isFinishing());
        return next[0];
    }

    /** Taps the list's footer, the button that makes the video. */
    private static void footer(StoryDubbingActivity dub) throws Exception {
        assertTrue(Host.tap(((View) row(dub, sentences(dub).size()).findViewById(R.id.tvStoryDubbFoot).getParent())));
    }

    private static int colour(TextView text, String word) {
        Spanned s = (Spanned) text.getText();
        int at = s.toString().indexOf(word);
        ForegroundColorSpan[] spans = s.getSpans(at, at + word.length(), ForegroundColorSpan.class);
        assertTrue(word, spans.length > 0);
        for (ForegroundColorSpan span : spans) assertEquals(spans[0].getForegroundColor(), span.getForegroundColor());
        return spans[0].getForegroundColor();
    }

    @Test
    public void storyModuleDubsEachSentenceAndPutsTheTakesOnTheSilentVideo() throws Exception {
        StoryDubbingActivity dub = dubbing();
        int reported = Host.server().kept("GET_UPLOADLEARN").size();
        assertTrue(host.tap("ivStroyDubbingList"));
        assertEquals(View.VISIBLE, dub.findViewById(R.id.rvStroyDubbing).getVisibility());
        assertEquals(View.GONE, dub.findViewById(R.id.ivStroyDubbingList).getVisibility());
        assertEquals("1/3", ((TextView) row(dub, 0).findViewById(R.id.tvStoryDubbNumb)).getText().toString());
        assertTrue(sentences(dub).get(0).isChoiced());
        // The first sentence, scored 90: its words turn green and the score shows.
        dubSentence(dub, 0, 90);
        TextView text = row(dub, 0).findViewById(R.id.tvStoryDubbContentEN);
        assertEquals(Color.parseColor("#2fc102"), colour(text, "cat"));
        assertEquals("90", ((TextView) row(dub, 0).findViewById(R.id.tvStoryDubbScore)).getText().toString());
        assertEquals(View.VISIBLE, row(dub, 0).findViewById(R.id.rlStoryDubbPlayRecord).getVisibility());
        // The second, scored 50: red words. Its part of the story plays as a clip.
        dubSentence(dub, 1, 50);
        ExoVideoView video = dub.findViewById(R.id.evvStroyDubbing);
        assertTrue(await(() -> video.getDuration() == 600));
        assertEquals(Color.parseColor("#eb0c16"), colour(row(dub, 1).findViewById(R.id.tvStoryDubbContentEN), "dog"));
        // The video can't be made while a sentence has no take.
        while (host.nextStarted() != null) { }
        footer(dub);
        assertEquals(dub.getString(R.string.msg_error_no_dubbing), ShadowToast.getTextOfLatestToast());
        assertNull(host.nextStarted());
        // The third, scored 71: dark words; then the footer makes the video.
        dubSentence(dub, 2, 71);
        TextView third = row(dub, 2).findViewById(R.id.tvStoryDubbContentEN);
        assertEquals(Color.parseColor("#31362b"), colour(third, "Run"));
        // A word said twice colours its first place only.
        assertEquals(0, ((Spanned) third.getText()).getSpans(10, 13, ForegroundColorSpan.class).length);
        // Its take plays after scoring; the play button plays it again (the device's player).
        MediaPlayer player = field(field(dub, "common"), "player");
        assertTrue(await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED));
        // The rows' animations end first; then the frames wait for the clock while the finger taps.
        Host.idle();
        View play = row(dub, 2).findViewById(R.id.ivStoryDubbPlayRecordBtn);
        ShadowChoreographer.setPaused(true);
        assertTrue(Host.tap(play));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        ShadowChoreographer.setPaused(false);
        assertTrue(await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED));
        Intent preview = make(dub);
        ShareInfoData data = (ShareInfoData) preview.getSerializableExtra("StoryDubbPreviewData");
        // The averages of the three takes (integer division): (90 + 50 + 71) / 3 = 70.
        assertEquals(Arrays.asList(70, 70, 70), Arrays.asList(data.getPrecise(), data.getFluent(), data.getComp()));
        assertEquals("M-STORYDUB", data.getModuleCode());
        assertEquals("T007", data.getTemplateCode());
        assertEquals(495L, data.getBookId());
        // The video: the story's pictures with the gaps' sound and the takes, as long as the story.
        File mix = new File(data.getVideoPath());
        assertEquals("mix_Story Book 1_M-STORYDUB.mp4", mix.getName());
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0",
                mix.getPath()).start();
        assertEquals(Arrays.asList("video", "audio"), Arrays.asList(new String(probe.getInputStream().readAllBytes()).trim().split("\\s+")));
        probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", mix.getPath()).start();
        assertEquals(4.0, Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim()), 0.2);
        // Each scored take was reported (type 2 with its score).
        List<String> kept = Host.server().kept("GET_UPLOADLEARN");
        List<String> scores = new java.util.ArrayList<>();
        for (String k : kept.subList(reported, kept.size())) {
            JsonObject o = JsonParser.parseString(k).getAsJsonObject();
            if (o.get("studyType").getAsInt() == 2) scores.add(o.get("audioScore").getAsString());
        }
        assertEquals(Arrays.asList("90", "50", "71"), scores);
    }

    @Test
    public void previewShowsTheScoresSavesAndPublishesTheDubbing() throws Exception {
        StoryDubbingActivity dub = dubbing();
        Intent intent = dubAll(dub, 80, 80, 80);
        ShareInfoData data = (ShareInfoData) intent.getSerializableExtra("StoryDubbPreviewData");
        int reads = Host.server().kept("GET_REPORTREAD").size();
        host.current = Robolectric.buildActivity(StoryDubbPreviewActivity.class, intent).setup().get();
        Activity p = host.current;
        Host.settle();
        assertEquals(reads + 1, Host.server().kept("GET_REPORTREAD").size());
        assertEquals("Story dubbing The cat story", ((TextView) p.findViewById(R.id.tvSDPreviewTitle)).getText().toString());
        for (int id : new int[]{R.id.xcppreciseProgress, R.id.xcpfluentProgress, R.id.xcpcompProgress}) {
            assertEquals(80L, ((XCRoundProgressBar) p.findViewById(id)).getProgress());
        }
        // Save: a copy in Movies/student_onlinelesson/storydubb_save/.
        assertTrue(host.tap("tvSDPreviewRusltSave"));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "student_onlinelesson/storydubb_save/" + new File(data.getVideoPath()).getName());
        assertTrue(saved.length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved.getName()));
        // Publish: the video uploaded and registered as a story dubbing (type 1), learning type 4; the share panel opens.
        int published = Host.server().kept("UPLOADVIDEOINFO").size();
        int learnt = Host.server().kept("GET_UPLOADLEARN").size();
        assertTrue(host.tap("tvSDPreviewRusltRealse"));
        Host.settle();
        List<String> kept = Host.server().kept("UPLOADVIDEOINFO");
        assertEquals(published + 1, kept.size());
        JsonObject work = JsonParser.parseString(kept.get(kept.size() - 1)).getAsJsonObject();
        assertEquals(1, work.get("type").getAsInt());
        assertEquals("M-STORYDUB", work.get("moduleCode").getAsString());
        assertEquals(80, work.get("accuracy").getAsInt());
        List<String> learn = Host.server().kept("GET_UPLOADLEARN");
        assertTrue(learn.subList(learnt, learn.size()).stream().anyMatch(k -> JsonParser.parseString(k).getAsJsonObject().get("studyType").getAsInt() == 4));
        assertEquals(View.VISIBLE, p.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.llCommonShowSaveAll).getVisibility());
        // Share: the link copied (the story dubbing page) ...
        assertTrue(host.tap("llCommonShowshareFb"));
        ClipboardManager clip = (ClipboardManager) p.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith(lelConsts.STORYDUBBSHARE + "?shareCode=" + work.get("shareCode").getAsString()));
        // ... or to WeChat friends (absent here): the panel closes; publishing again reuses the registration.
        assertTrue(host.tap("tvSDPreviewRusltRealse"));
        Host.settle();
        assertEquals(published + 1, Host.server().kept("UPLOADVIDEOINFO").size());
        assertTrue(host.tap("llCommonShowshareFriend"));
        assertEquals(View.GONE, p.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
        // The code's own answer when WeChat is not installed.
        assertTrue(Host.await(() -> "您的设备未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        // Back deletes the dubbing.
        assertTrue(host.tap("ivSDPreviewBack"));
        assertTrue(p.isFinishing());
        assertFalse(new File(data.getVideoPath()).exists());
    }

    @Test
    public void publishingAsksToLogInWhenLoggedOut() throws Exception {
        File video = File.createTempFile("mix", ".mp4");
        Files.copy(new File("stubs/server/data/files/storydub/story.mp4").toPath(), video.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ShareInfoData data = new ShareInfoData();
        data.setVideoPath(video.getPath());
        data.setModuleCode("M-STORYDUB");
        data.setPrecise(80);
        MyApplication.instance.setPUserToken("");
        host.current = Robolectric.buildActivity(StoryDubbPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoryDubbPreviewActivity.class).putExtra("StoryDubbPreviewData", data)).setup().get();
        Host.settle();
        while (host.nextStarted() != null) { }
        int published = Host.server().kept("UPLOADVIDEOINFO").size();
        assertTrue(host.tap("tvSDPreviewRusltRealse"));
        Host.settle();
        Intent login = host.nextStarted();
        assertNotNull(login);
        assertEquals(LelLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(published, Host.server().kept("UPLOADVIDEOINFO").size());
        assertEquals(View.GONE, host.current.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
    }

    @Test
    public void backAsksWhileASentenceHasNoTakeAndLeavesOnceEveryOneHas() throws Exception {
        StoryDubbingActivity dub = dubbing();
        assertTrue(host.tap("ivStroyDubbingList"));
        dubSentence(dub, 0, 80);
        // A sentence without a take: the icon asks first; staying keeps the screen.
        assertTrue(host.tap("ivStroyDubbingBack"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(dub.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        dubSentence(dub, 1, 80);
        dubSentence(dub, 2, 80);
        // Every sentence has its take: the icon leaves.
        assertTrue(host.tap("ivStroyDubbingBack"));
        assertTrue(dub.isFinishing());
    }

    @Test
    public void destroyedWhileASentenceRecordsStopsTheRecordingAndPostsNothingAfter() throws Exception {
        StoryDubbingActivity dub = dubbing();
        assertTrue(host.tap("ivStroyDubbingList"));
        assertTrue(Host.tap(row(dub, 0).findViewById(R.id.ivStoryDubbRecordBtn)));
        // The frames wait for the clock, so the take is still being recorded a moment after the tap.
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TAIOralEvaluation oral = field(dub, "oral");
        assertTrue(oral.isRecording());
        // The system destroys the screen while the take is recorded.
        screen.pause().stop().destroy();
        Host.idle();
        assertFalse(oral.isRecording());
        Handler handler = field(dub, "mHandler");
        assertFalse(handler.hasMessages((int) field(dub, "START_RECORD_TIME")));
        assertFalse(handler.hasMessages((int) field(dub, "START_PLAYVOICE_STAUS")));
    }
}
