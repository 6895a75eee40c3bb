/*
 * Handles the result of starting an oral evaluation for FunDubbingActivity. On failure it shows a
 * retry toast and clears the recording flag. On success it clears the old voice files, resets the
 * record index and starts the recording timer through the activity's handler.
 */
package com.belvitia.lelstudent.activity.onlinelesson

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.utils.LogUtil
import com.belvitia.lelstudent.utils.Utils
import com.belvitia.lelstudent.utils.toast
import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluationCallback
import java.io.File

internal class PlayRecordCallback(private val activity: FunDubbingActivity) :
    TAIOralEvaluationCallback {
    override fun onResult(error: TAIError) {
        //开始评测回调
        if (error.code != 0) {
            val title = activity.getString(R.string.read_deil_vertical_test_renew)
            toast(activity, title)
            activity.isRecord = false
        }
        activity.runOnUiThread {
            if (error.code == 0) {
                LogUtil.e("智聆评测", "开始评测中")
                // Deletes the voice file's directory before the new take, so audio from an earlier
                // attempt is not mixed in.
                Utils.deleteDir(File(activity.getVoiceFilePath()))
                activity.recordIndex = 0
                activity.mHandler.sendEmptyMessage(activity.START_RECORD_TIME)
            }
        }
    }

}
