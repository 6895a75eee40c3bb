/*
 * Turns each outcome of the learning-time request into one log line: a debug note on success,
 * otherwise the error text or the exception's message.
 */
package com.belvitia.lelstudent.utils.upload

import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.LogUtil

/** Learning-time report: fire and forget; the outcome is only logged. */
class UploadLearnCallback : lelCommonRequestCallback<String>() {

    override fun onSuccess(result: String?) {
        LogUtil.d("UploadLearn", "learning time saved")
    }

    override fun onError(msg: String?) {
        LogUtil.e("UploadLearn", msg)
    }

    override fun onFailures(e: Exception?) {
        // A null exception logs a null message instead of throwing.
        LogUtil.e("UploadLearn", e?.message)
    }

    override fun onRequsetResultUI() {
    }
}
