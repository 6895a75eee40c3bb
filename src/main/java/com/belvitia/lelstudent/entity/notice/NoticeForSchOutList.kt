package com.belvitia.lelstudent.entity.notice

/**
 * 通知分页结果（学校/班级/系统）
 */
data class NoticeForSchOutList(var noticeForSchOutList: List<NoticeForSchOut>? = null)
