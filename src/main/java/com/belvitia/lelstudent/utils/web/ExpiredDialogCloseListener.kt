package com.belvitia.lelstudent.utils.web

import android.app.Dialog
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import com.belvitia.lelstudent.view.dialog.startVerification

/** E-book expired prompt: confirming goes, after the parental check, to scanning a new unlock code. */
class ExpiredDialogCloseListener(private val appJs: AppJs) : CommomDialogText.OnCloseListener {

    override fun onClick(dialog: Dialog, confirm: Boolean) {
        dialog.dismiss()
        if (confirm) appJs.mActivity.startVerification(ExpiredPassListener(appJs))
    }
}
