/*
 * Holds one child entry with names, ids, a group name and question numbers, and carries it across
 * a Parcel. The write order is three name strings, two flagged optional longs, the group name, and
 * the string list. createFromParcel reads these in the same order. Its named arguments are
 * evaluated in the order they are written, so reordering those arguments changes the read order.
 */
package com.belvitia.lelstudent.entity.lep

import android.os.Parcel
import android.os.Parcelable

class PraTestChild(
    var cnName: String = "",
    var ctName: String = "",
    var enName: String = "",
    var evaluatingId: Long? = null,
    var parentId: Long? = null,
    var groupName: String = "null",
    var questionNumList: MutableList<String>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cnName)
        parcel.writeString(ctName)
        parcel.writeString(enName)
        // Each nullable id is preceded by a 1/0 flag, so a null id writes no long.
        if (evaluatingId != null) {
            parcel.writeInt(1)
            parcel.writeLong(evaluatingId!!)
        } else
            parcel.writeInt(0)
        if (parentId != null) {
            parcel.writeInt(1)
            parcel.writeLong(parentId!!)
        } else
            parcel.writeInt(0)
        parcel.writeString(groupName)
        // Android's writeStringList records a null list distinctly, and createStringArrayList
        // returns null for it. This lets a null questionNumList come back as null.
        parcel.writeStringList(questionNumList)
    }


    companion object CREATOR : Parcelable.Creator<PraTestChild> {
        override fun createFromParcel(parcel: Parcel): PraTestChild {
            return PraTestChild(
                cnName = parcel.readString()!!,
                ctName = parcel.readString()!!,
                enName = parcel.readString()!!,
                evaluatingId = if (parcel.readInt() != 0) parcel.readLong() else null,
                parentId = if (parcel.readInt() != 0) parcel.readLong() else null,
                groupName = parcel.readString()!!,
                questionNumList = parcel.createStringArrayList(),
            )
        }

        override fun newArray(size: Int): Array<PraTestChild?> {
            return arrayOfNulls(size)
        }
    }
}
