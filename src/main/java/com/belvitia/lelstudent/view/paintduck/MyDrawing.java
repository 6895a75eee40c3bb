/*
 * Keeps finished strokes in an off-screen bitmap the size of the view and the stroke in progress
 * in one Path. A pen stroke is drawn live from the path in onDraw and written into the bitmap when
 * the finger lifts. An eraser stroke is drawn into the bitmap with CLEAR on every move, so rubbing
 * shows at once. onSizeChanged creates the bitmap, and touches are refused until it exists.
 */
package com.belvitia.lelstudent.view.paintduck;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent finger-drawing layer: in DRAW mode a finger draws pen strokes, in ERASER mode it
 * rubs them out. While disabled it lets touches through to the views below.
 */
public class MyDrawing extends View {

    public enum Mode { DRAW, ERASER }

    /**
     * Red 4 dp pen, drawn live from path and committed to the bitmap on lift.
     */
    private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Eraser paint; with the CLEAR mode set below, its 24 dp stroke turns layer pixels transparent
     * instead of colouring them.
     */
    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Created in onSizeChanged; holds every finished stroke.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Mode mode = Mode.DRAW;
    /**
     * The previous touch point, used as the curve control point on the next move.
     */
    private float lastX, lastY;

    public MyDrawing(Context context) {
        this(context, null);
    }

    public MyDrawing(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share a round stroke style so lines have smooth joins and ends.
        for (Paint p : new Paint[]{penPaint, eraserPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        penPaint.setColor(Color.parseColor("#FF3B30"));
        penPaint.setStrokeWidth(DimenUtils.dp2pxInt(4));
        eraserPaint.setStrokeWidth(DimenUtils.dp2pxInt(24));
        // CLEAR makes the covered layer pixels transparent instead of painting a colour over them.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Rubs out everything drawn; with hide the layer is also hidden until shown again. */
    public void clear(boolean hide) {
        path.reset();
        // Wipes the pixels but keeps the bitmap, so drawing can continue at once.
        if (bitmap != null) bitmap.eraseColor(Color.TRANSPARENT);
        if (hide) setVisibility(INVISIBLE);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because Bitmap.createBitmap rejects a width or height of 0.
        if (w <= 0 || h <= 0) return;
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        // Earlier drawing is copied to the top-left of the new bitmap, and anything beyond the new
        // size is cut off. The old bitmap is then recycled to free its pixels.
        if (old != null) {
            bitmapCanvas.drawBitmap(old, 0, 0, null);
            old.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
        // In eraser mode the path is not shown, because its effect is already in the bitmap.
        if (mode == Mode.DRAW) canvas.drawPath(path, penPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled, or before the bitmap exists, leaves the gesture to the
        // views below.
        if (!isEnabled() || bitmapCanvas == null) return false;
        float x = event.getX(), y = event.getY();
        Paint paint = mode == Mode.DRAW ? penPaint : eraserPaint;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the previous point as control and the midpoint as end, which smooths the
                // line, e.g. last (10, 10) and now (20, 30) ends the curve at (15, 20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                // the eraser works on the layer at once; pen strokes are kept on the layer when lifted
                if (mode == Mode.ERASER) bitmapCanvas.drawPath(path, paint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Extends the path to the lift point before it is written into the bitmap.
                path.lineTo(x, y);
                bitmapCanvas.drawPath(path, paint);
                // Resetting stops onDraw from drawing the committed pen stroke a second time over
                // the bitmap.
                path.reset();
                break;
            default:
                // Other actions, such as a second finger, leave the last point and the view
                // unchanged.
                return true;
        }
        // Saved as the control point for the next move.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
