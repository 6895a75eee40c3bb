package com.belvitia.lelstudent.utils.web

import android.app.Activity
import com.belvitia.lelstudent.entity.online.LepBuyInfo

/* Plain forms of WebBuy.kt's extensions, for Kotlin callers that pass the activity first. */

fun getBuyOrder(activity: Activity, info: LepBuyInfo?, hasPass: Boolean = true) = activity.getBuyOrder(info, hasPass)

fun showBuyDialog(activity: Activity, info: LepBuyInfo) = activity.showBuyDialog(info)
