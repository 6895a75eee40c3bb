/*
 * Binds an Alternamte option row in a dialog list, showing its text and a serial number. Taps
 * anywhere on the row go to the listener given at construction.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lesson.Alternamte

class Eva2225DialogAdapter(val listener: View.OnClickListener,layoutResId: Int) :
    BaseQuickAdapter<Alternamte, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: Alternamte) {
        var position = helper.layoutPosition
        val vParent = helper.getView<View>(R.id.v_parent)
        // The tag keeps the zero-based layout position, because it is read before the increment
        // below.
        vParent.setTag(R.id.position,position)
        vParent.setTag(R.id.pojo,item)
        vParent.setOnClickListener(listener)

        val tv2 = helper.getView<TextView>(R.id.tv_2)
        tv2.text = item.text

        val tvSerialNumber = helper.getView<TextView>(R.id.tv_serial_number)
        // The label is one-based, so the first row, at position 0, shows 1.
        tvSerialNumber.text = (++position).toString()
    }
}
