/*
 * Shows a PTE level section: on setup it requests the list of levels from the server, keeps the
 * first one as the current selection, and builds a picker dialog whose choice replaces that
 * selection and updates the level label. Each click is dispatched in onClick by view id. Three
 * targets open a web page through intoWeb, two of them only after checkAndToLogin passes, one
 * opens the vocabulary screen and two show a waiting message. The exam-intro link reads the
 * selected level, so its URL depends on the request having succeeded.
 */
package com.belvitia.lelstudent.fragment.lep

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.activity.lep.ExamRecordActivity
import com.belvitia.lelstudent.activity.lep.LepMainVocabActivity
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.lep.LepPteLevel
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.AppUtils
import com.belvitia.lelstudent.utils.checkAndToLogin
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.view.dialog.LepComListDialog

class PteYlFragment : BasisFragment() {

    /**
     * Currently selected level. It stays null until a non-empty response arrives, and the
     * exam-intro URL then falls back to an empty level.
     */
    private var lepPet: LepPteLevel? = null
    private val levelList: ArrayList<LepPteLevel> = arrayListOf()
    /**
     * Stays null until a successful response, so tapping the level label before then does nothing
     * because of the safe call in onClick.
     */
    private var dialog: LepComListDialog? = null

    override fun getParameter(bundle: Bundle) {

    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_pte_yl
    }

    override fun setFragment() {
        // Starts the level request before the click listeners are attached. The listeners do not
        // wait for the response, so early taps see no selection.
        setData()
        requireView().findViewById<TextView>(R.id.tvPetYlLevel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvPetYlInto).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvPetYlExam).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llPetYlExamIntro).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlPetYlBanner).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llPetYlWordPra).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llPetYlSpeTra).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llPetYlSimReal).setOnClickListener(this)
    }

    private fun setData() {
        getLevelList()
    }

    private fun getLevelList() {
        showLoading()
        // Asks for type 2 levels. The loading indicator shown just above is dismissed in
        // onRequsetResultUI.
        createRequest(this)
            .addParameter("type", 2)
            .startRequest(lelConsts.GETLEVELID,
                "",
                object : lelCommonRequestCallback<ArrayList<LepPteLevel>>() {
                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }

                    // Failures and errors are ignored, leaving the selection and the dialog as
                    // they were, which is null on the first load.
                    override fun onFailures(e: Exception?) {
                    }

                    override fun onError(msg: String?) {
                    }

                    override fun onSuccess(s: ArrayList<LepPteLevel>?) {
                        // A null or empty list changes nothing.
                        if (!s.isNullOrEmpty()) {
                            // Clearing first stops a repeated response from adding duplicate
                            // entries.
                            if (levelList.size != 0) levelList.clear()
                            levelList.addAll(s)
                            // The first level becomes the default. The label text is only set
                            // later, when the user picks from the dialog.
                            lepPet = levelList[0]

                            // A new dialog is built on each successful response, over the same
                            // levelList.
                            dialog = LepComListDialog(mContext,
                                "",
                                levelList,
                                object : LepComListDialog.ComListDialogListener {
                                    override fun comListListener(itemLep: LepPteLevel) {
                                        lepPet = itemLep
                                        requireView().findViewById<TextView>(R.id.tvPetYlLevel).text =
                                            lepPet?.examinationLevel
                                    }

                                })
                        }
                    }
                })
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.tvPetYlLevel -> {
                dialog?.show()
            }
            R.id.tvPetYlInto -> {
                if (checkAndToLogin(this)) {
                    intoWeb(lelConsts.REGIST_INTO)
                }
            }
            R.id.tvPetYlExam -> {
                if (checkAndToLogin(this)) {
                    startActivity(Intent(mActivity, ExamRecordActivity::class.java))
                }
            }
            R.id.llPetYlExamIntro -> {
                // For example, system language "en" and level "B1" give LEVEL_INTRAD +
                // "?language=en&level=B1". With no selection, the URL ends in "level=".
                val url = lelConsts.LEVEL_INTRAD + "?language=" + AppUtils.getSysTemLalanguage(
                    mContext
                ) + "&level=" + (lepPet?.examinationLevel ?: "")
                intoWeb(url)
            }
            R.id.rlPetYlBanner -> {
                intoWeb(lelConsts.EXAM_INTRAD)
            }
            R.id.llPetYlWordPra -> {
                val intent = Intent(mContext, LepMainVocabActivity::class.java)
                // Passes a fixed name and tagId 65 under the "pojo" key.
                intent.putExtra(
                    "pojo",
                    LepMainLearnClubPlusPojo(
                        name = "Vacob",
                        tagId = 65,
                    )
                )
                startActivity(intent)
            }
            R.id.llPetYlSpeTra -> {
                toast(getString(R.string.game_center_wait))
            }
            R.id.llPetYlSimReal -> {
                toast(getString(R.string.game_center_wait))
            }
        }
    }

    /**
     * Hands the URL to WebActivity under the "url" extra. The registration, exam-intro and banner
     * branches all use it.
     */
    private fun intoWeb(url: String) {
        val intent = Intent(mActivity, WebActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }
}
