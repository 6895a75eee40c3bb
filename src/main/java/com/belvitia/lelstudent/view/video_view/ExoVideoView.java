/*
 * Makes the DKPlayer video view play through SourcePlayer, an AbstractPlayer that drives
 * SimpleExoPlayer directly. A source passed to setMediaSource is kept on the view and, when the
 * view prepares, handed to the player in place of a URL; setUrl drops it again. SourcePlayer turns
 * ExoPlayer's state, error and video size callbacks into calls on the DKPlayer event listener. It
 * reports onPrepared only on the first ready state after prepareAsync.
 */
package com.belvitia.lelstudent.view.video_view;

import android.content.Context;
import android.util.AttributeSet;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.Map;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

/** DKPlayer view played by ExoPlayer; besides a URL it can play an ExoPlayer MediaSource (e.g. a clip). */
public class ExoVideoView extends VideoView {

    /**
     * Source waiting for the next prepare; null means the URL given to setUrl is used.
     */
    private MediaSource mMediaSource;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Installed in the constructor, so the players this view creates are SourcePlayers and
        // prepareDataSource can hand them the source.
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
        // Clearing the source here makes a later URL win over an earlier setMediaSource.
        mMediaSource = null;
        super.setUrl(url, headers);
    }

    @Override
    protected boolean prepareDataSource() {
        // Skips super.prepareDataSource, so the view's URL is not given to the player; if another
        // factory has replaced this one, the source is ignored and the URL is used.
        if (mMediaSource != null && mMediaPlayer instanceof SourcePlayer) {
            ((SourcePlayer) mMediaPlayer).setMediaSource(mMediaSource);
            return true;
        }
        return super.prepareDataSource();
    }

    /**
     * DKPlayer's player on the served ExoPlayer (2.14): the served xyz.doikki ExoMediaPlayer is built for ExoPlayer
     * 2.18, whose classes are not there, so this one drives SimpleExoPlayer itself.
     */
    private static class SourcePlayer extends AbstractPlayer implements Player.Listener {
        /**
         * The application context, not the view's, is what the ExoPlayer builder and the media
         * source helper receive.
         */
        private final Context mAppContext;
        private SimpleExoPlayer mInternalPlayer;
        private MediaSource mMediaSource;
        /**
         * True from prepareAsync until the first STATE_READY. It separates that first ready state,
         * which means prepared, from later ones, which end buffering.
         */
        private boolean mIsPreparing;

        SourcePlayer(Context context) {
            mAppContext = context.getApplicationContext();
        }

        void setMediaSource(MediaSource source) {
            mMediaSource = source;
        }

        @Override
        public void initPlayer() {
            // Each call builds a new ExoPlayer and registers this object for its callbacks;
            // release undoes both.
            mInternalPlayer = new SimpleExoPlayer.Builder(mAppContext).build();
            mInternalPlayer.addListener(this);
        }

        @Override
        public void setDataSource(String path, Map<String, String> headers) {
            mMediaSource = com.dueeeke.videoplayer.exo.ExoMediaSourceHelper.getInstance(mAppContext).getMediaSource(path);
        }

        @Override
        public void setDataSource(AssetFileDescriptor fd) {
        }

        @Override
        public void start() {
            if (mInternalPlayer != null) mInternalPlayer.setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            if (mInternalPlayer != null) mInternalPlayer.setPlayWhenReady(false);
        }

        @Override
        public void stop() {
            if (mInternalPlayer != null) mInternalPlayer.stop();
        }

        @Override
        public void prepareAsync() {
            // Needs initPlayer and a data source first; without either, nothing is prepared and no
            // event follows.
            if (mInternalPlayer == null || mMediaSource == null) return;
            mIsPreparing = true;
            mInternalPlayer.setMediaSource(mMediaSource);
            mInternalPlayer.prepare();
        }

        @Override
        public void reset() {
            if (mInternalPlayer != null) {
                // Stops playback, clears the items and detaches the surface, but keeps the
                // ExoPlayer and its listener, so a later prepareAsync can set a new source on the
                // same player.
                mInternalPlayer.stop();
                mInternalPlayer.clearMediaItems();
                mInternalPlayer.setVideoSurface(null);
            }
            mIsPreparing = false;
        }

        @Override
        public boolean isPlaying() {
            if (mInternalPlayer == null) return false;
            int state = mInternalPlayer.getPlaybackState();
            // A pause keeps the state READY, so playWhenReady decides; ENDED and IDLE always count
            // as not playing.
            return (state == Player.STATE_BUFFERING || state == Player.STATE_READY) && mInternalPlayer.getPlayWhenReady();
        }

        @Override
        public void seekTo(long time) {
            if (mInternalPlayer != null) mInternalPlayer.seekTo(time);
        }

        @Override
        public void release() {
            if (mInternalPlayer != null) {
                // The listener is removed first so no callback arrives during release; the null
                // field makes the playback calls no-ops until initPlayer runs again.
                mInternalPlayer.removeListener(this);
                mInternalPlayer.release();
                mInternalPlayer = null;
            }
            mIsPreparing = false;
        }

        @Override
        public long getCurrentPosition() {
            return mInternalPlayer == null ? 0 : mInternalPlayer.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return mInternalPlayer == null ? 0 : mInternalPlayer.getDuration();
        }

        @Override
        public int getBufferedPercentage() {
            return mInternalPlayer == null ? 0 : mInternalPlayer.getBufferedPercentage();
        }

        @Override
        public void setSurface(Surface surface) {
            if (mInternalPlayer != null) mInternalPlayer.setVideoSurface(surface);
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
            setSurface(holder == null ? null : holder.getSurface());
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) {
            // ExoPlayer has a single volume, so the two channels are averaged: 1.0 and 0.5 give
            // 0.75.
            if (mInternalPlayer != null) mInternalPlayer.setVolume((leftVolume + rightVolume) / 2);
        }

        @Override
        public void setLooping(boolean isLooping) {
            // Looping repeats the whole playlist, here the one source that prepareAsync set.
            if (mInternalPlayer != null) mInternalPlayer.setRepeatMode(isLooping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }

        @Override
        public void setOptions() {
        }

        @Override
        public void setSpeed(float speed) {
            if (mInternalPlayer != null) mInternalPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        }

        @Override
        public float getSpeed() {
            return mInternalPlayer == null ? 1f : mInternalPlayer.getPlaybackParameters().speed;
        }

        @Override
        public long getTcpSpeed() {
            return 0;
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Events are dropped while no listener is set, including the prepared one, and
            // mIsPreparing then stays true.
            if (mPlayerEventListener == null) return;
            if (mIsPreparing) {
                if (state == Player.STATE_READY) {
                    mPlayerEventListener.onPrepared();
                    mPlayerEventListener.onInfo(MEDIA_INFO_RENDERING_START, 0);
                    mIsPreparing = false;
                }
                // Buffering states during preparation are swallowed, so the listener hears nothing
                // until the media is ready.
                return;
            }
            // After preparation, each buffering state is reported as buffering start and each
            // ready state as buffering end, both with the buffered percentage; the end of the
            // media is reported as completion.
            if (state == Player.STATE_BUFFERING) mPlayerEventListener.onInfo(MEDIA_INFO_BUFFERING_START, getBufferedPercentage());
            else if (state == Player.STATE_READY) mPlayerEventListener.onInfo(MEDIA_INFO_BUFFERING_END, getBufferedPercentage());
            else if (state == Player.STATE_ENDED) mPlayerEventListener.onCompletion();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Any ExoPlayer error becomes DKPlayer's error event, with no details passed on.
            if (mPlayerEventListener != null) mPlayerEventListener.onError();
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            if (mPlayerEventListener != null) mPlayerEventListener.onVideoSizeChanged(videoSize.width, videoSize.height);
        }
    }
}
