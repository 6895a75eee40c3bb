/*
 * Drives the Spark book's screens under Robolectric the way a user would. Each test builds the
 * entry screen from a book with id 406 and apiUrl 4, taps one of its cards, checks the intent that
 * tap starts, then follows it into that part's screen. The helpers part, row, items and text do
 * this navigation and reading, while playing and pass read the media player's data source and
 * advance the main looper's clock. setUp makes every media source report 1000 ms, mounts storage,
 * grants storage and microphone permissions and logs in; tearDown clears the tai.score property
 * that the vocabulary test sets.
 */
package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.await;
import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.spark.SparkAudioActivity;
import com.belvitia.lelstudent.activity.spark.SparkEnterActivity;
import com.belvitia.lelstudent.activity.spark.SparkExtraActivity;
import com.belvitia.lelstudent.activity.spark.SparkPraticeActivity;
import com.belvitia.lelstudent.activity.spark.SparkReadingActivity;
import com.belvitia.lelstudent.activity.spark.SparkSyntaxActivity;
import com.belvitia.lelstudent.activity.spark.SparkVideoActivity;
import com.belvitia.lelstudent.activity.spark.SparkVocabularyActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.fragment.lessonfragment.BaseFragment;
import com.belvitia.lelstudent.view.paintduck.MyDrawing;
import java.io.File;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * PS-16 the Spark book (406, apiUrl 4) opened as the book router opens it shows its parts as cards, and each free
 * card opens its screen with its lessons: PS-15 vocabulary (play, record + TAI score, replay, exercises), PS-14
 * syntax (lessons → practice cards), PS-12 extra (videos with lyrics, whiteboard), PS-13 reading (video grid → video
 * screen, songs → PS-11 audio player with speeds, seek, wrap-around and a downloaded .lrc); PS-17 QT2101 marks single
 * and multiple choice. Data: stubs/server/data/api/spark, files/spark.
 */
