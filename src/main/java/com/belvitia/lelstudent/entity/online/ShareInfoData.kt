package com.belvitia.lelstudent.entity.online

import java.io.Serializable

/**
 * 分享数据
 */
data class ShareInfoData(
    var id: Int = 0,
    var title: String? = null,
    var partName: String? = null,
    var videoPath: String? = null,
    var mode: Int =0,
    var createTime: Long = 0L,
    var bookName: String? = null,
    var shareInfoBack: ShareInfoBack? = null,
    var imgUrl: String? = null,
    var precise: Int = 0,//准确
    var fluent: Int = 0,//流畅
    var comp: Int =0,//完整
    var templateCode: String? = null,
    var moduleCode: String? = null,
    var bookId: Long = 0
) : Serializable
