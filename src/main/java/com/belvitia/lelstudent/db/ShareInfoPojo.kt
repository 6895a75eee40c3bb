package com.belvitia.lelstudent.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.belvitia.lelstudent.entity.online.ShareInfoBack

/**
 * Room 表 ShareInfoPojo：本地保存的趣配音作品，列与 entity.online.ShareInfoData 一一对应（DAO 以它为部分实体读写）
 */
@Entity
@TypeConverters(ShareInfoBackConverter::class)
data class ShareInfoPojo(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var title: String? = null,
    var partName: String? = null,
    var videoPath: String? = null,
    var mode: Int = 0,
    var createTime: Long = 0L,
    var bookName: String? = null,
    var shareInfoBack: ShareInfoBack? = null,
    var imgUrl: String? = null,
    var precise: Int = 0,
    var fluent: Int = 0,
    var comp: Int = 0,
    var templateCode: String? = null,
    var moduleCode: String? = null,
    var bookId: Long = 0
)
