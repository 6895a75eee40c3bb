/*
 * Turns a coupon the user picked into its next step. intoUsed branches on the coupon's goods kind
 * and type: it either redeems the coupon through addCouponUse, asks the server whether the coupon
 * is tied to an order, or posts a LibShowEvent. A redeemed coupon returns a SnBookInfo, and
 * showScanAfterCode uses its codeType to choose between a message dialog, BookInfoActivity, a
 * book-picking list or showDialog. A book confirmed from that list goes to addBookFun, which
 * uploads it and then offers dialogs. Loading indicators appear only on BasisActivity or
 * BaseActivity hosts, and several paths finish the host when the close flag is set.
 */
package com.belvitia.lelstudent.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.BaseActivity
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.activity.book.BookInfoActivity
import com.belvitia.lelstudent.activity.lep.coupon.CouponActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.book.ApiBookInfo
import com.belvitia.lelstudent.entity.book.SnBookInfo
import com.belvitia.lelstudent.entity.lep.MyCouponOutList
import com.belvitia.lelstudent.entity.lep.ReCoupon
import com.belvitia.lelstudent.entity.online.LepBuyInfo
import com.belvitia.lelstudent.event.LibShowEvent
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.baidu.AddBookReq
import com.belvitia.lelstudent.utils.web.getBuyOrder
import com.belvitia.lelstudent.view.DialogSNBookList
import com.belvitia.lelstudent.view.dialog.ComDialogTextBook
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

/**
 * Redeems the coupon at lelConsts.USER_COUPON, sending myCouponId as the only parameter, and
 * passes a non-null reply to showScanAfterCode with the same close flag.
 */
fun AppCompatActivity.addCouponUse(myCouponId: Long, isCloseActivity: Boolean) {
    // BasisActivity and BaseActivity are tested as separate types, so each needs its own
    // showLoading call; any other activity shows no indicator.
    if (this is BasisActivity) {
        showLoading()
    } else if (this is BaseActivity) {
        showLoading()
    }
    createRequest(this).addParameter("myCouponId", myCouponId)
        .startRequest(lelConsts.USER_COUPON, "",
            object : lelCommonRequestCallback<SnBookInfo?>() {
                // Pairs with the showLoading call above, so the indicator is hidden once the
                // request returns.
                override fun onRequsetResultUI() {
                    if (this@addCouponUse is BasisActivity) {
                        dismissLoading()
                    } else if (this@addCouponUse is BaseActivity) {
                        dismissLoading()
                    }
                }

                override fun onSuccess(t: SnBookInfo?) {
                    // A null body is dropped without any message to the user.
                    t ?: return
                    this@addCouponUse.showScanAfterCode(t, isCloseActivity)
                }

                // Every transport failure shows the same fixed timeout text, whatever the
                // exception was.
                override fun onFailures(e: Exception?) {
                    StringTUtils.requestBackLogShow(this@addCouponUse, "请求超时")
                }

                // Server-side errors pass their own message through unchanged.
                override fun onError(msg: String?) {
                    StringTUtils.requestBackLogShow(this@addCouponUse, msg)
                }
            })
}

/**
 * Routes a coupon by couponGoods. For both 1 and 2, couponType 1 redeems the coupon directly.
 * Otherwise, goods 1 queries the order state and goods 2 only posts LibShowEvent(1). Any other
 * couponGoods value does nothing. isCloseActivity defaults to true, so callers that omit it finish
 * the host on the closing paths.
 */
fun AppCompatActivity.intoUsed(couponItem: MyCouponOutList, isCloseActivity: Boolean = true) {
    when (couponItem.couponGoods) {
        1 -> {
            if (couponItem.couponType == 1) {
                addCouponUse(couponItem.myCouponId, isCloseActivity)
            } else {
                if (this is BasisActivity) {
                    showLoading()
                } else if (this is BaseActivity) {
                    showLoading()
                }
                // Asks lelConsts.COUPONISUSED about this coupon; the orderId in the reply picks
                // the next step.
                createRequest(this)
                    .addParameter("myCouponId", couponItem.myCouponId)
                    .startRequest(lelConsts.COUPONISUSED, "",
                        object : lelCommonRequestCallback<ReCoupon?>() {
                            override fun onRequsetResultUI() {
                                if (this@intoUsed is BasisActivity) {
                                    dismissLoading()
                                } else if (this@intoUsed is BaseActivity) {
                                    dismissLoading()
                                }
                            }

                            override fun onSuccess(t: ReCoupon?) {
                                t ?: return
                                // An orderId of "-1" starts a new purchase through getBuyOrder;
                                // any other value opens PayDetailActivity for that existing order.
                                if ("-1" == t.orderId) {
                                    // run fills the fresh LepBuyInfo (one product, this coupon id)
                                    // and returns it, because its last expression is this.
                                    getBuyOrder(this@intoUsed, LepBuyInfo().run {
                                        consumerType = 1
                                        productNumber = "1"
                                        book_type = 2
                                        myCouponId = couponItem.myCouponId;
                                        this
                                    }, false)
                                } else {
                                    // The user token is Des3Util-encoded and stripped of spaces,
                                    // then joined with the query string built by
                                    // lelConsts.HtmlComParam.
                                    var url: String =
                                        lelConsts.HTMLWEB_BUSYINFO + "?token=" + Des3Util.encode(MyApplication.instance.pUserToken).replace(" ", "") + "&" + lelConsts.HtmlComParam(
                                            this@intoUsed
                                        )
                                    // For example, coupon 42 with orderId "A1" appends
                                    // "&myCouponId=42&orderId=A1".
                                    url += "&myCouponId=" + couponItem.myCouponId + "&orderId=" + t.orderId
                                    val intent = Intent(
                                        this@intoUsed,
                                        com.belvitia.lelstudent.activity.book.PayDetailActivity::class.java
                                    )
                                    intent.putExtra("url", url)
                                    startActivity(intent)
                                }
                            }

                            override fun onFailures(e: Exception?) {
                                StringTUtils.requestBackLogShow(this@intoUsed, "请求超时")
                            }

                            override fun onError(msg: String?) {
                                StringTUtils.requestBackLogShow(this@intoUsed, msg)
                            }
                        })
            }
        }
        2 -> {
            if (couponItem.couponType == 1) {
                addCouponUse(couponItem.myCouponId, isCloseActivity)
            } else {
                // Subscribers receive LibShowEvent(1); the host closes only when requested.
                EventBus.getDefault().post(LibShowEvent(1))
                if (isCloseActivity) {
                    finish()
                }
            }
        }
    }
}

