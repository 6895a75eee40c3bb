package com.belvitia.lelstudent.entity

/**
 * 请求外层参数（设备信息与令牌）加 data，由 StringTUtils.requestCommData 生成后用 Gson 序列化
 */
data class RequestCommData(
    var source: String? = null,
    var deviceUUID: String? = null,
    var deviceTerminal: String? = null,
    var deviceVersion: String? = null,
    var publishId: String? = null,
    var token: String? = null,
    var data: Any? = null
)
