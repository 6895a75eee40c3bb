package com.belvitia.lelstudent.utils;

import android.util.Log;

/** Logging helper: the message may be any object, printed with String.valueOf. */
public class LogUtil {

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