/**
 * Acts on a redeemed code by its codeType. Type 1 shows flagShip in a one-button dialog, 3 opens
 * BookInfoActivity, 0 lists the code's books for picking and 7 goes to showDialog. Any other value
 * does nothing.
 */
fun AppCompatActivity.showScanAfterCode(snBookInfo: SnBookInfo, isCloseAct: Boolean) {
    if (snBookInfo.codeType == 1) {
        CommomDialogText(this, R.style.dialog, true,
            snBookInfo.flagShip, object : CommomDialogText.OnCloseListener {
                override fun onClick(dialog: Dialog?, confirm: Boolean) {
                    // Only confirming posts LibShowEvent(3) and may close the host; the dialog is
                    // dismissed either way.
                    if (confirm) {
                        EventBus.getDefault().post(LibShowEvent(3));
                        if (isCloseAct) {
                            finish()
                        }
                    }
                    dialog?.dismiss();
                }
            }).setPositiveButton(getString(R.string.ok)).show()
    } else if (snBookInfo.codeType == 3) {
        val bookIntent = Intent(this, BookInfoActivity::class.java)
        // The cast throws ClassCastException unless SnBookInfo implements Serializable.
        bookIntent.putExtra("BookInfoDataTo", snBookInfo as Serializable)
        startActivity(bookIntent)
        // Finishing right after startActivity leaves BookInfoActivity on top and takes this
        // activity off the back stack.
        if (isCloseAct) {
            finish()
        }
    } else if (snBookInfo.codeType == 0) {
        // Holds the picked row. It starts at 0, action 0 updates it and closing sets it to -1.
        var indexBook = 0
        DialogSNBookList(
            this, snBookInfo, R.style.dialog_bottom_full,
            object : DialogSNBookList.OnClickListener {
                // action: 0 item selected, 1 and 3 close, 2 add the selected book
                override fun onClick(dialog: Dialog, action: Int, position: Int) {
                    when (action) {
                        1, 3 -> {
                            indexBook = -1
                            dialog.dismiss()
                        }
                        2 -> {
                            // The book comes from the position passed with action 2, not from
                            // earlier action-0 picks; a position of -1 shows the not-selected
                            // toast and stops.
                            indexBook = position
                            if (indexBook == -1) {
                                ToastUtils.show(
                                    this@showScanAfterCode,
                                    resources.getString(R.string.scan_add_book_msg_unselect),
                                    Toast.LENGTH_LONG
                                )
                                return
                            }
                            // Throws if the element is not an ApiBookInfo or the position lies
                            // outside apiBookOutList.
                            val newbookInfo =
                                snBookInfo.apiBookOutList[indexBook] as ApiBookInfo
                            ComDialogTextBook(
                                this@showScanAfterCode,
                                R.style.dialog_bottom_full,
                                newbookInfo,
                                object : ComDialogTextBook.OnCloseListener {
                                    override fun onClick(dialogText: Dialog, confirm: Boolean) {
                                        if (confirm) {
                                            // The book list is passed along so addBookFun can
                                            // dismiss it only after the upload succeeds.
                                            addBookFun(
                                                newbookInfo,
                                                this@showScanAfterCode,
                                                dialog as DialogSNBookList,
                                                isCloseAct
                                            );
                                        }
                                        // The confirm dialog closes either way, while the book
                                        // list stays open unless the upload succeeds.
                                        dialogText.dismiss()
                                    }
                                }).show()
                            return
                        }
                        // Action 0 only records and logs the tapped row; nothing is sent.
                        0 -> {
                            indexBook = position
                            LogUtil.e("LelAddBookActivityINdex", position)
                        }
                    }
                }
            }).show()
    } else if (snBookInfo.codeType == 7) {
        // Type 7 is the only case in which showDialog's confirm posts LibShowEvent(2) and can
        // close the host.
        showDialog(snBookInfo.flagShip, this, 7, isCloseAct);
    }
}
/**
 * True when the current time falls within [startDate, endDate], bounds included, after toDateLong
 * converts both strings; a current time equal to the end instant still counts.
 */
