package com.belvitia.lelstudent.entity.lep

/**
 * 学习报告一周中的一天：学习时长与星期名
 */
data class LepStudyInfoWeekPojo(var value: Int? = null, var name: String = "")
