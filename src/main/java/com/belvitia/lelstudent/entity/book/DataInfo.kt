package com.belvitia.lelstudent.entity.book

import java.io.Serializable

/**
 * 点读页：背景图（bgName，second 为切换图）与可点读的声音区域
 */
data class DataInfo(
    var bgName: String? = null,
    var secondBgName: String? = null,
    var voices: List<Voice>? = null
) : Serializable {

    /** rect 为 "{x,y,w,h}"；type "6" 视频，"8" 无歌词时间；review 为跟读文字 */
    data class Voice(
        var rect: String? = null,
        var voiceName: String? = null,
        var lyr: String? = null,
        var type: String? = null,
        var review: String? = null
    ) : Serializable
}
