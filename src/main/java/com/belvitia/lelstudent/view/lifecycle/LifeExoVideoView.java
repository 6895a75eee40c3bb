package com.belvitia.lelstudent.view.lifecycle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belvitia.lelstudent.view.video_view.ExoVideoView;

/**
 * ExoVideoView that follows its owner's lifecycle once added as an observer: a playing video pauses
 * on pause and goes on on resume; the player is released on destroy.
 */
public class LifeExoVideoView extends ExoVideoView implements DefaultLifecycleObserver {

    private boolean pausedByLifecycle;

    public LifeExoVideoView(Context context) {
        super(context);
    }

    public LifeExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifeExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Plays url from the start. */
    public void playVideo(String url) {
        setUrl(url);
        playVideo();
    }

    /** Plays the current URL or media source from the start. */
    public void playVideo() {
        release();
        start();
    }

    public void onDestroy() {
        release();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (pausedByLifecycle) resume();
        pausedByLifecycle = false;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (isPlaying()) {
            pause();
            pausedByLifecycle = true;
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        onDestroy();
    }
}
