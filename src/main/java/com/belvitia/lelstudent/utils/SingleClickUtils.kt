package com.belvitia.lelstudent.utils

import android.os.SystemClock
import android.view.View

/** Like setOnClickListener, but a click within [interval] ms of the last one handed on is dropped. */
@JvmOverloads
fun View.setOnSingleClickListener(listener: View.OnClickListener, interval: Long = 500) {
    var last = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            listener.onClick(it)
        }
    }
}
