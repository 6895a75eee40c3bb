/*
 * Tests the word flashcard screen, fed with the words that GETMODULESCILD returns for module 5001.
 * challengeWords logs in, fetches the words and wraps them with a book into the "moduleCode"
 * extra; open builds the activity and makes it host.current. Before each test, media() gives every
 * media source a 2000 ms duration, mounts storage and removes earlier recordings. Server records
 * build up across the run, so each test first notes a baseline count and checks only what comes
 * after it; uploads() counts GET_UPLOADLEARN bodies of one studyType. One test goes through
 * playback, scoring, paging, sharing and leaving; the other refuses permissions.
 */
package com.belvitia.lelstudent.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherWordActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBFChildInfo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.Utils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * OM-18 word flashcards (TeacherWordActivity), LEP only: the speaking challenge's word module opens it with the
 * module's words (GETMODULESCILD of stand-in module 5001) under "moduleCode", titled "Words", with the topic's book.
 * That screen belongs to a later issue, so the test builds the same intent from the same answer.
 */
@RunWith(Host.Runner.class)
public class WordFlashcardsTest {
    private final Host host = new Host();
    /**
     * Kept so that a test can run pause, stop and destroy itself, which is when the study time is
     * uploaded.
     */
    private ActivityController<TeacherWordActivity> screen;

