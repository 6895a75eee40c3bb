/*
 * Shows a registration notice whose image depends on isHk, which defaults to true, and closes only
 * when tvRegistBtn is tapped. Setup happens in onCreate, so it runs when the dialog is first
 * shown.
 */
package com.belvitia.lelstudent.view.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belvitia.lelstudent.R

class LepRegisterDialog(activity: Activity,val isHk:Boolean=true) : BasisDialog(activity), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_lep_regist_dialog)

        setCanceledOnTouchOutside(false)
        // Back presses and outside touches are both disabled, leaving the button as the only way
        // out.
        setCancelable(false)
        val window = window
        window?.setBackgroundDrawableResource(R.color.transparent)
        val p = window!!.attributes
        p.width = LinearLayout.LayoutParams.MATCH_PARENT
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window.attributes = p

        findViewById<TextView>(R.id.tvRegistBtn).setOnClickListener(this)
        // True picks zhuce_zi, false picks zhuce_zi_zh.
        if (isHk)
            findViewById<ImageView>(R.id.ivRegistImg).setImageResource(R.drawable.zhuce_zi)
        else
            findViewById<ImageView>(R.id.ivRegistImg).setImageResource(R.drawable.zhuce_zi_zh)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.tvRegistBtn ->{
                dismiss()
            }
        }
    }


}
