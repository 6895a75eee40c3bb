/*
 * Serializable holder of a nullable grade, a choice flag and a number.
 */
package com.belvitia.lelstudent.entity

import java.io.Serializable

data class StageTest(var grade: String? =null,var choiced:Boolean=false,var number:Int=0):Serializable{
}
