package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 测评部分中的一道题
 */
data class QuestionInfo(var questionNum: String? = null) : Serializable
