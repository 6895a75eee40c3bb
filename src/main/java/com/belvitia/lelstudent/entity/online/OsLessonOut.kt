package com.belvitia.lelstudent.entity.online

import com.belvitia.lelstudent.entity.book.MyBook
import java.io.Serializable

/**
 * 周课 (GET_QUERYLESSONS apiOsLessonOut)
 */
data class OsLessonOut(
    var code: String? = null,
    var weekVideoUrl: String? = null,
    var sellType: Int = 0,
    var book: MyBook? = null
) : Serializable
