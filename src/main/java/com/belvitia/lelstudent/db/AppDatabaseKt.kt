/*
 * The Room migration from schema 1 to 2 only adds the PlayRecordPojo table, keyed by moduleCode,
 * with a required integer playIndex.
 */
@file:JvmName("AppDatabaseKt")

package com.belvitia.lelstudent.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS PlayRecordPojo('moduleCode' TEXT PRIMARY KEY NOT NULL,'playIndex' INTEGER NOT NULL)")
    }
}
