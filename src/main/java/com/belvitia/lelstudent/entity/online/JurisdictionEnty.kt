package com.belvitia.lelstudent.entity.online

/**
 * 权限说明列表的一行：标题、说明、是否已开启
 */
class JurisdictionEnty(var jsdTitle: String? = null, var jsdInttraductuon: String? = null, var isOpen: Boolean = false)
