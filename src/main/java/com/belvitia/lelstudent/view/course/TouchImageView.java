package com.belvitia.lelstudent.view.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image fitted into the view that can be zoomed (1x..4x, pinch or setZoom) and, when zoomed,
 * dragged within its edges. While disabled (setEnabled(false)) it ignores touches.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    private float zoom = 1f, transX, transY, lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                transX *= newZoom / zoom;
                transY *= newZoom / zoom;
                zoom = newZoom;
                fit();
                return true;
            }
        });
        fit();
    }

    public void setZoom(float scale) {
        zoom = Math.max(1f, Math.min(MAX_ZOOM, scale));
        transX = transY = 0;
        fit();
    }

    public float getCurrentZoom() {
        return zoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fit();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    transX += event.getX() - lastX;
                    transY += event.getY() - lastY;
                    fit();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
        }
        return true;
    }

    /** Fit-centre scale times zoom, translation kept inside the image edges. */
    private void fit() {
        Drawable d = getDrawable();
        if (matrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        float vw = getWidth(), vh = getHeight(), dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float scale = Math.min(vw / dw, vh / dh) * zoom;
        float cw = dw * scale, ch = dh * scale;
        float maxX = Math.max(0, (cw - vw) / 2), maxY = Math.max(0, (ch - vh) / 2);
        transX = Math.max(-maxX, Math.min(maxX, transX));
        transY = Math.max(-maxY, Math.min(maxY, transY));
        matrix.setScale(scale, scale);
        matrix.postTranslate((vw - cw) / 2 + transX, (vh - ch) / 2 + transY);
        setImageMatrix(matrix);
    }
}
