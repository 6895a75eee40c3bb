/*
 * A single shared callback that only logs the error code returned when an oral evaluation is
 * stopped.
 */
package com.belvitia.lelstudent.activity.onlinelesson

import com.belvitia.lelstudent.utils.LogUtil
import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluationCallback

internal object StopRecordCallback : TAIOralEvaluationCallback {
    override fun onResult(error: TAIError) {
        //结束评测回调
        LogUtil.e("ACTION_UP", "结束语音评测" + error.code)
    }
}
