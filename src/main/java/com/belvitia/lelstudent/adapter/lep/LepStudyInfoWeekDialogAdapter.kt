/*
 * Lists selectable weeks in a dialog, showing each week's start and end as yyyy.MM.dd. The
 * isSelect flag passed into convert drives the selected state and colors of the row. Only the
 * first row shows the extra tv_thisWeek label. Each row's root stores its position and item as
 * tags and forwards clicks to the shared listener, which identifies the tapped week from those
 * tags.
 */
package com.belvitia.lelstudent.adapter.lep

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SelectAdapter
import com.belvitia.lelstudent.entity.lep.LepStudyInfoWeekInfoOut
import com.belvitia.lelstudent.utils.toDate
import com.belvitia.lelstudent.utils.toDateString

class LepStudyInfoWeekDialogAdapter(val listener: View.OnClickListener,
                                    layoutResId: Int) : SelectAdapter<LepStudyInfoWeekInfoOut, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: LepStudyInfoWeekInfoOut, isSelect: Boolean) {
        val position = helper.layoutPosition

        helper.getView<View>(R.id.v_parent).run {
            setTag(R.id.position, position)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }

        helper.getView<TextView>(R.id.tv_weekBegin).run {
            // A null weekBegin, or a null result from toDate, leaves the text null.
            text = item.weekBegin?.toDate()?.run {
                toDateString(time, "yyyy.MM.dd")
            }
            // Setting isSelected lets the TextView's state-based styling show the highlight.
            isSelected = isSelect
        }

        helper.getView<View>(R.id.line1).run {
            setBackgroundColor(Color.parseColor(if (isSelect) "#12b2a6" else "#333333"))
        }

        helper.getView<TextView>(R.id.tv_weekEnd).run {
            // Same conversion as the start date, with the same result when the value is null.
            text = item.weekEnd?.toDate()?.run {
                toDateString(time, "yyyy.MM.dd")
            }
            isSelected = isSelect
        }

        helper.getView<TextView>(R.id.tv_thisWeek).run {
            visibility = if (position == 0) View.VISIBLE else View.GONE
            // The label is highlighted only when the first row is also the selected one; otherwise
            // it keeps the default color.
            setTextColor(Color.parseColor(if (isSelect && position == 0) "#12b2a6" else "#333333"))
        }
    }
}
