/*
 * Groups one question type's sub-questions and folds their subResult values into one result.
 */
package com.belvitia.lelstudent.entity.lesson.question

import java.io.Serializable

/**
 * Function:课程详细
 */
data class QTDetail<T : QTInterface>(var questionType: String = "", var qtList: ArrayList<T> = ArrayList()) : Serializable {


    //获取子问题的汇总结果
    fun getSubResultAll(): Int {
        var result: Int = -1
        // Any -1 returns -1; otherwise any 0 gives 0, else the last positive: [2,3] gives 3,
        // [2,0,3] gives 0, and an empty list gives -1.
        for (qt in qtList) {
            if (qt.subResult == -1) {
                result = -1
                break
            } else if (qt.subResult == 0) {
                result = 0
            } else if (result != 0) {
                result = qt.subResult
            }
        }
        return result //记录0和-1
    }

}
