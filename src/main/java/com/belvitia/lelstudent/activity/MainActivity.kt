/*
 * Home of the FINGER (outside CN) and XIAODI builds: bottom tabs switch among home, library, class
 * and my-centre fragments in fl_fragment. Extras: "JumpFragment" 2 opens the library tab,
 * "publishId" picks the library's publisher, "corporationName" is shown once.
 */
package com.belvitia.lelstudent.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belvitia.lelstudent.BuildConfig
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.event.HideMainLoadingEvent
import com.belvitia.lelstudent.event.LibShowEvent
import com.belvitia.lelstudent.fragment.mainfragment.ClassFragment
import com.belvitia.lelstudent.fragment.mainfragment.LibraryFragment
import com.belvitia.lelstudent.fragment.mainfragment.MainFragment
import com.belvitia.lelstudent.fragment.mainfragment.MyCenterFragment
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.utils.checkAndToLogin
import com.belvitia.lelstudent.utils.getMainActivityIntent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Tab state lives in currentIndex, fragments and btnArray; every tab change, whether from a click,
 * an extra or an event, goes through setSelectIndex.
 */
class MainActivity : BaseActivity() {

    /**
     * Each tab looks first for the fragment that setSelectIndex added under the tag "tab0" to
     * "tab3". After the activity is recreated, the fragment the FragmentManager restored is
     * reused, and no second copy is added. A new one is built only when none is found.
     */
    val mainFragment by lazy { supportFragmentManager.findFragmentByTag("tab0") as? MainFragment ?: MainFragment() }
    val libraryFragment by lazy { supportFragmentManager.findFragmentByTag("tab1") as? LibraryFragment ?: LibraryFragment() }
    val classFragment by lazy { supportFragmentManager.findFragmentByTag("tab2") as? ClassFragment ?: ClassFragment() }
    val myCenterFragment by lazy { supportFragmentManager.findFragmentByTag("tab3") as? MyCenterFragment ?: MyCenterFragment() }

    /** -1 until the first tab is shown. */
    var currentIndex = -1

    /**
     * Set only by readExtras. A later intent without "publishId" keeps the earlier value.
     */
    private var jumpPublishId: String? = null

    /** Same order as btnArray. */
    val fragments: Array<Fragment> by lazy {
        // Position i must be the same tab as btnArray position i, because onTabClick turns a
        // button's position into a fragment index.
        arrayOf(mainFragment, libraryFragment, classFragment, myCenterFragment)
    }

    /**
     * Lazy, so the lookups run on first use after setContentView. Before that, they would find no
     * views.
     */
    val btnArray: Array<ViewGroup> by lazy {
        arrayOf(
            findViewById(R.id.btn_home),
            findViewById(R.id.btn_library),
            findViewById(R.id.btn_class),
            findViewById(R.id.btn_my)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        EventBus.getDefault().register(this)
        // Clicking btnArray here resolves the buttons, so this line must stay after
        // setContentView.
        btnArray.forEach { btn -> btn.setOnClickListener { onTabClick(it) } }
        readExtras(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent)
        readExtras(intent)
    }

    private fun readExtras(intent: Intent) {
        // get() accepts any extra type; a number such as 12 is kept as "12".
        intent.extras?.get("publishId")?.let { jumpPublishId = it.toString() }
        // An empty or absent name shows no toast.
        intent.getStringExtra("corporationName")?.takeIf { it.isNotEmpty() }?.let { ToastUtils.showShort(this, it) }
        when {
            intent.getIntExtra("JumpFragment", 0) == 2 -> setSelectIndex(1)
            currentIndex < 0 -> setSelectIndex(0)
        }
    }

    /** Publisher shown by the library page: the "publishId" extra, else this build's. */
    fun getPublishId(): String? = jumpPublishId ?: BuildConfig.PUBLISHID

    /** Class and my-centre tabs need a login. */
    private fun onTabClick(v: View) {
        // When checkAndToLogin returns false, the click is dropped and the tab does not change.
        if ((v.id == R.id.btn_class || v.id == R.id.btn_my) && !checkAndToLogin(this)) return
        // indexOf gives -1 for a view not in btnArray, and setSelectIndex ignores -1.
        setSelectIndex(btnArray.indexOf(v))
    }

    fun setSelectIndex(index: Int) {
        // Rejects -1, and builds no transaction when the shown tab is tapped again.
        if (index < 0 || currentIndex == index) return
        val transaction = supportFragmentManager.beginTransaction()
        // Other tabs are hidden, not removed, so they keep their views and state.
        fragments.forEachIndexed { i, f ->
            if (i != index && f.isAdded) transaction.hide(f)
        }
        // Added once, under the tag that the lazy lookups search for.
        if (!fragments[index].isAdded) {
            transaction.add(R.id.fl_fragment, fragments[index], "tab$index")
        }
        // commitAllowingStateLoss lets a switch made after onSaveInstanceState, for example from
        // an event, go through without throwing.
        transaction.show(fragments[index]).commitAllowingStateLoss()
        currentIndex = index
        // Selects every child of the chosen button and clears the others, so selectors in the tab
        // layouts follow the current tab.
        btnArray.forEachIndexed { i, group ->
            for (c in 0 until group.childCount) group.getChildAt(c).isSelected = i == currentIndex
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideMainLoadingEvent(event: HideMainLoadingEvent) {
        dismissLoading()
    }

    /** My centre asks for its unread notices. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetUnReadMsgCountEvent(event: com.belvitia.lelstudent.event.GetUnReadMsgCountEvent) {
        com.belvitia.lelstudent.activity.notice.NoticeUnreadCount.show(myCenterFragment)
    }

    /** 2 goes home, the others open the library. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLibShowEvent(event: LibShowEvent) {
        setSelectIndex(if (event.msg == 2) 0 else 1)
    }

    /**
     * Runs on every return to the screen. If getMainActivityIntent now names another class, that
     * screen starts and this one finishes, so Back does not return to the old home.
     */
    override fun onResume() {
        super.onResume()
        // Another main screen is wanted (area or build changed): hand over to it.
        val intent = getMainActivityIntent(this)
        if (intent.component?.className != javaClass.name) {
            startActivity(intent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register in onCreate, so EventBus drops its reference to this activity.
        EventBus.getDefault().unregister(this)
    }

    override fun addLottieLoading(): Boolean = true
}
