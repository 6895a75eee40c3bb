/*
 * Holds a placement result of two nullable integers and implements Parcelable by hand so it can be
 * passed in an Intent or Bundle.
 */
package com.belvitia.lelstudent.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 定级结果 (CHIOCE_LEVE)
 */
data class StageResult(var level: Int? = null, var levelId: Int? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type marker with each value, so a null survives the round trip.
        // createFromParcel must read the values back in this same order, level then levelId.
        parcel.writeValue(level)
        parcel.writeValue(levelId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StageResult> {
        override fun createFromParcel(parcel: Parcel) = StageResult(
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?
        )

        override fun newArray(size: Int): Array<StageResult?> = arrayOfNulls(size)
    }
}
