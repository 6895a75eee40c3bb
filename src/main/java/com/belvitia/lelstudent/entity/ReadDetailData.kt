package com.belvitia.lelstudent.entity

import com.belvitia.lelstudent.entity.book.MyBook
import java.io.Serializable

/**
 * 点读详情入参
 */
data class ReadDetailData(
    var book: MyBook? = null,
    var moduleCode: String? = null,
    var templateCode: String? = null,
    var moduleId: String? = null
) : Serializable
