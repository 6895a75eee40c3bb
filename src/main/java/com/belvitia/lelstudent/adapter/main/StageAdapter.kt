// Choices of the stage test (school grade, years of English): the chosen one is shown selected.
package com.belvitia.lelstudent.adapter.main

import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.StageTest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class StageAdapter(data: ArrayList<StageTest>, layoutResId: Int) :
    BaseQuickAdapter<StageTest, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: StageTest) {
        helper.getView<TextView>(R.id.tvStageItem).apply {
            text = item.grade ?: ""
            isSelected = item.choiced
        }
    }
}
