/*
 * Shows each reading video as a cover with its English name, and sends clicks on the card to a
 * single listener shared by all rows, which reads the row from the view's tags.
 */
package com.belvitia.lelstudent.adapter.spark

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.spark.SparkModuleTemplateListPojo

/**
 * 阅读视频格：封面 bgImg + 英文名；rl_video 带 R.id.position / R.id.pojo，点击交给 listener
 */
class SparkReadingVideoAdapter(val listener: View.OnClickListener, layoutId: Int) :
    BaseQuickAdapter<SparkModuleTemplateListPojo, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: SparkModuleTemplateListPojo) {
        helper.setText(R.id.tv_enName, item.enName)
        Glide.with(mContext).load(item.bgImg).into(helper.getView<ImageView>(R.id.iv_bg))
        // The tags are written again on every bind because holders are recycled. Without this, a
        // click could report the position and item of the row the view showed before.
        helper.getView<View>(R.id.rl_video).apply {
            // layoutPosition counts header views as well, so the listener receives the adapter
            // position rather than the data index.
            setTag(R.id.position, helper.layoutPosition)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }
    }
}
