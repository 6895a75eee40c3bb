/*
 * Shows a paged grid of reading books for the tag passed in the "pojo" extra, filtered by a level
 * and a series the user picks. setActivity reads the extra, registers with EventBus, builds the
 * grid and calls getLevel(true), which picks a default level and then loads page 1. The level and
 * series pickers each fetch their options, show a LepVideoDialog, and reload page 1 when the user
 * confirms. pageNum is the paging state shared by load-more, pull-to-refresh and the rollback on
 * failure. Each request calls showLoading, and dismissLoading runs in onRequsetResultUI.
 */
package com.belvitia.lelstudent.activity.lep

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.base.JurisdictionActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.lep.LepReaderBookAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.lep.LepMainLearnTag
import com.belvitia.lelstudent.entity.lep.LepReaderPojo
import com.belvitia.lelstudent.event.RefreshUserInfoEvent
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.addRandomBgAudio
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.book.GetBookCommon
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.utils.setGridManager
import com.belvitia.lelstudent.utils.spark.WindowUtil
import com.belvitia.lelstudent.utils.upload.createUploadUtil
import com.belvitia.lelstudent.view.dialog.LepVideoDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("SetTextI18n")
class LearnMaterialsActivity : BasisActivity(){
    override fun setlayoutResID(): Int {
        return R.layout.activity_learn_materials
    }

    /**
     * Built when the activity object is constructed, with this activity as its context; it is used
     * only in onDestroy.
     */
    val uploadUtil = createUploadUtil(this)
    override fun setActivity() {
        // 检查 intent 中是否有传递的参数
        val parcelableExtra = intent.getParcelableExtra<LepMainLearnClubPlusPojo>("pojo")
        // If the extra is missing, none of the setup runs: there is no title, grid, adapter,
        // EventBus registration or first load.
        parcelableExtra?.let {
            // 保存从 intent 中获取的 LepMainLearnClubPlusPojo 参数
            tagPojo = it
            // 在相应的布局文件中找到 tv_page_title 控件，并将其文本内容设置为 tagPojo 的名字
            findViewById<TextView>(R.id.tv_page_title).text = tagPojo.name
            // 注册当前对象到 EventBus 中，以便接收事件总线通知
            EventBus.getDefault().register(this)
            setStatusBarTransparent()
            setRecyclerView()
            // 调用 getLevel 方法，传入参数 true
            getLevel(true)
            addRandomBgAudio(this)
            // Pull-to-refresh always restarts at page 1. The spinner stops in onRequsetResultUI
            // whether the request succeeds or fails.
            findViewById<SwipeRefreshLayout>(R.id.srfLearnM).setOnRefreshListener {
                getBookList(1)
            }
        }
    }

