/*
 * Shows whether the current user has a click-and-learn device bound, with a bind button, an unbind
 * flow and a scrolling advertisement banner. setFragment wires the buttons, registers this
 * fragment on the event bus and loads the banner, while each setData call re-queries the binding
 * and switches between the bound and unbound panels. Unbinding is split: the dialog only opens the
 * phone-input screen, and the server unbind request runs when an UnbindClickAndLearnEvent arrives,
 * after which the binding is queried again. Banner clicks index into bannerList, which initBanner
 * fills in the same order as the images shown.
 */
package com.belvitia.lelstudent.fragment.mainfragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.SweepAddActivity
import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.activity.login.UserInputActivity
import com.belvitia.lelstudent.entity.lep.ClickAndLearnPojo
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.lib.Press
import com.belvitia.lelstudent.entity.lib.Series
import com.belvitia.lelstudent.entity.login.BindPhInfo
import com.belvitia.lelstudent.entity.main.BannerInfo
import com.belvitia.lelstudent.entity.main.clickBanner
import com.belvitia.lelstudent.event.RefreshBookEvent
import com.belvitia.lelstudent.event.UnbindClickAndLearnEvent
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.request.lelRequestCallback
import com.belvitia.lelstudent.utils.addEventBus
import com.belvitia.lelstudent.utils.checkTablet
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.setOnSingleClickListener
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import com.belvitia.lelstudent.view.dialog.startVerification
import com.belvitia.lelstudent.view.online.GlideImageLoaders2
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LibraryClickAndLearnFragment : LibraryChildFragment() ,OnBannerListener {
    /**
     * Tablets get a separate layout, so every view id looked up below must exist in both layouts.
     */
    override fun setLayoutId(): Int {
        return if (checkTablet()){
            R.layout.fragment_library_clickandlearn_tablet
        } else {
            R.layout.fragment_library_clickandlearn
        }
    }

    override fun setFragment() {
        super.setFragment()
        requireView().findViewById<TextView>(R.id.btn_toBind).setOnSingleClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btn_unBind).setOnClickListener(this)
        addEventBus()
        initBanner()
    }
    /**
     * Both actions run only inside startVerification, so the bind screen or the confirm dialog
     * appears only once that check lets the block run.
     */
    override fun onClick(v: View, vid: Int) {
        super.onClick(v, vid)
        when(vid){
            R.id.btn_toBind ->{
                mActivity.startVerification { Intent(mContext, SweepAddActivity::class.java).apply {
                    startActivity(this)
                } }
            }
            R.id.btn_unBind ->{
                mActivity.startVerification {
                    CommomDialogText(mContext, R.style.Dialog_Fullscreen, "您确定要解绑吗？") { dialog, confirm ->
                        if (confirm){
                            // With no user info the dialog closes and only the lambda returns, so
                            // nothing else happens.
                            val userInfo = mApplication.pUserInfo?:run {
                                dialog.dismiss()
                                return@CommomDialogText
                            }
                            // Without a stored contact phone the phone-input step cannot be
                            // filled, so the user is told to bind a phone first.
                            if (TextUtils.isEmpty(userInfo.contactPhone)){
                                //未绑定手机号
                                ToastUtils.showShort(context,getString(R.string.tobindphone))
                                dialog.dismiss()
                                return@CommomDialogText
                            }
                            // No unbind request is sent here; the BindPhInfo passes the stored
                            // phone to UserInputActivity under "BindPhData", and unBind runs later
                            // only when an UnbindClickAndLearnEvent is posted.
                            var intent = Intent(context, UserInputActivity::class.java)
                            var bindPhInfo = BindPhInfo().apply {
                                bindType = "phone"
                                intputPhone = userInfo.contactPhone
                                intoType = 12
                            }
                            intent.putExtra("BindPhData", bindPhInfo)
                            startActivity(intent)
                        }
                        // Reached on cancel as well as after starting the activity, so the dialog
                        // always closes unless an early return already closed it.
                        dialog.dismiss()
                    }.setPositiveButton("确定").setNegativeButton("取消").show()
                }
            }
        }
    }
    /**
     * Every new set of selection data triggers a fresh binding query, so the panels follow the
     * latest server state.
     */
    override fun setData(
        indexLevData: LepMainLearnClubPlusPojo,
        indexSerData: Series,
        indexPreData: Press
    ) {
        super.setData(indexLevData, indexSerData, indexPreData)
        getClickAndLearn()
    }
    /**
     * A non-null result means a device is bound and fills its name, model and bind date; null
     * shows the unbound panel instead.
     */
    private fun getClickAndLearn(){
        showLoading()
        createRequest().startRequest(lelConsts.QUERYSCANNINGINFO,"scanningOut",object: lelRequestCallback<ClickAndLearnPojo>(){
            override fun onSuccess(t: ClickAndLearnPojo?) {
                if (t != null){
                    requireView().findViewById<RelativeLayout>(R.id.rl_bind).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_unBind).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_name).text = t.name
                    requireView().findViewById<TextView>(R.id.tv_serialNumber).text = "型号信息：${t.serialNumber}"
                    requireView().findViewById<TextView>(R.id.tv_bindDate).text = "绑定日期：${t.bindDate}"
                }else{
                    requireView().findViewById<RelativeLayout>(R.id.rl_bind).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_unBind).visibility = View.VISIBLE
                }
            }

            // On error or timeout the panels keep whatever visibility they already had; only a
            // message is shown.
            override fun onError(code: Int, msg: String?) {
                StringTUtils.requestBackLogShow(mContext, msg)
            }

            override fun onFailures(e: Exception?) {
                StringTUtils.requestBackLogShow(mContext, "请求超时")
            }

            // The loading view opened by showLoading is closed here, in the UI-result callback,
            // rather than inside each outcome branch.
            override fun onRequsetResultUI() {
                dismissLoading()
            }
        })
    }
    /**
     * The response body is ignored; success just re-runs getClickAndLearn, so the screen flips to
     * the unbound panel from server data rather than being changed locally.
     */
    private fun unBind(){
        showLoading()
        createRequest().startRequest(lelConsts.SCANNINGUNBOUND,"",object: lelRequestCallback<Any>(){
            override fun onSuccess(t: Any?) {
                getClickAndLearn()
            }

            override fun onError(code: Int, msg: String?) {
                StringTUtils.requestBackLogShow(mContext, msg)
            }

            override fun onFailures(e: Exception?) {
                StringTUtils.requestBackLogShow(mContext, "请求超时")
            }

            override fun onRequsetResultUI() {
                dismissLoading()
            }
        })
    }
    // banner
    var bannerList= ArrayList<BannerInfo>()
    /**
     * position is used directly as an index into bannerList, which lines up because initBanner
     * builds the image list from bannerList in the same order.
     */
    override fun OnBannerClick(position: Int) {
        val bannerInfo = bannerList[position]
        clickBanner(bannerInfo)
    }

    /**
     * Asks the server to turn advHrefUrl into an openable address read from "returnUrl", then
     * opens it in WebActivity; request errors are ignored silently.
     */
    private fun intoWeb(b: BannerInfo) {
        createRequest().addParameters("advHrefUrl",b.advHrefUrl).startRequest(lelConsts.GETOPENWEBSITE,"returnUrl",object: lelCommonRequestCallback<String>(){
            override fun onSuccess(o: String) {
                try {
                    val intent = Intent(mActivity, WebActivity::class.java)
                    // 传入链接
                    intent.putExtra("url",o)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(msg: String?) {
            }

            override fun onFailures(e: java.lang.Exception?) {
            }

            override fun onRequsetResultUI() {
            }
        })
    }
    /**
     * Each load replaces bannerList entirely and picks the pad image URL on tablets, otherwise the
     * phone URL, one URL per banner.
     */
    private fun initBanner() {
        createRequest().startRequest(lelConsts.GETTALKINGPENADVERTISEMENT,"",object:lelCommonRequestCallback<List<BannerInfo>>(){
            override fun onSuccess(banners: List<BannerInfo>) {
                bannerList.clear()
                bannerList.addAll(banners)
                val listImg = ArrayList<String>()
                for (i in bannerList) {
                    val bannerUrl = if (checkTablet()) i.advHttpsUrlPad else i.advHttpsUrl
                    listImg.add(bannerUrl)
                }
                setBanner(listImg)
            }

            override fun onFailures(e: Exception?) {
                StringTUtils.requestBackLogShow(mActivity, "请求超时")
            }

            override fun onError(msg: String?) {
                StringTUtils.requestBackLogShow(mActivity, msg)
            }

            override fun onRequsetResultUI() {
            }

        })
    }

    /**
     * An empty list leaves the banner untouched, at whatever visibility the layout gives it;
     * otherwise it is shown and auto-advances every 3000 ms.
     */
    private fun setBanner(images: List<String>) {
        if (images.isNotEmpty()) {
            requireView().findViewById<Banner>(R.id.v_banner).setViewPagerIsScroll(true)//设置viewpager是否可以滑动
            requireView().findViewById<Banner>(R.id.v_banner).visibility = View.VISIBLE
            requireView().findViewById<Banner>(R.id.v_banner).setImages(images).setDelayTime(3000).setImageLoader(GlideImageLoaders2()).setOnBannerListener(this).start()
        }
    }

    /**
     * Runs on the main thread because unBind shows loading and later updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnbindClickAndLearnEvent(event: UnbindClickAndLearnEvent) {
        unBind()
    }

    /**
     * getBookList is not defined here, so this call runs the version this fragment inherits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshBookListEvent(event: RefreshBookEvent?) {
        getBookList()
    }
}
