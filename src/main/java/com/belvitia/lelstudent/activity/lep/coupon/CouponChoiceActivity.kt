/*
 * Lets the user pick at most one coupon for an order and returns its id to the calling screen. On
 * start it reads a CouponData extra and loads the candidate coupons only when that extra is
 * present, sending its coupon, order and SKU ids; pull-to-refresh repeats the same load. Rows
 * whose isChecked is 1 start selected. The checkbox handler keeps the selection to a single row,
 * and confirm sends the chosen myCouponId back as a string with RESULT_OK.
 */
package com.belvitia.lelstudent.activity.lep.coupon

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.lep.CouponAdapter
import com.belvitia.lelstudent.entity.book.CouponData
import com.belvitia.lelstudent.entity.lep.MyCouponOutList
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.lelConsts

import kotlinx.android.synthetic.main.activity_coupon_choice.*

class CouponChoiceActivity : BasisActivity() {
    private var adapter: CouponAdapter? = null
    // Source of the request ids; if the intent carried no CouponData this stays null, the first
    // load is skipped, and a pull-to-refresh sends null ids.
    private var couponData: CouponData? = null
    // Row last flagged by the server or last tapped; the click handler reads and writes this field
    // rather than the lambda parameter.
    private var item: MyCouponOutList? = null

    override fun setActivity() {
        setAdapter()
        setListener()

        intent.getParcelableExtra<CouponData>("CouponChoiceData")?.let {
            couponData = it
            getCouponChoiceList()
        }
    }

    private fun setListener() {
        ivCouponChoBack.setOnClickListener(this)
        ivCouponChoConfirm.setOnClickListener(this)
        srfCouponChoList.setOnRefreshListener { getCouponChoiceList() }
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            //返回
            R.id.ivCouponChoBack -> {
                finish()
            }
            //确定
            R.id.ivCouponChoConfirm -> {
                val intent = Intent()
                // find takes the first selected row, and the checkbox handler leaves at most one
                // selected; the elvis branch runs when the adapter, its data or a selection is
                // missing.
                adapter?.data?.find { it.couponChoiceStatus }?.let {
                    // The selected row, whichever row was tapped last; with nothing selected the
                    // caller gets an empty string rather than a missing extra.
                    intent.putExtra("couponChoiceBackData", if (it.couponChoiceStatus) it.myCouponId.toString() else "")
                }?: intent.putExtra("couponChoiceBackData", "")
                // RESULT_OK is set even with nothing chosen, so callers tell "no coupon" apart by
                // the empty string.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun addLottieLoading(): Boolean {
        return true
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_coupon_choice
    }

    fun getCouponChoiceList() {
        showLoading()
        createRequest()
            .addParameters("myCouponId", couponData?.myCouponId, "orderId", couponData?.orderId, "productSkuId", couponData?.productSkuId)
            .startRequest(lelConsts.GETCOUPONCHOICELIST, "apiMyCouponOuts", object: lelCommonRequestCallback<List<MyCouponOutList>>(){
                override fun onSuccess(t: List<MyCouponOutList>?) {
                    // A null or empty result only shows the no-data label; rows already in the
                    // adapter stay as they were.
                    if (t.isNullOrEmpty()) {
                        tvCouponChoNoData.visibility = View.VISIBLE
                    } else {
                        tvCouponChoNoData.visibility = View.GONE
                        t.forEach {
                            // A server flag of 1 means preselected; if several rows carry it, all
                            // start selected and item ends on the last one.
                            if (it.isChecked == 1) {
                                it.couponChoiceStatus = true
                                item = it
                            } else {
                                it.couponChoiceStatus = false
                            }
                        }
                        adapter?.setNewData(t)
                    }
                }

                override fun onRequsetResultUI() {
                    dismissLoading()
                    // Safe call because the layout may be gone by the time the response arrives.
                    srfCouponChoList?.isRefreshing = false
                }

                override fun onFailures(e: Exception?) {
                    StringTUtils.requestBackLogShow(mContext, "请求超时")
                }

                override fun onError(msg: String?) {
                    StringTUtils.requestBackLogShow(mContext, msg)
                }

            })
    }

    private fun setAdapter() {
        adapter = CouponAdapter(R.layout.coupon_item, true)
        rvCouponChoList.layoutManager = LinearLayoutManager(mContext)
        rvCouponChoList.adapter = adapter
        // The lambda's adapter parameter shadows the field, hence this.adapter below.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            this.adapter?.data?.let {
                it[position]?.let { it1 ->
                    item = it1
                    when(view.id) {
                        //复选框
                        R.id.cbCouponItemChoice -> {
                            // Single-choice toggle: tapping the selected row clears it, and
                            // tapping another clears every selected row first. Example: A is
                            // selected and the user taps B, so A is cleared and redrawn at index
                            // 0, then B is set and redrawn; tapping B again leaves nothing
                            // selected.
                            if (item!!.couponChoiceStatus) {
                                item!!.couponChoiceStatus = false
                            } else {
                                this.adapter?.data?.forEachIndexed { index, it2 ->
                                    if (it2.couponChoiceStatus) {
                                        it2.couponChoiceStatus = false
                                        // Redraws each cleared row so its checkbox turns off.
                                        this.adapter!!.setData(index, it2)
                                    }
                                }
                                item!!.couponChoiceStatus = true
                            }
                            this.adapter!!.setData(position, item!!)
                        }
                        //使用说明
                        R.id.tvCouponItemExplain -> {
                            // Flips the usage-notes expansion and redraws just this row.
                            item!!.isOpened = !item!!.isOpened
                            this.adapter?.setData(position, item!!)
                        }
                    }
                }
            }
        }
    }
}
