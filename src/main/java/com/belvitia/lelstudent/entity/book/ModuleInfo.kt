/*
 * Holds a book, a module id and the page of template items for that module. pageOut starts as an
 * empty PageOut rather than null.
 */
package com.belvitia.lelstudent.entity.book

import com.belvitia.lelstudent.entity.online.TemplateOutList
import java.io.Serializable

/**
 * 书本模块及其模板内容
 */
data class ModuleInfo(
    var book: MyBook? = null,
    var moduleId: Long = 0,
    var pageOut: PageOut = PageOut()
) : Serializable {
    data class PageOut(
        var moduleCode: String? = null,
        var templateCode: String? = null,
        var data: List<TemplateOutList>? = null
    ) : Serializable
}
