/*
 * Builds the main screen: setFragment registers with EventBus, starts a version check, wires click
 * handlers, fills the user header, builds a four-page ViewPager and requests the banners. The four
 * tabs in btnArray match the pages in fragments by index. Tapping a tab moves the pager, and each
 * page change restyles the tabs through resetBtn. Network callbacks fill fields that later clicks
 * read: versionInfo feeds the update button, and bannerList/bannerList2 resolve banner taps by
 * position. Nearly every step calls requireView, so setFragment must run once the view exists, and
 * the EventBus registration made there is undone in onDestroy.
 */
package com.belvitia.lelstudent.fragment.mainland

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.SweepAddActivity
import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.activity.lep.LepMainVocabActivity
import com.belvitia.lelstudent.activity.onlinelesson.TeacherPaintActivity
import com.belvitia.lelstudent.activity.stucenter.GamesCenterActivity
import com.belvitia.lelstudent.activity.stucenter.PictureGalleryActivity
import com.belvitia.lelstudent.activity.wtopic.WrongListActivity
import com.belvitia.lelstudent.entity.VersionInfo
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.main.BannerInfo
import com.belvitia.lelstudent.entity.main.clickBanner
import com.belvitia.lelstudent.entity.online.QueryTemplateOut
import com.belvitia.lelstudent.event.RefreshUserInfoEvent
import com.belvitia.lelstudent.event.StopLepLearnVoiceEvent
import com.belvitia.lelstudent.fragment.lep.LepMainLearnFragment
import com.belvitia.lelstudent.fragment.main_bottomFragment.ClassDynamicsFragment
import com.belvitia.lelstudent.fragment.main_bottomFragment.LearningAchievementFragment
import com.belvitia.lelstudent.fragment.main_bottomFragment.UnlockBookFragment
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.request.lelRequestCallback
import com.belvitia.lelstudent.utils.CommonCheckVerson
import com.belvitia.lelstudent.utils.checkAndToLogin
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.setOnSingleClickListener
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.view.dialog.CommomDialog
import com.belvitia.lelstudent.view.dialog.VerificationDialog
import com.belvitia.lelstudent.view.dialog.startVerification
import com.belvitia.lelstudent.view.online.GlideImageLoaders
import com.belvitia.lelstudent.view.pageradapter.CommonFragmentPagerAdapter
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description :主界面fragment
 */
class MlMainFragment : BasisFragment() {

    /**
     * Built lazily by fragment1Init when the fragments list is first read in setViewPager;
     * fragment2 is built the same way, differing only in the book type argument.
     */
    val fragment1: UnlockBookFragment by lazy {fragment1Init()}//课程
    val fragment2: UnlockBookFragment by lazy {fragment2Init()}//课程
    /**
     * Unlike the first two pages, pages 3 and 4 are constructed together with this fragment.
     */
    val fragment3 = ClassDynamicsFragment()//动态
    val fragment4 = LearningAchievementFragment()//成就分析
    /**
     * List order fixes page indices and must match btnArray: tab i selects page i, and resetBtn
     * highlights tab i for page i.
     */
    val fragments:ArrayList<Fragment> by lazy { arrayListOf(fragment1,fragment2,fragment3,fragment4) }
    /**
     * Resolved once on first access, so that access must come after the view exists; the first
     * access is in setFragment.
     */
    val btnArray:Array<TextView> by lazy { arrayOf(requireView().findViewById(R.id.btn1),requireView().findViewById(R.id.btn2),requireView().findViewById(R.id.btn3),requireView().findViewById(R.id.btn4)) }
    /**
     * Stays null until onVersionSuccess delivers a non-null version; until then taps on v_update
     * do nothing.
     */
    private var versionInfo: VersionInfo? = null //版本信息
    /**
     * Non-type-7 banners in response order; position i here is image i of banner1, which its click
     * handler relies on.
     */
    var bannerList = ArrayList<BannerInfo>()
    /**
     * Type-7 banners, kept index-aligned with banner2's images in the same way.
     */
    var bannerList2 = ArrayList<BannerInfo>()

    override fun getParameter(bundle: Bundle) { }

    override fun setLayoutId(): Int = R.layout.fragment_ml_main

