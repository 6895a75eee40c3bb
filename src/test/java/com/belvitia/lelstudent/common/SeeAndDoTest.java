package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.book.BookFunOnLineActivity;
import com.belvitia.lelstudent.activity.onlinelesson.SeeandDoActivity;
import com.belvitia.lelstudent.activity.onlinelesson.SeeandDoPreviewActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.ShareInfoData;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.video_view.ExoVideoView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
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
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * OM-10 See-and-Do (the camera recorded in a small box while the lesson video plays, then scaled and overlaid into
 * one video by the ffmpeg module) and OM-11 its preview (loops, save, share, read report, back), opened from the
 * module of stand-in book 490 (template T009, lesson clip data/files/seedo/lesson.mp4). The book's name holds spaces,
 * as real ones do ("See Do Book 1"), and it names the working folder. The device has a front and a back camera;
 * Robolectric's MediaRecorder writes nothing, so the test is the camera: it puts a clip (data/files/seedo/camera.mp4)
 * where the recorder records. The device's player plays each file for 1 s (Robolectric's MediaPlayer).
 */
@RunWith(Host.Runner.class)
public class SeeAndDoTest {
    private static final String CAMERA = "stubs/server/data/files/seedo/camera.mp4";
    private final Host host = new Host();
    private Application app;

