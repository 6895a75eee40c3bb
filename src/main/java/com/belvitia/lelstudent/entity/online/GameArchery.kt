package com.belvitia.lelstudent.entity.online

import java.io.Serializable

/**
 * 射箭游戏的一张备选图
 */
data class GameArchery(var imgUrl: String? = null) : Serializable
