/*
 * Reads screen sizes two ways: the display's real size through WindowManager, and the width from
 * the resources' display metrics.
 */
package com.belvitia.lelstudent.utils.spark;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/** Screen sizes in pixels: real ones include the system bars, getWindowWidth is the app's width. */
public class WindowUtil {

    public static int getRealWindowWidth(Context context) {
        return realSize(context).x;
    }

    public static int getRealWindowHeight(Context context) {
        return realSize(context).y;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static Point realSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }
}
