package com.belvitia.lelstudent.entity.request

/**
 * 系统通知分页结果
 */
data class NoticeForStu(var noticeList: ArrayList<NoticeStu>? = null)
