package com.belvitia.lelstudent.entity.lep

import android.os.Parcelable
import com.belvitia.lelstudent.entity.book.MyBook
import kotlinx.android.parcel.Parcelize

/**
 * 口语挑战阶段下的话题（type 2）或挑战（type 3）
 */
@Parcelize
data class LepSpeakingChallengeTopicPojo(
    var type: Int = 0,
    var topicName: String? = null,
    var icon: String? = null,
    var status: Int = 0,        // 0 未完成，1 已完成
    var moduleList: ArrayList<LepSpeakingChallengeModulePojo> = arrayListOf(),
    var bookInfo: MyBook? = null
) : Parcelable
