// Stand-in for AndroidAutoSize (me.jessyan.autosize): debug logging under the tag "AndroidAutoSize".
package me.jessyan.autosize.utils;

import android.util.Log;

public final class AutoSizeLog {
    public static void d(String message) {
        Log.d("AndroidAutoSize", message);
    }
}
