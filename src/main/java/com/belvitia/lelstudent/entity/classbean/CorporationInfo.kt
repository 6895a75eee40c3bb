package com.belvitia.lelstudent.entity.classbean

import java.io.Serializable

/**
 * 学生所属机构
 */
data class CorporationInfo(
    var corporationGuid: String? = null,
    var corporationName: String? = null
) : Serializable
