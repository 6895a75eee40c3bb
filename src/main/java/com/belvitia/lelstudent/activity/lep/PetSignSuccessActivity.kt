/*
 * A PTE Young Learners registration (extra "petInfoToSuccess", an ExamList): its state, the exam and
 * the candidate. While unpaid (status 0/1) the pay button opens the order's payment page; a paid
 * order comes back through PaySuccessfulActivity, which closes the sign-up screens.
 */
package com.belvitia.lelstudent.activity.lep

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.activity.book.PayDetailActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.lep.ExamList
import com.belvitia.lelstudent.utils.Des3Util
import com.belvitia.lelstudent.utils.TimeUtils
import com.belvitia.lelstudent.utils.lelConsts
import com.bumptech.glide.Glide

class PetSignSuccessActivity : BasisActivity() {

    /**
     * Set in setActivity before the pay button gets its listener, so pay can always read it.
     */
    private lateinit var examInfo: ExamList

    override fun setlayoutResID(): Int = R.layout.activity_pet_sign_success

    override fun setActivity() {
        // Without the extra, the screen closes at once.
        val info = intent.getParcelableExtra<ExamList>("petInfoToSuccess")
        if (info == null) {
            finish()
            return
        }
        examInfo = info
        // Status 0 or 1 counts as unpaid and 5 as cancelled; any other value shows plain sign-up
        // success. For example, status 3 shows success with no pay button.
        val unpaid = info.status <= 1
        findViewById<TextView>(R.id.tvPetSucStatus).text = when {
            unpaid -> "报名成功，请尽快完成支付"
            info.status == 5 -> "订单已取消"
            else -> "报名成功"
        }
        // One line per field, joined by newlines. A missing name part or candidate number shows as
        // empty, and city and centre skip whichever is null.
        findViewById<TextView>(R.id.tvPetSucInfo).text = listOf(
            "考生：" + (info.surname ?: "") + (info.name ?: ""),
            "级别：" + (info.examinationLevel ?: ""),
            "考点：" + listOfNotNull(info.examinationCity, info.examinationCenter).joinToString(" "),
            "考试日期：" + TimeUtils.getYMDHMSTime(info.examinationDate),
            "笔试日期：" + TimeUtils.getYMDHMSTime(info.writtenTestDate),
            "准考证号：" + (info.candidateNumber ?: "")
        ).joinToString("\n")
        if (!info.photo.isNullOrBlank()) Glide.with(this).load(info.photo).into(findViewById<ImageView>(R.id.ivPetSucPhoto))
        // The button also needs an order id, because pay appends infoId to the URL.
        findViewById<View>(R.id.tvPetSucPay).visibility = if (unpaid && info.infoId != null) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ivPetSucBack).setOnClickListener(this)
        findViewById<View>(R.id.tvPetSucPay).setOnClickListener(this)
    }

    override fun onClick(v: View, viewId: Int) {
        when (viewId) {
            R.id.ivPetSucBack -> finish()
            R.id.tvPetSucPay -> pay()
        }
    }

    /** The payment page of this order; FROM makes PaySuccessfulActivity close and refresh the PET screens. */
    private fun pay() {
        val userToken = MyApplication.instance.pUserToken
        // With no user token the URL carries an empty token; otherwise the encoded token has its
        // spaces removed.
        val token = if (TextUtils.isEmpty(userToken)) "" else Des3Util.encode(userToken).replace(" ", "")
        // The order is named by infoId after the token and the common parameters.
        val url = lelConsts.HTMLWEB_BUSYINFO + "?token=" + token + "&" + lelConsts.HtmlComParam(this) + "&orderId=" + examInfo.infoId
        startActivity(Intent(this, PayDetailActivity::class.java)
            .putExtra("url", url)
            .putExtra("FromLibraryFragment", false)
            .putExtra("fromActivity", "PetSignSucActivity")
            .putExtra("FROM", "PetSignSucActivity"))
        // This screen closes once the payment page is started.
        finish()
    }
}
