/*
 * A Room database at schema version 2 over the share-info and play-record entities, with each
 * entity reached through its DAO. Upgrading from version 1 needs MIGRATION_1_2.
 */
package com.belvitia.lelstudent.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.belvitia.lelstudent.db.dao.PlayRecordDao
import com.belvitia.lelstudent.db.dao.ShareInfoDao

@Database(
    entities = [ShareInfoPojo::class,PlayRecordPojo::class],
    version = 2,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun shareInfoDao(): ShareInfoDao
    abstract fun playRecordDao(): PlayRecordDao

}
