package com.belvitia.lelstudent.entity

/**
 * H5 下单返回：{code, msg, result{pay(3DES), orderId, categoryId, bookType}}
 */
data class RespPay(var code: Int = 0, var msg: String? = null, var result: Result? = null) {
    data class Result(
        var pay: String? = null,
        var orderId: String? = null,
        var categoryId: Int = 0,
        var bookType: Int = 0
    )
}
