package com.belvitia.lelstudent.entity.lesson

/**
 * 上传错题的一项
 */
data class WorkErrorDetail(
    var questionNum: String? = null,
    var subResult: Int = -1,
    var wrongAnswer: String? = null
)
