package com.belvitia.lelstudent.entity.book

import java.io.Serializable

/**
 * 跟读句子；score -1 为未评测，localRecord 为本地录音
 */
data class ReViewInfo(
    var reViewStr: String? = null,
    var voiceName: String? = null,
    var bgName: String? = null,
    var localRecord: String? = null,
    var playStatu: Boolean = false,
    var score: Int = -1
) : Serializable
