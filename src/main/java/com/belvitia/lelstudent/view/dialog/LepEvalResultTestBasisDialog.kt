/*
 * Builds a full-screen panel from dialog_lep_result_test_basis on a transparent background, set up
 * entirely in the initializer. Its single handled control, the v_cancel image, dismisses it.
 */
package com.belvitia.lelstudent.view.dialog

import android.app.Activity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.utils.spark.WindowUtil

public class LepEvalResultTestBasisDialog(context: Activity) : BasisDialog(context) , View.OnClickListener{

    init {

        setContentView(R.layout.dialog_lep_result_test_basis)
        setCancelable(true)//true表示点击后自动消失，false为点击屏幕和点击返回键都不会消失
        // With both flags true, a back press or a touch outside the content also closes the panel
        // without going through onClick.
        setCanceledOnTouchOutside(true)//点击空白区域取消，只有在值为ture才有用

        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
        }
        val window1: Window? = window
        val layoutparams: WindowManager.LayoutParams = window1!!.attributes
        layoutparams.width = WindowUtil.getRealWindowWidth(context)
        layoutparams.height = WindowUtil.getRealWindowHeight(context)//全屏

        findViewById<ImageView>(R.id.v_cancel).setOnClickListener(this)
    }

    /**
     * Any click from a view other than v_cancel is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.v_cancel -> {
                dismiss()
            }
        }
    }


}
