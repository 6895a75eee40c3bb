/*
 * Binds the video cards. Topic names are joined with slashes, and intoLimit() decides between the
 * play icon and the lock icon. The title is a badge followed by the resource name: the badge is
 * the padded free text or " Vip ", drawn with a rounded coloured background and the style_vip text
 * style. Taps on the card go to the shared listener with the item and layout position as tags.
 */
package com.belvitia.lelstudent.adapter.lep

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepMainLearnRecommendPojo
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.plus
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.view.spark.RadiusBackgroundSpan

class LepMainLearnVideoAdapter(val listener: View.OnClickListener, layoutResId: Int) :
    BaseQuickAdapter<LepMainLearnRecommendPojo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: LepMainLearnRecommendPojo) {
        val layoutPosition = helper.layoutPosition

        val topicNames = item.topicNames
        val sb = StringBuilder()
        // A slash goes after every name except the last, so three topics give two slashes.
        topicNames.forEachIndexed { index, s ->
            sb plus s
            if (index != topicNames.size - 1) sb plus "/"
        }


        helper.setText(R.id.tv_topicNames, sb).setImageResource(
            R.id.iv_playOrLock,
            if (!item.intoLimit()) R.drawable.lep_video11 else R.drawable.lep_video12
        )


        //name

        val free = " " + mContext.getString(R.string.free) + " "
        val vip = " Vip "
        val isFree = item.free == 1
        // The text is the badge, one extra space, then the name; for a paid item it is " Vip " + "
        // " + resourceName.
        val content = SpannableStringBuilder(
            (if (isFree) free else vip) + " " + item.resourceName
        )

        val color = Color.parseColor(if (isFree) "#84bd00" else "#ffbb1c")
        val radius = mContext.px(R.dimen.dp_2)
        content.setSpan(
            RadiusBackgroundSpan(
                color,
                radius
            ), 0, if (isFree) free.length else 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        content.setSpan(
            TextAppearanceSpan(mContext, R.style.style_vip),
            0,
            if (isFree) free.length else 5,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        helper.getView<TextView>(R.id.tv_name).text = content

        val vParent = helper.getView<View>(R.id.v_parent)
        vParent.setTag(R.id.pojo, item)
        vParent.setTag(R.id.position, layoutPosition)
        vParent.setOnClickListener(listener)
        //icon
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        Glide
            .with(mContext)
            .load(item.icon)
            .cache()
            .into(ivIcon)
    }
}