    lateinit var adapter: LepReaderBookAdapter
    /**
     * Integer division gives the number of grid columns. For example, if the width less 36dp is
     * 972px and 156dp is 468px, 972 / 468 gives 2 columns. Lazy, so it is computed once on first
     * use.
     */
    val lineCount: Int by lazy {(WindowUtil.getRealWindowWidth(mContext) - px(R.dimen.dp_36)) / px(R.dimen.dp_156)}
    /**
     * 初始化RecyclerView
     */
    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.rvLearnMList).setGridManager(lineCount = lineCount)
        adapter = LepReaderBookAdapter(
            this,
            R.layout.item_lep_materials,
            isMaterials = true
        )

        // Load-more calls getBookList() with no argument, so the default ++pageNum moves to the
        // next page.
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                getBookList()
            }
        },findViewById(R.id.rvLearnMList))
        findViewById<RecyclerView>(R.id.rvLearnMList).adapter=adapter
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.v_parent -> {
                // The view's tag under R.id.positions is expected to be an Int list whose element
                // 1 is the adapter position of the tapped item.
                val positionsArray =
                    v.getTag(R.id.positions) as ArrayList<Int>
                val bookInfo = adapter.data[positionsArray[1]].bookInfo
                bookInfo?:return
                // intoType is set on the shared bookInfo object before the detail request is made.
                bookInfo.intoType=1
                common.getBookDetail(
                    bookInfo,
                    mContext,
                    lelCommonRequest.getInstance(),
                    object : GetBookCommon.OnGetBookInfoCallBack {
                        override fun getCompelete() {
                            dismissLoading()
                        }

                        override fun getCompeletSuccess(obj: Any) {
                            // 获取成功就跳转详情页
                            common.IntoCompleteActivity(
                                mContext,
                                bookInfo,
                                obj
                            )
                        }

                    })
            }
            R.id.img_finish -> {
                finish()
            }
            R.id.ll_levels -> {
                getLevel()
            }
            R.id.ll_series -> {
                getSeries()
            }
            R.id.img_upgrade -> {
                startActivity(Intent(mContext, JurisdictionActivity::class.java))
            }
        }
    }

    val common: GetBookCommon by lazy { GetBookCommon() }

    /**
     * Holds the last page requested. It is reset by getBookList(1) and moved back by one when a
     * request fails.
     */
    var pageNum = 0
    val pageCount = 20
    /**
     * 获取绘本列表
     */
    fun getBookList(page:Int=++pageNum) {
        pageNum=page
        showLoading()
        // The tagId parameter is fixed at 75 here, not taken from tagPojo. A null seriesId or
        // levelId means no series or level was chosen.
        createRequest(this)
            .addParameters(
                "pageCount",
                pageCount,
                "pageNum",
                page,
                "tagId",
                75,
                "seriesId",
                seriesId,
                "tagLevelId",
                levelId
            )
            .startRequest(
                lelConsts.QUERYREADERLIST,
                "data",
                object : lelRequestCallback<ArrayList<LepReaderPojo>>() {
                    override fun onSuccess(data: ArrayList<LepReaderPojo>) {
                        // Page 1 replaces the data and scrolls to the top, so a new filter does
                        // not leave the user mid-list. Later pages append.
                        if(page==1){
                            findViewById<RecyclerView>(R.id.rvLearnMList).layoutManager?.scrollToPosition(0)
                            adapter.setNewData(data)
                        }else{
                            adapter.addData(data)
                        }
                        // A short page ends paging. With pageCount 20, 7 rows calls loadMoreEnd,
                        // while exactly 20 rows allows another load.
                        if (data.size < pageCount) {
                            adapter.loadMoreEnd()
                        } else {
                            adapter.loadMoreComplete()
                        }
                    }

                    override fun onFailures(e: Exception) {
                        StringTUtils.requestBackLogShow(mContext, "请求超时")
                        // Rolling pageNum back lets the next load-more retry the same page. Only
                        // pages above 1 report loadMoreFail, because page 1 comes from init,
                        // refresh or a filter change.
                        pageNum = page - 1
                        if (page > 1) adapter.loadMoreFail()
                    }

                    override fun onError(code: Int, msg: String) {
                        StringTUtils.requestBackLogShow(mContext, msg)
                        pageNum = page - 1
                        if (page > 1) adapter.loadMoreFail()
                    }
                    override fun onRequsetResultUI() {
                        dismissLoading()
                        findViewById<SwipeRefreshLayout>(R.id.srfLearnM)?.isRefreshing = false
                    }
                })
    }

    //这个级别和系列id
    var levelId: Int? = null
    var seriesId:Int?=null
    /**
     * 获取级别
     */
    private fun getLevel(init: Boolean = false) {
        showLoading()
        createRequest(this)
            .addParameter("tagId", tagPojo.tagId)
            .startRequest(
                lelConsts.QUERYREADERLEVELS,
                "readerLevels",
                object : lelRequestCallback<ArrayList<LepMainLearnTag>>() {
                    override fun onSuccess(data: ArrayList<LepMainLearnTag>) {
                        // An "all levels" entry with a null tagId is inserted at index 0, so it is
                        // always the first choice in the list.
                        data.add(0, LepMainLearnTag(null,getString(R.string.suoyounandu),null))
                        // On first entry the scan takes the first item whose lastSelected is 1. If
                        // none matches, index stays 0, which is the inserted "all levels" entry.
                        if (init) {//第一次进入取默认数据
                            var index = 0
                            for ((i, v) in data.withIndex()) {
                                if (v.lastSelected == 1) {
                                    index = i
                                    break
                                }
                            }
                            refreshSelect(data[index])
                            getBookList(1)
                        } else {
                            // The dialog receives the current levelId. On confirm, levelId and
                            // its labels change, and the list reloads from page 1.
                            LepVideoDialog(mActivity as Activity,getString(R.string.nanyiduxuanzhe), levelId, data, object : LepVideoDialog.ConfirmListener {
                                override fun onConfirm(pojo: LepMainLearnTag?) {
                                    refreshSelect(pojo)
                                    getBookList(1)
                                }
                            }).show()
                        }
                    }

                    override fun onFailures(e: Exception) {
                        StringTUtils.requestBackLogShow(mContext, "请求超时")
                    }

                    override fun onError(code: Int, msg: String) {
                        StringTUtils.requestBackLogShow(mContext, msg)
                    }
                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }
                })
    }
    /**
     * A null pojo clears levelId, sets a null label and hides the recommended badge. The badge
     * shows only when recommended is exactly 1.
     */
    fun refreshSelect(pojo: LepMainLearnTag?) {
        levelId = pojo?.tagId
        findViewById<TextView>(R.id.tv_levels).text = pojo?.name
        findViewById<TextView>(R.id.iv_recommended).visibility =
            if (pojo?.recommended == 1) View.VISIBLE else View.GONE
    }
    lateinit var tagPojo: LepMainLearnClubPlusPojo
    //获取系列
    private fun getSeries(){
        showLoading()
        // Series are queried for the current levelId, with the same fixed tagId of 75. Changing
        // the level does not reset seriesId.
        createRequest(this).addParameters("tagLevelId",this.levelId,"tagId",75)
            .startRequest(lelConsts.QUERYREADERSERIES,"seriesList",object: lelRequestCallback<ArrayList<LepMainLearnTag>>(){
                override fun onSuccess(data: ArrayList<LepMainLearnTag>) {
                    // An "all series" entry with a null tagId is inserted first, matching the null
                    // seriesId used when no series is chosen.
                    data.add(0, LepMainLearnTag(null,getString(R.string.suoyouxilie2),null))
                    LepVideoDialog(mActivity as Activity,getString(R.string.xuliexuanzhe), this@LearnMaterialsActivity.seriesId, data, object : LepVideoDialog.ConfirmListener {
                        @SuppressLint("SetTextI18n")
                        override fun onConfirm(pojo: LepMainLearnTag?) {
                            this@LearnMaterialsActivity.seriesId = pojo?.tagId
                            // If the confirmed pojo is null or has no name, the label falls back
                            // to the "all series" text.
                            findViewById<TextView>(R.id.tv_series).text = pojo?.name?:getString(R.string.suoyouxilie2)
                            getBookList(1)
                        }
                    }).show()
                }
                override fun onFailures(e: Exception) {
                    StringTUtils.requestBackLogShow(mContext, "请求超时")
                }

                override fun onError(code: Int, msg: String) {
                    StringTUtils.requestBackLogShow(mContext, msg)
                }

                override fun onRequsetResultUI() {
                    dismissLoading()
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserInfoEvent(event: RefreshUserInfoEvent) {
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<LottieAnimationView>(R.id.lottieLearnMAnimation)?.cancelAnimation()
        // 取消注册当前对象从 EventBus 中
        EventBus.getDefault().unregister(this)
        // Sends an upload with the fixed arguments 9 and tag "75" each time the activity is
        // destroyed.
        uploadUtil.upLoad(9, tagId = "75")
    }

    override fun addLottieLoading(): Boolean {
        return true
    }

    /**
     * Together with isBaseOnWidth returning false, these values are passed to BasisActivity, which
     * decides how they are used.
     */
    override fun getSizeInDp(): Float {
        return 812f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }
}
