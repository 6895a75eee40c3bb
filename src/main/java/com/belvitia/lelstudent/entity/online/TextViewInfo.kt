/*
 * A plain mutable holder with no behaviour. Every field starts null or zero until a caller fills
 * it, and nothing here checks that the fields agree.
 */
package com.belvitia.lelstudent.entity.online

import android.widget.TextView

/**
 * 拖拽题中的一个文本块：视图、内容、答案与题目 id、在列表中的位置与屏幕位置
 */
class TextViewInfo {
    var v: TextView? = null
    var text: String? = null
    var answerId: Long = 0
    var questionId: Long = 0
    var indexByList: Int = 0
    var width: Int = 0
    var height: Int = 0
    var location: IntArray? = null
    var locationMid: IntArray? = null
    var subImageUrl: String? = null
    var dragText: String? = null
}
