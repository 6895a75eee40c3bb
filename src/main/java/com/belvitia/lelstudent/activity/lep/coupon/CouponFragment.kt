/*
 * Lists the user's coupons for one status value passed in through the fragment arguments, inside a
 * CouponActivity host. Setup builds the adapter, wires pull-to-refresh and loads at once, and each
 * non-empty result replaces the adapter's rows. Row buttons either pass the coupon to intoUsed or
 * expand and collapse its usage notes.
 */
package com.belvitia.lelstudent.activity.lep.coupon

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.lep.CouponAdapter
import com.belvitia.lelstudent.entity.lep.MyCouponOutList
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.intoUsed
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.lelConsts

import kotlinx.android.synthetic.main.fragment_coupon.*

class CouponFragment : BasisFragment() {
    // -1 means no status filter; Bundle.getInt returns 0 for a missing key, so -1 remains only if
    // getParameter never runs.
    private var typeStyle = -1
    private var adapter: CouponAdapter? = null
    private var parentActivity: CouponActivity? = null

    override fun getParameter(bundle: Bundle) {
        typeStyle = bundle.getInt("CouponChildFragmentData")
    }

    override fun setFragment() {
        // The cast throws ClassCastException if the host is some other activity type.
        parentActivity = activity as CouponActivity?

        setAdapter()
        srfCouponChildList.setOnRefreshListener { getCouponList() }
        getCouponList()
    }

    override fun onClick(v: View, vid: Int) {
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_coupon
    }

    fun getCouponList() {
        showLoading()
        createRequest()
            .addParameter("status", if (typeStyle != -1) typeStyle else null)
            .startRequest(lelConsts.GETCOUPONLIST, "apiMyCouponOutList", object: lelCommonRequestCallback<List<MyCouponOutList>>(){
                override fun onSuccess(t: List<MyCouponOutList>?) {
                    // A null or empty result only shows the no-data label, and earlier rows stay
                    // in the list.
                    if (t.isNullOrEmpty()) {
                        tvCouponChildNoData.visibility = View.VISIBLE
                    } else {
                        tvCouponChildNoData.visibility = View.GONE
                        adapter?.setNewData(t)
                    }
                }

                override fun onRequsetResultUI() {
                    dismissLoading()
                    srfCouponChildList?.isRefreshing = false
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
        adapter = CouponAdapter(R.layout.coupon_item)
        rvCouponChildList.layoutManager = LinearLayoutManager(mContext)
        rvCouponChildList.adapter = adapter
        // The lambda's adapter parameter shadows the field, so this.adapter is used, and the row
        // at position is the one whose child view was tapped.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            this.adapter?.data?.let {
                it[position]?.let { it1 ->
                    when (view.id) {
                        //去使用
                        R.id.tvCouponItemBtn -> {
                            // Passes the host activity and the tapped coupon to intoUsed.
                            intoUsed(mActivity,it1)
                        }
                        //使用说明
                        R.id.tvCouponItemExplain -> {
                            // Toggles the usage notes and redraws only this row.
                            it1.isOpened = !it1.isOpened
                            this.adapter?.setData(position, it1)
                        }
                    }
                }
            }
        }
    }
}