private fun isCanUse(couponItem: MyCouponOutList): Boolean {
    val startDate: String = couponItem.startDate;
    val endDate: String = couponItem.endDate;
    val curTime = System.currentTimeMillis()
    return curTime >= toDateLong(startDate) && curTime <= toDateLong(endDate);
}
/**
 * Uploads one picked book to lelConsts.STUDENT_BOOKID_GETBOOK and reports the result with dialogs.
 * Any exception thrown while building the request is caught and only printed, so the user sees
 * nothing.
 */
private fun addBookFun(
    apiBookInfo: ApiBookInfo,
    context: AppCompatActivity,
    dialogSN: DialogSNBookList,
    isCloseAct: Boolean
) {
    try {
        // The trim predicate also removes control characters, because every char up to ' '
        // matches; a blank code stops with a toast and sends no request.
        val sn = apiBookInfo.snCode.trim { it <= ' ' };
        if (TextUtils.isEmpty(sn)) {
            ToastUtils.showShort(context, context.getString(R.string.add_book_tip_input_book_sn));
            return;
        }
        // The location fields are fixed: both names use the unknown-area string and the
        // coordinates are constants, so only the encoded code and bookId vary.
        val IpInfo = AddBookReq.IpInfo();
        IpInfo.city = context.getString(R.string.add_book_area_unknow);
        IpInfo.province = context.getString(R.string.add_book_area_unknow);
        IpInfo.longitudeAndLatitude = arrayOf(121.47, 31.23);
        IpInfo.sNCode = Des3Util.encode(sn);
        IpInfo.bookId = "" + apiBookInfo.bookId;
        // IpInfo is placed under "data" beside the token parameters, and Gson serializes the whole
        // map as the request body.
        val params = StringTUtils.OuterParametersTokenFast(context);
        params["data"] = IpInfo;
        val gson1 = Gson();
        lelCommonRequest.getInstance().upLoadData(
            gson1.toJson(params),
            lelConsts.STUDENT_BOOKID_GETBOOK,
            object : lelCommonRequestCallback<String?>() {
                // Left empty because this path never showed a loading indicator.
                override fun onRequsetResultUI() {
                }

                override fun onFailures(e: Exception?) {
                    // Failures reuse showDialog with type 0, which shows the message and only
                    // closes itself.
                    showDialog("请求超时", context, 0, false)
                }

                override fun onSuccess(t: String?) {
                    // The book list closes first, so the success dialog stands alone.
                    dialogSN.dismiss();
                    val msgCon = context.getString(R.string.tianjishubenchenggong);
                    CommomDialogText(context, R.style.dialog, msgCon,
                        object : CommomDialogText.OnCloseListener {
                            override fun onClick(dialog: Dialog, confirm: Boolean) {
                                // The negative button posts LibShowEvent(3) and may close the
                                // host; the positive button refreshes the list only when the host
                                // is a CouponActivity.
                                if (!confirm){
                                    EventBus.getDefault().post(LibShowEvent(3));
                                    if (isCloseAct) {
                                        context.finish()
                                    }
                                }else {
                                    if (context is CouponActivity) {
                                        context.refreshBookList();
                                    }
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton(context.getString(R.string.chakanshuben))
                        .setPositiveButton(context.getString(R.string.guanbi)).show()
                }

                override fun onError(msg: String?) {
                    // Only the "-6006" code goes through requestBackLogShow; every other message
                    // gets a plain dialog.
                    if (msg == "-6006"){
                        StringTUtils.requestBackLogShow(context, msg)
                    }else{
                        showDialog(msg,context,0,false);
                    }
                }
            })
    } catch (e: Exception) {
        e.printStackTrace();
    }
}
/**
 * Shows msgSkip in a one-button dialog that is dismissed on every click. Only type 7 with confirm
 * posts LibShowEvent(2) and, if isCloseAct is set, finishes the host; for type 0 callers it is
 * just a message box.
 */
private fun showDialog(msgSkip: String?, context: AppCompatActivity, type: Int,isCloseAct:Boolean) {
    CommomDialogText(context, R.style.dialog, true,
        msgSkip, object : CommomDialogText.OnCloseListener {
            override fun onClick(dialog: Dialog?, confirm: Boolean) {
                dialog?.dismiss()
                if (confirm) {
                    if (type == 7) {
                        EventBus.getDefault().post(LibShowEvent(2))
                        if (isCloseAct) {
                            context.finish();
                        }
                    }
                }
            }
        }).show()
}
