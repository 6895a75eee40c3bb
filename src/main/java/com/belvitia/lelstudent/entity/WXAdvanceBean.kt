package com.belvitia.lelstudent.entity

/**
 * 解密后的支付参数：微信 (payChannel 6)、支付宝 (3) 或其他渠道
 */
data class WXAdvanceBean(
    var appid: String? = null,
    var partnerid: String? = null,
    var prepayid: String? = null,
    var packageValue: String? = null,
    var noncestr: String? = null,
    var timestamp: String? = null,
    var sign: String? = null,
    var orderString: String? = null,
    var payChannel: Int = 0,
    var amount: String? = null,
    var currCode: String? = null,
    var orderTradeNo: String? = null
)
