/*
 * Every request goes through show, which builds the toast on the application context when there is
 * one and runs it right away on the main thread or posts it to the main looper otherwise.
 */
package com.belvitia.lelstudent.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** Toasts that may be asked for from any thread; empty text or a missing context shows nothing. */
public class ToastUtils {

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showInfo(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        // The application context outlives the calling screen, so a toast that is posted and runs
        // later still has a context to use.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = () -> Toast.makeText(app, msg, duration).show();
        // Off the main thread the Runnable is posted to a Handler on the main looper, so the toast
        // appears after show has returned, not during it.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
