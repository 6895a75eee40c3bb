/*
 * Plays one background or effect track through a single reused MediaPlayer. play() resets the
 * player and picks a path or web address when the name starts with "/" or contains "://", and an
 * asset otherwise; it then prepares asynchronously. When preparation finishes, the prepared
 * listener sets prepared, applies the stored volume and starts the track. The prepared flag guards
 * the later calls into the player, and current remembers which name the player holds. The
 * lifecycle callbacks use recentPlayUrl, which only the one-argument PlayAudio sets, to bring back
 * the looping track after a one-off effect replaced it.
 */
package com.belvitia.lelstudent.utils.onlinelesson;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Background music and sound effects: PlayAudio(name) loops a track, PlayAudio(name, true) plays it
 * once. Names are assets ("lep/lep1.mp3") unless they are file paths or web addresses. As a lifecycle
 * observer it plays recentPlayUrl while the owner is resumed and releases the player on destroy.
 */
public class AudioPlayBackground implements LifecycleEventObserver {

    private final Context context;
    private MediaPlayer player;
    private boolean prepared;
    private String current;
    /**
     * Empty until a looping track is played or set; while it is empty, a resume starts nothing.
     */
    private String recentPlayUrl = "";
    /**
     * Volumes are kept here so they can be set at any time and take effect once the player is
     * prepared.
     */
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    public AudioPlayBackground(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getRecentPlayUrl() {
        return recentPlayUrl;
    }

    /** The looping track played while a lifecycle owner is resumed. */
    public void setRecentPlayUrl(String recentPlayUrl) {
        this.recentPlayUrl = recentPlayUrl;
    }

    public float getLeftVolume() {
        return leftVolume;
    }

    public void setLeftVolume(float leftVolume) {
        this.leftVolume = leftVolume;
        applyVolume();
    }

    public float getRightVolume() {
        return rightVolume;
    }

    public void setRightVolume(float rightVolume) {
        this.rightVolume = rightVolume;
        applyVolume();
    }

    /** Loops the track. */
    public void PlayAudio(String name) {
        recentPlayUrl = name;
        play(name, true);
    }

    /** Plays the track once when once is true, else loops it. */
    public void PlayAudio(String name, boolean once) {
        // Leaves recentPlayUrl alone, so an effect played once does not replace the track that
        // comes back on resume.
        play(name, !once);
    }

    private void play(String name, boolean loop) {
        if (TextUtils.isEmpty(name)) return;
        if (player == null) player = new MediaPlayer();
        // reset puts the player back in the idle state that setDataSource needs, even if a track
        // is still playing or preparing.
        player.reset();
        prepared = false;
        current = name;
        try {
            // A name such as "lep/lep1.mp3" has neither mark, so it is opened from the assets.
            if (name.startsWith("/") || name.contains("://")) {
                player.setDataSource(name);
            } else {
                // The descriptor is closed when the block ends; the player no longer needs it once
                // setDataSource has returned.
                try (AssetFileDescriptor fd = context.getAssets().openFd(name)) {
                    player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
            }
            player.setLooping(loop);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                applyVolume();
                mp.start();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                // Returning true marks the error handled; the reset and the cleared current mean
                // the next resume starts recentPlayUrl afresh.
                setMediaPlayStop();
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            setMediaPlayStop();
        }
    }

    private void applyVolume() {
        // Before preparation finishes the volume is only stored, and the prepared listener applies
        // it.
        if (player != null && prepared) player.setVolume(leftVolume, rightVolume);
    }

    public void setMediaPlayStop() {
        prepared = false;
        current = null;
        if (player != null) player.reset();
    }

    public void DeleteMediaPlayer() {
        prepared = false;
        current = null;
        if (player != null) player.release();
        player = null;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Continues the same looping track from where it paused; otherwise the looping track
            // starts from the beginning. For example, after PlayAudio("a.mp3") and then
            // PlayAudio("b.mp3", true), current is b.mp3, so a resume plays a.mp3 again.
            if (prepared && TextUtils.equals(current, recentPlayUrl)) {
                if (!player.isPlaying()) player.start();
            } else if (!TextUtils.isEmpty(recentPlayUrl)) {
                PlayAudio(recentPlayUrl);
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            // A track still preparing is dropped so it cannot start while the owner is paused; the
            // next resume prepares it again.
            if (prepared && player.isPlaying()) player.pause();
            else if (!prepared) setMediaPlayStop();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            DeleteMediaPlayer();
        }
    }
}
