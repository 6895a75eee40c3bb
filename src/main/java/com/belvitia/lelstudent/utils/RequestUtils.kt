/*
 * Helpers that fetch a lelCommonRequest and label it with the caller's request tag, so requests
 * can be grouped by the screen that issued them.
 */
package com.belvitia.lelstudent.utils

import android.app.Activity
import com.belvitia.lelstudent.activity.BaseActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.lelCommonRequest

/**
 * Only BasisActivity and BaseActivity supply a requestTag. Any other activity sets the tag to null
 * rather than leaving a previous value on the returned instance.
 */
fun Activity.createRequest(): lelCommonRequest {
    val request = lelCommonRequest.getInstance()
    request.tag = when (this) {
        is BasisActivity -> requestTag
        is BaseActivity -> requestTag
        else -> null
    }
    return request
}

fun BasisFragment.createRequest(): lelCommonRequest {
    val request = lelCommonRequest.getInstance()
    request.tag = requestTag
    return request
}
