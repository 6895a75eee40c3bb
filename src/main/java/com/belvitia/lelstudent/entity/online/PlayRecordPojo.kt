package com.belvitia.lelstudent.entity.online

/**
 * 每个模块上次播放到的位置（db 表 PlayRecordPojo 的一行）
 */
data class PlayRecordPojo(var moduleCode: String = "", var playIndex: Int = 0)
