/*
 * A plain holder with no logic; all three fields stay null until a caller fills them.
 */
package com.belvitia.lelstudent.entity.online

/**
 * 拼词格子中的一个字母：行列、字母与屏幕位置
 */
class WordsOut {
    var wordsList: IntArray? = null
    var words: String? = null
    var wordsLocation: FloatArray? = null
}
