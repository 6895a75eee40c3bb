package com.belvitia.lelstudent.entity.book

/**
 * 点读区域（像素）：right / bottom 存宽高，isBeLeft 表示属于左半页
 */
data class RectEntity(
    var left: Int = 0,
    var top: Int = 0,
    var right: Int = 0,
    var bottom: Int = 0,
    var isBeLeft: Boolean = false
)
