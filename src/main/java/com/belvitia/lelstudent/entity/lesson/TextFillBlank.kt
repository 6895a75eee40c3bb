/*
 * Serializable answer for one fill-in blank: question index, entered text and its result.
 */
package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

data class TextFillBlank(
        var questionIndex: Int = 0,
        var text: String = "",

        var subResult: Int = -1 // 子问题结果(-1:未答，0:错误，>0:正确)
) : Serializable
