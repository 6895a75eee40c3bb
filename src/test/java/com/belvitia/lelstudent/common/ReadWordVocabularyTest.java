package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.book.ReadDeilFunActivity;
import com.belvitia.lelstudent.activity.onlinelesson.ReadWordActivity;
import com.belvitia.lelstudent.activity.onlinelesson.VocabularyActivity;
import com.belvitia.lelstudent.entity.ReadDetailData;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.ReViewInfo;
import com.belvitia.lelstudent.entity.spark.SparkModuleTemplateListPojo;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * OM-8 word follow-reading, opened from the T030 reader's record button (book 480's module M-READWORD, its package
 * data/files/readword/readword.zip): each word plays, the child's take is scored by the TAI stand-in, replayed,
 * uploaded (type 2) and shared (no WeChat: the copied link); previous/next wrap around, stars follow the score and a
 * saved take is found again when the word's text is normalised for its file name. OM-19 vocabulary cards (book 412's
 * module M-VOCAB, as WordGamesTest opens it): each card plays, records (scored) and replays.
 */
@RunWith(Host.Runner.class)
public class ReadWordVocabularyTest {
    private static final String UNIT = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/M-READWORD";
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        Host.server().replace("bookshelf", "{\"13800138000\":{\"myBookshelfList\":["
                + "{\"bookId\":480,\"apiUrl\":0,\"bookName\":\"Read Words\",\"themType\":1},"
                + "{\"bookId\":412,\"apiUrl\":0,\"bookName\":\"Word Games\",\"themType\":1}]}}");
        // The device plays any clip (one second); recordings are written only to mounted storage.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        StringTUtils.deleteDirectory(UNIT);
    }

    @After
    public void tearDown() throws Exception {
        Host.server().replace("bookshelf", null);
        System.clearProperty("tai.score");
        ShadowChoreographer.setPaused(false);
    }

    // ------------------------------------------------------------------ helpers

    private static void pass(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Host.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** What the screen's player plays now. */
    private static DataSource playing(Object screen) throws Exception {
        MediaPlayer player = field(screen, "mediaPlayer");
        assertTrue(player.isPlaying());
        return shadowOf(player).getDataSource();
    }

    /** Logs in, opens the shelf book and taps its first unit's module: the intent the app starts (after a download). */
    private Intent module(long bookId, int position) throws Exception {
        host.login("13800138000", "123456");
        MyApplication.instance.setPHasReadPrivacy(true);
        host.drain();
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        List<Fragment> pages = field(main.getMainFragment(), "viewList");
        BaseQuickAdapter<MyBook, ?> shelf = field(pages.get(0), "adapter");
        host.drain();
        int book = 0;
        while (shelf.getData().get(book).getBookId() != bookId) book++;
        shelf.getOnItemClickListener().onItemClick(shelf, null, book);
        Host.settle();
        Activity home = host.follow();
        Host.settle();
        RecyclerView units = home.findViewById(R.id.rvNewBookFunList);
        units.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        units.layout(0, 0, 1080, 1920);
        RecyclerView modulesView = units.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvNewBookFunItem);
        BaseQuickAdapter<?, ?> modules = (BaseQuickAdapter<?, ?>) modulesView.getAdapter();
        host.drain();
        modules.getOnItemClickListener().onItemClick(modules, new View(home), position);
        Intent[] started = new Intent[1];
        assertTrue(Host.await(() -> (started[0] = host.nextStarted()) != null));
        Host.settle();
        return started[0];
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        host.current = Robolectric.buildActivity(cls, intent).setup().get();
        Host.settle();
        return host.current;
    }

    /** The reader's record button: the word follow-reading of the spread on screen. */
    private ReadWordActivity readWord(Activity reader) throws Exception {
        host.drain();
        // The guide of the first open is tapped away, then the tools row opened.
        if (reader.findViewById(R.id.ivGuide).isShown()) assertTrue(host.tap("ivGuide"));
        assertTrue(host.tap("install"));
        assertTrue(host.tap("iv_unit_recordfile"));
        Activity words = host.follow();
        assertTrue(words instanceof ReadWordActivity);
        Host.settle();
        return (ReadWordActivity) words;
    }

    /** The reader of a T030 module whose package is already on the device, opened with OnLineIntoActivity's extras. */
    private ReadWordActivity readWordOfUnpackedModule() throws Exception {
        File dir = new File(UNIT, "1");
        try (ZipInputStream in = new ZipInputStream(new FileInputStream("stubs/server/data/files/readword/readword.zip"))) {
            byte[] buf = new byte[8192];
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File f = new File(dir, e.getName());
                f.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(f)) {
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                }
            }
        }
        return readWord(open(readerIntent()));
    }

    /** Records the word on screen and stops: the TAI stand-in scores the take. */
    private void record(Activity screen, String score) throws Exception {
        System.setProperty("tai.score", score);
        assertTrue(host.tap("ivPlayRecord"));
        pass(500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlRecording).getVisibility());
        assertTrue(host.tap("ivStopRecord"));
        Host.settle();
    }

    // ------------------------------------------------------------------ OM-8 word follow-reading

    @Test
    public void wordFollowReadingFromTheReaderPlaysScoresReplaysUploadsAndShares() throws Exception {
        int learn = Host.server().kept("GET_UPLOADLEARN").size();
        int shares = Host.server().kept("SHARESTUDENTMEDIA").size();
        // The T030 module's package is downloaded and unpacked; the reader opens on it.
        Intent reader = module(480, 0);
        assertEquals(ReadDeilFunActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("M-READWORD/1", reader.getStringExtra("zipFileName"));
        ReadWordActivity words = readWord(open(reader));
        // The spread's words with review text; the first word's audio plays.
        List<ReViewInfo> list = field(words, "outList");
        assertEquals(3, list.size());
        assertEquals("1/3", text(words, R.id.tvPage));
        assertEquals("cat", text(words, R.id.tvContentEng));
        String unit = new File(UNIT, "1").getPath();
        assertEquals(DataSource.toDataSource(unit + "/cat.mp3"), playing(words));
        // Recorded and scored: the score, its stars and rings, the upload with the score.
        record(words, "95");
        assertEquals(View.VISIBLE, words.findViewById(R.id.rlResult).getVisibility());
        assertEquals("95", text(words, R.id.tvScore));
        assertEquals(3f, (float) field(words.findViewById(R.id.rbStarResult), "stars"), 0f);
        assertEquals(95L, ((RoundPro) words.findViewById(R.id.xcpRWfluentProgress)).getProgress());
        List<String> uploads = Host.server().kept("GET_UPLOADLEARN");
        assertEquals(learn + 1, uploads.size());
        String upload = uploads.get(learn);
        assertTrue(upload, upload.contains("\"studyType\":2") && upload.contains("\"audioScore\":95")
                && upload.contains("\"templateCode\":\"T030\"") && upload.contains("\"moduleCode\":\"M-READWORD\""));
        // The take is kept and replays.
        String take = unit + "/recordPaths/page1/record_files/cat_ise.mp3";
        assertTrue(new File(take).length() > 0);
        assertEquals(R.mipmap.readword_record_play, image(words, R.id.ivRecord));
        assertTrue(host.tap("ivRecord"));
        assertEquals(DataSource.toDataSource(take), playing(words));
        // Share: two words have no take, so it asks first; then the scored take is uploaded and registered.
        assertTrue(host.tap("ivReadWordShare"));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        List<String> kept = Host.server().kept("SHARESTUDENTMEDIA");
        assertEquals(shares + 1, kept.size());
        String share = kept.get(shares);
        assertTrue(share, share.contains("\"moduleCode\":\"T030\"") && share.contains("\"moduleType\":\"31\"")
                && share.contains("\"enName\":\"cat\"") && !share.contains("sun"));
        assertEquals(View.VISIBLE, words.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
        // No WeChat here: the link to the share page is copied.
        assertTrue(host.tap("llCommonShowshareFb"));
        ClipboardManager clip = (ClipboardManager) words.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith(lelConsts.READWORD + "?shareCode=S"));
        assertEquals(View.GONE, words.findViewById(R.id.rlCommonShowWechartBg).getVisibility());
    }

    @Test
    public void previousAndNextWrapAroundAndEachWordPlaysItsAudio() throws Exception {
        ReadWordActivity words = readWordOfUnpackedModule();
        String unit = new File(UNIT, "1").getPath();
        // Back from the first word: the last.
        assertTrue(host.tap("ivPrevious"));
        assertEquals("3/3", text(words, R.id.tvPage));
        assertEquals("sun", text(words, R.id.tvContentEng));
        pass(100);
        assertEquals(DataSource.toDataSource(unit + "/sun.mp3"), playing(words));
        // On from the last word: the first again.
        assertTrue(host.tap("ivNext"));
        assertEquals("1/3", text(words, R.id.tvPage));
        assertTrue(host.tap("ivNext"));
        assertEquals("2/3", text(words, R.id.tvPage));
        assertEquals("Don\u2019t run", text(words, R.id.tvContentEng));
        pass(100);
        assertEquals(DataSource.toDataSource(unit + "/dont.mp3"), playing(words));
        // A word without a take has nothing to replay.
        assertTrue(host.tap("ivRecord"));
        assertEquals(words.getString(R.string.msg_please_complete_record), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starsFollowTheScore() throws Exception {
        ReadWordActivity words = readWordOfUnpackedModule();
        String[] scores = {"20", "30", "59", "60", "89", "90"};
        float[] stars = {0, 1, 1, 2, 2, 3};
        int[] pictures = {R.mipmap.tryagainpic, R.mipmap.tryagainpic, R.mipmap.tryagainpic, R.mipmap.goodjob,
                R.mipmap.goodjob, R.mipmap.excellent};
        for (int i = 0; i < scores.length; i++) {
            record(words, scores[i]);
            assertEquals(scores[i], text(words, R.id.tvScore));
            assertEquals(scores[i], stars[i], (float) field(words.findViewById(R.id.rbStarResult), "stars"), 0f);
            assertEquals(scores[i], pictures[i], image(words, R.id.ivExtOrTry));
            List<ReViewInfo> list = field(words, "outList");
            assertEquals(Integer.parseInt(scores[i]), list.get(0).getScore());
        }
    }

    @Test
    public void aSavedTakeIsFoundAgainWhenTheWordIsOpenedLater() throws Exception {
        ReadWordActivity words = readWordOfUnpackedModule();
        assertTrue(host.tap("ivNext"));
        assertEquals("Don\u2019t run", text(words, R.id.tvContentEng));
        record(words, "80");
        // Saved under the word as the evaluation reads it (the typographic apostrophe made plain).
        String take = new File(UNIT, "1").getPath() + "/recordPaths/page1/record_files/Don't run_ise.mp3";
        assertTrue(new File(take).isFile());
        words.finish();
        // Later: the follow-reading of the same spread finds the take; it shows as recorded and replays.
        ReadWordActivity again = readWord(open(readerIntent()));
        List<ReViewInfo> list = field(again, "outList");
        assertEquals(take, list.get(1).getLocalRecord());
        assertEquals(null, list.get(0).getLocalRecord());
        assertTrue(host.tap("ivNext"));
        assertEquals(R.mipmap.readword_record_play, image(again, R.id.ivRecord));
        assertTrue(host.tap("ivRecord"));
        assertEquals(DataSource.toDataSource(take), playing(again));
    }

    /** The reader's intent as OnLineIntoActivity builds it for the T030 module. */
    private static Intent readerIntent() {
        MyBook book = new MyBook();
        book.setBookId(480);
        return new Intent(RuntimeEnvironment.getApplication(), ReadDeilFunActivity.class)
                .putExtra("ReadDetailData", new ReadDetailData(book, "M-READWORD", "T030", "4801"))
                .putExtra("zipFileName", "M-READWORD/1");
    }

    // ------------------------------------------------------------------ OM-19 vocabulary cards

    @Test
    public void vocabularyCardsPlayRecordWithAScoreAndReplay() throws Exception {
        int learn = Host.server().kept("GET_UPLOADLEARN").size();
        Intent started = module(412, 2);
        assertEquals(VocabularyActivity.class.getName(), started.getComponent().getClassName());
        VocabularyActivity cards = (VocabularyActivity) open(started);
        RecyclerView list = cards.findViewById(R.id.rv_vocabulary);
        Host.frame(list.getRootView());
        assertEquals(2, list.getAdapter().getItemCount());
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("cat", ((TextView) card.findViewById(R.id.tv_enName)).getText().toString());
        File take = new File(cards.getExternalFilesDir(null) != null ? cards.getExternalFilesDir(null) : cards.getFilesDir(), "SparkRecord/cat_ise.mp3");
        take.delete();
        // Play: the card's word audio.
        // Frames wait for the clock: a tap takes no time (the word's one-second clip is still playing after it).
        ShadowChoreographer.setPaused(true);
        assertTrue(Host.tap(card.findViewById(R.id.ivPlayContent)));
        pass(100);
        String audio = ((SparkModuleTemplateListPojo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getAudioUrl();
        assertTrue(audio, audio.endsWith("files/lessong/cat.mp3"));
        assertEquals(DataSource.toDataSource(audio), playing(cards));
        ShadowChoreographer.setPaused(false);
        // Replay before any take: asks for a recording first.
        assertTrue(Host.tap(card.findViewById(R.id.ivRecord)));
        assertEquals("请先完成录音！", ShadowToast.getTextOfLatestToast());
        assertFalse(take.exists());
        // Record: the recording panel with the word, then the score (one star at 45) and its upload.
        System.setProperty("tai.score", "45");
        assertTrue(Host.tap(card.findViewById(R.id.ivPlayRecord)));
        pass(500);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.rlRecording).getVisibility());
        assertEquals("cat", text(cards, R.id.tvRecordingText));
        assertTrue(host.tap("ivStopRecord"));
        Host.settle();
        assertEquals(View.VISIBLE, cards.findViewById(R.id.rlResult).getVisibility());
        assertEquals("45", text(cards, R.id.tvScore));
        assertEquals(1f, (float) field(cards.findViewById(R.id.rbStarResult), "stars"), 0f);
        List<String> uploads = Host.server().kept("GET_UPLOADLEARN");
        assertEquals(learn + 1, uploads.size());
        String upload = uploads.get(learn);
        assertTrue(upload, upload.contains("\"studyType\":2") && upload.contains("\"templateCode\":\"T053\"")
                && upload.contains("\"moduleCode\":\"M-VOCAB\"") && upload.contains("45"));
        // Replay: the take.
        assertTrue(take.length() > 0);
        // The score panel lies over the cards: the student taps it away first.
        assertTrue(host.tap("rlResult"));
        assertEquals(View.GONE, cards.findViewById(R.id.rlResult).getVisibility());
        ShadowChoreographer.setPaused(true);
        assertTrue(Host.tap(card.findViewById(R.id.ivRecord)));
        pass(100);
        assertEquals(DataSource.toDataSource(take.getPath()), playing(cards));
    }
}
