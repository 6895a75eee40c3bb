/*
 * Starts a purchase from a LepBuyInfo: an optional verification step, then an order request, then
 * the payment page. getBuyOrder either waits for startVerification to report a pass or calls
 * buyOrder at once. buyOrder sends the product fields to GET_BOOK_ORDERID. On success it builds a
 * payment URL from an encoded user token, the common HTML parameters, the optional coupon id and
 * the new order id, and opens PayDetailActivity with that URL. showBuyDialog picks its texts by
 * membership and sends each answer either to getBuyOrder or to the member poster page.
 */
package com.belvitia.lelstudent.utils.web

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.activity.book.PayDetailActivity
import com.belvitia.lelstudent.entity.online.BuyOrderInfo
import com.belvitia.lelstudent.entity.online.LepBuyInfo
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.Des3Util
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import com.belvitia.lelstudent.view.dialog.VerificationDialog
import com.belvitia.lelstudent.view.dialog.startVerification

fun Activity.getBuyOrder(
    info: LepBuyInfo?,
    hasPass: Boolean = true
) {
    // A null info ends the call with no dialog and no request.
    info ?: return
    if (hasPass) {
        // buyOrder runs only from onPass, so a verification that never passes never sends an order
        // request.
        startVerification(object : VerificationDialog.PassListener {
            override fun onPass() {
                this@getBuyOrder.buyOrder(info)
            }
        })
    } else {
        this.buyOrder(info)
    }
}

fun Activity.buyOrder(info: LepBuyInfo) {
    // Parameters go as alternating name/value pairs, each field exactly as held, including a
    // possibly null myCouponId.
    this.createRequest().addParameters(
        "consumerType",
        info.consumerType,
        "productNumber",
        info.productNumber,
        "productId",
        info.productId,
        "productSkuId",
        info.productSkuId,
        "book_type",
        info.book_type,
        "myCouponId",
        info.myCouponId
    ).startRequest(lelConsts.GET_BOOK_ORDERID,
        "out",
        object : lelCommonRequestCallback<BuyOrderInfo>() {
            override fun onSuccess(t: BuyOrderInfo?) {
                // A success without a body counts as bad data: it shows a toast and opens no page.
                if (t == null) {
                    toast(getString(R.string.msg_data_error))
                    return
                }
                // An empty user token gives an empty token parameter. A non-empty one is encoded
                // with Des3Util, and every space is stripped from the result before it goes into
                // the query string.
                val token = if (!TextUtils.isEmpty(
                        MyApplication.instance.pUserToken
                    )
                ) {
                    Des3Util.encode(MyApplication.instance.pUserToken)
                            .replace(" ".toRegex(), "")
                } else {
                    ""
                }
                var url =
                    lelConsts.HTMLWEB_BUSYINFO + "?token=" + token + "&" + lelConsts.HtmlComParam(
                        this@buyOrder
                    ) + "&orderId=" + t.orderId
                // With a coupon, the URL is rebuilt so that myCouponId comes before orderId, for
                // example ...&myCouponId=7&orderId=42. Without one, it ends in &orderId=42.
                if (info.myCouponId != null) {
                    url =
                        lelConsts.HTMLWEB_BUSYINFO + "?token=" + token + "&" + lelConsts.HtmlComParam(
                            this@buyOrder
                        ) + "&myCouponId=" + info.myCouponId + "&orderId=" + t.orderId
                }
                val intent = Intent(
                    this@buyOrder,
                    PayDetailActivity::class.java
                )
                intent.putExtra("url", url)
                this@buyOrder.startActivity(intent)
            }

            // Errors reported by the server show the returned message, while transport failures
            // below show a fixed timeout message.
            override fun onError(msg: String?) {
                StringTUtils.requestBackLogShow(this@buyOrder, msg)
            }


            override fun onRequsetResultUI() {}
            override fun onFailures(e: Exception?) {
                StringTUtils.requestBackLogShow(this@buyOrder, "请求超时")
            }
        }
    )
}

fun Activity.showBuyDialog(info: LepBuyInfo) {
    var title = getString(R.string.bushivipdialog)
    var left = getString(R.string.goumaihuiyuan)
    var right = getString(R.string.goumaidianziban)
    // Membership is read once and captured by the listener, so the branches use the value from
    // when the dialog was built. Only 1 counts as a member, and null means there is no user info.
    val member = MyApplication.instance.pUserInfo?.isMember
    if (member == 1) {
        title = getString(R.string.shivipdialog)
        left = getString(R.string.jixugoumai)
        right = getString(R.string.cancel)
    }
    var imgbtnDialog = CommomDialogText(this, R.style.dialog, title,
        object :
            CommomDialogText.OnCloseListener {
            // For members, confirm starts the order through getBuyOrder and the other button only
            // dismisses. For everyone else, confirm opens the member poster page in WebActivity
            // and the other button starts the order.
            override fun onClick(dialog: Dialog, confirm: Boolean) {
                dialog.dismiss()
                if (confirm) {
                    if (member != null && member == 1) {
                        this@showBuyDialog.getBuyOrder(info)
                    } else {
                        val intent = Intent(
                            this@showBuyDialog,
                            WebActivity::class.java
                        )
                        intent.putExtra(
                            "url",
                            lelConsts.HEAD_HTML + "memberPoster/index.html"
                        )
                        this@showBuyDialog.startActivity(intent)
                    }
                } else {
                    if (member == null || member != 1) {
                        this@showBuyDialog.getBuyOrder(info)
                    }
                }
            }
        })
    // The left text labels the positive button and the right text the negative one.
    imgbtnDialog.setPositiveButton(left)
    imgbtnDialog.setNegativeButton(right)
    imgbtnDialog.show()
}
