package com.belvitia.lelstudent.db

import androidx.room.TypeConverter
import com.belvitia.lelstudent.entity.online.ShareInfoBack
import com.google.gson.Gson

/**
 * Stores the share result of a saved dubbing as a JSON text column.
 */
class ShareInfoBackConverter {
    @TypeConverter
    fun toJson(back: ShareInfoBack?): String? = back?.let { Gson().toJson(it) }

    @TypeConverter
    fun fromJson(json: String?): ShareInfoBack? = json?.let { Gson().fromJson(it, ShareInfoBack::class.java) }
}
