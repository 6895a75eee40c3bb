package com.belvitia.lelstudent.entity

/**
 * 文件上传结果：原文件名与服务器地址
 */
data class BackImageUrl(var fileName: String? = null, var webPath: String? = null)
