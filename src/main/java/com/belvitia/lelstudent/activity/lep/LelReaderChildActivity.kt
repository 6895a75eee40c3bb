/*
 * Shows the details of one reader book with its list of modules and opens the module the user
 * taps. setActivity reads the book and lesson code from the intent, then getReaderChildInfo
 * fetches the reader data, fills the header views and builds the module list through setAdapter.
 * Tapping a module either runs the book limit check or calls getQueryData, whose result
 * isCompareInto completes and routes to PracticeActivity or to OnLineIntoActivity. The tap handler
 * sets isClickBack and the getQueryData callback clears it, so only one module request runs at a
 * time.
 */
package com.belvitia.lelstudent.activity.lep

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.onlinelesson.PracticeActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.book.ReaderChildAdapter
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.lep.ReaderChild
import com.belvitia.lelstudent.entity.online.QueryTemplateOut
import com.belvitia.lelstudent.entity.spark.SparkBookPojo
import com.belvitia.lelstudent.request.OnPermissionListener
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.isShowDialog
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.utils.book.BookIntoLimit
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity
import com.belvitia.lelstudent.utils.upload.createUploadUtil

class LelReaderChildActivity : BasisActivity() {

    /**
     * The adapter is given this same list, so rows added here show up after the adapter is
     * refreshed or created.
     */
    private val datalist = ArrayList<SparkBookPojo>()
    private var adapter: ReaderChildAdapter? = null
    private var book: MyBook? = null
    /**
     * Set when a module request starts and cleared in that request's onRequsetResultUI, so further
     * taps are ignored until the request finishes.
     */
    private var isClickBack = false

    var lessonCode: String? = null

    /**
     * Built when the activity object is constructed; isCompareInto uses it to report each module
     * that is opened.
     */
    val uploadUtil= createUploadUtil(this)

