package com.belvitia.lelstudent.entity.lib

import com.belvitia.lelstudent.entity.spark.SelectInterface

/**
 * 教材系列
 */
class Series(
    var seriesId: Long? = null,
    var seriesName: String = "", override var selected: Boolean = false
) : SelectInterface
