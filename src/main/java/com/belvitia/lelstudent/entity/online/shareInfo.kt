/*
 * A plain holder with no logic: isFriend defaults to false, and every other field starts null
 * until it is set.
 */
package com.belvitia.lelstudent.entity.online

import android.graphics.Bitmap

/**
 * 发送到微信的分享内容；shareCode 为完整链接
 */
class shareInfo {
    var title: String? = null
    var description: String? = null
    var shareCode: String? = null
    var isFriend: Boolean = false
    var bitmap: Bitmap? = null
}