    /**
     * Created only on the first tap on a module whose free value is 0.
     */
    private val limit: BookIntoLimit by lazy {
        BookIntoLimit(mContext)
    }
    override fun setActivity() {
        findViewById<ImageView>(R.id.ivReaderChildBack).setOnClickListener(this)
        // Both extras must be read before getReaderChildInfo, because its request parameters and
        // the later module routing come from book and lessonCode.
        book = intent.getParcelableExtra("bookInfo")
        lessonCode = intent.getStringExtra("lessonCode")
        getReaderChildInfo()

        val permissArr =
            arrayOf(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // The permission prompt runs after the request has been sent, and both outcomes are empty,
        // so the screen loads whether or not access is granted.
        isShowDialog(this, permissArr,getString(R.string.permissiontip1),object : OnPermissionListener {
            override fun onPermissionGranted() {
            }

            override fun onPermissionDenied() {
            }
        })
    }

    override fun addLottieLoading(): Boolean {
        return true
    }

    /**
     * Only the back icon is given this listener in setActivity, so any other view id does nothing.
     */
    override fun onClick(v: View, vid:Int) {
        if(vid== R.id.ivReaderChildBack){
            finish()
        }
    }

    private fun getReaderChildInfo() {
        showLoading()
        createRequest()
            .addParameters("apiUrl", book?.apiUrl,"bookId", book?.bookId,
                "lessonCode", lessonCode)
            .startRequest(lelConsts.GET_READER_MODULES,
                "readerInfo",
                object : lelCommonRequestCallback<ReaderChild>() {
                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }

                    // A null body only shows a toast and leaves the views and the list unchanged.
                    override fun onSuccess(readerChild: ReaderChild?) {
                        if (readerChild == null) {
                            toast(getString(R.string.msg_data_error))
                        } else {
                            findViewById<TextView>(R.id.tvReaderChildTopName).text = readerChild.resourceName
                            findViewById<TextView>(R.id.tvReaderChildPageNumb).text = readerChild.pageNum
                            findViewById<TextView>(R.id.tvReaderChildWordNumb).text = readerChild.wordNum
                            findViewById<TextView>(R.id.tvReaderChildXueXiZT).text = readerChild.stuTopic
                            findViewById<TextView>(R.id.tvReaderChildGuShiJJ).text = readerChild.storyInfo
                            findViewById<TextView>(R.id.tvReaderChildGSE).text = readerChild.gse
                            findViewById<TextView>(R.id.tvReaderChildOB).text = readerChild.europeanStandard
                            findViewById<TextView>(R.id.tvReaderChildLS).text = readerChild.lance
                            Glide.with(mContext).load(readerChild.weekImgUrl)
                                .cache()
                                .into(findViewById<ImageView>(R.id.ivReaderChildImg))
                            // When moduleList is null, setAdapter is never called, so no adapter
                            // is attached and the list stays blank.
                            if (null != readerChild.moduleList) {
                                // addAll appends to whatever datalist already holds rather than
                                // replacing it.
                                datalist.addAll(readerChild.moduleList!!)
                                setAdapter()
                            }
                        }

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
        // The first call creates the adapter, attaches it and installs the click handler; later
        // calls only pass the shared list back to the existing adapter.
        if(adapter==null){
            adapter = ReaderChildAdapter(R.layout.readerchild_item,datalist,mContext)
            findViewById<RecyclerView>(R.id.rvReaderChildList).layoutManager = LinearLayoutManager(mContext)
            findViewById<RecyclerView>(R.id.rvReaderChildList).adapter = adapter
            adapter!!.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
                    val out = datalist[i]
                    //如果free==0 这个章节无试听权限
                    if(out.free==0){
                        // A locked module goes to the limit check and never sets isClickBack, so
                        // it does not block later taps.
                        limit.CheckBookLimit(book)
                        return@OnItemClickListener
                    }

                    // This check must come before the flag is set and the request is sent;
                    // otherwise a quick double tap could send two requests and open two screens.
                    if(isClickBack) return@OnItemClickListener
                    isClickBack = true
                    getQueryData(out)
                }
        }else{
            adapter!!.setNewData(datalist)
        }
    }

    private fun getQueryData(out: SparkBookPojo) {
        showLoading()
        createRequest()
            .addParameters("moduleCode", out.lessonModuleCode,"bookId", book?.bookId)
            .startRequest(lelConsts.GET_QUERYDATA,
                "templateOut",
                object : lelCommonRequestCallback<QueryTemplateOut?>() {
                    // Clearing the flag here, after loading is dismissed, is what lets the next
                    // tap on a module through.
                    override fun onRequsetResultUI() {
                        dismissLoading()
                        isClickBack = false
                    }

                    override fun onSuccess(t: QueryTemplateOut?) {
                        if (t == null) {
                            ToastUtils.showShort(
                                mContext, getString(R.string.msg_get_data_error)
                            )
                            return
                        }
                        // The current book is attached to the result before routing, so the next
                        // screen gets it along with the template data.
                        t.book = book
                        isCompareInto(t,out)
                    }

                    override fun onFailures(e: Exception) {
                        StringTUtils.requestBackLogShow(mContext, "请求超时")
                    }

                    override fun onError(msg: String) {
                        StringTUtils.requestBackLogShow(mContext, msg)
                    }

                })
    }

    private val intoUtils: OnLineIntoActivity by lazy {
        OnLineIntoActivity(mContext)
    }
    /**
     * This does nothing when book is null, and it also returns early, without reporting or
     * launching anything, when the book has no name.
     */
    private fun isCompareInto(queryDataOut: QueryTemplateOut, out: SparkBookPojo){
        book?.let {
            //书名要去掉空格
            val bookName = it.bookName?.replace(Regex(" "),"")?.replace(Regex(","),"")?.replace(Regex(":"),"")?.replace(Regex("!"),"") ?: return
            if(!TextUtils.isEmpty(bookName)){
                // For example, "BigCatGo" with module code "M1" gives the key path "BigCatGo_M1";
                // a name left empty after stripping gives "Default".
                queryDataOut.keyPath = "${bookName}_${out.lessonModuleCode}"
            }else{
                queryDataOut.keyPath = "Default"
            }
            queryDataOut.moduleCode = out.lessonModuleCode
            queryDataOut.coverImg = out.icon
            if(book!=null){
                book?.let { it2 ->
                    queryDataOut.boolI = it2.bookId
                    queryDataOut.book = book
                }
            }

            if(TextUtils.isEmpty(queryDataOut.moduleId)){ //没有具体模块id的用moduleCode代替
                queryDataOut.moduleId = out.lessonModuleCode
            }
            // The report is sent before the template branches, so it happens for every module that
            // reaches this point, including T006.
            uploadUtil.upLoad(6,queryDataOut.boolI,queryDataOut.moduleCode,
                queryDataOut.templateCode)
            //T006=*做题中心*==================
            if(queryDataOut.templateCode=="T006"){
                val intent = Intent(mContext, PracticeActivity::class.java)
                intent.putExtra("moduleCode",queryDataOut)
                intent.putExtra("title",out.enName)
                startActivity(intent)
                return
            }

            queryDataOut.queryTempTitle = out.cnName

            // Only these six template codes get the progress views registered with intoUtils; all
            // other codes are routed without them.
            if(queryDataOut.templateCode=="T025" ||
                queryDataOut.templateCode=="T026" ||
                queryDataOut.templateCode=="T030" ||
                queryDataOut.templateCode=="T036" ||
                queryDataOut.templateCode=="T013" ||
                queryDataOut.templateCode=="T050"
            ){
                intoUtils.setDownloadUI(findViewById<ProgressBar>(R.id.downProgressBar),
                    findViewById<TextView>(R.id.tvProgress),
                    findViewById<RelativeLayout>(R.id.rlProgressAll))
            }

            //需要下载课程资源的 进入之前先下载
            intoUtils.IntoActivityByTemplateCode(queryDataOut, OnLineIntoActivity.CallBackUi { })
        }

    }


    override fun setlayoutResID(): Int {
        return R.layout.activity_lel_reader_child
    }
}
