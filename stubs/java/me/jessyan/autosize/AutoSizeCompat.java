// Stand-in for AndroidAutoSize (me.jessyan.autosize): rescales a Resources' DisplayMetrics so that the screen width (or height) spans sizeInDp dp.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        if (resources == null || sizeInDp <= 0) return;
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float screen = isBaseOnWidth ? system.widthPixels : system.heightPixels;
        float density = screen / sizeInDp;
        float scaledDensity = density * (system.scaledDensity / system.density);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
