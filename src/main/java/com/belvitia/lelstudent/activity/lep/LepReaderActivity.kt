/*
 * Shows a paged grid of reader books for the tag passed in the intent, filtered by a difficulty
 * level and a series. Setup loads the levels, picks the last-selected level (or the added "all"
 * entry) and then requests page 1. Later pages load through the adapter's load-more callback. Each
 * page's flat result is regrouped into rows of lineCount books, because the adapter binds rows.
 * levelId, seriesId and pageNum are shared state that every book request reads, and any new level
 * or series choice restarts from page 1.
 */
package com.belvitia.lelstudent.activity.lep

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.lep.LepReaderAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.lep.LepMainLearnTag
import com.belvitia.lelstudent.entity.lep.LepReaderPojo
import com.belvitia.lelstudent.event.RefreshUserInfoEvent
import com.belvitia.lelstudent.request.lelRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.addRandomBgAudio
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.utils.setVerticalManager
import com.belvitia.lelstudent.utils.showVipDialog
import com.belvitia.lelstudent.utils.spark.WindowUtil
import com.belvitia.lelstudent.utils.upload.createUploadUtil
import com.belvitia.lelstudent.view.dialog.LepVideoDialog
import kotlinx.android.synthetic.main.activity_lep_reader.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*乐派 - 乐读推荐书籍*/
class LepReaderActivity : BasisActivity() {
    lateinit var tagPojo: LepMainLearnClubPlusPojo
    /**
     * Number of book columns that fit on screen: the window width minus dp_42, divided by dp_153
     * with integer division. For example, if 954 px are usable and an item is 459 px wide, there
     * are 2 columns.
     */
    val lineCount: Int by lazy {
        val maxWidth: Int = WindowUtil.getRealWindowWidth(getMContext()) - px(R.dimen.dp_42)
        val itemWidth = px(R.dimen.dp_153)
        (maxWidth / itemWidth)
    }
    val uploadUtil = createUploadUtil(this)
    /**
     * Ten rows per page, so a full page fills whole rows. With 2 columns, one request asks for 20
     * books.
     */
    val pageCount: Int by lazy { lineCount * 10 }
    lateinit var adapter: LepReaderAdapter
    var levelId: Int? = null//难度ID
    var seriesId: Int? = null//系列ID
    /**
     * Last page that was requested. getReaderList's default argument advances it, and an explicit
     * page 1 resets it.
     */
    var pageNum: Int = 0//页码
    override fun setlayoutResID(): Int {
        return R.layout.activity_lep_reader
    }

    override fun setActivity() {
        // Without a "pojo" extra, setup stops here: nothing is registered or loaded and tagPojo is
        // left unset.
        tagPojo = intent.getParcelableExtra<LepMainLearnClubPlusPojo?>("pojo") ?: return
        EventBus.getDefault().register(this)
        setStatusBarTransparent()
        setRecyclerView()
        addRandomBgAudio(this)
        getLevel(true)
    }