    override fun setFragment() {
        // Needed for onRefreshUserInfoEvent to receive events; paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this)
        // Asynchronous; its result only sets versionInfo and shows or hides v_update later.
        checkVersion()
        requireView().findViewById<TextView>(R.id.tv_name).setOnClickListener(this)//点击登录
        requireView().findViewById<ImageView>(R.id.v_scan).setOnClickListener(this)//扫一扫
        requireView().findViewById<ImageView>(R.id.v_scan).setOnSingleClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.v_update).setOnClickListener(this)//更新按钮

        requireView().findViewById<LinearLayout>(R.id.btn_word_card).setOnClickListener(this)//词汇卡
        requireView().findViewById<LinearLayout>(R.id.btn_play).setOnClickListener(this)//游戏中心
        requireView().findViewById<LinearLayout>(R.id.btn_paint).setOnClickListener(this)//涂鸦板
        requireView().findViewById<LinearLayout>(R.id.btn_study).setOnClickListener(this)//背单词
        requireView().findViewById<LinearLayout>(R.id.btn_wrong).setOnClickListener(this)//错题本

        // All four tabs route into onClick's btn1..btn4 branch.
        btnArray.forEach { it.setOnClickListener(this) }
        setUser()
        // setUser runs before setViewPager, and setViewPager styles the tabs for the first time
        // through resetBtn.
        setViewPager()

