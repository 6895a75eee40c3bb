/*
 * Change-password screen hosting a web page. onCreate sets the layout and builds the page URL. The
 * URL is made from a base address, a fixed appType, common parameters and a token read from the
 * JavaScript bridge. onCreate then configures the WebView through AppUtils and MyWebChromeClient
 * and registers the bridge as "JsCallAndroid". The page reports success through
 * changePassword_Successful, which shows a confirmation dialog on the UI thread, and confirming it
 * closes the screen. The back button and system back both step through WebView history first, and
 * the back button is shown after each page load only while history exists.
 */
package com.belvitia.lelstudent.activity.base

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.BaseActivity
import com.belvitia.lelstudent.utils.AppUtils
import com.belvitia.lelstudent.utils.LogUtil
import com.belvitia.lelstudent.utils.MyWebChromeClient
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.web.AppJs
import com.belvitia.lelstudent.view.dialog.CommomDialogText

/**
 *修改密码
 */
class ModifyPwdWebActivity : BaseActivity() {

    private lateinit var urlLoad: String

    /**
     * Assigned in onCreate before initData, which passes it to HtmlComParam while building the
     * URL.
     */
    lateinit var context: Context


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_pwd_web)
        context = this
        initData()
        setListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate and each return from
        // another screen.
        findViewById<WebView>(R.id.webViewLoginWeb).reload()
    }

    private fun setListener() {
        findViewById<TextView>(R.id.ivCloseLoginWeb).setOnClickListener {  //关闭
            finish()
        }
        findViewById<ImageView>(R.id.ivBackLoginWeb).setOnClickListener {  //返回
            back()
        }
        findViewById<SwipeRefreshLayout>(R.id.srlLoginWeb).setOnRefreshListener {  //下拉刷新
            findViewById<WebView>(R.id.webViewLoginWeb).reload()
            // The refresh spinner is cleared as soon as the reload starts, not when the page
            // finishes.
            findViewById<SwipeRefreshLayout>(R.id.srlLoginWeb).isRefreshing = false
        }

        //WebView监听
        findViewById<WebView>(R.id.webViewLoginWeb).webViewClient = object : WebViewClient() {
            // Empty override; the superclass method is not called here.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {}
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                //页面加载完成事件
                //返回按钮显示
                checkBack()
            }

        }

    }

    private fun initData() {

        // The bridge is created first because its token goes into the URL, and the same instance
        // is registered with the WebView below.
        val mai = MJavascriptInterface(this)

        //初始化数据
        urlLoad = lelConsts.CHANGEPASSWORD + "?appType=2&" + lelConsts.HtmlComParam(context) + "&token=" + mai.getToken()


        //设置WebView属性
        AppUtils.setWebViewAtr(
            findViewById<WebView>(R.id.webViewLoginWeb),
            urlLoad,
            findViewById<RelativeLayout>(R.id.rlLibraryReload),
            findViewById<ProgressBar>(R.id.pbLoginWeb)
        )

        //设置WebChromeClient
        findViewById<WebView>(R.id.webViewLoginWeb).webChromeClient = MyWebChromeClient(
            findViewById<ProgressBar>(R.id.pbLoginWeb),
            findViewById<FrameLayout>(R.id.mFrameLayout),
            findViewById<WebView>(R.id.webViewLoginWeb),
            this,
            findViewById<TextView>(R.id.tvLoginWebTitle)
        )

        //WebView添加Js接口
        findViewById<WebView>(R.id.webViewLoginWeb).addJavascriptInterface(mai, "JsCallAndroid")
    }

    //密码修改成功
    fun changeSuccess(){
        LogUtil.e("TAG","密码重置成功")
        alertDialog("密码重设成功")
    }
    //弹出提示
    private fun alertDialog( content : String) {
        // The listener acts only when confirm is true, dismissing the dialog and finishing the
        // screen; any other callback leaves the dialog open.
        val dialog = CommomDialogText(this, R.style.dialog, true, content,
            CommomDialogText.OnCloseListener { dialog, confirm ->
                if (confirm) {
                    dialog.dismiss()
                    finish()
                }
            })
        dialog.setPositiveButton(getString(R.string.confirm))
        dialog.show()
    }

    //返回事件
    override fun onBackPressed() {
        // back() returns false only when the WebView has no history, and only then does normal
        // back handling close the screen.
        if (!back()) {
            super.onBackPressed()
        }
    }

    //返回按钮显示状态
    private fun checkBack() {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        findViewById<ImageView>(R.id.ivBackLoginWeb).visibility =
            if (findViewById<WebView>(R.id.webViewLoginWeb).canGoBack()) View.VISIBLE else View.INVISIBLE
    }

    //返回事件
    private fun back(): Boolean {
        // Returns true when it moved the WebView back; the back button's click listener ignores
        // the result.
        if (findViewById<WebView>(R.id.webViewLoginWeb).canGoBack()) {
            findViewById<WebView>(R.id.webViewLoginWeb).goBack()
            return true
        }
        return false
    }

    //Js接口
    private inner class MJavascriptInterface(mActivity: Activity) : AppJs(mActivity) {

        init {
            // As an inner class, findViewById resolves on the activity, so the bridge must be
            // built after setContentView for these fields to get the views.
            mBackView = findViewById<ImageView>(R.id.ivBackLoginWeb)
            mWebView = findViewById<WebView>(R.id.webViewLoginWeb)
        }


        @JavascriptInterface
        fun changePassword_Successful(){
            // Calls from the page's JavaScript arrive off the UI thread, so the dialog work is
            // posted to it.
            runOnUiThread { changeSuccess() }
        }
    }


}
