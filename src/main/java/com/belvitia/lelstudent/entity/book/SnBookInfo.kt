package com.belvitia.lelstudent.entity.book

import com.belvitia.lelstudent.entity.lep.MyCouponOutList
import java.io.Serializable

/**
 * 扫码 / 输入激活码的结果。codeType：0 选择书本，1/4 其他出版商（flagShip 为提示，publishId 为其出版商），
 * 2 已添加（apiMyBookshelf），3 ISBN 书本信息（apiBookIsbnInfo），5 优惠券，7 提示 flagShip
 */
data class SnBookInfo(
    var codeType: Int = -1,
    var flagShip: String? = null,
    var publishId: String? = null,
    var seriesName: String = "",
    var apiMyBookshelf: MyBook? = null,
    var apiBookOutList: ArrayList<ApiBookInfo> = arrayListOf(),
    var apiCouponOutList: List<MyCouponOutList>? = null,
    var apiBookIsbnInfo: ApiBookInfo = ApiBookInfo()
) : Serializable
