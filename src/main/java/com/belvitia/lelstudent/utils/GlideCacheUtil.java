package com.belvitia.lelstudent.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/** Clears Glide's image caches. */
public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /** Memory cache at once (on the main thread), disk cache on a worker thread. */
    public void clearImageAllCache(Context context) {
        Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) Glide.get(app).clearMemory();
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }
}
