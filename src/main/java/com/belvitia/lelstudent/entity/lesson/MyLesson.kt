package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 课后作业
 */
data class MyLesson(
    var workId: String? = null,
    var workName: String? = null,
    var workStatus: Int = 0,        // 1 已提交
    var submitCount: Int = 0,
    var classGuid: String? = null,
    var className: String? = null,
    var corporationGuid: String? = null,
    var studentName: String? = null
) : Serializable
