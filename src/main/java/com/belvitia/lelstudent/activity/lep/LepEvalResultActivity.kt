/*
 * Shows a learner's placement test result. It fetches the result once during setup, then fills the
 * header text, a radar chart, a row of seven level columns and a per-skill list whose rows carry
 * recommended course tags. setActivity creates the list adapter before getPlacementTestResult
 * runs, because setLevel later hands its rows to that adapter. On success the response is kept in
 * pojo, a speaking challenge tag with id 76 is appended to its tags, and the app's stored user
 * level is updated and announced before showEval draws everything. A click on a recommended tag
 * reads the tag object stored on the view and routes by tagId to a course screen.
 */
package com.belvitia.lelstudent.activity.lep

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.activity.stucenter.GamesCenterActivity
import com.belvitia.lelstudent.adapter.lep.LepEvalResultAdapter
import com.belvitia.lelstudent.entity.lep.LepEvalResultPojo
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.lep.PlacementTestResultListPojo
import com.belvitia.lelstudent.entity.lep.PlacementTestResultPojo
import com.belvitia.lelstudent.event.RefreshUserInfoEvent
import com.belvitia.lelstudent.request.lelRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.checkAndToLogin
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.getMainActivityIntent
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.utils.setMarginStart
import com.belvitia.lelstudent.utils.setVerticalManager
import com.belvitia.lelstudent.view.dialog.LepEvalResultRecommendDialog
import com.belvitia.lelstudent.view.dialog.LepEvalResultTestBasisDialog
import kotlinx.android.synthetic.main.activity_lep_eval_result.*
import kotlinx.android.synthetic.main.item_lep_eval_result_column.view.iv_column
import org.greenrobot.eventbus.EventBus

class LepEvalResultActivity : BasisActivity() {

    /**
     * Set only in the request's success callback. showEval, setLevel, setRadar and getAdapterData
     * all read it, so none of them may run before a successful response.
     */
    lateinit var pojo: PlacementTestResultPojo
    /**
     * Holds the column views that setColumn adds to rl_test_rule, so a later call can remove
     * exactly these views before inflating new ones.
     */
    val viewList = arrayListOf<View>()
    /**
     * Column labels, one per level position, with index 0 as the starter column. The list size of
     * 7 also sets the divisor of 6 in setColumn's height and margin steps.
     */
    val list1 = arrayListOf("Starter", "L1", "L2", "L3", "L4", "L5", "L6")
    /**
     * Text shown under each column, matched to list1 by index, so the two lists must keep the same
     * length.
     */
    val list2 = arrayListOf("10-21", "17-29", "22-33", "26-38", "30-41", "34-45", "38-49")

    /**
     * Pixel sizes for the tallest and shortest column and for the start margins of the first and
     * last column. They are lazy, so they are read on first use in setColumn and not when the
     * activity object is built.
     */
    val maxHeight by lazy { px(R.dimen.dp_223) }
    val minHeight by lazy { px(R.dimen.dp_27) }
    val firstLeftMargin by lazy { px(R.dimen.dp_41) }
    val endLeftMargin by lazy { px(R.dimen.dp_296) }

    /**
     * Order in which skill types appear in the result list. Type 2 has no case of its own in
     * getAdapterData and takes the listening branch.
     */
    val adapterOrder = arrayListOf(1,2,3,4)
    lateinit var adapter: LepEvalResultAdapter

    override fun addLottieLoading() = true

    /**
     * The adapter is created before the request starts, so it already exists when setLevel passes
     * data to it.
     */
    override fun setActivity() {
        setStatusBarLight(R.color.ml_main_color1)
        setRecyclerView()

        getPlacementTestResult()
    }

    override fun setlayoutResID() = R.layout.activity_lep_eval_result

