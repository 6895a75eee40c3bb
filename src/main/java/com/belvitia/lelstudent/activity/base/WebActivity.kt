/*
 * Shows the page named by the "url" extra in a WebView inside a pull-to-refresh layout. It adds a
 * chrome client that drives the progress bar and title, and a JavaScript bridge. Back presses step
 * through the WebView's history before the screen closes. Through EventBus, which is registered on
 * setup and unregistered in onDestroy, a ClosePetYlEvent closes the screen and a
 * RefreshUserInfoEvent reloads the page.
 */
package com.belvitia.lelstudent.activity.base

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.event.ClosePetYlEvent
import com.belvitia.lelstudent.event.RefreshUserInfoEvent
import com.belvitia.lelstudent.utils.AppUtils
import com.belvitia.lelstudent.utils.MyWebChromeClient
import com.belvitia.lelstudent.utils.web.AppJs
import com.belvitia.lelstudent.view.WebViewInSwipeRefresh

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebActivity : BasisActivity() {

    override fun setActivity() {

        // event bus 注册
        EventBus.getDefault().register(this)

        // A pull reloads the page and clears the spinner at once, so the spinner does not wait for
        // the page to finish loading.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                findViewById<WebViewInSwipeRefresh>(R.id.webView).reload()
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            }
        } )

        findViewById<LinearLayout>(R.id.llCommonShowSaveAll).visibility = View.GONE

        val mJavascriptInterface = MJavascriptInterface(this)
        // getStringExtra gives null when the extra is absent, and that value is passed on
        // unchanged.
        AppUtils.setWebViewAtr(findViewById(R.id.webView), intent.getStringExtra("url"), null, findViewById(R.id.progressBar))
        val mWebChromeClient = MyWebChromeClient(findViewById(R.id.progressBar), findViewById(R.id.mFrameLayout), findViewById(R.id.webView),
                this, findViewById<TextView>(R.id.tv_page_title))
        findViewById<WebViewInSwipeRefresh>(R.id.webView).webChromeClient = mWebChromeClient
        // Page scripts reach MJavascriptInterface through the global name JsCallAndroid.
        findViewById<WebViewInSwipeRefresh>(R.id.webView).addJavascriptInterface(mJavascriptInterface, "JsCallAndroid")

    }

    override fun setlayoutResID(): Int {

        return R.layout.activity_web

    }


    override fun onClick(v: View, vid: Int) {
        when(vid) {
            R.id.v_finish -> {
                onBackPressed()
            }
        }
    }

    /**
     * back() returns true when it has already handled the press inside the WebView; only otherwise
     * does the activity close.
     */
    override fun onBackPressed() {
        if (!back()) {
            super.onBackPressed()
        }
    }

    // 返回
    private fun back(): Boolean {
        // Moves one step back in the page history while there is one.
        if (findViewById<WebViewInSwipeRefresh>(R.id.webView).canGoBack()) {
            findViewById<WebViewInSwipeRefresh>(R.id.webView).goBack()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClosePetSignupEvent(event: ClosePetYlEvent) {

        this@WebActivity.finish()

    }

    /**
     * 刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserInfoEvent(event: RefreshUserInfoEvent) {
        findViewById<WebViewInSwipeRefresh>(R.id.webView).reload()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Declared as an inner class so its init can call the activity's findViewById to give AppJs
     * the back view, the WebView and the title bar.
     */
    private inner class MJavascriptInterface(mActivity: Activity) : AppJs(mActivity) {

        init {
            mBackView = findViewById(R.id.v_finish)
            mWebView = findViewById(R.id.webView)
            mTitleBar = findViewById(R.id.rl_title)
        }

    }
}
