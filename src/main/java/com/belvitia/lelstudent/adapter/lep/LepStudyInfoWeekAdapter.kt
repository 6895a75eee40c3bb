/*
 * Draws a weekly bar chart, one column per entry. Every column gets an equal share of the chart
 * width, and its bar height is scaled against the shared max.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepStudyInfoWeekPojo
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.utils.spark.WindowUtil

class LepStudyInfoWeekAdapter(layoutResId: Int) : BaseQuickAdapter<LepStudyInfoWeekPojo, BaseViewHolder>(layoutResId)  {
    /**
     * This is the value that a full-height bar represents. It must be set before binding, because
     * convert reads it for every column.
     */
    var max = 20

    override fun convert(helper: BaseViewHolder, item: LepStudyInfoWeekPojo) {
        helper.setText(R.id.tv_name_fixed, item.name)

        val vParent = helper.getView<View>(R.id.v_parent)
        val vLine = helper.getView<View>(R.id.v_line)

        vParent.run {
            // Column width is 283/351 of (window width − dp_24), split evenly across all entries
            // in data.
            layoutParams.width = (((WindowUtil.getWindowWidth(mContext) - mContext.px(R.dimen.dp_24)) * 283f / 351) / data.size).toInt()
            // Column height is the 134/351 chart area plus dp_25 for the label below it.
            layoutParams.height = (((WindowUtil.getWindowWidth(mContext) - mContext.px(R.dimen.dp_24)) * 134f / 351) + mContext.px(R.dimen.dp_25)).toInt()
        }

        vLine.run {
            // The bar height is its share of the chart area minus dp_7. For example, a 254px area
            // with value 10 and max 20 gives 127px. A null value draws 0, and max 0 yields 0
            // without dividing.
            layoutParams.height = if (max != 0) {
                ((((WindowUtil.getWindowWidth(mContext) - mContext.px(R.dimen.dp_24)) * 134f / 351) - mContext.px(R.dimen.dp_7)) * (item.value ?: 0) / max).toInt()
            } else {
                0
            }
        }
    }
}
