/*
 * Shows the user's placement test state and routes taps to the evaluation, the retest, result
 * detail, introduction pages and the member poster. setFragment registers with EventBus, wires the
 * click handlers and calls getPlacementTestResult. That call chooses between two panels: v_eval,
 * filled from pojo with the level text, the radar and a greeting, or v_uneval. A
 * RefreshUserInfoEvent runs the same load again. The retest flow passes this fragment into a
 * request callback, and the dialog listener later calls startEval on it.
 */
package com.belvitia.lelstudent.fragment.lep

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.activity.lep.LepEvalResultActivity
import com.belvitia.lelstudent.entity.lep.PlacementTestResultListPojo
import com.belvitia.lelstudent.entity.lep.PlacementTestResultPojo
import com.belvitia.lelstudent.event.RefreshUserInfoEvent
import com.belvitia.lelstudent.fragment.opwlesson.LepExamActivity
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.request.lelRequestCallback
import com.belvitia.lelstudent.utils.areaIsHKAndMO
import com.belvitia.lelstudent.utils.checkAndToLogin
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.getPermission
import com.belvitia.lelstudent.utils.loadFit
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.view.LepRadarView
import com.belvitia.lelstudent.view.StrokeTextView

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LepMainAssessmentFragment : BasisFragment() {

    /**
     * This is assigned only in the request's onSuccess. showEval and setRadar read it, so reaching
     * them before a successful load throws UninitializedPropertyAccessException.
     */
    lateinit var pojo: PlacementTestResultPojo

    override fun setLayoutId(): Int {
        return R.layout.fragment_lep_main_assessment
    }

    override fun getParameter(bundle: Bundle) {
    }

    override fun setFragment() {
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        requireView().findViewById<TextView>(R.id.tv_start_eval).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_eval_again).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_eval_detail).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_ebyl).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_pte_yl).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_buy_vip).setOnClickListener(this)
        // post runs the image load after the current layout pass, once the button has been
        // measured.
        requireView().findViewById<ImageView>(R.id.btn_buy_vip).post {
            Glide.with(mContext)
                .loadFit(
                    "https://media.example/video/WechatIMG5476.png",
                    requireView().findViewById<ImageView>(R.id.btn_buy_vip)
                )
                .into(requireView().findViewById<ImageView>(R.id.btn_buy_vip))
        }
        getPlacementTestResult()

        // Both promo buttons are hidden when areaIsHKAndMO() is true and shown otherwise.
        requireView().findViewById<ImageView>(R.id.btn_ebyl).visibility = if (areaIsHKAndMO()) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.btn_pte_yl).visibility = if (areaIsHKAndMO()) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.tv_start_eval -> {
                startEval()
            }
            R.id.btn_ebyl -> {
                // Forwards the tap to a view with the same id looked up from the activity, unless
                // that lookup finds this very button (no other btn_ebyl in the window).
                mActivity.findViewById<View>(R.id.btn_ebyl)?.takeIf { it !== v }?.performClick()
            }
            R.id.tv_eval_detail -> {
                startActivity(
                    Intent(
                        mContext,
                        LepEvalResultActivity::class.java
                    )
                )
            }
            R.id.btn_pte_yl -> {
                startActivity(
                    Intent(
                        mContext,
                        WebActivity::class.java
                    ).apply {
                        putExtra("url", lelConsts.HEAD_HTML + "PTE_Examination_introduction/ceshi.html")
                    }
                )
            }
            R.id.tv_eval_again -> {
                // This fetches the free-test allowance. The response goes to
                // LepMainAssessmentFragmentOnClick1, which is given this fragment.
                createRequest(this)
                    .startRequest(lelConsts.GETPETFREETIME, "",
                        LepMainAssessmentFragmentOnClick1(this) as lelCommonRequestCallback<*>
                    )
            }
            R.id.btn_buy_vip -> {
                // The poster opens only when checkAndToLogin reports the user as logged in.
                if (checkAndToLogin(this)) {
                    startActivity(
                        Intent(
                            mContext,
                            WebActivity::class.java
                        ).apply {
                            putExtra("url", lelConsts.HEAD_HTML + "memberPoster/index.html")
                        })
                }
            }
        }
    }

    /**
     * This is also called from LepMainAssessmentConfirmListener. It returns early when not logged
     * in. Otherwise it asks for camera, audio and storage permissions in a coroutine and opens
     * LepExamActivity only when the result reports success.
     */
    fun startEval() {
        if (!checkAndToLogin(this))
            return
        launch {
            if (mActivity.getPermission(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    )
                ).success
            ) {
                startActivity(
                    Intent(
                        mContext,
                        LepExamActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * For each type in arr, only the first list entry with that type is kept, and missing types
     * are skipped. For example, types [2,1,1,3] give percentages in the order type 1, type 2, type
     * 3, so only three values reach the radar.
     */
    private fun setRadar() {
        val result = ArrayList<Float>()
        val tempList = ArrayList<PlacementTestResultListPojo?>()
        // Result types in the order the radar axes are drawn
        val arr = arrayOf(1, 4, 5, 2, 3)
        for (i in arr) {
            for (bean in pojo.list) {
                if (bean.type == i) {
                    tempList.add(bean)
                    break
                }
            }
        }

        for (bean in tempList) {
            result.add(bean!!.percentage)
        }
        requireView().findViewById<LepRadarView>(R.id.radar).setData(result, 7)
    }

    private fun getPlacementTestResult() {
        // With no token or no user info, no request is made and the unevaluated panel is shown.
        if (MyApplication.instance.pUserToken.isEmpty() || MyApplication.instance.pUserInfo == null) {
            showUneval()
            return
        }
        showLoading()
        createRequest(this)
            .startRequest(lelConsts.GETPLACEMENTTESTRESULT, "",
                object : lelRequestCallback<PlacementTestResultPojo>() {
                    // The loading indicator is dismissed here, not in the individual outcome
                    // handlers.
                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }
                    override fun onSuccess(bean: PlacementTestResultPojo) {
                        pojo = bean
                        showEval()
                    }
                    override fun onError(code: Int, msg: String) {
                        // Code -7997 switches to the unevaluated panel. Code -6006 shows the
                        // server message. Any other error, and any failure, leaves the panels as
                        // they were.
                        if (code == -7997) {
                            showUneval()
                        } else if (code == -6006) {
                            StringTUtils.requestBackLogShow(mContext, msg)
                        }
                    }
                    override fun onFailures(e: Exception) {
                    }

                } as lelCommonRequestCallback<*>
            )
    }

    /**
     * The level text shows starter when it is non-empty, otherwise "Level " plus level. For
     * example, level 3 gives "Level 3".
     */
    private fun showEval() {
        requireView().findViewById<RelativeLayout>(R.id.v_eval).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.v_uneval).visibility = View.GONE
        requireView().findViewById<StrokeTextView>(R.id.tv_level).text =
            if (pojo.starter.isNullOrEmpty())
                "Level "+pojo.level
            else
                pojo.starter
        setRadar()

        requireView().findViewById<TextView>(R.id.tv_text1).text =
            (mApplication.pUserInfo?.nickName ?: "nickName").let {
                getString(R.string.lep_main_assessment3).replace("\$nickName", it)
            }
    }

    fun showUneval() {
        requireView().findViewById<RelativeLayout>(R.id.v_eval).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.v_uneval).visibility = View.VISIBLE
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserInfoEvent(event: RefreshUserInfoEvent) {
        getPlacementTestResult()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, EventBus would keep a reference to the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this)
    }
}
