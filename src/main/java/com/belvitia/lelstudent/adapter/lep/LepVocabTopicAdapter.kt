/*
 * Binds each topic tag to a row. The selection flag from SelectAdapter picks the topic background,
 * Glide loads the tag's icon through the project's cache extension, and the name is shown. The
 * whole topic block carries the row position and the item as view tags and sends clicks to one
 * listener shared by all rows.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SelectAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnTag
import com.belvitia.lelstudent.utils.cache

class LepVocabTopicAdapter(
    val listener: View.OnClickListener,
    layoutResId: Int
) : SelectAdapter<LepMainLearnTag, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: LepMainLearnTag, selected: Boolean) {
        // layoutPosition is read at bind time, so the position tag holds where the row sat when it
        // was last bound, not where it sits when clicked.
        val position: Int = helper.layoutPosition
        helper.setBackgroundRes(R.id.v_topic, when (selected) {
            true -> R.drawable.bg_item_lep_vocab_topic_select
            false -> R.drawable.bg_item_lep_vocab_topic_unselect
        })
        helper.getView<ViewGroup>(R.id.v_topic).apply {
            setTag(R.id.position, position)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }
        helper.getView<ImageView>(R.id.iv_icon).apply {
            Glide.with(mContext)
                .load(item.icon)
                .cache()
                .into(this)
        }
        helper.getView<TextView>(R.id.tv_name).text = item.name
    }
}
