package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 连线题一侧的内容与类型（文字 / 图片 / 音频）
 */
data class ConnectionDetail(
    var value: List<String>? = null,
    var type: List<String>? = null
) : Serializable
