package com.belvitia.lelstudent.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * `var x: T? by ObjectPreference(context, key)`: an object kept under `key` in the "StudentUser" file
 * as its class name, a newline and its Gson JSON (the form StringTUtils.putCachePrf uses). A missing,
 * empty ("" is what logout writes) or unreadable value reads as null; setting null stores "". Reads
 * hand back the same object until the stored text changes (a set, or an outside write to the key, is
 * decoded afresh), so a caller may change the object in place and store it again (`x = x`).
 */
class ObjectPreference<T>(private val context: Context, private val key: String) : ReadWriteProperty<Any?, T?> {

    private var cachedText: String? = null
    private var cached: T? = null

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(SharedPrefStuUtils.FILE, Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        val text = prefs.getString(key, null) ?: return null
        if (text == cachedText) return cached
        val newline = text.indexOf('\n')
        if (newline < 0) return null
        cached = try {
            Gson().fromJson(text.substring(newline + 1), Class.forName(text.substring(0, newline))) as T
        } catch (e: Exception) {
            LogUtil.e("ObjectPreference", "$key unreadable: $e")
            null
        }
        cachedText = text
        return cached
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        val text = if (value == null) "" else (value as Any).javaClass.name + "\n" + Gson().toJson(value)
        prefs.edit().putString(key, text).apply()
        cachedText = text
        cached = value
    }
}
