/*
 * Lists the user's exam orders in a paged, pull-to-refresh list and routes each row's buttons to
 * cancel, pay, detail, rebuy, voucher, certificate and result screens. initData fetches the page
 * held in pageNum, ten rows at a time. Page one replaces the adapter's data, later pages append,
 * and the reply size decides whether load-more ends. Pull-to-refresh resets pageNum to 1, reaching
 * the list end raises it, and a RefreshPetYlEvent on the EventBus reloads from page one. The
 * bus registration made in setActivity is removed in onDestroy.
 */
package com.belvitia.lelstudent.activity.lep

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Parcelable
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.base.PdfLoadActivity
import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.lep.ExamRecordAdapter
import com.belvitia.lelstudent.entity.lep.ExamList
import com.belvitia.lelstudent.event.RefreshPetYlEvent
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import com.belvitia.lelstudent.view.dialog.VerificationDialog
import com.belvitia.lelstudent.view.dialog.startVerification
import kotlinx.android.synthetic.main.activity_exam_record.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExamRecordActivity : BasisActivity() {
    /**
     * Page that initData asks for next; it starts at 1, pull-to-refresh sets it back to 1, and
     * load-more raises it.
     */
    var pageNum:Int = 1
    lateinit var adapter:ExamRecordAdapter
    override fun setActivity() {
        setStatusBarLight(R.color.grayBar)
        EventBus.getDefault().register(this)

        // setAdapter comes first because initData's callbacks and the load-more listener use the
        // lateinit adapter.
        setAdapter()
        initData()
        setListener()
    }

    override fun addLottieLoading(): Boolean {
        return true
    }

    private fun initData() {
        showLoading()
        // The pageCount of 10 must match the t.size < 10 test in onSuccess, which treats a shorter
        // page as the last.
        createRequest(this)
            .addParameters("pageCount",10,"pageNum",pageNum)
            .startRequest(lelConsts.MY_ORDER_LIST,
                "",
                object : lelCommonRequestCallback<MutableList<ExamList>>() {
                override fun onSuccess(t: MutableList<ExamList>) {
                    // Page 1 replaces the list so a refresh drops old rows; any other page
                    // appends.
                    if (pageNum == 1){
                        adapter.setNewData(t)
                    }else{
                        adapter.addData(t)
                    }

                    // Checks the adapter's total, not this page, so an empty later page keeps the
                    // list showing and only ends load-more.
                    if (adapter.data.size == 0){
                        tvExamRecNoData.visibility = View.VISIBLE
                    }else{
                        tvExamRecNoData.visibility = View.GONE
                        // Example: 10 rows back means more may exist, so load-more stays on; 7
                        // rows mean the last page, so loadMoreEnd stops further requests.
                        if (t.size < 10){
                            adapter.loadMoreEnd()
                        }else{
                            adapter.loadMoreComplete()
                        }
                    }
                }

                override fun onError(msg: String) {
                    // Marks the load-more footer as failed so the user can trigger it again.
                    if (pageNum > 1) pageNum--
                    adapter.loadMoreFail()
                    StringTUtils.requestBackLogShow(mContext,msg)
                }

                override fun onFailures(e: Exception) {
                    if (pageNum > 1) pageNum--
                    adapter.loadMoreFail()
                    StringTUtils.requestBackLogShow(mContext,"请求超时")
                }

                // Clears both the loading overlay and the swipe spinner, whichever one started the
                // request.
                override fun onRequsetResultUI() {
                    dismissLoading()
                    srfExamRecList.isRefreshing = false
                }
            })
    }

    private fun setListener() {
        ivExamRecBack.setOnClickListener(this)
        // The empty-state label starts visible; onSuccess hides it once rows exist.
        tvExamRecNoData.visibility = View.VISIBLE

        srfExamRecList.setOnRefreshListener {
            // Resetting to 1 makes onSuccess replace the rows rather than append.
            pageNum = 1
            initData()
        }
    }

    private fun setAdapter() {
        adapter = ExamRecordAdapter(R.layout.examrecord_item)
        rvExamRecList.layoutManager = LinearLayoutManager(mContext)
        rvExamRecList.adapter = adapter

        // Passing rvExamRecList lets BaseQuickAdapter watch scrolling and call this when the end
        // of the list is reached.
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                // Raised before the fetch so initData requests the following page.
                pageNum++
                initData()
            }
        },rvExamRecList)

        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // Reads from the activity's adapter rather than the callback parameter, and casts
                // the row at position i to ExamList.
                val examList = this@ExamRecordActivity.adapter.data.get(i) as ExamList
                when(view.id){
                    R.id.tvExamRecItemCancel -> {//取消订单
                        CommomDialogText(mContext,
                            R.style.dialog,
                            getString(R.string.isCancleOrder),
                            object : CommomDialogText.OnCloseListener {
                                override fun onClick(dialog: Dialog, confirm: Boolean) {
                                    if (confirm) {
                                        // Sends status 5 for this order and passes the row
                                        // position so only that row is updated on success.
                                        uploadOrderById(examList, 5, i)
                                    }
                                    dialog.dismiss()
                                }
                            })
                            .show()
                    }
                    R.id.tvExamRecItemPayment -> {//支付
                        // The detail screen opens only after the verification dialog reports a
                        // pass; the row travels as a Parcelable.
                        startVerification(mActivity as Activity, object : VerificationDialog.PassListener {
                            override fun onPass() {
                                val intent = Intent(mContext,PetSignSuccessActivity::class.java)
                                intent.putExtra("petInfoToSuccess",examList as Parcelable)
                                startActivity(intent)
                            }
                        })
                    }
                    R.id.tvExamRecItemCheck -> {//查看详情
                        val intent = Intent(mContext,PetSignSuccessActivity::class.java)
                        intent.putExtra("petInfoToSuccess",examList as Parcelable)
                        startActivity(intent)
                    }
                    R.id.tvExamRecItemAgain -> {//重新购买
                        // Sends the old order together with a true isExamListIntoReset flag to the
                        // sign-up screen.
                        val intent = Intent(mContext,PetSignupActivity::class.java)
                        intent.putExtra("isExamListIntoReset",true)
                        intent.putExtra("ExamRecordAgain",examList as Parcelable)
                        startActivity(intent)
                    }
                    R.id.tvExamRecItemCer -> {//下载凭证
                        val intent = Intent(mContext,PetVoucherActivity::class.java)
                        intent.putExtra("PetVoucher_examList",examList as Parcelable)
                        startActivity(intent)
                    }
                    R.id.tvExamRecItemCert -> {//下载证书
                        val name = examList.surname + examList.name
                        // The name is surname followed by name, e.g. "Li" and "Ming" give
                        // name=LiMing, joined to score and level with level and name URL-encoded.
                        val url = lelConsts.CERTIFICATE + "?testScore=" + examList.testScore + "&examinationLevelEn=" + Uri.encode(examList.examinationLevelEn.toString()) + "&name=" + Uri.encode(name)
                        val intent = Intent(mContext, WebActivity::class.java)
                        intent.putExtra("url", url)
                        startActivity(intent)
                    }
                    R.id.tvExamRecItemCheckRes -> {//查看结果
                        val intent = Intent(mContext,PdfLoadActivity::class.java)
                        // Only the order's PDF link is passed, not the whole order.
                        intent.putExtra("PDFLoadUrlData",examList.pdfUrl)
                        startActivity(intent)
                    }
                }
            }
        })
    }

    /**
     * Posts the new status for examList.infoId; positin is the row index to patch when the status
     * is 5.
     */
    fun uploadOrderById(examList: ExamList,status:Int,positin:Int){
        showLoading()
        createRequest(this)
            .addParameters("infoId",examList.infoId,"status",status)
            .startRequest(lelConsts.CHANGE_ORDER_STUAS,
                "",
                object : lelCommonRequestCallback<String>() {
                    override fun onSuccess(t: String) {
                        // Status 5 updates just the affected row in memory; any other status
                        // refetches the page in pageNum.
                        if (status != 5){
                            initData()
                        }else{
                            examList.status = 5
                            adapter.setData(positin,examList)
                        }

                    }

                override fun onError(msg: String) {
                    StringTUtils.requestBackLogShow(mContext,msg)
                }

                override fun onFailures(e: Exception) {
                    StringTUtils.requestBackLogShow(mContext,"请求超时")
                }

                // Hides the loading overlay that was shown at the start of this method.
                override fun onRequsetResultUI() {
                    dismissLoading()
                }
            })
    }

    override fun onClick(v: View, vid: Int) {
        when(vid){
            R.id.ivExamRecBack -> finish()
        }
    }


    /**
     * MAIN delivery keeps the refetch and its view updates on the UI thread; the list is reloaded
     * from page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefuseExamRecordEvent(event: RefreshPetYlEvent){
        pageNum = 1
        initData()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in setActivity so the bus no longer delivers events to this
        // finished activity.
        EventBus.getDefault().unregister(this)
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_exam_record
    }
}
