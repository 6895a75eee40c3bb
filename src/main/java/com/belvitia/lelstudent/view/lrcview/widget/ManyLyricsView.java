/*
 * A self-timed karaoke view. play back-dates startUptime so that uptime minus it is the lyric
 * position, and tick, reposted every 30 ms, recomputes that time and the focus line. On a change
 * of line, tick animates offset so the focus line scrolls to the vertical centre, then notifies
 * the listener. onDraw places row i at centre + i * lineHeight - offset and paints the focus line
 * in two passes, the second clipped to its sung share. A tap is mapped back to a row with the same
 * formula. The lines list is shared with the LyricsReader it came from.
 */
package com.belvitia.lelstudent.view.lrcview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belvitia.lelstudent.view.lrcview.LyricsReader;
import com.belvitia.lelstudent.view.lrcview.model.LyricsLineInfo;

import java.util.List;

/**
 * Karaoke lyrics over several lines. play(ms) starts the view's own clock at that position; the
 * line being sung stays in the middle and fills with the highlight colour as it goes, and each
 * new line is reported to OnLrcListener.playFocusLrc. Tapping a line reports its start time.
 */
public class ManyLyricsView extends View {

    public interface OnLrcListener {
        void onLrcPlayClicked(int time);

        void playFocusLrc(String text, LyricsLineInfo info);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the pending tick.
     */
    private final Runnable ticker = this::tick;
    private final int touchSlop;
    private final float spacing;
    private OnLrcListener listener;
    private List<LyricsLineInfo> lines;
    private ValueAnimator animator;
    private long startUptime;
    private boolean playing;
    /**
     * -1 means no line has started yet; tick compares against it to detect a change of line.
     */
    private int focus = -1;
    private int time;
    /**
     * Scroll distance in px; it settles at focus * lineHeight, e.g. focus 3 with 60 px rows gives
     * 180.
     */
    private float offset;
    private float downX, downY;

    public ManyLyricsView(Context context) {
        this(context, null);
    }

    public ManyLyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        spacing = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        hlPaint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#999999"));
        hlPaint.setColor(Color.parseColor("#FF6A00"));
        setSize((int) (16 * density), (int) (18 * density));
    }

    /** Text sizes in px of the other lines and of the line being sung. */
    public void setSize(int fontSize, int hlFontSize) {
        paint.setTextSize(fontSize);
        hlPaint.setTextSize(hlFontSize);
        invalidate();
    }

    /** Colour of the sung part (the first of the colours is used). */
    public void setPaintHLColor(int[] colors, boolean invalidate) {
        if (colors != null && colors.length > 0) hlPaint.setColor(colors[0]);
        if (invalidate) invalidate();
    }

    /** Colour of the text not yet sung (the first of the colours is used). */
    public void setPaintColor(int[] colors, boolean invalidate) {
        if (colors != null && colors.length > 0) paint.setColor(colors[0]);
        if (invalidate) invalidate();
    }

    public void setOnLrcListener(OnLrcListener listener) {
        this.listener = listener;
    }

    /** Stops the clock and drops the lyrics. */
    public void initLrcData() {
        playing = false;
        removeCallbacks(ticker);
        if (animator != null) animator.cancel();
        lines = null;
        focus = -1;
        time = 0;
        offset = 0;
        invalidate();
    }

    public void setLyricsReader(LyricsReader reader) {
        lines = reader == null ? null : reader.getLrcLineInfos();
        focus = -1;
        invalidate();
    }

    public List<LyricsLineInfo> getLrcLineInfos() {
        return lines;
    }

    /** Runs the lyrics from playProgress ms on. */
    public void play(int playProgress) {
        // Back-dating the start makes uptime minus startUptime equal playProgress now and grow
        // with real time, e.g. play(5000) at uptime 100000 stores 95000.
        startUptime = SystemClock.uptimeMillis() - playProgress;
        playing = true;
        // Removing the pending tick before calling tick directly keeps a single tick chain when
        // play is called repeatedly.
        removeCallbacks(ticker);
        tick();
    }

