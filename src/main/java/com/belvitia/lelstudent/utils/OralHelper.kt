/*
 * Wraps a single Tencent TAI oral-evaluation instance to score how a learner reads a given English
 * text aloud. Call setParamsZL first: it builds the evaluation parameters and also installs
 * recorder settings on the shared instance. Then pass those parameters to
 * startRecordAndEvaluation, and end with stopRecordAndEvaluation. setListener and isRecording
 * forward straight to the same instance.
 */
package com.belvitia.lelstudent.utils

import android.content.Context
import com.tencent.taisdk.TAIOralEvaluation
import com.tencent.taisdk.TAIOralEvaluationCallback
import com.tencent.taisdk.TAIOralEvaluationListener
import com.tencent.taisdk.TAIOralEvaluationParam
import com.tencent.taisdk.TAIRecorderParam
import java.util.UUID

class OralHelper(val mContext: Context) {
    /**
     * Created on first access and then reused by every method here, so the recorder settings
     * applied in setParamsZL carry over to the later start and stop calls.
     */
    val oral: TAIOralEvaluation by lazy {
        TAIOralEvaluation.createInstance()
    }

    /**
     * Builds a fresh parameter object for one attempt and, as a side effect, resets the recorder
     * on oral. timeTotal only affects the silence-detection interval, and isPhoneme selects both
     * textMode and how refText is prepared.
     */
    fun setParamsZL(
        wordEng: String,
        timeTotal: Int = 1000,
        isPhoneme: Boolean = false
    ): TAIOralEvaluationParam {
        val oralEvaluationParam = TAIOralEvaluationParam()
            .apply {
                context = mContext
                // A new random session id is generated on every call, so each parameter object
                // stands for its own evaluation session.
                sessionId = UUID.randomUUID().toString()
                /**
                 * 设置appId
                 */
                appId = "YOUR_APP_ID"
                secretId = "YOUR_SECRET_ID"
                secretKey = "YOUR_SECRET_KEY"
                soeAppId = "default"
                token = ""
                workMode = 0
                // workMode is set to 0 on the line above, so this branch applies timeout 5 and
                // retryTimes 5.
                if (workMode == 0) {
                    timeout = 5
                    retryTimes = 5
                } else {
                    timeout = 30
                    retryTimes = 0
                }
                storageMode = 1
                fileType = 3
                serverType = 0

                textMode = 0//Word   设置语句模式 0 普通模式,1 音素模式,2 单词模式,

                //评价模式：无空格为 0，空格数超过 8 为 2，否则为 1
                evalMode = if (wordEng.contains(" ")) {
                    // The mode depends on the blank count. "apple" has no space and gives 0. A
                    // phrase for which getCountBlank reports 3 gives 1, and one for which it
                    // reports 9 gives 2.
                    if (StringTUtils.getCountBlank(wordEng) > 8) {
                        val i = 2
                        i
                    } else {
                        val i = 1
                        i
                    }
                } else {
                    val i = 0
                    i
                }
                scoreCoeff = "1.0".toDouble()
                // textMode was set to 0 earlier and is overridden to 1 only here. In phoneme mode
                // the text is sent as given; otherwise it first passes through
                // StringTUtils.replaceLetter.
                if (isPhoneme) {
                    textMode = 1
                    refText = wordEng
                } else {
                    refText = StringTUtils.replaceLetter(wordEng)
                }
            }
        val recorderParam = TAIRecorderParam()
        recorderParam.fragSize = 1024
        recorderParam.fragEnable = true
        recorderParam.vadEnable = true
        // The silence-detection interval is the expected length plus 4000, so the default
        // timeTotal of 1000 gives 5000.
        recorderParam.vadInterval = timeTotal + 4000
        oral.setRecorderParam(recorderParam)
        return oralEvaluationParam
    }

    fun isRecording(): Boolean {
        return oral.isRecording()

    }

    fun startRecordAndEvaluation(oralEvaluationParam: TAIOralEvaluationParam, taiCallback: TAIOralEvaluationCallback) {
        oral.startRecordAndEvaluation(oralEvaluationParam, taiCallback)
    }

    fun setListener(taiListener: TAIOralEvaluationListener){
        oral.setListener(taiListener)
    }

    fun stopRecordAndEvaluation(taiCallback: TAIOralEvaluationCallback) {
        oral.stopRecordAndEvaluation(taiCallback)
    }

}
