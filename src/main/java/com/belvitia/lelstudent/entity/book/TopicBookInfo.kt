package com.belvitia.lelstudent.entity.book

/**
 * 错题本书本筛选项；bookId 为空表示全部
 */
data class TopicBookInfo(var bookId: String? = null, var bookName: String? = null)
