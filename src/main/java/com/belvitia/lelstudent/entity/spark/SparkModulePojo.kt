/*
 * Pairs a module's template content list with its after-class practice child module. Both parts
 * are nullable and start as null.
 */
package com.belvitia.lelstudent.entity.spark

/**
 * Spark 模块数据：模板内容与课后练习子模块
 */
data class SparkModulePojo(
    var templateOut: TemplateOut? = null,
    var osChildModule: OsChildModule? = null
) {
    data class TemplateOut(
        var moduleCode: String? = null,
        var list: List<SparkModuleTemplateListPojo>? = null
    )

    /**
     * Unlike the template part, these fields default to empty strings rather than null.
     */
    data class OsChildModule(
        var workId: String = "",
        var moduleCode: String = ""
    )
}
