/*
 * Draws three five-pointed stars in a row and fills them from the left up to a fractional count.
 * setStar clamps the count and triggers a redraw. onDraw gives each star an equal cell across the
 * padded width and draws a grey star in each. It then paints the gold star over it, clipped to the
 * filled fraction, so 1.5 shows one full star and half of the second.
 */
package com.belvitia.lelstudent.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Row of three stars for an oral-evaluation result; setStar(n) fills the first n (halves allowed). */
public class RatingBar extends View {
    private static final int COUNT = 3;
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint full = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float stars;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        empty.setColor(Color.parseColor("#DDDDDD"));
        full.setColor(Color.parseColor("#FFC107"));
    }

    public void setStar(float count) {
        // Clamps to 0..3: setStar(5) shows three full stars and setStar(-1) shows none.
        stars = Math.max(0, Math.min(COUNT, count));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each star gets an equal cell, and its size is the smaller of cell width and padded
        // height; e.g. 300x80 with no padding gives cell 100 and size 80, with centres at x 50,
        // 150, 250 and y 40.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COUNT;
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn before layout or when the padding leaves no room.
        if (size <= 0) return;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            makeStar(cx, cy, size * 0.45f);
            canvas.drawPath(star, empty);
            // The fraction of star i to fill: with stars 1.5, star 0 gets 1, star 1 gets 0.5 and
            // star 2 gets 0.
            float fill = Math.max(0, Math.min(1, stars - i));
            if (fill > 0) {
                canvas.save();
                // The clip is a size-wide square centred on the star, so a fill of 0.5 cuts
                // exactly at cx.
                canvas.clipRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + size * fill, cy + size / 2f);
                canvas.drawPath(star, full);
                canvas.restore();
            }
        }
    }

    private void makeStar(float cx, float cy, float r) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            // Ten points 36 degrees apart, starting straight up (-90 degrees); even k are outer
            // tips at r and odd k are inner corners at 0.45r.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : r * 0.45f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }
}
