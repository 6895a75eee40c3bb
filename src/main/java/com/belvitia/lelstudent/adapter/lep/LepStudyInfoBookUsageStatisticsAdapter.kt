/*
 * One bar per book in a usage chart: its height is the book's studyCount as a share of max,
 * applied to the R.dimen.dp_100 height turned into pixels by the px extension, and the count is
 * printed as text.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepStudyInfoBookOut
import com.belvitia.lelstudent.utils.px

/**
 * 一本书的使用次数柱：柱高 = studyCount / max × 图表高度（max 为 0 时不画柱）
 */
class LepStudyInfoBookUsageStatisticsAdapter(
    val listener: View.OnClickListener,
    layoutResId: Int,
    data: List<LepStudyInfoBookOut.BookInfo>?,
    val max: Int
) : BaseQuickAdapter<LepStudyInfoBookOut.BookInfo, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: LepStudyInfoBookOut.BookInfo) {
        // A null studyCount is drawn and printed as 0.
        val count = item.studyCount ?: 0
        helper.setText(R.id.tv_count, count.toString())
        helper.getView<View>(R.id.v_line).run {
            // Multiplying before dividing keeps small counts from rounding to zero, e.g. 300 px,
            // count 3 and max 12 give 75 px; a max of 0 gives no bar instead of a division by
            // zero.
            layoutParams.height = if (max != 0) mContext.px(R.dimen.dp_100) * count / max else 0
            // Changing layoutParams.height alone does not re-measure the view, so a new layout
            // pass is requested.
            requestLayout()
        }
    }
}
