/*
 * Base screen that wraps each subclass layout with optional loading and download overlays and
 * drives those overlays by view id. It ties request cancellation and a coroutine scope to the
 * activity's lifetime. It also adapts screen density per orientation and wraps the base context
 * for language. Subclasses supply the layout id, setup code and click handling, and may opt into
 * overlays by overriding the two flag methods.
 */
package com.belvitia.lelstudent.activity.spark

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.activity.base.BasisWindowActivity
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.utils.Publish
import com.belvitia.lelstudent.utils.coroutine.MainCoroutineExceptionScope
import com.belvitia.lelstudent.utils.language.MultiLanguageUtil
import com.belvitia.lelstudent.utils.publish
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt

abstract class BasisActivity : BasisWindowActivity(), View.OnClickListener,
    CoroutineScope by MainCoroutineExceptionScope(),
    CustomAdapt{

    lateinit var mActivity: BasisActivity
    lateinit var mApplication: MyApplication
    lateinit var mContext: Context

    /**
     * setContentView runs before the lateinit fields are assigned, so overrides of
     * addLottieLoading, addDownloadLoading or the layout-id getters must not read mActivity,
     * mApplication or mContext; setActivity is the first point where all three are ready.
     */
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(setlayoutResID())
        mContext = this
        mActivity = this
        mApplication = application as MyApplication
        setActivity()
    }

    /**
     * 视图
     */
    abstract fun setlayoutResID(): Int

    /**
     * 初始化页面
     */
    abstract fun setActivity()

    /**
     * Forwards every click registered with this activity to the abstract two-argument form,
     * passing the view id so subclasses can switch on it.
     */
    override fun onClick(v: View) {
        onClick(v,v.id)
    }

    /**
     * 点击事件 附带视图 id
     */
    abstract fun onClick(v: View,viewId:Int)

    /**
     * 加载动画布局
     */
    open fun getLottieLayoutResID(): Int {
        // Under Publish.LEP one of five animation layouts is picked at random on each call; any
        // other publish value always gets the single default layout.
        if (publish == Publish.LEP){
            val list = arrayListOf(
                R.layout.loading_lottie_animationview_bear,
                R.layout.loading_lottie_animationview_bird,
                R.layout.loading_lottie_animationview_lion,
                R.layout.loading_lottie_animationview_monkey,
                R.layout.loading_lottie_animationview_rabbit
            )
            return list.random()
        }
        return R.layout.loading_lottie_animationview
    }

    /**
     * 是否 在布局中 加载加载动画
     */
    open fun addLottieLoading(): Boolean = false

    /**
     * 是否 在布局中 加载下载样式
     */
    open fun addDownloadLoading(): Boolean = false

    override fun setContentView(layoutResID: Int) {
        val view = View.inflate(this, layoutResID, null)
        super.setContentView(addContentView(view))
    }

    /**
     * Each enabled overlay is stacked in turn. When both are on, the second call receives the
     * RelativeLayout built by the first, so both overlays share one container and the download
     * layout is added last, drawing above the loading layout.
     */
    open fun addContentView(contentView : View):View {
        var rootView  = contentView
        if (addLottieLoading()){
            rootView = addFunctionView(rootView,getLottieLayoutResID())
        }
        if (addDownloadLoading()){
            rootView = addFunctionView(rootView,getDownloadLayoutResID())
        }
        return rootView
    }

    protected fun addFunctionView(contentView: View,resId: Int):RelativeLayout {
        val relativeLayout : RelativeLayout
        // A RelativeLayout root is reused as is, so the overlay becomes its last child; any other
        // root is first wrapped full-size in a new RelativeLayout.
        if (contentView is RelativeLayout){
            relativeLayout = contentView
        }else{
            relativeLayout = RelativeLayout(this)
            relativeLayout.addView(contentView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        LayoutInflater.from(this).inflate(resId,relativeLayout)
        return relativeLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending requests tagged with this instance are cancelled, and then the delegated
        // coroutine scope is cancelled, so coroutines launched from this activity stop with it.
        lelCommonRequest.getInstance().cancelAllTag(requestTag)
        cancel()
    }

    /**
     * 请求标签
     */
    val requestTag: String
        get() = this.toString()

    /**
     * Every lookup is null-safe, so on a screen without the lottie overlay this does nothing. A
     * null or blank tip hides the text view.
     */
    fun showLoading(tips: String?=null){
        val loadingView = findViewById<LottieAnimationView>(R.id.lottie_loading)
        loadingView?.run {
            if (!isAnimating){
                playAnimation()
            }
        }

        val llRllottieLoading = findViewById<RelativeLayout>(R.id.llRllottie_loading)
        llRllottieLoading?.visibility = View.VISIBLE

        if (tips.isNullOrBlank()) {
            findViewById<TextView>(R.id.tvTips)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvTips)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTips)?.text = tips
        }
    }

    fun setLoadingText(tips: String?){
        findViewById<TextView>(R.id.tvTips)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTips)?.text = tips
    }

    fun dismissLoading(){
        findViewById<LottieAnimationView>(R.id.lottie_loading)?.cancelAnimation()
        findViewById<RelativeLayout>(R.id.llRllottie_loading)?.visibility = View.GONE
        findViewById<TextView>(R.id.tvTips)?.visibility = View.GONE
    }


    /**
     * 下载进度布局
     */
    open fun getDownloadLayoutResID(): Int =
        R.layout.dialog_spark_download

    /**
     * Type 0 shows the panel, 1 writes progress (progree 42 gives "42%" and bar value 42), and 2
     * hides the panel and resets it to 0. Other types, or a null panel, change nothing.
     */
    fun downLoadShowTyple(rlProgressAll: RelativeLayout?,ivCloseDown: ImageView,tvProgress: TextView,downProgressBar: ProgressBar,progree:Int,type:Int) {
        if (rlProgressAll == null) return
        when (type) {
            //初始化
            0 -> {
                rlProgressAll.visibility = View.VISIBLE
                ivCloseDown.visibility = View.GONE
            }
            1 -> {
                tvProgress.text = "${progree}%"
                downProgressBar.progress = progree
            }
            //取消  完成
            2 -> {
                rlProgressAll.visibility = View.GONE
                tvProgress.text = "0%"
                downProgressBar.progress = 0
            }
        }
    }

    open fun getDesignWidth(): Float = 375.0f
    open fun getDesignHeight(): Float = 812.0f

    override fun isBaseOnWidth(): Boolean = true
    override fun getSizeInDp(): Float {
        //竖屏按设计宽度适配, 横屏按设计高度适配
        return if (getActivityOrientation())  getDesignWidth() else getDesignHeight()
    }

    /**
     * 是否 是 竖屏
     */
    fun getActivityOrientation(): Boolean {
        // super.getResources is used here because the override below calls getSizeInDp, which
        // calls this; going through the override would recurse.
        return super.getResources().configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // Density is converted only on the main thread; resources fetched from other threads are
        // returned without conversion.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensity(
                resources,
                getSizeInDp(),
                isBaseOnWidth()
            )
        }
        return resources
    }

    /**
     * 附在BaseContext上
     *
     * @param newBase 新的基类上下文
     */
    override fun attachBaseContext(newBase: Context) {
        // The incoming context is replaced by the one MultiLanguageUtil returns before the
        // activity attaches to it.
        super.attachBaseContext(
            MultiLanguageUtil.attachBaseContext(newBase)
        )
    }


}
