package com.belvitia.lelstudent.entity.book

/**
 * 已解锁的书本与所用激活码
 */
data class UnlockBook(var bookId: Long = 0, var snCode: String? = null, var bookName: String? = null)
