package com.belvitia.lelstudent.fragment.lep

import com.belvitia.lelstudent.entity.PtFreeTime
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.view.dialog.LepAssessmentTestAgainDialog

/**
 * Result of the free-test query behind "test again": shows the retest prompt for the member state and
 * remaining count; its answer goes to LepMainAssessmentConfirmListener.
 */
class LepMainAssessmentFragmentOnClick1(val fragment: LepMainAssessmentFragment) : lelCommonRequestCallback<PtFreeTime>() {

    override fun onSuccess(t: PtFreeTime?) {
        if (t == null || !fragment.isAdded) return
        LepAssessmentTestAgainDialog(fragment.mContext, t, LepMainAssessmentConfirmListener(this, t)).show()
    }

    override fun onError(msg: String?) {
        if (fragment.isAdded) StringTUtils.requestBackLogShow(fragment.mContext, msg)
    }

    override fun onFailures(e: Exception?) {
        if (fragment.isAdded) StringTUtils.requestBackLogShow(fragment.mContext, "请求超时")
    }

    override fun onRequsetResultUI() {
    }
}
