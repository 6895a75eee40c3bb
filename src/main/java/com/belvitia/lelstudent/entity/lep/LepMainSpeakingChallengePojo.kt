/*
 * A speaking-challenge summary with a read-only progress list and a mutable level.
 */
package com.belvitia.lelstudent.entity.lep

/**
 * 首页口语挑战：当前级别与各关卡进度
 */
data class LepMainSpeakingChallengePojo(
    private val list: List<LepMainSpeakingChallengeProgressPojo>? = null,
    var levelOut: LevelOut? = null
) {
    /**
     * The list is a private val, so this explicit getter is its only accessor; there is no setter,
     * and the list is fixed once the object is constructed.
     */
    fun getList(): List<LepMainSpeakingChallengeProgressPojo>? = list

    data class LevelOut(
        var levelId: Int? = null,
        var levelName: String? = null
    )
}
