/*
 * Parcelable coupon record that can be passed between Android components. writeToParcel and
 * CREATOR must keep the same field order: coupon id, order id, then SKU id.
 */
package com.belvitia.lelstudent.entity.book

import android.os.Parcel
import android.os.Parcelable

data class CouponData(
        var myCouponId:String,
        var orderId: String = "",
        var productSkuId: Int) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(myCouponId)
        writeString(orderId)
        writeInt(productSkuId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponData> = object : Parcelable.Creator<CouponData> {
            // Reads the fields back in write order, and the !! requires both strings to be
            // non-null.
            override fun createFromParcel(source: Parcel): CouponData =
                CouponData(source.readString()!!, source.readString()!!, source.readInt())
            override fun newArray(size: Int): Array<CouponData?> = arrayOfNulls(size)
        }
    }
}
