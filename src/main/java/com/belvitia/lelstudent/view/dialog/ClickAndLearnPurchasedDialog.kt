/*
 * Shows a cancelable confirmation dialog sized to the activity's real window size. The close icon
 * and the cancel text only dismiss it; the confirm text calls the optional PassListener once and
 * then dismisses.
 */
package com.belvitia.lelstudent.view.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.utils.spark.WindowUtil

class ClickAndLearnPurchasedDialog(context: Activity, val listener: PassListener?) :
    BasisDialog(context),
    View.OnClickListener {
    init {
        setContentView(R.layout.dialog_clickandlearn_purchased)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.setBackgroundDrawableResource(R.color.transparent)
        val params = window!!.attributes
        params.width = WindowUtil.getRealWindowWidth(context)
        params.height = WindowUtil.getRealWindowHeight(context)
        findViewById<ImageView>(R.id.ivCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.v_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.v_confirm).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCancel,
            R.id.v_cancel -> {
                dismiss()
            }
            // The listener is called before dismiss, so the callback runs while the dialog is
            // still showing; with a null listener this just closes.
            R.id.v_confirm -> {
               listener?.onPass()
               dismiss()
            }
        }
    }

    /**
     * A single-method interface, so callers can pass a Kotlin lambda.
     */
    fun interface PassListener {
        fun onPass()
    }
}
