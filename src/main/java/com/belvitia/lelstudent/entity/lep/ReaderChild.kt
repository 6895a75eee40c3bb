package com.belvitia.lelstudent.entity.lep

import com.belvitia.lelstudent.entity.spark.SparkBookPojo

/**
 * 分级读物详情
 */
data class ReaderChild(
    var resourceName: String? = null,
    var pageNum: String? = null,            // 页数
    var wordNum: String? = null,            // 词数
    var stuTopic: String? = null,           // 学习主题
    var storyInfo: String? = null,          // 故事简介
    var gse: String? = null,
    var europeanStandard: String? = null,   // 欧标
    var lance: String? = null,              // 蓝思
    var weekImgUrl: String? = null,
    var moduleList: List<SparkBookPojo>? = null
)
