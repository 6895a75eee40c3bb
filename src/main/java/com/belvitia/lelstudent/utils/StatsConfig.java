package com.belvitia.lelstudent.utils;

import android.content.Context;

import java.util.Map;

/**
 * Usage statistics events (count and browse). The analytics service is not part of this build, so
 * the events are logged on the device.
 */
public class StatsConfig {

    public static void onCountEvent(Context context, String eventId, Map<String, String> extra) {
        LogUtil.i("StatsConfig", "count " + eventId + " " + extra);
    }

    /** duration: seconds spent on the page. */
    public static void onBrowseEvent(Context context, String pageName, float duration) {
        LogUtil.i("StatsConfig", "browse " + pageName + " " + duration + "s");
    }
}
