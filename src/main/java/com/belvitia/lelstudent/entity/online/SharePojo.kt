package com.belvitia.lelstudent.entity.online

/**
 * H5 分享参数（JS share 传入的 JSON）
 */
data class SharePojo(
    var title: String? = null,
    var description: String? = null,
    var url: String? = null,
    var imgUrl: String? = null
)
