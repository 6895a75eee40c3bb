/*
 * Holds one placement test result and carries it across an Android Parcel. writeToParcel writes
 * the fields in a fixed order, and createFromParcel reads them back in the same order. Nullable
 * ints are written as a 1/0 presence flag followed by the value. Each nested list is written as a
 * count followed by its elements, which are serialized through the element types' own Parcelable
 * code. Any change to the field order must be made in both methods.
 */
package com.belvitia.lelstudent.entity.lep

import android.os.Parcel
import android.os.Parcelable

data class PlacementTestResultPojo(
    var date: String? = null,
    var level: Int? = null,
    var levelId: Int? = null,
    var starter: String? = null,
    var levelCount: Int = 0,// 小子级数量
    var ptTime: String = "",
    var list: ArrayList<PlacementTestResultListPojo> = arrayListOf(),
    var tagList: ArrayList<LepMainLearnClubPlusPojo> = arrayListOf(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // A non-null level writes flag 1 and then the value (level = 3 gives 1, 3). A null level
        // writes only 0, so the reader must skip the value read.
        if (level != null) {
            parcel.writeInt(1)
            parcel.writeInt(level!!)
        } else
            parcel.writeInt(0)

        if (levelId != null) {
            parcel.writeInt(1)
            parcel.writeInt(levelId!!)
        } else
            parcel.writeInt(0)

        parcel.writeString(starter)
        parcel.writeInt(levelCount)
        parcel.writeString(ptTime)
        // The count tells the reader how many elements follow inline. An empty list writes 0 and
        // nothing else.
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(tagList.size)
        tagList.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlacementTestResultPojo> {
        override fun createFromParcel(parcel: Parcel): PlacementTestResultPojo {
            val date: String?
            val level: Int?
            val levelId: Int?
            var starter: String?
            val levelCount: Int
            val ptTime: String
            val list: ArrayList<PlacementTestResultListPojo>
            val tagList: ArrayList<LepMainLearnClubPlusPojo>

            date = parcel.readString()
            // The flag readInt runs before the value readInt, matching the order in writeToParcel.
            level = if (parcel.readInt() != 0) parcel.readInt() else null
            levelId = if (parcel.readInt() != 0) parcel.readInt() else null
            starter = parcel.readString()
            levelCount = parcel.readInt()
            // writeToParcel writes ptTime from a non-null field, so the !! holds for parcels
            // produced by this class.
            ptTime = parcel.readString()!!
            list = ArrayList()
            var size = parcel.readInt()
            // The loop counts down, so a written size of 2 makes exactly two CREATOR calls. Each
            // call consumes one element's bytes.
            while (size != 0) {
                list.add(PlacementTestResultListPojo.CREATOR.createFromParcel(parcel))
                size--
            }
            tagList = ArrayList()
            // The tagList count can only be read after every list element has been consumed.
            size = parcel.readInt()
            while (size != 0) {
                tagList.add(LepMainLearnClubPlusPojo.CREATOR.createFromParcel(parcel))
                size--
            }
            return PlacementTestResultPojo(
                date,
                level,
                levelId,
                starter,
                levelCount,
                ptTime,
                list,
                tagList
            )
        }

        override fun newArray(size: Int): Array<PlacementTestResultPojo?> {
            return arrayOfNulls(size)
        }
    }
}
