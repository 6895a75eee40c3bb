package com.belvitia.lelstudent.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Rounded, filled backgrounds made in code. */
public class DrawableGetUtil {

    /** radii: eight values, x and y radius of each corner from top-left clockwise. */
    public static GradientDrawable getNeedDrawable(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }

    public static void setBackground(float radius, int color, View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        setBackground(drawable, view);
    }

    public static void setBackground(GradientDrawable drawable, View view) {
        view.setBackground(drawable);
    }
}
