package com.belvitia.lelstudent.entity

/**
 * 分享的录音集合 (SHARESTUDENTMEDIA)
 */
data class ShareMediaInfo(
    var bookId: Long = 0,
    var moduleId: String? = null,
    var moduleType: String? = null,
    var moduleCode: String? = null,
    var list: List<ShareMedia>? = null
)
