/*
 * Bundles the inputs of a verification-code flow so Android components can pass them as a
 * Parcelable. The writer and the creator must agree field by field.
 */
package com.belvitia.lelstudent.entity.login

import android.os.Parcel
import android.os.Parcelable

/**
 * 验证码流程的入参。intoType: 1 注册 2 忘记密码 5/7/10 绑手机 8 改密码 9 绑邮箱 11 注销 12 解绑点读笔；
 * bindType "phone" / "email"
 */
data class BindPhInfo(
    var intoType: Int = 0,
    var bindType: String? = null,
    var intputPhone: String? = null,
    var phoneAreaCode: String? = null,
    var sendType: String? = null,
    var validType: String? = null,
    var vCode: String? = null,
    var unionId: String? = null,
    var loginTyple: Int = 0,
    var emailUser: String? = null
) : Parcelable {

    /**
     * Writes in constructor order, with ints in the first and ninth positions and strings
     * everywhere else; writeString also accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(intoType)
        parcel.writeString(bindType)
        parcel.writeString(intputPhone)
        parcel.writeString(phoneAreaCode)
        parcel.writeString(sendType)
        parcel.writeString(validType)
        parcel.writeString(vCode)
        parcel.writeString(unionId)
        parcel.writeInt(loginTyple)
        parcel.writeString(emailUser)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BindPhInfo> {
        /**
         * Reads back in exactly the order writeToParcel wrote. If a field is added, removed or
         * moved, both places must change, or every later value lands in the wrong property.
         */
        override fun createFromParcel(parcel: Parcel) = BindPhInfo(
            parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readInt(), parcel.readString()
        )

        override fun newArray(size: Int): Array<BindPhInfo?> = arrayOfNulls(size)
    }
}
