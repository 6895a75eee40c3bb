/*
 * Fragment that shows a learner's weekly study summary: counters, an axis label with its time
 * unit, a bar per day of study length and a book-usage list. Every resume fires two requests, one
 * for the study data and one for the list of selectable weeks. The week list, once loaded, is
 * wrapped in a dialog that opens when the week view is tapped. getStudyInfo is public and takes
 * optional week bounds; onResume calls it with none, so both parameters are null. The adapters are
 * lateinit and are filled only from getStudyInfo's success callback.
 */
package com.belvitia.lelstudent.activity.lep

import android.os.Bundle
import android.view.View

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.lep.LepStudyInfoBookUsageAdapter
import com.belvitia.lelstudent.adapter.lep.LepStudyInfoLineAdapter
import com.belvitia.lelstudent.adapter.lep.LepStudyInfoWeekAdapter
import com.belvitia.lelstudent.entity.lep.LepStudyInfoPojo
import com.belvitia.lelstudent.entity.lep.LepStudyInfoWeekInfoOut
import com.belvitia.lelstudent.entity.lep.LepStudyInfoWeekPojo
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.lelRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.setHorizontalManager
import com.belvitia.lelstudent.utils.setVerticalManager
import com.belvitia.lelstudent.utils.toDate
import com.belvitia.lelstudent.utils.toDateString
import com.belvitia.lelstudent.view.dialog.LepStudyInfoWeekDialog

import kotlinx.android.synthetic.main.activity_lep_study_info.view.*

class LepStudyInfoActivity : BasisFragment() {

    lateinit var bookUsageAdapter: LepStudyInfoBookUsageAdapter

    lateinit var lineAdapter: LepStudyInfoLineAdapter

    lateinit var weekAdapter: LepStudyInfoWeekAdapter

    // Stays empty until getWeek succeeds; its size decides whether a tap on the week view opens
    // the dialog or asks for the list again.
    private var weekList = ArrayList<LepStudyInfoWeekInfoOut>()

    // Null until the first successful getWeek, and rebuilt on every later success, so it always
    // wraps the latest list.
    private var dialog: LepStudyInfoWeekDialog? = null

    // The success callback in getStudyInfo reads all three lateinit adapters, so this must run
    // before any response arrives, or an UninitializedPropertyAccessException is thrown.
    private fun setRecyclerView() {
        requireView().rv_line.setVerticalManager()
        lineAdapter = LepStudyInfoLineAdapter(R.layout.item_lep_study_info_line)
        requireView().rv_line.adapter = lineAdapter

        requireView().rv_week.setHorizontalManager()
        weekAdapter = LepStudyInfoWeekAdapter(R.layout.item_lep_study_info_week)
        requireView().rv_week.adapter = weekAdapter

        requireView().rv_book_usage.setVerticalManager()
        bookUsageAdapter = LepStudyInfoBookUsageAdapter(this, R.layout.item_lep_study_info_book_usage)
        requireView().rv_book_usage.adapter = bookUsageAdapter
    }

    override fun setFragment() {
        requireView().v_week.setOnClickListener(this)
        setRecyclerView()
    }

    override fun getParameter(bundle: Bundle) {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_lep_study_info
    }

