package com.belvitia.lelstudent.entity.book

import java.io.Serializable

/**
 * 单元下的模块。moduleTypeId：1/2/5/6 模板内容，3 点读，4 跟读，12 绘本；free 0 需权限
 */
data class UnitModulesChild(
    var moduleId: Int = 0,
    var moduleTypeId: Int = 0,
    var unitId: Int = 0,
    var unitName: String? = null,
    var moduleCode: String? = null,
    var lessonModuleCode: String = "",
    var templateCode: String? = null,
    var contentId: Int = 0,
    var picBookId: Int = 0,
    var cnName: String? = null,
    var enName: String? = null,
    var coverUrl: String? = null,
    var coverUrlTwo: String? = null,
    var zipUrl: String? = null,
    var free: Int = 0,
    var version: Int = 0
) : Serializable
