package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 一道题的作答结果；subResult -1 未答，0 错误，>0 正确
 */
data class WorkQuestionDetail(
    var index: Int = 0,
    var questionNum: String? = null,
    var questionNuber: String? = null,       // 显示用题号
    var questionType: String? = null,
    var optionKeyType: String? = null,
    var questionTitle: String? = null,
    var questionText: String? = null,
    var subResult: Int = -1,
    var score: Int = 0,
    var wrongAnswer: String? = null,
    var rightAnswer: String? = null,
    var rightAnswerText: String? = null,
    var rightAnswerList: List<String>? = null,  // 完形填空各空答案
    var listResult: List<Int>? = null           // 完形填空各空结果
) : Serializable
