package com.belvitia.lelstudent.utils.spark

import android.content.Context
import java.io.File

/** Folder [name] under the app's storage (where downloads are unpacked), created if missing. */
fun getDecZipToFile(context: Context, name: String): String =
    File(context.getExternalFilesDir(null) ?: context.filesDir, name).apply { mkdirs() }.absolutePath

@JvmName("getDecZipToFileOf")
fun Context.getDecZipToFile(name: String): String = getDecZipToFile(this, name)
