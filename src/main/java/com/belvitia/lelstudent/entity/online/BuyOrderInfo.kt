package com.belvitia.lelstudent.entity.online

/**
 * 购买下单结果
 */
data class BuyOrderInfo(var orderId: String? = null)
