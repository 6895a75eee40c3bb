package com.belvitia.lelstudent.entity.login

import java.io.Serializable

/**
 * 加入的机构（缓存在 "BsCorporation"）
 */
data class BsCorporation(var corporationGuid: String? = null, var corporationName: String? = null) : Serializable
