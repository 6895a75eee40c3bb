/*
 * Hosts the student login web page in a WebView and turns its JavaScript callbacks into native
 * login. The page calls the MJavascriptInterface methods under the name JsCallAndroid, and these
 * pass a JSON result to LoginSuccess, which stores the token and starts the main activity on a
 * fresh task. The unionid read from SharedPrefUtils is cleared on creation and re-read in
 * onResume; when it is non-empty, the page is reloaded and each finished load pushes it to the
 * page's wechat_bindPhone function. pageUrl is written by the WebViewClient and read by the
 * JavaScript bridge to decide whether saved credentials may be returned.
 */
package com.belvitia.lelstudent.activity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.BaseActivity
import com.belvitia.lelstudent.entity.classbean.CorporationInfo
import com.belvitia.lelstudent.entity.login.StudentInfo
import com.belvitia.lelstudent.utils.AppUtils
import com.belvitia.lelstudent.utils.EvenBusMsg
import com.belvitia.lelstudent.utils.LogUtil
import com.belvitia.lelstudent.utils.MyWebChromeClient
import com.belvitia.lelstudent.utils.getMainActivityIntent
import com.belvitia.lelstudent.utils.SharedPrefStuUtils
import com.belvitia.lelstudent.utils.SharedPrefUtils
import com.belvitia.lelstudent.utils.StatsConfig
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.web.AppJs
import com.belvitia.lelstudent.view.WebViewInSwipeRefresh
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class LoginWebActivity : BaseActivity() {
    private var unionid: String? = null
    private var urlLoad: String? =null
    /**
     * Volatile because it is written in onPageStarted on the UI thread but read in
     * Login_GetAccountAndPwd, which the WebView runs on its own JavaScript bridge thread.
     */
    @Volatile private var pageUrl: String? = null
    lateinit var context: Context
    lateinit var preferences: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    private var api: IWXAPI? = null
    private var corporationInfo:CorporationInfo? = null
    private var CorporationonObj:JSONObject? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_web)
        // Paired with the unregister call in onDestroy, so events reach this activity only while
        // it exists.
        EventBus.getDefault().register(this)
        context = this
        // Order matters: initView must create the preferences editor before LoginSuccess can use
        // it, and initData must register the bridge before the page calls it.
        initView()
        initData()
        setListener()
    }

    private fun initView() {
        // Clearing unionid here means onResume only reloads and binds after some code stores a
        // non-empty value while this activity is alive.
        SharedPrefUtils.getInstance(context).putString("unionid", "")
        preferences = getSharedPreferences("StudentUser", Context.MODE_PRIVATE)
        editor = preferences.edit()
    }

    override fun onResume() {
        super.onResume()
        unionid = SharedPrefUtils.getInstance(context).getString("unionid")
        if (TextUtils.isEmpty(unionid))return
        findViewById<WebViewInSwipeRefresh>(R.id.webViewLoginWeb).reload()
    }

    private fun setListener() {
        findViewById<TextView>(R.id.ivCloseLoginWeb).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivBackLoginWeb).setOnClickListener {
            back()
        }
        // Pull-to-refresh is turned off; the callback below still reports that the child can
        // scroll up whenever the WebView is scrolled down (scrollY > 0).
        findViewById<SwipeRefreshLayout>(R.id.srlLoginWeb).isEnabled = false
        findViewById<SwipeRefreshLayout>(R.id.srlLoginWeb).
                setOnChildScrollUpCallback { _, _ ->
                    val webView = findViewById<WebViewInSwipeRefresh>(R.id.webViewLoginWeb)
                    return@setOnChildScrollUpCallback webView.scrollY > 0
                }
        findViewById<WebViewInSwipeRefresh>(R.id.webViewLoginWeb).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // Records every navigation target so the bridge can check which host is
                    // showing before it hands out credentials.
                    pageUrl = url
                    this@LoginWebActivity.findViewById<RelativeLayout>(R.id.rlLibraryReload).visibility = View.INVISIBLE
                    this@LoginWebActivity.findViewById<WebViewInSwipeRefresh>(R.id.webViewLoginWeb).visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Runs on every finished load so the back icon matches the WebView's own
                    // history.
                    checkBack()
                    // With no unionid there is nothing to bind, so the JavaScript call is skipped.
                    if (TextUtils.isEmpty(unionid))return
                    callEvaluateJavascript(this@LoginWebActivity.findViewById<WebViewInSwipeRefresh>(R.id.webViewLoginWeb))
                }

                override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Swaps the page for the reload panel; onPageStarted swaps them back when a
                    // reload begins.
                    this@LoginWebActivity.findViewById<RelativeLayout>(R.id.rlLibraryReload).visibility = View.VISIBLE
                    this@LoginWebActivity.findViewById<WebViewInSwipeRefresh>(R.id.webViewLoginWeb).visibility = View.INVISIBLE
                }
            }

        }
        findViewById<TextView>(R.id.reLoadLoginWeb).setOnClickListener {
            findViewById<WebViewInSwipeRefresh>(R.id.webViewLoginWeb).reload()
        }
    }

    private fun initData() {
        // The URL is LOGINWEB plus "?appType=2&" followed by the common HTML parameters, so
        // LOGINWEB must not already carry a query string.
        urlLoad = lelConsts.LOGINWEB + "?appType=2&" + lelConsts.HtmlComParam(context)
        pageUrl = urlLoad
        AppUtils.setWebViewAtr(findViewById(R.id.webViewLoginWeb),urlLoad,
                findViewById(R.id.rlLibraryReload), findViewById(R.id.pbLoginWeb))
        findViewById<WebViewInSwipeRefresh>(R.id.webViewLoginWeb).webChromeClient = MyWebChromeClient(findViewById(R.id.pbLoginWeb),
                findViewById(R.id.mFrameLayout),findViewById(R.id.webViewLoginWeb),this@LoginWebActivity,
                findViewById<TextView>(R.id.tvLoginWebTitle))
        findViewById<WebViewInSwipeRefresh>(R.id.webViewLoginWeb).addJavascriptInterface(MJavascriptInterface(this@LoginWebActivity), "JsCallAndroid")
        // Clears history so the first page has no back entry and checkBack starts with the back
        // icon hidden.
        findViewById<WebViewInSwipeRefresh>(R.id.webViewLoginWeb).clearHistory()
    }

    /**
     * Inner class so its bridge methods can reach the activity's views, preferences and
     * LoginSuccess; the back view and WebView are handed to the AppJs base when it is constructed.
     */
    private inner class MJavascriptInterface(mActivity: Activity) : AppJs(mActivity) {

        init {
            mBackView = findViewById(R.id.ivBackLoginWeb)
            mWebView = findViewById(R.id.webViewLoginWeb)
        }

        @JavascriptInterface
        fun Login_UnlockTheBook(loginData:String?) {
            // Only this entry point passes true, which makes LoginSuccess open the main activity
            // with JumpFragment set to 2.
            LoginSuccess(loginData,true)
        }

        @JavascriptInterface
        fun Login_LookAround(loginData:String?) {
            LoginSuccess(loginData,false)
        }

        @JavascriptInterface
        fun Login_LoginSuccessful(loginData:String?) {
            LoginSuccess(loginData,false)
        }

        @JavascriptInterface
        fun Login_LoginWinXins() {
            // The API object is created and registered once, on first use, and then reused for
            // later taps.
            if (api == null) {
                api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true)
                api!!.registerApp("YOUR_WECHAT_APP_ID")
            }
            if (!api!!.isWXAppInstalled) {
                Toast.makeText(context, getString(R.string.msg_uninstall_wechat),Toast.LENGTH_SHORT).show()
            } else {
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_demo"
                api!!.sendReq(req)
                LogUtil.e("lellogin000","sendReq")
                // Resets the "fromShare" flag to false each time an auth request is sent.
                SharedPrefUtils.getInstance(context).putBoolean("fromShare", false)
            }
        }

        /**
         * H5调用该方法保存账号和密码
         * [accountInfo]该字段包括了用户的账号和密码
         */
        @JavascriptInterface
        fun Login_SaveAccountAndPwd(accountInfo: String?) {
            LogUtil.e("login","H5调用了Login_SaveAccountAndPwd")
            // Overwrites any earlier value; the string is stored exactly as the page sent it.
            SharedPrefUtils.getInstance(context).putString("accountInfo",accountInfo)
        }

        /**
         * H5调用该方法获取账号和密码,返回值为具体的账号和密码；只交给登录页所在站点的页面
         */
        @JavascriptInterface
        fun Login_GetAccountAndPwd(): String {
            // Compares only hosts: if the page currently shown is on a different host than
            // LOGINWEB, the caller gets an empty string instead of the stored account.
            if (Uri.parse(pageUrl).host != Uri.parse(lelConsts.LOGINWEB).host) return ""
            return SharedPrefUtils.getInstance(context).getString("accountInfo")
        }
    }

    /**
     * Expects JSON of the form {code, msg, result:{token, area, apiBsStudentOut,
     * studentCorporationon?}}; s is the page's payload and b selects the JumpFragment extra.
     */
    private fun LoginSuccess(s: String?, b: Boolean) {
        if (s == null){
            ToastUtils.showShort(context,getString(R.string.msg_login_failed))
            return
        }
        // Any missing required key makes getInt, getString or getJSONObject throw a JSONException,
        // which ends in the generic failure toast below.
        try {
            val resultObj = JSONObject(s)
            val code = resultObj.getInt("code")
            if (code == 0) {
                val result = resultObj.getJSONObject("result")
                val token = result.getString("token")
                val area = result.getString("area")
                // An empty area leaves any earlier AREA_TIP value in place.
                if (!TextUtils.isEmpty(area))SharedPrefStuUtils.getInstance(context).putString("AREA_TIP",area)
                editor.putString("studentToken_v2", token)
                // commit writes synchronously, so the token is stored before the main activity
                // starts.
                editor.commit()
                var gson = Gson()
                val obj = result.getJSONObject("apiBsStudentOut")
                CorporationonObj = JSONObject()
                corporationInfo = CorporationInfo()
                val jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result.toString())
                // fastjson is used only to test whether studentCorporationon is present, so a
                // response without it skips the corporation cache instead of throwing.
                if (jsonObject.get("studentCorporationon") != null) {
                    CorporationonObj = result.getJSONObject("studentCorporationon")
                    corporationInfo = gson.fromJson(CorporationonObj.toString(), CorporationInfo::class.java)//Json转化成对象
                    StringTUtils.putCachePrf("corporationInformation", corporationInfo, preferences)
                }
                val userInfo = gson.fromJson(obj.toString(),StudentInfo::class.java)
                // If Gson yields null, the method ends silently with no navigation and no toast.
                if (userInfo != null){
                    var map: MutableMap<String, String> = HashMap()
                    map["学习界面"] = "登录界面"
                    StatsConfig.onCountEvent(this, "InUserPage", map)
                    mApplication.pUserInfo = userInfo
                    val intent = getMainActivityIntent(mContext)
                    if (b) intent.putExtra("JumpFragment", 2)
                    // NEW_TASK with CLEAR_TASK replaces the whole task, so back from the main
                    // activity cannot return to this login page.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                }
            }else{
                val msg = resultObj.getString("msg")
                ToastUtils.showShort(context, msg)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            ToastUtils.showShort(context, getString(R.string.msg_login_failed))
        }
    }


    private fun callMethod(webView: WebView?) {
        val data = "javascript:wechat_bindPhone('" + jsonJs() + "')"
        webView?.loadUrl(data)
    }

    /**
     * Runs wechat_bindPhone with the jsonJs payload inside single quotes; the empty callback
     * ignores the return value.
     */
    private fun callEvaluateJavascript(webView: WebView?) {
        val data = "javascript:wechat_bindPhone('" + jsonJs() + "')"
        webView?.evaluateJavascript(data) { }
    }

    /**
     * Adds {"unionid": ...} under "data" to the common parameter object; if building it throws a
     * JSONException, the result is an empty string.
     */
    private fun jsonJs(): String {
        try {
            val jsonObject = StringTUtils.OuterParameters(context)
            val dataObject = JSONObject()
            dataObject.put("unionid", unionid)
            jsonObject.put("data", dataObject)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenBusMsg(event: EvenBusMsg) {
        finish()
    }

    override fun onBackPressed() {
        // Web history is used first; the activity closes only when the WebView has nowhere to go
        // back to.
        if (!back()){
            super.onBackPressed()
        }
    }

    private fun checkBack() {
        findViewById<ImageView>(R.id.ivBackLoginWeb).visibility =
                if (findViewById<WebViewInSwipeRefresh>(R.id.webViewLoginWeb).canGoBack())
                    View.VISIBLE else View.INVISIBLE
    }
    /**
     * Returns true when it used a WebView history step, so callers know the back action was
     * handled.
     */
    private fun back():Boolean{
        return if (findViewById<WebViewInSwipeRefresh>(R.id.webViewLoginWeb).canGoBack()){
            findViewById<WebViewInSwipeRefresh>(R.id.webViewLoginWeb).goBack()
            true
        }else{
            false
        }
    }
}
