package com.belvitia.lelstudent.entity.main

/**
 * 微信客服 (GETCUSTOMERINFO "list")：企业 id、客服链接与显示名
 */
data class Customer(var corpId: String? = null, var url: String? = null, var name: String? = null)
