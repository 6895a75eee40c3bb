package com.belvitia.lelstudent.view.video_view;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.Map;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

/** DKPlayer view played by ExoPlayer; besides a URL it can play an ExoPlayer MediaSource (e.g. a clip). */
public class ExoVideoView extends VideoView {

    private MediaSource mMediaSource;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPlayerFactory(new PlayerFactory<SourcePlayer>() {
            @Override
            public SourcePlayer createPlayer(Context c) {
                return new SourcePlayer(c);
            }
        });
    }

    /** Plays this source on the next start (until setUrl is called). */
    public void setMediaSource(MediaSource mediaSource) {
        mMediaSource = mediaSource;
    }

    @Override
    public void setUrl(String url, Map<String, String> headers) {
        mMediaSource = null;
        super.setUrl(url, headers);
    }

    @Override
    protected boolean prepareDataSource() {
        if (mMediaSource != null && mMediaPlayer instanceof SourcePlayer) {
            ((SourcePlayer) mMediaPlayer).setMediaSource(mMediaSource);
            return true;
        }
        return super.prepareDataSource();
    }

    private static class SourcePlayer extends ExoMediaPlayer {
        SourcePlayer(Context context) {
            super(context);
        }

        void setMediaSource(MediaSource source) {
            mMediaSource = source;
        }
    }
}
