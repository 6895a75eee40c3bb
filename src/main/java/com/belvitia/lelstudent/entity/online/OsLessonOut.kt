package com.belvitia.lelstudent.entity.online

import com.belvitia.lelstudent.entity.book.MyBook
import java.io.Serializable

/**
 * 周课 (GET_QUERYLESSONS apiOsLessonOut)；childsList 为本周的单元（进入 QueryUnitDataActivity）
 */
data class OsLessonOut(
    var code: String? = null,
    var weekVideoUrl: String? = null,
    var sellType: Int = 0,
    var book: MyBook? = null,
    var childsList: List<OsLeesonChild>? = null
) : Serializable
