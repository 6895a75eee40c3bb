package com.belvitia.lelstudent.entity

/**
 * 跟读一页：本地录音、上传后地址、背景图名与文本
 */
data class VoiceUpload(
    var voicePath: String? = null,
    var webPath: String? = null,
    var imgName: String? = null,
    var content: String? = null
)
