package com.belvitia.lelstudent.entity.lep

/**
 * 使用优惠券结果：orderId 为 "-1" 表示需新建订单
 */
data class ReCoupon(var orderId: String? = null)
