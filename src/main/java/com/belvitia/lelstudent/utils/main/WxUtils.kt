/*
 * Opens a WeChat customer-service chat chosen by the user. requestCustomer can gate the flow
 * behind the verification dialog. customerCommon then checks that WeChat is installed, fetches the
 * customer list for queryType from the server and shows it in CustomerDialog. It sends a
 * WXOpenCustomerServiceChat request for the entry the user picks.
 */
package com.belvitia.lelstudent.utils.main

import android.app.Activity
import android.app.Dialog

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.main.Customer
import com.belvitia.lelstudent.request.lelRequestCallback
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.view.dialog.CustomerDialog
import com.belvitia.lelstudent.view.dialog.VerificationDialog
import com.belvitia.lelstudent.view.dialog.startVerification
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * With showDialog false the verification step is skipped and the lookup starts at once, otherwise
 * it starts only from onPass.
 */
fun Activity.requestCustomer(queryType: String, showDialog: Boolean = true) {
    if (showDialog) {
        startVerification(this, object : VerificationDialog.PassListener {
            override fun onPass() {
                this@requestCustomer.customerCommon(queryType)
            }
        })
    } else {
        customerCommon(queryType)
    }
}

private fun Activity.customerCommon(queryType: String) {
    val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
    // Without WeChat installed the user gets a toast and no server request is made.
    if (!api.isWXAppInstalled) {
        toast(getString(R.string.msg_uninstall_wechat))
        return
    } else {
        createRequest(this)
            .addParameter("queryType", queryType)
            .startRequest(
                lelConsts.GETCUSTOMERINFO,
                "list",
                object : lelRequestCallback<List<Customer>>() {
                    override fun onSuccess(t: List<Customer>) {
                        // An empty list shows no dialog at all.
                        if (t.isEmpty()) return
                        var chat: Customer? = null
                        val dialog = CustomerDialog(
                            this@customerCommon, R.style.dialog,
                            t,
                            object : CustomerDialog.OnChoiceListener {
                                override fun onChoiceClick(dialog: Dialog, choice: Int) {
                                    dialog.dismiss()
                                    // choice indexes into the same list the dialog was built from.
                                    chat = t[choice]
                                    // The request is sent only when the installed WeChat reports a
                                    // supported API level at or above this threshold, and
                                    // otherwise picking an entry just closes the dialog.
                                    if (chat != null && api.wxAppSupportAPI >= 0x2800073A) {
                                        val req = WXOpenCustomerServiceChat.Req()
                                        req.corpId = chat!!.corpId
                                        req.url = chat!!.url
                                        api.sendReq(req)
                                    }
                                }

                            })
                        dialog.show()
                    }

                    // Failures, error codes and the UI-result hook are left empty here, so none of
                    // them shows anything to the user from this code.
                    override fun onFailures(e: Exception?) {
                    }

                    override fun onError(code: Int, msg: String?) {
                    }

                    override fun onRequsetResultUI() {
                    }
                })
    }
}
