package com.belvitia.lelstudent.utils.onlinelesson;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the user allows this app's notifications. */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
