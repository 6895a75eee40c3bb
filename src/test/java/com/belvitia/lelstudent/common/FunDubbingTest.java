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
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.book.BookFunNewActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.onlinelesson.FunDubbingActivity;
import com.belvitia.lelstudent.activity.onlinelesson.FunDubbingHomeActivity;
import com.belvitia.lelstudent.activity.onlinelesson.FunDubbingMyActivity;
import com.belvitia.lelstudent.activity.onlinelesson.FunDubbingResultActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.ShareInfoData;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.lelConsts;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * OA-6..10 fun dubbing: the home (opened by the template router from a book module), line-mode and read-mode dubbing
 * rendered by the machine's ffmpeg into one video, the result with publish (logged in only) and share, my works.
 * The "microphone" of the line mode is the TAI stand-in (score from tai.score); the read mode's MediaRecorder writes
 * nothing under Robolectric, so the test puts a take where the recorder records.
 */
@RunWith(Host.Runner.class)
public class FunDubbingTest {
    private static final String CLIP = "stubs/server/data/files/dubbing/clip.mp4";
    private static final String TAKE = "stubs/server/data/files/dubbing/take.m4a";
    private final Host host = new Host();
    private Application app;

    @Before
    public void shelf() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":420,\"apiUrl\":0,\"bookName\":\"Dubbing Book\",\"themType\":1}]}}");
        System.setProperty("tai.score", "90");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The device has a front camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    @After
    public void back() throws Exception {
        Host.server().replace("bookshelf", null);
        System.clearProperty("tai.score");
    }

    /** The dubbing screen's working folder for this module (keyPath as the book screen gives it). */
    private static String workDir(Intent dubbing) {
        String keyPath = ((QueryTemplateOut) dubbing.getSerializableExtra("moduleCode")).getKeyPath();
        return lelConsts.ONLINELESSON_FILE(RuntimeEnvironment.getApplication()) + "fundubbing_voice" + File.separator + keyPath + File.separator;
    }

    /** The row view at position of the RecyclerView with this id (laid out first). */
    private static View row(View in, int id, int position) {
        RecyclerView rv = in.findViewById(id);
        rv.requestLayout();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Runs the main looper (clock advancing) until the condition holds; false after 20 s of real time. */
    private static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** No ffmpeg of this JVM runs, and its results have been handed to the screen. */
    private static boolean ffmpegDone() {
        return ProcessHandle.current().descendants().noneMatch(p -> p.info().command().orElse("").endsWith("ffmpeg"));
    }

    /** Logs in, opens the dubbing book from the shelf and taps its dubbing module: the screen the router started. */
    private Intent openModule() throws Exception {
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        host.drain();
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        host.drain();
        assertEquals(420L, shelf.getData().get(0).getBookId());
        shelf.getOnItemClickListener().onItemClick(shelf, null, 0);
        Host.settle();
        Activity book = host.follow();
        Host.settle();
        assertTrue(book instanceof BookFunNewActivity);
        RecyclerView units = root(book).findViewById(R.id.rvNewBookFunList);
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) ((RecyclerView) row(root(book), R.id.rvNewBookFunList, 0)
                .findViewById(R.id.rvNewBookFunItem)).getAdapter();
        assertEquals(1, units.getAdapter().getItemCount());
        host.drain();
        modules.getOnItemClickListener().onItemClick(modules, new View(book), 0);
        Host.settle();
        return host.nextStarted();
    }

    /** The dubbing home, as the router opens it. */
    private FunDubbingHomeActivity home() throws Exception {
        Intent intent = openModule();
        assertEquals(FunDubbingHomeActivity.class.getName(), intent.getComponent().getClassName());
        host.current = Robolectric.buildActivity(FunDubbingHomeActivity.class, intent).setup().get();
        Host.settle();
        return (FunDubbingHomeActivity) host.current;
    }

    /** From the home: the chosen clip's dubbing screen, its clip downloaded and split into sound and pictures. */
    private FunDubbingActivity dubbing() throws Exception {
        home();
        host.drain();
        assertTrue(host.tap("tv_start_dubbing"));
        Intent intent = host.nextStarted();
        assertEquals(FunDubbingActivity.class.getName(), intent.getComponent().getClassName());
        // The clip as the device's media retriever reads it once downloaded (2 s).
        ShadowMediaMetadataRetriever.addMetadata(workDir(intent) + "clip.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        FunDubbingActivity dub = Robolectric.buildActivity(FunDubbingActivity.class, intent).setup().get();
        host.current = dub;
        assertTrue(await(() -> new File(dub.getExtractAudioPath()).length() > 0 && new File(dub.getExtractVideoPath()).length() > 0 && ffmpegDone()));
        Host.settle();
        assertEquals(workDir(intent) + "clip.mp4", dub.getVideoUrl());
        assertEquals(2000L, dub.getVideoTotalTim());
        return dub;
    }

    /** Waits for the screen the app starts next (rendering runs ffmpeg in the background). */
    private Intent started() throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = host.nextStarted()) != null));
        return next[0];
    }

    /** Records the line at position in line mode: the first tap selects a line, a tap on the selected one records. */
    private void dubLine(FunDubbingActivity dub, int position) throws Exception {
        if (dub.getAdapter().getSelectIndex() != position) assertTrue(Host.tap(row(root(dub), R.id.recyclerView, position).findViewById(R.id.ivStoryDubbRecordBtn)));
        assertTrue(Host.tap(row(root(dub), R.id.recyclerView, position).findViewById(R.id.ivStoryDubbRecordBtn)));
        assertTrue(dub.isRecord());
        assertTrue(await(() -> !dub.isRecord() && dub.getAdapter().getData().get(position).getVoicePath() != null));
    }

    /** What the line-mode dubbing leaves: a work in the database (the work's video, scores 90), as FunDubbingActivity saves it. */
    private ShareInfoData savedWork(String name) throws Exception {
        File video = new File(lelConsts.FUN_DUBBING_PATH_OUTPUT(app), name + ".mp4");
        Files.copy(Paths.get(CLIP), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ShareInfoData work = new ShareInfoData();
        work.setVideoPath(video.getPath());
        work.setMode(1);
        work.setPrecise(90);
        work.setFluent(90);
        work.setComp(90);
        work.setModuleCode("M-DUB");
        work.setTemplateCode("T027");
        work.setBookId(420);
        work.setBookName("Dubbing Book");
        work.setTitle("Fun dubbing");
        work.setPartName(name);
        work.setId((int) MyApplication.instance.getDbInstance().shareInfoDao().insert(work));
        return work;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows drawn for real
    public void routerOpensTheDubbingHomeWhichStartsTheChosenClip() throws Exception {
        FunDubbingHomeActivity home = home();
        assertTrue(text(home, R.id.tv_page_title).endsWith("Fun dubbing"));
        assertEquals(2, home.getAdapter().getData().size());
        assertEquals(0, home.getAdapter().getSelectIndex());
        // My dubbing.
        host.drain();
        assertTrue(host.tap("to_my_dubbing"));
        assertEquals(FunDubbingMyActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        // Choose the second clip and start.
        assertTrue(Host.tap(row(root(home), R.id.recyclerView, 1)));
        assertEquals(1, home.getAdapter().getSelectIndex());
        // Each clip's name and line read on its ground, chosen or not.
        for (int i = 0; i < 2; i++) {
            View clip = row(root(home), R.id.recyclerView, i);
            for (int id : new int[]{R.id.tv_title, R.id.tv_content}) {
                assertTrue(Host.contrast(((TextView) clip.findViewById(id)).getCurrentTextColor(), Host.ground(clip)) >= 4.5);
            }
        }
        assertTrue(host.tap("tv_start_dubbing"));
        Intent start = host.nextStarted();
        assertEquals(FunDubbingActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("Good night", ((TemplateOutList) start.getSerializableExtra("pojo")).getEnName());
        assertEquals("T027", ((QueryTemplateOut) start.getSerializableExtra("moduleCode")).getTemplateCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the line's texts measured as drawn
    public void lineModeScoresEachLineAndRendersOneVideo() throws Exception {
        FunDubbingActivity dub = dubbing();
        assertEquals(2, dub.getAdapter().getData().size());
        // Finish wants a take on every line.
        dubLine(dub, 0);
        assertEquals(90, dub.getAdapter().getData().get(0).getScore());
        // The line's length and its score read apart ("0.65s", "90").
        View line = row(root(dub), R.id.recyclerView, 0);
        assertTrue(line.findViewById(R.id.tvStoryDubbTime).getRight() < line.findViewById(R.id.tvStoryDubbScore).getLeft());
        host.drain();
        row(root(dub), R.id.recyclerView, 1);
        assertTrue(host.tap("footer"));
        assertEquals(app.getString(R.string.msg_error_no_dubbing), ShadowToast.getTextOfLatestToast());
        assertNull(host.nextStarted());
        dubLine(dub, 1);
        row(root(dub), R.id.recyclerView, 1);
        assertTrue(host.tap("footer"));
        Intent result = started();
        assertEquals(FunDubbingResultActivity.class.getName(), result.getComponent().getClassName());
        ShareInfoData work = (ShareInfoData) result.getSerializableExtra("pojo");
        assertEquals(1, work.getMode());
        assertEquals(90, work.getPrecise());
        assertEquals("M-DUB", work.getModuleCode());
        assertTrue(new File(work.getVideoPath()).length() > 0);
        assertEquals(1, MyApplication.instance.getDbInstance().shareInfoDao().getAll().size());
        // Each scored line was reported.
        assertTrue(Host.server().kept("GET_UPLOADLEARN").size() >= 2);
    }

    @Test
    public void readModeRecordsTheWholeClipAndRendersIt() throws Exception {
        FunDubbingActivity dub = dubbing();
        // The mode choice: line mode first, the switch gives read mode (lyrics, one take for the whole clip).
        assertEquals(1, dub.getMode());
        assertTrue(host.tap("change_mode"));
        assertEquals(2, dub.getMode());
        assertEquals(View.GONE, dub.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.VISIBLE, dub.findViewById(R.id.rl_menu_read).getVisibility());
        assertTrue(host.tap("iv_read_record"));
        assertTrue(dub.isRecord());
        // No switching while recording.
        assertTrue(host.tap("change_mode"));
        assertEquals(2, dub.getMode());
        assertEquals(app.getString(R.string.msg_audio_recording), ShadowToast.getTextOfLatestToast());
        // After the count-down the recorder runs; the student reads (the take lands where the recorder writes).
        assertTrue(await(() -> dub.getRecorder().isRecording()));
        Files.copy(Paths.get(TAKE), Paths.get(dub.getRecorder().getVoiceFilePath()), StandardCopyOption.REPLACE_EXISTING);
        Thread.sleep(1100);
        host.drain();
        assertTrue(host.tap("iv_read_stop_record"));
        Intent result = started();
        assertEquals(FunDubbingResultActivity.class.getName(), result.getComponent().getClassName());
        ShareInfoData work = (ShareInfoData) result.getSerializableExtra("pojo");
        assertEquals(2, work.getMode());
        assertTrue(new File(work.getVideoPath()).length() > 0);
        // The read-mode result has its own layout.
        FunDubbingResultActivity shown = Robolectric.buildActivity(FunDubbingResultActivity.class, result).setup().get();
        assertEquals(R.layout.activity_fun_dubbing_result_read, shown.setlayoutResID());
    }

    @Test
    public void readModeWithTheFrontCameraPutsThePictureInThePicture() throws Exception {
        // A back camera too, with the profile the front camera's recorder asks for.
        Camera.CameraInfo backCamera = new Camera.CameraInfo();
        backCamera.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(1, backCamera);
        ShadowCamcorderProfile.addProfile(1, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(2,
                CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 1000000, 30,
                640, 480, MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
        FunDubbingActivity dub = dubbing();
        assertTrue(host.tap("change_mode"));
        assertTrue(host.tap("ll_camera"));
        assertEquals(View.VISIBLE, dub.findViewById(R.id.rlRSeeDo).getVisibility());
        assertTrue(host.tap("iv_read_record"));
        assertTrue(await(() -> dub.getRecorder().isRecording()));
        // The front camera and the microphone record (their files land where the recorders write).
        Files.copy(Paths.get(CLIP), Paths.get(dub.getCameraVideoPath()), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(Paths.get(TAKE), Paths.get(dub.getRecorder().getVoiceFilePath()), StandardCopyOption.REPLACE_EXISTING);
        Thread.sleep(1100);
        host.drain();
        assertTrue(host.tap("iv_read_stop_record"));
        Intent result = started();
        assertEquals(FunDubbingResultActivity.class.getName(), result.getComponent().getClassName());
        ShareInfoData work = (ShareInfoData) result.getSerializableExtra("pojo");
        assertEquals(2, work.getMode());
        assertTrue(new File(work.getVideoPath()).length() > 0);
        assertTrue(new File(dub.getCameraScaleVideoPath()).length() > 0);
    }

    @Test
    public void resultPublishesTheWorkAndSharesItsCode() throws Exception {
        home();
        savedWork("Hello Tom");
        host.drain();
        assertTrue(host.tap("to_my_dubbing"));
        host.follow();
        Host.settle();
        // Open the work: its result.
        host.drain();
        assertTrue(Host.tap(row(root(host.current), R.id.recyclerView, 0).findViewById(R.id.iv_img)));
        FunDubbingResultActivity result = (FunDubbingResultActivity) host.follow();
        Host.settle();
        assertEquals(R.layout.activity_fun_dubbing_result_common, result.setlayoutResID());
        assertTrue(host.tap("tvSDPreviewRusltRealse"));
        assertTrue(Host.await(() -> result.getPData().getShareInfoBack() != null));
        String code = result.getPData().getShareInfoBack().getCode();
        List<String> published = Host.server().kept("UPLOADVIDEOINFO");
        assertTrue(published.get(published.size() - 1).contains("\"shareCode\":\"" + code + "\""));
        // Registered as the story-dubbing share (type 1), the kind of link it shares.
        assertTrue(published.get(published.size() - 1).contains("\"type\":1,"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
        assertEquals(code, MyApplication.instance.getDbInstance().shareInfoDao().getAll().get(0).getShareInfoBack().getCode());
        // Share: the link with the code goes to the clipboard.
        assertTrue(host.tap("llCommonShowshareFb"));
        String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith(lelConsts.STORYDUBBSHARE + "?shareCode=" + code));
        // WeChat is not on this device: the share does not go out.
        assertTrue(host.tap("tvSDPreviewRusltRealse"));
        assertTrue(host.tap("llCommonShowshareFriend"));
        Host.settle();
        assertEquals(View.GONE, result.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
    }

    @Test
    public void publishingAsksForLoginWhenLoggedOut() throws Exception {
        home();
        ShareInfoData work = savedWork("Hello Tom");
        MyApplication.instance.setPUserToken("");
        int before = Host.server().kept("UPLOADVIDEOINFO").size();
        host.drain();
        FunDubbingResultActivity result = Robolectric.buildActivity(FunDubbingResultActivity.class,
                new Intent(app, FunDubbingResultActivity.class).putExtra("pojo", work)).setup().get();
        host.current = result;
        Host.settle();
        host.drain();
        assertTrue(host.tap("tvSDPreviewRusltRealse"));
        Host.settle();
        assertEquals(LelLoginActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        assertNull(result.getPData().getShareInfoBack());
        assertEquals(before, Host.server().kept("UPLOADVIDEOINFO").size());
        // My works: sharing asks for login too.
        host.current = Robolectric.buildActivity(FunDubbingMyActivity.class).setup().get();
        Host.settle();
        host.drain();
        assertTrue(Host.tap(row(root(host.current), R.id.recyclerView, 0).findViewById(R.id.v_collect)));
        assertEquals(LelLoginActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        assertEquals(before, Host.server().kept("UPLOADVIDEOINFO").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the mode tag drawn for real
    public void myWorksOpenShareAndDelete() throws Exception {
        home();
        ShareInfoData first = savedWork("Hello Tom");
        savedWork("Good night");
        host.drain();
        assertTrue(host.tap("to_my_dubbing"));
        FunDubbingMyActivity my = (FunDubbingMyActivity) host.follow();
        Host.settle();
        assertEquals(2, my.getAdapter().getData().size());
        TextView tag = row(root(my), R.id.recyclerView, 0).findViewById(R.id.tv_tag);
        assertTrue(Host.contrast(tag.getCurrentTextColor(), Host.ground(tag)) >= 4.5);
        // Open.
        host.drain();
        assertTrue(Host.tap(row(root(my), R.id.recyclerView, 1).findViewById(R.id.v_parent)));
        Intent open = host.nextStarted();
        assertEquals(FunDubbingResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Good night", ((ShareInfoData) open.getSerializableExtra("pojo")).getPartName());
        // Share: published once, then the share panel.
        assertTrue(Host.tap(row(root(my), R.id.recyclerView, 0).findViewById(R.id.v_collect)));
        assertTrue(Host.await(() -> my.getPData().getShareInfoBack() != null));
        assertEquals(View.VISIBLE, my.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
        assertTrue(host.tap("llCommonShowshareFb"));
        String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("shareCode=" + my.getPData().getShareInfoBack().getCode()));
        // Delete the first: asked, then the file, the row and the list entry go.
        assertTrue(Host.tap(row(root(my), R.id.recyclerView, 0).findViewById(R.id.tv_delete)));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        assertFalse(new File(first.getVideoPath()).exists());
        assertEquals(1, my.getAdapter().getData().size());
        List<ShareInfoData> left = MyApplication.instance.getDbInstance().shareInfoDao().getAll();
        assertEquals(1, left.size());
        assertEquals("Good night", left.get(0).getPartName());
    }
}
