/*
 * Listening list rows: each shows a two-digit index from its layout position, the resource name, a
 * topic, either a free or a VIP badge, and a playing icon on the selected row. The row container
 * v_parent carries its position under R.id.position and the item under R.id.pojo, and every tap
 * goes to the one listener passed in, so that listener can tell from those tags which row was
 * tapped.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SelectAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnRecommendPojo

/**
 * 听力列表：序号、图标、名称、话题、免费/VIP 标记；选中行（正在播放）高亮，整行点击带 R.id.position
 */
class LepListeningAdapter(val listener: View.OnClickListener, layoutResId: Int) :
    SelectAdapter<LepMainLearnRecommendPojo, BaseViewHolder>(layoutResId) {

    /**
     * When set, replaces every row's own topicName; null falls back to each item's.
     */
    var topicName: String? = null

    /**
     * isSelect drives the playing icon and the selected state of both the name and the row; free
     * == 1 shows the free badge and any other value the VIP badge, so exactly one of them is
     * visible.
     */
    override fun convert(helper: BaseViewHolder, item: LepMainLearnRecommendPojo, isSelect: Boolean) {
        val position = helper.layoutPosition
        // The index counts from 1 and pads to two digits, e.g. position 0 shows 01 and position 11
        // shows 12.
        helper.setText(R.id.tv_index, String.format("%02d", position + 1))
            .setText(R.id.tv_resourceName, item.resourceName)
            .setText(R.id.tv_topicName, topicName ?: item.topicName)
            .setGone(R.id.cv_free, item.free == 1)
            .setGone(R.id.cv_vip, item.free != 1)
            .setVisible(R.id.iv_playing, isSelect)
        helper.getView<TextView>(R.id.tv_resourceName).isSelected = isSelect
        Glide.with(mContext).load(item.icon).into(helper.getView<ImageView>(R.id.iv_icon))
        // The tags are rewritten on each bind, so a recycled row reports its current position and
        // item.
        helper.getView<View>(R.id.v_parent).run {
            isSelected = isSelect
            setTag(R.id.position, position)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }
    }
}
