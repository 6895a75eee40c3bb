package com.belvitia.lelstudent.entity.lep

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

/**
 *  LEP 口语挑战 模块
 */
@Parcelize
data class LepSpeakingChallengeModulePojo(

        var contentId: Int = 0,  // 课程id
        var dataType: Int = 0,   // 资源类型
        var free: Int = 0,       // 是否免费
        var icon: String? = null,    // 模块icon
        var moduleCode: String? = null,  // 模块code
        var moduleId: Int = 0,    // 模块id
        var moduleName: String? = null,  // 模块名字
        var stageId: Int = 0,     // 阶段id
        var status: Int = 0,      // 完成情况
        var unitId: Int = 0       // 单元id

): Parcelable, Serializable
