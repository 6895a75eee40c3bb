/*
 * A template content item that can go into an Intent as either Parcelable or Serializable, and
 * that can be highlighted through selected. Callers first store the book and the module with
 * setUploadData. upLoad then derives a learning type from which URLs are filled and passes the
 * type, bookId and moduleCode to UploadUtil.
 */
package com.belvitia.lelstudent.entity.spark

import android.content.Context
import android.os.Parcelable
import com.belvitia.lelstudent.utils.upload.UploadUtil
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * Spark 模板内容项（单词、音频、视频）；bookId / moduleCode 由 setUploadData 写入，upLoad 时上报学习记录
 */
@Parcelize
data class SparkModuleTemplateListPojo(
    var enName: String = "",
    var context: String = "",     // 中文释义
    var bgImg: String = "",
    var audioUrl: String = "",
    var videoUrl: String = "",
    var lyricUrl: String = "",
    var bookId: Long? = null,
    var moduleCode: String? = null,
    override var selected: Boolean = false
) : Parcelable, Serializable, SelectInterface {

    fun setUploadData(bookId: Long?, moduleCode: String?) {
        this.bookId = bookId
        this.moduleCode = moduleCode
    }

    /** 学习类型：视频 7，音频（带歌词）8，单词 5 */
    fun upLoad(context: Context) {
        // Video wins over lyrics, so an item with both videoUrl and lyricUrl reports 7. A blank
        // URL, whether empty or only whitespace, counts as absent.
        val type = when {
            videoUrl.isNotBlank() -> 7
            lyricUrl.isNotBlank() -> 8
            else -> 5
        }
        // If setUploadData was never called, bookId and moduleCode are sent as null.
        UploadUtil().upLoad(type, bookId, moduleCode)
    }
}
