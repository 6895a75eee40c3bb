/*
 * Carries one placement test result across Android components as a Parcelable: a level code, a
 * level id, a percentage score and a school or subject type. writeToParcel and the private Parcel
 * constructor handle the four fields in the same int, int, float, int order.
 */
package com.belvitia.lelstudent.entity.lep

import android.os.Parcel
import android.os.Parcelable

data class PlacementTestResultListPojo(
    /**
     * 分级测试选用
     * 等级  1：一级  2：二级  3：三级  4：四级  5：五级  6：六级  7：七年级  8：八年级  9:九年级  10：入门  11：O级 12：A级  13：GCSE  14：IGCSE
     */
    var level: Int= 0,
    var levelId: Int = 0,

    /**
     * 百分比
     */
    var percentage: Float = 0.0f,

    /**
     * 学校、科目类型
     */
    var type: Int = 0,
) : Parcelable {
    /**
     * Reads fields by position in the order writeToParcel wrote them; if percentage were read as
     * an Int, its float bits would be taken as an integer.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        parcel.writeInt(levelId)
        parcel.writeFloat(percentage)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the static field Android uses to build single instances and arrays of this class
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<PlacementTestResultListPojo> {
        override fun createFromParcel(parcel: Parcel): PlacementTestResultListPojo {
            return PlacementTestResultListPojo(parcel)
        }

        override fun newArray(size: Int): Array<PlacementTestResultListPojo?> {
            return arrayOfNulls(size)
        }
    }
}
