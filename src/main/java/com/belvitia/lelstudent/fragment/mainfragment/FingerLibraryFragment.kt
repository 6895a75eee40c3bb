/*
 * Builds the library tab: a ViewPager of book-list child fragments under a row of tab buttons,
 * plus one shared picker panel (rlLepLibChoiceBg) for filtering by press, series and level.
 * getSeriesOrLevel loads the three filter lists from the server. Each list gets an extra "all"
 * entry at index 0 that starts selected, and the current picks live in indexPre, indexSer and
 * indexLev. Confirming a pick updates that button's label and pushes all three picks into the
 * visible page through refreshBookList; a new press reloads the series and resets the level. The
 * tabs and their order depend on publishIsLEP and areaIsCN, so arrayBtn, fragments and typeStyles
 * must stay aligned index for index.
 */
package com.belvitia.lelstudent.fragment.mainfragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.SweepAddActivity
import com.belvitia.lelstudent.activity.lep.SeachLibraryActivity
import com.belvitia.lelstudent.adapter.lib.LibSerLevAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.lib.LevSer
import com.belvitia.lelstudent.entity.lib.Press
import com.belvitia.lelstudent.entity.lib.Series
import com.belvitia.lelstudent.event.LibChildShowEvent
import com.belvitia.lelstudent.event.LibShowEvent
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.areaIsCN
import com.belvitia.lelstudent.utils.isNotNullOrEmpty
import com.belvitia.lelstudent.utils.publishIsLEP
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.setOnSingleClickListener
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.main.EventBusMsgs
import com.belvitia.lelstudent.utils.main.requestCustomer
import com.belvitia.lelstudent.view.dialog.VerificationDialog
import com.belvitia.lelstudent.view.dialog.startVerification
import com.belvitia.lelstudent.view.pageradapter.LibFragmentPagerAdapter

