/*
 * Runs a four-tab main screen. Each button in btnArray is paired by position with a page in
 * fragments, and setSelectIndex is the one path that swaps the visible page, updates which button
 * is selected and sets the status bar. At startup, setActivity registers with EventBus, clicks the
 * button named by the intoPage extra, starts WebSocketService when a user token exists and asks
 * for the member status. Taps reach onClick, which sends every tab except home through
 * checkAndToLogin; EventBus messages also switch tabs by clicking buttons. Pausing, or leaving the
 * home page, posts StopLepLearnVoiceEvent, and onDestroy unregisters and stops the service.
 */
package com.belvitia.lelstudent.activity.lep

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.fastjson.JSON
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.onlinelesson.TeacherWord3Activity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.demo.PayDemoActivity
import com.belvitia.lelstudent.entity.online.QueryTemplateOut
import com.belvitia.lelstudent.event.GetUnReadMsgCountEvent
import com.belvitia.lelstudent.event.HideMainLoadingEvent
import com.belvitia.lelstudent.event.LibChildShowEvent
import com.belvitia.lelstudent.event.LibShowEvent
import com.belvitia.lelstudent.event.StopLepLearnVoiceEvent
import com.belvitia.lelstudent.fragment.lep.LepMainFragment
import com.belvitia.lelstudent.fragment.mainfragment.FingerLibraryFragment
import com.belvitia.lelstudent.fragment.mainfragment.MyCenterFragment
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.service.WebSocketService
import com.belvitia.lelstudent.utils.checkAndToLogin
import com.belvitia.lelstudent.utils.isOpenNotificationAndOpen
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.setOnSingleClickListener
import com.belvitia.lelstudent.utils.lelConsts
import kotlinx.android.synthetic.main.activity_lep_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LepMainActivity : BasisActivity() {

    /**
     * Set only when setActivity starts the service, so onDestroy stops the service in just that
     * case.
     */
    var webSocketService: Intent? = null
    val mainFragment = LepMainFragment()
    val libraryFragment = FingerLibraryFragment()
    val reportFragment = LepStudyInfoActivity()
    val myCenterFragment = MyCenterFragment()

    /**
     * Index of the shown tab in both fragments and btnArray. It stays -1 until the first
     * selection, so that first switch hides nothing.
     */
    var currentIndex = -1

    override fun setActivity() {
        EventBus.getDefault().register(this)
        // The click goes through onClick to setSelectIndex, so the start tab passes the same login
        // check as a tap. With the default intoPage of 0, the home tab opens.
        btnArray[intoPage].performClick()
        if (mApplication.pUserToken.isNotEmpty()) {
            webSocketService = Intent(mContext, WebSocketService::class.java)
            webSocketService?.putExtra("studentGuidData", mApplication.pUserInfo?.studentGuid)
            startService(webSocketService)
        }
        refreshVipStatus()

        btn_my.setOnSingleClickListener(this)

        isOpenNotificationAndOpen(this)
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.btn_class, R.id.btn_library -> {
                if (checkAndToLogin(this)) {
                    // The clicked view's position in btnArray is also its fragments index. A view
                    // not in the array selects nothing.
                    btnArray.withIndex().find { v == it.value }?.apply {
                        setSelectIndex(index)
                    }
                }
            }
            // The home tab is available without login
            R.id.btn_home -> {
                btnArray.withIndex().find { v == it.value }?.apply {
                    setSelectIndex(index)
                }
            }
            R.id.btn_my -> {
                if (checkAndToLogin(this)) {
                    // Matches btn_my itself rather than v, so this branch always selects index 3.
                    btnArray.withIndex().find { btn_my == it.value }?.apply {
                        setSelectIndex(index)
                    }
                }
            }
        }
    }

    /**
     * Marks every child of the button at currentIndex as selected and clears the children of the
     * other buttons. It must run after currentIndex is updated.
     */
    private fun resetBtn() {
        btnArray.withIndex().forEach {
            for (i in 0 until it.value.childCount) {
                var child = it.value.getChildAt(i)
                child.isSelected = it.index == currentIndex
            }
        }
    }

    /**
     * Does nothing when index is already shown. Otherwise it hides the old page and adds the new
     * one on its first use or shows it again later. For example, going from 0 to 2 hides
     * mainFragment, adds reportFragment, selects btn_class's children, posts
     * StopLepLearnVoiceEvent and applies ml_main_color2.
     */
    fun setSelectIndex(index: Int) {
        if (currentIndex != index) {
            var ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            val addedCount = fragments.size
            // Skips the hide on the first selection, when currentIndex is -1.
            if (currentIndex >= 0 && addedCount > currentIndex) {
                ft.hide(fragments[currentIndex])
            }
            if (!fragments[index].isAdded) {
                // Pages restored from saved state are not in fragments, so they are taken out of
                // the container before a page from this activity is added to it.
                supportFragmentManager.fragments.filter { it.id == R.id.fl_fragment && it !in fragments }
                    .forEach { ft.remove(it) }
                ft.add(R.id.fl_fragment, fragments[index]).show(fragments[index])
            } else {
                ft.show(fragments[index])
            }
            // Commits even if the activity state has already been saved, so the switch is not
            // rejected after onSaveInstanceState.
            ft.commitAllowingStateLoss()
            currentIndex = index
            resetBtn()


            // Any tab other than the home page stops the learning voice that the home page may be
            // playing.
            if (fragments[index] !is LepMainFragment) {
                EventBus.getDefault().post(StopLepLearnVoiceEvent())
            }
            // Each page type picks its own status bar style. Home and library share
            // ml_main_color1.
            when (fragments[index]) {
                is LepMainFragment -> {
                    setStatusBarLight(R.color.ml_main_color1)
                }
                is LepStudyInfoActivity -> {
                    setStatusBarLight(R.color.ml_main_color2)
                }
                is FingerLibraryFragment -> {
                    setStatusBarLight(R.color.ml_main_color1)
                }
                is MyCenterFragment -> {
                    setStatusBarTransparent()
                }
            }
        }
    }

    /**
     * Goes through the normal btn_my click, so the login check still applies.
     */
    fun intoMyFragment() {
        btn_my.performClick()
    }

    // Opens the flashcard page with built-in sample data
    fun tommy(v: View) {
        // Builds a QueryTemplateOut from a fixed JSON literal and hands it to TeacherWord3Activity
        // under the moduleCode extra.
        var item =
            JSON.parseObject("{\"book\":{\"apiUrl\":0,\"bookCoverUrl\":\"https://cdn.example/material/5303317535623168/TT12e_BookCover_v2.png\",\"bookId\":4585115981251737,\"bookName\":\"LEL 2E Tot Talk 1\",\"bookType\":0,\"chapterCount\":0,\"chapterHave\":0,\"copyrightNotice\":\"\",\"copyrightNoticeVersion\":1,\"earBookName\":\"\",\"earCoverUrl\":\"\",\"experience\":1,\"firstBriefImage\":\"https://cdn.example/material/5359499560323072/LELTTL1_cover.PNG\",\"fontColor\":\"FFFFFF\",\"fontName\":1,\"genuineLicense\":\"测试\",\"intoType\":0,\"ipIconUrl\":\"\",\"ipUrl\":\"\",\"lessonCode\":\"\",\"myUnLock\":true,\"oPW\":false,\"penUnlocked\":false,\"productName\":\"LEL 2E Tot Talk 1\",\"productPic\":\"https://cdn.example/material/5303317535623168/TT12e_BookCover_v2.png\",\"publishName\":\"示例出版社\",\"publisherUrl\":\"https://cdn.example/material/4902468424714240/LEL_publish_logo.png\",\"remark\":\"LEL 2E Tot Talk 1 针对3-4岁儿童，内容包含7个单元，3册绘本，93条磨耳朵音频，30条单元主题视频。\",\"secondBriefImage\":\"https://cdn.example/material/5359499560323072/LELTTL1_Click_cover.PNG\",\"sellType\":0,\"showName\":\"\",\"suitAge\":\"3-4 岁\",\"themType\":54,\"thirdBriefImage\":\"https://cdn.example/material/5359499560323072/LELTTL1_Story_cover.PNG\",\"type\":1,\"unlocked\":true,\"validDate\":\"2049-05-13 15:36:39\"},\"boolI\":0,\"coverImg\":\"\",\"list\":[{\"audioUrl\":\"https://cdn.example/material/5377788136605696/LEL2ETT__card_B1_U1_family.mp3\",\"bgImg\":\"https://cdn.example/material/5377788136605696/LEL2ETT__card_B1_U1_family.jpg\",\"cnName\":\"家庭\",\"contextType\":0,\"enName\":\"family\",\"imageUrl\":\"https://cdn.example/material/5377788136605696/LEL2ETT__card_B1_U1_family.jpg\",\"lyricUrl\":\"\",\"nodeType\":0,\"playEarTrain\":false,\"questionNum\":\"\",\"selected\":false,\"title\":\"family\",\"version\":2,\"videoSeconds\":-1,\"videoUrl\":\"\",\"zipUrl\":\"\"},{\"audioUrl\":\"https://cdn.example/material/5301370413041664/LEL2ETT1_U1_WORD_2_daddy.mp3\",\"bgImg\":\"https://cdn.example/material/5377788136605696/LEL2ETT__card_B1_U1_daddy.jpg\",\"cnName\":\"爸爸\",\"contextType\":0,\"enName\":\"daddy\",\"imageUrl\":\"https://cdn.example/material/5377788136605696/LEL2ETT__card_B1_U1_daddy.jpg\",\"lyricUrl\":\"\",\"nodeType\":0,\"playEarTrain\":false,\"questionNum\":\"\",\"selected\":false,\"title\":\"daddy\",\"version\":2,\"videoSeconds\":-1,\"videoUrl\":\"\",\"zipUrl\":\"\"},{\"audioUrl\":\"https://cdn.example/material/5377788136605696/LEL2ETT__card_B1_U1_mommy.mp3\",\"bgImg\":\"https://cdn.example/material/5377788136605696/LEL2ETT__card_B1_U1_mommy.jpg\",\"cnName\":\"妈妈\",\"contextType\":0,\"enName\":\"mommy\",\"imageUrl\":\"https://cdn.example/material/5377788136605696/LEL2ETT__card_B1_U1_mommy.jpg\",\"lyricUrl\":\"\",\"nodeType\":0,\"playEarTrain\":false,\"questionNum\":\"\",\"selected\":false,\"title\":\"mommy\",\"version\":2,\"videoSeconds\":-1,\"videoUrl\":\"\",\"zipUrl\":\"\"}],\"moduleCode\":\"396\",\"moduleId\":\"3749\",\"phonicsM\":false,\"queryTempTitle\":\"单词卡 Flashcards\",\"staus\":-1,\"templateCode\":\"T004\",\"unitId\":-1,\"unitName\":\"Unit 1\",\"version\":0}",
                QueryTemplateOut::class.java)
        var intent2 = Intent(mContext, TeacherWord3Activity::class.java)
        intent2.putExtra("moduleCode", item)
        startActivity(intent2)
    }

    /**
     * Opens PayDemoActivity with no extras.
     */
    fun xukewei(v: View) {
        var intent2 = Intent(mContext, PayDemoActivity::class.java)
        startActivity(intent2)
    }

    override fun onPause() {
        super.onPause()
        // Stops the learning voice whenever the screen leaves the foreground, whichever tab is
        // shown.
        EventBus.getDefault().post(StopLepLearnVoiceEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideMainLoadingEvent(event: HideMainLoadingEvent) {
        dismissLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenBusMsgLib(event: LibShowEvent) {
        // Values 0 and 3 open the library, 1 opens it and also posts a sticky LibChildShowEvent so
        // a subscriber that registers later still gets it, and 2 returns home. Any other value is
        // ignored. The library clicks still pass the login check.
        when (event.msg) {
            0, 3 -> {
                btn_library.performClick()
            }
            1 -> {
                btn_library.performClick()
                EventBus.getDefault().postSticky(LibChildShowEvent())
            }
            2 -> {
                btn_home.performClick()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetUnReadMsgCountEvent(event: GetUnReadMsgCountEvent) {
        // Refreshes the unread notice count shown by myCenterFragment.
        com.belvitia.lelstudent.activity.notice.NoticeUnreadCount.show(myCenterFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so EventBus holds no reference to the destroyed activity. The service is
        // stopped only if it was started.
        EventBus.getDefault().unregister(this)
        webSocketService?.let {
            stopService(webSocketService)
        }
    }

    val btnClass: RelativeLayout by lazy {
        findViewById<RelativeLayout>(R.id.btn_class)
    }


    private fun refreshVipStatus(){
        // Asks QUERYVIPSTATUS for the member status and stores the returned value on the user
        // info. Errors and failures leave the stored status unchanged.
        createRequest(this).startRequest(lelConsts.QUERYVIPSTATUS, "vipStatus", object: lelCommonRequestCallback<Int>() {
            override fun onSuccess(o: Int?) {
                mApplication?.pUserInfo?.setIsMember(o)
                mApplication.pUserInfo = mApplication.pUserInfo
            }

            override fun onError(msg: String) {
            }

            override fun onRequsetResultUI() {
            }

            override fun onFailures(e: Exception) {
            }
        })
    }

    /**
     * Tab index to open first, read once from the launch intent and defaulting to 0 (home).
     */
    private val intoPage: Int by lazy {
        intent.getIntExtra("intoPage", 0)
    }

    /**
     * The order must match btnArray: home, library, report, my center.
     */
    val fragments: Array<Fragment> by lazy {
        arrayOf<Fragment>(mainFragment, libraryFragment, reportFragment, myCenterFragment)
    }

    /**
     * Positions 0 to 3 line up with fragments, so a button's index here is the page index passed
     * to setSelectIndex.
     */
    val btnArray: Array<ViewGroup> by lazy {
        arrayOf<ViewGroup>(
            findViewById(R.id.btn_home),
            findViewById(R.id.btn_library),
            findViewById(R.id.btn_class),
            findViewById(R.id.btn_my)
        )
    }

    override fun addLottieLoading(): Boolean {
        return true
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_lep_main
    }

}
