/*
 * A plain holder with no logic: the view and the location start as null, and isTop starts as
 * false.
 */
package com.belvitia.lelstudent.entity.online

import android.widget.TextView

/**
 * 连线题中的一个文本框与其位置
 */
class TvInfo {
    var tvContent: TextView? = null
    var textLocation: FloatArray? = null
    var isTop: Boolean = false
}
