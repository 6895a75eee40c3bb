/*
 * Keeps one TextView near the bottom of the player and fills it from a lyrics file. setLrcSub
 * resolves the file: a plain path is read at once, and a web address is read from its cached copy
 * or downloaded first. load then turns the lines into start times. While the video plays, tick
 * calls showLine on the main handler every 200 ms. Any other play state stops it, and the idle
 * state also clears the line.
 */
package com.belvitia.lelstudent.view.video_view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvitia.lelstudent.request.OnDownloadListener;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.media.LrcHandle;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Player component showing the LRC line that belongs to the video position, above the control bar.
 * setLrcSub loads the lyrics (a web address is downloaded once into the cache folder); the line is
 * followed every 200 ms while the video plays.
 */
public class LrcVideoView extends FrameLayout implements IControlComponent {

    private final TextView lineView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Parallel lists: starts holds each line's start in ms and lines its text, at the same index.
     */
    private final List<Integer> starts = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private VideoView videoView;
    private String lrcUrl;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showLine();
            handler.postDelayed(this, 200);
        }
    };

    public LrcVideoView(Context context) {
        super(context);
        lineView = new TextView(context);
        lineView.setTextColor(Color.WHITE);
        lineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        lineView.setShadowLayer(4f, 0f, 0f, Color.BLACK);
        lineView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // 56 dp up from the bottom edge, converted to pixels for this screen's density.
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        addView(lineView, params);
    }

    /** Lyrics at lrcUrl (web address or file path) for videoView; empty clears them. */
    public void setLrcSub(VideoView videoView, String lrcUrl) {
        // The player is taken even when the address is unchanged, so the same lyrics can follow a
        // new player.
        this.videoView = videoView;
        if (TextUtils.equals(lrcUrl, this.lrcUrl)) return;
        this.lrcUrl = lrcUrl;
        starts.clear();
        lines.clear();
        lineView.setText("");
        if (TextUtils.isEmpty(lrcUrl)) return;
        if (!lrcUrl.startsWith("http://") && !lrcUrl.startsWith("https://")) {
            load(lrcUrl, lrcUrl);
            return;
        }
        File dir = new File(getContext().getCacheDir(), "lrc");
        // The cached name is the hex hash of the address, so a later call with the same address
        // reads the file instead of downloading it again.
        File file = new File(dir, Integer.toHexString(lrcUrl.hashCode()) + ".lrc");
        if (file.isFile()) {
            load(lrcUrl, file.getPath());
            return;
        }
        lelCommonRequest.getInstance().download(lrcUrl, dir.getPath(), file.getName(), new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File f) {
                load(lrcUrl, f.getPath());
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // Forgetting the address lets a later call with it try the download again instead
                // of returning early; a failure for an older address changes nothing.
                if (TextUtils.equals(lrcUrl, LrcVideoView.this.lrcUrl)) LrcVideoView.this.lrcUrl = null;
            }
        });
    }

    private void load(String url, String path) {
        // Drops results for an address that is no longer current, such as a download that finished
        // after setLrcSub moved on.
        if (!TextUtils.equals(url, lrcUrl)) return;
        LrcHandle handle = new LrcHandle();
        handle.readLRC(path);
        int start = 0;
        for (int i = 0; i < handle.getWords().size(); i++) {
            starts.add(start);
            lines.add(handle.getWords().get(i).trim());
            // Each time value is added to a running total, so times 2000 and 3000 give starts 0
            // and 2000, and the second line shows from 2000 ms.
            start += handle.getTime().get(i);
        }
        showLine();
    }

    private void showLine() {
        if (videoView == null || starts.isEmpty()) return;
        long position = videoView.getCurrentPosition();
        String text = "";
        // Keeps the last line whose start is at or before the position; the first start is 0, so
        // once lines are loaded some line always shows.
        for (int i = 0; i < starts.size() && starts.get(i) <= position; i++) text = lines.get(i);
        if (!TextUtils.equals(text, lineView.getText())) lineView.setText(text);
    }

    public void setLrcShowAndHide(boolean show) {
        lineView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void destory() {
        // Drops every pending tick and forgets the lyrics, so setLrcSub with the same address
        // loads them again.
        handler.removeCallbacksAndMessages(null);
        videoView = null;
        lrcUrl = null;
        starts.clear();
        lines.clear();
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Removing first keeps a single tick chain however often the state repeats.
        handler.removeCallbacks(tick);
        if (playState == VideoView.STATE_PLAYING) handler.post(tick);
        else if (playState == VideoView.STATE_IDLE) lineView.setText("");
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
