/*
 * Replaces a text range with the same text drawn on a rounded rectangle: getSize measures the
 * range and keeps its width, then draw paints the rectangle at that width and the text over it.
 */
package com.belvitia.lelstudent.view.spark;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws its text over a rounded rectangle of the given colour (badges such as " Vip "). */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private final int color;
    private final int radius;
    private final RectF rect = new RectF();
    /**
     * Width from the last getSize call; draw reads it, so draw must follow a measure of the same
     * range.
     */
    private float width;

    public RadiusBackgroundSpan(int color, int radius) {
        this.color = color;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        width = paint.measureText(text, start, end);
        return Math.round(width);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its text colour is saved here and put
        // back before the text is drawn.
        int textColor = paint.getColor();
        paint.setColor(color);
        paint.setAntiAlias(true);
        rect.set(x, top, x + width, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }
}
