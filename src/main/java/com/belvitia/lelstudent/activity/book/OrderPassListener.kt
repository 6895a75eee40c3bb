/*
 * Opens the payment detail page for an order once VerificationDialog reports a pass. The page URL
 * carries a token: empty when there is no user token, otherwise the user token encoded with
 * Des3Util and stripped of spaces. The URL also carries the common HTML parameters and the
 * orderId.
 */
package com.belvitia.lelstudent.activity.book

import android.content.Intent
import android.text.TextUtils

import com.belvitia.lelstudent.activity.MyApplication.Companion.getInstance
import com.belvitia.lelstudent.entity.book.OrderId
import com.belvitia.lelstudent.utils.Des3Util
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.view.dialog.VerificationDialog

class OrderPassListener(private val owner:OrderIdCallback, private val id: OrderId?): VerificationDialog.PassListener {
    override fun onPass() {
        // A null order means a passed verification does nothing.
        if (id == null){
            return
        }else{
            val token = if (TextUtils.isEmpty(getInstance().pUserToken)){
                ""
            }else{
                val newToken =  Des3Util.encode(getInstance().pUserToken);
                newToken.replace(" ","")
            }
            val param = lelConsts.HTMLWEB_BUSYINFO + "?token=" + token +"&"+ lelConsts.HtmlComParam(owner.activity.getMContext()) + "&orderId=" + id.orderId
            // 带参数
            val intent = Intent(owner.activity.getMContext(), PayDetailActivity::class.java)
            // The page URL is passed to PayDetailActivity as the "url" extra.
            intent.putExtra("url", param)
            owner.activity.startActivity(intent)

        }

    }

}
