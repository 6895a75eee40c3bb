package com.belvitia.lelstudent.entity.notice

/**
 * 单个班级的通知分页结果
 */
data class NoticeForStuOutList(var noticeForStuOutList: List<NoticeForSchOut>? = null)