    override fun onClick(v: View, vId: Int) {
        when (vId) {
            R.id.back_main_lay -> {
                finish()
            }
            R.id.tv_test_basis -> {
                LepEvalResultTestBasisDialog(mActivity).show()
            }
            R.id.btn_study_recommend -> {
                LepEvalResultRecommendDialog(mActivity).show()
            }
            // NEW_TASK together with CLEAR_TASK drops every activity in the current task, this one
            // included, so Back does not return to this page.
            R.id.start_learn -> {
                val mainActivityIntent = getMainActivityIntent()
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(mainActivityIntent)
                finish()
            }
            R.id.v_club_plus -> {
                // This local pojo is the tag read from the clicked view and shadows the result
                // field. Ids 64, 66, 67, 68 and 75 open their screen only when checkAndToLogin
                // returns true, while 65, 69, 70 and 76 open theirs directly. Ids 66, 68 and 69
                // all open the video screen with the tag attached.
                val pojo = v.getTag(R.id.pojo) as LepMainLearnClubPlusPojo
                when (pojo.tagId) {
                    64 -> {
                        if (checkAndToLogin()) {
                            val courseIntent = Intent(mActivity, LepReaderActivity::class.java)
                            courseIntent.putExtra("pojo", pojo)
                            startActivity(courseIntent)
                        }
                    }
                    65 -> {
                        val courseIntent = Intent(mActivity, LepMainVocabActivity::class.java)
                        courseIntent.putExtra("pojo", pojo)
                        startActivity(courseIntent)
                    }
                    66 -> {
                        if (checkAndToLogin()) {
                            val courseIntent =
                                Intent(mActivity, LepMainVideoActivity::class.java)
                            courseIntent.putExtra("pojo", pojo)
                            startActivity(courseIntent)
                        }
                    }
                    67 -> {
                        if (checkAndToLogin()) {
                            val courseIntent =
                                Intent(mActivity, LepMainListeningActivity::class.java)
                            courseIntent.putExtra("pojo", pojo)
                            startActivity(courseIntent)
                        }
                    }
                    68 -> {
                        if (checkAndToLogin()) {
                            val courseIntent =
                                Intent(mActivity, LepMainVideoActivity::class.java)
                            courseIntent.putExtra("pojo", pojo)
                            startActivity(courseIntent)
                        }
                    }
                    69 -> {
                        val courseIntent = Intent(mActivity, LepMainVideoActivity::class.java)
                        courseIntent.putExtra("pojo", pojo)
                        startActivity(courseIntent)
                    }
                    70-> {
                        //游戏中心
                        startActivity(Intent(mActivity, GamesCenterActivity::class.java))
                    }
                    75 -> {
                        if (checkAndToLogin()) {
                            val courseIntent =
                                Intent(mActivity, LearnMaterialsActivity::class.java)
                            courseIntent.putExtra("pojo", pojo)
                            startActivity(courseIntent)
                        }
                    }
                    76 -> {
                        startActivity(Intent(mContext, LepSpeakingChallengeActivity::class.java))
                    }
                }
            }

        }
    }

    private fun setRecyclerView() {
        recyclerView.setVerticalManager(mContext)
        adapter = LepEvalResultAdapter(this, R.layout.item_lep_eval_result)
        recyclerView.adapter = adapter
    }

    private fun setLevel() {
        // without a starter label the numeric level is shown, otherwise the starter column
        var column = if (pojo.starter.isNullOrEmpty()) pojo.level else 0
        // When level is null no columns are drawn, but the skill list below is still built. For
        // example, an empty starter with level 3 draws seven columns, selects the first four and
        // puts the head marker over index 3.
        column?.let { setColumn(it) }

        // For each type in adapterOrder only the first matching entry in pojo.list is used. A type
        // with no entry is skipped, so the list can hold fewer than four rows, and type 5, which
        // the radar uses, never gets a row.
        val list = arrayListOf<LepEvalResultPojo>()
        adapterOrder.forEach { type->
            for (it in pojo.list) {
                if (type==it.type){
                    list.add(getAdapterData(it.type, it.level))
                    break
                }
            }
        }
        adapter.setNewData(list)
    }

