package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity;
import com.belvitia.lelstudent.activity.practiceday.WordSortActivity;
import com.belvitia.lelstudent.adapter.WordGridViewAdapter;
import com.belvitia.lelstudent.entity.lesson.DailyPractice;
import com.belvitia.lelstudent.utils.StringTUtils;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * PS-7 the daily word cards from the home's word tile (category DP4231519279679488: the words, prev/next
 * going round, the word's sound, a recording scored by TAI with stars by band and learning record studyType 2);
 * PS-8 the topic picker (its topics, a tap's words replace the category's on the open cards, and the topic is what
 * the next open loads). PS-9 (writeFileToSDCard) has no use in the word cards' recording: its callers' tests cover it.
 */
@RunWith(Host.Runner.class)
public class WordCardsTest {
    private final Host host = new Host();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void tearDown() {
        System.clearProperty("tai.score");
    }

    /** Logs in, taps the home's word tile and opens the cards it starts (the host's controller kept). */
    private ActivityController<WordCardActivity> openCards() throws Exception {
        if (MyApplication.instance.getPUserToken().isEmpty()) {
            host.login("13800138000", "123456");
            MyApplication.instance.setPHasReadPrivacy(true);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO);
        }
        host.drain();
        MainActivity main = (MainActivity) host.launch(MainActivity.class);
        Host.settle();
        host.drain();
        assertTrue(Host.tap(main.getMainFragment().getView().findViewById(R.id.tvTopRemberWord)));
        Intent open = host.nextStarted();
        assertEquals(WordCardActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("DP4231519279679488", ((DailyPractice) open.getSerializableExtra("dailyPractice")).getCategoryId());
        ActivityController<WordCardActivity> cards = Robolectric.buildActivity(WordCardActivity.class, open).setup();
        host.current = cards.get();
        Host.settle();
        return cards;
    }

    private static String word(Activity a) {
        return ((TextView) a.findViewById(R.id.word_card_eng)).getText() + "/" + ((TextView) a.findViewById(R.id.word_card_chn)).getText();
    }

    private static void tap(Activity a, int id) {
        assertTrue(Host.tap(a.findViewById(id)));
        Host.idle();
    }

    private static String last(String endpoint) throws Exception {
        List<String> kept = Host.server().kept(endpoint);
        assertFalse(endpoint + " never asked", kept.isEmpty());
        return kept.get(kept.size() - 1);
    }

    @Test
    public void dailyCardsStepRoundPlayTheWordAndScoreARecording() throws Exception {
        WordCardActivity a = openCards().get();
        assertTrue(last("GET_WORDS_ON_CATEGORY").contains("DP4231519279679488"));
        assertEquals("cat/猫", word(a));
        assertEquals("动物", ((TextView) a.findViewById(R.id.template_name)).getText().toString());
        // Back from the first card shows the last; next from the last the first.
        tap(a, R.id.word_preview);
        assertEquals("bird/鸟", word(a));
        tap(a, R.id.word_next);
        assertEquals("cat/猫", word(a));
        tap(a, R.id.word_next);
        assertEquals("dog/狗", word(a));
        tap(a, R.id.word_play);
        MediaPlayer player = field(a, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        // A recording of "dog" scored 75: two stars' band (good job), the score shown and kept as studyType 2.
        System.setProperty("tai.score", "75");
        int before = Host.server().kept("GET_UPLOADLEARN").size();
        tap(a, R.id.word_record);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlWordCardRecordBg).getVisibility());
        assertFalse(a.findViewById(R.id.word_record).isEnabled());
        tap(a, R.id.ivWordCardStopRecord);
        assertEquals("75", ((TextView) a.findViewById(R.id.tvWordCardResultScore)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlWordCardResultBg).getVisibility());
        assertEquals(2f, (float) field(a.findViewById(R.id.rbWordCardResult), "stars"), 0f);
        assertTrue(a.findViewById(R.id.word_record).isEnabled());
        assertTrue(Host.await(() -> {
            try {
                return Host.server().kept("GET_UPLOADLEARN").size() > before;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        String learn = last("GET_UPLOADLEARN");
        assertTrue(learn, learn.contains("\"studyType\":2") && learn.contains("\"audioScore\":75"));
        // Going to another card hides the result.
        tap(a, R.id.word_next);
        assertEquals("bird/鸟", word(a));
        assertTrue(a.findViewById(R.id.rlWordCardResultBg).getVisibility() != View.VISIBLE);
        // Below 30: no star (try again).
        System.setProperty("tai.score", "20");
        tap(a, R.id.word_record);
        tap(a, R.id.ivWordCardStopRecord);
        assertEquals("20", ((TextView) a.findViewById(R.id.tvWordCardResultScore)).getText().toString());
        assertEquals(0f, (float) field(a.findViewById(R.id.rbWordCardResult), "stars"), 0f);
    }

    @Test
    public void aPickedTopicReplacesTheCategoryWordsAndIsLoadedOnTheNextOpen() throws Exception {
        ActivityController<WordCardActivity> cards = openCards();
        WordCardActivity a = cards.get();
        tap(a, R.id.word_next);
        host.drain();
        tap(a, R.id.iv_word_form);
        Activity sort = host.follow();
        assertTrue(String.valueOf(sort), sort instanceof WordSortActivity);
        Host.settle();
        assertTrue(last("GET_TEMPLATE_ON_CATEGORY").contains("DP4231519279679488"));
        WordGridViewAdapter topics = field(sort, "radioGridViewAdapter");
        assertEquals(2, topics.getCount());
        // The second topic's cell as the grid lays it out on the screen.
        GridView grid = sort.findViewById(R.id.radio_image_gridview);
        Host.frame(grid.getRootView());
        assertTrue(Host.tap(grid.getChildAt(1 - grid.getFirstVisiblePosition())));
        Host.settle();
        assertTrue(last("GET_WORDS_ON_TEMPLATE").contains("TP-FOOD"));
        assertEquals("TP-FOOD", StringTUtils.getCachePrf("WordMarkTempleId",
                RuntimeEnvironment.getApplication().getSharedPreferences("DailyMark", Context.MODE_PRIVATE)));

        // The topic's words go back to the open cards (the picker on top is cleared), from the first card.
        Intent back = host.nextStarted();
        assertNotNull(back);
        assertEquals(WordCardActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && (back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        sort.finish();
        cards.newIntent(back);
        Host.idle();
        assertEquals("apple/苹果", word(a));
        assertEquals("食物", ((TextView) a.findViewById(R.id.template_name)).getText().toString());
        tap(a, R.id.word_preview);
        assertEquals("bread/面包", word(a));
        assertEquals("DP4231519279679488", field(a, "categoryId"));

        // The next open loads the cached topic, not the category.
        cards.pause().stop().destroy();
        int byCategory = Host.server().kept("GET_WORDS_ON_CATEGORY").size();
        WordCardActivity again = openCards().get();
        assertEquals(byCategory, Host.server().kept("GET_WORDS_ON_CATEGORY").size());
        assertTrue(last("GET_WORDS_ON_TEMPLATE").contains("TP-FOOD"));
        assertEquals("apple/苹果", word(again));
    }
}
