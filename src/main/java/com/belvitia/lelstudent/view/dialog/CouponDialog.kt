/*
 * Lists a user's coupons in a non-cancelable dialog that fills the window, and routes taps on
 * items. The coupon entry opens CouponActivity, and the use entry hands the tapped coupon to
 * intoUsed; the dialog dismisses after either one. When isCloseType is true, the host activity is
 * finished after CouponActivity is opened, and the same flag is passed to intoUsed. signCoupon is
 * separate from the tap flow: it sends every listed coupon id to the server in one request.
 */
package com.belvitia.lelstudent.view.dialog

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.lep.coupon.CouponActivity
import com.belvitia.lelstudent.adapter.lep.CouponDialogAdapter
import com.belvitia.lelstudent.entity.lep.MyCouponOutList
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.intoUsed
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.spark.WindowUtil

class CouponDialog : BasisDialog, View.OnClickListener {
    val list: List<MyCouponOutList>
    // Renamed JVM getter so it does not clash with Dialog.getContext()
    @get:JvmName("getContext_2")
    val context: AppCompatActivity
    var adapter: CouponDialogAdapter = CouponDialogAdapter(R.layout.item_coupondialog)
    val isCloseType: Boolean

    /**
     * Property initializers such as adapter and itemIndex run before this body, so initData can
     * rely on them. The dialog can only be closed by the close icon or by an item tap.
     */
    constructor(context : AppCompatActivity, list : List<MyCouponOutList>,isCloseType : Boolean=false):super(context) {
        this.context = context
        this.list = list
        this.isCloseType = isCloseType
        setContentView(R.layout.dialog_coupon_list)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawableResource(R.color.transparent)
        val params = window!!.attributes
        params.width = WindowUtil.getRealWindowWidth(context)
        params.height = WindowUtil.getRealWindowHeight(context)
        window!!.attributes = params
        findViewById<ImageView>(R.id.ivCouponDialogClose).setOnClickListener(this)
        initData()
    }


        private fun initData() {
        findViewById<RecyclerView>(R.id.rvCouponDialogList).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvCouponDialogList).adapter = adapter
        adapter.setNewData(list)
        // Fires for child views inside an item. The tapped coupon is stored in itemIndex before
        // the branch, so intoUsed can read it with the non-null assertion.
        adapter.setOnItemChildClickListener{
                adapter, view, position ->
            this@CouponDialog.adapter.data[position]?.let {
                itemIndex =it
                when(view.id){
                    R.id.tvCouponDialogCoupon ->{
                        context.startActivity(Intent(context,CouponActivity::class.java))
                        if(isCloseType){
                            context.finish()
                        }
                    }
                    R.id.tvCouponDialogToUse->{
                            intoUsed(context, itemIndex!!, isCloseType)
                    }
                }
                dismiss()
                }
        }
    }
    var itemIndex:MyCouponOutList?=null
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivCouponDialogClose->{
                dismiss()
            }
        }
    }
    fun signCoupon() {
        // Collects myCouponId from every coupon in list order, so coupons with ids 5 and 9 give
        // [5, 9]. An empty list still sends a request, with an empty array.
        val list=arrayListOf<Long>()
         for(mineCoupon in this.list)
         {
             list.add(mineCoupon.myCouponId)
         }
        createRequest(context).addParameter("couponIdList", list)
            .startRequest(lelConsts.SIGNCOUPONISUSED, "", object :
                lelCommonRequestCallback<String?>() {
                // The success body is ignored; only failures and server errors show a message to
                // the user.
                override fun onSuccess(entity:String?) {
                }

                override fun onFailures(e: Exception) {
                    StringTUtils.requestBackLogShow(context, "请求超时")
                }

                override fun onError(msg: String?) {
                    StringTUtils.requestBackLogShow(context, msg)
                }

                override fun onRequsetResultUI() {
                }
            })
    }

}
