package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 备选项（拖拽 / 选择）
 */
data class Alternamte(
    var answerId: Long = 0,
    var questionId: Long = 0,
    var text: String? = null,
    var image: String? = null
) : Serializable
