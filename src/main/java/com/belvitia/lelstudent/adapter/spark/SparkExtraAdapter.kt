/*
 * Binds numbered extra items in a list whose base class supplies a selection flag to convert,
 * colouring each row by whether it is selected.
 */
package com.belvitia.lelstudent.adapter.spark

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.spark.SparkModuleTemplateListPojo

class SparkExtraAdapter(val listener: View.OnClickListener,
                        layoutId: Int) : SelectAdapter<SparkModuleTemplateListPojo, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: SparkModuleTemplateListPojo, isSelect: Boolean): Unit = with(helper) {
        val pos = layoutPosition
        getView<TextView>(R.id.tv_enName).apply {
            // Numbering is one-based, so a first item named cat reads 1.cat.
            setText("${pos + 1}.${item.enName}")
        }

        getView<ViewGroup>(R.id.v_parent).apply {
            setTag(R.id.position, pos)
            setTag(R.id.pojo, item)
            // Selected rows get #fe672c and the others #b037e3; the colour is set on every bind so
            // a recycled row never keeps the previous row's selection colour.
            setBackgroundColor(Color.parseColor(if (isSelect) "#fe672c" else "#b037e3"))
            setOnClickListener(listener)
        }

    }
}
