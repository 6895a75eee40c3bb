/*
 * Practice test records: each row shows the paper name, date and the listening and reading scores
 * as text, and the Check button is a child click for the host.
 */
package com.belvitia.lelstudent.adapter.lep

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.PraTestResult

/**
 * 模拟测试记录：试卷名、日期、听力/阅读分；“查看”交给 OnItemChildClickListener
 */
class PraTestRecordAdapter(layoutResId: Int) : BaseQuickAdapter<PraTestResult, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: PraTestResult) {
        // Scores go through toString because setText with an Int argument would take it as a
        // string resource id.
        helper.setText(R.id.tvPraTestRecordItemName, item.parentName)
            .setText(R.id.tvPraTestRecordItemDate, item.createDate)
            .setText(R.id.tvPraTestRecordItemListening, item.listeningScore.toString())
            .setText(R.id.tvPraTestRecordItemReading, item.readingScore.toString())
            .addOnClickListener(R.id.tvPraTestRecordItemCheck)
    }
}
