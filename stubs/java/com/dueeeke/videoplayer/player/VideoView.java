// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer): the old-package VideoView, handing everything on to the served xyz.doikki.videoplayer.player.VideoView 3.3.7.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends xyz.doikki.videoplayer.player.VideoView {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Redeclared here so Kotlin callers can write VideoView.OnStateChangeListener. */
    public interface OnStateChangeListener extends xyz.doikki.videoplayer.player.BaseVideoView.OnStateChangeListener {
    }

    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }
}
