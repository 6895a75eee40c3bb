package com.belvitia.lelstudent.entity.book

import java.io.Serializable

/**
 * 在线书本的单元；status 0 未解锁，1 已解锁；type 为样式；progress 为完成度 0~1
 */
data class NewBookFunOLChild(
    var unitId: Int = 0,
    var enName: String? = null,
    var cnName: String? = null,
    var status: Int = 0,
    var type: Int = 0,
    var progress: Double = 0.0,
    var childsList: List<NewBookFunOLChildList>? = null
) : Serializable
