package com.belvitia.lelstudent.entity

/**
 * 扫码内容：邀请码与类型（1 机构 2 班级 4 书 5 老师加书）
 */
data class ScanBean(var invitationCode: String? = null, var type: String? = null)
