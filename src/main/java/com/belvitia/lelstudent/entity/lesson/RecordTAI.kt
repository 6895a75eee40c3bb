package com.belvitia.lelstudent.entity.lesson

/**
 * 按单词列表评测时的参考文本（fastjson 序列化为 {"wordlist":[...]}）
 */
data class RecordTAI(var wordlist: List<Any>? = null)
