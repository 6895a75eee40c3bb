/*
 * Holds purchase parameters for a product; every field is nullable and stays null until assigned.
 */
package com.belvitia.lelstudent.entity.online

class LepBuyInfo(
    var consumerType: Int? = null,
    //商品编号
    var productNumber: String? = null,
    //商品id
    var productId: String? = null,
    //商品库存id
    var productSkuId: String? = null,
    //书籍样式
    var book_type: Int? = null,
    //优惠券id
    var myCouponId: Long? = null
)
