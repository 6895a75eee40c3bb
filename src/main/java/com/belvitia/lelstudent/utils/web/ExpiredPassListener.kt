/*
 * Opens SweepAddActivity from the bridge's Activity once the verification dialog reports a pass,
 * for the expired-book flow.
 */
package com.belvitia.lelstudent.utils.web

import android.content.Intent
import com.belvitia.lelstudent.activity.SweepAddActivity
import com.belvitia.lelstudent.view.dialog.VerificationDialog

/**
 * 到期弹框点击扫码
 */
class ExpiredPassListener(private val appJs: AppJs) : VerificationDialog.PassListener {

    override fun onPass() {
        val intent = Intent(appJs.mActivity, SweepAddActivity::class.java)
        appJs.mActivity.startActivity(intent)
    }

}
