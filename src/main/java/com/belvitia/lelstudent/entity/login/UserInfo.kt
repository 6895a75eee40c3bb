package com.belvitia.lelstudent.entity.login

import com.belvitia.lelstudent.entity.classbean.CorporationInfo

/**
 * 登录/绑定返回；loginStatus 1 为已登录，-2 需绑定邮箱，其他需绑定手机
 */
data class UserInfo(
    var token: String? = null,
    var loginStatus: Int = 0,
    var unionid: String? = null,
    var email: String? = null,
    var apiBsStudentOut: StudentInfo? = null,
    var studentCorporationon: CorporationInfo? = null,
    var level: Int? = null,
    var levelId: Int? = null,
    var pushStatus: Int = 0,
    var placementTest: Int = 0
)
