/*
 * Binds each audio item's English name and makes its audio row clickable through the shared
 * listener, tagging the row with its position and item so the listener can find which one was
 * pressed.
 */
package com.belvitia.lelstudent.adapter.spark

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.spark.SparkModuleTemplateListPojo

class SparkAudioAdapter(val listener: View.OnClickListener, layoutId: Int) : BaseQuickAdapter<SparkModuleTemplateListPojo, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: SparkModuleTemplateListPojo): Unit = with(helper) {
        layoutPosition.let { pos ->
            getView<TextView>(R.id.tv_enName).apply {
                text = item.enName
            }

            // Only the audio row, not the whole card, carries the tags and the click listener.
            getView<ViewGroup>(R.id.ll_audio).apply {
                setTag(R.id.position, pos)
                setTag(R.id.pojo, item)
                setOnClickListener(listener)
            }
        }
    }
}
