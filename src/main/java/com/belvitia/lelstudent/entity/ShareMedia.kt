package com.belvitia.lelstudent.entity

/**
 * 分享的一条录音
 */
data class ShareMedia(
    var socre: Int = 0,
    var chName: String? = null,
    var enName: String? = null,
    var imgurl: String? = null,
    var title: String? = null,
    var moduleType: String? = null,
    var myAudioUrl: String? = null,
    var audioUrl: String? = null
)
