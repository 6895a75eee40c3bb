/*
 * Shows a static exam-achievement screen from activity_exam_achieve, whose back arrow is the only
 * registered click target and closes it.
 */
package com.belvitia.lelstudent.activity.lep

import android.view.View

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import kotlinx.android.synthetic.main.activity_exam_achieve.*

class ExamAchieveActivity : BasisActivity() {
    override fun setActivity() {
        // The activity itself is the listener, so taps arrive in the onClick override below.
        ivExamAchieveBack.setOnClickListener(this)
    }

    override fun onClick(v: View, vid: Int) {
        when(vid){
            R.id.ivExamAchieveBack -> finish()
        }
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_exam_achieve
    }
}
