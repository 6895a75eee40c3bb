/*
 * Binds one reader book card: a Glide-loaded cover, a title prefixed by a rounded coloured label,
 * a lock overlay, and click tags. The label's text, colour and span range all depend on whether
 * item.free is 1. The parent view stores the outer and inner positions together with the item, so
 * the shared listener can tell which card was tapped.
 */
package com.belvitia.lelstudent.adapter.lep

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepReaderPojo
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.loadFit
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.view.spark.RadiusBackgroundSpan

class LepReaderBookAdapter(val listener: View.OnClickListener, layoutResId: Int, val outPosition: Int = 0, val isMaterials: Boolean = false) : BaseQuickAdapter<LepReaderPojo, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: LepReaderPojo) {
        val position = helper.layoutPosition
        val iv = helper.getView<ImageView>(R.id.iv_cover)
        Glide.with(mContext).loadFit(item.weekImgUrl, 0, px(mContext, R.dimen.dp_109))
                .cache()
                .into(iv)
        val text = " ${mContext.getString(R.string.free)} "
        val isFree = item.free == 1
        val free = if (isFree) text else " Vip "
        val spannableStringBuilder = SpannableStringBuilder("$free ${item.resourceName}")
        val backgroundColor = if (isFree) Color.parseColor("#84bd00") else Color.parseColor("#ffbb1c")
        val radius = px(mContext, R.dimen.dp_2)
        // The spans cover only the label. For free items that is the whole padded text; for Vip
        // items it is 5 characters, exactly " Vip ". The following space and the resource name
        // stay unstyled.
        spannableStringBuilder.setSpan(RadiusBackgroundSpan(backgroundColor, radius), 0, if (isFree) text.length else 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(TextAppearanceSpan(mContext, R.style.style_vip), 0, if (isFree) text.length else 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.getView<TextView>(R.id.tv_content).text = spannableStringBuilder
        val view = helper.getView<View>(R.id.v_lock)
        // When isMaterials is true the lock is always hidden; otherwise intoLimit() decides
        // whether it shows.
        if (isMaterials) view.visibility = View.GONE else view.visibility = if (item.intoLimit()) View.VISIBLE else View.GONE
        val vParent = helper.getView<View>(R.id.v_parent)
        // The positions list is [row, book]. For example, the first book in the third row of
        // LepReaderAdapter gets [2, 0].
        vParent.setTag(R.id.positions, arrayListOf(outPosition, position))
        vParent.setTag(R.id.pojo, item)
        vParent.setOnClickListener(listener)
    }
}
