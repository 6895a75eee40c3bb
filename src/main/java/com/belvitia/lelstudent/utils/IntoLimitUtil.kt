/*
 * Offers membership sign-up: a fullscreen yes/no dialog that opens the member poster page in
 * WebActivity when the user confirms.
 */
package com.belvitia.lelstudent.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.view.dialog.CommomDialogText

fun Context.showVipDialog() {
    CommomDialogText(
        this,
        R.style.Dialog_Fullscreen,
        getString(R.string.you_are_not_a_member_of_longman_english_plus_yet_sign_up_now_to_become_a_member),
        object : CommomDialogText.OnCloseListener {
            override fun onClick(dialog: Dialog, confirm: Boolean) {
                if (confirm) {
                    val intent = Intent(this@showVipDialog, WebActivity::class.java)
                        .also {
                            // The page path is appended to lelConsts.HEAD_HTML.
                            it.putExtra("url", lelConsts.HEAD_HTML + "memberPoster/index.html");
                        }
                    // Launched from the receiver Context, so the page opens on top of whichever
                    // screen called this.
                    this@showVipDialog.startActivity(intent);
                }
                // Dismissed whether the user accepts or declines; declining does nothing else.
                dialog.dismiss();
            }
        })
        .setPositiveButton(getString(R.string.yes_please))
        .setNegativeButton(getString(R.string.no_thanks))
        .show();
}
