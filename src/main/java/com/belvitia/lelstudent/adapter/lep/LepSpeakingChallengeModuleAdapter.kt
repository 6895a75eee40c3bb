/*
 * Binds module tiles inside a stage topic: the module name, a Glide-loaded icon, a status icon
 * hidden when status is 1, and click tags. The list arrives through the constructor. outPosition1
 * and outPosition2 from the enclosing adapters are combined with the tile's own position, so the
 * shared listener can locate the module.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepSpeakingChallengeModulePojo
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.utils.setMargins

class LepSpeakingChallengeModuleAdapter(val listener: View.OnClickListener, layoutResId: Int, data: ArrayList<LepSpeakingChallengeModulePojo>, val outPosition1: Int, val outPosition2: Int) : BaseQuickAdapter<LepSpeakingChallengeModulePojo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: LepSpeakingChallengeModulePojo) {
        val position = helper.layoutPosition
        helper.setText(R.id.tv_moduleName, item.moduleName)
                .setGone(R.id.iv_status, item.status == 1)
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        Glide.with(mContext)
                .load(item.icon)
                .cache()
                .into(ivIcon)
        val vParent = helper.getView<View>(R.id.v_parent)
        vParent.apply {
            setTag(R.id.pojo, item)
            // Three-level path [outPosition1, outPosition2, position] identifying stage, topic and
            // module.
            setTag(R.id.positions, arrayListOf(outPosition1, outPosition2, position))
            setOnClickListener(listener)
        }
        // Tile placement depends on the module count. With 1 or 2 modules every tile gets margins
        // 8dp, 64dp, 8dp. With 3, even positions get a 77dp middle margin and odd ones 55dp, so
        // tiles alternate. Any other count leaves the margins untouched.
        when (data.size) {
            1, 2 -> vParent.setMargins(px(mContext, R.dimen.dp_8), px(mContext, R.dimen.dp_64), px(mContext, R.dimen.dp_8))
            3 -> vParent.setMargins(0, px(mContext, if (position % 2 == 0) R.dimen.dp_77 else R.dimen.dp_55), 0)
        }
    }
}
