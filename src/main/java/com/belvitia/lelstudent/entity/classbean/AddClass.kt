package com.belvitia.lelstudent.entity.classbean

/**
 * 扫码加入的班级
 */
data class AddClass(
    var classGuid: String? = null,
    var className: String? = null,
    var teacherName: String? = null,
    var corporationName: String? = null
)
