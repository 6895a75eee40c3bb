package com.belvitia.lelstudent.entity.online

/**
 * 解压后的资源目录与其中 JSON 的内容
 */
data class ZipPathInfo(var path: String? = null, var json: String? = null)
