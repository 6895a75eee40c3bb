/*
 * Reuses CherryView's falling and recycling with no bitmap and more, smaller items, and draws each
 * one as a translucent circle.
 */
package com.belvitia.lelstudent.utils.fallinganimal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

/** Falling snow: white dots of different sizes. */
public class SnowView extends CherryView {

    public SnowView(Context context) {
        super(context, 0);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected float minSize() { return 3; }

    @Override
    protected float maxSize() { return 9; }

    @Override
    protected int count() { return 60; }

    @Override
    protected void drawFlake(Canvas canvas, Flake f) {
        // tint % 116 is 0..115, so alpha runs from 140 to 255 and each dot keeps its own
        // transparency while it falls.
        paint.setAlpha(140 + f.tint % 116);
        canvas.drawCircle(0, 0, f.size / 2, paint);
    }
}
