package com.belvitia.lelstudent.utils.activityresult

import android.content.Intent

/** Receives one activity result: onBefore first, then onSuccess (RESULT_OK), onCanceled or onDefined (any other code). */
interface ActivityResultCreateEmitter<T> {
    fun onBefore() {}
    fun onSuccess(t: T)
    fun onCanceled() {}
    fun onDefined(resultCode: Int, data: Intent?) {}
}
