/*
 * Shows a permission notice that either sends the user straight on to the main or login screen or
 * turns into a region picker, depending on publishIsXIAODI and publishIsLEP. The isPermission flag
 * splits the submit button's two presses: the first hides the notice and shows the three region
 * options, and the second saves regionType through MyApplication and opens the main screen. Each
 * region tap updates regionType, stores it under AREA_TIP and moves the selected state to that
 * option.
 */
package com.belvitia.lelstudent.activity.base

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.activity.login.LelLoginActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.utils.SharedPrefStuUtils
import com.belvitia.lelstudent.utils.getMainActivityIntent
import com.belvitia.lelstudent.utils.publishIsLEP
import com.belvitia.lelstudent.utils.publishIsXIAODI
import kotlinx.android.synthetic.main.activity_permission_explain.*

class PermissionExplainActivity: BasisActivity() {
    // Defaults to CN to match cbChina being preselected in setActivity, so confirming without
    // tapping a region still saves CN.
    var regionType: String = "CN"
    // True until the first submit press; while true, submit acknowledges the notice, and
    // afterwards it confirms the region.
    var isPermission = true

    override fun setlayoutResID(): Int {
        return R.layout.activity_permission_explain
    }

    override fun setActivity() {
        tvChoiceSumbit!!.setOnClickListener(this)
        cbChina!!.setOnClickListener(this)
        cbHongKong!!.setOnClickListener(this)
        cbAoMen!!.setOnClickListener(this)

        cbChina!!.isSelected = true
        tvPermissionName!!.text = getString(R.string.app_name)
    }

    override fun onClick(v: View, vid: Int) {
        when(vid){
            R.id.cbChina -> {
                regionType = "CN"
                ChangeUiAndChoice(cbChina!!)
            }
            R.id.cbHongKong -> {
                regionType = "HK"
                ChangeUiAndChoice(cbHongKong!!)
            }
            R.id.cbAoMen -> {
                regionType = "MO"
                ChangeUiAndChoice(cbAoMen!!)
            }
            R.id.tvChoiceSumbit -> {
                if (isPermission){
                    isPermission = false
                    if (publishIsXIAODI()){
                        startActivity(getMainActivityIntent())
                        // Privacy is marked as read after the next screen is started and before
                        // finishing; this branch skips the region picker, so setPAreaTip is not
                        // called here.
                        MyApplication.getInstance().setPHasReadPrivacy(true)
                        finish()
                        return
                    }else if (publishIsLEP()){
                        var lpIntent = Intent(mContext, LelLoginActivity::class.java)
                        // LOGINBACKBYOUT is passed as true in the intent extras for the login
                        // screen.
                        lpIntent.putExtra("LOGINBACKBYOUT", true)
                        startActivity(lpIntent)
                        MyApplication.getInstance().setPHasReadPrivacy(true)
                        finish()
                        return
                    }else{
                        // First confirmation: switch from the permission notice to the region choice
                        tvChoiceSumbit!!.text = getString(R.string.confirm)
                        tvPermissionTip!!.text = getString(R.string.welcom_usertip)
                        rlPermissionShow!!.visibility=View.GONE
                        rlChoiceLocation!!.visibility=View.VISIBLE
                    }
                }else{
                    // Saves the region chosen at the moment of the second press; a user who never
                    // tapped a region reaches storage only here, with the default CN.
                    MyApplication.getInstance().setPAreaTip(regionType)
                    startActivity(getMainActivityIntent())
                    MyApplication.getInstance().setPHasReadPrivacy(true)
                    finish()
                }
            }
        }
    }
    private fun ChangeUiAndChoice(tvSelect: TextView){
        // Runs after onClick has assigned regionType, so the stored value is always the option
        // just tapped.
        SharedPrefStuUtils.getInstance(mContext).putString("AREA_TIP", regionType)
        // Clearing all three before marking the tapped one keeps exactly one option selected, like
        // a radio group.
        cbChina!!.isSelected = false
        cbHongKong!!.isSelected = false
        cbAoMen!!.isSelected = false
        tvSelect.isSelected = true
    }

}
