/*
 * Parcelable holder for one graded-reader entry, whose intoLimit check combines the entry's free
 * flag with the current user's membership flag.
 */
package com.belvitia.lelstudent.entity.lep

import android.os.Parcelable

import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.entity.book.MyBook

import kotlinx.android.parcel.Parcelize

/**
 * 分级书单
 */
@Parcelize
data class LepReaderPojo(

        var resourceName: String? = null,  // 教材数据
        var free: Int? = null,             // 是否免费
        var lessonCode: String? = null,    // 课程编号
        var weekImgUrl: String? = null,    // 分页image
        var bookInfo: MyBook? = null       // 书籍详情

) : Parcelable {


    // true 受限
    fun intoLimit(): Boolean {
        // Null free or null user info counts as restricted, while free == 1 or isMember == 1
        // unlocks the entry.
        return free != 1 && MyApplication.instance.pUserInfo?.isMember != 1
    }
}
