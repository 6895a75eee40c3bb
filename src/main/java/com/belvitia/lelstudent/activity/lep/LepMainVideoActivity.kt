/*
 * Shows a paged, level-filtered list of items for one tag passed in the launching intent, styles
 * the screen by that tag's tagId and opens each item the user taps. Startup reads the tag, styles
 * the views, wires the adapter and calls getLevel(true). getLevel fetches the levels, puts an
 * unfiltered entry first, picks one through refreshSelect and then loads page 1 through
 * getTagData. tagLevelId and pageNum are shared state: the level dialog and the user-info event
 * both reset the selection and reload from page 1, while the adapter's load-more callback asks for
 * the next page. Taps are routed by tagId either to a template lookup or to the video player, and
 * each one that goes through is followed by an upload call.
 */
package com.belvitia.lelstudent.activity.lep

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.base.JurisdictionActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.activity.spark.SparkVideoActivity
import com.belvitia.lelstudent.adapter.lep.LepMainLearnVideoAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.lep.LepMainLearnRecommendPojo
import com.belvitia.lelstudent.entity.lep.LepMainLearnTag
import com.belvitia.lelstudent.entity.online.QueryTemplateOut
import com.belvitia.lelstudent.event.RefreshUserInfoEvent
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.addRandomBgAudio
import com.belvitia.lelstudent.utils.checkAndToLoginWithRefreshEvent
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.lepBgAudios
import com.belvitia.lelstudent.utils.publishIsLEP
import com.belvitia.lelstudent.utils.setVerticalManager
import com.belvitia.lelstudent.utils.showVipDialog
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity
import com.belvitia.lelstudent.utils.upload.UploadUtil
import com.belvitia.lelstudent.utils.upload.createUploadUtil
import com.belvitia.lelstudent.view.dialog.LepVideoDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LepMainVideoActivity : BasisActivity() {

    override fun setlayoutResID(): Int {
        return R.layout.activity_lep_main_video
    }

    override fun setActivity() {
        // If the intent has no "pojo" extra, setActivity returns here, so no view is styled,
        // nothing is registered on EventBus and no request is made.
        tagPojo = intent.getParcelableExtra("pojo") ?: return
        EventBus.getDefault().register(this)
        setStatusBarTransparent()
        // Tags 66, 68 and 69 each get their own background, title colour and level-bar background
        // below. Any other tagId falls through to the same choices as 66.
        findViewById<View>(R.id.iv_background).setBackgroundResource(
            when (tagPojo.tagId) {
                66 -> R.drawable.lep_video1
                68 -> R.drawable.lep_video3
                69 -> R.drawable.lep_video2
                else -> R.drawable.lep_video1
            }
        )
        findViewById<TextView>(R.id.tv_page_title).text = tagPojo.name
        findViewById<TextView>(R.id.tv_page_title).setTextColor(
            when (tagPojo.tagId) {
                66 -> Color.parseColor("#fdd044")
                68 -> Color.parseColor("#fdd044")
                69 -> Color.parseColor("#333333")
                else -> Color.parseColor("#fdd044")
            }
        )
        findViewById<RelativeLayout>(R.id.rl_level).setBackgroundResource(
            when (tagPojo.tagId) {
                66 -> R.drawable.bg_item_lep_video_level_songs
                68 -> R.drawable.bg_item_lep_video_level_dubbing
                69 -> R.drawable.bg_item_lep_video_level_video
                else -> R.drawable.bg_item_lep_video_level_songs
            }
        )
        // This when has no else branch, so a tag other than the three listed leaves every Lottie
        // view in its layout state and plays no animation.
        when (tagPojo.tagId) {
            66 -> {
                findViewById<LottieAnimationView>(R.id.lottie_songs).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lottie_songs).playAnimation()
            }
            68 -> {
                findViewById<LottieAnimationView>(R.id.lottie_dubbing).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lottie_dubbing).playAnimation()
            }
            69 -> {
                findViewById<LottieAnimationView>(R.id.lottie_video).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lottie_video).playAnimation()
            }
        }
        setRecyclerView()
        if (publishIsLEP()) {
            addRandomBgAudio(lepBgAudios)
        }
        getLevel(true)
    }

    val uploadUtil = createUploadUtil()
    /**
     * This value is sent as the page size and is also the threshold checked in onSuccess.
     */
    var pageCount = Int.MAX_VALUE/*no limit with page count*/
    var pageNum = 0
    /**
     * A null value here means no level filter. It is sent as a null tagLevelId parameter.
     */
    var tagLevelId: Int? = null
    lateinit var tagPojo : LepMainLearnClubPlusPojo
    lateinit var adapter: LepMainLearnVideoAdapter
    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).setVerticalManager()
        adapter = LepMainLearnVideoAdapter(this, R.layout.item_lep_main_learn_video)
        // The load-more callback calls getTagData() with no argument, so the default pageNum + 1
        // asks for the page after the last one requested.
        adapter.setOnLoadMoreListener({ getTagData() }, findViewById(R.id.recyclerView))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }
    /**
     * The field is advanced before the request is sent. Inside the callbacks, pageNum means this
     * parameter, not the field, so a late reply still knows which page it was for.
     */
    fun getTagData(pageNum: Int = this.pageNum + 1) {
        this.pageNum = pageNum
        createRequest().addParameters(
            "pageCount", pageCount,
            "pageNum", pageNum,
            "tagId", tagPojo.tagId,
            "tagLevelId", tagLevelId
        ).startRequest(lelConsts.QUERYTAGDATA, "data", object : lelCommonRequestCallback<JSONObject>() {
            override fun onSuccess(o: JSONObject) {
                val list = JSON.parseArray(o.getJSONArray("dataList").toString(), LepMainLearnRecommendPojo::class.java)
                // Page 1 replaces the adapter's list, so a level change or a refresh starts the
                // list from scratch. Later pages are appended.
                if (pageNum == 1) adapter.setNewData(list)
                else adapter.addData(list)

                // Because pageCount is Int.MAX_VALUE, any returned list is shorter than it. As the
                // code stands, every successful page therefore calls loadMoreEnd.
                if (list.size < pageCount) adapter.loadMoreEnd()
                else adapter.loadMoreComplete()
            }
            override fun onFailures(e: Exception?) {
                // The field is rolled back so the next load-more asks for the same page again. For
                // example, if page 3 fails, pageNum goes back to 2 and the retry requests 3.
                this@LepMainVideoActivity.pageNum = pageNum - 1
                adapter.loadMoreFail()
                StringTUtils.requestBackLogShow(mActivity, "请求超时")
            }
            override fun onError(msg: String?) {
                this@LepMainVideoActivity.pageNum = pageNum - 1
                adapter.loadMoreFail()
                StringTUtils.requestBackLogShow(mActivity, msg)
            }
            override fun onRequsetResultUI() {}
        })
    }
    private fun getLevel(init: Boolean = false) {
        // tagLevelId is sent as null on purpose, so the server returns every level of this tag,
        // whatever filter is currently chosen.
        createRequest().addParameters("tagId", tagPojo.tagId, "tagLevelId", null, "tagType", 3).startRequest(lelConsts.QUERYTAGS, "list", object : lelCommonRequestCallback<ArrayList<LepMainLearnTag>>() {
            override fun onSuccess(o: ArrayList<LepMainLearnTag>) {
                // The list gets an extra first entry with no level filter. It is used as the
                // fallback selection.
                o.add(0, LepMainLearnTag(null, getString(R.string.suoyounandu), null))
                if (init) {
                    // indexOfFirst gives -1 when no entry has lastSelected == 1. coerceAtLeast(0)
                    // then turns that into index 0, which is the entry inserted above.
                    refreshSelect(o[o.indexOfFirst { it.lastSelected == 1 }.coerceAtLeast(0)])
                    getTagData(1)
                    return
                }
                // When init is false, the user picks from a dialog that gets the current
                // tagLevelId. Choosing an entry applies it and reloads from page 1.
                LepVideoDialog(mActivity, getString(R.string.jibiexuanzhe), tagLevelId, o) { refreshSelect(it); getTagData(1) }.show()
            }
            override fun onFailures(e: Exception) {
                StringTUtils.requestBackLogShow(mContext, "请求超时")
            }
            override fun onError(msg: String) {
                StringTUtils.requestBackLogShow(mContext, msg)
            }
            override fun onRequsetResultUI() {}
        })
    }
    /**
     * A null pojo clears the filter, clears the label text and hides the recommended marker.
     */
    fun refreshSelect(pojo: LepMainLearnTag?) {
        tagLevelId = pojo?.tagId
        findViewById<TextView>(R.id.tv_select_level).text = pojo?.name
        findViewById<TextView>(R.id.iv_recommended).visibility = if (pojo?.recommended == 1) View.VISIBLE else View.GONE
    }
    override fun onClick(v: View, vid: Int) {
        when(vid) {
            R.id.iv_back -> finish()
            R.id.v_parent -> {
                // The tapped item's data is expected under the R.id.pojo tag of the clicked view.
                val pojo = v.getTag(R.id.pojo) as LepMainLearnRecommendPojo
                when(tagPojo.tagId) {
                    66 -> {
                        /* 唱 */
                        if (!checkAndToLoginWithRefreshEvent()) return
                        // For tags 66 and 68, login is checked first. A user who is logged in but
                        // limited by intoLimit() gets the VIP dialog instead of the content.
                        if (pojo.intoLimit()) {showVipDialog();return}
                        getQueryData(pojo)
                        uploadUtil.upLoad(7, pojo.bookId, pojo.moduleCode)
                    }
                    68 -> {
                        /* 配 */
                        if (!checkAndToLoginWithRefreshEvent()) return
                        if (pojo.intoLimit()) {showVipDialog();return}
                        getQueryData(pojo)
                        uploadUtil.upLoad(7, pojo.bookId, pojo.moduleCode)
                    }
                    69 -> {
                        // For tag 69, login is only checked when the item is limited. Unlimited
                        // videos open even without a login, and the VIP dialog shows only if the
                        // login check passes.
                        if (pojo.intoLimit()) {if (checkAndToLoginWithRefreshEvent()) showVipDialog();return}
                        val intent = Intent(mContext, SparkVideoActivity::class.java)
                        intent.putExtra("videoUrl", pojo.videoUrl)
                        intent.putExtra("title", pojo.title)
                        startActivity(intent)
                        uploadUtil.upLoad(7, pojo.bookId, pojo.moduleCode)
                    }
                }
            }
            // Tapping the level bar calls getLevel with init false, which opens the selection
            // dialog instead of picking a level automatically.
            R.id.rl_level -> getLevel()
            R.id.iv_top_right_icon -> startActivity(Intent(mContext, JurisdictionActivity::class.java))
        }
    }
    private fun getQueryData(pojo: LepMainLearnRecommendPojo) {
        // The loading view shown here is dismissed in onRequsetResultUI.
        showLoading()
        createRequest().addParameters(
            "moduleCode", pojo.moduleCode,
            "bookId", pojo.bookId
        ).startRequest(lelConsts.GET_QUERYDATA, "templateOut", object : lelCommonRequestCallback<QueryTemplateOut>() {
            override fun onRequsetResultUI() {
                dismissLoading()
            }

            override fun onSuccess(queryDataOut: QueryTemplateOut?) {
                if (queryDataOut == null) {
                    ToastUtils.showShort(mContext, getString(R.string.msg_get_data_error))
                    return
                }
                // The template returned by the server is given the book and title of the tapped
                // item before OnLineIntoActivity chooses the screen by its template code.
                queryDataOut.book = pojo.bookInfo
                queryDataOut.queryTempTitle = pojo.resourceName
                OnLineIntoActivity(mContext).IntoActivityByTemplateCode(queryDataOut, OnLineIntoActivity.CallBackUi { })
            }

            override fun onFailures(e: Exception) {
                StringTUtils.requestBackLogShow(mContext, "请求超时")
            }

            override fun onError(msg: String) {
                StringTUtils.requestBackLogShow(mContext, msg)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Guarded because the early return in setActivity can leave tagPojo unset. The close event
        // sends code 9 with the tagId.
        if(::tagPojo.isInitialized) uploadUtil.upLoad(9, tagId = tagPojo.tagId.toString())
    }
    override fun addLottieLoading() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserInfoEvent(event: RefreshUserInfoEvent) {
        // Clearing the filter first means the request built by getLevel(true) and the following
        // selection start fresh. The selection then falls back to the level flagged lastSelected,
        // or to the unfiltered entry.
        tagLevelId = null
        getLevel(true)
    }
}