    // Both requests run on every resume, so coming back to the screen reloads the default week and
    // rebuilds the week dialog.
    override fun onResume() {
        super.onResume()
        getStudyInfo()
        getWeek()
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.v_week -> {
                // A list that is empty, whether never loaded or returned empty, triggers a refetch
                // instead. A successful refetch only builds the dialog without showing it, so the
                // user has to tap again.
                if (weekList.size != 0) {
                    dialog?.show()
                } else {
                    getWeek()
                }

            }
        }
    }

    private fun getWeek() {
        showLoading()
        createRequest(this).startRequest(
            lelConsts.QUERYWEEKLIST,
            "weekList",
            object : lelRequestCallback<ArrayList<LepStudyInfoWeekInfoOut>>() {
                // Dismisses the loading indicator that getWeek showed before sending the request.
                override fun onRequsetResultUI() {
                    dismissLoading()
                }

                override fun onSuccess(data: ArrayList<LepStudyInfoWeekInfoOut>) {
                    weekList = data
                    // The dialog is handed this fragment along with the list it shows.
                    dialog = LepStudyInfoWeekDialog(weekList, this@LepStudyInfoActivity)
                }

                override fun onFailures(e: Exception) {
                    // Any exception gets the same fixed timeout message, whatever its real cause.
                    StringTUtils.requestBackLogShow(mContext, "请求超时")
                }

                override fun onError(code: Int, msg: String) {
                    StringTUtils.requestBackLogShow(mContext, msg)
                }
            })
    }

    fun getStudyInfo(weekStart: String? = null, weekEnd: String? = null) {
        showLoading()
        // Names and values are passed as alternating pairs: weekStart, then weekEnd.
        createRequest(this).addParameters("weekStart" , weekStart , "weekEnd" , weekEnd)
            .startRequest(lelConsts.QUERYMYSTUDYINFO, "studyData",
            object : lelRequestCallback<LepStudyInfoPojo>() {
                override fun onRequsetResultUI() {
                    dismissLoading()
                }

                override fun onSuccess(pojo: LepStudyInfoPojo) {
                    // The begin and end dates are both parsed and reformatted as yyyy.MM.dd. A
                    // null at any step leaves that label's text null.
                    val weekBegin = pojo.weekInfoOut?.weekBegin
                    val beginDate = weekBegin?.toDate()
                    requireView().tv_weekBegin.text = if (beginDate != null && weekBegin != null){
                        beginDate.time.toDateString("yyyy.MM.dd")
                    }else null

                    requireView().tv_weekEnd.text = pojo.weekInfoOut?.weekEnd?.toDate()?.time?.toDateString("yyyy.MM.dd")
                    requireView().tv_wordsCount.text = pojo.wordsCount
                    requireView().tv_readersCount.text = pojo.readersCount
                    requireView().tv_videosCount.text = pojo.videosCount
                    requireView().tv_audioCount.text = pojo.audioCount
                    requireView().tv_spokenCount.text = pojo.spokenCount
                    // A missing score shows as "0", while the counters around it are assigned as
                    // they come.
                    requireView().tv_spokenScore.text = (pojo.spokenScore ?: 0).toString()
                    requireView().tv_topicCount.text = pojo.topicCount
                    requireView().tv_challengeCount.text = pojo.challengeCount

                    // line
                    var maxTime = 0
                    // Finds the largest daily length, converting each entry with toInt. A null or
                    // empty list leaves maxTime at 0.
                    pojo.studyLengthList?.forEach { time ->
                        if (time.toInt() > maxTime)
                            maxTime = time.toInt()
                    }
                    var multiple = 0
                    var max = 0
                    val unit: CharSequence
                    // Picks a unit and rounds the top of the scale up. For 45, the unit is
                    // seconds, with max 45 and multiple 45. For 150, the unit is minutes:
                    // 150/60=2, plus 1 gives max 3 and multiple 180. For 7200, the unit is hours:
                    // 2 plus 1 gives max 3 and multiple 10800. Exact multiples still gain one
                    // step, so 120 gives 3 minutes.
                    when {
                        maxTime < 60 -> {
                            unit = getString(R.string.sec)
                            max = maxTime
                            multiple = maxTime
                        }
                        maxTime in 60..3599 -> {
                            unit = getString(R.string.min)
                            max = maxTime / 60
                            max += 1
                            multiple = max * 60
                        }
                        else -> {
                            unit = getString(R.string.hour)
                            max = maxTime / 60 / 60
                            max += 1
                            multiple = max * 60 * 60
                        }
                    }
                    requireView().tv_time_unit.text = unit
                    // Only the first axis row carries a value, the rounded maximum in the chosen
                    // unit. The other three rows are blank.
                    lineAdapter.setNewData(arrayListOf(max.toString(), "", "", ""))

                    // week
                    var i = 0
                    val weekData = mutableListOf<LepStudyInfoWeekPojo>()
                    pojo.studyLengthList?.forEach { length ->
                        val text = when (i % 7) {
                            0 -> getString(R.string.mon)
                            1 -> getString(R.string.tue)
                            2 -> getString(R.string.wed)
                            3 -> getString(R.string.thu)
                            4 -> getString(R.string.fri)
                            5 -> getString(R.string.sat)
                            6 -> getString(R.string.sun)
                            else -> getString(R.string.sun)
                        }
                        val weekPojo = LepStudyInfoWeekPojo(length, text)
                        weekData.add(weekPojo)
                        i ++
                    }
                    // The scale is passed in the same raw units as the lengths, so each bar is
                    // sized against the rounded-up top value.
                    weekAdapter.setMax(multiple)
                    weekAdapter.setNewData(weekData)

                    // book usage
                    bookUsageAdapter.setNewData(pojo.bookOutList)
                }

                override fun onFailures(e: Exception) {
                    StringTUtils.requestBackLogShow(mContext, "请求超时")
                }

                // Server-side errors show the message from the response, and the code is ignored.
                override fun onError(code: Int, msg: String) {
                    StringTUtils.requestBackLogShow(mContext, msg)
                }
            })
    }
}
