// Unit versions of a level book to choose from: each name (tvBFLevChoiceName) carries its position under R.id.position and reports taps to the host, which selects it with clickTag.
package com.belvitia.lelstudent.adapter.book

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.book.UnitVersion
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BFLevChoiceAdapter(layoutId: Int, private val listener: View.OnClickListener) :
    BaseQuickAdapter<UnitVersion, BaseViewHolder>(layoutId) {
    var selectIndex = -1

    fun clickTag(position: Int) {
        selectIndex = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: UnitVersion) {
        val position = helper.layoutPosition - headerLayoutCount
        helper.getView<TextView>(R.id.tvBFLevChoiceName).apply {
            text = item.name ?: ""
            isSelected = position == selectIndex
            setTextColor(Color.parseColor(if (isSelected) "#ff7019" else "#333333"))
            setTag(R.id.position, position)
            setOnClickListener(listener)
        }
    }
}
