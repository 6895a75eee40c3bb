package com.belvitia.lelstudent.entity.book

/**
 * 物流轨迹的一条
 */
data class LogisticsOuts(
    var context: String? = null,
    var status: String? = null,
    var monthDay: String? = null,
    var hourMinute: String? = null
)
