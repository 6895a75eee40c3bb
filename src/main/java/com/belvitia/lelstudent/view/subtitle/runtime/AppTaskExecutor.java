/*
 * Hands out two process-wide executors: deskIO runs tasks one at a time, in submission order, on a
 * single daemon thread, and mainThread posts tasks to the main looper.
 */
package com.belvitia.lelstudent.view.subtitle.runtime;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Shared executors: one background thread for file work, and the main thread. */
public final class AppTaskExecutor {

    private static final Executor DISK_IO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "app-disk-io");
        // Daemon, so an idle worker never keeps the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor MAIN_THREAD = MAIN::post;

    private AppTaskExecutor() {
    }

    public static Executor deskIO() {
        return DISK_IO;
    }

    public static Executor mainThread() {
        return MAIN_THREAD;
    }
}
