package com.belvitia.lelstudent.entity.request

import java.io.Serializable

/**
 * 一条系统通知；contextType 1 为原生详情，其他为 HTML
 */
data class NoticeStu(
    var noticeId: String? = null,
    var contextType: Int? = null,
    var noticeType: Int? = null,
    var noticeTitle: String? = null,
    var noticeContent: String? = null,
    var releaseTime: String? = null,
    var operatorName: String? = null
) : Serializable
