package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 热点题的热点（图片区域）或文字/颜色选项；pId 为热点id，answerPid 为已配对的选项id
 */
data class HostPost(
    var pId: String? = null,
    var text: String? = null,
    var x: Double = 0.0,
    var y: Double = 0.0,
    var width: Double = 0.0,
    var high: Double = 0.0,
    var imgLocation: Array<Float>? = null,   // 显示后的左、右、上、下
    var answerPid: String? = null,
    var isClicked: Boolean = false
) : Serializable
