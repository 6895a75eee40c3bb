/*
 * Binds a MyCouponOutList coupon into a compact dialog row: the same two-size value text as the
 * coupon list, the name in the device language, and the validity range. It has no status, choice
 * or date-window logic. Every row registers both tvCouponDialogToUse and tvCouponDialogCoupon as
 * child clicks, so the dialog's owner handles both taps.
 */
package com.belvitia.lelstudent.adapter.lep

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.MyCouponOutList
import com.belvitia.lelstudent.utils.AppUtils
import com.belvitia.lelstudent.utils.getNoMoreThanTwoDigits
import com.belvitia.lelstudent.utils.toDate
import com.belvitia.lelstudent.utils.toDateString

class CouponDialogAdapter(layoutResId: Int) :
    BaseQuickAdapter<MyCouponOutList, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder?, item: MyCouponOutList?) {
        if (null == item || null == helper)
            return
        val tvCouponDialogCurrency = helper.getView<TextView>(R.id.tvCouponDialogCurrency)
        val resources = mContext.resources
        var nameStr = ""
        var unit: String
        val currency = if (item.couponType == 2) {
            unit = resources.getString(R.string.ze)
            // Discount values are scaled by ten before formatting with "0.#", so 0.9 becomes 9,
            // followed by the unit.
            nameStr = getNoMoreThanTwoDigits(item.preferentialDiscount * 10, "0.#") + unit
            nameStr
        } else {
            unit = resources.getString(R.string.day)
            nameStr = if (AppUtils.getSysTemLalanguage(mContext) == "en") {//英语
                item.couponGiveDays.toString() + " " + unit
            } else {//中文
                item.couponGiveDays.toString() + unit
            }
            nameStr
        }
        // Text before the unit is sized dp_29 and the unit onward dp_15. indexOf returns the first
        // match of the unit, so the number part must not contain it.
        val indexOf = currency.indexOf(unit)
        val str = SpannableString(currency)
        val dimension: Int = resources.getDimension(R.dimen.dp_29).toInt()
        str.setSpan(
            AbsoluteSizeSpan(dimension), 0, indexOf,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        str.setSpan(
            AbsoluteSizeSpan(resources.getDimension(R.dimen.dp_15).toInt()),
            indexOf, currency.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        tvCouponDialogCurrency.text = str
        //名称
        val nameStrChd = when (AppUtils.getSysTemLalanguage(mContext)) {
            "en" -> item.couponNameEn
            "ct" -> item.couponNameFt
            else -> item.couponName
        }
        // The name is shown plain, without the category label or padding that the list adapter
        // adds.
        helper.setText(R.id.tvCouponDialogName, nameStrChd)
        var startDate: String? = item.startDate
        var endDate: String? = item.endDate
        // A missing start or end date clears the range text, so a recycled row never keeps an
        // earlier coupon's dates.
        when {
            startDate.isNullOrEmpty() -> {
                helper.setText(R.id.tvCouponDialogStarEnd, "")
            }
            endDate.isNullOrEmpty() -> {
                helper.setText(R.id.tvCouponDialogStarEnd, "")
            }
            else -> {
                // Everything from the first space on is dropped so the date parses as yyyy-MM-dd;
                // a null parse result would show as "null" in the text.
                if (startDate.contains(" ")) {
                    val indexOfStart = startDate.indexOf(" ")
                    startDate = startDate.substring(0, indexOfStart)
                }
                if (endDate.contains(" ")) {
                    val indexOfEnd = endDate.indexOf(" ")
                    endDate = endDate.substring(0, indexOfEnd)
                }
                val starTime = toDate(startDate!!, "yyyy-MM-dd")
                val starTimeStr = starTime?.time?.toDateString("yyyy.MM.dd")
                val endTime = toDate(endDate!!, "yyyy-MM-dd")
                val endTimeStr = endTime?.time?.toDateString("yyyy.MM.dd")
                helper.setText(R.id.tvCouponDialogStarEnd, "$starTimeStr - $endTimeStr")
            }
        }
        helper.addOnClickListener(R.id.tvCouponDialogToUse)
        helper.addOnClickListener(R.id.tvCouponDialogCoupon)
    }
}
