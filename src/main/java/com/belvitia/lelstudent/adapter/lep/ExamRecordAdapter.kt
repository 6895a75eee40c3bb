/*
 * Exam registration rows: convert sorts each record's status into unpaid, cancelled or paid, and
 * from that picks the status text and which action buttons stay in the layout. All seven buttons
 * are registered as child clicks for the host's OnItemChildClickListener; a button that is gone
 * cannot be tapped.
 */
package com.belvitia.lelstudent.adapter.lep

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.ExamList

/**
 * PTE 报名记录：status 0/1 待支付（取消、支付），5 已取消（重新购买），其余已支付（详情、凭证；有成绩时证书，有成绩单时查看结果）
 */
class ExamRecordAdapter(layoutResId: Int) : BaseQuickAdapter<ExamList, BaseViewHolder>(layoutResId) {

    /**
     * Buttons: Cancel and Payment only when unpaid, Again only when cancelled, Check and Cer when
     * paid, Cert when paid with a non-blank testScore, CheckRes when paid with a non-blank pdfUrl.
     */
    override fun convert(helper: BaseViewHolder, item: ExamList) {
        // Status 0 or 1, and any negative value, counts as unpaid.
        val unpaid = item.status <= 1
        val cancelled = item.status == 5
        // Paid is everything else, e.g. status 2, 3, 4 or 6; the three flags never overlap.
        val paid = !unpaid && !cancelled
        // Surname and name are joined with no space, a null part left out; city and centre are
        // joined by one space without nulls, so a record with only a city shows just the city.
        helper.setText(R.id.tvExamRecItemLevel, item.examinationLevel)
            .setText(R.id.tvExamRecItemName, (item.surname ?: "") + (item.name ?: ""))
            .setText(R.id.tvExamRecItemDate, item.examinationDate)
            .setText(R.id.tvExamRecItemPlace, listOfNotNull(item.examinationCity, item.examinationCenter).joinToString(" "))
            .setText(R.id.tvExamRecItemStatus, when {
                // when tests unpaid first, then cancelled; since the flags never overlap, the
                // order does not change the result.
                unpaid -> R.string.exam_record_unpaid
                cancelled -> R.string.exam_record_cancelled
                else -> R.string.exam_record_paid
            })
            .setGone(R.id.tvExamRecItemCancel, unpaid)
            .setGone(R.id.tvExamRecItemPayment, unpaid)
            .setGone(R.id.tvExamRecItemAgain, cancelled)
            .setGone(R.id.tvExamRecItemCheck, paid)
            .setGone(R.id.tvExamRecItemCer, paid)
            .setGone(R.id.tvExamRecItemCert, paid && !item.testScore.isNullOrBlank())
            .setGone(R.id.tvExamRecItemCheckRes, paid && !item.pdfUrl.isNullOrBlank())
            .addOnClickListener(R.id.tvExamRecItemCancel)
            .addOnClickListener(R.id.tvExamRecItemPayment)
            .addOnClickListener(R.id.tvExamRecItemCheck)
            .addOnClickListener(R.id.tvExamRecItemAgain)
            .addOnClickListener(R.id.tvExamRecItemCer)
            .addOnClickListener(R.id.tvExamRecItemCert)
            .addOnClickListener(R.id.tvExamRecItemCheckRes)
    }
}
