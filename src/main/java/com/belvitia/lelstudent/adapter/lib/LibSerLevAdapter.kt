/*
 * Renders a choice list whose items may be of several entity types, and picks the binding by each
 * item's runtime class. Series, LepMainLearnClubPlusPojo and Press all write a display name into
 * the same text view and switch its colour by their own selected field. PetSingup instead fills a
 * name and an address and switches the row background. The layout passed in must contain the views
 * used by the types it will hold.
 */
package com.belvitia.lelstudent.adapter.lib

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.lep.PetSingup
import com.belvitia.lelstudent.entity.lib.Press
import com.belvitia.lelstudent.entity.lib.Series

public class LibSerLevAdapter<T>(
        layoutResId: Int,
        data: ArrayList<T>) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {

    /**
     * Selection lives on each item, so a highlight changes only when that item's selected field
     * changes and the row is bound again. An item of any other type leaves the recycled row as it
     * was.
     */
    override fun convert(helper: BaseViewHolder, item: T) {
        if (item is Series) {
            val tvChoiceText = helper?.getView<TextView?>(R.id.tvChoiceText)
            tvChoiceText?.text = item.seriesName
            var selected = item.selected
            if (selected) {
                tvChoiceText?.setTextColor(Color.parseColor("#12b2a6"))
            } else {
                tvChoiceText?.setTextColor(Color.parseColor("#333333"))
            }
        }else if (item is LepMainLearnClubPlusPojo) {
            val tvChoiceText = helper?.getView<TextView?>(R.id.tvChoiceText)
            tvChoiceText?.text = item.name
            val selected = item.selected
            if (selected) {
                tvChoiceText?.setTextColor(Color.parseColor("#12b2a6"))
            } else {
                tvChoiceText?.setTextColor(Color.parseColor("#333333"))
            }
        }else if (item is PetSingup) {
            helper.setText(R.id.tvChoItemName, item.examinationSchoolName)
            helper.setText(R.id.tvChoItemAddress, item.examinationSchoolAddress)
            var selected = item.selected
            helper!!.setBackgroundRes(R.id.rlChoiceItemBg,if (selected) R.drawable.rectangle_sost_f3fcff_5 else R.drawable.rectangle_so_f6f5f8_5)
        }else if (item is Press) {
            val tvChoiceText = helper?.getView<TextView?>(R.id.tvChoiceText)
            tvChoiceText?.text = item.corpShowName
            val selected = item.selected
            if (selected) {
                tvChoiceText?.setTextColor(Color.parseColor("#12b2a6"))
            } else {
                tvChoiceText?.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

}
