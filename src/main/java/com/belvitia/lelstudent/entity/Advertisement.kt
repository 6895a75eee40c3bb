package com.belvitia.lelstudent.entity

/**
 * 广告 (GET_ADVERTISEMENT "advertiseList")
 */
data class Advertisement(var coverUrl: String? = null, var linkUrl: String? = null)
