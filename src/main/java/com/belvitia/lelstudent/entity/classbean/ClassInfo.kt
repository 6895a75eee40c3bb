/*
 * A serializable class reference whose text form is its name.
 */
package com.belvitia.lelstudent.entity.classbean

import java.io.Serializable

/**
 * 班级；下拉框按 toString() 显示班级名
 */
data class ClassInfo(
    var classGuid: String? = null,
    var className: String? = null
) : Serializable {
    /**
     * A null name yields "" instead of the text "null".
     */
    override fun toString(): String = className ?: ""
}
