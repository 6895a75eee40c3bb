/*
 * Receives streaming oral-evaluation output for one StoryChildList item in FunDubbingActivity.
 * Every audio chunk is written to the record path as it arrives, but scoring is handled only on
 * the UI thread once the final chunk comes. Either the score is shown and uploaded, or the
 * recording flag is cleared with a toast. Detecting end of speech stops the recording while it is
 * still running.
 */
package com.belvitia.lelstudent.activity.onlinelesson

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.online.StoryChildList
import com.belvitia.lelstudent.utils.LogUtil
import com.belvitia.lelstudent.utils.toast
import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluationCallback
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationListener
import com.tencent.taisdk.TAIOralEvaluationRet
import java.io.File
import java.util.Arrays

class PlayRecordListener(private val activity: FunDubbingActivity, private val storyChild: StoryChildList) : TAIOralEvaluationListener {
    override fun onEvaluationData(data: TAIOralEvaluationData, result: TAIOralEvaluationRet?, error: TAIError) {
        //在此执行保存语音文件的方法
        activity.mediaUtils.writeRecordToSD(data.audio, activity.getRecordAudioPath(),File(activity.getVoiceFilePath()).name, true, false
        )


        activity.runOnUiThread(Runnable {
            LogUtil.e("智聆评测", "语音评测结果" + Arrays.toString(data.audio) + "--" + data.bEnd + "--" + error.code + "--requestId:" + error.requestId)

            // Intermediate chunks only log; results are read only when bEnd marks the last chunk.
            if (data.bEnd) {
                if (error.code != 0) {
                    activity.isRecord = false
                    return@Runnable
                }
                if (result != null) {
                    //获取评测结果分数
                    //分数为0的时候为测评失败
                    if (result.suggestedScore.toInt() == 0) {
                        LogUtil.e("语音评测", "失败了")
                        activity.isRecord = false
                        val title = activity.getString(R.string.msg_error_testing_low_score)
                        toast(activity,title)
                        return@Runnable
                    }
                    activity.setStarShow(result,storyChild)
                    // The truncated score is uploaded with type 2 after the stars are shown.
                    activity. UpLoadLearnByTyple(2, result.suggestedScore.toInt())
                    LogUtil.e("StoryDubbingActivity", "语音评测分数" + result.suggestedScore)
                } else {
                    activity. isRecord = false
                    val title = activity.getString(R.string.msg_error_testing_result_empty)
                    toast(activity,title)
                }
            }
        })


    }

    override fun onEndOfSpeech(isSpeak: Boolean) {
        //语音评测结束回调，正在录制时调用stopRecordAndEvaluation停止
        //日志输出
        LogUtil.e("智聆评测", "结束评测")
        // Stops only while recording, so a later end-of-speech event does not stop it twice; the
        // stop result is ignored.
        if (activity.oral.isRecording()) {
            activity.oral.stopRecordAndEvaluation(object : TAIOralEvaluationCallback {
                override fun onResult(error: TAIError) {

                }
            })

        }
    }

    override fun onVolumeChanged(volume: Int) {
        //当前音量回调
    }

    override fun onFinalEvaluationData(data: TAIOralEvaluationData?, result: TAIOralEvaluationRet?, error: TAIError?) {

    }
}
