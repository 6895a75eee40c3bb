package com.belvitia.lelstudent.entity.classbean

/**
 * 班级共享文件；contentType 1~8 为文件类别（2 PDF，7/8 视频）
 */
data class FileOutInfo(
    var fileName: String? = null,
    var webPath: String? = null,
    var contentType: String? = null
)
