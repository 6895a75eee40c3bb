package com.belvitia.lelstudent.entity.online

import java.io.Serializable

/**
 * 猴子爬树 / 捉迷藏游戏的一个单词
 */
data class GameFroggerMonkey(var word: String? = null) : Serializable
