package com.belvitia.lelstudent.entity

import java.io.Serializable

/**
 * 填空题：提示词与正确答案
 */
data class FillBlankQ(var alternamteWord: String? = null, var correctAnswer: String? = null) : Serializable
