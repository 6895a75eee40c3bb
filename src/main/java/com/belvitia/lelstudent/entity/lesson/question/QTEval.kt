package com.belvitia.lelstudent.entity.lesson.question

/**
 * Function:评测
 */
data class QTEval(
        override var questionNum: String = "",
        override var score: Int = 0,
        override var subResult: Int = -1, //子问题结果(-1:未答，0:错误，>0:正确)
        var evaluationTopicAnswer: String = "",
        var evaluationTopicScore: Int = 0,
        var sentenceDraggedAnswer: String = ""): QTInterface {



}
