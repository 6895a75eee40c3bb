package com.belvitia.lelstudent.entity.lep

/**
 * 口语挑战关卡进度：status 1 已解锁
 */
data class LepMainSpeakingChallengeProgressPojo(
    var stageName: String? = null,
    var status: Int = 0
)
