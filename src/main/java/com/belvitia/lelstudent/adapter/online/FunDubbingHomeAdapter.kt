/*
 * Binds dubbing template cards with their title and text. A selected card gets the selected
 * background and shows its GIF area. The card container carries the position and item tags for the
 * shared click listener.
 */
package com.belvitia.lelstudent.adapter.online

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SelectAdapter
import com.belvitia.lelstudent.entity.online.TemplateOutList

/**
 * 奇趣配音适配器
 * */
class FunDubbingHomeAdapter(
        val listener: View.OnClickListener,
        layoutResId: Int
) : SelectAdapter<TemplateOutList, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TemplateOutList, select: Boolean) {
        val position = helper.layoutPosition

        helper.setText(R.id.tv_title, item.enName)
                .setText(R.id.tv_content, item.contextes)
                .setVisible(R.id.rl_gif, select)
        val parent = helper.getView<ViewGroup>(R.id.v_parent)
        parent.setTag(R.id.position, position)
        parent.setTag(R.id.pojo, item)
        parent.setOnClickListener(listener)
        parent.setBackgroundResource(if (select) R.drawable.bg_fun_dubbing_select else R.drawable.bg_fun_dubbing_unselect)
        val ivImg = helper.getView<ImageView>(R.id.iv_gif)
        // The animated GIF is loaded into every card on every bind, including cards whose GIF area
        // is hidden.
        Glide.with(mContext).load(R.drawable.playgifwhite).asGif().into(ivImg)
    }
}
