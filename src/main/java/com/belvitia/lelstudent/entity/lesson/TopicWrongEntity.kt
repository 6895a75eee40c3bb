/*
 * Pairs a wrong-question record's id and number with that question's data.
 */
package com.belvitia.lelstudent.entity.lesson

/**
 * 错题：错题记录信息与当时的题目
 */
data class TopicWrongEntity(
    var info: Info? = null,
    var answer: Question? = null
) {
    data class Info(
        var entityId: Long = 0,
        var questionNum: String? = null
    )
}
