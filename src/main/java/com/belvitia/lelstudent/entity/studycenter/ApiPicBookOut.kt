package com.belvitia.lelstudent.entity.studycenter

import java.io.Serializable

/**
 * 绘本信息（跟读/详情页用）
 */
data class ApiPicBookOut(
    var bid: Int = 0,                     // 绘本id
    var picBookName: String? = null,
    var picBookImgUrl: String? = null,
    var version: String? = null
) : Serializable
