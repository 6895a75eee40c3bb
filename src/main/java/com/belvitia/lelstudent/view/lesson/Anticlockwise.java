/*
 * A TextView countdown driven by one Runnable posted on the view's own message queue. reStart sets
 * the count and schedules a tick, and each tick decrements the count, redraws, and reposts itself
 * until the count reaches zero, then calls the listener. running records that a countdown is still
 * pending, so onResume re-posts after onPause. stop clears running, so a later onResume does
 * nothing.
 */
package com.belvitia.lelstudent.view.lesson;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/** Countdown shown as "mm:ss": reStart(seconds) runs it once a second down to 0, then tells the listener. */
public class Anticlockwise extends TextView {

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    /**
     * A single stored Runnable, so removeCallbacks can find and remove exactly the tick that was
     * posted.
     */
    private final Runnable tick = this::tick;
    private OnTimeCompleteListener listener;
    private int remaining;
    private boolean running;

    public Anticlockwise(Context context) {
        super(context);
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Calling stop first means a second reStart never leaves two ticks queued. For example, 90
     * seconds shows "01:30" at once and "01:29" one second later.
     */
    public void reStart(int seconds) {
        stop();
        remaining = seconds;
        show();
        running = true;
        postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    /** Holds the count where it is; onResume goes on from there. */
    public void onPause() {
        // running stays true here, which is what lets onResume pick the count up again.
        removeCallbacks(tick);
    }

    public void onResume() {
        if (!running) return;
        // Removing first keeps a single tick queued if onResume is called without an earlier
        // onPause. Each resume waits a full second, so the part of a second that passed before the
        // pause is not counted.
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    private void tick() {
        remaining--;
        show();
        if (remaining > 0) {
            postDelayed(tick, 1000);
            return;
        }
        running = false;
        if (listener != null) listener.onTimeComplete();
    }

    private void show() {
        setText(String.format(Locale.US, "%02d:%02d", remaining / 60, remaining % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching drops the queued tick but leaves running unchanged.
        removeCallbacks(tick);
    }
}
