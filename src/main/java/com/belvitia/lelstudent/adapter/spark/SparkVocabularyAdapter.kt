/*
 * Binds vocabulary rows that each show the word's English name and an image from bgImg loaded
 * through Glide. Every row also has three tappable icons. All three icons carry the same position
 * and item tags.
 */
package com.belvitia.lelstudent.adapter.spark

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.spark.SparkModuleTemplateListPojo
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.loadFit
import com.belvitia.lelstudent.utils.px

/**
 * Plain list without selection state; each row has three tappable icons (play the word, record,
 * play the own recording) that share one listener.
 */
class SparkVocabularyAdapter(
    val listener: View.OnClickListener,
    layoutResId: Int
) : BaseQuickAdapter<SparkModuleTemplateListPojo, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: SparkModuleTemplateListPojo) {
        val position = helper.layoutPosition
        helper.setText(R.id.tv_enName, item.enName)
        helper.getView<ImageView>(R.id.iv_icon).apply {
            // loadFit receives bgImg together with the dp_61 dimension converted by px, and cache
            // is applied before the image goes into this row's icon view.
            Glide.with(mContext)
                .loadFit(
                    item.bgImg,
                    mContext.px(R.dimen.dp_61)
                ).cache().into(this)
        }
        // Because the three icons get identical tags, the listener can tell them apart only by the
        // clicked view's id.
        helper.getView<View>(R.id.iv_player).apply {
            setTag(R.id.position, position)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }
        helper.getView<View>(R.id.iv_player_local).apply {
            setTag(R.id.position, position)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }
        helper.getView<View>(R.id.iv_record).apply {
            setTag(R.id.position, position)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }
    }
}
