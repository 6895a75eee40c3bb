package com.belvitia.lelstudent.entity.online

import java.io.Serializable

/**
 * 视频播放入参；只有 isFullScreen 时才加载地址并播放
 */
class VideoInfo(var videoUrl: String? = null) : Serializable {
    var videoName: String? = null
    var isFullScreen: Boolean = true
}
