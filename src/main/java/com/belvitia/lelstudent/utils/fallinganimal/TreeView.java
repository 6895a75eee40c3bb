/*
 * Uses CherryView's motion with no bitmap and draws each item itself, so only the size range and
 * the look differ from the base.
 */
package com.belvitia.lelstudent.utils.fallinganimal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

/** Falling leaves: turning ovals in green, yellow and orange. */
public class TreeView extends CherryView {

    /**
     * Parsed once, when the class is loaded.
     */
    private static final int[] COLORS = {
            Color.parseColor("#7CB342"), Color.parseColor("#C0CA33"),
            Color.parseColor("#FBC02D"), Color.parseColor("#FB8C00")};
    private final RectF leaf = new RectF();

    public TreeView(Context context) {
        super(context, 0);
    }

    @Override
    protected float minSize() { return 10; }

    @Override
    protected float maxSize() { return 20; }

    @Override
    protected void drawFlake(Canvas canvas, Flake f) {
        // tint is 0..65535, so tint % 4 picks one of the four colours, and the leaf keeps that
        // colour while it falls.
        paint.setColor(COLORS[f.tint % COLORS.length]);
        // The oval is half as tall as it is wide and turns with the canvas rotation set up in
        // onDraw.
        leaf.set(-f.size / 2, -f.size / 4, f.size / 2, f.size / 4);
        canvas.drawOval(leaf, paint);
    }
}
