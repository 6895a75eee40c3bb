package com.belvitia.lelstudent.entity.lep

import com.belvitia.lelstudent.entity.spark.SelectInterface

/**
 * 学习报告可选的周（yyyyMMdd）
 */
data class LepStudyInfoWeekInfoOut(
    var weekBegin: String? = null,
    var weekEnd: String? = null,
    override var selected: Boolean = false
) : SelectInterface
