/*
 * Holds a progress value kept within 0 to 100 and draws it as an arc over a full-circle track
 * inset by padding.
 */
package com.belvitia.lelstudent.view.mprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring progress (0..100) drawn clockwise from the top over a light track. */
public class RoundPro extends View {
    protected final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long progress;

    public RoundPro(Context context) {
        this(context, null);
    }

    public RoundPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33000000"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2CB34A"));
    }

    public void setProgress(int progress) {
        setProgress((long) progress);
    }

    public void setProgress(long progress) {
        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = progressPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke width keeps the whole stroke inside the padding.
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 degrees starts the arc at the top; each percent sweeps 3.6 degrees, so 25 sweeps 90
        // degrees.
        if (progress > 0) canvas.drawArc(oval, -90, progress * 3.6f, false, progressPaint);
    }
}
