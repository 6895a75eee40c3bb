/*
 * Parcelable, selectable tag holding an icon, a name and an id, where tagId defaults to -1 and
 * selected comes from SelectInterface. Fields are written and read back in declaration order, so a
 * change to either side of the parcel code must be mirrored on the other.
 */
package com.belvitia.lelstudent.entity.lep

import android.os.Parcel
import android.os.Parcelable
import com.belvitia.lelstudent.entity.spark.SelectInterface

data class LepMainLearnClubPlusPojo(var icon : String?=null,var name : String? = null,var tagId : Int = -1,override var selected : Boolean = false) : Parcelable,
    SelectInterface {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(icon)
        writeString(name)
        writeInt(tagId)
        // selected is stored as an Int, 1 for true and 0 for false, and any nonzero value reads
        // back as true.
        writeInt(if (selected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LepMainLearnClubPlusPojo> =
            object : Parcelable.Creator<LepMainLearnClubPlusPojo> {
                override fun createFromParcel(source: Parcel): LepMainLearnClubPlusPojo =
                    LepMainLearnClubPlusPojo(source.readString(), source.readString(), source.readInt(), source.readInt() != 0)

                override fun newArray(size: Int): Array<LepMainLearnClubPlusPojo?> = arrayOfNulls(size)
            }
    }
}
