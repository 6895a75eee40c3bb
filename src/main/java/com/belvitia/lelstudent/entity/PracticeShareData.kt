package com.belvitia.lelstudent.entity

import java.io.Serializable

/**
 * 练习分享卡片数据
 */
data class PracticeShareData(
    var bookId: Long = 0,
    var bookName: String? = null,
    var bookLogo: String? = null,
    var questions: String? = null,
    var score: String? = null,
    var time: String? = null
) : Serializable
