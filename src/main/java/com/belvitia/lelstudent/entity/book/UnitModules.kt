package com.belvitia.lelstudent.entity.book

import java.io.Serializable

/**
 * 书本单元：标题与模块
 */
data class UnitModules(
    var firstTitle: String = "",
    var modules: List<UnitModulesChild>? = null
) : Serializable
