/*
 * Binds a selectable tag entry for the reader dialog. The SelectAdapter base passes isSelect,
 * which sets the TextView's selected state. The parent view carries the position and the
 * LepMainLearnTag as tags for the shared click listener.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SelectAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnTag

class LepReaderDialogAdapter(val listener: View.OnClickListener, layoutResId: Int) : SelectAdapter<LepMainLearnTag, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: LepMainLearnTag, isSelect: Boolean) {
        val position = helper.layoutPosition
        val vParent = helper.getView<View>(R.id.v_parent)
        // A single position is stored here, unlike the positions list the book adapters use.
        vParent.setTag(R.id.position, position)
        vParent.setTag(R.id.pojo, item)
        vParent.setOnClickListener(listener)
        val tv = helper.getView<TextView>(R.id.tv_content)
        tv.text = item.name
        tv.isSelected = isSelect
    }
}
