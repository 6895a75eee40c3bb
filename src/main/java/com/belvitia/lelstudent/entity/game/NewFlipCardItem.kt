package com.belvitia.lelstudent.entity.game

/**
 * 翻卡片：type 0 单词，1 音频，2 图片；content 为对应文字或地址
 */
data class NewFlipCardItem(var type: Int = 0, var content: String? = null)
