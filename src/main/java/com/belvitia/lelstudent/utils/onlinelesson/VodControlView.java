/*
 * Extends the DKPlayer VOD control bar by inserting two views into its bottom_container just
 * before the full-screen button: a lyric toggle and a music-volume seek bar. The toggle state
 * lives in lrcShown and is pushed to the LrcVideoView given through setLrcView, so a view attached
 * later still gets the current state. The volume bar reads the music stream's range and level once
 * at construction. After that it writes the system volume only on user drags, and setVocieProgress
 * moves it from outside.
 */
package com.belvitia.lelstudent.utils.onlinelesson;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvitia.lelstudent.view.video_view.LrcVideoView;

/**
 * DKPlayer VOD control bar with two additions before the full-screen button: a lyric toggle (for a
 * LrcVideoView) and a music-volume bar that follows setVocieProgress and sets the volume when dragged.
 */
public class VodControlView extends xyz.doikki.videocontroller.component.VodControlView {

    private final TextView lrcButton;
    private final SeekBar volumeBar;
    private LrcVideoView lrcView;
    /**
     * Lyrics start shown, matching the button's full starting opacity.
     */
    private boolean lrcShown = true;

    public VodControlView(Context context) {
        this(context, null);
    }

    public VodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LinearLayout bar = findViewById(xyz.doikki.videocontroller.R.id.bottom_container);
        // Both views are inserted at the index the full-screen button had: lrcButton first, then
        // the volume bar at index + 1. This moves the full-screen button to their right.
        int index = bar.indexOfChild(findViewById(xyz.doikki.videocontroller.R.id.fullscreen));
        // 8dp in pixels, used as the button's side padding and, multiplied by 12, as the volume
        // bar's 96dp width.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        lrcButton = new TextView(context);
        lrcButton.setText("LRC");
        lrcButton.setTextColor(Color.WHITE);
        lrcButton.setGravity(Gravity.CENTER);
        lrcButton.setPadding(pad, 0, pad, 0);
        lrcButton.setOnClickListener(v -> {
            lrcShown = !lrcShown;
            // Half opacity marks the lyrics as hidden.
            lrcButton.setAlpha(lrcShown ? 1f : 0.5f);
            if (lrcView != null) lrcView.setLrcShowAndHide(lrcShown);
        });
        bar.addView(lrcButton, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        volumeBar = new SeekBar(context);
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps setVocieProgress from writing the volume back to the
                // system. Flags 0 means no system volume panel is shown.
                if (fromUser) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the fade-out keeps the controls visible while dragging, and
                // onStopTrackingTouch restarts it.
                if (mControlWrapper != null) mControlWrapper.stopFadeOut();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mControlWrapper != null) mControlWrapper.startFadeOut();
            }
        });
        bar.addView(volumeBar, index + 1, new LinearLayout.LayoutParams(pad * 12, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setLrcView(LrcVideoView lrcView) {
        this.lrcView = lrcView;
        // A newly attached view gets the current toggle state at once.
        if (lrcView != null) lrcView.setLrcShowAndHide(lrcShown);
    }

    public void setLrcBtnShowAndHide(boolean show) {
        lrcButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The music volume (0..stream maximum) to show. */
    public void setVocieProgress(int volume) {
        // Values outside 0..max are clamped by SeekBar.
        volumeBar.setProgress(volume);
    }

    /** The player stays in full screen: the full-screen toggle is hidden. */
    public void setOnlyFullScreen() {
        // The button is hidden rather than removed, so the inserted views keep their indices.
        findViewById(xyz.doikki.videocontroller.R.id.fullscreen).setVisibility(View.GONE);
    }
}
