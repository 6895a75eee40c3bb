/*
 * Groups an order with its tracking number and its list of tracking events, each of them nullable.
 */
package com.belvitia.lelstudent.entity.book

/**
 * 订单物流
 */
data class Logistics(
    var orderOut: OrderInfo? = null,
    var logisticsNumOut: LogisticsNumOut? = null,
    var logisticsOuts: List<LogisticsOuts>? = null
) {
    data class LogisticsNumOut(
        var kuaidiNumber: String? = null,   // 快递单号
        var createTime: String? = null      // 发货时间
    )
}
