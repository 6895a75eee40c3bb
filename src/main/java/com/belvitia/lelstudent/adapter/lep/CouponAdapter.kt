/*
 * Binds a MyCouponOutList coupon into a list row with a value text in two sizes, a category label,
 * a styled name, a validity range and an expandable explanation. isChoiceTy picks the mode: choice
 * mode shows a toggle driven by couponChoiceStatus, and otherwise the button, stamp image and tip
 * artwork follow item.status. Text fields pick the English, "ct" or default variant from
 * AppUtils.getSysTemLalanguage. The toggle, the use button and the explanation header are
 * registered as child clicks, so whoever owns the adapter handles them through its item-child
 * click listener.
 */
package com.belvitia.lelstudent.adapter.lep

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.MyCouponOutList
import com.belvitia.lelstudent.utils.AppUtils
import com.belvitia.lelstudent.utils.getNoMoreThanTwoDigits
import com.belvitia.lelstudent.utils.toDate
import com.belvitia.lelstudent.utils.toDateLong
import com.belvitia.lelstudent.utils.toDateString

class CouponAdapter(layoutResId: Int, val isChoiceTy: Boolean = false) :
    BaseQuickAdapter<MyCouponOutList, BaseViewHolder>(layoutResId) {

    /**
     * Returns without binding if either argument is null, so the recycled views keep their
     * previous content.
     */
    override fun convert(helper: BaseViewHolder?, item: MyCouponOutList?) {
        if (null == item || null == helper)
            return
        val tvCouponItemCurrency = helper.getView<TextView>(R.id.tvCouponItemCurrency)
        val resources = mContext.resources
        var nameStr = ""
        var unit: String
        //优惠券内容
        val couponContent = if (item.couponType == 2) {
            unit = resources.getString(R.string.ze)
            // The discount is multiplied by ten before formatting with the pattern "0.#", so 0.85
            // becomes 8.5, followed by the unit.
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

        // The unit's start splits the text into two sizes: characters before it get dp_29 and the
        // unit onward gets dp_15. For 7 days in English the text is "7 " plus the unit, so indexOf
        // is 2 and "7 " is drawn large. indexOf returns the first match, so the number part must
        // not contain the unit text.
        val indexOf = couponContent.indexOf(unit)
        val str = SpannableString(couponContent)
        val dimension: Int = resources.getDimension(R.dimen.dp_29).toInt()
        str.setSpan(
            AbsoluteSizeSpan(dimension), 0, indexOf,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        str.setSpan(
            AbsoluteSizeSpan(resources.getDimension(R.dimen.dp_15).toInt()),
            indexOf, couponContent.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        tvCouponItemCurrency.text = str
        //优质代金券类型(蓝色,绿色)
        val couponGoods: String = if (item.couponGoods == 1) resources.getString(R.string.huiyuanquan)
        else resources.getString(R.string.shuziziyuan)
        helper.setText(R.id.tvCouponItemTip,couponGoods)
        // Only status 0 uses a colour chosen by couponGoods; every other status uses one shared
        // colour.
        tvCouponItemCurrency.setTextColor(if (item.status == 0) Color.parseColor(if (item.couponGoods == 1) "#027fa3" else "#d2dd43") else Color.parseColor("#b8bcca"))
        /**
         * 课控制显示的逻辑(选择优惠券可用)
         */
        if (isChoiceTy) {//单选框选择优惠券
            // Choice mode hides the use button and stamp image and shows the toggle whatever the
            // status is, while the tip and corner artwork still follow couponGoods.
            helper.setVisible(R.id.tvCouponItemBtn,false)
                    //课控制显示的逻辑(右侧图片)
                    .setGone(R.id.ivCouponItemShow,false)
                    .setGone(R.id.cbCouponItemChoice, true)
            //选项框
            val cbCouponItemChoice = helper.getView<ImageView>(R.id.cbCouponItemChoice)
            //左侧Tip
            helper.setBackgroundRes(
                R.id.tvCouponItemTip,
                if (item.couponGoods == 1) R.drawable.rectangle_so_027fa3_trbr3 else R.drawable.rectangle_so_d2dd43_trbr3
            )
            //角Icon
            helper.setImageResource(
                R.id.ivCouponItemTip,
                if (item.couponGoods == 1) R.mipmap.blue_jiao else R.mipmap.green_jiao
            )

            // The toggle's selected state mirrors item.couponChoiceStatus, so changing the
            // selection means updating that field and rebinding the row.
            cbCouponItemChoice.isSelected = item.couponChoiceStatus
            helper.addOnClickListener(R.id.cbCouponItemChoice)
        } else {
            // A status other than 0, 1 or 9 matches no branch, so the button, stamp and tip views
            // keep whatever an earlier bind of this holder set.
            when (item.status) {//0：可用1：已使用9：已过期
                0 -> {
                    // Only an available coupon shows the use button and registers it for child
                    // clicks; the date check further down may hide it again.
                    helper.setVisible(R.id.tvCouponItemBtn, true)
                        //课控制显示的逻辑(右侧图片)
                        .setGone(R.id.ivCouponItemShow, false)
                        //课控制显示的逻辑(使用优惠券按钮的背景)
                        .setBackgroundRes(
                            R.id.tvCouponItemBtn,
                            if (item.couponGoods == 1) R.drawable.rectangle_so_027fa3_10 else R.drawable.rectangle_so_d2dd43_10
                        )
                        .addOnClickListener(R.id.tvCouponItemBtn)
                    //左侧Tip
                    helper.setBackgroundRes(
                        R.id.tvCouponItemTip,
                        if (item.couponGoods == 1) R.drawable.rectangle_so_027fa3_trbr3 else R.drawable.rectangle_so_d2dd43_trbr3
                    )
                    //角Icon
                    helper.setImageResource(
                        R.id.ivCouponItemTip,
                        if (item.couponGoods == 1) R.mipmap.blue_jiao else R.mipmap.green_jiao
                    )

                }
                1 -> {
                    // Used and expired rows differ only in the stamp drawable; both hide the
                    // button and share the same tip and corner artwork.
                    helper.setVisible(R.id.tvCouponItemBtn,false)
                        //课控制显示的逻辑(右侧图片)
                        .setGone(R.id.ivCouponItemShow,true)
                        .setImageResource(R.id.ivCouponItemShow, R.drawable.used)
                    //左侧Tip
                    helper.setBackgroundRes(
                        R.id.tvCouponItemTip,
                        R.drawable.rectangle_so_b8bcca_trbr3
                    )
                    //角Icon
                    helper.setImageResource(R.id.ivCouponItemTip, R.mipmap.gray_jiao)
                }
                9 -> {
                    helper.setVisible(R.id.tvCouponItemBtn,false)
                        //课控制显示的逻辑(右侧图片)
                        .setGone(R.id.ivCouponItemShow,true)
                        .setImageResource(R.id.ivCouponItemShow, R.drawable.expired)
                    //左侧Tip
                    helper.setBackgroundRes(
                        R.id.tvCouponItemTip,
                        R.drawable.rectangle_so_b8bcca_trbr3
                    )
                    //角Icon
                    helper.setImageResource(R.id.ivCouponItemTip, R.mipmap.gray_jiao)
                }
            }
        }

        //名称
        val nameStrChd = "    " + when (AppUtils.getSysTemLalanguage(mContext)) {
            "en" -> item.couponNameEn
            "ct" -> item.couponNameFt
            else -> item.couponName
        }
        // The category label comes before the name, which has four leading spaces.
        // indexOf(nameStrChd) finds where the name starts, so style0 covers the label and style1
        // covers the padded name. With a 4-character label, indexOfName is 4.
        val primaryStr = couponGoods + nameStrChd
        val indexOfName = primaryStr.indexOf(nameStrChd)
        val strName = SpannableString(primaryStr)
        strName.setSpan(
            TextAppearanceSpan(mContext, R.style.style0), 0, indexOfName,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        strName.setSpan(
            TextAppearanceSpan(mContext, R.style.style1), indexOfName, primaryStr.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        helper.setText(R.id.tvvCouponItemName, strName)
        var startDate: String? = item.startDate
        var endDate: String? = item.endDate
        val timeNow = System.currentTimeMillis() //当前时间
        when {
            // A missing start or end date shows a dash placeholder and skips the validity check,
            // so the button state set above stays.
            startDate.isNullOrEmpty() -> {
                helper.setText(R.id.tvCouponItemStarEnd, "  -  ")
            }
            endDate.isNullOrEmpty() -> {
                helper.setText(R.id.tvCouponItemStarEnd, "  -  ")
            }
            else -> {
                // The window check runs on the full strings before any time part is cut off. It
                // can only hide the use button, when now is before the start or after the end, and
                // never shows it.
                if (timeNow < startDate.toDateLong() || timeNow > endDate.toDateLong()) {
                    helper.setVisible(R.id.tvCouponItemBtn,false)
                }
                // Only the part before the first space is kept, which drops any time of day, so
                // the value can be parsed as yyyy-MM-dd and printed again with dots.
                if (startDate.contains(" ")) {
                    val indexOfStart = startDate.indexOf(" ")
                    startDate = startDate.substring(0, indexOfStart)
                }
                if (endDate.contains(" ")) {
                    val indexOfEnd = endDate.indexOf(" ")
                    endDate = endDate.substring(0, indexOfEnd)
                }
                val starTime = toDate(startDate!!, "yyyy-MM-dd")
                // If toDate yields null, the safe calls give a null string, which the template
                // below prints as the text "null".
                val starTimeStr = starTime?.time?.toDateString("yyyy.MM.dd")
                val endTime = toDate(endDate!!, "yyyy-MM-dd")
                val endTimeStr = endTime?.time?.toDateString("yyyy.MM.dd")
                helper.setText(R.id.tvCouponItemStarEnd, "$starTimeStr - $endTimeStr")
            }
        }
        //处理说明文字
        if (item.instructionsCn.isEmpty()) helper.setGone(R.id.tvCouponItemExplain,false).setGone(R.id.tvCouponItemExplainDetail,false)
        else {
            // The header is shown whenever instructionsCn is non-empty, even when the displayed
            // text comes from the English or "ct" field.
            val tvCouponItemExplain = helper.getView<TextView>(R.id.tvCouponItemExplain)
            val tvCouponItemExplainDetail = helper.getView<TextView>(R.id.tvCouponItemExplainDetail)
            helper.setGone(R.id.tvCouponItemExplain, true)
                .addOnClickListener(R.id.tvCouponItemExplain)
            tvCouponItemExplainDetail.text =
                when (AppUtils.getSysTemLalanguage(mContext)) {
                    "en" -> item.instructionsEn
                    "ct" -> item.instructionsFt
                    else -> item.instructionsCn
                }
            // The open state is read from item.isOpened. The header's click handler must change
            // that flag and rebind for the detail to expand or collapse, and the trailing icon
            // switches with it.
            if (item.isOpened) {
                tvCouponItemExplainDetail.visibility = View.VISIBLE
                tvCouponItemExplain.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, mContext.getDrawable(R.mipmap.coupon_close), null
                )
            } else {
                tvCouponItemExplainDetail.visibility = View.GONE
                tvCouponItemExplain.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, mContext.getDrawable(R.mipmap.coupon_open), null
                )
            }
        }
    }
}
