package com.belvitia.lelstudent.entity.online

/**
 * 单元下的一项；status 1 已完成 2 当前 3 未解锁
 */
data class UnitChildsOut(
    var lessonModuleCode: String? = null,
    var cnName: String? = null,
    var enName: String? = null,
    var icon: String? = null,
    var status: Int = 0
)
