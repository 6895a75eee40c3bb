/*
 * Opens the text shown in tvPutOnFileLoadUrl as a link by handing it to a VIEW intent, and a back
 * button closes the screen.
 */
package com.belvitia.lelstudent.activity.base

import android.content.Intent
import android.net.Uri
import android.view.View
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import kotlinx.android.synthetic.main.activity_puton_file.*

class PutonFileActivity: BasisActivity() {
    override fun setlayoutResID(): Int {
        return R.layout.activity_puton_file
    }
    override fun setActivity() {
        tvPutOnFileLoadUrl!!.setOnClickListener(this)
        ivPutOnFileBack!!.setOnClickListener(this)
    }

    override fun onClick(v: View, vid: Int) {
        when(vid){
            R.id.tvPutOnFileLoadUrl -> {
                IntoByUrl()
            }
            R.id.ivPutOnFileBack -> {
                finish()
            }
        }
    }
    fun IntoByUrl(){
        // The label's current text is parsed as it is, with no trimming or scheme check, so the
        // result depends on what the layout or code put there.
        var uri: Uri? = Uri.parse(tvPutOnFileLoadUrl!!.text.toString())
        if (uri != null) {
            this.startActivity(Intent("android.intent.action.VIEW", uri))
        }
    }
}
