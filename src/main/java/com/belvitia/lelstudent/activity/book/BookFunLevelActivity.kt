/*
 * Shows the functional units of one book passed in the launching intent and lets the user switch
 * between the book's unit versions. On start it builds both lists, sizes the scrolling background,
 * then loads the versions; the first version's unitTypeId feeds getBookInfo, which fills the
 * advert panel, logo and unit list, and picking another version in the choice list calls
 * getBookInfo again. Horizontal scrolling of the content moves the background at a proportional
 * rate. The advert video plays through a proxy cache that is created lazily, and onDestroy
 * releases the player, the EventBus registration and, if projection was opened, the Lelink
 * session.
 */
package com.belvitia.lelstudent.activity.book

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import com.bumptech.glide.Glide
import com.danikula.videocache.HttpProxyCacheServer
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.PrepareView
import com.dueeeke.videoplayer.controller.IControlComponent
import com.dueeeke.videoplayer.player.VideoView
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.base.JurisdictionActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.book.BFLevChoiceAdapter
import com.belvitia.lelstudent.adapter.book.BookFunLevelAdapter
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.book.NewBookFun
import com.belvitia.lelstudent.entity.book.UnitVersion
import com.belvitia.lelstudent.event.ClosePetYlEvent
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.setHorizontalManager
import com.belvitia.lelstudent.utils.setVerticalManager
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity
import com.belvitia.lelstudent.utils.onlinelesson.cache.ProxyVideoCacheManager
import com.belvitia.lelstudent.view.ObservableScrollView
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_book_fun_leve.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class BookFunLevelActivity :BasisActivity() {

    private var width = 0
    private var heigth = 0
    /**
     * Set once in setActivity from the "LevelBookData" extra; every request sends its bookId.
     */
    private lateinit var book: MyBook
    /**
     * Pixel width of the background image after setThemem scales it to screen height; the scroll
     * listener uses it for the background's scroll range.
     */
    private  var widthSvBg =0
    private lateinit var adapter: BookFunLevelAdapter
    /**
     * Null until setVideoInfo runs, which happens only when a book response carries an advert.
     */
    private var cacheServer: HttpProxyCacheServer?=null
    private lateinit  var choiceAdapter: BFLevChoiceAdapter
    /**
     * videoUrl and unitId come from the most recent advert; the video button and getOrderId read
     * them.
     */
    private  var videoUrl:String ? = null
    private  var unitId:String ? = null
    /**
     * Set once the projection screen is opened, so onDestroy knows to stop and unbind the Lelink
     * SDK.
     */
    private  var isShowTv = false

    override fun setlayoutResID(): Int {
        return R.layout.activity_book_fun_leve
    }

     /**
      * Registration here is paired with the unregister in onDestroy. The !! throws if the intent
      * lacks the book extra.
      */
     override fun setActivity() {
         EventBus.getDefault().register(this)
         book = intent.getParcelableExtra("LevelBookData")!!
         initData()
         setListener()
    }

    /**
     * setThemem must run before any scrolling, because the scroll listener needs width and
     * widthSvBg; the adapters must exist before getUnitVersion's callback fills them.
     */
    private fun initData() {
        setAdapter()
        setLevelAdapter()
        setThemem()
        getUnitVersion()
        tvBookFunLevName.text = book.bookName
    }

    private fun getUnitVersion() {
        showLoading()
        val data = StringTUtils.OuterParametersTokenData(getMContext())
        val realData = JSONObject()
        realData.put("bookId", book.bookId)
        data.put("data", realData)
        lelCommonRequest.getInstance().upLoadData(data.toString(), lelConsts.GETUNITVERSION,"", object : lelCommonRequestCallback<ArrayList<UnitVersion>>() {
            override fun onRequsetResultUI() {
                dismissLoading()
            }

            // An empty or null list only shows an error toast, so the book details are never
            // requested.
            override fun onSuccess(mou: ArrayList<UnitVersion>?) {
                if (mou.isNullOrEmpty()){
                    ToastUtils.showShort(getMContext(), getMContext().getString(R.string.msg_data_error))
                }else{
                    // The first version is the default: its details are loaded and clickTag(0)
                    // marks it, so tapping it again in the choice list is ignored.
                    getBookInfo(mou[0].unitTypeId)
                    tvBookFunLevType.text  = mou[0].name
                    choiceAdapter.setNewData(mou)
                    choiceAdapter.clickTag(0)
                }

            }

            override fun onFailures(e: Exception) {
                StringTUtils.requestBackLogShow(getMContext(), "请求超时")
            }

            override fun onError(msg: String) {
                StringTUtils.requestBackLogShow(getMContext(), msg)

            }

        })
    }

    /**
     * Runs on start and again on each version change, replacing the advert, logo and unit list for
     * that unitTypeId.
     */
    private fun getBookInfo(unitTypeId: Long) {

        showLoading()
        val data = StringTUtils.OuterParametersTokenData(getMContext())
        val realData = JSONObject()
        realData.put("bookId", book.bookId)
        realData.put("unitTypeId", unitTypeId)
        realData.put("device", "phone")
        data.put("data", realData)
        lelCommonRequest.getInstance().upLoadData(data.toString(), lelConsts.GET_BOOK_DETAILS,"", object : lelCommonRequestCallback<NewBookFun>() {

            override fun onRequsetResultUI() {
                dismissLoading()
            }

            override fun onSuccess(mou: NewBookFun?) {
                if (mou == null){
                    ToastUtils.showShort(getMContext(), getMContext().getString(R.string.msg_data_error))
                }else{
                    // Attaches the launching book to the response object.
                    mou.book = book
                    // The advert panel shows only when an advertising unit with a non-empty unitId
                    // is present.
                    if (mou.advertisingUnit!=null && !mou.advertisingUnit.unitId.isNullOrEmpty()){
                        rlBookFunLevAdvert.visibility = View.VISIBLE
                        tvBookFunLevAdvTitle.text  =mou.advertisingUnit.firstTitle
                        Glide.with(getMContext())
                            .load(mou.advertisingUnit.unitIcon)
                            .cache()
                            .into(ivBookFunLevAdvBg)

                        // The cache server and player controller are set up before videoUrl is
                        // stored. So a non-empty videoUrl means cacheServer is not null, which the
                        // !! in onClick relies on.
                        setVideoInfo()
                        videoUrl = mou.advertisingUnit.videoUrl
                        unitId  = mou.advertisingUnit.unitId
                    }else{
                        rlBookFunLevAdvert.visibility = View.GONE
                    }
                    Glide.with(getMContext())
                        .load(mou.logo)
                        .cache()
                        .into(ivBookFunLevLog)
                    // If unitModules is null, the list keeps whatever the previous version showed.
                    if (mou.unitModules!=null){
                        adapter.setNewData(mou.unitModules)
                    }
                }
            }

            override fun onFailures(e: Exception) {
                StringTUtils.requestBackLogShow(getMContext(), "请求超时")
            }

            override fun onError(msg: String) {
                StringTUtils.requestBackLogShow(getMContext(), msg)

            }


        })
    }

    private fun setListener() {
        osvBookFunLevContent.setScrollViewListener(object : ObservableScrollView.ScrollViewListener{
            override fun onScrollChanged(scrollView: ObservableScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
                val view: View = scrollView.getChildAt(0)
                // This is actually the content's horizontal scroll range: child width minus
                // visible width.
                val verticalMargin = view.measuredWidth - scrollView.width
                if (verticalMargin>550){
                    // Background offset is the same fraction of its own overflow. Example: content
                    // 3000 px, view 1000 → range 2000; scrollX 500 → 0.25; with widthSvBg 2400 and
                    // screen width 1080 the background scrolls to (2400−1080)×0.25 = 330.
                    val positionMargin:Float  = scrollView.scrollX / verticalMargin.toFloat()
                    val hor_tempmargin: Float = (widthSvBg - width)  * positionMargin
                    hsvBookFunLevSvBg.scrollTo(hor_tempmargin.toInt(), 0)
                }
            }

        })

        ivBookFunLevBack.setOnClickListener(this)
        tvBookFunLevAdvVideo.setOnClickListener(this)
        tvBookFunLevAdvBuy.setOnClickListener(this)
        tvBookFunLevType.setOnClickListener(this)
        rlBookFunLevChoiceBg.setOnClickListener(this)
        ivBookFunLevVideoClose.setOnClickListener(this)
        ivBookFunLevProjectionSBtn.setOnClickListener(this)
        ivBookFunLevHelp.setOnClickListener(this)

    }

    /**
     * All views registered in setListener land here by id. The choice row tvBFLevChoiceName is
     * handled here as well, though setListener does not register it.
     */
    override fun onClick(v: View, id: Int) {
        when(id){
            R.id.ivBookFunLevBack->{
                onBackPressed()
            }
            R.id.ivBookFunLevHelp->{
                startActivity(Intent(getMContext(), JurisdictionActivity::class.java))
            }
            R.id.tvBookFunLevAdvVideo->{
                if (!videoUrl.isNullOrEmpty()){
                    // Plays through the local proxy URL, so the video goes through
                    // ProxyVideoCacheManager's cache.
                    val proxyUrl = cacheServer!!.getProxyUrl(videoUrl)
                    plvBookFunLevVideo.setUrl(proxyUrl)
                    plvBookFunLevVideo.start()
                    rlBookFunLevVideoBg.visibility = View.VISIBLE
                }else{
                    toast(getString(R.string.zanwushipin))
                }
            }
            R.id.ivBookFunLevVideoClose->{
                plvBookFunLevVideo.release()
                rlBookFunLevVideoBg.visibility = View.GONE
            }
            R.id.ivBookFunLevProjectionSBtn->{
                startActivity(Intent(getMContext(), ProjectionScreenActivity::class.java))
                isShowTv = true
            }
            R.id.tvBookFunLevAdvBuy->{
                //订单支付
                getOrderId()
            }
            R.id.tvBookFunLevType->{
                rlBookFunLevChoiceBg.visibility = View.VISIBLE
            }
            R.id.rlBookFunLevChoiceBg->{
                rlBookFunLevChoiceBg.visibility = View.GONE
            }
            R.id.tvBFLevChoiceName->{
                // The row position stored in the tag under R.id.position; reselecting the current
                // version returns early, so no duplicate request is sent.
                val sub = v.getTag(R.id.position) as Int
                if (sub == choiceAdapter.selectIndex){
                    return
                }
                choiceAdapter.clickTag(sub)
                val version = choiceAdapter.getData()[sub]
                tvBookFunLevType.text  =version.name
                getBookInfo(version.unitTypeId)
                rlBookFunLevChoiceBg.visibility = View.GONE
            }
        }
    }

    private fun setAdapter(){
        rvBookFunLevList.setHorizontalManager(getMContext())
        val onLineIntoActivity = OnLineIntoActivity(getMContext())
        onLineIntoActivity.setDownloadUI(downProgressBar,tvProgress,rlProgressAll)
        // getMContext() is cast back to this activity type for the adapter.
        adapter = BookFunLevelAdapter(R.layout.bookfunlev_item,book,getMContext() as BookFunLevelActivity,onLineIntoActivity)
        rvBookFunLevList.adapter = adapter

    }

    private fun setLevelAdapter(){
        rvBookFunLevChoiceList.setVerticalManager(getMContext())
        choiceAdapter  = BFLevChoiceAdapter(R.layout.bflevchoice_item,this)
        rvBookFunLevChoiceList.adapter = choiceAdapter

    }


    /**
     * Fits the background image to full screen height while keeping its aspect ratio.
     */
    private fun setThemem(){
        // 获取WindowManager
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // 获取屏幕的默认Display
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        width = outMetrics.widthPixels
        heigth = outMetrics.heightPixels
        //获取资源图片
        val options = BitmapFactory.Options()
        //该属性置为true,表示读取图片不会返回bitmap(内存中),但是可以通过options获得图片宽高信息
        options.inJustDecodeBounds = true
        // Decoding with inJustDecodeBounds fills only outWidth/outHeight and allocates no bitmap.
        BitmapFactory.decodeResource(resources,R.mipmap.book_main_function1, options)
        var mProportion = 0f
        //获得图片宽高，求宽高比
        mProportion = (options.outWidth.toFloat() / options.outHeight);
        val ivBookFunLevBg = ivBookFunLevBg
        val svParams = ivBookFunLevBg.layoutParams //重新修改宽和高
        svParams.width = (heigth * mProportion).toInt()
        svParams.height = (heigth)

        ivBookFunLevBg.layoutParams = svParams //修改ImageView
        ivBookFunLevBg.setImageResource(R.mipmap.book_main_function1)

        widthSvBg = (heigth * mProportion).toInt()

    }
    /**
     * 获取订单号
     */
    private fun getOrderId() {
        showLoading()
        val data = StringTUtils.OuterParametersTokenData(getMContext())
        val realData = JSONObject()
        realData.put("bookId", book.bookId)
        realData.put("unitId", unitId)
        realData.put("requestSource", 1)
        data.put("data", realData)
        lelCommonRequest.getInstance().upLoadData(data.toString(), lelConsts.GET_BOOK_ORDERID,"out", OrderIdCallback(this))
    }



    /**
     * Back closes overlays one at a time: first the version chooser, then the video (releasing the
     * player), and only then leaves the screen.
     */
    override fun onBackPressed() {
        if (rlBookFunLevChoiceBg.visibility  == View.VISIBLE){
            rlBookFunLevChoiceBg.visibility = View.GONE
            return
        }
        if (rlBookFunLevVideoBg.visibility == View.VISIBLE){
            rlBookFunLevVideoBg.visibility = View.GONE
            plvBookFunLevVideo.release()
            return
        }
        super.onBackPressed()
    }

    /**
     * The guard makes this idempotent, so reloading versions with adverts does not add the
     * controller, components or state listener twice.
     */
    private fun setVideoInfo() {
        if (cacheServer!=null){
            return
        }
        cacheServer  = ProxyVideoCacheManager.getProxy(getMContext())
        val controller = ShandardVideoContralls(this)
        controller.addControlComponent(PrepareView(this) as IControlComponent?)
        controller.addControlComponent(ErrorView(this))
        plvBookFunLevVideo.addOnStateChangeListener(mOnStateChangeListener)
        plvBookFunLevVideo.setVideoController(controller)

    }

    private val mOnStateChangeListener: VideoView.OnStateChangeListener = object : VideoView.SimpleOnStateChangeListener() {
        override fun onPlayerStateChanged(playerState: Int) {
        }

        // On play state 5 this does the same teardown as the close button: release the player and
        // hide the overlay.
        override fun onPlayStateChanged(playState: Int) {
            if (playState == 5) {
                //释放播放器
                plvBookFunLevVideo.release()
                //回到正常模式
                rlBookFunLevVideoBg.visibility = View.GONE
            }
        }
    }

    /**
     * 关闭页面事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClosePetSignupSucEvent(event: ClosePetYlEvent) {
        finish()
    }

    override fun onDestroy() {
        // The player is released before the activity's own teardown.
        plvBookFunLevVideo.release()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (isShowTv){
            LelinkSourceSDK.getInstance().stopPlay()
            LelinkSourceSDK.getInstance().unBindSdk()
        }
    }

    override fun getDesignHeight(): Float {
        return 375f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun addLottieLoading(): Boolean {
        return true
    }
}
