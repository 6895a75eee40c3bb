/*
 * Mutable lyric line whose end time is 0 until it is set.
 */
package com.belvitia.lelstudent.entity.online

/**
 * 一行歌词：结束时间与文本
 */
class LyrcInfo {
    var endTime: Long = 0
    var lyrcText: String? = null
}
