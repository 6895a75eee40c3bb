/*
 * Holds one practice test result, with listening, reading and writing scores, a status, and
 * optional info and parent ids. It is serialized to a Parcel in field order. CREATOR rebuilds it
 * by reading in that same order through named arguments. Kotlin evaluates those arguments in the
 * order they are written, so they must stay in the writeToParcel sequence.
 */
package com.belvitia.lelstudent.entity.lep

import android.os.Parcel
import android.os.Parcelable

class PraTestResult(
    var createDate: String = "",
    var infoId: Long? = null,
    var listeningScore: Int = 0,
    var readingScore: Int = 0,
    var writingScore: Int = 0,
    var status: Int = 0,
    var parentId: Long? = null,
    var parentName: String = "",
    var studentGuid: String = "null",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createDate)
        // The presence flag comes before the long. A null infoId writes only 0.
        if (infoId != null) {
            parcel.writeInt(1)
            parcel.writeLong(infoId!!)
        } else
            parcel.writeInt(0)
        // The three scores and the status are written as plain ints with no flag, because their
        // fields are non-null.
        parcel.writeInt(listeningScore)
        parcel.writeInt(readingScore)
        parcel.writeInt(writingScore)
        parcel.writeInt(status)
        // This uses the same flag-then-long encoding as infoId. The reader checks the flag before
        // it reads the long.
        if (parentId != null) {
            parcel.writeInt(1)
            parcel.writeLong(parentId!!)
        } else
            parcel.writeInt(0)
        parcel.writeString(parentName)
        parcel.writeString(studentGuid)
    }

    companion object CREATOR : Parcelable.Creator<PraTestResult> {
        override fun createFromParcel(parcel: Parcel): PraTestResult {
            return PraTestResult(
                createDate = parcel.readString()!!,
                infoId = if (parcel.readInt() != 0) parcel.readLong() else null,
                listeningScore = parcel.readInt(),
                readingScore = parcel.readInt(),
                writingScore = parcel.readInt(),
                status = parcel.readInt(),
                parentId = if (parcel.readInt() != 0) parcel.readLong() else null,
                parentName = parcel.readString()!!,
                studentGuid = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PraTestResult?> {
            return arrayOfNulls(size)
        }
    }
}
