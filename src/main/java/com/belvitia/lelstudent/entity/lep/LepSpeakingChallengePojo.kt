package com.belvitia.lelstudent.entity.lep

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 口语挑战阶段
 */
@Parcelize
data class LepSpeakingChallengePojo(
    var stageId: Int = 0,
    var stageName: String? = null,
    var free: Int = 0,          // 1 免费
    var status: Int = 0,        // 0 未解锁
    var levelId: Int? = null,   // 进入挑战时的级别
    var topicList: ArrayList<LepSpeakingChallengeTopicPojo> = arrayListOf()
) : Parcelable
