/*
 * Handles the answer from the retest dialog, reaching the fragment through outer.fragment.
 * Confirming starts the evaluation only when the user is a member or the free count is non-zero.
 * Declining opens the member poster page in WebActivity only when the user is not a member and the
 * count is zero. Every other combination does nothing.
 */
package com.belvitia.lelstudent.fragment.lep

import android.content.Intent

import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.entity.PtFreeTime
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.view.dialog.LepAssessmentTestAgainDialog

class LepMainAssessmentConfirmListener(val outer: LepMainAssessmentFragmentOnClick1, val freeTime: PtFreeTime): LepAssessmentTestAgainDialog.ConfirmListener {

    override fun onConfirm(isConfirm: Boolean) {
        if (isConfirm) {
            if (freeTime.isMember || freeTime.count != 0) {
                outer.fragment.startEval()
            }
        } else {
            if (!freeTime.isMember && freeTime.count == 0) {
                outer.fragment.startActivity(
                    Intent(
                        outer.fragment.mContext,
                        WebActivity::class.java
                    ).apply {
                        putExtra("url", lelConsts.HEAD_HTML + "memberPoster/index.html")
                    }
                )
            }
        }
    }
}