        initBanner()
    }

    /**
     * Dispatches on the clicked view's id; most feature entries are gated on checkAndToLogin
     * returning true.
     */
    override fun onClick(v: View, vid: Int) {
        when(vid){
            // Finds the clicked tab's index in btnArray and shows that page, e.g. btn3 (index 2)
            // shows the ClassDynamicsFragment page; return leaves onClick once a match is found.
            R.id.btn1,R.id.btn2,R.id.btn3,R.id.btn4-> run {
                btnArray.forEachIndexed { index, textView ->
                    if(v==textView) {
                        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = index
                        return
                    }
                }
            }

            R.id.btn_word_card-> {//词汇卡
                // Builds the pojo that LepMainVocabActivity gets under the "pojo" extra; this
                // entry is the only feature button that skips checkAndToLogin.
                val pojo = LepMainLearnClubPlusPojo(null,getString(R.string.main_menu_vocab),65)
                val intent = Intent(mActivity, LepMainVocabActivity::class.java)
                intent.putExtra("pojo", pojo)
                startActivity(intent)
            }
            // The games screen opens only when checkAndToLogin(this) returns true.
            R.id.btn_play->//游戏中心
                if (checkAndToLogin(this))startActivity(Intent(mActivity,GamesCenterActivity::class.java))
            // The paint screen opens only after getGameInformation fetches its template.
            R.id.btn_paint->//涂鸦板
                if (checkAndToLogin(this))getGameInformation()
            R.id.btn_study->if (checkAndToLogin(this)) {//背单词
                val intent = Intent(activity, PictureGalleryActivity::class.java)
                // The current user, which may be null, is passed as a Serializable under "info".
                intent.putExtra("info", mApplication.pUserInfo as Serializable?)
                startActivity(intent)
            }

            R.id.btn_wrong->//错题本
                if (checkAndToLogin(this))startActivity(Intent(activity, WrongListActivity::class.java))
            // The boolean result is ignored here; the call is made only for its own effect.
            R.id.tv_name -> checkAndToLogin(this)//点击登录
            R.id.v_scan->//扫一扫
                if (checkAndToLogin(mActivity))
                    startVerification(mActivity, object : VerificationDialog.PassListener {
                        override fun onPass() {
                            startActivity(Intent(activity, SweepAddActivity::class.java))
                        }
                    })
            R.id.v_update-> //更新按钮
                if (versionInfo != null) showVersionDialog(versionInfo!!)
        }
    }

    private fun setViewPager(){
        // Uses childFragmentManager because the pages are nested inside this fragment.
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = CommonFragmentPagerAdapter(childFragmentManager,fragments)
        // With four pages the limit is 3, so every page stays alive once created instead of being
        // rebuilt on swipes.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = fragments.size - 1
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels:  Int) {}

            override fun onPageSelected(position: Int) {
                // Posts StopLepLearnVoiceEvent whenever the selected page is not a
                // LepMainLearnFragment, so subscribers can stop playback, then restyles the tabs.
                if (fragments[position] !is LepMainLearnFragment) {
                    EventBus.getDefault().post(StopLepLearnVoiceEvent())
                }
                resetBtn()
            }

            override fun onPageScrollStateChanged(state: Int) { }

        })
        // Starts on the first page and styles the tabs directly rather than waiting for a
        // page-change callback.
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        resetBtn()
    }

    private fun resetBtn(){
        val current = requireView().findViewById<ViewPager>(R.id.viewPager).currentItem
        btnArray.forEachIndexed{ index, textView->
            val selected = index == current
            textView.isSelected = selected
            // getDimensionPixelSize already converts the dimension to pixels, so the size is set
            // in PX units.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(if(selected) R.dimen.dp_15 else R.dimen.dp_13).toFloat())
            textView.setTextColor(Color.parseColor(if(selected) "#003057" else "#5c5c5c"))
            textView.typeface = Typeface.defaultFromStyle(if(selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /**
     * Description :更新用户数据
     */
    private fun setUser(){
        val pUserInfo = mApplication.pUserInfo
        // A null pUserInfo counts as logged out.
        val registered = pUserInfo != null
        // The name is disabled while logged in, so tapping it only reaches the login branch of
        // onClick when logged out.
        requireView().findViewById<TextView>(R.id.tv_name).isEnabled = !registered
        // The avatar card is hidden while logged out.
        requireView().findViewById<CardView>(R.id.cv_head).visibility = if(!registered) View.GONE else View.VISIBLE

        // Runs even when logged out; the avatar card is hidden in that case anyway.
        Glide.with(mContext).load(pUserInfo?.headPortrait).into(requireView().findViewById<ImageView>(R.id.iv_head))
        requireView().findViewById<TextView>(R.id.tv_name).text = if(registered) pUserInfo?.nickName else getString(R.string.main_fragment_age_unlogin)
    }

    /**
     * Description :显示更新dialog
     */
    private fun showVersionDialog(vInfo: VersionInfo) {
        // The callback gets the dialog and whether confirm was pressed.
        val dialog = CommomDialog(context, R.style.dialog, vInfo) { dialog, confirm ->
            if (confirm) {//点击确定，打开下载链接
                // With forcedUpdate equal to 1 the dialog stays open after confirm, and with
                // setCancelable(false) it cannot be left.
                if (vInfo.forcedUpdate != 1) { //如果是1的话，强制升级，不关闭弹窗
                    dialog.dismiss()
                }
                var uri: Uri? = null
                // A null or empty linkUrl falls back to a fixed download page.
                uri = if (!TextUtils.isEmpty(vInfo.linkUrl)) {
                    Uri.parse(vInfo.linkUrl)
                } else {
                    Uri.parse("https://www.app-download.example/")
                }
                if (uri != null) {
                    // ACTION_VIEW lets the system pick an app, such as a browser, to open the
                    // link.
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context!!.startActivity(intent)
                }
            } else {//点击取消按钮，关闭弹窗
                dialog.dismiss()
            }
        }
        // Back press and outside taps cannot close the dialog; only the callback dismisses it.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Description :检查版本
     */
    private fun checkVersion(){
        CommonCheckVerson(context).checkUpdata(true, object : CommonCheckVerson.OnVersionCallBack{
            override fun onVersionSuccess(version: VersionInfo?) {
                // A null version leaves both versionInfo and the button unchanged.
                if (version != null) {
                    versionInfo = version//获取最新的版本信息
                    // Uses view? so a reply that arrives after the view is gone does nothing.
                    val iv_update_sys = view?.findViewById<RelativeLayout>(R.id.v_update)
                    iv_update_sys?.visibility = View.VISIBLE
                }
            }

            override fun onVersionError() {
                    val iv_update_sys = view?.findViewById<RelativeLayout>(R.id.v_update)
                    // On error the update button is hidden.
                    iv_update_sys?.visibility = View.GONE
            }

        })
    }

    /**
     * get game information
     */
    private fun getGameInformation(){
        // The loading indicator is hidden only from onRequsetResultUI; the other callbacks do not
        // dismiss it.
        showLoading()
        createRequest()
            .addParameters("type",7)
            .startRequest(lelConsts.GET_PLAYGAMEINFO, "templateOut",object : lelRequestCallback<QueryTemplateOut>(){
                override fun onRequsetResultUI() {
                 dismissLoading()
                }

                override fun onFailures(e: Exception) {
                    ToastUtils.showShort(context,getString(R.string.msg_connection_timeout))
                }

                override fun onSuccess(t: QueryTemplateOut) {
                    // Sets keyPath and the title on the response, then hands the whole object to
                    // TeacherPaintActivity as "moduleCode".
                    t.keyPath="game_tuyaban"
                    t.queryTempTitle="涂鸦板"
                    val intent = Intent(context,TeacherPaintActivity::class.java)
                    intent.putExtra("moduleCode", t)
                    context!!.startActivity(intent)
                }

                override fun onError(code: Int, msg: String?) {
                    // Shows the server's message as a toast.
                    ToastUtils.showShort(context,msg)
                }

            })
    }


    private fun initBanner() {
        createRequest().startRequest(lelConsts.GET_BANNER,"AdvertisementExhibitionList",object : lelCommonRequestCallback<List<BannerInfo>>(){
            override fun onSuccess(t: List<BannerInfo>) {
                // Both lists are cleared first so a repeated response replaces the banners instead
                // of appending duplicates.
                bannerList.clear()
                bannerList2.clear()
                t.forEach {
                    // Example: items A (type 1), B (type 7), C (type 3) give bannerList [A, C] and
                    // bannerList2 [B].
                    if (it.advType == 7) {
                        bannerList2.add(it)
                    }else {
                        bannerList.add(it)
                    }
                }
                // The image URLs keep list order, so banner position i maps back to bannerList[i].
                val images = bannerList.map{it.advHttpsUrl}
                setBanner1(images)
                val images2 = bannerList2.map{it.advHttpsUrl}
                setBanner2(images2)
            }

            override fun onRequsetResultUI() {
            }

            override fun onFailures(e: Exception?) {
                // Failures and server errors are shown through StringTUtils.requestBackLogShow.
                StringTUtils.requestBackLogShow(mActivity,"请求超时")
            }

            override fun onError(msg: String?) {
                StringTUtils.requestBackLogShow(mActivity,msg)
            }

        })
    }

    /**
     * Description : set picture
     */
    private fun setBanner1(images:List<String>){
        // With no images the banner is neither configured nor made visible by this code.
        if(images.isNotEmpty()) {
            requireView().findViewById<Banner>(R.id.banner1).setViewPagerIsScroll(true)
            requireView().findViewById<Banner>(R.id.banner1).visibility = View.VISIBLE
            requireView().findViewById<Banner>(R.id.banner1)
                .setImages(images).setDelayTime(3000).setImageLoader(GlideImageLoaders())
                .setOnBannerListener(object : OnBannerListener {
                    override fun OnBannerClick(i: Int) {
                        // The position indexes bannerList as it is at click time, which matches
                        // the images only while no later response has refilled the list.
                        val bannerInfo = bannerList[i]
                        // clickBanner decides what a banner1 tap does.
                        clickBanner(this@MlMainFragment, bannerInfo)
                    }
                }).start()
        }
    }

    private fun setBanner2(images:List<String>){
        if(images.isNotEmpty()) {
            requireView().findViewById<Banner>(R.id.banner2).setViewPagerIsScroll(true)
            requireView().findViewById<Banner>(R.id.banner2).visibility = View.VISIBLE
            requireView().findViewById<Banner>(R.id.banner2)
                .setImages(images).setDelayTime(3000).setImageLoader(GlideImageLoaders())
                .setOnBannerListener(object : OnBannerListener {
                    override fun OnBannerClick(i: Int) {
                        // A banner2 tap opens its advHrefUrl in WebActivity under the "url" extra.
                        val it = bannerList2[i]
                        val intent = Intent(mActivity,WebActivity::class.java)
                        intent.putExtra("url",it.advHrefUrl)
                        startActivity(intent)
                    }
                }).start()
        }
    }

    /**
     * Delivered on the main thread, so setUser may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserInfoEvent(event: RefreshUserInfoEvent){
        setUser()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy, matching the registration made in setFragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 课程
     */
    private fun fragment1Init(): UnlockBookFragment {
        val bundle = Bundle()
        // Course page: UnlockBookFragment with type_book_spark and isExpand false.
        bundle.putString(UnlockBookFragment.BUNDLE_DATA, UnlockBookFragment.type_book_spark)
        bundle.putBoolean("isExpand", false)
        val f = UnlockBookFragment()
        f.arguments = bundle
        return f
    }

    /**
     * 线下课
     */
    private fun fragment2Init(): UnlockBookFragment {
        val bundle = Bundle()
        // Same setup as fragment1Init but with type_book_class.
        bundle.putString(UnlockBookFragment.BUNDLE_DATA, UnlockBookFragment.type_book_class)
        bundle.putBoolean("isExpand", false)
        val f = UnlockBookFragment()
        f.arguments = bundle
        return f
    }

}
