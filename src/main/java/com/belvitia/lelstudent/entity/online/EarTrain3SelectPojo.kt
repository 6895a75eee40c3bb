package com.belvitia.lelstudent.entity.online

import com.belvitia.lelstudent.entity.spark.SelectInterface

/**
 * 磨耳朵选曲列表的一项
 */
class EarTrain3SelectPojo(var name: String? = null, override var selected: Boolean = false) : SelectInterface
