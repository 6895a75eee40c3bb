/*
 * Shows a full-screen result for a speaking challenge. The initializer builds the layout and wires
 * v_confirm, and each show() loads and plays a Lottie animation chosen by success and the system
 * language. Confirming calls ConfirmListener before dismissing.
 */
package com.belvitia.lelstudent.view.dialog

import android.app.Activity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.utils.AppUtils
import com.belvitia.lelstudent.utils.spark.WindowUtil

public class LepSpeakingChallengeDialog(context: Activity, val success:Boolean, val listener: ConfirmListener?) : BasisDialog(context) , View.OnClickListener{

    init {

        setContentView(R.layout.dialog_lep_speaking_challenge)
        setCancelable(true)//true表示点击后自动消失，false为点击屏幕和点击返回键都不会消失
        // A back press or outside touch also closes it, and in that case the listener is not
        // called.
        setCanceledOnTouchOutside(true)//点击空白区域取消，只有在值为ture才有用

        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
        }
        val window1: Window? = window
        val layoutparams: WindowManager.LayoutParams = window1!!.attributes
        layoutparams.width = WindowUtil.getRealWindowWidth(context)
        layoutparams.height = WindowUtil.getRealWindowHeight(context)//全屏


        findViewById<RelativeLayout>(R.id.v_confirm).setOnClickListener(this)
    }

    override fun show() {
        // The animation is set after super.show(), so it is loaded and restarted on every show.
        super.show()
        // "zh" picks the plain files and any other language picks the _hk ones; for example,
        // success false with "en" loads fail_hk.json.
        findViewById<LottieAnimationView>(R.id.lottie).setAnimation(when(AppUtils.getSysTemLalanguage(mActivity)){
            "zh"->if(success) "speaking_challenge/success.json" else "speaking_challenge/fail.json"
            else -> if(success) "speaking_challenge/success_hk.json" else "speaking_challenge/fail_hk.json"
        })
        // Images referenced by the animation JSON are read from this assets folder.
        findViewById<LottieAnimationView>(R.id.lottie).imageAssetsFolder = "speaking_challenge/images"
        findViewById<LottieAnimationView>(R.id.lottie).playAnimation()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.v_confirm -> {
                listener?.onConfirm()
                dismiss()
            }
        }
    }

    interface ConfirmListener {
        fun onConfirm()
    }


}