@RunWith(Host.Runner.class)
public class SparkTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh Host; part sets
     * its current field to the entry screen before following the started intent.
     */
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        // Every media source reports a 1000 ms duration and no preparation delay, so the 500 ms
        // seek at the end of the reading test lands inside the track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The tests expect files under external storage, namely the SparkRecord take and the
        // downloaded song.lrc, so storage is reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage and microphone permissions are granted before any screen starts, because the
        // vocabulary test records and saves a take.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Every test opens the Spark screens as a logged-in student.
        host.login("13800138000", "123456");
        host.drain();
    }

    @After
    public void tearDown() {
        // A system property outlives the test that set it, so the score of 95 set in the
        // vocabulary test would otherwise carry over into later tests.
        System.clearProperty("tai.score");
    }

    /** Opens the card of the Spark book's entry (as GetBookCommon opens apiUrl 4) and then the screen it starts. */
    private Activity part(int card, Class<?> screen) throws Exception {
        MyBook book = new MyBook();
        book.setBookId(406);
        book.setApiUrl(4);
        book.setBookName("Spark");
        // The cast picks the Serializable overload of putExtra, so the book travels whole under
        // the key SparkBookData.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SparkEnterActivity.class).putExtra("SparkBookData", (java.io.Serializable) book);
        host.current = Robolectric.buildActivity(SparkEnterActivity.class, intent).setup().get();
        Host.settle();
        // The entry lists five cards, and the tests reach their parts by position: 0 vocabulary, 1
        // syntax, 2 extra, 3 reading.
        assertEquals(5, items(host.current, R.id.rv_enter));
        assertTrue(Host.tap(row(host.current, R.id.rv_enter, card)));
        Host.settle();
        // The intent is peeked, not taken, so it stays queued for the follow below.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // getLongExtra falls back to 0 when the extra is missing or was stored as another type, so
        // this check also proves that bookId was put as a long.
        assertEquals(406L, next.getLongExtra("bookId", 0));
        Activity opened = host.follow();
        Host.settle();
        return opened;
    }

    /**
     * This counts the adapter's items, not the laid-out rows, so rows that are off screen are
     * counted too.
     */
    private static int items(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** The row of a list, swiped onto the screen and laid out there as the next frame would. */
    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // findViewHolderForAdapterPosition finds only rows that are bound, so the position is
        // scrolled to and a frame is run first.
        rv.scrollToPosition(position);
        Host.frame(rv.getRootView());
        // If the position is still not laid out after the frame, this throws a
        // NullPointerException rather than returning null.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the player is playing, then reflectively reads the dataSource field of the
     * shadow's DataSource, which holds the path or URL the player was given.
     */
    private static String playing(MediaPlayer player) throws Exception {
        assertTrue(player.isPlaying());
        return field(shadowOf(player).getDataSource(), "dataSource");
    }

    private static void pass(long ms) throws Exception {
        // Moves the main looper's clock forward by ms so that work posted with delays up to then
        // runs, then settles whatever that work started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Host.settle();
    }

    @Test
    public void vocabularyPlaysRecordsWithAScoreReplaysAndOpensItsExercises() throws Exception {
        Activity words = part(0, SparkVocabularyActivity.class);
        // Card 0 shows two words, and its exercise button is already visible before anything is
        // played.
        assertEquals(2, items(words, R.id.rv_vocabulary));
        assertEquals(View.VISIBLE, words.findViewById(R.id.ll_do_exercises).getVisibility());
        // (Each row is laid out on the screen before its tap.)
        assertTrue(Host.tap(row(words, R.id.rv_vocabulary, 0).findViewById(R.id.iv_player)));
        // 100 ms of looper time passes before the player is inspected; the sample must be a.mp3
        // from files/spark.
        pass(100);
        assertTrue(playing(field(words, "mediaPlayer")).endsWith("files/spark/a.mp3"));
        // This is set before the record tap, so the score later shown in tvScore must read exactly
        // "95".
        System.setProperty("tai.score", "95");
        assertTrue(Host.tap(row(words, R.id.rv_vocabulary, 0).findViewById(R.id.iv_player_local)));
        // 500 ms pass so that the recording panel is showing before its stop button is tapped.
        pass(500);
        assertEquals(View.VISIBLE, words.findViewById(R.id.rlRecording).getVisibility());
        assertTrue(host.tap("ivStopRecord"));
        Host.settle();
        assertEquals(View.VISIBLE, words.findViewById(R.id.rlResult).getVisibility());
        assertEquals("95", text(words, R.id.tvScore));
        // The take's path is read reflectively; its name must end in SparkRecord/apple_ise.mp3 and
        // its length must be above zero, so a file was really written.
        File take = new File((String) field(words, "localRecord"));
        assertTrue(take.getPath().endsWith("SparkRecord/apple_ise.mp3") && take.length() > 0);
        assertTrue(host.tap("rlResult"));
        assertTrue(Host.tap(row(words, R.id.rv_vocabulary, 0).findViewById(R.id.iv_record)));
        Host.idle();
        // Replay reuses the same mediaPlayer field as the sample, now playing the take's exact
        // path.
        assertEquals(take.getPath(), playing(field(words, "mediaPlayer")));
        assertTrue(host.tap("ll_do_exercises"));
        Host.settle();
        // The exercise intent is taken here, not followed: module SPV1X with two templates, the
        // same two pages that choicePage expects.
        Intent practice = host.nextStarted();
        assertEquals(SparkPraticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("SPV1X", practice.getStringExtra("moduleCode"));
        assertEquals(2, ((List<?>) practice.getSerializableExtra("TemplateOutData")).size());
    }

    /** The vocabulary's exercises (two QT2101 pages): the page of the question. */
    private BaseFragment choicePage(int page) throws Exception {
        part(0, SparkVocabularyActivity.class);
        assertTrue(host.tap("ll_do_exercises"));
        Host.settle();
        Activity practice = host.follow();
        // Lays out the practice screen's whole window so its pages exist before the pages list is
        // read.
        Host.frame(practice.getWindow().getDecorView());
        Host.idle();
        // pages is read reflectively from the practice screen; index 0 is the single-choice
        // question and index 1 the multiple-choice one.
        List<BaseFragment> pages = field(practice, "pages");
        assertEquals(2, pages.size());
        return pages.get(page);
    }

    private static int tapOption(BaseFragment page, int option) {
        // Taps the option-th child of the option container, then returns the page's subResult,
        // which reads -1 before any tap.
        assertTrue(Host.tap(((ViewGroup) page.getView().findViewById(R.id.llSparkPraCContain)).getChildAt(option)));
        return page.detail.getSubResult();
    }

    @Test
    public void qt2101MarksASingleChoiceByTheOneOptionAndAMultipleChoiceByAllOfThem() throws Exception {
        BaseFragment single = choicePage(0);
        // Single choice: the mark follows only the last tap, so option 0 gives 0, option 1 gives
        // 1, and option 2 then replaces it with 0.
        assertEquals(-1, single.detail.getSubResult());
        assertEquals(0, tapOption(single, 0));
        assertEquals(1, tapOption(single, 1));
        assertEquals(0, tapOption(single, 2));
        // Next stays on the same practice screen, so the second page is read from host.current's
        // pages list.
        assertTrue(host.tap("ivSparkPraNext"));
        BaseFragment multiple = (BaseFragment) ((List<?>) field(host.current, "pages")).get(1);
        // Multiple choice: option 0 alone gives 0, adding 2 gives 1, adding 1 gives 0, and tapping
        // 1 again deselects it and gives 1 back, so only options 0 and 2 together mark 1.
        assertEquals(0, tapOption(multiple, 0));
        assertEquals(1, tapOption(multiple, 2));
        assertEquals(0, tapOption(multiple, 1));
        assertEquals(1, tapOption(multiple, 1));
    }

    @Test
    public void syntaxLessonOpensItsPracticeCards() throws Exception {
        Activity syntax = part(1, SparkSyntaxActivity.class);
        // Card 1 lists two lessons; the first one's practice shows its two cards in order, with a
        // counter of n/2.
        assertEquals(2, items(syntax, R.id.rv_spark_syntax));
        assertTrue(Host.tap(row(syntax, R.id.rv_spark_syntax, 0)));
        Host.settle();
        Activity practice = host.follow();
        assertTrue(practice instanceof SparkPraticeActivity);
        assertEquals("I am a boy.", text(practice, R.id.tvSparkPraCardEn));
        assertEquals("1/2", text(practice, R.id.tvSparkPraNumber));
        assertTrue(host.tap("ivSparkPraNext"));
        assertEquals("She is a girl.", text(practice, R.id.tvSparkPraCardEn));
        assertEquals("2/2", text(practice, R.id.tvSparkPraNumber));
        // Each lesson opens its own cards (the second, swiped to).
        ((RecyclerView) syntax.findViewById(R.id.rv_spark_syntax)).scrollToPosition(1);
        assertTrue(Host.tap(row(syntax, R.id.rv_spark_syntax, 1)));
        Host.settle();
        practice = host.follow();
        assertEquals("It is a cat.", text(practice, R.id.tvSparkPraCardEn));
        assertEquals("1/2", text(practice, R.id.tvSparkPraNumber));
    }

    @Test
    public void extraPlaysVideosWithLyricsAndHasAWhiteboard() throws Exception {
        // Card 2 lists two videos; the cast is needed to reach the screen's own fields and
        // getters.
        SparkExtraActivity extra = (SparkExtraActivity) part(2, SparkExtraActivity.class);
        assertEquals(2, items(extra, R.id.rv_audio));
        // The screen's own title (the rows have one too).
        ViewGroup screen = (ViewGroup) extra.findViewById(R.id.rv_audio).getParent();
        TextView title = null;
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.tv_enName) title = (TextView) screen.getChildAt(i);
        }
        assertEquals("Hello video", title.getText().toString());
        // Waits until the lyric view's lines list holds the first video's title; a reflective
        // failure becomes an AssertionError because the lambda cannot throw checked exceptions.
        assertTrue(await(() -> {
            try {
                return ((List<?>) field(extra.lrcVideoView, "lines")).contains("Hello video");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        // Tapping row 1 switches the shared title to the second video.
        assertTrue(Host.tap(row(extra, R.id.rv_audio, 1)));
        assertEquals("Bye video", title.getText().toString());
        MyDrawing board = extra.findViewById(R.id.handwrite);
        // The whiteboard lies over the video, and the list stays on the screen.
        View video = extra.findViewById(R.id.plvTeachVedio);
        // The board must have a real height, and the same height and top as the video, so it
        // covers exactly the video.
        assertTrue(board.getHeight() > 0 && board.getHeight() == video.getHeight() && board.getTop() == video.getTop());
        assertTrue(extra.findViewById(R.id.rv_audio).getGlobalVisibleRect(new Rect()));
        // The white button enables drawing in DRAW mode, the eraser switches the mode to ERASER,
        // and delete disables the board, clears both flags and hides it.
        assertTrue(host.tap("iv_unit_white"));
        assertTrue(board.isEnabled() && extra.isCanWrite());
        assertEquals(MyDrawing.Mode.DRAW, field(board, "mode"));
        assertTrue(host.tap("iv_unit_eraser"));
        assertTrue(board.isEnabled() && extra.isCanClear());
        assertEquals(MyDrawing.Mode.ERASER, field(board, "mode"));
        assertTrue(host.tap("iv_unit_delete"));
        assertTrue(!board.isEnabled() && !extra.isCanClear() && !extra.isCanWrite());
        assertEquals(View.INVISIBLE, board.getVisibility());
    }

    @Test
    public void readingShowsVideosAndSongsWhoseAudioPlayerWrapsAroundWithLyrics() throws Exception {
        Activity reading = part(3, SparkReadingActivity.class);
        // Card 3 starts on its video grid of two items.
        assertEquals(View.VISIBLE, reading.findViewById(R.id.rv_video).getVisibility());
        assertEquals(2, items(reading, R.id.rv_video));
        // The video row starts SparkVideoActivity with its title and a lyricUrl ending in
        // video.lrc; the intent is only taken, not followed.
        assertTrue(Host.tap(row(reading, R.id.rv_video, 0)));
        Intent video = host.nextStarted();
        assertEquals(SparkVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Story video", video.getStringExtra("title"));
        assertTrue(video.getStringExtra("lyricUrl").endsWith("files/spark/video.lrc"));
        // Row 1 of the book list switches the screen to its three songs.
        assertTrue(Host.tap(row(reading, R.id.rv_book, 1)));
        Host.settle();
        assertEquals(View.VISIBLE, reading.findViewById(R.id.rv_audio).getVisibility());
        assertEquals(3, items(reading, R.id.rv_audio));
        // Opens the third song, the last in the list, which has no lyric file, so getLrcFile stays
        // null.
        assertTrue(Host.tap(row(reading, R.id.rv_audio, 2)));
        SparkAudioActivity audio = (SparkAudioActivity) host.follow();
        Host.settle();
        assertEquals("Song three", text(audio, R.id.tv_title));
        assertNull(audio.getLrcFile());
        // The player is read reflectively from the screen's utils object and must be playing
        // a.mp3.
        MediaPlayer player = field(audio.utils, "player");
        assertTrue(playing(player).endsWith("files/spark/a.mp3"));
        // Next after the last song: the first, whose lyrics are downloaded and shown.
        assertTrue(host.tap("iv_next"));
        Host.settle();
        assertEquals("Song one", text(audio, R.id.tv_title));
        assertTrue(await(() -> audio.getLrcFile() != null));
        assertTrue(audio.getLrcFile().getPath().endsWith("Spark/song.lrc"));
        assertEquals(View.VISIBLE, audio.findViewById(R.id.v_lyric).getVisibility());
        View lyric = audio.findViewById(R.id.v_lyric);
        // The downloaded song.lrc parses into two lyric lines.
        assertEquals(2, ((List<?>) field(lyric, "lrcs")).size());
        // The lyric button takes the lyric off the screen and puts it back.
        assertTrue(lyric.getGlobalVisibleRect(new Rect()));
        // The first tap hides the lyric view, and the second shows it again.
        assertTrue(host.tap("iv_show_lyric"));
        assertFalse(lyric.isShown());
        assertTrue(host.tap("iv_show_lyric"));
        assertTrue(lyric.isShown());
        // Back before the first: the last.
        assertTrue(host.tap("iv_before"));
        Host.settle();
        assertEquals("Song three", text(audio, R.id.tv_title));
        // Speed and seek.
        assertTrue(host.tap("tv_spead5"));
        assertEquals(1.5f, audio.getPlaySpeed(), 0f);
        // The chosen speed and the others read on their grounds, and the two grounds differ.
        TextView chosen = audio.findViewById(R.id.tv_spead5), other = audio.findViewById(R.id.tv_spead1);
        int chosenGround = ((ColorDrawable) chosen.getBackground()).getColor(), otherGround = ((ColorDrawable) other.getBackground()).getColor();
        // 4.5:1 is the common minimum contrast for normal text and 3:1 the one for non-text parts,
        // so the chosen speed must read clearly and stand out from the others.
        assertTrue(Host.contrast(chosen.getCurrentTextColor(), chosenGround) >= 4.5);
        assertTrue(Host.contrast(other.getCurrentTextColor(), otherGround) >= 4.5);
        assertTrue(Host.contrast(chosenGround, otherGround) >= 3);
        SeekBar seek = audio.findViewById(R.id.seekBar);
        // The listener is called directly with fromUser set to true, as a drag would call it; 500
        // lies inside the 1000 ms track from setUp.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 500, true);
        Host.idle();
        assertTrue(player.getCurrentPosition() >= 500);
    }
}
