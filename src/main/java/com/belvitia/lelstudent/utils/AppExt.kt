/*
 * One helper keeps a fragment subscribed to the default EventBus for exactly its lifetime. The
 * other asks, at most once per process, to enable notifications and opens the matching system
 * settings screen.
 */
package com.belvitia.lelstudent.utils

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import org.greenrobot.eventbus.EventBus

/** Registers this fragment with EventBus (once) and unregisters it when the fragment is destroyed. */
fun BasisFragment.addEventBus() {
    val bus = EventBus.getDefault()
    // A second call on the same fragment adds no second registration and no second destroy
    // observer.
    if (bus.isRegistered(this)) return
    bus.register(this)
    // Pairs the register above with an unregister on ON_DESTROY, so a destroyed fragment gets no
    // more events.
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) bus.unregister(this)
    })
}

/**
 * Top-level, so it lasts for the whole process: no activity asks again until the app restarts.
 */
private var notificationAsked = false

/**
 * When notifications are off for this app, asks once per run whether to turn them on; confirming
 * opens the system's notification settings of the app.
 */
fun isOpenNotificationAndOpen(activity: Activity) {
    if (notificationAsked || NotificationManagerCompat.from(activity).areNotificationsEnabled()) return
    // Set before the dialog shows, so a cancelled dialog still uses up the one ask.
    notificationAsked = true
    CommomDialogText(activity, R.style.dialog, activity.getString(R.string.notification_open_tip),
        object : CommomDialogText.OnCloseListener {
            override fun onClick(dialog: Dialog, confirm: Boolean) {
                dialog.dismiss()
                if (!confirm) return
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    .putExtra("app_package", activity.packageName)
                    .putExtra("app_uid", activity.applicationInfo.uid)
                // When no activity handles the notification-settings action, this falls back to
                // the app's details page, addressed by a package: URI.
                if (intent.resolveActivity(activity.packageManager) == null) {
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                }
                activity.startActivity(intent)
            }
        })
        .setPositiveButton(activity.getString(R.string.ok))
        .setNegativeButton(activity.getString(R.string.cancel))
        .show()
}
