/*
 * Compares the region tag stored on MyApplication with fixed codes; HKAndMO is true for either
 * code. The dialing-code helpers return constants and never check the region.
 */
package com.belvitia.lelstudent.utils

import com.belvitia.lelstudent.activity.MyApplication

fun getArea(): String {
    return MyApplication.instance.pAreaTip
}
fun areaIsCN(): Boolean {
    return getArea() == "CN"
}
fun areaIsHK(): Boolean {
    return getArea() == "HK"
}
fun areaIsMO(): Boolean {
    return getArea() == "MO"
}
fun areaIsHKAndMO(): Boolean {
    return getArea() == "MO" || getArea() == "HK";
}
fun areaIsCHAreaCode(): String {
    return "+86"
}
fun areaIsHKAreaCode(): String {
    return "+852"
}
fun areaIsMOAreaCode(): String {
    return "+853"
}
