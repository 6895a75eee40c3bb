/*
 * A Serializable holder of the playback input, whose isFullScreen defaults to true.
 */
package com.belvitia.lelstudent.entity.online

import java.io.Serializable

/**
 * 视频播放入参；isFullScreen 时全屏播放
 */
class VideoInfo(var videoUrl: String? = null) : Serializable {
    var videoName: String? = null
    var isFullScreen: Boolean = true
}
