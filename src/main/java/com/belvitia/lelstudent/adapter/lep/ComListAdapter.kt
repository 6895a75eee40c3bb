/*
 * Binds each LepPteLevel row of a SelectAdapter list. The level name is shown in a TextView
 * coloured by the isSelect flag passed to convert, and every row shares the one click listener
 * given at construction.
 */
package com.belvitia.lelstudent.adapter.lep

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SelectAdapter
import com.belvitia.lelstudent.entity.lep.LepPteLevel

class ComListAdapter(val listener: View.OnClickListener,private val layoutId: Int,multSelect: Boolean = false) :
    SelectAdapter<LepPteLevel, BaseViewHolder>(layoutId,multSelect) {
    override fun convert(helper: BaseViewHolder, item: LepPteLevel, isSelect: Boolean) {
        val tvLepChoiceItemName = helper.getView<TextView>(R.id.tvLepChoiceItemName)
        // The row position and item are stored as view tags so the shared listener can tell which
        // row was tapped.
        tvLepChoiceItemName.setTag(R.id.position,helper.layoutPosition)
        tvLepChoiceItemName.setTag(R.id.pojo,item)
        tvLepChoiceItemName.setOnClickListener(listener)
        tvLepChoiceItemName.text = item.examinationLevel
        tvLepChoiceItemName.setTextColor(if(isSelect) Color.parseColor("#12b2a6") else Color.parseColor("#003057"))
    }
}
