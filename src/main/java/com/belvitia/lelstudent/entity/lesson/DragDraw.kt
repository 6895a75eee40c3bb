/*
 * Serializable record pairing a left value, id and type with a right value and type.
 */
package com.belvitia.lelstudent.entity.lesson

import java.io.Serializable

/**
 * Coordinates x and y start at -1.
 */
data class DragDraw(
        var leftValue: String? = "",
        var leftValueId: String? = "",
        var leftType: String? = "",
        var rightValue: String? = "",
        var rightType: String? = "",
        var questionPid: String? = "",
        var optionPid: String? = "",
        var x: Int = -1,
        var y: Int = -1
) : Serializable{
}
