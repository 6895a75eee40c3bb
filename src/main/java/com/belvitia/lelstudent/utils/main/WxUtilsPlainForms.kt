package com.belvitia.lelstudent.utils.main

import android.app.Activity

/* Plain form of WxUtils.kt's extension, for Kotlin callers that pass the activity first. */

fun requestCustomer(activity: Activity, queryType: String, showDialog: Boolean = true) = activity.requestCustomer(queryType, showDialog)
