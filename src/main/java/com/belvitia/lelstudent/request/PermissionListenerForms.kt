package com.belvitia.lelstudent.request

/** Lambda form of OnPermissionListener (its methods all have defaults, so it has no SAM conversion). */
fun OnPermissionListener(onApply: (Boolean) -> Unit): OnPermissionListener = object : OnPermissionListener {
    override fun onPermissionApply(isApply: Boolean?) = onApply(isApply == true)
}
