/*
 * Plays a single clip through one reused MediaPlayer and reports to an AudioPlayInterface when the
 * clip starts and when it ends or fails. PlayMedia resets the player, chooses the asset source or
 * the path/address source, and prepares asynchronously. The prepared flag, set only in the
 * prepared listener, gates every query and the play/pause toggle. Failures, whether thrown during
 * setup or reported by the player, go through failed(). failed() resets the player and sends the
 * completion event, so a listener that waits for completion is not left waiting.
 */
package com.belvitia.lelstudent.utils.onlinelesson;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;

/**
 * Plays one clip at a time: an asset name or local file (isLocal) or a file path / web address.
 * As a lifecycle observer it stops on pause and releases on destroy.
 */
public class AudioPlayCommon implements LifecycleEventObserver {

    /** Told when setPlayOrPause pauses (false) or resumes (true) the clip. */
    public interface OnPlayStateListener {
        void onPlayState(boolean isPlaying);
    }

    private final Context context;
    private MediaPlayer player;
    private boolean prepared;
    private AudioPlayInterface playInterface;
    private OnPlayStateListener stateListener;
    private String recentPlayUrl = "";
    /** A clip that can't be opened is reported after the call, as the player reports its errors. */
    private final Handler main = new Handler(Looper.getMainLooper());

    public AudioPlayCommon(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnAudioPlayInterface(AudioPlayInterface playInterface) {
        this.playInterface = playInterface;
    }

    /**
     * Overload that takes the pause/resume listener instead of the playback events; the two
     * listeners are kept separately.
     */
    public void setOnAudioPlayInterface(OnPlayStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public String getRecentPlayUrl() {
        return recentPlayUrl;
    }

    public void PlayMedia(String url, boolean isLocal) {
        if (TextUtils.isEmpty(url)) return;
        recentPlayUrl = url;
        // Drops a failure report still queued from the previous clip, so it cannot end this new
        // one.
        main.removeCallbacksAndMessages(null);
        if (player == null) player = new MediaPlayer();
        player.reset();
        prepared = false;
        try {
            // With isLocal, a name that is not an existing file is read from the assets. For
            // example, "lep/a.mp3" opens that asset, while an existing "/sdcard/a.mp3" is handed
            // to setDataSource as a path.
            if (isLocal && !new File(url).isFile()) {
                try (AssetFileDescriptor fd = context.getAssets().openFd(url)) {
                    player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
            } else {
                player.setDataSource(url);
            }
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                if (playInterface != null) playInterface.setPlayOnPrepared();
            });
            player.setOnCompletionListener(mp -> {
                if (playInterface != null) playInterface.setPlayOnCompletion();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                // Returning true marks the error handled, so the player does not also call the
                // completion listener and setPlayOnCompletion arrives once.
                failed();
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            // openFd or setDataSource threw before any player listener could fire, so failed()
            // alone resets the player and reports completion.
            main.post(this::failed);
        }
    }

    private void failed() {
        prepared = false;
        if (player != null) player.reset();
        if (playInterface != null) playInterface.setPlayOnCompletion();
    }

    public boolean isMediaPlaying() {
        // Before preparation these queries answer false or 0 without asking the player.
        return player != null && prepared && player.isPlaying();
    }

    public int getMediaCurrentTime() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getMediaDurationTime() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    /**
     * Same value as getMediaDurationTime: the duration in ms once prepared, otherwise 0.
     */
    public int getMediaTotalTime() {
        return getMediaDurationTime();
    }

    /** Pauses a playing clip or resumes a paused one. */
    public void setPlayOrPause() {
        if (player == null || !prepared) return;
        boolean play = !player.isPlaying();
        if (play) player.start();
        else player.pause();
        // The listener gets the new state: true after resuming, false after pausing.
        if (stateListener != null) stateListener.onPlayState(play);
    }

    public void setMediaPlayStop() {
        prepared = false;
        // Resets rather than pauses, so the clip cannot be continued; PlayMedia must be called
        // again, and recentPlayUrl is kept.
        if (player != null) player.reset();
    }

    public void setMediaPlayStopAnyWay() {
        setMediaPlayStop();
    }

    public void setMediaPlayRest() {
        setMediaPlayStop();
    }

    public void DestroyUtils() {
        // Pending failure reports are dropped first, so none reaches the listener after the player
        // is released.
        main.removeCallbacksAndMessages(null);
        prepared = false;
        if (player != null) player.release();
        player = null;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // On pause the clip is stopped, not paused, and nothing restarts it on resume.
        if (event == Lifecycle.Event.ON_PAUSE) setMediaPlayStop();
        else if (event == Lifecycle.Event.ON_DESTROY) DestroyUtils();
    }
}
