package com.belvitia.lelstudent.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** Open activities by name, so a later screen (e.g. the WeChat pay result) can reach or close one. */
public class ActivityManager {
    private static final Map<String, WeakReference<Activity>> activities = new HashMap<>();

    public static void addActivity(Activity activity, String name) {
        activities.put(name, new WeakReference<>(activity));
    }

    /** The activity registered under name, or null when there is none or it has gone. */
    public static Activity getActivity(String name) {
        WeakReference<Activity> ref = activities.get(name);
        Activity activity = ref == null ? null : ref.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
