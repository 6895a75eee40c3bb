/*
 * Wraps one page of orders; both levels are nullable and default to null.
 */
package com.belvitia.lelstudent.entity.book

/**
 * 订单分页
 */
data class OrderBean(var pageOutput: PageOutput? = null) {
    data class PageOutput(var data: List<OrderInfo>? = null)
}
