// Plays the word audio of a game round and moves a progress ring with it (every 100 ms); the ring goes back to 0 at the end.
package com.belvitia.lelstudent.utils.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

public class WordAudio implements AudioPlayInterface {

    private final AudioPlayCommon player;
    private final RoundPro ring;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable onEnd;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!player.isMediaPlaying()) return;
            int duration = player.getMediaDurationTime();
            if (duration > 0) ring.setProgress(player.getMediaCurrentTime() * 100 / duration);
            handler.postDelayed(this, 100);
        }
    };

    public WordAudio(Context context, RoundPro ring) {
        this.ring = ring;
        player = new AudioPlayCommon(context);
        player.setOnAudioPlayInterface(this);
    }

    /** Run after each clip has ended (or could not play). */
    public void setOnEnd(Runnable onEnd) {
        this.onEnd = onEnd;
    }

    /** A web address or file path; isLocal also allows an asset name. */
    public void play(String url, boolean isLocal) {
        handler.removeCallbacks(tick);
        ring.setProgress(0);
        player.PlayMedia(url, isLocal);
    }

    public boolean isPlaying() {
        return player.isMediaPlaying();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        ring.setProgress(0);
        player.setMediaPlayStop();
    }

    public void release() {
        handler.removeCallbacks(tick);
        player.DestroyUtils();
    }

    @Override
    public void setPlayOnPrepared() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    @Override
    public void setPlayOnCompletion() {
        handler.removeCallbacks(tick);
        ring.setProgress(0);
        if (onEnd != null) onEnd.run();
    }
}
