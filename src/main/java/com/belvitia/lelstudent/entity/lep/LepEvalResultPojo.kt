package com.belvitia.lelstudent.entity.lep

/**
 * 测评结果的一项能力：标题、说明与推荐课程
 */
data class LepEvalResultPojo(
    var text1: String = "",
    var text2: String = "",
    var recommendList: MutableList<LepMainLearnClubPlusPojo> = arrayListOf()
)
