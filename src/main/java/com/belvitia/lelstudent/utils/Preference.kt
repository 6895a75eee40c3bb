package com.belvitia.lelstudent.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * `var x: T by Preference(context, key, default)`: a String, Boolean, Int, Long or Float kept under
 * `key` in the "StudentUser" file (the one SharedPrefStuUtils and the raw readers use). The file is
 * opened on first access, so the delegate may be created before the context is attached.
 */
class Preference<T>(private val context: Context, private val key: String, private val default: T) :
    ReadWriteProperty<Any?, T> {

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(SharedPrefStuUtils.FILE, Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        when (default) {
            is String -> getString(key, default) ?: default
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            else -> throw IllegalArgumentException("Preference type not supported: $key")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        with(prefs.edit()) {
            when (value) {
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> throw IllegalArgumentException("Preference type not supported: $key")
            }
        }.apply()
    }
}
