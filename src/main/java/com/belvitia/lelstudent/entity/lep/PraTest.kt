/*
 * Represents a named, selectable entry with an optional parent id. It is parcelled as the name,
 * then a presence flag with a long parent id, then the selected state as an int. The reader uses
 * the same order.
 */
package com.belvitia.lelstudent.entity.lep

import android.os.Parcel
import android.os.Parcelable

import com.belvitia.lelstudent.entity.spark.SelectInterface

class PraTest(
    var name: String = "",
    var parentId: Long? = null,
    override var selected: Boolean
) : Parcelable, SelectInterface {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The 1/0 flag tells the reader whether a long follows. A null parentId writes nothing
        // after the flag.
        if (parentId != null) {
            parcel.writeInt(1)
            parcel.writeLong(parentId!!)
        } else
            parcel.writeInt(0)
        // The Boolean is written as an int, and readInt() != 0 turns it back into a Boolean.
        parcel.writeInt(if (selected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PraTest> {
        override fun createFromParcel(parcel: Parcel): PraTest {
            return PraTest(
                name = parcel.readString()!!,
                parentId = if (parcel.readInt() != 0) parcel.readLong() else null,
                selected = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PraTest?> {
            return arrayOfNulls(size)
        }
    }
}
