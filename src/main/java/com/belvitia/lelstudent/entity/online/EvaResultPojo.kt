/*
 * Holds an evaluation result and moves it between screens as a Parcelable. The radar list is
 * written as one Serializable and the book list as typed Parcelables.
 */
package com.belvitia.lelstudent.entity.online

import android.os.Parcel
import android.os.Parcelable
import com.belvitia.lelstudent.entity.book.MyBook
import java.io.Serializable

/**
 * 测评结果 (UPLOADPART_ALLEVALUAT)：returnUrl 非空时打开网页；否则显示等级、听/读盾牌数、雷达各项与推荐书
 */
data class EvaResultPojo(
    var returnUrl: String? = null,
    var date: String? = null,
    var level: Int = 0,
    var listeningShield: Int = 0,
    var readingShield: Int = 0,
    var radarList: ArrayList<Radar>? = null,
    var bookList: ArrayList<MyBook>? = null
) : Parcelable {

    /** 雷达图一项：type 1-6，percentage 0-1 */
    data class Radar(var type: Int = 0, var percentage: Double = 0.0, var count: Int? = null) : Serializable

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnUrl)
        parcel.writeString(date)
        parcel.writeInt(level)
        parcel.writeInt(listeningShield)
        parcel.writeInt(readingShield)
        // Radar is Serializable, so the whole ArrayList is written with writeSerializable and has
        // to be cast back on read.
        parcel.writeSerializable(radarList)
        // writeTypedList needs MyBook to be Parcelable, and the reader rebuilds each entry through
        // MyBook.CREATOR.
        parcel.writeTypedList(bookList)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EvaResultPojo> {
        /**
         * The suppression covers the unchecked cast of readSerializable. The reads follow the
         * write order of writeToParcel exactly.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = EvaResultPojo(
            parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
            parcel.readSerializable() as ArrayList<Radar>?, parcel.createTypedArrayList(MyBook.CREATOR)
        )

        override fun newArray(size: Int): Array<EvaResultPojo?> = arrayOfNulls(size)
    }
}
