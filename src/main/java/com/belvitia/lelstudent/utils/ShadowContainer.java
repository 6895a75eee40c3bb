/*
 * Gives each visible child a white rounded card with a soft drop shadow. Before the children are
 * drawn, it paints a rounded rectangle with a shadow layer at each child's bounds. The children
 * are then drawn on top, so the shadow shows only around their edges.
 */
package com.belvitia.lelstudent.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** FrameLayout that draws a soft rounded shadow behind each child (cards of the order and address pages). */
public class ShadowContainer extends FrameLayout {
    private final Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Corner radius of 8dp; the blur is 6dp, offset 2dp downward.
        radius = 8 * density;
        shadow.setColor(Color.WHITE);
        shadow.setShadowLayer(6 * density, 0, 2 * density, Color.parseColor("#33000000"));
        // Software layer, because shadow layers on shapes other than text are not drawn under
        // hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone and invisible children get no card.
            if (child.getVisibility() != VISIBLE) continue;
            rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            canvas.drawRoundRect(rect, radius, radius, shadow);
        }
        // Children are drawn after the cards so they cover them.
        super.dispatchDraw(canvas);
    }
}
