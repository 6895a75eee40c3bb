/*
 * Renders practice-test options as labels whose stroke colour, text colour and container state
 * follow the selection flag from SelectAdapter. That adapter is built as single- or multi-select
 * according to multSelect. Clicks come only from the text label, which carries the row position
 * and item as tags for the shared listener.
 */
package com.belvitia.lelstudent.adapter.lep

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SelectAdapter
import com.belvitia.lelstudent.entity.lep.PraTest
import com.belvitia.lelstudent.view.StrokeTextView

class PraTestAdapter(val listener: View.OnClickListener,
                     layoutId : Int,
                     multSelect: Boolean = false) : SelectAdapter<PraTest, BaseViewHolder>(layoutId,multSelect) {


    override fun convert(helper: BaseViewHolder, item: PraTest, select: Boolean) {
        val tvPraTestItemText = helper.getView<StrokeTextView>(R.id.tvPraTestItemText)
        val rlPraTestItem = helper.getView<RelativeLayout>(R.id.rlPraTestItem)
        val positon = helper.layoutPosition
        tvPraTestItemText.text = item.name
        tvPraTestItemText.setStrokeColor(if (select) "ba550a" else "f37709")
        // The container's selected state is set together with the colours, so any state-based
        // drawables on it switch with the same flag.
        rlPraTestItem.isSelected = select
        tvPraTestItemText.setTextColor(if (select) Color.parseColor("#ffffff") else Color.parseColor("#ffdc71"))
        // Assigning the same layout params back makes the view request a new layout pass after its
        // text and stroke changed.
        tvPraTestItemText.layoutParams = tvPraTestItemText.layoutParams
        tvPraTestItemText.setTag(R.id.position, positon)
        tvPraTestItemText.setTag(R.id.pojo, item)
        tvPraTestItemText.setOnClickListener(listener)
    }
}
