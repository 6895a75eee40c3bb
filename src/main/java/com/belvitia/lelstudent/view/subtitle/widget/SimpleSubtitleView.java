/*
 * Polls the bound player from a TextView. setSubtitlePath loads the cues on the deskIO thread and
 * hands them back on the main thread. tick is posted through the view's own message queue, looks
 * up the cue for the current position and reposts itself. start clears any pending tick before
 * posting, so pause, resume, binding and loading never leave two polling chains running.
 */
package com.belvitia.lelstudent.view.subtitle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belvitia.lelstudent.view.linelrc_view.Lrc;
import com.belvitia.lelstudent.view.linelrc_view.SRTReader;
import com.belvitia.lelstudent.view.subtitle.runtime.AppTaskExecutor;

import java.io.File;
import java.util.List;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Shows the SRT subtitle for the bound player's position, checked every 100 ms until pause() or
 * destroy(); resume() (or binding a player) goes on. Between subtitles the text is cleared, or
 * kept when bound with keepBetweenCues.
 */
public class SimpleSubtitleView extends TextView {

    private final Runnable ticker = this::tick;
    private BaseVideoView<?> player;
    private List<Lrc> subtitles;
    private boolean keepBetweenCues;
    private boolean paused;

    public SimpleSubtitleView(Context context) {
        super(context);
    }

    public SimpleSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindToMediaPlayer(BaseVideoView<?> player, boolean keepBetweenCues) {
        this.player = player;
        this.keepBetweenCues = keepBetweenCues;
        paused = false;
        start();
    }

    /** Reads the file off the main thread; a file that cannot be read shows nothing. */
    public void setSubtitlePath(String path) {
        // Cleared first so the old file's cues stop showing while the new one loads.
        subtitles = null;
        setText("");
        AppTaskExecutor.deskIO().execute(() -> {
            List<Lrc> list = SRTReader.read(new File(path));
            AppTaskExecutor.mainThread().execute(() -> {
                subtitles = list;
                start();
            });
        });
    }

    public void pause() {
        paused = true;
        removeCallbacks(ticker);
    }

    public void resume() {
        paused = false;
        start();
    }

    public void destroy() {
        removeCallbacks(ticker);
        player = null;
        subtitles = null;
        setText("");
    }

    private void start() {
        removeCallbacks(ticker);
        // Nothing is posted while paused or unbound; a later resume or bindToMediaPlayer starts
        // the polling again.
        if (!paused && player != null) post(ticker);
    }

    private void tick() {
        if (player == null) return;
        if (subtitles != null) {
            long position = player.getCurrentPosition();
            String text = null;
            // Cue ends are exclusive and a later matching cue wins. With a cue from 1000 to 3000
            // ms saying "Hi", position 2500 shows "Hi", and 3000 shows nothing unless
            // keepBetweenCues holds the last text.
            for (Lrc lrc : subtitles) {
                if (lrc.getTime() <= position && position < lrc.getEndtime()) text = lrc.getText();
            }
            if (text == null && !keepBetweenCues) text = "";
            if (text != null && !text.contentEquals(getText())) setText(text);
        }
        // Reposts even while the cues are still loading, so the polling is already running when
        // they arrive.
        postDelayed(ticker, 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(ticker);
    }
}
