/*
 * Per-book study statistics: a book name and a list of nullable study counts.
 */
package com.belvitia.lelstudent.entity.lep

/**
 * 学习报告：某类书的使用统计
 */
data class LepStudyInfoBookOut(
    var bookName: String? = null,
    var bookInfoList: List<BookInfo>? = null
) {
    data class BookInfo(var studyCount: Int? = null)
}
