package com.belvitia.lelstudent.view.dialog

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.lep.LepStudyInfoActivity
import com.belvitia.lelstudent.entity.lep.LepStudyInfoWeekInfoOut

/** The week picker of LepStudyInfoActivity: confirming a week reloads that fragment's study data for the week. */
fun LepStudyInfoWeekDialog(dataList: ArrayList<LepStudyInfoWeekInfoOut>, fragment: LepStudyInfoActivity) =
    LepStudyInfoWeekDialog(fragment.requireActivity(), fragment.getString(R.string.zhouxuanzhe), dataList,
        object : LepStudyInfoWeekDialog.ConfirmListener {
            override fun onConfirm(tagId: LepStudyInfoWeekInfoOut, position: Int) =
                fragment.getStudyInfo(tagId.weekBegin, tagId.weekEnd)
        })
