package com.belvitia.lelstudent.entity.online

import java.io.Serializable

/**
 * 拼词游戏的目标单词：单词、图片、音频
 */
data class LSWordOut(
    var firstTitle: String? = null,
    var imgFirstUrl: String? = null,
    var audioUrl: String? = null
) : Serializable
