package com.belvitia.lelstudent.view.paintduck;

import android.content.res.Resources;

/** dp to px by the display density. */
public class DimenUtils {

    public static int dp2pxInt(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
