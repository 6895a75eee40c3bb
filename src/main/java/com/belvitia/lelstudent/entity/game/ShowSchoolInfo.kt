package com.belvitia.lelstudent.entity.game

/**
 * 分享图底部的机构信息
 */
data class ShowSchoolInfo(
    var corporationGuid: String? = null,
    var corporationName: String? = null,
    var corpCorn: String? = null,
    var corpCornSmall: String? = null,
    var wxCard: String? = null,
    var wxCardSmall: String? = null,
    var phone: String? = null,
    var address: String? = null,
    var city: String? = null
)
