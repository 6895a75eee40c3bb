package com.belvitia.lelstudent.entity.book

/**
 * 下单返回的订单号
 */
data class OrderId(var orderId: String? = null)
