/*
 * Handles the reply to an order-creation request for BookFunLevelActivity. A non-empty order id
 * starts verification, while a null reply, a null id or an empty id only shows a data-error toast.
 * A server error shows its message, and a failure shows a timeout text. The loading overlay is
 * hidden when the request ends.
 */
package com.belvitia.lelstudent.activity.book

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.book.OrderId
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.view.dialog.startVerification

/** Order created for a level book's unit: the parental check comes first, then OrderPassListener opens the payment page. */
class OrderIdCallback(val activity: BookFunLevelActivity) : lelCommonRequestCallback<OrderId>() {

    override fun onSuccess(orderId: OrderId?) {
        if (orderId?.orderId.isNullOrEmpty()) {
            ToastUtils.showShort(activity, activity.getString(R.string.msg_data_error))
            return
        }
        activity.startVerification(OrderPassListener(this, orderId))
    }

    override fun onError(msg: String?) {
        StringTUtils.requestBackLogShow(activity, msg)
    }

    override fun onFailures(e: Exception?) {
        StringTUtils.requestBackLogShow(activity, "请求超时")
    }

    override fun onRequsetResultUI() {
        activity.dismissLoading()
    }
}