    /**
     * Builds one row. The title is the skill name plus Starter or Level n, and the description is
     * chosen by type and level, with any level outside 0..6 falling to the _7 string. The row also
     * collects the tags recommended for that skill.
     */
    private fun getAdapterData(type: Int, level: Int): LepEvalResultPojo {
        val title = when(type){
            1->"${getString(R.string.vocab)} ${if (level==0) "Starter" else "Level $level"}"
            3->"${getString(R.string.speaking)} ${if (level==0) "Starter" else "Level $level"}"
            4->"${getString(R.string.reading)} ${if (level==0) "Starter" else "Level $level"}"
            else->"${getString(R.string.listening)} ${if (level==0) "Starter" else "Level $level"}"
        }
        var text = ""
        when(type){
            1->{
                text = when(level){
                    0-> getString(R.string.lep_vocab_0)
                    1-> getString(R.string.lep_vocab_1)
                    2-> getString(R.string.lep_vocab_2)
                    3-> getString(R.string.lep_vocab_3)
                    4-> getString(R.string.lep_vocab_4)
                    5-> getString(R.string.lep_vocab_5)
                    6-> getString(R.string.lep_vocab_6)
                    else-> getString(R.string.lep_vocab_7)
                }
            }
            3->{
                text = when(level){
                    0-> getString(R.string.lep_speaking_0)
                    1-> getString(R.string.lep_speaking_1)
                    2-> getString(R.string.lep_speaking_2)
                    3-> getString(R.string.lep_speaking_3)
                    4-> getString(R.string.lep_speaking_4)
                    5-> getString(R.string.lep_speaking_5)
                    6-> getString(R.string.lep_speaking_6)
                    else-> getString(R.string.lep_speaking_7)
                }
            }
            4->{
                text = when(level){
                    0-> getString(R.string.lep_reading_0)
                    1-> getString(R.string.lep_reading_1)
                    2-> getString(R.string.lep_reading_2)
                    3-> getString(R.string.lep_reading_3)
                    4-> getString(R.string.lep_reading_4)
                    5-> getString(R.string.lep_reading_5)
                    6-> getString(R.string.lep_reading_6)
                    else-> getString(R.string.lep_reading_7)
                }
            }
            else->{
                text = when(level){
                    0-> getString(R.string.lep_listening_0)
                    1-> getString(R.string.lep_listening_1)
                    2-> getString(R.string.lep_listening_2)
                    3-> getString(R.string.lep_listening_3)
                    4-> getString(R.string.lep_listening_4)
                    5-> getString(R.string.lep_listening_5)
                    6-> getString(R.string.lep_listening_6)
                    else-> getString(R.string.lep_listening_7)
                }
            }
        }

        val lepEvalResultPojo = LepEvalResultPojo(title, text)

        // Tag ids recommended per skill are 65 and 70 for vocab, 66, 68 and 76 for speaking, 64
        // and 75 for reading, and 67 and 69 for everything else. These are the ids onClick routes
        // on. Because 76 is appended in onSuccess, speaking rows include the speaking challenge.
        val types: Set<Int> = when(type){
            1-> setOf(65, 70)
            3-> setOf(66, 68, 76)
            4-> setOf(64, 75)
            else-> setOf(67, 69)
        }

        // Tags keep the order of pojo.tagList, and a repeated tag id is added once per occurrence.
        for (it in pojo.tagList){
            if (it.tagId in types){
                lepEvalResultPojo.recommendList.add(it)
            }
        }

        return lepEvalResultPojo
    }

    /**
     * Redraws the seven level columns, with index as the selected column.
     */
    private fun setColumn(index: Int) {
        // Removing the earlier views first stops repeated calls from stacking columns.
        viewList.forEach { rl_test_rule.removeView(it) }
        viewList.clear()
        list1.indices.forEach {
            val view = layoutInflater.inflate(R.layout.item_lep_eval_result_column, rl_test_rule, false)

            //高度
            view.iv_column.run {
                // Height grows linearly from minHeight at column 0 to maxHeight at column 6.
                // Multiplying before the integer division by 6 keeps truncation under one pixel.
                // For example, column 3 gets minHeight + (maxHeight - minHeight) * 3 / 6, the
                // midpoint.
                layoutParams.height = minHeight + (this@LepEvalResultActivity.maxHeight - minHeight) * it / (list1.size - 1)
                // Columns up to and including index are drawn selected. An index above 6 selects
                // all of them and shows no head marker.
                setImageResource(
                    if (it <= index) R.drawable.bg_lep_eval_result_test_rule_select
                    else R.drawable.bg_lep_eval_result_test_rule_unselect
                )
            }

            view.findViewById<View>(R.id.iv_head).visibility = if (it==index) View.VISIBLE else View.GONE

            view.findViewById<TextView>(R.id.tv_text1).text = list1[it]
            view.findViewById<TextView>(R.id.tv_text2).text = list2[it]
            // The start margin steps the same way, from firstLeftMargin at column 0 to
            // endLeftMargin at column 6, so the columns sit at even intervals.
            setMarginStart(view, firstLeftMargin + (endLeftMargin - firstLeftMargin) * it / (list1.size - 1))
            viewList.add(view)
            rl_test_rule.addView(view)
        }
    }

