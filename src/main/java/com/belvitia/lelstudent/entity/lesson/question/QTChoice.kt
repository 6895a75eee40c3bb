package com.belvitia.lelstudent.entity.lesson.question

/**
 * Function:选择
 */
data class QTChoice(
    override var questionNum: String = "", override var score: Int = 0, override var subResult: Int = -1,
    var choiceTopicAnswer: String = ""
) : QTInterface
