/*
 * Picture book read aloud from an unpacked module: each page's audio plays in order with its
 * lyric (subtitles switch on/off), then the next page follows; swipe to turn pages, tap to replay.
 */
package com.belvitia.lelstudent.activity.book;

import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.book.DataInfo;
import com.belvitia.lelstudent.entity.online.ZipPathInfo;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.view.LrcView;

import java.util.List;

public class PicDetailActivity extends BaseActivity {
    @BindView(R.id.ivImageRead) ImageView ivImageRead;
    @BindView(R.id.iv_unit_back) ImageView ivUnitBack;
    @BindView(R.id.pic_book_on_or_off) ImageView picBookOnOrOff;
    @BindView(R.id.tv_lyric) RelativeLayout tvLyric;
    @BindView(R.id.rl_all) RelativeLayout rlAll;
    @BindView(R.id.lrcView) LrcView lrcView;

    /**
     * Runs tick on the main thread. onDestroy removes all of its callbacks before releasing the
     * player.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One player is reused for every clip: each playVoice resets it and loads the next file.
     */
    private final MediaPlayer player = new MediaPlayer();
    private String zipPath;
    private List<DataInfo> pages;
    /**
     * page indexes pages, and voiceIndex indexes the current page's voices. showPage restarts
     * voiceIndex at 0 through playVoice(0).
     */
    private int page, voiceIndex;
    private boolean subtitles = true;

    /** Highlights the lyric as far as the audio has played. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            String text = lrcView.getText();
            int d = player.getDuration();
            if (text != null && d > 0)
                lrcView.updateSpanPosition(0, text.length(), (int) Math.min(text.length(), (long) text.length() * player.getCurrentPosition() / d));
            if (player.isPlaying()) handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_detail);
        ButterKnife.bind(this);
        String zipFileName = getIntent().getStringExtra("zipFileName");
        // An empty extra, a module that openBook cannot open, or a null or empty page list all
        // lead to the toast and finish.
        ZipPathInfo info = TextUtils.isEmpty(zipFileName) ? null : ReadDeilFunActivity.openBook(this, zipFileName);
        pages = info == null ? null : ReadDeilFunActivity.parsePages(info.getJson());
        if (pages == null || pages.isEmpty()) {
            ToastUtils.showShort(this, getString(R.string.msg_get_data_error));
            finish();
            return;
        }
        zipPath = info.getPath();
        ivUnitBack.setOnClickListener(v -> finish());
        picBookOnOrOff.setOnClickListener(v -> {
            subtitles = !subtitles;
            picBookOnOrOff.setSelected(subtitles);
            tvLyric.setVisibility(subtitles ? View.VISIBLE : View.INVISIBLE);
        });
        // Starts selected to match subtitles starting as true.
        picBookOnOrOff.setSelected(true);
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets GestureDetector go on to report the tap and fling.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap restarts the current page from its first voice.
                showPage(page);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Flings under 100 px horizontally are ignored. e1 may be null when the down event
                // was not seen.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < 100) return false;
                // Ending left of the start moves forward. For example, a right swipe on page 0
                // gives -1 and nothing happens.
                int next = e2.getX() < e1.getX() ? page + 1 : page - 1;
                if (next >= 0 && next < pages.size()) showPage(next);
                return true;
            }
        });
        rlAll.setOnTouchListener((v, e) -> detector.onTouchEvent(e));
        // Completion first moves to the next voice on the page, then to the next page. After the
        // last voice of the last page, playback stops there.
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(tick);
            if (voiceIndex + 1 < voiceCount()) playVoice(voiceIndex + 1);
            else if (page + 1 < pages.size()) showPage(page + 1);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            ToastUtils.showShort(this, getString(R.string.msg_error_no_resource_file));
            // Returning true keeps the completion listener from firing, so a broken clip does not
            // advance to the next one.
            return true;
        });
        showPage(0);
    }

    private void showPage(int index) {
        page = index;
        // decodeFile returns null when the file is missing or unreadable, which leaves the image
        // view empty.
        ivImageRead.setImageBitmap(BitmapFactory.decodeFile(zipPath + "/" + pages.get(page).getBgName()));
        lrcView.setText("");
        handler.removeCallbacks(tick);
        // A page without voices resets the player, so the previous page's audio stops and nothing
        // advances by itself.
        if (voiceCount() > 0) playVoice(0);
        else player.reset();
    }

    private int voiceCount() {
        List<DataInfo.Voice> voices = pages.get(page).getVoices();
        return voices == null ? 0 : voices.size();
    }

    private void playVoice(int index) {
        voiceIndex = index;
        DataInfo.Voice voice = pages.get(page).getVoices().get(index);
        // A voice without a lyric file passes null to readLyric.
        lrcView.setText(ReadDeilFunActivity.readLyric(TextUtils.isEmpty(voice.getLyr()) ? null : zipPath + "/" + voice.getLyr()));
        handler.removeCallbacks(tick);
        try {
            player.reset();
            player.setDataSource(zipPath + "/" + voice.getVoiceName());
            // Playback and tick start only after asynchronous preparation completes. A later reset
            // drops a preparation that is still pending.
            player.setOnPreparedListener(mp -> {
                mp.start();
                handler.post(tick);
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(this, getString(R.string.msg_error_no_resource_file));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing resumes playback here. A tap or swipe calls showPage to start audio again.
        if (player.isPlaying()) player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing callbacks before release keeps tick from querying a released player.
        handler.removeCallbacksAndMessages(null);
        player.release();
    }
}
