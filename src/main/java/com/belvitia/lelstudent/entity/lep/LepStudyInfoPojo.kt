package com.belvitia.lelstudent.entity.lep

/**
 * 周学习报告
 */
data class LepStudyInfoPojo(
    var weekInfoOut: LepStudyInfoWeekInfoOut? = null,
    var wordsCount: String? = null,
    var readersCount: String? = null,
    var videosCount: String? = null,
    var audioCount: String? = null,
    var spokenCount: String? = null,
    var topicCount: String? = null,
    var challengeCount: String? = null,
    var spokenScore: Int? = null,
    var studyLengthList: List<Int>? = null,   // 每天学习秒数
    var bookOutList: List<LepStudyInfoBookOut>? = null
)