    private fun getPlacementTestResult() {
        // Content stays hidden while loading. onRequsetResultUI shows it and dismisses the loader,
        // while onFailures and onError only show a message and leave the page without result data.
        scrollView.visibility = View.INVISIBLE
        showLoading()
        createRequest()
            .startRequest(lelConsts.GETPLACEMENTTESTRESULT, "", object : lelRequestCallback<PlacementTestResultPojo>() {
                override fun onSuccess(entity: PlacementTestResultPojo) {
                    // The response has to be stored before showEval runs, because everything it
                    // draws reads pojo.
                    pojo = entity
                    //默认加口语挑战赛
                    pojo.tagList.add(LepMainLearnClubPlusPojo(name = getString(R.string.speaking_challenge), tagId = 76))

                    //更新level
                    mApplication.pUserInfo = mApplication.pUserInfo?.apply {
                        // The stored user is updated in place only when one exists; when it is
                        // null, the field stays null.
                        level = entity.level
                        levelId = entity.levelId
                    }
                    // Posted after the level update, so listeners that reload user info see the
                    // new level.
                    EventBus.getDefault().post(RefreshUserInfoEvent())

                    showEval()
                }

                override fun onFailures(throwable: Exception) {
                    StringTUtils.requestBackLogShow(mActivity, "请求超时")
                }

                override fun onError(code: Int, message: String?) {
                    StringTUtils.requestBackLogShow(mActivity, message)
                }

                override fun onRequsetResultUI() {
                    scrollView.visibility = View.VISIBLE
                    dismissLoading()
                }
            })
    }

    private fun showEval() {
        tv_date.text = pojo.date
        // The header shows the starter text when present and otherwise Level plus the number,
        // matching the column that setLevel selects.
        tv_level.text = if (pojo.starter.isNullOrEmpty()) "Level ${pojo.level}" else pojo.starter
        tv_all_time.text = "${getString(R.string.bencipingcezongjiyongshi)}${pojo.ptTime}"

        // Both methods read pojo.list, and setLevel also fills the adapter created in setActivity.
        setRadar()
        setLevel()

        //assessment3
        val user = mApplication.pUserInfo
        // The nickName placeholder is replaced with the user's nickname, or with the literal
        // nickName when there is no user. The style span then covers the first occurrence of that
        // name in the result.
        val nickName = user?.nickName ?: "nickName"
        val string1 = getString(R.string.lep_main_assessment3).replace("\$nickName", nickName)
        val ssb1= SpannableStringBuilder(string1)
        ssb1.setSpan(TextAppearanceSpan(mContext, R.style.style_assessment3),string1.indexOf(nickName),string1.indexOf(nickName)+nickName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_text1.text = ssb1

        //lep_eval_result
        val string2 = getString(R.string.lep_eval_result1)
        val result2 = getString(R.string.lep_eval_result2)
        val result3 = getString(R.string.lep_eval_result3)
        val ssb2 = SpannableStringBuilder(string2)
        // Each highlight is located by searching the full sentence for the shorter resource
        // string, so that phrase has to appear verbatim inside the sentence text.
        ssb2.setSpan(TextAppearanceSpan(mContext, R.style.style_lep_result1),string2.indexOf(result2),string2.indexOf(result2)+result2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb2.setSpan(TextAppearanceSpan(mContext, R.style.style_lep_result2),string2.indexOf(result3),string2.indexOf(result3)+result3.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_text3.text = ssb2

        //lep_eval_result
        val string3 = getString(R.string.lep_eval_result4)
        val result5 = getString(R.string.lep_eval_result5)
        val result6 = getString(R.string.lep_eval_result6)
        val ssb3 = SpannableStringBuilder(string3)
        ssb3.setSpan(TextAppearanceSpan(mContext, R.style.style_lep_result1),string3.indexOf(result5),string3.indexOf(result5)+result5.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb3.setSpan(TextAppearanceSpan(mContext, R.style.style_lep_result2),string3.indexOf(result6),string3.indexOf(result6)+result6.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_text4.text = ssb3

    }

    /**
     * Fills the radar with one percentage per skill, in axis order 1, 4, 5, 2, 3 by type. The
     * first entry of each type is used, and a missing type is left out, which moves the later
     * values onto earlier axes.
     */
    private fun setRadar() {
        val radarValues = arrayListOf<Float>()

        val list = arrayListOf<PlacementTestResultListPojo>()
        // radar axes follow this type order
        for (type in arrayOf(1,4,5,2,3)) {
            for (item in pojo.list) {
                if (item.type == type){
                    list.add(item)
                    break
                }
            }
        }
        list.forEach {
            radarValues.add(it.percentage)
        }

        radar.setData(radarValues, 7)
    }
}
