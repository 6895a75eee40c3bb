package com.belvitia.lelstudent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moving wave line beside the microphone while recording: its height follows the last volume
 * given (0..100) and sinks back to a flat line when no new volume arrives.
 */
public class VoiceLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float amplitude;
    private float phase;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#2CB34A"));
    }

    public void setVolume(int volume) {
        amplitude = Math.max(amplitude, Math.min(100, Math.max(0, volume)) / 100f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        float mid = h / 2f;
        float a = Math.max(amplitude, 0.04f) * (mid - paint.getStrokeWidth());
        path.reset();
        for (int x = 0; x <= w; x += 4) {
            double t = (double) x / w;
            float y = (float) (mid + a * Math.sin(t * 4 * Math.PI + phase) * Math.sin(t * Math.PI));
            if (x == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
        phase += 0.35f;
        amplitude *= 0.9f;
        if (amplitude > 0.01f) postInvalidateDelayed(40);
    }
}
