package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 单词卡
 */
data class WordOut(
    var templateChnName: String? = null,
    var wordChnName: String? = null,
    var wordEngName: String? = null,
    var workImageUrl: String? = null,
    var workAudioUrl: String? = null
) : Serializable
