package com.belvitia.lelstudent.entity.online

/**
 * 绘本包的 JSON：各页、字幕文件名、音频文件名、是否高级绘本 (seniorFlag 1)
 */
data class PBDetail(
    var showLists: List<PBDetailInfo>? = null,
    var lrcName: String? = null,
    var voiceName: String? = null,
    var seniorFlag: Int = 0
)
