package com.belvitia.lelstudent.entity.book

import java.io.Serializable

/**
 * 激活码 / ISBN 对应的书本信息
 */
data class ApiBookInfo(
    var snCode: String = "",
    var bookId: Long = 0,
    var bookName: String? = null,
    var bookCoverUrl: String? = null,
    var seriesName: String? = null,
    var grade: String? = null,
    var author: String? = null,
    var isbn: String? = null,
    var publish: String? = null,
    var publishingTime: String? = null,
    var copyrightTag: String? = null     // 版次
) : Serializable
