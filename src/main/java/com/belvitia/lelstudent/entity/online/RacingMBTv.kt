/*
 * Mutable holder that ties one letter block's TextView to its letter and two positions.
 */
package com.belvitia.lelstudent.entity.online

import android.widget.TextView

/**
 * 赛车游戏中一个字母块：视图、字母与位置
 */
class RacingMBTv {
    var tvMB: TextView? = null
    var word: String? = null
    var local: IntArray? = null
    var localMid: IntArray? = null
}
