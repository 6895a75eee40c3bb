package com.belvitia.lelstudent.entity.book

/**
 * 已解锁书本分页
 */
data class UnLockBookData(var data: List<UnlockBook>? = null, var dataCount: Int = 0)
