package com.belvitia.lelstudent.entity

import java.io.Serializable

/**
 * 最新版本信息 (UPDATA_VERSION)；forcedUpdate 为 1 时强制更新
 */
data class VersionInfo(
    var version: String? = null,
    var linkUrl: String? = null,
    var forcedUpdate: Int = 0
) : Serializable
