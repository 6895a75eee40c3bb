/*
 * Carries a single price that can travel by Java serialization or as an Android Parcel.
 */
package com.belvitia.lelstudent.entity.lib

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 书本的售卖规格（SKU）价格
 */
data class ChildSkuList(var currentPrice: Double = 0.0) : Parcelable, Serializable {
    /**
     * The parcel holds only this one double, so createFromParcel has to read exactly one double
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeDouble(currentPrice)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildSkuList> = object : Parcelable.Creator<ChildSkuList> {
            override fun createFromParcel(source: Parcel): ChildSkuList = ChildSkuList(source.readDouble())
            override fun newArray(size: Int): Array<ChildSkuList?> = arrayOfNulls(size)
        }
    }
}
