// Kotlin callers in this package call getMContext()/getMActivity() on BasisActivity, getQueryTemplateOut()/getQueryDataOut()/get|setModeCode()/getTemplateCode() on BasisUploadActivity, getDbInstance() on MyApplication and getVoiceFilePath()/getRecordAudioPath() on FunDubbingActivity: Kotlin properties, whose getters are not callable by those names from Kotlin.
package com.belvitia.lelstudent.activity.onlinelesson

import android.content.Context
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.activity.onlinelesson.basis.BasisUploadActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.book.ModuleInfo
import com.belvitia.lelstudent.entity.online.QueryTemplateOut

fun BasisActivity.getMContext(): Context = mContext

fun BasisActivity.getMActivity(): BasisActivity = mActivity

fun BasisUploadActivity.getQueryTemplateOut(): QueryTemplateOut? = queryTemplateOut

fun BasisUploadActivity.getQueryDataOut(): ModuleInfo? = queryDataOut

fun BasisUploadActivity.getModeCode(): String? = modeCode

fun BasisUploadActivity.setModeCode(code: String?) { modeCode = code }

fun BasisUploadActivity.getTemplateCode(): String? = templateCode

fun MyApplication.getDbInstance() = dbInstance

fun FunDubbingActivity.getVoiceFilePath(): String = voiceFilePath

fun FunDubbingActivity.getRecordAudioPath(): String = recordAudioPath
