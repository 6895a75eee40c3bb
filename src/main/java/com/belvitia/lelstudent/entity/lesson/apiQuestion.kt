package com.belvitia.lelstudent.entity.lesson

import com.belvitia.lelstudent.entity.QuestionBankDetailOutList
import java.io.Serializable

/**
 * 选择题：选项与正确答案
 */
data class apiQuestion(
    var questionBankDetailOutList: List<QuestionBankDetailOutList>? = null,
    var correctAnswer: String? = null,
    var answerList: List<String>? = null
) : Serializable
