package com.belvitia.lelstudent.db

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room 表 PlayRecordPojo：每个模块上次播放到的位置（与 MIGRATION_1_2 建的表一致）
 */
@Entity
data class PlayRecordPojo(@PrimaryKey @field:NonNull var moduleCode: String = "", var playIndex: Int = 0)