    private fun setRecyclerView() {
        recyclerView.setVerticalManager()
        adapter = LepReaderAdapter(this, R.layout.item_lep_reader, lineCount)
        // Load-more calls getReaderList with no argument, so it fetches the next page after
        // pageNum.
        adapter.setOnLoadMoreListener({ getReaderList() }, recyclerView)
        recyclerView.adapter = adapter
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.v_series -> getSeries()
            R.id.v_levels -> getLevel()
            R.id.v_parent -> {
                @Suppress("UNCHECKED_CAST")
                val position = v.getTag(R.id.positions) as ArrayList<Int>
                val list = adapter.data[position[0]][position[1]]
                // A book whose intoLimit() is true opens the VIP dialog instead of the reader.
                if (list.intoLimit()) showVipDialog(this)
                else {
                    val intent = Intent(getMContext(), LelReaderChildActivity::class.java)
                    intent.putExtra("bookInfo", list.bookInfo as Parcelable)
                    intent.putExtra("lessonCode", list.lessonCode)
                    startActivity(intent)
                }
            }
            R.id.iv_clear_one -> finish()
        }
    }

    override fun addLottieLoading(): Boolean {
        return true
    }

    /**
     * The default is evaluated at call time, so load-more bumps pageNum first. For example,
     * pageNum 3 requests page 4. The assignment below then keeps pageNum in step with explicit
     * pages such as 1.
     */
    private fun getReaderList(page: Int = ++pageNum) {
        pageNum = page
        showLoading()
        createRequest(this)
            .addParameters(
                "pageCount", pageCount, "pageNum", page,
                "seriesId", seriesId, "tagLevelId", levelId, "tagId", tagPojo.tagId
            )
            .startRequest(
                lelConsts.QUERYREADERLIST, "data",
                object : lelRequestCallback<ArrayList<LepReaderPojo>>() {
                    override fun onSuccess(t: ArrayList<LepReaderPojo>) {
                        val list = convertData(t)
                        // Page 1 means a new filter, so the data is replaced and the list is
                        // scrolled back to the top instead of being appended.
                        if (page == 1) {
                            recyclerView.layoutManager?.scrollToPosition(0)
                            adapter.setNewData(list)
                        } else adapter.addData(list)

                        // A page shorter than pageCount is taken as the last one, which turns off
                        // further load-more calls.
                        if (t.size < pageCount) adapter.loadMoreEnd()
                        else adapter.loadMoreComplete()
                    }

                    override fun onError(code: Int, msg: String?) {
                        StringTUtils.requestBackLogShow(getMContext(), msg)
                        onReaderPageFail(page)
                    }

                    override fun onFailures(e: Exception?) {
                        StringTUtils.requestBackLogShow(getMContext(), "请求超时")
                        onReaderPageFail(page)
                    }

                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }
                })
    }

    /**
     * Only a failed later page is undone. pageNum steps back so that a retry asks for the same
     * page, but only if no newer request has already moved it. A failed page 1 leaves the current
     * list untouched.
     */
    private fun onReaderPageFail(page: Int) {
        if (page > 1) {
            if (pageNum == page) pageNum = page - 1
            adapter.loadMoreFail()
        }
    }

    fun convertData(t: ArrayList<LepReaderPojo>): ArrayList<ArrayList<LepReaderPojo>> {
        val result = ArrayList<ArrayList<LepReaderPojo>>()
        // Splits the flat list into rows of lineCount books. For example, 5 books with lineCount 2
        // give index 0..2 and the rows [0,1], [2,3], [4]. An empty list gives (-1)/2 = 0, so the
        // loop runs once, finds no items and returns no rows.
        for (index in 0..((t.size - 1) / lineCount)) {
            val lineList = ArrayList<LepReaderPojo>()
            for (line in 0 until lineCount) if (t.size > index * lineCount + line) {
                lineList.add(t[index * lineCount + line])
            }
            if (lineList.isNotEmpty()) result.add(lineList)
        }
        return result
    }

    /**
     * With init true the level is chosen automatically and page 1 loads. Otherwise the level
     * picker dialog is shown and loading waits for the user to confirm.
     */
    private fun getLevel(init: Boolean = false) {
        showLoading()
        createRequest(this@LepReaderActivity)
            .addParameter("tagId", tagPojo.tagId)
            .startRequest(
                lelConsts.QUERYREADERLEVELS, "readerLevels",
                object : lelRequestCallback<ArrayList<LepMainLearnTag>>() {
                    override fun onSuccess(t: ArrayList<LepMainLearnTag>) {
                        // The prepended entry has a null tagId, so choosing it clears the level
                        // filter.
                        t.add(0, LepMainLearnTag(null, getString(R.string.suoyounandu), null))
                        if (init) {
                            // Use the last selected level, or the "all" entry if none was selected
                            var position = 0
                            for ((index, tag) in t.withIndex()) if (tag.lastSelected == 1) {
                                position = index
                                break
                            }
                            refreshSelect(t[position])
                            // Page 1 is requested only after refreshSelect has set levelId, so the
                            // first book request already carries the chosen level.
                            getReaderList(1)
                        } else LepVideoDialog(
                            getMActivity() as Activity, getString(R.string.nanyiduxuanzhe),
                            levelId, t, object : LepVideoDialog.ConfirmListener {
                                override fun onConfirm(tagId: LepMainLearnTag?) {
                                    refreshSelect(tagId)
                                    getReaderList(1)
                                }
                            }).show()

                    }

                    override fun onError(code: Int, msg: String?) {
                        StringTUtils.requestBackLogShow(getMContext(), msg)
                    }

                    override fun onFailures(e: Exception?) {
                        StringTUtils.requestBackLogShow(getMContext(), "请求超时")
                    }

                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }
                }
            )

    }

    private fun refreshSelect(pojo: LepMainLearnTag?) {
        // A null pojo clears levelId, empties the level label and hides the recommended badge.
        levelId = pojo?.tagId
        tv_levels.text = pojo?.name
        iv_recommended.visibility = if (pojo?.recommended == 1) View.VISIBLE else View.GONE
    }

    private fun getSeries() {
        showLoading()
        // Series are queried for the current level, so the options offered change with the
        // selected level.
        createRequest(this)
            .addParameters("tagLevelId", levelId, "tagId", tagPojo.tagId)
            .startRequest(
                lelConsts.QUERYREADERSERIES, "seriesList",
                object : lelRequestCallback<ArrayList<LepMainLearnTag>>() {
                    override fun onSuccess(t: ArrayList<LepMainLearnTag>) {
                        // A leading "all series" entry with a null tagId lets the user clear the
                        // series filter.
                        t.add(0, LepMainLearnTag(null, getString(R.string.suoyouxilie2), null))
                        LepVideoDialog(
                            getMActivity() as Activity, getString(R.string.xuliexuanzhe),
                            seriesId, t, object : LepVideoDialog.ConfirmListener {
                                override fun onConfirm(tagId: LepMainLearnTag?) {
                                    seriesId = tagId?.tagId
                                    // Clearing the series shows the "all series" text rather than
                                    // an empty label.
                                    tv_series.text = tagId?.name?:getString(R.string.suoyouxilie2)
                                    getReaderList(1)
                                }
                            }).show()
                    }

                    override fun onError(code: Int, msg: String?) {
                        StringTUtils.requestBackLogShow(getMContext(), msg)
                    }

                    override fun onFailures(e: Exception?) {
                        StringTUtils.requestBackLogShow(getMContext(), "请求超时")
                    }

                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }
                }
            )
    }

    /**
     * Redraws every row after a user info refresh, so each book's display is rebuilt from the
     * current user state without refetching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onRefreshUserInfoEvent(event: RefreshUserInfoEvent) {
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        lavLepReader.cancelAnimation()
        EventBus.getDefault().unregister(this)
        uploadUtil.upLoad(9, tagId = "64")
    }

    override fun getSizeInDp(): Float {
        return 812f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }
}
