package com.belvitia.lelstudent.entity.book

/**
 * 书本单词卡
 */
data class BookCard(
    var wordEngName: String? = null,
    var wordChnName: String? = null,
    var wordImageUrl: String? = null,
    var wordAudioUrl: String? = null
)
