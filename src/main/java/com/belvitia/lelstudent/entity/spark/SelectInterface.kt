package com.belvitia.lelstudent.entity.spark

/**
 * 可选中的列表项（SelectAdapter 等按 selected 高亮）
 */
interface SelectInterface {
    var selected: Boolean
}
