package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 热点题：文字选项与图片热点
 */
data class PartVo(
    var textList: List<HostPost>? = null,
    var hotspotList: List<HostPost>? = null
) : Serializable
