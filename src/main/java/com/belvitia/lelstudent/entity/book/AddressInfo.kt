package com.belvitia.lelstudent.entity.book

import java.io.Serializable

/**
 * 收货地址；status 1 为默认地址
 */
data class AddressInfo(
    var addressId: String? = null,
    var receiverName: String? = null,
    var receiverPhone: String? = null,
    var province: String? = null,
    var city: String? = null,
    var area: String? = null,
    var detailAddress: String? = null,
    var status: Int = 0
) : Serializable