import kotlinx.android.synthetic.main.fragment_fingerlibrary.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FingerLibraryFragment : BasisFragment() {

    /**
     * Each adapter is built on the first opening of its picker, and all three share
     * rvLepLibChoiceList, so the list shows whichever adapter was assigned last.
     */
    private var levdapter: LibSerLevAdapter<LepMainLearnClubPlusPojo>? = null
    private var predapter: LibSerLevAdapter<Press>? = null
    private var serAdapter: LibSerLevAdapter<Series>? = null
    /**
     * These are the filters handed to the child fragments. Until the first successful load they
     * are empty objects; after it they point at the "all" entries.
     */
    private var indexLev = LepMainLearnClubPlusPojo()
    private var indexSer = Series()
    private var indexPre = Press()
    /**
     * An empty list means "not loaded yet", and the button handlers test for that. A filled list
     * always has its "all" entry at index 0.
     */
    private var levList = ArrayList<LepMainLearnClubPlusPojo>()
    private var serList = ArrayList<Series>()
    private var preList = ArrayList<Press>()
    /**
     * Also picks which branch the confirm button (tvLepLibChoiceBtn) runs.
     */
    private var isSer = 1//列表展示的内容 1:出版社，2：级别，3：系列

    override fun setLayoutId(): Int {
        return R.layout.fragment_fingerlibrary
    }

    override fun getParameter(bundle: Bundle) {}

    /**
     * EventBus registration happens here and is undone in onDestroy. getSeriesOrLevel(0) fills
     * every list without opening the picker, because 0 matches none of the typeItem checks in the
     * callback.
     */
    override fun setFragment() {
        EventBus.getDefault().register(this)
        setUiData()
        setViewPager()
        setListener()
        getSeriesOrLevel(0)
    }

    /**
     * LEP hides the press filter and relabels the tabs. The ClickAndLearn button is shown only
     * when areaIsCN, matching the extra entry arrayBtn and fragments add in that case.
     */
    private fun setUiData() {//根据是否是ITCP设置按钮
        if (publishIsLEP()) {//LEP
            tvFinLibBtnPress.visibility = View.GONE
            tvFinLibGeneral.text = getString(R.string.main_subtab_book_unlock)
            tvFinLibPic.text = getString(R.string.main_subtab_tongyongshuben)
            tvFinLibNatural.text = getString(R.string.main_subtab_pic)
            tvFinLibMy.text = getString(R.string.main_subtab_ziran)
            if (areaIsCN()) {//仅中国区显示ClickAndLearn
                tvFinLibClickAndLearn.visibility = View.VISIBLE
            } else {
                tvFinLibClickAndLearn.visibility = View.GONE
            }
        } else {//ITCP
            tvFinLibBtnPress.visibility = View.VISIBLE
            tvFinLibClickAndLearn.visibility = View.GONE
        }
    }

    private fun setViewPager() {
        // The offscreen limit equals the page count, so every child fragment stays alive and any
        // of them can take setData.
        vpFinLib.adapter = LibFragmentPagerAdapter(childFragmentManager, fragments, typeStyles)
        vpFinLib.offscreenPageLimit = fragments.size
        vpFinLib.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // On each page change the newly shown page gets the current filters, and only the
                // button with the same index is highlighted. This works only while arrayBtn and
                // fragments have the same order and length.
                fragments[position].setData(indexLev!!, indexSer!!, indexPre!!)
                var i = 0
                for (textview in arrayBtn) {
                    if (position == i) {
                        changeBtnUi(textview, true)
                    } else {
                        changeBtnUi(textview)
                    }
                    i++
                }
            }
        })
        vpFinLib.currentItem = 0
        // Page 0's button is styled directly, so the tab row starts out matching the first page.
        changeBtnUi(arrayBtn[0], true)
    }

    /**
     * Created once per parent fragment; fragments picks a subset and an order from these.
     */
    private val unlockFragment = LibraryChildFragment()
    private val allBookFragment = LibraryChildFragment()
    private val naturalFragment = LibraryChildFragment()
    private val picFragment = LibraryChildFragment()
    private val recommendFragment = LibraryChildFragment()
    private val libraryClickAndLearnFragment = LibraryClickAndLearnFragment()

    /**
     * typeItem tells the callback why it was called: 0 for the first load, 1 to open the press
     * picker, 2 to open the level picker, 3 after a new press was confirmed. corpId is sent as
     * publishId.
     */
    private fun getSeriesOrLevel(typeItem: Int, corpId: Long? = null) {
        createRequest(this).addParameter("publishId", corpId)
                .startRequest(lelConsts.GET_AllSeriesAndLevel, "", object : lelCommonRequestCallback<LevSer>() {
                    override fun onSuccess(t: LevSer) {
                        // The press list is filled only once, and publish data in later responses
                        // is ignored. The picker opens here only when the press button asked for
                        // it.
                        if (preList.size == 0 && t.publish.isNotNullOrEmpty()) {
                            preList.addAll(t.publish)
                            val press = Press()
                            press.corpShowName = getString(R.string.suoyouchubanshe)
                            press.selected = true
                            preList.add(0, press)
                            indexPre = preList[0]
                            if (typeItem == 1) {
                                rlLepLibChoiceBg.visibility = View.VISIBLE
                                setPressAdapter()
                            }
                        }
                        // Example: the user confirms press X, which leads to getSeriesOrLevel(3,
                        // X.corpId). serList is cleared and refilled as "all" plus X's series, the
                        // series label resets, and resetLevelIndex puts the level back to "all"
                        // and refreshes the visible page.
                        if (serList.size == 0) {
                            setSeriesListUpdate(t.series)
                        } else if (typeItem == 3) {//出版社刷新时刷新系列
                            if (serList.size != 0) serList.clear()
                            setSeriesListUpdate(t.series)
                            resetLevelIndex()
                        }

                        // The level list is filled only once. The picker opens here only for
                        // typeItem 2.
                        if (levList.size == 0) {//初始化级别数据
                            levList.addAll(t.level)
                            val pojo = LepMainLearnClubPlusPojo()
                            pojo.name = getString(R.string.suoyounandu)
                            pojo.selected = true
                            levList.add(0, pojo)
                            indexLev = levList[0]
                            if (typeItem == 2) {
                                rlLepLibChoiceBg.visibility = View.VISIBLE
                                setLevAdapter()
                            }
                        }
                    }

                    // Failures leave the lists empty. The press and level buttons then call
                    // getSeriesOrLevel again on the next tap, but the series button does nothing
                    // while serList is empty.
                    override fun onError(msg: String) {}
                    override fun onFailures(e: Exception) {}
                    override fun onRequsetResultUI() {}
                })
    }

    override fun onClick(view: View, vid: Int) {
        when (vid) {
            R.id.ivFinLibCustomer -> {//联系客服
                mActivity.requestCustomer("5,1")
            }
            R.id.ivFinLibScan -> {
                // The scan-to-add screen opens only after the verification dialog passes.
                startVerification(mActivity, object : VerificationDialog.PassListener {
                    override //验证通过后添加书籍
                    fun onPass() {
                        val intent = Intent(mContext, SweepAddActivity::class.java)
                        startActivity(intent)
                    }
                })
            }
            R.id.ivLepLibChoClose -> {
                rlLepLibChoiceBg.visibility = View.GONE
            }
            R.id.tvSearchBook -> {
                startActivity(Intent(mContext, SeachLibraryActivity::class.java))
            }
            R.id.tvLepLibChoiceBtn -> {
                // Applies the pick from whichever picker was opened last. For series,
                // resetLevelIndex also refreshes the list. For level, the list refreshes directly.
                // For press, the refresh comes later from the request callback via
                // resetLevelIndex.
                when (isSer) {//确定按钮
                    3 -> {//系列
                        if (indexSer != null) {
                            tvFinLibBtnBook.text = indexSer!!.seriesName
                        }
                        resetLevelIndex()
                    }
                    2 -> {//级别
                        if (indexLev != null) tvFinLibBtnLevel.text = indexLev!!.name
                        refreshBookList()
                    }
                    1 -> {//出版社
                        if (indexPre != null) tvFinLibBtnPress.text = indexPre.corpShowName
                        getSeriesOrLevel(3, indexPre.corpId)//系列跟随出版社变化
                    }
                }

                rlLepLibChoiceBg.visibility = View.GONE
            }
            // Opens only when series are loaded; unlike press and level, no request is made when
            // the list is empty.
            R.id.tvFinLibBtnBook -> {//系列
                isSer = 3
                if (serList.size != 0) {
                    tvLepLibChoiceTitle.text = getString(R.string.xuliexuanzhe)
                    // Reattached because the RecyclerView is shared by all three pickers. The set
                    // call below creates the adapter on first use or reloads its data.
                    if (serAdapter != null) rvLepLibChoiceList.adapter = serAdapter
                    setSeriesAdapter()
                    rlLepLibChoiceBg.visibility = View.VISIBLE
                }
            }

            R.id.tvFinLibBtnPress -> {//出版社
                isSer = 1
                if (preList.size != 0) {
                    tvLepLibChoiceTitle.text = getString(R.string.chuanbanshexuanzhe)
                    if (predapter != null) rvLepLibChoiceList.adapter = predapter
                    setPressAdapter()
                    rlLepLibChoiceBg.visibility = View.VISIBLE
                } else {
                    // Requests again with typeItem 1 so the callback opens the press picker once
                    // the list arrives.
                    getSeriesOrLevel(1)
                }
            }
            R.id.tvFinLibBtnLevel -> {//级别
                isSer = 2
                if (levList.size != 0) {
                    tvLepLibChoiceTitle.text = getString(R.string.nanyiduxuanzhe)
                    if (levdapter != null) rvLepLibChoiceList.adapter = levdapter
                    setLevAdapter()
                    rlLepLibChoiceBg.visibility = View.VISIBLE
                } else {
                    getSeriesOrLevel(2)
                }
            }
            R.id.tvFinLibRecommend,
            R.id.tvFinLibGeneral, R.id.tvFinLibPic, R.id.tvFinLibNatural, R.id.tvFinLibMy, R.id.tvFinLibClickAndLearn -> {
                // The tapped button's index becomes the current page and the other buttons are
                // unstyled. The tapped one is styled by onPageSelected when the page actually
                // changes. refreshBookList then sends the filters to that page.
                var i = 0
                for (tvbtn in arrayBtn) {
                    if (view == tvbtn) {
                        vpFinLib.currentItem = i
                        refreshBookList()
                    } else {
                        changeBtnUi(tvbtn)
                    }
                    i++
                }

            }
        }
    }

    /**
     * The first call creates the adapter and attaches a layout manager; later calls only reload
     * serList. A tap gives single selection: every item is cleared, the tapped one is marked and
     * stored in indexSer, and the list is rebound to redraw. The label and book list wait for the
     * confirm button.
     */
    private fun setSeriesAdapter() {
        if (serAdapter == null) {
            serAdapter = LibSerLevAdapter(R.layout.choicetext_item, serList)
            val manager = LinearLayoutManager(mContext)
            rvLepLibChoiceList.layoutManager = manager
            rvLepLibChoiceList.adapter = serAdapter
            serAdapter!!.setOnItemClickListener { helper, view, position ->
                val ser = serList[position]
                for (sr in serList) {
                    sr.selected = false
                }
                ser.selected = true
                indexSer = ser
                setSeriesAdapter()
            }
        } else {
            serAdapter!!.setNewData(serList)
        }
    }

    /**
     * Same single-selection pattern as setSeriesAdapter, storing the tapped level in indexLev.
     */
    private fun setLevAdapter() {
        if (levdapter == null) {
            levdapter = LibSerLevAdapter(R.layout.choicetext_item, levList)
            val manager = LinearLayoutManager(mContext)
            rvLepLibChoiceList.layoutManager = manager
            rvLepLibChoiceList.adapter = levdapter
            levdapter!!.setOnItemClickListener { helper, view, position ->
                val pojo = levList[position]
                for (lev in levList) {
                    lev.selected = false
                }
                pojo.selected = true
                indexLev = pojo
                setLevAdapter()
            }
        } else {
            levdapter!!.setNewData(levList)
        }
    }

    /**
     * Same single-selection pattern, storing the tapped press in indexPre.
     */
    private fun setPressAdapter() {
        if (predapter == null) {
            predapter = LibSerLevAdapter(R.layout.choicetext_item, preList)
            val manager = LinearLayoutManager(mContext)
            rvLepLibChoiceList.layoutManager = manager
            rvLepLibChoiceList.adapter = predapter
            predapter!!.setOnItemClickListener { helper, view, position ->
                val press = preList[position]
                for (p in preList) {
                    p.selected = false
                }
                press.selected = true
                indexPre = press
                setPressAdapter()
            }
        } else {
            predapter!!.setNewData(preList)
        }
    }

    /**
     * The selected tab gets the dp_15 size in bold, the others dp_13 in normal weight. Sizes are
     * read as pixel values and applied in COMPLEX_UNIT_PX.
     */
    private fun changeBtnUi(tvPrice: TextView, isChoice: Boolean = false) {//切图跟着一起变化
        if (isChoice) {
            tvPrice.isSelected = isChoice
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvPrice.resources.getDimensionPixelSize(R.dimen.dp_15).toFloat())
            tvPrice.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            tvPrice.isSelected = false
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvPrice.resources.getDimensionPixelSize(R.dimen.dp_13).toFloat())
            tvPrice.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    /**
     * Appends to whatever serList already holds, so a reload must clear it first, as the typeItem
     * 3 branch does. The "all" entry then goes in front and becomes the selected series and the
     * button label.
     */
    private fun setSeriesListUpdate(series: ArrayList<Series>) {
        serList.addAll(series)
        //初始化系列
        val ser0 = Series()
        ser0.seriesName = getString(R.string.suoyouxilie)
        ser0.selected = true
        serList.add(0, ser0)
        indexSer = serList[0]
        tvFinLibBtnBook.text = ser0.seriesName
        setSeriesAdapter()
    }

    /**
     * Needs a loaded levList: levList[0] throws if it is empty. After this runs, the level is
     * "all" and the visible page is refreshed.
     */
    private fun resetLevelIndex() {
        for (level in levList) {//刚刷新出来的级别不能从选中的开始
            level.selected = false
        }
        levList[0].selected = true
        indexLev = levList[0]
        tvFinLibBtnLevel.text = indexLev!!.name//系列刷新，级别也需要初始化
        refreshBookList()
    }

    /**
     * Every listener routes to onClick(view, vid) above.
     */
    private fun setListener() {
        ivFinLibCustomer.setOnClickListener(this)
        ivFinLibScan.setOnClickListener(this)
        ivFinLibScan.setOnSingleClickListener(this)
        tvFinLibBtnBook.setOnClickListener(this)
        tvFinLibBtnLevel.setOnClickListener(this)
        tvLepLibChoiceBtn.setOnClickListener(this)
        ivLepLibChoClose.setOnClickListener(this)
        tvFinLibBtnPress.setOnClickListener(this)
        tvSearchBook.setOnClickListener(this)
        for (tvBtn in arrayBtn) {
            tvBtn.setOnClickListener(this)
        }
    }

    /**
     * Must stay index-aligned with fragments and typeStyles. Example for LEP in CN: index 2 is
     * tvFinLibClickAndLearn, libraryClickAndLearnFragment and type 4.
     */
    private val arrayBtn: Array<TextView> by lazy {
        if (publishIsLEP()) {
            if (areaIsCN()) {
                arrayOf(tvFinLibGeneral, tvFinLibPic, tvFinLibClickAndLearn, tvFinLibNatural, tvFinLibMy)
            } else {
                arrayOf(tvFinLibGeneral, tvFinLibPic, tvFinLibNatural, tvFinLibMy)
            }
        } else {
            arrayOf(tvFinLibGeneral, tvFinLibPic, tvFinLibNatural, tvFinLibMy)
        }
    }

    /**
     * For non-LEP, unlockFragment moves to the last page, while its button stays tvFinLibMy at
     * index 3.
     */
    private val fragments: ArrayList<LibraryChildFragment> by lazy {
        if (publishIsLEP()) {
            if (areaIsCN()) {
                arrayListOf<LibraryChildFragment>(unlockFragment, allBookFragment, libraryClickAndLearnFragment, picFragment, naturalFragment)
            } else {
                arrayListOf(unlockFragment, allBookFragment, picFragment, naturalFragment)
            }
        } else {
            arrayListOf(allBookFragment, picFragment, naturalFragment, unlockFragment)
        }
    }

    /**
     * Example for non-LEP: page 0 has type 1 (all books) and page 3 has type 0 (unlocked).
     */
    private val typeStyles: ArrayList<Int> by lazy {//0:解锁书库 1：全部书库 2：自然拼读 3：pic星球 4：ClickAndLearn
        if (publishIsLEP()) {
            if (areaIsCN()) arrayListOf(0, 1, 4, 3, 2) else arrayListOf(0, 1, 3, 2)
        } else {
            arrayListOf(1, 3, 2, 0)
        }
    }

    /**
     * Only the current page is updated here; other pages get the filters in onPageSelected when
     * shown.
     */
    private fun refreshBookList() {//刷新数据,根据显示的viewpage显示
        fragments[vpFinLib.currentItem].setData(indexLev!!, indexSer!!, indexPre!!)
    }

    /**
     * msg 3 returns to page 0 and refreshes it, and msg 0 only refreshes. Any other value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenBusMsgLib(event: LibShowEvent) {
        when (event.msg) {
            3 -> {//切回第一页后刷新
                if (vpFinLib.currentItem != 0) vpFinLib.currentItem = 0
                refreshBookList()
            }
            0 -> {
                refreshBookList()
            }
        }
    }

    /**
     * Being sticky, an event posted before this fragment registered is still delivered when it
     * registers. The switch to page 1 runs in a coroutine after a 200 ms delay.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onEvenLibChildShow(event: LibChildShowEvent) {//延时后切到第二页
        launch {
            delay(200)
            vpFinLib.currentItem = 1
        }
    }

    /**
     * Only MsgTyple 1 triggers a refresh; other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenBusMsg(msg: EventBusMsgs) {
        if (msg.MsgTyple == 1) refreshBookList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in setFragment.
        EventBus.getDefault().unregister(this)
    }
}
