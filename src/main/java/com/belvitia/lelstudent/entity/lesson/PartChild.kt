package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 分级测评的一个部分；isFinished 2 为已完成，type / version 由页面写入后上传
 */
data class PartChild(
    var evaluatingId: Long? = null,
    var title: String? = null,
    var imageUrl: String? = null,
    @get:JvmName("getIsFinished")
    var isFinished: Int = 0,
    var type: Int = 0,
    var version: Int = 0,
    var questionList: List<QuestionInfo>? = null
) : Serializable
