package com.belvitia.lelstudent.utils

/** Outcome of a permission request: success, and the permissions it concerns (all on success, the denied ones otherwise). */
data class PermissionInfo(val success: Boolean, val permissions: List<String>)
