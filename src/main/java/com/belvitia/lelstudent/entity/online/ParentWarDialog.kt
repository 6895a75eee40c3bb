/*
 * Mutable record of one recording: the word, file path, side flag and playback flag.
 */
package com.belvitia.lelstudent.entity.online

/**
 * 亲子对战的一条录音记录
 */
class ParentWarDialog {
    var word: String? = null
    var recordPath: String? = null
    var isLeft: Boolean = false
    var isPlay: Boolean = false
}
