/*
 * Holds one book's display, product, licensing and unlock data and lets Android pass it between
 * components as a Parcel. writeToParcel writes every property in one fixed order, and the Parcel
 * constructor reads them back in exactly that order. The list and nullable numbers are preceded by
 * a 1 or 0 presence marker. CREATOR rebuilds instances through that constructor, so any property
 * added, removed or reordered must change identically in both places.
 */
package com.belvitia.lelstudent.entity.book

import android.os.Parcel
import android.os.Parcelable
import com.belvitia.lelstudent.entity.lib.ChildSkuList
import java.io.Serializable

/**
 * bookId defaults to -1 and fontName to 1; most other properties default to null, zero or false.
 */
data class MyBook(
    var bookBackgroundUrl: String? = null,
    var publisherUrl: String? = null,
    var bookCoverUrl: String? = null,
    var bookId: Long = -1,
    var apiUrl: Int = 0,
    var bookName: String? = null,
    var chapterCount: Int = 0,
    var chapterHave: Int = 0,
    var bookType: Int = 0,
    var childSkuList: ArrayList<ChildSkuList>? = null,
    var experience: Int = 0,
    var descrption: String? = null,
    var remark: String? = null,
    var version: String? = null,

    var lessonCode: String? = null,
    var validDate: String? = null,
    var validStatus: Int? = null,
    var showName: String? = null,
    var themType: Int = 0,
    var productName: String? = null,
    var productPic: String? = null,
    var productId: Long? = null,
    var currency: String = "",
    var sellType: Int = 0,
    var bookVersion: Int = 0,
    var firstBriefImage: String? = null,
    var secondBriefImage: String? = null,
    var thirdBriefImage: String? = null,
    var fontColor: String? = null,
    var fontName: Int = 1,
    var copyrightNotice: String? = null,
    var copyrightNoticeVersion: Int = 0,
    var publishName: String? = null,
    var suitAge: String? = null,
    var isMyUnLock: Boolean = false,

    var unlocked: Boolean = false,
    var penUnlocked: Boolean = false,
    var genuineLicense: String? = null,
    var ipIconUrl: String? = null,
    var ipUrl: String? = null,
    var ipUrls: List<String>? = null,
    var earCoverUrl: String? = null,
    var earBookName: String? = null,
    var intoType: Int = 0,
    var type: Int = 0

) : Parcelable, Serializable {

    // Arguments are read positionally, so their order must mirror writeToParcel. The currency read
    // uses a non-null assertion, which throws if the parcel did not carry a string written by
    // writeToParcel.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() != 0) {
                // The size follows the nonzero marker, and each element is then rebuilt by
                // ChildSkuList's CREATOR; for example, marker 1 and size 2 read two elements.
                val size = parcel.readInt()
                ArrayList<ChildSkuList>(size).apply {
                    for (i in 0 until size) {
                        add(ChildSkuList.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                // A zero marker restores null, which stays distinct from an empty list written as
                // marker 1 and size 0.
                null
            },
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()
    )

    // True only when apiUrl is exactly 5; the default 0 and every other value give false.
    fun isOPW(): Boolean = apiUrl == 5

    // The order here defines the wire layout that the Parcel constructor reads.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookBackgroundUrl)
        parcel.writeString(publisherUrl)
        parcel.writeString(bookCoverUrl)
        parcel.writeLong(bookId)
        parcel.writeInt(apiUrl)
        parcel.writeString(bookName)
        parcel.writeInt(chapterCount)
        parcel.writeInt(chapterHave)
        parcel.writeInt(bookType)
        // Writes marker 1, then the count, then each element, matching the three-step read in the
        // constructor.
        if (childSkuList != null) {
            parcel.writeInt(1)
            parcel.writeInt(childSkuList!!.size)
            childSkuList!!.forEach {
                // Each child is given flags 0 rather than the caller's flags.
                it.writeToParcel(parcel, 0)
            }
        } else {
            // A null list writes only marker 0, with no count.
            parcel.writeInt(0)
        }
        parcel.writeInt(experience)
        parcel.writeString(descrption)
        parcel.writeString(remark)
        parcel.writeString(version)
        parcel.writeString(lessonCode)
        parcel.writeString(validDate)
        // For example, validStatus 3 writes 1 then 3, while null writes only 0; the reader returns
        // null when the marker is 0.
        if (validStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(validStatus!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(showName)
        parcel.writeInt(themType)
        parcel.writeString(productName)
        parcel.writeString(productPic)
        // Same marker scheme as validStatus, but the value is written as a long to match readLong
        // on the other side.
        if (productId != null) {
            parcel.writeInt(1)
            parcel.writeLong(productId!!)
        } else {
            parcel.writeInt(0)
        }
        // currency is non-null, which the constructor's non-null assertion relies on.
        parcel.writeString(currency)
        parcel.writeInt(sellType)
        parcel.writeInt(bookVersion)
        parcel.writeString(firstBriefImage)
        parcel.writeString(secondBriefImage)
        parcel.writeString(thirdBriefImage)
        parcel.writeString(fontColor)
        parcel.writeInt(fontName)
        parcel.writeString(copyrightNotice)
        parcel.writeInt(copyrightNoticeVersion)
        parcel.writeString(publishName)
        parcel.writeString(suitAge)
        // Booleans go out as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isMyUnLock) 1 else 0)
        parcel.writeInt(if (unlocked) 1 else 0)
        parcel.writeInt(if (penUnlocked) 1 else 0)
        parcel.writeString(genuineLicense)
        parcel.writeString(ipIconUrl)
        parcel.writeString(ipUrl)
        // Paired with createStringArrayList on the read side, which gives back null when a null
        // list was written here.
        parcel.writeStringList(ipUrls)
        parcel.writeString(earCoverUrl)
        parcel.writeString(earBookName)
        parcel.writeInt(intoType)
        parcel.writeInt(type)
    }

    // Zero reports that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android looks up a static field named CREATOR to rebuild Parcelable objects, so this
    // companion's name must stay as it is.
    companion object CREATOR : Parcelable.Creator<MyBook> {
        override fun createFromParcel(parcel: Parcel): MyBook {
            return MyBook(parcel)
        }

        /**
         * Every slot of the returned array starts as null.
         */
        override fun newArray(size: Int): Array<MyBook?> {
            return arrayOfNulls(size)
        }
    }
}
