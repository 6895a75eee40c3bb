package com.belvitia.lelstudent.entity.book

import java.io.Serializable

/**
 * 订单。orderStatus 1 待付款，2 已取消；categoryId 1 书本（bookType 1 电子，2 纸质）；payChannel 支付方式
 */
data class OrderInfo(
    var orderId: String? = null,
    var orderStatus: Int = 0,
    var categoryId: Int = 0,
    var bookType: Int = 0,
    var productName: String? = null,
    var productSkuName: String? = null,
    var productPicture: String? = null,
    var productNumber: String? = null,
    var currency: String? = null,
    var currentPrice: String? = null,
    var orderPrice: String? = null,
    var productAmount: String? = null,
    var productPreferentialAmount: String? = null,
    var createDate: String? = null,
    var payDate: String? = null,
    var payChannel: Int = 0,
    var receiverName: String? = null,
    var receiverPhone: String? = null,
    var province: String? = null,
    var city: String? = null,
    var area: String? = null,
    var detailAddress: String? = null,
    var labelsDictList: List<LabelsDictListBean> = arrayListOf()
) : Serializable {

    /** 订单标签：文字与颜色（#RRGGBB） */
    data class LabelsDictListBean(var itemvalue: String? = null, var colour: String? = null) : Serializable
}
