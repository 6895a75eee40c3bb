package com.belvitia.lelstudent.entity.book

import java.io.Serializable

/**
 * 在线书本功能页：出版社 logo、字体颜色（不带 #）与单元列表
 */
data class NewBookFunOnLine(
    var book: MyBook? = null,
    var publisherUrl: String? = null,
    var fontColor: String? = null,
    var token: String = "",
    var sellType: Int = 0,
    var unitList: List<NewBookFunOLChild> = arrayListOf()
) : Serializable
