package com.belvitia.lelstudent.activity.base

import com.belvitia.lelstudent.activity.MyApplication

/** The Java-style setters that the screens of this package call on MyApplication's preference properties. */
fun MyApplication.setPHasReadPrivacy(read: Boolean) {
    pHasReadPrivacy = read
}

fun MyApplication.setPAreaTip(area: String) {
    pAreaTip = area
}
