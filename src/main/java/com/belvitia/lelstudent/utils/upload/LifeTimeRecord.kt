package com.belvitia.lelstudent.utils.upload

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Start of a learning session: the time this record was made, or, once it observes a screen's
 * lifecycle, the time that screen was created.
 */
open class LifeTimeRecord : DefaultLifecycleObserver {
    var createTime: Long = System.currentTimeMillis()

    override fun onCreate(owner: LifecycleOwner) {
        createTime = System.currentTimeMillis()
    }
}
