/*
 * Shows the special-training layout and nothing more: setListener and onClick are empty, so no
 * view reacts to clicks.
 */
package com.belvitia.lelstudent.activity.lep

import android.view.View

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity

class SpecialTrainActivity : BasisActivity() {

    override fun setActivity() {
        setListener()
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_special_train
    }

    private fun setListener(){

    }

    override fun onClick(v: View, vid: Int) {

    }
}
