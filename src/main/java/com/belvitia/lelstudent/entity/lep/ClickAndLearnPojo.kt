package com.belvitia.lelstudent.entity.lep

/**
 * 点读笔绑定信息
 */
data class ClickAndLearnPojo(
    var name: String? = null,
    var serialNumber: String? = null,   // 型号
    var bindDate: String? = null        // 绑定日期
)
