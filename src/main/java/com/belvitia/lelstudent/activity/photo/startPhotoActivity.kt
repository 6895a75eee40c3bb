/*
 * Opens pictures full screen (swipe between them, pinch to zoom) in ImageDetailActivity.
 */
package com.belvitia.lelstudent.activity.photo

import android.content.Context
import android.content.Intent
import com.belvitia.lelstudent.activity.notice.ImageDetailActivity

/**
 * Sends the URL list as "pictures" and the start position as "index". When called from a
 * non-Activity context it adds FLAG_ACTIVITY_NEW_TASK, which Android requires there.
 */
fun Context.startPhotoActivity(urls: ArrayList<String>, index: Int) {
    startActivity(Intent(this, ImageDetailActivity::class.java)
            .putStringArrayListExtra("pictures", urls)
            .putExtra("index", index)
            .apply { if (this@startPhotoActivity !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
}

/**
 * A null or blank URL does nothing; otherwise the single picture opens at index 0.
 */
fun Context.startPhotoActivity(url: String?) {
    if (!url.isNullOrBlank()) startPhotoActivity(arrayListOf(url), 0)
}
