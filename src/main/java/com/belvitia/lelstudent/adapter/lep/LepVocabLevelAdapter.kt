/*
 * Lists vocabulary levels as selectable tiles. It swaps each tile's background by selection state,
 * shows a recommended badge, and passes tile clicks to the shared listener with the tile's
 * position and item attached as tags.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SelectAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnTag

class LepVocabLevelAdapter(val listener: View.OnClickListener,
                           layoutResId: Int) : SelectAdapter<LepMainLearnTag, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: LepMainLearnTag, isSelect: Boolean) {
        val position = helper.layoutPosition

        // The badge is visible only when recommended equals 1 and is removed from layout
        // otherwise.
        helper.setGone(R.id.level_recommended_fixed, item.recommended == 1)

        // The background is reapplied on every bind so that recycled tiles never keep a stale
        // selection look.
        helper.setBackgroundRes(R.id.v_level, if (isSelect) R.drawable.bg_item_lep_vocab_level_select else R.drawable.bg_item_lep_vocab_level_unselect)

        helper.getView<ViewGroup>(R.id.v_level).run {
            // The listener reads these tags to learn which level was tapped.
            setTag(R.id.position, position)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }

        helper.getView<TextView>(R.id.tv_level).run {
            text = item.name
        }
    }
}
