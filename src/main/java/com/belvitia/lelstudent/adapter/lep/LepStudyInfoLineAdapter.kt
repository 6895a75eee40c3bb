/*
 * Binds the label column of a chart and sizes each row so that all rows together fill the chart's
 * height.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.utils.spark.WindowUtil

class LepStudyInfoLineAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_name_fixed, item)

        helper.getView<View>(R.id.v_parent).run {
            // Computes the chart height as 134/351 of (window width − dp_24), minus dp_7, then
            // divides it by the row count. For example, 702px usable width and dp_7 of 14px give
            // (268 − 14) / 2 = 127px per row for two rows.
            layoutParams.height = ((134f * (WindowUtil.getWindowWidth(mContext) - mContext.px(R.dimen.dp_24)) / 351 - mContext.px(R.dimen.dp_7)) / data.size).toInt()
        }
    }
}
