package com.belvitia.lelstudent.entity.lib

import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo

/**
 * 书库筛选项：出版社、系列、难度
 */
class LevSer(
    var publish: List<Press> = arrayListOf(),
    var series: ArrayList<Series> = arrayListOf(),
    var level: List<LepMainLearnClubPlusPojo> = arrayListOf()
)
