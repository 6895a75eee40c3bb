package com.belvitia.lelstudent.entity.practice

import java.io.Serializable

/**
 * 绘本单页（zip 内 PictureBook.json 的一项）；filePath、page 等由页面补充
 */
data class PicGlyInfo(
    var vcState: String? = null,        // 页类型
    var bgImgName: String? = null,
    var voiceName: String? = null,
    var lyr: String? = null,
    var contentLyr: String? = null,
    var reviewType: String? = null,     // reviewTypeParagraph 段落评测
    var timeTotal: Int = 0,
    var recordUrl: String? = null,      // 本地录音
    var isHasPass: Boolean = false,     // 已跟读通过
    var bookName: String? = null,
    var version: String? = null,
    var filePath: String? = null,
    var page: Int = 0,
    var totalPage: Int = 0
) : Serializable
