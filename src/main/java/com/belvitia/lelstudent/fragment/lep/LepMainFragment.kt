/*
 * Builds the top-level screen: a tab row of text buttons over a ViewPager of child fragments, a
 * user header, a scan entry and an update badge. The pager has three pages when areaIsCN() is true
 * and two otherwise. setFragment starts everything: it registers for EventBus events, starts the
 * version check, wires click listeners, fills the header and pager, and for logged-in users starts
 * the popup chain. That chain shows the advertisement dialog first and the coupon dialog after it,
 * since closing the advertisement dialog requests coupons.
 */
package com.belvitia.lelstudent.fragment.lep

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.SweepAddActivity
import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.activity.lep.LepMainActivity
import com.belvitia.lelstudent.entity.Advertisement
import com.belvitia.lelstudent.entity.VersionInfo
import com.belvitia.lelstudent.entity.lep.MyCouponOutList
import com.belvitia.lelstudent.event.LibShowCouponEvent
import com.belvitia.lelstudent.event.RefreshUserInfoEvent
import com.belvitia.lelstudent.event.StopLepLearnVoiceEvent
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.request.lelRequestCallback
import com.belvitia.lelstudent.utils.areaIsCN
import com.belvitia.lelstudent.utils.CommonCheckVerson
import com.belvitia.lelstudent.utils.checkAndToLogin
import com.belvitia.lelstudent.utils.checkLogin
import com.belvitia.lelstudent.utils.LogUtil
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.TimeUtils
import com.belvitia.lelstudent.utils.imageUtils.CommSharedUtil
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.main.requestCustomer
import com.belvitia.lelstudent.view.dialog.CommomDialog
import com.belvitia.lelstudent.view.dialog.CouponDialog
import com.belvitia.lelstudent.view.dialog.LepAdvertisementDialog
import com.belvitia.lelstudent.view.dialog.VerificationDialog
import com.belvitia.lelstudent.view.dialog.startVerification
import com.belvitia.lelstudent.view.pageradapter.CommonFragmentPagerAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LepMainFragment : BasisFragment() {


    /**
     * Each page fragment is created once per instance of this fragment. The pager uses the order
     * in fragments, so index 0 is the learn page.
     */
    val mainFragment = LepMainLearnFragment()
    val classFragment = LepMainAssessmentFragment()
    val pteFragment = PteYlFragment()

    val imgScan by lazy { requireView().findViewById<ImageView>(R.id.v_scan) }

    /**
     * Lazy, so areaIsCN() is read once. The order here must match btnArray, because a button's
     * index in btnArray is used as the pager index.
     */
    val fragments by lazy {
        if (areaIsCN()){
            arrayListOf<Fragment>(mainFragment, classFragment, pteFragment)
        }else{
            arrayListOf<Fragment>(mainFragment, classFragment)
        }

    }
    /**
     * The first access must come after the view exists, because it calls requireView(). That first
     * access also sets the visibility of the PTE button, so the visibility is applied only once,
     * when setFragment walks the array.
     */
    val btnArray by lazy {
        if (areaIsCN()){
            requireView().findViewById<TextView>(R.id.btn_pte_yl).visibility = View.VISIBLE
            arrayOf(requireView().findViewById<TextView>(R.id.btn_learn),
                requireView().findViewById<TextView>(R.id.btn_assessment),
                requireView().findViewById<TextView>(R.id.btn_pte_yl))

        }else{
            requireView().findViewById<TextView>(R.id.btn_pte_yl).visibility = View.GONE
            arrayOf(requireView().findViewById<TextView>(R.id.btn_learn),
                requireView().findViewById<TextView>(R.id.btn_assessment))
        }
    }
    /**
     * Today's date as formatted by TimeUtils.getYMdTime, compared with the stored
     * "AdvertisementLimit" string.
     */
    private var timess: String?=null
    /**
     * Set only by a successful version check that returns a non-null result. Until then, tapping
     * the update badge does nothing.
     */
    private var versionInfo: VersionInfo? = null
    /**
     * Holds the last non-empty advertisement response, which showAdvertisement reads.
     */
    var advertisements: ArrayList<Advertisement>?=null

    /**
     * Holds the last non-empty coupon response, which showCouponOutList reads.
     */
    var couponOuts: List<MyCouponOutList>?=null
    /**
     * Captured when the fragment object is constructed. onShowCouponEvent measures elapsed time
     * from here.
     */
    private val starTime = System.currentTimeMillis()

    override fun getParameter(bundle: Bundle) {
    }

    override fun setLayoutId() = R.layout.fragment_lep_main

    override fun setFragment() {
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this@LepMainFragment)
        //检查更新
        checkVersion()

        requireView().findViewById<TextView>(R.id.tv_name).setOnClickListener(this@LepMainFragment)
        requireView().findViewById<ImageView>(R.id.v_scan).setOnClickListener(this@LepMainFragment)
        requireView().findViewById<RelativeLayout>(R.id.v_update).setOnClickListener(this@LepMainFragment)
        requireView().findViewById<ImageView>(R.id.iv_vip).setOnClickListener(this@LepMainFragment)
        requireView().findViewById<ImageView>(R.id.iv_head).setOnClickListener(this@LepMainFragment)
        requireView().findViewById<ImageView>(R.id.iv_vip).setOnClickListener(this@LepMainFragment)
        requireView().findViewById<ImageView>(R.id.ivFinLibCustomer).setOnClickListener(this@LepMainFragment)

        btnArray.forEach { it.setOnClickListener(this@LepMainFragment) }


        // The header is filled before the pager. The popup chain starts only when checkLogin()
        // passes.
        setUser()
        setViewPager()
        if(checkLogin()){
            setAdvertisementShow()
        }

    }

    /**
     * Runs only while mApplication.firstInto is true. If no "AdvertisementLimit" value is stored,
     * or the stored value differs from today's string, advertisements are fetched. If the stored
     * value equals today's string, the advertisement is skipped and coupons are fetched directly.
     */
    private fun setAdvertisementShow(){
        timess=TimeUtils.getYMdTime(System.currentTimeMillis())
        val vip= CommSharedUtil.getInstance(mContext).getString("AdvertisementLimit")
        if(mApplication.firstInto){
            if(TextUtils.isEmpty(vip)){
                getAdvertisementInfo()
            }else{
                if(vip != timess){
                    getAdvertisementInfo()
                }else{
                    getCouponListInfo()
                }
            }
        }

    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            // The button is matched by identity against btnArray, and its index selects the page.
            // The return inside the inline forEachIndexed exits onClick itself. The page change
            // listener then restyles the tabs.
            R.id.btn_learn, R.id.btn_assessment, R.id.btn_pte_yl -> {
                btnArray.forEachIndexed { index, textView ->
                    if (v == textView) {
                        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = index
                        return
                    }
                }

            }
            R.id.tv_name -> checkAndToLogin()
            R.id.v_scan -> {
                // Scanning requires a login first, and then a passed verification dialog, before
                // SweepAddActivity opens.
                if(mActivity.checkAndToLogin()){
                    mActivity.startVerification(object :
                        VerificationDialog.PassListener {
                        override fun onPass() {
                            startActivity(Intent(mActivity,SweepAddActivity::class.java))
                        }
                    })
                }


            }
            R.id.ivFinLibCustomer ->{
                mActivity.requestCustomer("5,1")
            }
            R.id.v_update -> {
                // A tap does nothing while no version result has arrived.
                versionInfo?.let { showVersionDialog(it) }
            }
            R.id.iv_head ->{
                // The profile opens only when the host activity is LepMainActivity. Any other host
                // ignores the tap.
                val act = activity
                if(act is LepMainActivity){
                    act.intoMyFragment()
                }
            }
            R.id.iv_vip ->{
                // Opens the member poster page in WebActivity, with the URL built from
                // lelConsts.HEAD_HTML.
                val intentJs = Intent(mContext, WebActivity::class.java)
                intentJs.putExtra("url", lelConsts.HEAD_HTML+"memberPoster/index.html")
                startActivity(intentJs)
            }
        }
    }

    private fun setViewPager() {
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter =
            CommonFragmentPagerAdapter(childFragmentManager, fragments)
        // This keeps every page alive. With three pages the limit is 2, and with two pages it is
        // 1.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = fragments.size - 1
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Moving to any page that is not a LepMainLearnFragment posts StopLepLearnVoiceEvent.
            // Moving back to the learn page posts nothing.
            override fun onPageSelected(position: Int) {
                if(fragments[position] !is LepMainLearnFragment){
                    EventBus.getDefault().post(StopLepLearnVoiceEvent())
                }
                resetBtn()

            }

        })
        // resetBtn is called directly after this, so the tabs are styled even if no page selection
        // is reported for the initial item.
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        resetBtn()
    }

    /**
     * Only the tab at the current pager index is marked selected, with dp_20 bold text. Every
     * other tab gets dp_16 normal text.
     */
    private fun resetBtn(){
        val position = requireView().findViewById<ViewPager>(R.id.viewPager).currentItem
        btnArray.forEachIndexed { index, textView ->
            val boolean = index == position
            textView.isSelected = boolean
            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX applies the size
            // without scaling it again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(if (boolean) R.dimen.dp_20 else R.dimen.dp_16).toFloat())
            textView.typeface = Typeface.defaultFromStyle(if (boolean) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private fun setUser() {
        val studentInfo = mApplication.pUserInfo
        // The user counts as logged in exactly when pUserInfo is non-null.
        val isValid: Boolean = studentInfo != null
        // The name is disabled when logged in, so a click on it reaches checkAndToLogin only when
        // logged out.
        requireView().findViewById<TextView>(R.id.tv_name).isEnabled = !isValid
        requireView().findViewById<CardView>(R.id.cv_head).visibility =
            if (isValid) View.VISIBLE else View.GONE
        // When logged out, headPortrait is null, but the head card is hidden anyway.
        Glide.with(mContext)
            .load(studentInfo?.headPortrait)
            .into(requireView().findViewById<ImageView>(R.id.iv_head))
            requireView().findViewById<TextView>(R.id.tv_name).text =
            if (isValid) studentInfo?.nickName else getString(R.string.main_fragment_age_unlogin)
        if (isValid) {
            // An isMember value of 1 shows main_vip1. Any other value, including null, shows
            // main_vip2.
            requireView().findViewById<ImageView>(R.id.iv_vip).setImageResource(
                if (studentInfo?.isMember == 1
                ) R.drawable.main_vip1 else R.drawable.main_vip2
            )
            requireView().findViewById<ImageView>(R.id.iv_vip).visibility = View.VISIBLE

        } else {
            requireView().findViewById<ImageView>(R.id.iv_vip).visibility = View.GONE
        }
    }

    private fun showVersionDialog(vInfo: VersionInfo) {
        // With confirm, the dialog dismisses only when forcedUpdate is not 1, so a forced update
        // keeps the dialog on screen. The link then opens through ACTION_VIEW. Cancel always
        // dismisses.
        val dialog = CommomDialog(
            context, R.style.dialog, vInfo
        ) { dialog, confirm ->
            if (confirm) {
                //点击升级程序

                if (vInfo.forcedUpdate != 1)
                    dialog.dismiss()

                // An empty linkUrl falls back to the fixed download address.
                val uri: Uri? = if (!TextUtils.isEmpty(vInfo.linkUrl)){
                    Uri.parse(vInfo.linkUrl)
                }else{
                    Uri.parse("https://www.app-download.example/")
                }
                if (uri != null) {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context!!.startActivity(intent)
                }

            } else {
                //点击取消按钮
                dialog.dismiss()

            }
        }
        // A non-cancelable dialog means the user must choose one of its buttons.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun checkVersion() {
        CommonCheckVerson(context)
            .checkUpdata(true, object : CommonCheckVerson.OnVersionCallBack {
                // A null version leaves the badge as it is. The badge is shown only for a non-null
                // result.
                override fun onVersionSuccess(version: VersionInfo?) {

                    version?.let {
                        versionInfo = it
                        view?.findViewById<RelativeLayout>(R.id.v_update)?.visibility =
                            View.VISIBLE
                    }
                }

                // An error hides the badge. The view is reached through safe calls, so a callback
                // after the view is gone does nothing.
                override fun onVersionError() {
                    view?.findViewById<RelativeLayout>(R.id.v_update)?.visibility =
                        View.GONE

                }

            })

    }

    fun getBtnClassView(): RelativeLayout? {
        return (activity as? LepMainActivity)?.btnClass
    }

    fun getAdvertisementInfo() {

        // Sends appType 1 and reads the "advertiseList" field of the response. A null or empty
        // list skips straight to coupons.
        createRequest().addParameter("appType",1)
                .startRequest(lelConsts.GET_ADVERTISEMENT,"advertiseList",object :lelRequestCallback<ArrayList<Advertisement>>(){
                    override fun onSuccess(t: ArrayList<Advertisement>?) {
                        if(t.isNullOrEmpty()){
                            getCouponListInfo()

                            return
                        }
                        advertisements=t

                        val guide = mContext.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE)
                        // A "main_quality" value of 0, which is also the default when nothing is
                        // stored, keeps the list but shows no dialog.
                        val noviceOne = guide.getInt("main_quality", 0)
                        if(noviceOne != 0){
                            showAdvertisement()
                        }


                    }

                    // Errors and failures are ignored, so the chain stops here without showing
                    // coupons.
                    override fun onError(code: Int, msg: String?) {
                    }

                    override fun onFailures(e: Exception?) {
                    }

                    override fun onRequsetResultUI() {
                    }

                } as lelCommonRequestCallback<*>)


    }

    fun getCouponListInfo() {

        // Reads the "apiMyCouponOutList" field. A null or empty list ends the chain quietly.
        createRequest().startRequest(lelConsts.GET_SelectAppCouponList,"apiMyCouponOutList",object :lelRequestCallback<List<MyCouponOutList>>(){
                    override fun onSuccess(t: List<MyCouponOutList>?){
                        if(t.isNullOrEmpty()){
                            return
                        }

                        couponOuts=t


                        val guide = mContext.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE)
                        // Uses the same NewbieGuide gate as the advertisement step. A value of 0
                        // stores the coupons but shows nothing.
                        val noviceOne = guide.getInt("main_quality", 0)
                        if(noviceOne != 0){
                            showCouponOutList()
                        }


                    }

                    // Errors and failures are ignored, so no coupon dialog appears.
                    override fun onError(code: Int, msg: String?) {
                    }

                    override fun onFailures(e: Exception?) {
                    }

                    override fun onRequsetResultUI() {
                    }

                } as lelCommonRequestCallback<*>)



    }

    fun showAdvertisement() {

        // Does nothing while advertisements is null.
        advertisements?.let {
            LepAdvertisementDialog(mActivity,true,it,object :
                LepAdvertisementDialog.AdvertisementListener {
                override fun closeListener() {
                    // Closing the advertisement dialog is what starts the coupon step.
                    getCouponListInfo()
                }
            }).show()
            // Clearing this flag makes later calls to setAdvertisementShow skip the whole chain.
            mApplication.firstInto=false
        }

    }

    fun showCouponOutList() {
        couponOuts?.let {
                val dialog = CouponDialog(mActivity, it)
                dialog.show()
                // signCoupon is called on the dialog after it is shown.
                dialog.signCoupon()
        }

    }
    //获取用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserInfoEvent(event: RefreshUserInfoEvent) {
        // Re-reads pUserInfo, so the header follows login, logout and profile changes.
        setUser()
    }
    //优惠券优惠券
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCouponEvent(event: LibShowCouponEvent) {
        // Events within 2000 ms of construction are ignored. For example, an event at 1500 ms does
        // nothing, and one at 2500 ms fetches coupons.
        val start = System.currentTimeMillis() -starTime
        LogUtil.e("LibShowCouponEvent","停留时间：$start")
        if(start >2000){
            getCouponListInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery after the fragment is destroyed, matching the registration in
        // setFragment.
        EventBus.getDefault().unregister(this@LepMainFragment)
    }

}
