package com.belvitia.lelstudent.entity.lesson

/**
 * 上传错题
 */
data class WorkErrorSaveDetail(
    var bookId: Long = 0,
    var moduleCode: String? = null,
    var templateCode: String? = null,
    var questionBankSelectVoList: List<WorkErrorDetail>? = null
)
