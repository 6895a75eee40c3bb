package com.belvitia.lelstudent.entity.online

/**
 * 周课列表与售卖类型 (GET_QUERYLESSONS)
 */
data class OsLessonOutTotal(var apiOsLessonOut: List<OsLessonOut>? = null, var sellType: Int = 0)
