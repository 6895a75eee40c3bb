package com.belvitia.lelstudent.activity.lep

import com.belvitia.lelstudent.activity.spark.BasisActivity

/** The Java-style getter that the LEP screens call on BasisActivity's `mContext`. */
fun BasisActivity.getMContext() = mContext

fun BasisActivity.getMActivity(): BasisActivity = mActivity