    private void tick() {
        if (!playing) return;
        time = (int) (SystemClock.uptimeMillis() - startUptime);
        int index = -1;
        // Keeps the last line whose start is at or before time, which relies on lines sorted by
        // start time; it stays -1 before the first line or with no lines.
        for (int i = 0; lines != null && i < lines.size() && lines.get(i).getStartTime() <= time; i++) index = i;
        if (index != focus) {
            focus = index;
            if (animator != null) animator.cancel();
            // Animating from the current offset lets a change during a running scroll continue
            // smoothly; index -1 scrolls back to 0.
            animator = ValueAnimator.ofFloat(offset, Math.max(index, 0) * lineHeight());
            animator.setDuration(300);
            animator.addUpdateListener(a -> {
                offset = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
            // The listener is called only when the focus changes and only for a real line, so each
            // line is reported once per crossing.
            if (index >= 0 && listener != null) listener.playFocusLrc(lines.get(index).getLineLyrics(), lines.get(index));
        }
        // Redrawing on every tick advances the fill of the focus line even when the focus is
        // unchanged.
        invalidate();
        postDelayed(ticker, 30);
    }

    private float lineHeight() {
        // Rows use the larger text size so the bigger focus line does not touch its neighbours; at
        // density 2 with the defaults: max(32, 36) + 24 = 60 px.
        return Math.max(paint.getTextSize(), hlPaint.getTextSize()) + spacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lines == null) return;
        float cx = getWidth() / 2f;
        for (int i = 0; i < lines.size(); i++) {
            float y = getHeight() / 2f + i * lineHeight() - offset;
            // Rows more than one row height outside the view are not drawn.
            if (y < -lineHeight() || y > getHeight() + lineHeight()) continue;
            LyricsLineInfo line = lines.get(i);
            String text = line.getLineLyrics();
            if (i != focus) {
                canvas.drawText(text, cx, y, paint);
                continue;
            }
            // the line being sung: not-yet-sung colour, then the sung share in the highlight colour
            float width = hlPaint.measureText(text);
            // At least 1 so a line whose end equals its start does not divide by zero.
            int length = Math.max(1, line.getEndTime() - line.getStartTime());
            // Sung fraction capped at 1, e.g. a line from 2000 to 6000 at time 3000 gives 0.25.
            float done = Math.min(1f, (time - line.getStartTime()) / (float) length);
            int hlColor = hlPaint.getColor();
            // The base pass borrows hlPaint with the unsung colour so both passes share the larger
            // size and width; the highlight colour is put back before the clipped pass.
            hlPaint.setColor(paint.getColor());
            canvas.drawText(text, cx, y, hlPaint);
            hlPaint.setColor(hlColor);
            canvas.save();
            // Only the left width * done of the text shows through in the highlight colour.
            canvas.clipRect(cx - width / 2, y - lineHeight(), cx - width / 2 + width * done, y + lineHeight());
            canvas.drawText(text, cx, y, hlPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without lyrics, touches get the default View handling.
        if (lines == null || lines.isEmpty()) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop && listener != null) {
            // Inverts the onDraw row formula and rounds to the nearest row, e.g. a tap 130 px
            // below centre with offset 0 and 60 px rows gives row 2.
            int index = Math.round((event.getY() - getHeight() / 2f + offset) / lineHeight());
            if (index >= 0 && index < lines.size()) listener.onLrcPlayClicked(lines.get(index).getStartTime());
        }
        // Consuming every event while lyrics are present is what lets the ACTION_UP arrive after
        // ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // playing is left true so onAttachedToWindow can restart ticking. Because time comes from
        // startUptime, it resumes at the real elapsed position.
        removeCallbacks(ticker);
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) post(ticker);
    }
}
