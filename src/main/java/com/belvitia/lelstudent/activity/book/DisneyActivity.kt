/*
 * Shows a themed, horizontally scrolling list of book units and a slide-in panel of each unit's
 * modules, then opens the chosen module through OnLineIntoActivity. setActivity reads the
 * NewBookFunOnLine extra; initData fills the unit list and setBookTheme sizes the background, then
 * setListener builds the panel animations and the parallax scroll. Tapping a unit stores it in
 * child and indexParant and calls getChlidInformation, whose result feeds setChildAdapter. Tapping
 * a module either runs the book limit check or calls getQueryData, and its result goes to
 * isCompareInto. isClickBack blocks a second module request while one is pending, and isShowTv
 * tells onDestroy whether the Lelink SDK must be stopped.
 */
package com.belvitia.lelstudent.activity.book

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.base.JurisdictionActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.book.DisneyAdapter
import com.belvitia.lelstudent.adapter.book.DisneyChildAdapter
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.book.NewBookFunOLChild
import com.belvitia.lelstudent.entity.book.NewBookFunOnLine
import com.belvitia.lelstudent.entity.book.PhmUnitModule
import com.belvitia.lelstudent.entity.online.QueryTemplateOut
import com.belvitia.lelstudent.event.ClosePetYlEvent
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.AppUtils
import com.belvitia.lelstudent.utils.addRandomBgAudio
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.disneyAudios
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.utils.book.BookIntoLimit
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity
import com.belvitia.lelstudent.utils.spark.WindowUtil
import com.belvitia.lelstudent.view.ObservableScrollView