    @Before
    public void book() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":490,\"apiUrl\":1,\"bookName\":\"See Do Book 1\",\"themType\":8}]}}");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(1, back);
        ShadowCamcorderProfile.addProfile(1, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(2,
                CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 1000000, 30,
                640, 480, MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
    }

    @After
    public void shelfBack() throws Exception {
        Host.server().replace("bookshelf", null);
    }

    /** Runs the main looper, its clock advancing, until the condition holds; false after 30 s of real time. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    private static BooleanSupplier flag(Object o, String name) {
        return () -> {
            try {
                return (Boolean) field(o, name);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
    }

    /** Logs in, opens book 490 from the shelf and taps its See-and-Do module: the screen the book starts, created. */
    private SeeandDoActivity seeAndDo() throws Exception {
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        while (host.nextStarted() != null) { }
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        while (host.nextStarted() != null) { }
        assertEquals(490L, shelf.getData().get(0).getBookId());
        shelf.getOnItemClickListener().onItemClick(shelf, null, 0);
        Host.settle();
        assertTrue(host.follow() instanceof BookFunOnLineActivity);
        Host.settle();
        RecyclerView units = host.current.findViewById(R.id.rvbFLList);
        units.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        units.layout(0, 0, 1080, 1920);
        RecyclerView row = units.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvbfolitemList);
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) row.getAdapter();
        modules.getOnItemClickListener().onItemClick(modules, new View(host.current), 0);
        Host.settle();
        Intent intent = host.nextStarted();
        assertEquals(SeeandDoActivity.class.getName(), intent.getComponent().getClassName());
        QueryTemplateOut out = (QueryTemplateOut) intent.getSerializableExtra("moduleCode");
        assertEquals("See Do Book 1_M-SEEDO", out.getKeyPath());
        SeeandDoActivity s = Robolectric.buildActivity(SeeandDoActivity.class, intent).setup().get();
        host.current = s;
        return s;
    }

    /** The screen's working folder: the lesson's copy, the camera take and the _scale/_mix files. */
    private String workDir() {
        return lelConsts.ONLINELESSON_FILE(app) + "seedo_video" + File.separator + "See Do Book 1_M-SEEDO" + File.separator;
    }

    /** Records a take over the whole lesson: tap record, the camera films, the lesson ends; the preview's intent. */
    private Intent record(SeeandDoActivity s) throws Exception {
        // The lesson is downloaded and plays.
        assertTrue(await(() -> new File(workDir(), "lesson.mp4").length() > 0));
        assertTrue(await(() -> ((VideoView) s.findViewById(R.id.vvSeeDo)).isPlaying()));
        assertEquals(View.GONE, s.findViewById(R.id.rlProgress_all).getVisibility());
        // Record: the lesson starts again and the recorder with it.
        assertTrue(host.tap("ivSeeDoVideotape"));
        assertTrue(await(flag(s, "recording")));
        assertEquals(app.getString(R.string.see_and_do_start_record), ShadowToast.getTextOfLatestToast());
        // The camera's clip lands where the recorder writes.
        Files.copy(Paths.get(CAMERA), Paths.get(workDir() + "See Do Book 1_M-SEEDO.mp4"), StandardCopyOption.REPLACE_EXISTING);
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = host.nextStarted()) != null));
        assertEquals(SeeandDoPreviewActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(s.isFinishing());
        return next[0];
    }

    /** The streams of a video, as ffprobe lists them (e.g. "video,96,96"). */
    private static List<String> streams(String path) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height",
                "-of", "csv=p=0", path).start();
        return Arrays.asList(new String(probe.getInputStream().readAllBytes()).trim().split("\\s+"));
    }

    @Test
    public void bookModuleRecordsTheCameraOverTheLessonAndMergesThemIntoOneVideo() throws Exception {
        SeeandDoActivity s = seeAndDo();
        ShareInfoData data = (ShareInfoData) record(s).getSerializableExtra("SeeandDoPreviewData");
        // The lesson, scaled to a quarter, over the camera's picture: one video, in the book's folder (its name has spaces).
        assertEquals(workDir() + "See Do Book 1_M-SEEDO_mix.mp4", data.getVideoPath());
        assertEquals(Arrays.asList("video,96,96", "audio"), streams(data.getVideoPath()));
        assertEquals(Arrays.asList("video,16,16", "audio"), streams(workDir() + "See Do Book 1_M-SEEDO_scale.mp4"));
        assertEquals("M-SEEDO", data.getModuleCode());
        assertEquals("T009", data.getTemplateCode());
        assertEquals(490L, data.getBookId());
        assertEquals("See Do Book 1", data.getTitle());
    }

    @Test
    public void stoppingATakeEarlyMergesNothing() throws Exception {
        SeeandDoActivity s = seeAndDo();
        assertTrue(await(() -> new File(workDir(), "lesson.mp4").length() > 0));
        assertTrue(host.tap("ivSeeDoVideotape"));
        assertTrue(await(flag(s, "recording")));
        // A second tap asks; confirming ends the take, and the lesson's end then merges nothing.
        assertTrue(host.tap("ivSeeDoVideotape"));
        assertTrue(host.tap("tvSubmitResultDalog"));
        assertFalse(flag(s, "recording").getAsBoolean());
        assertFalse(flag(s, "isStarRecord").getAsBoolean());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(new File(workDir() + "See Do Book 1_M-SEEDO_scale.mp4").exists());
        assertNull(host.nextStarted());
        assertFalse(s.isFinishing());
    }

    @Test
    public void previewLoopsReportsTheReadAndSharesTheUploadedVideo() throws Exception {
        int reads = Host.server().kept("GET_REPORTREAD").size();
        int published = Host.server().kept("UPLOADVIDEOINFO").size();
        int learn = Host.server().kept("GET_UPLOADLEARN").size();
        Intent intent = record(seeAndDo());
        String mix = ((ShareInfoData) intent.getSerializableExtra("SeeandDoPreviewData")).getVideoPath();
        SeeandDoPreviewActivity p = Robolectric.buildActivity(SeeandDoPreviewActivity.class, intent).setup().get();
        host.current = p;
        Host.settle();
        // The read is reported for the module.
        List<String> read = Host.server().kept("GET_REPORTREAD");
        assertEquals(reads + 1, read.size());
        assertTrue(read.get(read.size() - 1).contains("M-SEEDO"));
        // The mixed video plays, and again from the start when it ends.
        ExoVideoView video = p.findViewById(R.id.vvSeeDPreview);
        assertEquals("file://" + mix, field(video, "mUrl"));
        video.onCompletion();
        assertEquals(VideoView.STATE_PREPARING, video.getCurrentPlayState());
        assertEquals("file://" + mix, field(video, "mUrl"));
        // Share: the video is uploaded and registered as a See-and-Do share (type 3); the panel opens.
        assertTrue(host.tap("ivSeeDPreShare"));
        Host.settle();
        List<String> kept = Host.server().kept("UPLOADVIDEOINFO");
        assertEquals(published + 1, kept.size());
        JsonObject work = JsonParser.parseString(kept.get(kept.size() - 1)).getAsJsonObject();
        assertEquals(3, work.get("type").getAsInt());
        assertEquals("M-SEEDO", work.get("moduleCode").getAsString());
        assertTrue(work.get("webPath").getAsString().endsWith("_mix.mp4"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
        // The share tap is reported (studyType 4).
        List<String> learnt = Host.server().kept("GET_UPLOADLEARN");
        assertTrue(learnt.subList(learn, learnt.size()).stream().anyMatch(l -> l.contains("\"studyType\":4") && l.contains("M-SEEDO")));
        // Copy the link: the See-and-Do page with the share code.
        assertTrue(host.tap("llCommonShowshareFb"));
        String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith(lelConsts.SEEANDDOSHARE + "?shareCode=" + work.get("shareCode").getAsString()));
        assertEquals(app.getString(R.string.copylinksuccess), ShadowToast.getTextOfLatestToast());
        // WeChat friends (not installed here): the panel closes without another upload.
        assertTrue(host.tap("ivSeeDPreShare"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
        assertTrue(host.tap("llCommonShowshareFriend"));
        Host.settle();
        assertEquals(View.GONE, p.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
        assertEquals(published + 1, Host.server().kept("UPLOADVIDEOINFO").size());
        // The app's own fallback: it says WeChat is missing; the outcome is kept for the module (studyType 1, as the
        // screen maps a share that went ahead).
        assertTrue(Host.await(() -> "您的设备未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        learnt = Host.server().kept("GET_UPLOADLEARN");
        String outcome = learnt.get(learnt.size() - 1);
        assertTrue(outcome, outcome.contains("\"studyType\":1,") && outcome.contains("\"studyEndTime\":\"\"") && outcome.contains("M-SEEDO"));
    }

    @Test
    public void withoutACameraTheScreenSaysSoAndCloses() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        SeeandDoActivity s = seeAndDo();
        assertEquals(app.getString(R.string.msg_error_no_camera), ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
        assertNull(field(s, "mCamera"));
    }

    @Test
    public void previewSavesACopyAndBackDeletesTheLocalVideo() throws Exception {
        Intent intent = record(seeAndDo());
        File mix = new File(((ShareInfoData) intent.getSerializableExtra("SeeandDoPreviewData")).getVideoPath());
        SeeandDoPreviewActivity p = Robolectric.buildActivity(SeeandDoPreviewActivity.class, intent).setup().get();
        host.current = p;
        Host.settle();
        assertTrue(host.tap("ivSeeDPreSave"));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "student_onlinelesson/seedo_save/" + mix.getName());
        assertEquals(mix.length(), saved.length());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved.getName()));
        // Back: the local video goes, the saved copy stays.
        assertTrue(host.tap("ivSeeDPreBack"));
        assertTrue(p.isFinishing());
        assertFalse(mix.exists());
        assertTrue(saved.length() > 0);
    }
}
