package com.belvitia.lelstudent.activity.lep

import com.belvitia.lelstudent.adapter.lep.LepStudyInfoWeekAdapter

/* Call forms this package's screens use on Kotlin classes that do not declare them. */

fun LepStudyInfoWeekAdapter.setMax(max: Int) {
    this.max = max
}
