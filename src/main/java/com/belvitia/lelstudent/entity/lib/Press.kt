package com.belvitia.lelstudent.entity.lib

import com.belvitia.lelstudent.entity.spark.SelectInterface

/**
 * 出版社
 */
class Press(
    var corpId: Long? = null,
    var corpShowName: String? = null,
    override var selected: Boolean = false
) : SelectInterface
