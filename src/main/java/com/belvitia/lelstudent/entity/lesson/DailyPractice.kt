package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 每日练习分类
 */
data class DailyPractice(var categoryId: String? = null, var engName: String? = null) : Serializable
