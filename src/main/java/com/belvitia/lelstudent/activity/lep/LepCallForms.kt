package com.belvitia.lelstudent.activity.lep

import com.belvitia.lelstudent.adapter.lep.LepStudyInfoWeekAdapter
import com.belvitia.lelstudent.utils.upload.UploadUtil

/* Call forms this package's screens use on Kotlin classes that do not declare them. */

/** The tag id goes where the other LEP screens put it: upLoad(studyType, null, tagId). */
fun UploadUtil.upLoad(studyType: Int, tagId: String?) = upLoad(studyType, null, tagId)

fun LepStudyInfoWeekAdapter.setMax(max: Int) {
    this.max = max
}
