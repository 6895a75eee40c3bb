package com.belvitia.lelstudent.entity

/**
 * 跟读作品保存结果 (UPLAODSAVEAUTO)
 */
data class AutoInfo(var shareGuid: String? = null, var studentGuid: String? = null)
