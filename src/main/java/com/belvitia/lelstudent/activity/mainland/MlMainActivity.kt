/*
 * Hosts the mainland student home screen, with bottom-bar tabs switching among five fragments
 * inside fl_fragment. A tap goes through onClick, which may require login and then maps the tapped
 * button to an index. setSelectIndex hides the old fragment and shows the new one, updates the
 * selected state of the bottom buttons, stops the optimization video and sets the status bar
 * style. EventBus events dismiss the loading animation. Each onResume checks that this is still
 * the main activity the app wants, and otherwise hands off to that one.
 */
package com.belvitia.lelstudent.activity.mainland

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.event.GetUnReadMsgCountEvent
import com.belvitia.lelstudent.event.HideMainLoadingEvent
import com.belvitia.lelstudent.fragment.mainfragment.ClassFragment
import com.belvitia.lelstudent.fragment.mainfragment.FingerLibraryFragment
import com.belvitia.lelstudent.fragment.mainfragment.MyCenterFragment
import com.belvitia.lelstudent.fragment.mainland.MlMainFragment
import com.belvitia.lelstudent.fragment.mainland.MlOptimizationFragment
import com.belvitia.lelstudent.utils.checkAndToLogin
import com.belvitia.lelstudent.utils.getMainActivityIntent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MlMainActivity : BasisActivity() {

    override fun setlayoutResID(): Int {
        return R.layout.activity_ml_main
    }

    override fun addLottieLoading(): Boolean {
        return true
    }

    /**
     * The fragments are built once with the activity and only shown or hidden later, so each tab
     * keeps its state across switches.
     */
    val mainFragment = MlMainFragment()
    val classFragment = ClassFragment()
    val libraryFragment = FingerLibraryFragment()
    val mlOptimizationFragment = MlOptimizationFragment()
    val myCenterFragment = MyCenterFragment()

    /**
     * -1 means no tab has been shown yet, which setSelectIndex's range check relies on to skip the
     * hide step on the first selection.
     */
    var currentIndex = -1

    /**
     * Array order defines the tab indices: 0 to 3 line up with btnArray, and the last entry, index
     * 4, is the optimization page, which has no bottom button.
     */
    val fragments: Array<Fragment> by lazy {
        arrayOf(
            mainFragment, libraryFragment, classFragment, myCenterFragment, mlOptimizationFragment
        )
    }

    /**
     * Lazy, so findViewById runs only on first use, after the layout has been set.
     */
    val btnArray: Array<ViewGroup> by lazy {
        arrayOf(
            findViewById<RelativeLayout>(R.id.btn_home),
            findViewById<RelativeLayout>(R.id.btn_library),
            findViewById<RelativeLayout>(R.id.btn_class),
            findViewById<RelativeLayout>(R.id.btn_my)
        )
    }

    override fun setActivity() {
        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // exists.
        EventBus.getDefault().register(this)
        // Fires the home button's click listener so the first tab is selected at startup, assuming
        // that listener reaches onClick.
        findViewById<RelativeLayout>(R.id.btn_home).performClick()

    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.btn_home -> {
                // The index of the matching view in btnArray becomes the fragment index; for the
                // home button it is 0.
                for ((curIdx, group) in btnArray.withIndex()) {
                    if (v == group) {
                        setSelectIndex(curIdx)
                        break
                    }
                }
            }

            R.id.btn_class, R.id.btn_library -> {
                // If the login check returns false, the method returns without changing the
                // current tab.
                if (!checkAndToLogin(this@MlMainActivity)) {
                    return
                }
                for ((curIdx, group) in btnArray.withIndex()) {
                    if (v == group) {
                        setSelectIndex(curIdx)
                        break
                    }
                }
            }

            R.id.v_optimization -> {
                // fragments.size - 1 is 4 here, the optimization fragment.
                setSelectIndex(fragments.size - 1)
            }

            R.id.btn_my -> {
                if (!checkAndToLogin(this@MlMainActivity)) {
                    return
                }
                for ((curIdx, group) in btnArray.withIndex()) {
                    if (findViewById<RelativeLayout>(R.id.btn_my) == group) {
                        setSelectIndex(curIdx)
                        break
                    }
                }
            }
        }

    }

    /**
     * Walks the buttons with a parallel counter and marks every child of the button at
     * currentIndex as selected and all others as unselected; with currentIndex 4 no button is
     * selected.
     */
    private fun resetBtn() {
        var curIdx = 0
        for (group in btnArray) {
            for (i in 0 until group.childCount) {
                val view = group.getChildAt(i)
                view.isSelected = curIdx == currentIndex
            }
            curIdx++
        }
    }

    public fun setSelectIndex(index: Int) {
        // Selecting the tab that is already current does nothing, so it neither re-runs the
        // transaction nor resets the status bar.
        if (currentIndex != index) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragmentCount = fragments.size
            if (currentIndex in 0..<fragmentCount) {
                transaction.hide(fragments[currentIndex])
            }
            // The fragment is added only the first time it is shown; afterwards it is just shown
            // again, so it is not created twice in the container.
            if (!fragments[index].isAdded) {
                // Pages restored from saved state are not in fragments, so they are taken out of
                // the container before a page from this activity is added to it.
                supportFragmentManager.fragments.filter { it.id == R.id.fl_fragment && it !in fragments }
                    .forEach { transaction.remove(it) }
                transaction.add(R.id.fl_fragment, fragments[index]).show(fragments[index])
            } else {
                transaction.show(fragments[index])
            }
            // Commits even if the activity state has already been saved; a transaction made then
            // can be lost on restore.
            transaction.commitAllowingStateLoss()
            currentIndex = index
            resetBtn()
            // Any tab other than the optimization one stops its video, so playback does not go on
            // while that page is hidden.
            if (fragments[index] !is MlOptimizationFragment) {
                mlOptimizationFragment.stopVideo()
            }

            if (fragments[index] is MlMainFragment) {
                setStatusBarLight(R.color.ml_main_color1)

            } else if (fragments[index] is ClassFragment) {
                setStatusBarTransparent()
            } else if (fragments[index] is FingerLibraryFragment) {
                setStatusBarLight(R.color.ml_main_color1)

            } else if (fragments[index] is MlOptimizationFragment) {
                setStatusBarLight()

            } else if (fragments[index] is MyCenterFragment) {
                setStatusBarTransparent()
            }
        }
    }

    /**
     * 隐藏loading
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideMainLoadingEvent(event: HideMainLoadingEvent) {
        dismissLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenBusMsg(event: GetUnReadMsgCountEvent) {
        com.belvitia.lelstudent.activity.notice.NoticeUnreadCount.show(myCenterFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // If the intent's target class differs from this activity, it starts that activity and
        // finishes this one on every resume.
        val intent = getMainActivityIntent(this)
        if (intent.component?.className != javaClass.name) {
            startActivity(intent)
            finish()
        }
    }

    fun test(v:View) {
        setStatusBarTransparent()
    }
}
