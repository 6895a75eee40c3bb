package com.belvitia.lelstudent.entity.book

import java.io.Serializable

/**
 * 在线书本单元下的模块；free 0 需权限，zipUrl 为资源包
 */
data class NewBookFunOLChildList(
    var moduleCode: String? = null,
    var templateCode: String? = null,
    var unitName: String? = null,
    var cnName: String? = null,
    var enName: String? = null,
    var icon: String? = null,
    var titleIcon: String? = null,
    var titleBackgroundUrl: String? = null,
    var zipUrl: String? = null,
    var free: Int = 0,
    var version: Int = 0
) : Serializable
