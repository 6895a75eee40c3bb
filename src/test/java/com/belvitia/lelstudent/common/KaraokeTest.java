/*
 * Drives the karaoke screen and its preview end to end under Robolectric. Each test logs in, opens
 * book 4815 from the shelf, taps a module on the book screen and builds the activity from the
 * intent that tap starts. Setup puts a one-book shelf on the server and makes every played file
 * last 2000 ms, so idling the main looper moves lyrics and playback forward; teardown resets the
 * shelf. The recording tests play the microphone's part by running ffmpeg into the recorder's
 * file. They then check the preview intent's data, the mixed file, the uploads the server kept,
 * the clipboard and the toasts.
 */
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
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.book.BookFunOnLineActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.onlinelesson.KaraokeActivity;
import com.belvitia.lelstudent.activity.onlinelesson.KaraokePreviewActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.ShareInfoData;
import com.belvitia.lelstudent.entity.practice.VoiceRecorder;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.media.LrcHandle;
import com.belvitia.lelstudent.view.LrcView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * OA-15 karaoke (lyrics in time, a take recorded over the accompaniment, mixed into the video by the ffmpeg module) and
 * OA-16 its preview (save, publish to the stand-in, share with WeChat absent), opened from a book's module by template
 * code (T008 video, T011 audio: stand-in book 4815, files under data/files/karaoke). The device's player plays each
 * file for 2 s (Robolectric's MediaPlayer); Robolectric's MediaRecorder writes nothing, so the test is the microphone:
 * it writes a tone to the file the recorder was given.
 */
@RunWith(Host.Runner.class)
public class KaraokeTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own Host. Its current
     * field is the activity that tap and the view lookups address, so it is reassigned whenever a
     * test builds a screen itself.
     */
    private final Host host = new Host();

    @Before
    public void book() throws Exception {
        // The shelf of the account logged in by module() then holds exactly one book, id 4815,
        // which the search in module() must find.
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":4815,\"apiUrl\":1,\"bookName\":\"Songs\",\"themType\":8}]}}");
        // Each data source reports a 2000 ms duration and no preparation delay. Playback therefore
        // starts at once and completes after 2000 ms of looper time, which is why record() idles
        // 2100 ms at a time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Reports external storage as mounted, so that storage checks made before files are
        // written do not stop the saving or mixing.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @After
    public void shelfBack() throws Exception {
        // Runs after every test, including failing ones, so the shelf replaced in setup does not
        // leak into later tests.
        Host.server().replace("bookshelf", null);
    }

    private static void play(long ms) {
        // idleFor moves the main looper's clock forward by ms and runs every task that falls due
        // within that span. This is how song time passes in these tests; no real time is spent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Logs in, opens book 4815 from the shelf and taps its module at position: the intent of the screen it starts. */
    private Intent module(int position) throws Exception {
        host.login("13800138000", "123456");
        // Marks the privacy notice as read before the main screen starts.
        MyApplication.instance.setPHasReadPrivacy(true);
        // Drains the intents queued by the login, so the next nextStarted reflects only what the
        // taps below start.
        while (host.nextStarted() != null) { }
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        // Grants storage, microphone and camera permissions, so recording and file writes do not
        // wait on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Reads private fields by reflection: the first page of the main fragment owns the shelf's
        // adapter.
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        while (host.nextStarted() != null) { }
        // This is a linear search by book id. If the book is absent, at ends equal to the size and
        // the assert fails, printing how many books there were.
        int at = 0;
        while (at < shelf.getData().size() && shelf.getData().get(at).getBookId() != 4815) at++;
        assertTrue("book 4815 on the shelf: " + shelf.getData().size(), at < shelf.getData().size());
        // Calls the listener directly with a null view, so no row has to be laid out to open the
        // book.
        shelf.getOnItemClickListener().onItemClick(shelf, null, at);
        Host.settle();
        assertTrue(host.follow() instanceof BookFunOnLineActivity);
        Host.settle();
        RecyclerView units = host.current.findViewById(R.id.rvbFLList);
        // A RecyclerView creates view holders only after it is measured and laid out. Without
        // these two calls, findViewHolderForAdapterPosition(0) returns null and the next line
        // throws.
        units.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        units.layout(0, 0, 1080, 1920);
        // The first unit's row holds the nested module list. As the last test shows, position 0 is
        // the video template T008 and position 1 the audio one.
        RecyclerView row = units.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvbfolitemList);
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) row.getAdapter();
        modules.getOnItemClickListener().onItemClick(modules, new View(host.current), position);
        Host.settle();
        // Returns the intent rather than an activity, so callers can assert which screen it
        // targets before building it.
        return host.nextStarted();
    }

    /** Opens the karaoke screen of the module and waits until its song plays (first lyric line shown). */
    private KaraokeActivity karaoke(int position) throws Exception {
        Intent intent = module(position);
        assertEquals(KaraokeActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the song starts loading
        // as on a device.
        host.current = Robolectric.buildActivity(KaraokeActivity.class, intent).setup().get();
        KaraokeActivity k = (KaraokeActivity) host.current;
        LrcView lyric = k.findViewById(R.id.lvKaraokeText);
        // "A B C" is the first line of song.lrc, as the lyric test reads it. Waiting for it means
        // playback and lyric timing have begun.
        assertTrue(Host.await(() -> "A B C".equals(lyric.getText())));
        return k;
    }

    /** Records over the accompaniment to its end; then the preview's intent. */
    private Intent record(KaraokeActivity k) throws Exception {
        // Idles past the 2000 ms every file lasts, so the song started on opening has ended. The
        // await then waits for the screen's ready flag before the record tap.
        play(2100);
        assertTrue(Host.await(() -> {
            try {
                // Reflection throws checked exceptions, which the supplier cannot throw, so they
                // are rethrown as an AssertionError.
                return (Boolean) field(k, "isCanReady");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertTrue(host.tap("ivKaraokeSongBtn"));
        Host.idle();
        VoiceRecorder recorder = field(k, "recorder");
        // The latest toast is the failure message, so a refusal to record shows what the screen
        // said.
        assertTrue(ShadowToast.getTextOfLatestToast(), recorder.isRecording());
        assertEquals(View.VISIBLE, k.findViewById(R.id.rpKaraokeProgress).getVisibility());
        // The microphone: a tone in the recorder's file.
        Process mic = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=550:duration=2",
                "-c:a", "aac", "-f", "mp4", recorder.getVoiceFilePath()).redirectErrorStream(true).start();
        // Exit code 0 means ffmpeg wrote a two-second 550 Hz AAC tone in MP4 form at the
        // recorder's path. The -y flag overwrites any file the recorder had already created.
        assertEquals(0, mic.waitFor());
        // This is real time on the test thread, unlike play(), which only moves the looper's
        // clock.
        Thread.sleep(1100);
        // Idles the accompaniment to its 2000 ms end, after which the screen is expected to finish
        // and start the preview.
        play(2100);
        assertTrue(Host.await(k::isFinishing));
        Intent preview = host.nextStarted();
        assertEquals(KaraokePreviewActivity.class.getName(), preview.getComponent().getClassName());
        return preview;
    }

    @Test
    public void songShowsItsLyricsInTimeAndATakeOverTheAccompanimentIsMixedIntoTheVideo() throws Exception {
        // Module 0 is the video template, so the mix keeps a video stream.
        KaraokeActivity k = karaoke(0);
        LrcView lyric = k.findViewById(R.id.lvKaraokeText);
        assertEquals("Karaoke Karaoke video", ((android.widget.TextView) k.findViewById(R.id.tvKaraokeTitle)).getText().toString());
        // The line draws in the lyric font (assets/fonts/lyrcstyle.ttf).
        lyric.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Drawing into an off-screen 1080x200 bitmap runs the view's drawing with its typeface.
        // Nothing is read back; the draw only has to complete.
        lyric.layout(0, 0, 1080, 200);
        lyric.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 200, android.graphics.Bitmap.Config.ARGB_8888)));
        play(900);
        assertEquals("D E F G", lyric.getText());
        play(600);
        assertNull(lyric.getText());
        ShareInfoData data = (ShareInfoData) record(k).getSerializableExtra("KaraokePreviewData");
        File mix = new File(data.getVideoPath());
        assertTrue(mix.getName(), mix.getName().endsWith("song_acc.mp4") && mix.length() > 0);
        // Lists one codec_type per stream, with no key, in stream order. Expecting "video" then
        // "audio" means the mix kept the video and added the sound.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0",
                mix.getPath()).start();
        String streams = new String(probe.getInputStream().readAllBytes()).trim();
        assertEquals(Arrays.asList("video", "audio"), Arrays.asList(streams.split("\\s+")));
        assertEquals("M-KARAOKE-V", data.getModuleCode());
        assertEquals(4815L, data.getBookId());
    }

    @Test
    public void previewSavesPublishesAndSharesTheTake() throws Exception {
        // Module 1 is the audio template, so the preview shows a picture and the upload carries
        // the audio module code.
        Intent intent = record(karaoke(1));
        ShareInfoData data = (ShareInfoData) intent.getSerializableExtra("KaraokePreviewData");
        host.current = Robolectric.buildActivity(KaraokePreviewActivity.class, intent).setup().get();
        Host.settle();
        // Audio: the song's picture instead of the video.
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.ivKaraokePVideoThumb).getVisibility());
        assertEquals(View.GONE, host.current.findViewById(R.id.vvKaraokePVideo).getVisibility());
        // Save: a copy in the karaoke folder.
        assertTrue(host.tap("tvKaraokePSaveBtn"));
        File saved = new File(lelConsts.BOOKDOWNLOAD_PATH + "student_onlinelesson/karaoke_save", new File(data.getVideoPath()).getName());
        assertTrue(saved.length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved.getName()));
        // Publish: the take is uploaded and registered (type 2); the share panel opens.
        int published = Host.server().kept("UPLOADVIDEOINFO").size();
        assertTrue(host.tap("tvKaraokePShowBtn"));
        Host.settle();
        List<String> kept = Host.server().kept("UPLOADVIDEOINFO");
        assertEquals(published + 1, kept.size());
        // The last kept body is the registration made by this tap.
        com.google.gson.JsonObject work = com.google.gson.JsonParser.parseString(kept.get(kept.size() - 1)).getAsJsonObject();
        assertEquals("M-KARAOKE-A", work.get("moduleCode").getAsString());
        assertEquals(2, work.get("type").getAsInt());
        assertTrue(work.get("webPath").getAsString().endsWith(new File(data.getVideoPath()).getName()));
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
        // Share: the link (the audio page) copied ...
        assertTrue(host.tap("llCommonShowshareFb"));
        ClipboardManager clip = (ClipboardManager) host.current.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must carry the share code from that same registration, which ties the
        // link to the upload.
        assertTrue(link, link.startsWith(lelConsts.KALAOKESHAREAU + "?shareCode=" + work.get("shareCode").getAsString()));
        // ... or to WeChat friends (not installed here): the panel closes and the outcome is kept for the module.
        assertTrue(host.tap("tvKaraokePShowBtn"));
        assertTrue(host.tap("llCommonShowshareFriend"));
        assertEquals(View.GONE, host.current.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
        // The outcome is keyed by module code, so the audio module's entry must appear.
        assertTrue(Host.await(() -> MyApplication.instance.getShareActions().containsKey("M-KARAOKE-A")));
    }

    @Test
    public void lyricLinesLastUntilTheNextLinesTime() throws Exception {
        LrcHandle lrc = new LrcHandle();
        // getTime holds durations, not start times: each line lasts until the next line's
        // timestamp.
        lrc.readLRC("stubs/server/data/files/karaoke/song.lrc");
        assertEquals(Arrays.asList("A B C", "D E F G"), lrc.getWords());
        assertEquals(Arrays.asList(800, 600), lrc.getTime());
        // A song whose singing starts late: a blank lead line keeps the first line in time.
        File late = File.createTempFile("late", ".lrc");
        // A first timestamp of 1.50 s yields a blank lead line of 1500 ms. "Hello" lasts 2.00 −
        // 1.50 = 500 ms, and the last line gets 3000 ms.
        Files.write(late.toPath(), "[00:01.50]Hello\n[00:02.00]World\n".getBytes());
        lrc.readLRC(late.getPath());
        assertEquals(Arrays.asList("", "Hello", "World"), lrc.getWords());
        assertEquals(Arrays.asList(1500, 500, 3000), lrc.getTime());
    }

    @Test
    public void videoTemplatePlaysTheVideoAndAudioTemplatesShowThePicture() throws Exception {
        Intent video = module(0);
        assertFalse(video.getBooleanExtra("moduleCodeIsAudio", true));
        assertEquals("T008", ((QueryTemplateOut) video.getSerializableExtra("moduleCode")).getTemplateCode());
        Activity k = Robolectric.buildActivity(KaraokeActivity.class, video).setup().get();
        Host.settle();
        assertEquals(View.VISIBLE, k.findViewById(R.id.vvKaraokeVideo).getVisibility());
        // The identity check holds because reflection boxes a boolean false as the cached
        // Boolean.FALSE.
        assertTrue(field(k, "isAudio") == Boolean.FALSE);
        Intent audio = module(1);
        assertTrue(audio.getBooleanExtra("moduleCodeIsAudio", false));
        k = Robolectric.buildActivity(KaraokeActivity.class, audio).setup().get();
        Host.settle();
        assertEquals(View.GONE, k.findViewById(R.id.vvKaraokeVideo).getVisibility());
        assertEquals(View.VISIBLE, k.findViewById(R.id.ivKaraokeVideoThumb).getVisibility());
        // The preview of a video take plays it, with no picture over it.
        ShareInfoData take = new ShareInfoData();
        // The path names no real file: only the views' visibility is checked, and this shows it
        // does not need the file to exist.
        take.setVideoPath("/nowhere/mix.mp4");
        take.setModuleCode("M-KARAOKE-V");
        Activity preview = Robolectric.buildActivity(KaraokePreviewActivity.class,
                new Intent(k, KaraokePreviewActivity.class).putExtra("KaraokePreviewData", take)).setup().get();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.vvKaraokePVideo).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.ivKaraokePVideoThumb).getVisibility());
    }

    @Test
    public void publishingAsksToLogInFirst() throws Exception {
        File take = File.createTempFile("take", ".m4a");
        // Three bytes are enough for a take file that exists and is not empty.
        Files.write(take.toPath(), new byte[]{1, 2, 3});
        ShareInfoData data = new ShareInfoData();
        data.setVideoPath(take.getPath());
        data.setModuleCode("M-KARAOKE-A");
        data.setImgUrl("cover.png");
        // An empty token makes the preview treat the user as logged out.
        MyApplication.instance.setPUserToken("");
        host.current = Robolectric.buildActivity(KaraokePreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KaraokePreviewActivity.class).putExtra("KaraokePreviewData", data)).setup().get();
        Host.settle();
        // Drains the intents started so far, so the next one read is the login screen opened by
        // the publish tap.
        while (host.nextStarted() != null) { }
        int published = Host.server().kept("UPLOADVIDEOINFO").size();
        assertTrue(host.tap("tvKaraokePShowBtn"));
        Host.settle();
        Intent login = host.nextStarted();
        assertNotNull(login);
        assertEquals(LelLoginActivity.class.getName(), login.getComponent().getClassName());
        // The upload count is unchanged: nothing was sent before the login.
        assertEquals(published, Host.server().kept("UPLOADVIDEOINFO").size());
        assertEquals(View.GONE, host.current.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
        // No share outcome was kept, since publishing never reached the share panel.
        assertNull(field(host.current, "shareInfoBack"));
    }
}
