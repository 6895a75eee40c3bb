package com.belvitia.lelstudent.entity.book

/**
 * 有错题的书（服务端 bookId 为 long）
 */
data class TopicBooLongkInfo(var bookId: Long = 0, var bookName: String? = null)
