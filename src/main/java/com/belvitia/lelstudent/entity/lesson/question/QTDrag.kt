package com.belvitia.lelstudent.entity.lesson.question

import com.belvitia.lelstudent.entity.lesson.DragDraw

/**
 * Function:拖拽/连线
 */
data class QTDrag(
    override var questionNum: String = "",
    override var score: Int = 0,
    override var subResult: Int = -1,
    var answerList: ArrayList<DragDraw> = ArrayList()
) : QTInterface