    @Before
    public void media() {
        // MediaInfo(2000, 0) is a 2000 ms duration with no preparation delay, which the play()
        // timings below rely on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Without this, a take file from an earlier run could satisfy the take.length() wait.
        Utils.deleteDir(new File(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/Flash/5001"));
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that time.
     */
    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        return ((TextView) host.current.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return host.current.findViewById(id).getVisibility();
    }

    /** LepSpeakingChallengeActivity.getModuleTypeChildInfo: the module's words, whole, into the flashcards. */
    private Intent challengeWords() throws Exception {
        host.login("13800138000", "123456");
        AtomicReference<NewBFChildInfo> answer = new AtomicReference<>();
        lelCommonRequest.getInstance().addParameters("moduleId", 5001, "pageCount", 999, "pageNum", 1)
                .startRequest(lelConsts.GETMODULESCILD, "", new lelCommonRequestCallback<NewBFChildInfo>() {
                    @Override
                    public void onSuccess(NewBFChildInfo info) {
                        answer.set(info);
                    }
                });
        assertTrue(Host.await(() -> answer.get() != null));
        MyBook book = new MyBook();
        book.setBookId(500);
        book.setBookName("Flash");
        book.setBookCoverUrl(Host.server().url() + "files/flash/cat.png");
        QueryTemplateOut words = new QueryTemplateOut();
        words.setList(answer.get().getPageOut().getData());
        words.setQueryTempTitle("Words");
        words.setBook(book);
        words.setModuleId("5001");
        // The cast picks the Serializable overload of putExtra.
        return new Intent(RuntimeEnvironment.getApplication(), TeacherWordActivity.class).putExtra("moduleCode", (Serializable) words);
    }

    private TeacherWordActivity open(Intent intent) {
        screen = Robolectric.buildActivity(TeacherWordActivity.class, intent).setup();
        host.current = screen.get();
        Host.idle();
        return screen.get();
    }

    /**
     * Settles first so that uploads still pending are recorded; bodies without studyType are
     * skipped. Example: with baseline 4 and kept bodies of types 2, 5, 5 after it, uploads(4, 5)
     * is 2.
     */
    private static long uploads(int from, int type) throws Exception {
        Host.settle();
        List<String> kept = Host.server().kept("GET_UPLOADLEARN");
        return kept.subList(from, kept.size()).stream().map(s -> JsonParser.parseString(s).getAsJsonObject())
                .filter(o -> o.has("studyType") && o.get("studyType").getAsInt() == type).count();
    }

    @Test
    public void speakingChallengeWordsArePlayedScoredAndShared() throws Exception {
        // Baselines taken before anything happens, so later counts look only at records this test
        // adds.
        int learn = Host.server().kept("GET_UPLOADLEARN").size(), shares = Host.server().kept("SHARESTUDENTMEDIA").size();
        Intent intent = challengeWords();
        // Granted before opening, so the screen goes straight to the words rather than asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TeacherWordActivity t = open(intent);
        assertEquals("Words", text(R.id.tv_teacher_word_titles));
        assertEquals("cat", text(R.id.tv_content_eng));
        assertTrue("the word shows", t.findViewById(R.id.tv_content_eng).getGlobalVisibleRect(new Rect()));
        assertEquals("猫", text(R.id.tv_content_chi));
        assertEquals("1/2", text(R.id.tv_page));
        // The word's audio plays (its ring fills), then a take, scored 80 by the stand-in: two stars.
        play(1000);
        assertTrue(((RoundPro) t.findViewById(R.id.rp_progress_play_voice)).getProgress() > 0);
        // A further 1100 ms passes the end of the audio (2100 > 2000), so recording may start.
        play(1100);
        assertTrue(host.tap("iv_play_record"));
        assertEquals(View.VISIBLE, visibility(R.id.rl_recording));
        play(1000);
        assertTrue(host.tap("iv_stop_record"));
        assertEquals("80", text(R.id.tv_score));
        assertEquals(View.VISIBLE, visibility(R.id.rl_result));
        // A score of 80 lights the second star but not the third.
        assertEquals(R.mipmap.pic_star_on, shadowOf(((android.widget.ImageView) t.findViewById(R.id.star_two)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.pic_star_off, shadowOf(((android.widget.ImageView) t.findViewById(R.id.star_three)).getDrawable()).getCreatedFromResId());
        File take = new File(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/Flash/5001/recordPtah/0_ise.mp3");
        assertTrue(Host.await(() -> take.length() > 0));
        // The scored take produces exactly one studyType 2 upload.
        assertEquals(1, uploads(learn, 2));
        // Next and previous; a word page is counted each time it shows.
        assertTrue(host.tap("iv_next"));
        assertEquals("sun", text(R.id.tv_content_eng));
        assertEquals("2/2", text(R.id.tv_page));
        assertTrue(host.tap("iv_previous"));
        assertEquals("cat", text(R.id.tv_content_eng));
        // Three page views count as type 5: cat on opening, sun, then cat again.
        assertEquals(3, uploads(learn, 5));
        // Share: one of two words read, shared anyway; the link copied, WeChat absent.
        assertTrue(host.tap("iv_teacher_word_share"));
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        List<String> kept = Host.server().kept("SHARESTUDENTMEDIA");
        assertEquals(shares + 1, kept.size());
        JsonObject media = JsonParser.parseString(kept.get(shares)).getAsJsonObject();
        assertEquals("5001", media.get("moduleId").getAsString());
        assertEquals("M001", media.get("moduleCode").getAsString());
        // Only the word read so far goes into the shared list.
        assertEquals(1, media.getAsJsonArray("list").size());
        assertEquals(View.VISIBLE, visibility(R.id.rl_common_show_wechart_bg));
        assertTrue(host.tap("ll_common_showshare_fb"));
        assertEquals(View.GONE, visibility(R.id.rl_common_show_wechart_bg));
        String link = ((ClipboardManager) t.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must carry the shareId returned in the share record as its shareCode.
        assertTrue(link, link.startsWith(lelConsts.TEACHERWORD + "?shareCode=" + media.get("shareId").getAsString() + "&"));
        assertTrue(host.tap("iv_teacher_word_share"));
        assertTrue(host.tap("ll_common_showshare_friend"));
        // Waits for the toast that the screen shows when the sharing client is absent.
        assertTrue(Host.await(() -> "您的设备未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        // The last word's next offers to start again; declining leaves, and the time is uploaded.
        assertTrue(host.tap("iv_next"));
        assertTrue(host.tap("iv_next"));
        assertEquals(t.getString(R.string.chongxinxuexi), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogContent)).getText().toString());
        assertTrue(host.tap("tvCancelDalog"));
        assertTrue(t.isFinishing());
        // Driving the lifecycle to destroy is what sends the study time upload (type 1) counted
        // next.
        screen.pause().stop().destroy();
        assertEquals(1, uploads(learn, 1));
    }

    @Test
    public void refusingTheMicrophoneAndStorageClosesTheScreen() throws Exception {
        int learn = Host.server().kept("GET_UPLOADLEARN").size();
        TeacherWordActivity t = open(challengeWords());
        Host.settle();
        // The permission request runs through this tagged fragment, so the test delivers the
        // result straight to it: request code 1, all three refused.
        android.app.Fragment request = t.getFragmentManager().findFragmentByTag("com.yxp.permission.request");
        assertNotNull(request);
        String[] asked = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int denied = PackageManager.PERMISSION_DENIED;
        request.onRequestPermissionsResult(1, asked, new int[]{denied, denied, denied});
        Host.idle();
        // The app explains why it needs them; the student cancels: the screen closes, nothing was set up.
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(why.isShowing());
        assertTrue(Host.tap(why.getButton(AlertDialog.BUTTON_NEGATIVE)));
        Host.idle();
        assertTrue(t.isFinishing());
        // The word text stays empty because the screen closed before any word was shown.
        assertEquals("", text(R.id.tv_content_eng));
        screen.pause().stop().destroy();
        // The study time is still uploaded once, but no page views are counted.
        assertEquals(1, uploads(learn, 1));
        assertFalse(Host.server().kept("GET_UPLOADLEARN").subList(learn, Host.server().kept("GET_UPLOADLEARN").size()).stream()
                .anyMatch(s -> s.contains("\"studyType\":5")));
    }
}
