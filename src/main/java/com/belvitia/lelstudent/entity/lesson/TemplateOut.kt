package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * 单词主题
 */
data class TemplateOut(var templateId: String? = null) : Serializable
