package com.belvitia.lelstudent.entity.book

/**
 * 书本的单元版本
 */
data class UnitVersion(var unitTypeId: Long = 0, var name: String? = null)
