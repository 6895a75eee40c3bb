/*
 * Binds the level choices of a SelectAdapter, which supplies isSelect for each row. A selected row
 * shows the check icon and dark text, and the other rows show white text. The recommended label
 * appears only when recommended equals 1, and each level view carries its position and item as
 * tags for the shared click listener.
 */
package com.belvitia.lelstudent.adapter.lep

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SelectAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnTag

class LepMainVideoLevelAdapter(val listener: View.OnClickListener, layoutResId: Int) :
    SelectAdapter<LepMainLearnTag, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: LepMainLearnTag, isSelect: Boolean) {
        val layoutPosition = helper.layoutPosition
        helper.setGone(R.id.iv_select, isSelect)
            .setGone(R.id.tv_recommended, item.recommended != null && item.recommended == 1)

        val vLevel = helper.getView<ViewGroup>(R.id.v_level)
        vLevel.setTag(R.id.position, layoutPosition)
        vLevel.setTag(R.id.pojo, item)
        vLevel.setOnClickListener(listener)
        val tvLevel = helper.getView<TextView>(R.id.tv_level)
        tvLevel.text = item.name
        tvLevel.setTextColor(Color.parseColor(if (isSelect) "#003057" else "#ffffff"))
    }
}
