package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 拖拽题的图片答案；verIndex / horIndex 为所在行列
 */
data class AnswerImage(
    var image: String? = null,
    var leftImage: String? = null,
    var rightImage: String? = null,
    var allImage: String? = null,
    var text: String? = null,
    var verIndex: Int = 0,
    var horIndex: Int = 0
) : Serializable
