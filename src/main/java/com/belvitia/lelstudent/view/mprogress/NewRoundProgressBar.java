/*
 * Drives the RoundPro ring from two sources on one main-thread Handler. playTick polls the
 * AudioPlayCommon player every 100 ms and maps its position to a percent. roundTick maps elapsed
 * uptime against roundTotal every 50 ms until the end, then calls completeRound. The playing flag
 * links the parts: playMedia sets it and starts polling, while the completion callback and
 * stopAndReset clear it. The click listener reads the same flag to choose between stopping and
 * replaying. getPlayCommon creates the player on first use and release drops it.
 */
package com.belvitia.lelstudent.view.mprogress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;

/**
 * Round audio button: playMedia plays a clip and the ring follows its progress; a tap stops a
 * playing clip or plays the last one again (mode 1, limited plays: taps are ignored).
 * setPlayRound runs the ring as a countdown (recording time) and reports its end to the
 * RoundProCallBack. Added as a lifecycle observer it stops on pause and releases on destroy.
 */
public class NewRoundProgressBar extends RoundPro implements LifecycleEventObserver {

    public interface RoundProCallBack {
        void completeRound();
    }

    public interface CallBackPlay {
        void play();
    }

    /**
     * The main looper makes both ticks and their setProgress calls run on the UI thread whoever
     * starts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioPlayCommon playCommon;
    private RoundProCallBack callBack;
    private CallBackPlay callbackPlay;
    private int mode;
    /**
     * Empty until the first clip, so a tap before any clip does nothing: playMedia returns early
     * on an empty url.
     */
    private String recentUrl = "";
    private boolean recentIsLocation;
    private boolean playing;
    private long roundStart, roundTotal;

    private final Runnable playTick = new Runnable() {
        @Override
        public void run() {
            // Once playing is cleared, the chain ends without reposting.
            if (!playing) return;
            int duration = getPlayCommon().getMediaDurationTime();
            // e.g. 1500 of 6000 ms gives 25; a duration of 0 skips the update instead of dividing.
            if (duration > 0) setProgress(getPlayCommon().getMediaCurrentTime() * 100 / duration);
            handler.postDelayed(this, 100);
        }
    };

    private final Runnable roundTick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - roundStart;
            // At the end the ring is reset and completeRound is called once, with no repost.
            if (elapsed >= roundTotal) {
                setProgress(0);
                if (callBack != null) callBack.completeRound();
                return;
            }
            // e.g. roundTotal 10000 with 2500 ms elapsed gives 25.
            setProgress((int) (elapsed * 100 / roundTotal));
            handler.postDelayed(this, 50);
        }
    };

    public NewRoundProgressBar(Context context) {
        this(context, null);
    }

    public NewRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // In mode 1 taps neither stop nor replay.
            if (mode == 1) return;
            // With a CallBackPlay set, the owner decides how to replay instead of the last clip
            // playing again.
            if (playing) stopAndReset();
            else if (callbackPlay != null) callbackPlay.play();
            else playMedia();
        });
    }

    public AudioPlayCommon getPlayCommon() {
        // The completion listener is attached once, when the player is first created.
        if (playCommon == null) {
            playCommon = new AudioPlayCommon(getContext());
            playCommon.setOnAudioPlayInterface(new AudioPlayInterface() {
                @Override
                public void setPlayOnCompletion() {
                    // Clearing playing on completion makes the next tap replay instead of stop.
                    playing = false;
                    handler.removeCallbacks(playTick);
                    setProgress(0);
                }

                @Override
                public void setPlayOnPrepared() {
                }
            });
        }
        return playCommon;
    }

    /** Plays url (a file path or asset name when isLocation, else a web address). */
    public void playMedia(String url, boolean isLocation) {
        if (url == null || url.isEmpty()) return;
        // Stopping first keeps one clip playing and removes any earlier playTick, so only one poll
        // chain runs.
        stopAndReset();
        recentUrl = url;
        recentIsLocation = isLocation;
        getPlayCommon().PlayMedia(url, isLocation);
        playing = true;
        handler.post(playTick);
    }

    /** Plays the last clip again. */
    public void playMedia() {
        playMedia(recentUrl, recentIsLocation);
    }

    public void stopAndReset() {
        handler.removeCallbacks(playTick);
        // The player is told to stop only when a clip is marked playing.
        if (playing && playCommon != null) playCommon.setMediaPlayStop();
        playing = false;
        setProgress(0);
    }

    /** Countdown ring of totalTime ms (values under 1000 are taken as seconds). */
    public void setPlayRound(long totalTime) {
        handler.removeCallbacks(roundTick);
        // e.g. 15 becomes 15000 ms, 2500 stays as is, and 0 becomes 1, so roundTick never divides
        // by zero.
        roundTotal = Math.max(1, totalTime < 1000 ? totalTime * 1000 : totalTime);
        roundStart = SystemClock.uptimeMillis();
        handler.post(roundTick);
    }

    public void setPlayRoundStop() {
        handler.removeCallbacks(roundTick);
        setProgress(0);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCallBackListener(RoundProCallBack callBack) {
        this.callBack = callBack;
    }

    public void setCallbackplay(CallBackPlay callbackPlay) {
        this.callbackPlay = callbackPlay;
    }

    public void release() {
        stopAndReset();
        // Removes both tick chains and anything else posted to this Handler.
        handler.removeCallbacksAndMessages(null);
        if (playCommon != null) playCommon.DestroyUtils();
        // Cleared so a later getPlayCommon builds a fresh player.
        playCommon = null;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            stopAndReset();
            // A pause ends both playback and any running countdown; their callbacks are not
            // called.
            setPlayRoundStop();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            release();
        }
    }
}
