// Stand-in for the Lelink (hpplay) casting SDK: its log helper, writing to android.util.Log.
package com.hpplay.common.utils;

import android.util.Log;

public class LeLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable t) {
        Log.w(tag, t);
    }
}
