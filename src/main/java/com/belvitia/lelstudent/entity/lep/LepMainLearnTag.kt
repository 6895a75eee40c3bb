/*
 * Parcelable, selectable learning tag whose three optional Int fields survive parceling as either
 * null or a value. writeToParcel writes the two strings, then a flag for each nullable Int
 * followed by the value only when present, then selected as 1 or 0. CREATOR reads the same
 * sequence back.
 */
package com.belvitia.lelstudent.entity.lep

import android.os.Parcel
import android.os.Parcelable
import com.belvitia.lelstudent.entity.spark.SelectInterface

data class LepMainLearnTag(
    var icon: String? = null,
    var name: String? = null,
    var tagId: Int? = null,
    var recommended: Int? = null,
    var lastSelected: Int? = null,
    override var selected : Boolean =false
) : Parcelable, SelectInterface {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(icon)
        writeString(name)
        // Each nullable Int is preceded by a presence flag
        tagId.let {
            if (it != null) {
                writeInt(1)
                writeInt(it)
            } else {
                writeInt(0)
            }
        }
        recommended.let {
            if (it != null) {
                writeInt(1)
                writeInt(it)
            } else {
                writeInt(0)
            }
        }
        lastSelected.let {
            if (it != null) {
                writeInt(1)
                writeInt(it)
            } else {
                writeInt(0)
            }
        }
        writeInt(if(selected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LepMainLearnTag> = object : Parcelable.Creator<LepMainLearnTag> {
            override fun createFromParcel(source: Parcel): LepMainLearnTag = LepMainLearnTag(
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() else null,
                source.readInt() != 0
            )
            override fun newArray(size: Int): Array<LepMainLearnTag?> = arrayOfNulls(size)
        }
    }
}
