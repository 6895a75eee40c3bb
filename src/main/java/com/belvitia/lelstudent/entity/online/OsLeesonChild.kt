package com.belvitia.lelstudent.entity.online

import com.belvitia.lelstudent.entity.book.MyBook
import java.io.Serializable

/**
 * 周课单元（进入单元列表的入参）
 */
data class OsLeesonChild(
    var code: String? = null,
    var cnName: String? = null,
    var enName: String? = null,
    var myBook: MyBook? = null
) : Serializable
