/*
 * Draws a minimal overlay for the video player: a play/pause button and a thin progress bar along
 * the bottom, inflated from one layout. The player's ControlWrapper is handed in through attach,
 * and every later callback reads it, so attach must run before any state, progress or click event.
 * onPlayStateChanged records the latest state, and onClick reads it to choose between replay,
 * pause and start. setProgress and onVisibilityChanged both drive the bottom bar, and the
 * seek-tracking callbacks set a dragging flag that makes setProgress skip its updates.
 */
package com.belvitia.lelstudent.utils.onlinelesson;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.video_view.LrcVideoView;

/**
 * Reacts to player events through IControlComponent, to its own play button through
 * OnClickListener, and to seek gestures through OnSeekBarChangeListener.
 */
public class EmptyVodControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Stays null until attach is called; the callbacks and clicks below dereference it without a
     * check.
     */
    protected ControlWrapper mControlWrapper;

    /**
     * Defaults to true; while false, the visibility and play-state code never changes the bottom
     * bar's visibility.
     */
    private boolean mIsShowBottomProgress = true;

    private ImageView mPlayButton;
    private ProgressBar mBottomProgress;
    /**
     * Set for the length of a seek gesture so that progress pushed in the meantime does not move
     * the bar under the user's finger.
     */
    private boolean mIsDragging;

    private Context context;
    private LrcVideoView lrcl;

    public EmptyVodControlView(Context context) {
        super(context);
        // All three constructors repeat these steps; the inflated layout must contain iv_play and
        // bottom_progress, or setOnClickListener throws on a null view.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mBottomProgress = findViewById(R.id.bottom_progress);
        this.context = context;
    }

    public EmptyVodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mBottomProgress = findViewById(R.id.bottom_progress);
        this.context = context;
    }

    public EmptyVodControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mBottomProgress = findViewById(R.id.bottom_progress);
        this.context = context;

    }

    //获取当前播放状态
    int currentPlayState;

    public void showBottomProgress(boolean isShow) {
        // Only stores the flag; the bar's current visibility changes on the next visibility or
        // play-state callback.
        mIsShowBottomProgress = isShow;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Shown controls hide the thin bar, since the full controls take its place; hidden
        // controls bring it back with a 300 ms fade-in from transparent.
        if (isVisible) {
            bringToFront();
            if (mIsShowBottomProgress) {
                mBottomProgress.setVisibility(GONE);
            }
        } else {
            if (mIsShowBottomProgress) {
                mBottomProgress.setVisibility(VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(300);
                mBottomProgress.startAnimation(animation);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Kept so that onClick can tell a finished video (state 5) from one that is paused.
        currentPlayState = playState;
        switch (playState) {
            case 0: // idle
            case 5: // playback completed
                // Clearing both the played and buffered values makes the bar start empty on the
                // next play.
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                break;
            case 3: // playing
                mPlayButton.setSelected(true);
                if (mIsShowBottomProgress) {
                    // Follows the same rule as onVisibilityChanged: the thin bar shows only while
                    // the full controls are hidden.
                    if (mControlWrapper.isShowing()) {
                        mBottomProgress.setVisibility(GONE);
                    } else {
                        mBottomProgress.setVisibility(VISIBLE);
                    }
                }
                mControlWrapper.startProgress();
                break;
            case 4: // paused
                mPlayButton.setSelected(false);
                break;
            case 6: // buffering
            case 7: // buffered
                // Buffering can happen while playing or paused, so the button mirrors the player's
                // real state and not the event.
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Padding changes only on screens with a cutout; the requested orientation decides which
        // side is padded.
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mBottomProgress.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Landscape pads the left edge by the cutout height and reverse landscape pads the
                // right; other requested orientations leave the padding as it was.
                mBottomProgress.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mBottomProgress.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        // Updates are dropped while a seek gesture is active, so the bar keeps the user's
        // position.
        if (mIsDragging) {
            return;
        }

        if (duration > 0) {
            // The 1.0 factor forces floating-point division; for example, position 30000 of
            // duration 120000 on a bar with max 1000 gives 250. A duration of 0 or less leaves the
            // played value unchanged.
            int playPercentage = (int) (1.0 * position / duration * mBottomProgress.getMax());
            mBottomProgress.setProgress(playPercentage);
        }
        int bufferedPercentage = mControlWrapper.getBufferedPercentage();
        // A buffered value of 95 or more fills the secondary bar to its maximum.
        if (bufferedPercentage >= 95) { //解决缓冲进度不能100%问题
            mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
        } else {
            mBottomProgress.setSecondaryProgress(bufferedPercentage);
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking is treated as hiding the controls, so the thin bar appears; unlocking treats
        // them as shown.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play) {
            // After completion, replay is used instead of start so playback begins again.
            if (currentPlayState == 5) { // playback completed
                mControlWrapper.replay(true);
            } else if (mControlWrapper.isPlaying()) {
                mControlWrapper.pause();
            } else {
                mControlWrapper.start();
            }
        }
    }

    private void toggleFullScreen() {
        mControlWrapper.toggleFullScreen();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        // Stopping progress updates and the auto fade-out keeps the controls on screen while
        // dragging.
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mControlWrapper.getDuration();
        // The flag is cleared before progress restarts, so the next setProgress call is applied.
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    //设置歌词控件
    public void setLrcView(LrcVideoView lrcl) {
        // The stored view is used only by setLrcShowAndHide and may stay null.
        this.lrcl = lrcl;
    }

    //显示歌词
    private void setLrcShowAndHide(boolean hide) {
        // No lyric view has been set, so there is nothing to toggle.
        if (lrcl == null) return;
        lrcl.setLrcShowAndHide(hide);
    }

    protected int getLayoutId() {
        // Called from the constructors, so an override runs before a subclass's own fields are
        // initialised.
        return R.layout.dkplayer_layout_empty_vod_control;
    }

    @Override
    public View getView() {
        // The player adds the component itself as its view.
        return this;
    }

}
