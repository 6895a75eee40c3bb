/*
 * Runs a multi-step exam signup form in which each choice narrows the next: exam cities and levels
 * load when the screen opens, a chosen city fills the centre list from its nested `list`, and a
 * chosen centre fills the school panel. Confirming a school requests that school's dates. All five
 * selections are held as `PetSingup` fields. `intoSecondPage` checks that none is null and copies
 * them into an `ExamList` for `PetSignupSecondActivity`. Back presses ask for confirmation, and a
 * `ClosePetYlEvent` received through EventBus finishes the screen.
 */
package com.belvitia.lelstudent.activity.lep

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.lib.LibSerLevAdapter
import com.belvitia.lelstudent.entity.lep.ExamList
import com.belvitia.lelstudent.entity.lep.PetSingup
import com.belvitia.lelstudent.event.ClosePetYlEvent
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.AppUtils
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.getMainActivityIntent
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.view.SpinerPopWindows
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import kotlinx.android.synthetic.main.activity_pet_signup.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PetSignupActivity : BasisActivity() {

    //考试地区
    private var cityList: ArrayList<PetSingup> = arrayListOf()
    /**
     * Set only by `cityClickListener`, and read by `intoSecondPage` for the city id and display
     * name.
     */
    private var cityIndex: PetSingup? = null
    /**
     * Lazy, so the pop window is built on first use. `setPopWindowShow` passes it the current list
     * again before every display.
     */
    private val cityPopWindow: SpinerPopWindows<PetSingup> by lazy { SpinerPopWindows(getMContext(), cityList, cityClickListener) }

    // 考试中心
    private var centerList: ArrayList<PetSingup> = arrayListOf()
    /**
     * Set by `centerClickListener`, which also rebuilds `schoolList` from this centre's nested
     * `list`.
     */
    private var centerIndex: PetSingup? = null
    /**
     * Whatever list the window is built with, `setPopWindowShow` replaces it with `centerList` via
     * `setData` before each display.
     */
    private val centerPopWindow: SpinerPopWindows<PetSingup> by lazy { SpinerPopWindows(getMContext(), schoolList, centerClickListener) }

    // 考生考试学校
    private var schoolList: ArrayList<PetSingup> = arrayListOf()
    /**
     * Set by tapping a row in the school `RecyclerView`, not by a pop window. The choice only
     * takes effect on the page once `tvLepLibChoiceBtn` is pressed.
     */
    private var schoolIndex: PetSingup? = null

    //考生考试等级
    private var gradeList: ArrayList<PetSingup> = arrayListOf()
    private var gradeIndex: PetSingup? = null
    private val gradePopWindow: SpinerPopWindows<PetSingup> by lazy { SpinerPopWindows(getMContext(), gradeList, gradeClickListener) }

    //考生考试日期
    private var dateList: ArrayList<PetSingup> = arrayListOf()
    /**
     * Date rows come from the type 4 request, which uses the confirmed school's `infoId`.
     */
    private var dateIndex: PetSingup? = null
    private val datePopWindow: SpinerPopWindows<PetSingup> by lazy { SpinerPopWindows(getMContext(), dateList, dateClickListener) }

    /**
     * Created on the first `setSchoolAdapter` call and reused afterwards so that only its data is
     * swapped.
     */
    private var adapter: LibSerLevAdapter<PetSingup>? = null

    /**
     * Starts from the `ExamRecordAgain` extra when present, so any fields not overwritten in
     * `intoSecondPage` are passed on unchanged.
     */
    private var petInfo: ExamList? = null

    override fun addLottieLoading(): Boolean {
        return true
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_pet_signup
    }

    /**
     * Registers with EventBus before any request starts, so a close event can be received for as
     * long as the screen lives. `onDestroy` unregisters it.
     */
    override fun setActivity() {
        setStatusBarLight(R.color.ml_main_color1)
        EventBus.getDefault().register(this)
        petInfo = intent.getParcelableExtra<ExamList>("ExamRecordAgain")
        setListener()
        // Cities (type 1) and levels (type 2) are requested at once and independently. Each
        // request calls `showLoading` and later `dismissLoading`, so the two complete in any
        // order.
        getPetSignUpInfo(1)
        getPetSignUpInfo(2)
    }

    /**
     * `type` selects which list the result fills: 1 for cities, 2 for levels, 4 for dates.
     * `roomId` is only supplied for type 4, where it is the confirmed school's `infoId`. Any other
     * type is requested but its result is ignored.
     */
    private fun getPetSignUpInfo(type: Int, roomId: Long? = null) {
        showLoading()
        createRequest(this)
                .addParameters("examinationRoomId", roomId, "type", type)
                .startRequest(lelConsts.GETCITY_GRADE_DATE, "", object : lelCommonRequestCallback<List<PetSingup>>() {
                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }

                    override fun onFailures(e: Exception) {
                        StringTUtils.requestBackLogShow(getMContext(), "请求超时")
                    }

                    override fun onError(msg: String?) {
                        StringTUtils.requestBackLogShow(getMContext(), msg)
                    }

                    override fun onSuccess(t: List<PetSingup>?) {
                        // A null or empty result returns early, which leaves the list from the
                        // previous request in place.
                        if (t.isNullOrEmpty()) {
                            return
                        }
                        when (type) {
                            //地区
                            1 -> {
                                // Each branch clears and refills its list in place, because the
                                // lazy pop windows and later `setData` calls use these same list
                                // objects. `itemName` is set to the field the pop window displays.
                                if (cityList.size != 0) cityList.clear()
                                for (ps in t) {
                                    ps.itemName = ps.examinationCity
                                    cityList.add(ps)
                                }
                            }
                            // 等级
                            2 -> {
                                if (gradeList.size != 0) gradeList.clear()
                                for (ps in t) {
                                    ps.itemName = ps.examinationLevel
                                    gradeList.add(ps)
                                }
                            }
                            // 考试日期
                            4 -> {
                                if (dateList.size != 0) dateList.clear()
                                for (ps in t) {
                                    // The label joins the time, two spaces, the `shengyu` string
                                    // and the seat count. For example, 12 seats gives "<time>
                                    // <shengyu text>12".
                                    ps.itemName = "${ps.examinationTime}  ${getString(R.string.shengyu)}${ps.seating}"
                                    dateList.add(ps)
                                }
                            }
                        }
                    }
                })
    }

    private fun setListener() {
        ivPetSignUpBack.setOnClickListener(this)
        tvPetSignUpContinue.setOnClickListener(this)

        tvPetSignUpCity.setOnClickListener(this)
        tvPetSignUpExamCenter.setOnClickListener(this)
        tvPetSignUpExamLevel.setOnClickListener(this)
        tvPetSignUpLevelClick.setOnClickListener(this)
        tvPetSignUpExamDate.setOnClickListener(this)

        tvLepLibChoiceBtn.setOnClickListener(this)
        ivLepLibChoClose.setOnClickListener(this)
        tvPetSignUpExamSchool.setOnClickListener(this)
        rlPetSignUpSchBg.setOnClickListener(this)
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
        // 关闭页面点击
            R.id.ivPetSignUpBack -> showCloseDialog()

        //下一步点击
            R.id.tvPetSignUpContinue -> intoSecondPage()

        //考试等级说明
            R.id.tvPetSignUpLevelClick -> {
                // The level description page needs a chosen level, because its `infoId` and
                // `examinationLevel` go into the query.
                if (gradeIndex == null) return
                val requestUrl = "${lelConsts.LEVEL_INTRAD}" +
                        "?language=${AppUtils.getSysTemLalanguage(getMContext())}" +
                        "&levelid=${gradeIndex?.infoId}" +
                        "&level=${gradeIndex?.examinationLevel}"
                Intent(getMActivity(), WebActivity::class.java).apply {
                    putExtra("url", requestUrl)
                    startActivity(this)
                }
            }

        //城市选择点击
            R.id.tvPetSignUpCity -> {
                // An empty list shows a toast instead of opening an empty drop-down. The centre,
                // level and date branches below follow the same rule.
                if (cityList.size == 0) {
                    toast(getString(R.string.msg_data_no))
                    return
                }
                setPopWindowShow(cityPopWindow, tvPetSignUpCity, cityList)
            }

        //考试中心选择点击
            R.id.tvPetSignUpExamCenter -> {
                if (centerList.size == 0) {
                    toast(getString(R.string.msg_data_no))
                    return
                }
                setPopWindowShow(centerPopWindow, tvPetSignUpExamCenter, centerList)
            }

        //考试学校选择点击
            R.id.tvPetSignUpExamSchool, R.id.rlPetSignUpSchBg -> {
                // Only opens the school overlay. Its rows are whatever `setSchoolAdapter` last
                // bound, and there are none until a centre has been chosen.
                tvLepLibChoiceTitle.text = getString(R.string.xuanzhexuexiao)
                rlLepLibChoiceBg.visibility = View.VISIBLE
            }

        // 考试等级选择点击
            R.id.tvPetSignUpExamLevel -> {
                if (gradeList.size == 0) {
                    toast(getString(R.string.msg_data_no))
                    return
                }
                setPopWindowShow(gradePopWindow, tvPetSignUpExamLevel, gradeList)
            }

        // 考试日期选择点击
            R.id.tvPetSignUpExamDate -> {
                if (dateList.size == 0) {
                    toast(getString(R.string.msg_data_no))
                    return
                }
                setPopWindowShow(datePopWindow, tvPetSignUpExamDate, dateList)
            }

        // 考试学校选择点击
            R.id.tvLepLibChoiceBtn -> {
                // Confirming the school hides the overlay and swaps the placeholder for the name
                // and address card. It then requests the dates for this school's `infoId`.
                if (schoolIndex == null) {
                    toast(getString(R.string.qingxuanzhekaoshixuexiao))
                    return
                }
                rlLepLibChoiceBg.visibility = View.GONE
                rlPetSignUpSchBg.visibility = View.VISIBLE
                tvPetSignUpExamSchool.visibility = View.GONE
                dateIndex = null
                dateList.clear()
                tvPetSignUpExamDate.text = ""
                getPetSignUpInfo(4, schoolIndex?.infoId)
                tvPetSignUpSchName.text = schoolIndex?.examinationSchoolName
                tvPetSignUpSchAddress.text = schoolIndex?.examinationSchoolAddress
            }

            // Closing with this button keeps any row already marked, but that school is only used
            // once it is confirmed.
            R.id.ivLepLibChoClose -> rlLepLibChoiceBg.visibility = View.GONE
        }
    }

    /**
     * On confirm, `onBackPressed` runs directly, so it does not pass through `onKeyDown` and the
     * dialog does not reappear.
     */
    private fun showCloseDialog() {
        CommomDialogText(getMContext(), R.style.dialog, getString(R.string.quedingquxiaopetbaoming)
        ) { dialog1, confirm ->
            dialog1.dismiss()
            if (confirm) onBackPressed()
        }.show()
    }

    /**
     * Intercepting the back key and returning true stops the default finish until the dialog is
     * confirmed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCloseDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    //点击城市后的回调
    private val cityClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        cityPopWindow.dismiss()
        // Replaces `centerList` with the chosen city's nested `list`, labelled by
        // `examinationCenter`; the centre, school and date of another city are cleared.
        cityIndex = cityList[position]
        if (cityIndex == null) return@OnItemClickListener
        centerIndex = null
        tvPetSignUpExamCenter.text = ""
        schoolList.clear()
        adapter?.setNewData(schoolList)
        clearSchoolAndDate()

        if (centerList.size != 0) centerList.clear()
        cityIndex?.list?.let { centerList.addAll(it) }
        for (ps in centerList) {
            ps.itemName = ps.examinationCenter
        }
        tvPetSignUpCity.text = cityList[position].itemName
    }

    //点击中心后的回调
    private val centerClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        centerPopWindow.dismiss()
        // Rebuilds `schoolList` from the centre's nested `list` and rebinds the school
        // `RecyclerView` through `setSchoolAdapter`.
        centerIndex = centerList[position]
        if (centerIndex == null) return@OnItemClickListener
        clearSchoolAndDate()
        if (schoolList.size != 0) schoolList.clear()
        centerIndex?.list?.let { schoolList.addAll(it) }
        setSchoolAdapter()
        tvPetSignUpExamCenter.text = centerIndex?.itemName
    }

    /** A school and date chosen under the previous city or centre no longer apply. */
    private fun clearSchoolAndDate() {
        schoolIndex = null
        dateIndex = null
        dateList.clear()
        tvPetSignUpExamDate.text = ""
        rlPetSignUpSchBg.visibility = View.GONE
        tvPetSignUpExamSchool.visibility = View.VISIBLE
    }

    /**
     * Only records the level and shows its label. Levels come from the startup type 2 request and
     * do not depend on the other choices.
     */
    private val gradeClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        gradePopWindow.dismiss()
        gradeIndex = gradeList[position]
        if (gradeIndex == null) return@OnItemClickListener
        tvPetSignUpExamLevel.text = gradeIndex?.itemName

    }
    /**
     * Records the date row. Its `examinationTime` and `infoId` are what `intoSecondPage` sends on.
     */
    private val dateClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        datePopWindow.dismiss()
        dateIndex = dateList[position]
        if (dateIndex == null) return@OnItemClickListener
        tvPetSignUpExamDate.text = dateIndex?.itemName
    }

    /**
     * The checks run in form order, so the toast names the first missing choice, from city through
     * to date.
     */
    private fun intoSecondPage() {
        if (cityIndex == null) {
            toast(getString(R.string.qingxuanzhecanjiakaoshichengshi))
            return
        }
        if (centerIndex == null) {
            toast(getString(R.string.qingxuanzhekaoshizhongxin))
            return
        }
        if (schoolIndex == null) {
            toast(getString(R.string.qingxuanzhekaoshixuexiao))
            return
        }
        if (gradeIndex == null) {
            toast(getString(R.string.qingxuanzhekaoshijibie))
            return
        }
        if (dateIndex == null) {
            toast(getString(R.string.qingxuanzhekaoshiriqi))
            return
        }

        // Reuses the `ExamRecordAgain` object when one was passed, otherwise starts from an empty
        // `ExamList`.
        if (petInfo == null) petInfo = ExamList()
        val petData = petInfo!!
        with(petData) {
            // `isExamListIntoReset` defaults to false when the extra is absent.
            resetExam = intent.getBooleanExtra("isExamListIntoReset", false)
            // Ids are turned into strings through templates, except the level id, which is
            // assigned as it is.
            examinationCityId = "${cityIndex!!.infoId}"
            examinationCity = cityIndex!!.itemName
            examinationCenterId = "${centerIndex!!.infoId}"
            examinationCenter = centerIndex!!.itemName
            examinationSchoolId = "${schoolIndex!!.infoId}"
            examinationLevel = gradeIndex!!.examinationLevel
            examinationLevelId = gradeIndex!!.infoId
            examinationDate = dateIndex!!.examinationTime
            examinationDateId = "${dateIndex!!.infoId}"
            // The written test date takes the same `examinationTime` as the exam date.
            writtenTestDate = dateIndex!!.examinationTime
        }
        Intent(getMContext(), PetSignupSecondActivity::class.java).apply {
            putExtra("PetSigSecondData", petData)
            startActivity(this)
        }
    }


    /**
     * The first call creates the adapter over `schoolList` and wires its click handler. Later
     * calls only push `schoolList` again through `setNewData`.
     */
    private fun setSchoolAdapter() {
        if (adapter == null) {
            getMainActivityIntent(this)
            adapter = LibSerLevAdapter(R.layout.choiceschool_item, schoolList)
            val mLayoutMana = LinearLayoutManager(getMContext())
            rvLepLibChoiceList.layoutManager = mLayoutMana
            rvLepLibChoiceList.adapter = adapter
            adapter?.setOnItemClickListener { _, _, position ->
                val ps = schoolList[position] ?: return@setOnItemClickListener
                // Clears every row's selected flag before marking the tapped one, so only one
                // school shows as selected.
                for (ps1 in schoolList) ps1.setSelected(false)
                ps.setSelected(true)
                schoolIndex = ps
                // Calls back into this method, which now takes the `else` branch and refreshes the
                // rows so the new selection is shown.
                setSchoolAdapter()
            }
        } else {
            adapter?.setNewData(schoolList)
        }
    }

    /**
     * Sets the drop-down to the width of the tapped view and anchors it below that view.
     */
    private fun setPopWindowShow(popWindow: SpinerPopWindows<PetSingup>, tvBtn: TextView, list: ArrayList<PetSingup>) {
        popWindow.setData(list)
        popWindow.setWidth(tvBtn.width)
        popWindow.showAsDropDown(tvBtn)
    }

    /**
     * Delivered on the main thread, so `finish` runs safely from whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClosePetSignupEvent(event: ClosePetYlEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
