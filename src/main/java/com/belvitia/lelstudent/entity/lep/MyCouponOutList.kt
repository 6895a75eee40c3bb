/*
 * Holds one coupon entry with its localized names, instructions, validity dates, discount settings
 * and two selection flags, and lets it pass between Android components as a Parcelable.
 * writeToParcel writes all 23 properties in declaration order, and the private Parcel constructor
 * reads them back in exactly that order, so the two lists must always change together. The CREATOR
 * companion is what the framework calls to rebuild instances from a Parcel.
 */
package com.belvitia.lelstudent.entity.lep

import android.os.Parcel
import android.os.Parcelable

data class MyCouponOutList(
    var couponArea: Int,

    var couponGiveDays: Int,

    var couponGiveType: Int,

    var couponGoods: Int,

    var couponName: String = "",

    var couponNameEn: String = "",

    var couponNameFt: String = "",

    var couponType: Int,

    var endDate: String,

    var startDate: String,

    var status: Int,

    var usageTime: String,

    var instructionsCn: String,

    var instructionsEn: String,

    var instructionsFt: String,

//  0:未选择 1:选择
    var isChecked: Int = 0,

//  是否可使用
    var couponChoiceStatus: Boolean = false,

    var memberDiscountType: Int,

    var myCouponId: Long,

    var preferentialAmountMode: Int,

    var preferentialDiscount: Double,

    var remarks: String = "",

    var isOpened: Boolean = false,
) : Parcelable {
    /**
     * Values are read by position, not by name, so each read must match the type and slot of its
     * write in writeToParcel, or every later field gets misaligned bytes. The !! on readString
     * relies on writeToParcel writing only the non-nullable String properties.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(couponArea)
        parcel.writeInt(couponGiveDays)
        parcel.writeInt(couponGiveType)
        parcel.writeInt(couponGoods)
        parcel.writeString(couponName)
        parcel.writeString(couponNameEn)
        parcel.writeString(couponNameFt)
        parcel.writeInt(couponType)
        parcel.writeString(endDate)
        parcel.writeString(startDate)
        parcel.writeInt(status)
        parcel.writeString(usageTime)
        parcel.writeString(instructionsCn)
        parcel.writeString(instructionsEn)
        parcel.writeString(instructionsFt)
        parcel.writeInt(isChecked)
        // Flags are written as 1 or 0, and the constructor maps any nonzero int back to true, so 1
        // becomes true and 0 becomes false.
        parcel.writeInt(if (couponChoiceStatus) 1 else 0)
        parcel.writeInt(memberDiscountType)
        // myCouponId is the only Long here, so its writeLong and the matching readLong must stay
        // in the same slot on both sides.
        parcel.writeLong(myCouponId)
        parcel.writeInt(preferentialAmountMode)
        parcel.writeDouble(preferentialDiscount)
        parcel.writeString(remarks)
        parcel.writeInt(if (isOpened) 1 else 0)
    }

    /**
     * The Parcelable contract looks for a static field named CREATOR, and a named companion object
     * provides it; newArray returns a null-filled array for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<MyCouponOutList> {
        override fun createFromParcel(parcel: Parcel): MyCouponOutList {
            return MyCouponOutList(parcel)
        }

        override fun newArray(size: Int): Array<MyCouponOutList?> {
            return arrayOfNulls(size)
        }
    }
}
