/*
 * Lays out a row of fixed-size pet score images. The items' values are ignored, so only the number
 * of items matters. Every image is sized to itemWidth by itemHeight, with spaceWidth between
 * neighbours.
 */
package com.belvitia.lelstudent.adapter.online

import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R

/**
 * 宠物得分适配器
 * */
class EvaPetScoreAdapter(
        private val itemWidth: Int,
        private val itemHeight: Int,
        private val spaceWidth: Int
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_eva_pet_score) {
    override fun convert(helper: BaseViewHolder, item: Any?) {
        val position = helper.layoutPosition
        val ivImg = helper.getView<ImageView>(R.id.iv_img)

        // The size is written into the existing layout params on each bind, so every item keeps
        // the same size however the layout file sizes it.
        ivImg.layoutParams.run {
            width = itemWidth
            height = itemHeight
        }

        val parent = helper.getView<ViewGroup>(R.id.v_parent)
        (parent.layoutParams as ViewGroup.MarginLayoutParams).run {
            // Gaps fall only between items: three items get two gaps of spaceWidth, and the first
            // sits flush at the start.
            marginStart = if (position == 0) 0 else spaceWidth
        }
    }
}
