package com.belvitia.lelstudent.utils;

import android.view.View;
import android.view.ViewGroup;

/** Enables or disables a view together with every view inside it. */
public class ViewChild {

    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) setEnabled(group.getChildAt(i), enabled);
        }
    }

    /** Lets the view (and what is inside it) take taps or not. */
    public static void setClicked(View view, boolean clickable) {
        view.setClickable(clickable);
        view.setEnabled(clickable);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) setClicked(group.getChildAt(i), clickable);
        }
    }
}
