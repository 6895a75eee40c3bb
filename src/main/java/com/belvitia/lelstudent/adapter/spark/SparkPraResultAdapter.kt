/*
 * Draws each question of a practice result as a numbered circle whose background shows whether the
 * answer was right, wrong or not given.
 */
package com.belvitia.lelstudent.adapter.spark

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail

/**
 * 练习结果题号格：subResult 1 对、0 错、其余未答，各用一种圆形底色
 */
class SparkPraResultAdapter(layoutResId: Int, data: List<WorkQuestionDetail>?) :
    BaseQuickAdapter<WorkQuestionDetail, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: WorkQuestionDetail) {
        // When questionNuber is null, the label falls back to the 1-based layout position, so the
        // third cell (layout position 2) shows "3".
        helper.setText(R.id.tvSparkPraResultItem, item.questionNuber ?: (helper.layoutPosition + 1).toString())
            .setBackgroundRes(R.id.tvSparkPraResultItem, when (item.subResult) {
                // Only the exact values 1 and 0 pick the right and wrong circles.
                1 -> R.drawable.circle_hasread
                0 -> R.drawable.circle_wrongread
                else -> R.drawable.circle_unread
            })
    }
}
