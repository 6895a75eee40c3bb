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
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.book.BookFunModuleActivity;
import com.belvitia.lelstudent.activity.book.BookFunNewActivity;
import com.belvitia.lelstudent.activity.book.PicDetailActivity;
import com.belvitia.lelstudent.activity.book.ReadDeilFunActivity;
import com.belvitia.lelstudent.activity.book.ReadDeilVerticalActivity;
import com.belvitia.lelstudent.entity.ReadDetailData;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.LrcView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * BK-10 a book module whose content is a zip (the stand-in's data/files/reader.zip) is downloaded and unpacked through
 * DownloadCommon and then opened in the local reader; BK-11 the page reader plays a tapped region's audio with its
 * lyric, scores follow-reading through the TAI stand-in and shares (no WeChat: the copied link). The shelf book is
 * the stand-in student's "Phonics Fun" (102), its unit holds a reading module (type 3) and a picture book (type 4).
 */
@RunWith(Host.Runner.class)
public class OfflineReaderTest {
    private static final long BOOK = 102;
    private static final String BOOK_NAME = "Phonics Fun";
    private final Host host = new Host();

    @Before
    public void media() {
        // The device plays any local file: a one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Recordings are written only to mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StringTUtils.deleteDirectory(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/" + BOOK_NAME);
    }

    @After
    public void back() throws Exception {
        Host.server().replace("api/book/books", null);
        System.clearProperty("tai.score");
    }

    /** Logs in, opens the home's bookshelf, taps the book and creates its home screen (as common/BookOpenTest). */
    private Activity home(Class<? extends Activity> kind) throws Exception {
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        host.drain();
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        host.drain();
        for (int i = 0; i < shelf.getData().size(); i++) {
            if (shelf.getData().get(i).getBookId() == BOOK) {
                shelf.getOnItemClickListener().onItemClick(shelf, null, i);
                Host.settle();
                Activity home = host.follow();
                Host.settle();
                assertEquals(kind, home.getClass());
                return home;
            }
        }
        throw new AssertionError("book " + BOOK + " not on the shelf");
    }

    /** The first unit's module cards (laid out, so that a card's views can be found). */
    private static RecyclerView modules(Activity home) {
        RecyclerView units = home.findViewById(R.id.rvNewBookFunList);
        layout(units);
        RecyclerView modules = units.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvNewBookFunItem);
        layout(modules);
        return modules;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1920, 1080);
    }

    /** Taps a module card as the card list hands it on; then the screen started (or null). */
    private Intent tap(RecyclerView modules, int position) throws Exception {
        host.drain();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) modules.getAdapter();
        View card = modules.findViewHolderForAdapterPosition(position).itemView;
        adapter.getOnItemClickListener().onItemClick(adapter, card, position);
        Host.settle();
        return host.nextStarted();
    }

    private static View card(RecyclerView modules, int position, int id) {
        return modules.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static File folder(String module) {
        return new File(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/" + BOOK_NAME + "/" + module + "Unit1&1");
    }

    private static Dialog showingDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Creates the screen of an intent the app started, as Android would. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        host.current = Robolectric.buildActivity(cls, intent).setup().get();
        Host.settle();
        return host.current;
    }

    private static String screen(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the reader's pages decoded from their files as the start command draws them
    public void moduleContentIsDownloadedUnpackedAndOpenedInTheReader() throws Exception {
        Activity home = home(BookFunNewActivity.class);
        RecyclerView modules = modules(home);
        assertEquals(View.VISIBLE, card(modules, 0, R.id.rlNewBFChildItemNoDown).getVisibility());
        // Not on the device: asks, then downloads and unpacks into the folder the reader opens.
        assertNull(tap(modules, 0));
        assertNotNull(showingDialog());
        assertTrue(host.tap("tvSubmitResultDalog"));
        assertTrue(Host.await(() -> home.findViewById(R.id.rlProgressAll).getVisibility() == View.GONE));
        File unpacked = folder("Reading");
        assertTrue(new File(unpacked, "data.json").isFile());
        assertTrue(new File(unpacked, "page1@2x.png").isFile());
        assertFalse(new File(unpacked.getParentFile(), unpacked.getName() + ".zip").exists());
        assertEquals(View.INVISIBLE, card(modules, 0, R.id.rlNewBFChildItemNoDown).getVisibility());
        // The next tap opens the click-to-read book on its first spread, one tap region per voice.
        Intent reader = tap(modules, 0);
        assertEquals(ReadDeilFunActivity.class.getName(), screen(reader));
        assertEquals(BOOK_NAME + "/ReadingUnit1&1", reader.getStringExtra("zipFileName"));
        assertEquals("M-READ", ((ReadDetailData) reader.getSerializableExtra("ReadDetailData")).getModuleCode());
        Activity read = open(reader);
        Host.settle();
        assertFalse(read.isFinishing());
        assertEquals(2, ((ViewGroup) read.findViewById(R.id.rl_clickpage)).getChildCount());

        // A module book (no units: BookFunModuleActivity) opens its picture book as soon as it is unpacked.
        Host.server().replace("api/book/books", books().replace("files/banner2.png\", \"haveUnit\": 1", "files/banner2.png\", \"haveUnit\": -1"));
        Activity moduleBook = home(BookFunModuleActivity.class);
        RecyclerView list = moduleBook.findViewById(R.id.moduleRecyclerview);
        layout(list);
        assertNull(tap(list, 1));
        assertTrue(host.tap("tvSubmitResultDalog"));
        assertTrue(Host.await(() -> moduleBook.findViewById(R.id.rlProgressAll).getVisibility() == View.GONE));
        assertTrue(new File(folder("Picture book"), "data.json").isFile());
        assertEquals(PicDetailActivity.class.getName(), screen(host.nextStarted()));
    }

    @Test
    public void downloadedContentOpensWithoutAskingAndAFailedDownloadIsReported() throws Exception {
        // The picture book already unpacked (as an earlier download left it): it opens at once, nothing downloads.
        unzip(folder("Picture book"));
        Activity home = home(BookFunNewActivity.class);
        RecyclerView modules = modules(home);
        assertEquals(View.INVISIBLE, card(modules, 1, R.id.rlNewBFChildItemNoDown).getVisibility());
        Intent pictures = tap(modules, 1);
        assertEquals(PicDetailActivity.class.getName(), screen(pictures));
        assertNull(showingDialog());
        assertEquals(View.GONE, home.findViewById(R.id.rlProgressAll).getVisibility());
        Activity book = open(pictures);
        Host.settle();
        assertFalse(book.isFinishing());
        assertEquals("Hello Tom How are you", ((LrcView) book.findViewById(R.id.lrcView)).getText());

        // A module whose zip the server does not have: the failure is told, the card stays "not downloaded" and
        // nothing is left on the device.
        Host.server().replace("api/book/books", books().replace("files/reader.zip", "files/missing.zip"));
        home = home(BookFunNewActivity.class);
        modules = modules(home);
        assertNull(tap(modules, 0));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Activity h = home;
        assertTrue(Host.await(() -> h.findViewById(R.id.rlProgressAll).getVisibility() == View.GONE));
        assertEquals(home.getString(R.string.msg_error_download), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, card(modules, 0, R.id.rlNewBFChildItemNoDown).getVisibility());
        assertFalse(folder("Reading").exists());
        assertNull(tap(modules, 0));
        assertNotNull(showingDialog());
    }

    @Test
    public void pageReaderPlaysARegionWithLyricsScoresFollowReadingAndShares() throws Exception {
        unzip(folder("Reading"));
        Activity home = home(BookFunNewActivity.class);
        Intent reader = tap(modules(home), 0);
        assertEquals(ReadDeilFunActivity.class.getName(), screen(reader));
        open(reader);
        // The first visit's guide lies over the page, its picture shown: the reader taps it away.
        assertTrue(host.current.findViewById(R.id.showLead).getWidth() > 0);
        assertTrue(host.tap("ivGuide"));
        // Follow-reading by half page.
        assertTrue(host.tap("rlSkipVer"));
        Activity page = host.follow();
        assertTrue(page instanceof ReadDeilVerticalActivity);
        Host.settle();
        // The left half's region: its audio plays and its timed lyric shows.
        ViewGroup scale = page.findViewById(R.id.rlScale);
        ViewGroup regions = (ViewGroup) scale.getChildAt(scale.getChildCount() - 1);
        assertNotNull(regions);
        assertEquals(2, regions.getChildCount());
        assertEquals(View.VISIBLE, regions.getChildAt(0).getVisibility());
        assertEquals(View.GONE, regions.getChildAt(1).getVisibility());
        assertTrue(Host.tap(regions.getChildAt(0)));
        Host.settle();
        LrcView lyric = page.findViewById(R.id.lrcView);
        assertEquals(View.VISIBLE, lyric.getVisibility());
        assertEquals("Hello Tom", lyric.getText());
        // Follow-read: the half's sentence, recorded and scored by the TAI stand-in.
        System.setProperty("tai.score", "95");
        assertTrue(host.tap("ivFllow"));
        Host.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlFllowRecord).getVisibility());
        assertEquals("Hello Tom", ((TextView) page.findViewById(R.id.tvFllowRecordContent)).getText().toString());
        assertTrue(host.tap("ivFRPlayRecord"));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlRecording).getVisibility());
        assertTrue(host.tap("ivStopRecord"));
        Host.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlResult).getVisibility());
        assertEquals("95", ((TextView) page.findViewById(R.id.tvScore)).getText().toString());
        // Share: the recording is uploaded, the share kept; without WeChat the link is copied.
        int shares = Host.server().kept("SHARESTUDENTMEDIA").size();
        assertTrue(host.tap("ivRWfluentShare"));
        Host.settle();
        assertEquals(shares + 1, Host.server().kept("SHARESTUDENTMEDIA").size());
        assertTrue(Host.server().kept("SHARESTUDENTMEDIA").get(shares).contains("Hello Tom"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
        assertTrue(host.tap("llCommonShowshareFb"));
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("shareCode=S"));
    }

    /** The stand-in's book homes, as its data file has them. */
    private static String books() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/api/book/books.json")), StandardCharsets.UTF_8);
    }

    /** Unpacks the stand-in's zip into the module's folder, as a finished download leaves it. */
    private static void unzip(File dir) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream("stubs/server/data/files/reader.zip"))) {
            byte[] buf = new byte[8192];
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File f = new File(dir, e.getName());
                f.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(f)) {
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                }
            }
        }
    }
}
