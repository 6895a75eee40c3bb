package com.belvitia.lelstudent.utils.activityresult

import kotlin.random.Random

object ActivityResultUtil {
    /** A request code not pending in the map; Fragment.startActivityForResult accepts only the lower 16 bits. */
    fun generateRequestCode(pending: Map<Int, *>): Int {
        var code: Int
        do {
            code = Random.nextInt(1, 0xFFFF)
        } while (pending.containsKey(code))
        return code
    }
}
