package com.belvitia.lelstudent.entity.book

import java.io.Serializable

/**
 * 点读半页：页面数据、图片路径、是否左半页
 */
data class DataInfoBitmap(
    var dataInfo: DataInfo? = null,
    var bitmapPath: String? = null,
    var isLeft: Boolean = false
) : Serializable
