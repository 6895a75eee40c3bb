/*
 * Lets the user pick one entry in each of two grids of eight labelled options, then sends both
 * picks to the server and, on success, stores the returned level and opens the next screens.
 * setActivity runs setData to fill the two lists, then setLiveData to bind them to grid adapters,
 * then setListener to hook up the continue button. The picks live in stageFirst and stageSecond,
 * where -1 means nothing chosen, and UpLoadInfoCall refuses to send until both are set. The
 * activity registers with EventBus on setup and unregisters in onDestroy, and a RefreshPetYlEvent
 * closes it.
 */
package com.belvitia.lelstudent.activity.base

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.main.StageAdapter
import com.belvitia.lelstudent.entity.StageResult
import com.belvitia.lelstudent.entity.StageTest
import com.belvitia.lelstudent.event.RefreshPetYlEvent
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.getMainActivityIntent
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.toast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StageTestActivity : BasisActivity() {

    /**
     * Created on the first setLiveData call; null means the matching grid is not yet bound.
     */
    private var stageAdapterFir: StageAdapter? = null
    private var stageAdapterSec: StageAdapter? = null
    /**
     * The adapters are built over these same lists, so changing an entry's choiced flag and
     * calling setNewData is enough to redraw the grid.
     */
    private val stageListFirst = ArrayList<StageTest>()
    private val stageListSecond = ArrayList<StageTest>()
    /**
     * Holds the number of the chosen entry, not its position; entries are numbered from 0, so 0 is
     * a real pick and only -1 means none.
     */
    private var stageFirst: Int = -1
    private  var stageSecond: Int = -1

    public override fun setActivity() {

        setStatusBarLight(R.color.ml_main_color1)

        // Must happen before any event is posted, and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        // setData runs first so the adapters built in setLiveData see all eight entries per list
        // from the start.
        setData()
        setLiveData()
        setListener()

    }

    /**
     * 赋值
     */
    private fun setLiveData() {
        // The first call builds the adapter and a three-column grid; later calls only push the
        // list to the existing adapter again.
        if (stageAdapterFir == null) {
            stageAdapterFir = StageAdapter(stageListFirst, R.layout.stage_item)
            val mLayoutManager = GridLayoutManager(mContext, 3)

            findViewById<RecyclerView>(R.id.rvStageTestFirst).layoutManager = mLayoutManager
            findViewById<RecyclerView>(R.id.rvStageTestFirst).adapter = stageAdapterFir
            // Makes the choice single-select: every flag is cleared, the tapped entry is flagged,
            // and its number is stored. For example, tapping position 2 sets stageFirst to 2.
            stageAdapterFir!!.setOnItemClickListener { _, _, position ->
                val ref = stageListFirst[position]
                for (r in stageListFirst) {
                    r.choiced = false
                }
                ref.choiced = true
                stageFirst = ref.number
                stageAdapterFir!!.setNewData(stageListFirst)
            }
        } else {
            stageAdapterFir!!.setNewData(stageListFirst)
        }

        if (stageAdapterSec == null) {
            stageAdapterSec = StageAdapter(stageListSecond, R.layout.stage_item)
            val mLayoutManager = GridLayoutManager(mContext, 3)

            findViewById<RecyclerView>(R.id.rvStageTestSecond).layoutManager = mLayoutManager
            findViewById<RecyclerView>(R.id.rvStageTestSecond).adapter = stageAdapterSec
            // Same single-select rule as the first grid, but the chosen number goes into
            // stageSecond.
            stageAdapterSec!!.setOnItemClickListener { _, _, position ->
                val ref = stageListSecond[position]
                for (r in stageListSecond) {
                    r.choiced = false
                }
                ref.choiced = true
                stageSecond = ref.number
                stageAdapterSec!!.setNewData(stageListSecond)
            }
        } else {
            stageAdapterFir!!.setNewData(stageListSecond)
        }
    }

    private fun setListener(){
        findViewById<TextView>(R.id.tvStaTesContinue).setOnClickListener(this)
    }


    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.tvStaTesContinue -> {
                 UpLoadInfoCall()
            }
        }
    }

    /**
     * The first grid is checked first, so if both picks are missing only the first grid's message
     * is shown.
     */
    private fun UpLoadInfoCall(){
        if(stageFirst == -1){
            toast(this,getString(R.string.stagetest))
            return
        } else if(stageSecond == -1){
            toast(this,getString(R.string.stagetest2))
            return
        }
        showLoading()

        // Values go as name/value pairs: the second grid's pick is sent as currentGrade and the
        // first grid's as startStudyEnglish.
        createRequest(this)
                .addParameters("currentGrade", stageSecond, "startStudyEnglish", stageFirst)
                .startRequest(lelConsts.CHIOCE_LEVE,"",object: lelCommonRequestCallback<StageResult>(){

                    override fun onSuccess(st: StageResult) {
                        // With the safe call, apply runs only when user info exists; if it is
                        // null, nothing is stored and the field stays null.
                        mApplication.pUserInfo = mApplication.pUserInfo?.apply {
                            level = st.level
                            levelId = st.levelId
                        }

                        // Opens the main screen, then the stage page with the whole result
                        // attached, and finishes so this screen does not stay in the back stack.
                        val homeIntent = this@StageTestActivity.getMainActivityIntent()
                        this@StageTestActivity.startActivity(homeIntent)
                        val intent = Intent(this@StageTestActivity.mContext, StagePageActivity::class.java)
                        // The cast throws at runtime if StageResult is not Parcelable.
                        intent.putExtra("StagePageData", st as Parcelable)
                        this@StageTestActivity.startActivity(intent)
                        this@StageTestActivity.finish()

                    }

                    // Hides the loading view that was shown just before the request.
                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }

                    // A failure shows a fixed message, while onError below shows the message that
                    // comes back with the error.
                    override fun onFailures(e: Exception?) {
                        StringTUtils.requestBackLogShow(this@StageTestActivity.mContext, "请求超时")
                    }

                    override fun onError(msg: String?) {
                        StringTUtils.requestBackLogShow(this@StageTestActivity.mContext, msg)
                    }
                })
    }

    /**
     * 初始化数据
     */
    private fun setData() {
        // Each entry is a new StageTest object, so no entry is shared between the two lists. This
        // keeps the choiced flags of the two grids apart. Both lists are numbered 0 to 7 with the
        // same labels, except at number 0.
        var ref = StageTest()
        ref.grade = getString(R.string.youqiyuan)
        ref.number = 0
        stageListFirst.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.yinianji)
        ref.number = 1
        stageListFirst.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.ernianji)
        ref.number = 2
        stageListFirst.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.sannianji)
        ref.number = 3
        stageListFirst.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.sinianji)
        ref.number = 4
        stageListFirst.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.wunianji)
        ref.number = 5
        stageListFirst.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.liunianji)
        ref.number = 6
        stageListFirst.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.chuzhong)
        ref.number = 7
        stageListFirst.add(ref)

        // The second list reuses number 0 but with a different label than the first list's
        // number-0 entry.
        ref = StageTest()
        ref.grade = getString(R.string.qita)
        ref.number = 0
        stageListSecond.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.yinianji)
        ref.number = 1
        stageListSecond.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.ernianji)
        ref.number = 2
        stageListSecond.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.sannianji)
        ref.number = 3
        stageListSecond.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.sinianji)
        ref.number = 4
        stageListSecond.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.wunianji)
        ref.number = 5
        stageListSecond.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.liunianji)
        ref.number = 6
        stageListSecond.add(ref)

        ref = StageTest()
        ref.grade = getString(R.string.chuzhong)
        ref.number = 7
        stageListSecond.add(ref)

    }


    /**
     * Any RefreshPetYlEvent closes this screen, and the subscriber runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefuseExamRecordEvent(event: RefreshPetYlEvent) {
        this.finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun setlayoutResID(): Int = R.layout.activity_stage_test

    override fun addLottieLoading() = true
}