import kotlinx.android.synthetic.main.activity_disney.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class DisneyActivity : BasisActivity() {

    //绘本
    var mBook: MyBook? = null

    //屏幕宽度
    var width = 0
    /**
     * Pixel width given to ivDisneyBg by setBookTheme; the scroll listener subtracts width from it
     * to get how far the background can move.
     */
    var widthSvBg = 0
    /**
     * Units from the intent; initData sets each item's type to 1 or 2 before the adapter gets the
     * list.
     */
    var childList: List<NewBookFunOLChild> = ArrayList()
    /**
     * Unit last tapped in the first-level list; getChlidInformation and isCompareInto read its
     * unitId, so it must be set before either runs.
     */
    lateinit var child: NewBookFunOLChild

    //一级目录adapter
    lateinit var phmAdapter: DisneyAdapter

    //二级目录adapter
    private var disChildAdapter: DisneyChildAdapter? = null

    /**
     * Token from the intent data, sent with every unit request.
     */
    var tokenS = ""
    /**
     * Modules of the current unit, replaced on each successful unit request and shared by the
     * second-level adapter and its click handler.
     */
    var phmList: List<PhmUnitModule> = ArrayList()
    var indexParant = 0
    var indexChild = 0
    var intoUtils: OnLineIntoActivity? = null

    override fun setlayoutResID(): Int {
        return R.layout.activity_disney
    }

    override fun setActivity() {
        EventBus.getDefault().register(this)
        // EventBus is registered before this check, so it is active even when the extra or its
        // book is missing; in that case no data or listeners are set up and the animations stay
        // null.
        intent.getSerializableExtra("BookFunOrNewOnLineData")?.let {
            val funOnLine = it as NewBookFunOnLine
            funOnLine.book?.let { mBook ->
                this.mBook = mBook
                initData(funOnLine)
                setListener()
            }
        }

    }

    private fun initData(funOnLine: NewBookFunOnLine) {

        //绘本主题
        setBookTheme(mBook)

        mBook?.let { it ->
            if (!it.bookName.isNullOrBlank()) {
                tvDisneyName.text = it.bookName
            }

            if (!TextUtils.isEmpty(funOnLine.fontColor)) {
                tvDisneyName.setTextColor(Color.parseColor("#" + funOnLine.fontColor))
            }

            // Item types alternate by index: 0 gets 1, 1 gets 2, 2 gets 1, and so on.
            childList = funOnLine.unitList

            tokenS = funOnLine.token

            intoUtils = OnLineIntoActivity(mContext)

            for (i in childList.indices) {
                if (i % 2 == 0) {
                    childList[i].type = 1
                } else {
                    childList[i].type = 2
                }
            }

            // Runs after the types are set so the adapter sees them from the first layout.
            setAdapter()

            // Background audio plays at a fifth of full volume on both channels.
            addRandomBgAudio(this,disneyAudios).apply {
                leftVolume=0.2f
                rightVolume=0.2f
            }
        }


    }

    private fun setAdapter() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.isSmoothScrollbarEnabled = true
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL//方向
        rvDisneyList.layoutManager = linearLayoutManager
        rvDisneyList.isNestedScrollingEnabled = false
        // mBook is non-null here because initData is only reached from inside the mBook let block.
        phmAdapter = DisneyAdapter(childList, mBook!!.themType)
        rvDisneyList.adapter = phmAdapter
        rvDisneyList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {

                super.getItemOffsets(outRect, view, parent, state)

                val parentindex = parent.getChildAdapterPosition(view)
                if (parentindex != 0) {
                    // A negative left offset slides every card except the first 65 dp under the
                    // one before it, so the cards overlap.
                    outRect.left = -AppUtils.dpToPx(mContext, 65f)
                }
            }
        })

        phmAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {


                // The adapter position is used directly as an index into childList, the same list
                // the adapter was given.
                child = childList[i]
                indexParant = i
                getChlidInformation()
            }
        })

    }

    var showAnimation: TranslateAnimation? = null
    var hideAnimation: TranslateAnimation? = null
    private fun setListener() {
        // Both animations must exist before the listener below is set, since showAnimation is
        // dereferenced with !!.
        ShowChlidAnimation()
        HideChlidAnimation()
        showAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            // The full-screen cover only appears once the panel has finished sliding in, so a tap
            // on it during the slide cannot close the panel.
            override fun onAnimationEnd(animation: Animation?) {
                //显示背景全屏遮挡
                tvDisneyAllBg.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        DisneyContent.setScrollViewListener(object : ObservableScrollView.ScrollViewListener {
            override fun onScrollChanged(
                scrollView: ObservableScrollView?,
                x: Int,
                y: Int,
                oldx: Int,
                oldy: Int
            ) {
                // The scroll view's single child holds the whole unit row; the difference between
                // its width and the view width is the maximum scrollX.
                val child: View = scrollView!!.getChildAt(0)//获得子布局
                val onScrollMove = child.measuredWidth - scrollView.width
                // Parallax: the background moves in proportion to how far the content has
                // scrolled. For example, background 3000 px, screen 1920 px, maximum scroll 4000
                // px and scrollX 2000 give 1080 × 0.5 = 540 px.
                val scollBgWidth = (widthSvBg - width) * ((scrollView.scrollX.toFloat()) / onScrollMove)
                disneySvBg.scrollTo(scollBgWidth.toInt(), 0)

            }

        })
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            //返回
            R.id.ivDisneyBack -> {
                onBackPressed()
            }
            //遮挡背景
            R.id.tvDisneyAllBg -> {
                // Closing reverses the show sequence: the panel is hidden and slides out, and the
                // cover is removed so the unit list takes touches again.
                rlDisneyChildBg.startAnimation(hideAnimation)
                rlDisneyChildBg.visibility = View.GONE
                tvDisneyAllBg.visibility = View.GONE

            }
            //投屏
            R.id.ivDisneySBtn -> {
                startActivity(Intent(mContext, ProjectionScreenActivity::class.java))
                // Marks that projection was opened so onDestroy stops playback and unbinds the
                // SDK.
                isShowTv = true

            }
            //说明
            R.id.ivDisneySHelp ->{
                startActivity(Intent(mContext, JurisdictionActivity::class.java))
            }
        }
    }


    private fun getChlidInformation() {
        try {
            showLoading()
            // The request body is the shared parameter map with a data object holding the unit id,
            // the intent token and the fixed device value.
            val map = StringTUtils.OuterParametersTokenData(mContext)

            val dataJson = JSONObject()
            dataJson.put("unitId", child.unitId)
            dataJson.put("token", tokenS)
            dataJson.put("device", "pad")
            map.put("data", dataJson)

            createRequest(this)
                .upLoadData(map.toString(),
                    lelConsts.GET_BOOKPHMCHILDMoudle,
                    "moduleList",
                    object : lelCommonRequestCallback<List<PhmUnitModule>>() {
                        // Runs whether the request succeeds or fails, so the loading view is
                        // always dismissed.
                        override fun onRequsetResultUI() {
                            dismissLoading()
                        }

                        override fun onSuccess(phm: List<PhmUnitModule>?) {

                            // A null result and an empty list show different messages; the panel
                            // only opens when at least one module came back.
                            if (phm == null) {
                                ToastUtils.showShort(mContext, getString(R.string.msg_get_data_error))
                            } else {
                                phmList = phm

                                if (phmList.isEmpty()) {
                                    ToastUtils.showShort(mContext, getString(R.string.msg_empty_unit))
                                } else {
                                    setChildAdapter()
                                }


                            }

                        }

                        override fun onFailures(e: Exception) {
                            StringTUtils.requestBackLogShow(mContext, "请求超时")
                        }

                        override fun onError(msg: String) {
                            StringTUtils.requestBackLogShow(mContext, msg)
                        }
                    })


        } catch (e: JSONException) {
            e.printStackTrace()
            dismissLoading()

        }
    }

    private fun setChildAdapter() {
        // The adapter and its click listener are built once; later units only swap the data with
        // setNewData, and the panel slides in again each time.
        if (disChildAdapter == null) {
            disChildAdapter = DisneyChildAdapter(R.layout.disneychild_item, phmList)
            rvDisneyChildList.layoutManager = LinearLayoutManager(mContext)
            rvDisneyChildList.adapter = disChildAdapter
            disChildAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    val out = phmList[i]
                    indexChild = i
                    //非免费模块,校验权限
                    if (out.getFree() == 0) {
                        BookIntoLimit(mContext).CheckBookLimit(mBook)
                        return
                    }

                    // isClickBack is set before the request and cleared when it ends, so repeated
                    // taps during one request start only one template lookup.
                    if (isClickBack) {
                        return
                    }
                    isClickBack = true
                    //进入模板
                    getQueryData(out)
                }
            })

        } else {
            disChildAdapter!!.setNewData(phmList)
        }
        rlDisneyChildBg.visibility = View.VISIBLE
        rlDisneyChildBg.startAnimation(showAnimation)

    }

    /**
     * Guard for module taps; cleared by onRequsetResultUI, by onSuccess and when building the JSON
     * body fails.
     */
    var isClickBack = false

    private fun getQueryData(out: PhmUnitModule) {
        try {
            showLoading()

            // Template lookup sends the module code and book id under data.
            val map = StringTUtils.OuterParametersToken(mContext)

            val dataJson = JSONObject()
            dataJson.put("moduleCode", out.lessonModuleCode)
            dataJson.put("bookId", mBook!!.bookId)
            map.put("data", dataJson)

            createRequest(this)
                .upLoadData(map.toString(),
                    lelConsts.GET_QUERYDATA,
                    "templateOut",
                    object : lelCommonRequestCallback<QueryTemplateOut>() {
                        override fun onRequsetResultUI() {
                            isClickBack = false
                            dismissLoading()
                        }

                        override fun onSuccess(out2: QueryTemplateOut?) {
                            if (out2 == null) {
                                ToastUtils.showShort(mContext, getString(R.string.msg_get_data_error))
                            } else {
                                //进入栏目
                                isCompareInto(out2, out)
                                isClickBack = false
                            }

                        }

                        override fun onFailures(e: Exception) {
                            StringTUtils.requestBackLogShow(mContext, "请求超时")
                        }

                        override fun onError(msg: String) {
                            StringTUtils.requestBackLogShow(mContext, msg)
                        }
                    })


        } catch (e: JSONException) {
            e.printStackTrace()
            isClickBack = false
            dismissLoading()

        }
    }

    private fun isCompareInto(queryDataOut: QueryTemplateOut, out: PhmUnitModule) {
        // The key path is the book name with spaces, commas, colons and exclamation marks removed,
        // joined to the module code; "Toy Story: 1!" with code "M1" gives "ToyStory1_M1". A name
        // made only of those characters becomes empty and gives "Default".
        var doubleBookName = mBook!!.bookName ?: ""
        doubleBookName = doubleBookName.replace(" ".toRegex(), "").replace(",".toRegex(), "")
            .replace(":".toRegex(), "").replace("!".toRegex(), "")

        queryDataOut.keyPath =
            if (!TextUtils.isEmpty(doubleBookName)) doubleBookName + "_" + out.lessonModuleCode else "Default"
        queryDataOut.moduleCode = out.lessonModuleCode
        queryDataOut.coverImg = out.icon
        queryDataOut.staus = out.status
        queryDataOut.boolI = mBook!!.bookId
        queryDataOut.book = mBook
        // The module code is only used as moduleId when the server left moduleId empty.
        if (TextUtils.isEmpty(queryDataOut.moduleId)) queryDataOut.moduleId = out.lessonModuleCode
        queryDataOut.unitId = child.unitId
        queryDataOut.queryTempTitle = out.cnName + " " + out.enName

        queryDataOut.isPhonicsM = true

        // The progress views are handed over before the launch call, so the download progress
        // shows in this screen's views.
        intoUtils!!.setDownloadUI(downProgressBar, tvProgress, rlProgressAll)
        intoUtils!!.IntoActivityByTemplateCode(queryDataOut, OnLineIntoActivity.CallBackUi { })

    }


    private fun ShowChlidAnimation() {
        // Slides from one full width to the right into place, along the x axis only, over 700 ms.
        showAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        showAnimation!!.duration = 700
    }

    private fun HideChlidAnimation() {
        // Mirror of the show animation: from its place out to one full width to the right.
        hideAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        hideAnimation!!.duration = 700

    }

    private fun setBookTheme(mBook: MyBook?) {
        if (mBook == null) return

        // Each of the three listed theme values picks a matching background, close button and
        // panel image; the apply blocks set the two views and give back the drawable id. Any other
        // value uses the disney2 background and leaves the close button and panel as laid out.
        val bgres: Int = when (mBook.themType) {
            53 -> {
                R.drawable.disney2_bg.apply {
                    ivDisneyChildClose.setImageResource(R.drawable.disney2_close)
                    llDisneyChildList.setBackgroundResource(R.drawable.disney2_tanchuang)
                }

            }
            56 -> {
                R.drawable.disney3_bg.apply {
                    ivDisneyChildClose.setImageResource(R.drawable.disney3_close)
                    llDisneyChildList.setBackgroundResource(R.drawable.disney3_tanchuang)
                }

            }
            57 -> {
                R.drawable.disney1_bg.apply {
                    ivDisneyChildClose.setImageResource(R.drawable.disney1_close)
                    llDisneyChildList.setBackgroundResource(R.drawable.disney1_tanchuang)
                }

            }
            else -> R.drawable.disney2_bg
        }

        val screenWidth = WindowUtil.getRealWindowWidth(mContext)//屏幕宽
        val screenHeight = WindowUtil.getRealWindowHeight(mContext)//屏幕高度

        val options = BitmapFactory.Options()
        BitmapFactory.decodeResource(resources, bgres, options)
        options.inJustDecodeBounds = true
        // The aspect ratio comes from the bounds that decodeResource wrote into options.
        val imgScale: Float = options.outWidth.toFloat() / options.outHeight//图片长宽比
        val ivParame = ivDisneyBg.layoutParams
        // The background fills the screen height and keeps its aspect ratio, so its width is
        // usually larger than the screen; that extra width is the parallax range used by the
        // scroll listener.
        ivParame.width = (screenHeight * imgScale).toInt()
        width = screenWidth
        ivParame.height = screenHeight
        widthSvBg = ivParame.width
        ivDisneyBg.layoutParams = ivParame
        ivDisneyBg.setImageResource(bgres)

    }

    /**
     * 关闭当前页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClosePetSignupSucEvent(event: ClosePetYlEvent) {
        // Closes this screen whenever a ClosePetYlEvent is posted; delivered on the main thread.
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters what setActivity registered, so a closed screen gets no more events.
        EventBus.getDefault().unregister(this)
        if (isShowTv) {
            LelinkSourceSDK.getInstance().stopPlay()
            LelinkSourceSDK.getInstance().unBindSdk()
        }
    }

    override fun addLottieLoading() = true


    /**
     * Set only when the projection screen is opened from here.
     */
    var isShowTv = false
}
