package com.belvitia.lelstudent.entity.lesson

/**
 * 提交课后作业
 */
data class WorkSaveDetail(
    var workId: String? = null,
    var workName: String? = null,
    var classGuid: String? = null,
    var className: String? = null,
    var corporationGuid: String? = null,
    var studentName: String? = null,
    var subCount: Int = 0,
    var accuracyRate: Int = 0,
    var workQuestionDetailInputList: List<WorkQuestionDetail>? = null
)
