// Kotlin callers in this package call getMContext() on BasisActivity, whose mContext is a Kotlin property (its getter is not callable by that name from Kotlin).
package com.belvitia.lelstudent.activity.book

import android.content.Context
import com.belvitia.lelstudent.activity.spark.BasisActivity

fun BasisActivity.getMContext(): Context = mContext
