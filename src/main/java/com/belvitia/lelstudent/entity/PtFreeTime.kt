package com.belvitia.lelstudent.entity

/**
 * 测评免费次数：会员、剩余次数、上次测试日期
 */
data class PtFreeTime(var isMember: Boolean = false, var count: Int = 0, var time: String? = null)
