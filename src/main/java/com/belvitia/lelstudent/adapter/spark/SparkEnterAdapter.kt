/*
 * Binds book entry cards for a horizontal list, cycling background images and accent colours by
 * position and showing each book's icon, names and a ring with its completion percentage. convert
 * looks up the card's views and hands each to a helper that reads the item again by position from
 * the adapter data, so those helpers rely on the position matching the list index. The card itself
 * is tagged and wired to the shared listener, and its margins spread the cards evenly across the
 * screen width.
 */
package com.belvitia.lelstudent.adapter.spark

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.spark.SparkBookPojo
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.loadFit
import com.belvitia.lelstudent.utils.roundAsCircle
import com.belvitia.lelstudent.utils.spark.WindowUtil
import com.belvitia.lelstudent.view.spark.SparkEnterRoundPro

class SparkEnterAdapter(val listener: View.OnClickListener, layoutId: Int) : BaseQuickAdapter<SparkBookPojo, BaseViewHolder>(layoutId) {

    /**
     * Both tables have four entries and are indexed with position % size, so the fifth card
     * (position 4) reuses spark_enter1 and spark_color5.
     */
    private val bgArray = arrayOf(R.mipmap.spark_enter1, R.mipmap.spark_enter2, R.mipmap.spark_enter3, R.mipmap.spark_enter4)
    private val colorArray = arrayOf(R.color.spark_color5, R.color.spark_color6, R.color.spark_color7, R.color.spark_color8)

    override fun convert(helper: BaseViewHolder, item: SparkBookPojo): Unit = with(helper) {
        layoutPosition.let { pos ->
            val tv_cnName = getView<TextView>(R.id.tv_cnName)
            val tv_enName = getView<TextView>(R.id.tv_enName)
            val tv_progress = getView<TextView>(R.id.tv_progress)
            val bg_cnName = getView<ImageView>(R.id.bg_cnName)
            val iv_icon = getView<ImageView>(R.id.iv_icon)
            val rp_progress = getView<SparkEnterRoundPro>(R.id.rp_progress)
            
            setTvCnName(tv_cnName, pos)
            setTvEnName(tv_enName, pos)
            setTvProgress(tv_progress, pos)
            setBgCnName(bg_cnName, pos)
            setIvIcon(iv_icon, pos)
            setRpProgress(rp_progress, pos)
            
            getView<ViewGroup>(R.id.v_parent).apply {
                setTag(R.id.position, pos)
                setTag(R.id.pojo, item)
                setOnClickListener(listener)
                val width = WindowUtil.getRealWindowWidth(mContext)
                val childWidth = mContext.resources.getDimensionPixelSize(R.dimen.dp_138)
                // The margin splits the space left after all cards into data.size + 1 equal gaps;
                // a 1080 px screen, 300 px cards and 3 items give (1080 - 900) / 4 = 45, and any
                // result at or below dp_40, including a negative one when the cards overflow the
                // screen, is raised to dp_40.
                var margin = (width - childWidth * data.size) / (data.size + 1)
                val marginMin = mContext.resources.getDimensionPixelSize(R.dimen.dp_40)
                if (margin <= marginMin) {
                    margin = marginMin
                }

                val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                if (pos != 0) {
                    layoutParams.marginStart = 0
                } else {
                    layoutParams.marginStart = margin
                }

                if (pos == data.size - 1) {
                    layoutParams.marginEnd = margin
                } else {
                    layoutParams.marginEnd = margin
                }
            }
        }
    }

    fun setTvCnName(tv_cnName: TextView, position: Int) {
        // getItem yields null for an out-of-range position, in which case the text is left
        // unchanged.
        getItem(position)?.run { tv_cnName.text = cnName }
    }

    fun setTvEnName(tv_enName: TextView, position: Int) {
        getItem(position)?.run {
            tv_enName.text = enName
            tv_enName.setTextColor(ContextCompat.getColor(mContext, colorArray[position % colorArray.size]))
        }
    }

    fun setTvProgress(tv_progress: TextView, position: Int) {
        // percent is a fraction scaled to a whole percent and truncated, so 0.429 shows as 42%;
        // exactly 0.0 switches the text to spark_color2 instead of the cycled colour.
        tv_progress.text = "${(data[position].percent  * 100).toInt()}%"
        tv_progress.setTextColor(ContextCompat.getColor(mContext, if (data[position].percent != 0.0) colorArray[position % colorArray.size] else R.color.spark_color2))
    }

    fun setBgCnName(bg_cnName: ImageView, position: Int) {
        bg_cnName.setImageResource(bgArray[position % bgArray.size])
    }

    fun setIvIcon(iv_icon: ImageView, position: Int) {
        getItem(position)?.run {
            Glide.with(mContext).loadFit(icon, mContext.resources.getDimensionPixelSize(R.dimen.dp_72)).cache().roundAsCircle(mContext).into(iv_icon)
        }
    }

    fun setRpProgress(rp_progress: SparkEnterRoundPro, position: Int) {
        rp_progress.setRingColor(ContextCompat.getColor(mContext, colorArray[position % colorArray.size]))
        // The ring uses the same truncated value, so 0.429 sets a progress of 42.
        rp_progress.setProgress((data[position].percent  * 100).toLong())
    }
}
