package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 分级测评：各部分、是否重新开始（isUpdate）与版本
 */
data class PartEva(
    var list: List<PartChild>? = null,
    var isUpdate: Boolean = false,
    var version: Int = 0
) : Serializable
