/*
 * Common contract that lets each question-result type expose its number, score and subResult.
 */
package com.belvitia.lelstudent.entity.lesson.question

import java.io.Serializable

/**
 * Function:测评小题结果（subResult -1 未答，0 错误，>0 正确）
 */
interface QTInterface : Serializable {
    var questionNum: String
    var score: Int
    var subResult: Int
}
