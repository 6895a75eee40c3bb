package com.belvitia.lelstudent.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.TypeConverters
import androidx.room.Update
import com.belvitia.lelstudent.db.ShareInfoBackConverter
import com.belvitia.lelstudent.db.ShareInfoPojo
import com.belvitia.lelstudent.entity.online.ShareInfoData

/**
 * Saved dubbing works; callers pass entity.online.ShareInfoData, a partial entity of ShareInfoPojo.
 * Rows are deleted by id only (a partial-entity @Delete would match every column, and null columns never match).
 */
@Dao
@TypeConverters(ShareInfoBackConverter::class)
abstract class ShareInfoDao {
    @Insert(entity = ShareInfoPojo::class)
    abstract fun insert(data: ShareInfoData): Long

    @Update(entity = ShareInfoPojo::class)
    abstract fun update(data: ShareInfoData)

    @Query("DELETE FROM ShareInfoPojo WHERE id = :id")
    abstract fun deleteById(id: Int)

    fun delete(data: ShareInfoData) = deleteById(data.id)

    @Query("SELECT * FROM ShareInfoPojo")
    abstract fun getAll(): List<ShareInfoData>
}
