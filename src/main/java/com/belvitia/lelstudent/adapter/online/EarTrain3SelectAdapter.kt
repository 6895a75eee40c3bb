/*
 * Binds selectable name rows in which the selected row shows its check icon and orange text. Each
 * row's position and item are tagged on the row container, so the shared click listener can tell
 * which row was tapped.
 */
package com.belvitia.lelstudent.adapter.online

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SelectAdapter
import com.belvitia.lelstudent.entity.online.EarTrain3SelectPojo

class EarTrain3SelectAdapter(
        val listener: View.OnClickListener,
        layoutResId: Int
) : SelectAdapter<EarTrain3SelectPojo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: EarTrain3SelectPojo, isSelect: Boolean) {
        val position = helper.layoutPosition
        // In this view-holder library, setGone shows the view when the flag is true and sets it to
        // GONE when it is false, so only the selected row shows iv_select.
        helper.setGone(R.id.iv_select, isSelect)

        val parent = helper.getView<ViewGroup>(R.id.v_parent)
        parent.setTag(R.id.position, position)
        parent.setTag(R.id.pojo, item)
        parent.setOnClickListener(listener)

        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item.name
        tvName.setTextColor(Color.parseColor(if (isSelect) "#ff8400" else "#333333"))
    }

}
