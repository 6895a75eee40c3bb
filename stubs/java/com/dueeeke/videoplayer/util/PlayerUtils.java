// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer): old-package PlayerUtils, handing on to the served xyz.doikki.videoplayer.util.PlayerUtils.
package com.dueeeke.videoplayer.util;

import android.app.Activity;
import android.content.Context;

public final class PlayerUtils {
    public static Activity scanForActivity(Context context) {
        return xyz.doikki.videoplayer.util.PlayerUtils.scanForActivity(context);
    }
}
