/*
 * Keeps a fixed number of Flake records, created in onSizeChanged, and moves them in onDraw by
 * real elapsed time. Each onDraw then asks for the next animation frame, so the view animates
 * without a timer. Subclasses change the size range, the count and drawFlake, while position,
 * speed, drift and spin work the same for all. After destory, drawing stops and onSizeChanged no
 * longer rebuilds the list.
 */
package com.belvitia.lelstudent.utils.fallinganimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Decoration layer with items drifting down and turning (cherry petals drawn from the given
 * drawable). Items leaving the bottom come back in at the top until destory() stops it.
 * SnowView and TreeView draw their items themselves.
 */
public class CherryView extends View {

    /**
     * Position and size are in pixels, speed and drift in pixels per second, angle in degrees,
     * spin in degrees per second; tint is a random 0..65535 that subclasses map to a look.
     */
    protected static class Flake {
        float x, y, size, speed, drift, angle, spin;
        int tint;
    }

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Random random = new Random();
    private final List<Flake> flakes = new ArrayList<>();
    private final RectF rect = new RectF();
    private final Bitmap bitmap;
    private final float density;
    private long lastTime;
    private boolean destroyed;

    public CherryView(Context context, int drawableRes) {
        super(context);
        bitmap = drawableRes == 0 ? null : BitmapFactory.decodeResource(getResources(), drawableRes);
        density = getResources().getDisplayMetrics().density;
    }

    /** Item size range in dp. */
    protected float minSize() { return 14; }
    protected float maxSize() { return 28; }
    protected int count() { return 24; }

    public void destory() {
        destroyed = true;
        flakes.clear();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        flakes.clear();
        if (destroyed || w <= 0 || h <= 0) return;
        for (int i = 0; i < count(); i++) {
            Flake f = new Flake();
            reset(f, w);
            // Start heights are spread over the whole view, so the first frame is already full
            // instead of every item entering from the top.
            f.y = random.nextFloat() * h;
            flakes.add(f);
        }
    }

    private void reset(Flake f, int w) {
        // Example: with density 2 and the default 14..28 dp, size is 28..56 px; speed is 40..120
        // dp/s, drift -20..20 dp/s and spin -90..90 degrees per second, and y = -size starts the
        // item just above the top edge.
        f.size = (minSize() + random.nextFloat() * (maxSize() - minSize())) * density;
        f.x = random.nextFloat() * w;
        f.y = -f.size;
        f.speed = (40 + random.nextFloat() * 80) * density;
        f.drift = (random.nextFloat() - 0.5f) * 40 * density;
        f.angle = random.nextFloat() * 360;
        f.spin = (random.nextFloat() - 0.5f) * 180;
        f.tint = random.nextInt(1 << 16);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (destroyed) return;
        long now = SystemClock.uptimeMillis();
        // The first frame moves nothing, and a gap longer than 0.1 s is cut to 0.1 s so items do
        // not jump.
        float dt = lastTime == 0 ? 0 : Math.min(0.1f, (now - lastTime) / 1000f);
        lastTime = now;
        for (Flake f : flakes) {
            f.y += f.speed * dt;
            f.x += f.drift * dt;
            f.angle += f.spin * dt;
            // An item is recycled at the top once it is fully below the bottom or more than its
            // size past either side.
            if (f.y - f.size > getHeight() || f.x < -f.size || f.x > getWidth() + f.size) reset(f, getWidth());
            canvas.save();
            canvas.translate(f.x, f.y);
            canvas.rotate(f.angle);
            drawFlake(canvas, f);
            canvas.restore();
        }
        // Asking for the next frame from inside onDraw keeps the loop going; after destory, onDraw
        // returns early and the loop ends.
        postInvalidateOnAnimation();
    }

    /** Draws one item centred on the origin. */
    protected void drawFlake(Canvas canvas, Flake f) {
        // Both subclasses pass resource 0, so bitmap is null for them and they override this
        // method.
        if (bitmap == null) return;
        float half = f.size / 2;
        rect.set(-half, -half, half, half);
        canvas.drawBitmap(bitmap, null, rect, paint);
    }
}
