package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 拖拽题的子题
 */
data class ApiDragChildQuestion(
    var questionId: String? = null,
    var subQuestionText: String? = null,
    var subQuestionAudio: String? = null,
    var subImageUrl: String = "",
    var correctAnswer: String? = null,     // 多个答案以逗号分隔
    var answer: List<AnswerImage>? = null,
    var userAnswer: String? = null,
    var horIndex: Int = 0
) : Serializable
