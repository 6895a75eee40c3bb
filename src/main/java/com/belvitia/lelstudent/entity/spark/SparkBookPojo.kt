package com.belvitia.lelstudent.entity.spark

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Spark 书本/模块入口
 */
@Parcelize
data class SparkBookPojo(
    var lessonModuleCode: String = "",   // 模块code
    var templateCode: String? = null,    // 模板code
    var code: String? = null,            // 课程code
    var cnName: String? = null,
    var enName: String? = null,
    var icon: String? = null,
    var free: Int = 0,                   // 0 需权限
    var percent: Double = 0.0,           // 完成度 0~1
    override var selected: Boolean = false
) : Parcelable, SelectInterface
