// UploadUtil.kt holds only the class (no UploadUtilKt facade of its own), so this file is that facade for Java callers.
@file:JvmName("UploadUtilKt")

package com.belvitia.lelstudent.utils.upload

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** An UploadUtil for a screen; when it watches lifecycles it follows the owner's (its createTime is the screen's). */
fun createUploadUtil(owner: LifecycleOwner): UploadUtil = createUploadUtil().also { (it as Any as? LifecycleObserver)?.let(owner.lifecycle::addObserver) }

fun createUploadUtil(): UploadUtil = UploadUtil()
