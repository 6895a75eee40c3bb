package com.belvitia.lelstudent.utils

import android.content.Context
import cn.jpush.android.api.JPushInterface

/** Registers this device with the push service (JPush), as on the first run after consent. */
fun registerJPush(context: Context) {
    JPushInterface.init(context.applicationContext)
}
