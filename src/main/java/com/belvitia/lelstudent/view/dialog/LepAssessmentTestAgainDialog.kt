/*
 * Shows a full-screen prompt offering to retake the assessment test. The text and button labels
 * are chosen from the PtFreeTime passed in, and the user's choice is reported through
 * ConfirmListener. All views are filled and wired in the initializer, so the dialog is ready as
 * soon as it is constructed. onClick then maps each button id to true or false, calls the listener
 * and closes the dialog.
 */
package com.belvitia.lelstudent.view.dialog

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.PtFreeTime
import com.belvitia.lelstudent.utils.spark.WindowUtil

public class LepAssessmentTestAgainDialog(context: Context, val t:PtFreeTime, val listener: ConfirmListener?) : Dialog(context), View.OnClickListener{

    init {
        setContentView(R.layout.dialog_lep_assessment_test_again)
        setCancelable(true)
        // A back press can close it, but a touch outside the content cannot.
        setCanceledOnTouchOutside(false)
        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
        }
        val window1: Window? = window
        val layoutparams:WindowManager.LayoutParams = window1!!.attributes
        layoutparams.width = WindowUtil.getRealWindowWidth(context)
        layoutparams.height = WindowUtil.getRealWindowHeight(context)//全屏
        window1.attributes = layoutparams
        if (t.isMember){
            findViewById<TextView>(R.id.tv_text).text = context.getString(R.string.test_results_are_more_accurate_after_completing_your_recommended_level)
            findViewById<TextView>(R.id.v_confirm).text = context.getString(R.string.test_now)
        }else{
            // Non-members see their count placed between two strings with spaces; for example, a
            // count of 2 gives the first string, then " 2 ", then the second string.
            findViewById<TextView>(R.id.tv_text).text = context.getString(R.string.nihaiyou)+" "+t.count+" "+context.getString(R.string.mianfeiscishicishu)
            // With no count left, only the labels change and the ids stay the same: v_confirm, now
            // showing the cancel text, still reports true, and v_cancel still reports false.
            if (t.count == 0){
                findViewById<TextView>(R.id.v_confirm).text = context.getString(R.string.cancel)
                findViewById<TextView>(R.id.v_cancel).text = context.getString(R.string.chengweihuiyuan)
            }else{
                findViewById<TextView>(R.id.v_confirm).text = context.getString(R.string.test_now)
            }

        }
        //上次测试日期
        findViewById<TextView>(R.id.tvLepLastTime).text = Html.fromHtml(context.getString(R.string.shangceshiriqi)+"<font color= \"#d2db0e\">"+t.time+"</font>")
        findViewById<TextView>(R.id.v_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.v_confirm).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // cancel() also fires any cancel listener, as a back press would; the confirm path
            // only dismisses.
            R.id.v_cancel -> {
                listener?.onConfirm(false)
                cancel()
            }
            R.id.v_confirm -> {
                listener?.onConfirm(true)
                dismiss()
            }
        }
    }

    interface ConfirmListener {
        fun onConfirm(isConfirm: Boolean)
    }

}
