package com.belvitia.lelstudent.entity

import com.belvitia.lelstudent.entity.spark.SelectInterface
import java.io.Serializable

/**
 * 选择题选项：序号与内容（文字或图片地址）
 */
data class QuestionBankDetailOutList(
    var serial_number: String? = null,
    var optionValueType: String? = null,
    override var selected: Boolean = false
) : Serializable, SelectInterface
