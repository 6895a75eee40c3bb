/*
 * A custom View that draws the timed lines held in lrcs, each wrapped into a StaticLayout in
 * layouts at the view's current width. The scroll position is a single offset, the distance from
 * the top of the first line to the point drawn at the view's vertical middle. updateTime animates
 * offset to the line being played, and a drag moves it directly. centerOf and middleLine convert
 * between line index and offset with the same height-plus-lineSpace steps that onDraw uses, so the
 * three must stay in step. While the view has no width, layouts stays empty and the view neither
 * draws nor handles touches.
 */
package com.belvitia.lelstudent.view.linelrc_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Scrolling line lyrics: the line playing at the time given to updateTime is highlighted and kept
 * in the middle. Dragging scrolls the lines under a middle indicator showing that line's time;
 * letting go reports that line to the OnPlayIndicatorLineListener (the caller seeks there).
 */
public class LrcView extends View {

    public interface OnPlayIndicatorLineListener {
        void onPlay(long time, String content);
    }

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor = Color.parseColor("#888888");
    private final int currentColor = Color.parseColor("#FF6A00");
    private final float lineSpace;
    private final int touchSlop;
    private final List<Lrc> lrcs = new ArrayList<>();
    /**
     * Matches lrcs index for index once built; it is empty while the width is zero, which is why
     * drawing and touch checks test layouts rather than lrcs.
     */
    private final List<StaticLayout> layouts = new ArrayList<>();
    private OnPlayIndicatorLineListener listener;
    private ValueAnimator animator;
    /**
     * The line being played; -1 until updateTime reaches the first line's start time.
     */
    private int current = -1;
    private float offset;
    private boolean dragging;
    private float downY, lastY;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Text sizes scale with the user's font setting through scaledDensity, while lineSpace
        // uses plain density.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        timePaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        timePaint.setColor(currentColor);
        lineSpace = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPlayIndicatorLineListener(OnPlayIndicatorLineListener listener) {
        this.listener = listener;
    }

    public void loadLrc(File file) {
        // Only a name ending in ".txt", in any case, keeps untimed lines; every other name is
        // parsed as .lrc.
        setLrcData(LrcHelper.parseLrcFromFile(file, file.getName().toLowerCase(Locale.US).endsWith(".txt")));
    }

    public void setLrcData(List<Lrc> data) {
        lrcs.clear();
        if (data != null) lrcs.addAll(data);
        current = -1;
        offset = 0;
        // Cancelling the running scroll stops its update listener from writing an offset computed
        // from the old lines.
        if (animator != null) animator.cancel();
        // If the view has no width yet, this leaves layouts empty and onSizeChanged builds them
        // later.
        buildLayouts();
        invalidate();
    }

    public void updateTime(int time) {
        updateTime((long) time);
    }

    public void updateTime(long time) {
        int index = -1;
        // A linear scan that stops at the first line starting after time, so it depends on lrcs
        // being in ascending time order. With starts 0, 5000 and 9000, a time of 7000 gives 1; a
        // time before the first start gives -1.
        for (int i = 0; i < lrcs.size() && lrcs.get(i).getTime() <= time; i++) index = i;
        // Returning early when the line is unchanged keeps frequent calls from restarting the
        // scroll animation.
        if (index == current) return;
        current = index;
        if (!dragging) scrollTo(Math.max(index, 0));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildLayouts();
        // Jumps to the current line without animation, because the old offset was measured with
        // layouts at another width.
        offset = centerOf(Math.max(current, 0));
    }

    private void buildLayouts() {
        layouts.clear();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) return;
        for (Lrc lrc : lrcs) {
            String text = lrc.getText() == null ? "" : lrc.getText();
            // Each line is wrapped to the width inside the padding and centred, with no extra line
            // spacing.
            layouts.add(new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false));
        }
    }

    /** Distance from the top of the first line to the middle of line index. */
    private float centerOf(int index) {
        float y = 0;
        // With heights 40 and 60 and lineSpace 42, centerOf(1) is 40 + 42 + 30 = 112. An index at
        // or past the end returns the summed steps without a half height.
        for (int i = 0; i < index && i < layouts.size(); i++) y += layouts.get(i).getHeight() + lineSpace;
        return index < layouts.size() ? y + layouts.get(index).getHeight() / 2f : y;
    }

    private void scrollTo(int index) {
        if (animator != null) animator.cancel();
        // The animation starts from the current offset, so an interrupted scroll continues from
        // where it stopped, over 300 ms.
        animator = ValueAnimator.ofFloat(offset, centerOf(index));
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** The line whose box holds the middle of the view at the current scroll. */
    private int middleLine() {
        float y = 0;
        for (int i = 0; i < layouts.size(); i++) {
            y += layouts.get(i).getHeight() + lineSpace;
            if (offset < y - lineSpace / 2) return i;
        }
        return layouts.size() - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layouts.isEmpty()) return;
        // y is the top of the line about to be drawn; it starts from the middle of the view
        // shifted up by offset.
        float y = getHeight() / 2f - offset;
        int middle = dragging ? middleLine() : -1;
        for (int i = 0; i < layouts.size(); i++) {
            StaticLayout layout = layouts.get(i);
            // Lines wholly above or below the view are not drawn, but y still advances past them.
            if (y + layout.getHeight() >= 0 && y <= getHeight()) {
                paint.setColor(i == current ? currentColor : normalColor);
                // Alpha is set after the colour because setColor also replaces alpha. The played
                // line and the line under the drag indicator are fully opaque; all others are
                // dimmed to 170.
                paint.setAlpha(i == middle || i == current ? 255 : 170);
                canvas.save();
                canvas.translate(getPaddingLeft(), y);
                layout.draw(canvas);
                canvas.restore();
            }
            y += layout.getHeight() + lineSpace;
        }
        if (dragging && middle >= 0) {
            float cy = getHeight() / 2f;
            canvas.drawLine(getPaddingLeft(), cy, getWidth() - getPaddingRight(), cy, timePaint);
            // Whole seconds only: 83500 ms shows as "01:23".
            long t = lrcs.get(middle).getTime() / 1000;
            canvas.drawText(String.format(Locale.US, "%02d:%02d", t / 60, t % 60), getPaddingLeft(), cy - timePaint.descent() - 4, timePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing laid out, touches get default handling and the view does not claim the
        // gesture.
        if (layouts.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on ACTION_DOWN is what makes the later move and up events arrive
                // here.
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag begins only after the finger moves beyond the touch slop, so a tap never
                // counts as one; from then on the parent is asked not to intercept.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (animator != null) animator.cancel();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger up raises offset, so the lines follow the finger. The
                    // clamp between centerOf(0) and centerOf of the last line keeps some line
                    // under the middle.
                    offset = Math.max(centerOf(0), Math.min(centerOf(layouts.size() - 1), offset + lastY - event.getY()));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The line under the indicator at the moment of release.
                    int line = middleLine();
                    dragging = false;
                    // A cancelled gesture, or a null listener, scrolls back to the played line
                    // instead of reporting a line.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                        // the caller seeks there; the next updateTime moves the highlight
                        listener.onPlay(lrcs.get(line).getTime(), lrcs.get(line).getText());
                        // Redraws without the indicator; offset stays where the drag left it until
                        // updateTime moves current.
                        invalidate();
                    } else {
                        scrollTo(Math.max(current, 0));
                    }
                }
                return true;
        }
        // Other actions, such as a second pointer going down, get the default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the animator stops it from changing offset and invalidating after the view is
        // detached.
        if (animator != null) animator.cancel();
    }
}
