package com.belvitia.lelstudent.entity.request

import java.io.Serializable

/**
 * 班级通知详情 (noticeForStuDetailedOut)；rangeType "0" 不开详情；status "-1" 直播已结束，"1" 弹窗显示内容
 */
data class NoticeItem(
    var rangeType: String? = null,
    var status: String? = null,
    var noticeContent: String? = null
) : Serializable
