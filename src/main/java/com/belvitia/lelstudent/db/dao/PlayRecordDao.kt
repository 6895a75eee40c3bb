package com.belvitia.lelstudent.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvitia.lelstudent.entity.online.PlayRecordPojo

/**
 * Last played position per module; callers use entity.online.PlayRecordPojo as a partial entity of db.PlayRecordPojo.
 */
@Dao
interface PlayRecordDao {
    @Query("SELECT * FROM PlayRecordPojo WHERE moduleCode = :moduleCode")
    fun find(moduleCode: String?): PlayRecordPojo?

    @Insert(entity = com.belvitia.lelstudent.db.PlayRecordPojo::class, onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: PlayRecordPojo)
}
