/*
 * Plays one track at a time through a reused MediaPlayer and drives a listening screen through
 * five optional listeners. playAudio stops any current track, sets the source and prepares
 * asynchronously. When the track is ready, it applies the stored speed, starts, reports prepare
 * and posts tick; tick reports duration and position every 200 ms and stops rescheduling once the
 * track is not playing. PlayOrPause, completion, errors and stop each start or cancel tick along
 * with the player. The prepared flag keeps seeks and position queries away from a player that is
 * not ready.
 */
package com.belvitia.lelstudent.utils.onlinelesson;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belvitia.lelstudent.entity.online.StoryChildList;
import com.belvitia.lelstudent.entity.online.TemplateOutList;

import java.util.List;

/**
 * Track player for the listening screens: plays a list item, a StoryChildList or an address, reports
 * prepare, progress (every 200 ms while playing), play/pause, buffering and completion, seeks and
 * changes speed. As a lifecycle observer it pauses on pause and releases on destroy.
 */
public class AudioPlayUtils implements LifecycleEventObserver {

    public interface AudioPlayCompletionListener {
        void AudioPlayOnCompletion();
    }

    public interface AudioPlayPlayingListener {
        void AudioPlayOnPlaying(int totalDuration, int currentPosition);
    }

    public interface AudioPlayPlayOrPauseListener {
        void AudioPlayOnPlayOrPause(boolean isPlaying);
    }

    public interface AudioPlayPrepareListener {
        void AudioPlayOnPrepare();
    }

    public interface AudioPlayBufferingListener {
        void AudioPlayOnBuffering(int percent);
    }

    /**
     * Only read by PlayAudio(int); an index outside it makes that call do nothing.
     */
    private final List<TemplateOutList> list;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean prepared;
    /**
     * Speed applied on prepare and on resume; 1 is normal speed, and the value is kept from one
     * track to the next.
     */
    private float speed = 1f;
    private AudioPlayCompletionListener completionListener;
    private AudioPlayPlayingListener playingListener;
    private AudioPlayPlayOrPauseListener playOrPauseListener;
    private AudioPlayPrepareListener prepareListener;
    private AudioPlayBufferingListener bufferingListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the loop without rescheduling; the prepared listener and PlayOrPause post it
            // again when playback starts.
            if (player == null || !prepared || !player.isPlaying()) return;
            // For example, a 90000 ms track at 12000 ms reports (90000, 12000), and then again
            // about 200 ms later.
            if (playingListener != null) playingListener.AudioPlayOnPlaying(player.getDuration(), player.getCurrentPosition());
            handler.postDelayed(this, 200);
        }
    };

    public AudioPlayUtils(Context context, List<TemplateOutList> list) {
        this.list = list;
    }

    public void setOnAudioPlayCompletion(AudioPlayCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnAudioPlayPlaying(AudioPlayPlayingListener listener) {
        playingListener = listener;
    }

    public void setOnAudioPlayPlayorPasue(AudioPlayPlayOrPauseListener listener) {
        playOrPauseListener = listener;
    }

    public void setOnAudioPlayPrepare(AudioPlayPrepareListener listener) {
        prepareListener = listener;
    }

    public void setBufferingUpdateListener(AudioPlayBufferingListener listener) {
        bufferingListener = listener;
    }

    /** Plays the audio of item position of the list given to the constructor. */
    public void PlayAudio(int position) {
        if (list != null && position >= 0 && position < list.size()) playAudio(list.get(position).getAudioUrl());
    }

    public void PlayAudio(StoryChildList bean) {
        if (bean != null) playAudio(bean.getAudioUrl());
    }

    public void playAudio(String url) {
        // Stopping first cancels tick and resets the player to the idle state setDataSource needs;
        // an empty url therefore only stops the current track.
        stop();
        if (TextUtils.isEmpty(url)) return;
        if (player == null) player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                // Applied before start so the track begins at the stored speed.
                applySpeed();
                mp.start();
                if (prepareListener != null) prepareListener.AudioPlayOnPrepare();
                handler.post(tick);
            });
            player.setOnCompletionListener(mp -> {
                // The track stays prepared after completion, so PlayOrPause can start it again;
                // tick is cancelled because isPlaying is now false.
                handler.removeCallbacks(tick);
                if (completionListener != null) completionListener.AudioPlayOnCompletion();
            });
            player.setOnBufferingUpdateListener((mp, percent) -> {
                if (bufferingListener != null) bufferingListener.AudioPlayOnBuffering(percent);
            });
            player.setOnErrorListener((mp, what, extra) -> {
                // After the reset, a screen with a play/pause listener is shown a paused state,
                // and only a screen without one gets the completion event. Returning true keeps
                // the player from also calling the completion listener.
                stop();
                if (playOrPauseListener != null) playOrPauseListener.AudioPlayOnPlayOrPause(false);
                else if (completionListener != null) completionListener.AudioPlayOnCompletion();
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            // setDataSource threw; the player is reset and no listener is told.
            stop();
        }
    }

    /** Pauses a playing track or resumes a paused one. */
    public void PlayOrPause() {
        if (player == null || !prepared) return;
        boolean play = !player.isPlaying();
        if (play) {
            applySpeed();
            player.start();
            // Resuming posts tick again, since pausing cancelled it.
            handler.post(tick);
        } else {
            player.pause();
            handler.removeCallbacks(tick);
        }
        if (playOrPauseListener != null) playOrPauseListener.AudioPlayOnPlayOrPause(play);
    }

    public void setProgressTo(int position) {
        // Ignored until prepared; the position is in ms.
        if (player != null && prepared) player.seekTo(position);
    }

    public int getCurrent() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** False when this Android version cannot change the speed. A paused track takes it on resume. */
    public boolean setPlaySpeed(float speed) {
        // PlaybackParams exists only from Android 6.0 (API 23), so on older versions nothing is
        // stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        this.speed = speed;
        // Only a playing track changes now; otherwise the stored value waits for the prepared
        // listener or PlayOrPause.
        if (player != null && prepared && player.isPlaying()) applySpeed();
        return true;
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || player == null) return;
        try {
            PlaybackParams params = player.getPlaybackParams();
            // setPlaybackParams is only called when the speed differs: with speed 1.5 and the
            // player at 1.0 it sets 1.5, and at 1.5 it does nothing.
            if (params.getSpeed() != speed) player.setPlaybackParams(params.setSpeed(speed));
        } catch (RuntimeException ignored) {
            // the decoder refused the speed; playback goes on at the old one
        }
    }

    public void stop() {
        // Cancels tick before the reset; prepared turns false, so getCurrent returns 0 and seeks
        // are ignored until the next track is ready.
        handler.removeCallbacks(tick);
        prepared = false;
        if (player != null) player.reset();
    }

    public void setMediaPlayStop() {
        stop();
    }

    public void DeleteClass() {
        stop();
        if (player != null) player.release();
        // Cleared so a later playAudio creates a fresh player.
        player = null;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            // Goes through PlayOrPause so tick stops and the play/pause listener hears false;
            // nothing resumes the track on ON_RESUME.
            if (player != null && prepared && player.isPlaying()) PlayOrPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            DeleteClass();
        }
    }
}
