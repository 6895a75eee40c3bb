/*
 * Exposes app data and actions to web pages through a WebView JavaScript bridge. Getter methods
 * hand back values such as app type, version, language, area, publish id and an encrypted user
 * token. Other methods drive the host Activity by starting screens, showing dialogs and toasts,
 * and changing the back button and title bar. The host assigns the mBackView, mTitleBar and
 * mWebView fields, and while they are null the related calls change nothing. Bridge calls arrive
 * off the main thread, so view work is posted with runOnUiThread. Several screens first pass the
 * checkAndToLogin gate, and the purchase and book-adding screens open only after the verification
 * dialog passes.
 */
package com.belvitia.lelstudent.utils.web

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.belvitia.lelstudent.BuildConfig
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.activity.SweepAddActivity
import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.activity.book.BookDetailActivity
import com.belvitia.lelstudent.activity.book.PayDetailActivity
import com.belvitia.lelstudent.activity.lep.PetSignupActivity
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.online.LepBuyInfo
import com.belvitia.lelstudent.entity.online.SharePojo
import com.belvitia.lelstudent.fragment.opwlesson.OpwRecordActivity
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.utils.APKVersionCodeUtils
import com.belvitia.lelstudent.utils.AppUtils
import com.belvitia.lelstudent.utils.Des3Util
import com.belvitia.lelstudent.utils.PermissionInfo
import com.belvitia.lelstudent.utils.SharedPrefStuUtils
import com.belvitia.lelstudent.utils.SharedPrefUtils
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission
import com.belvitia.lelstudent.utils.book.GetBookCommon
import com.belvitia.lelstudent.utils.main.requestCustomer
import com.belvitia.lelstudent.utils.createShareDialog
import com.belvitia.lelstudent.utils.checkAndToLogin
import com.belvitia.lelstudent.utils.checkAndToLoginWithRefreshEvent
import com.belvitia.lelstudent.utils.getMainActivityIntent
import com.belvitia.lelstudent.utils.isNotNullOrBlank
import com.belvitia.lelstudent.utils.publishIsLEP
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import com.belvitia.lelstudent.view.dialog.VerificationDialog
import com.belvitia.lelstudent.view.dialog.startVerification
import org.json.JSONException

open class AppJs(val mActivity: Activity) {

    /**
     * Shown or hidden by setBackVisible and clearHistory. Hiding uses INVISIBLE, so the button
     * keeps its layout space.
     */
    var mBackView: View? = null
    /**
     * Recoloured by setTitleBackgroundColor. While this is null, neither the title bar nor the
     * status bar is changed.
     */
    var mTitleBar: View? = null
    /**
     * Only clearHistory uses this view.
     */
    var mWebView: WebView? = null

    @JavascriptInterface
    fun getAppType(): String = "2"

    @JavascriptInterface
    fun getAppVersion(): String {
        val versionName = APKVersionCodeUtils.getVerName(mActivity)
        // A null version name becomes an empty string, so the page always receives a String.
        return versionName ?: ""
    }

    @JavascriptInterface
    fun getLanguage(): String {
        return AppUtils.getSysTemLalanguage(mActivity) ?: ""
    }

    @JavascriptInterface
    fun getSource(): String = "ANDROID"

    @JavascriptInterface
    fun getArea(): String {
        // Returns the stored AREA_TIP value, or an empty string when none is stored.
        val area = SharedPrefStuUtils.getInstance(mActivity).getString("AREA_TIP")
        return area ?: ""
    }

    @JavascriptInterface
    fun getPublishId(): String {
        return BuildConfig.PUBLISHID ?: ""
    }

    /**
     * 获取加密后的用户token
     */
    @JavascriptInterface
    fun getToken(): String {
        // Stays empty when no user token is stored, so a logged-out user yields an empty result.
        var token = ""
        if (!TextUtils.isEmpty(MyApplication.instance.getPUserToken())) {
            token = Des3Util.encode(MyApplication.instance.getPUserToken())
            // Removes every space from the Des3Util output before it reaches the page.
            token = token.replace(" ".toRegex(), "")
        }
        return token
    }

    @JavascriptInterface
    fun getVersionCode(): Int {
        return APKVersionCodeUtils.getVersionCode(mActivity)
    }

    /**
     * 外部参数token
     *
     * @return params
     */
    @JavascriptInterface
    fun getOuterParametersToken(): String {
        var paramsToken = ""
        try {
            // If a JSONException is thrown, the empty string is returned instead of an error.
            paramsToken = StringTUtils.OuterParametersToken(mActivity).toString()
        } catch (e: JSONException) {
        }
        return paramsToken
    }

    /**
     * 设置是否显示返回键
     *
     * @param visible true 显示  false 不显示
     */
    @JavascriptInterface
    open fun setBackVisible(visible: Boolean) {
        // Posted to the UI thread because bridge methods run on a background thread and views may
        // only be changed on the main thread.
        mActivity.runOnUiThread {
            mBackView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * 清除网页历史并隐藏返回键
     */
    @JavascriptInterface
    fun clearHistory() {
        // Both steps run in one UI-thread task, so the history and the back button change
        // together.
        mActivity.runOnUiThread {
            mWebView?.clearHistory()
            mBackView?.visibility = View.INVISIBLE
        }
    }

    /**
     * 设置titleview背景颜色
     */
    @JavascriptInterface
    fun setTitleBackgroundColor(hex: String) {
        mActivity.runOnUiThread {
            if (mTitleBar != null) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                // The status bar receives the same hex value, with dark icons.
                mTitleBar?.setBackgroundColor(Color.parseColor(hex))
                ImmersionBar.with(mActivity).statusBarColor(hex).statusBarDarkFont(true).init()
            }
        }
    }

    /**
     * 打开书籍详情
     */
    @JavascriptInterface
    fun openBookDetails(bookId: String?) {
        // Returns early when the login gate fails or the id is null or blank. Otherwise the id is
        // passed to BookDetailActivity as a String extra.
        if (!checkAndToLogin() || !bookId.isNotNullOrBlank()) {
            return
        }
        val intent = Intent(mActivity, BookDetailActivity::class.java)
        intent.putExtra("bookId", bookId)
        mActivity.startActivity(intent)
    }

    /**
     * h5  宠物报名
     */
    @JavascriptInterface
    fun intoSignUp() {
        if (!checkAndToLogin()) {
            return
        }
        val intent = Intent(mActivity, PetSignupActivity::class.java)
        mActivity.startActivity(intent)
    }

    @JavascriptInterface
    @Deprecated("会回到首页，建议用checkAndToLoginWithRefreshEvent再对接刷新")
    fun checkAndToLogin(): Boolean {
        return mActivity.checkAndToLogin()
    }

    /**
     * 检测登陆状态，跳转至登陆页面
     */
    @JavascriptInterface
    fun checkAndToLoginWithRefreshEvent(): Boolean {
        return mActivity.checkAndToLoginWithRefreshEvent()
    }

    @JavascriptInterface
    open fun tokenFail() {
        StringTUtils.requestBackLogShow(mActivity, "-6006")
    }

    /**
     * 额外方式进入派班测试
     */
    @JavascriptInterface
    fun testAgainOPW() {
        if (!checkAndToLogin()) {
            return
        }
        // The listener is set before checkPermission runs. The recording screen opens with
        // parttest_type 1 only when the result reports success.
        GetCheckPermission().run {
            setListener(object : GetCheckPermission.PermissionCallBack {
                override fun onResult(result: PermissionInfo) {
                    if (result.success) {
                        val intent = Intent(mActivity, OpwRecordActivity::class.java)
                        intent.putExtra("parttest_type", 1);
                        mActivity.startActivity(intent)
                    }
                }
            })
            // The cast requires the host to be an AppCompatActivity; any other Activity throws
            // ClassCastException here.
            checkPermission(mActivity as AppCompatActivity,
                    false,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA)
        }
    }

    /**
     * 分享
     *
     * @param shareJsonString
     */
    @JavascriptInterface
    fun share(shareJsonString: String?) {
        mActivity.runOnUiThread {
            // Each of these cases ends with the same share-error toast: a null input, a fastjson
            // parse exception, or a parse that yields null.
            if (shareJsonString != null) {
                try {
                    val sharePojo = JSONObject.parseObject(shareJsonString, SharePojo::class.java)
                    if (sharePojo != null) {
                        mActivity.createShareDialog(sharePojo).showDialog()
                    } else {
                        mActivity.toast(mActivity.getString(R.string.msg_share_error))
                    }
                } catch (e: com.alibaba.fastjson.JSONException) {
                    e.printStackTrace()
                    mActivity.toast(mActivity.getString(R.string.msg_share_error))
                }
            } else {
                mActivity.toast(mActivity.getString(R.string.msg_share_error))
            }
        }
    }

    /**
     * 显示toast
     */
    @JavascriptInterface
    fun toast(msg: String) {
        mActivity.runOnUiThread {
            mActivity.toast(msg)
        }
    }

    @JavascriptInterface
    open fun wxCustomerService(serviceType: String) {
        mActivity.requestCustomer(serviceType)
    }

    @JavascriptInterface
    open fun OpenBookBuy(url: String?) {
        // A null or empty url does nothing. Otherwise PayDetailActivity opens with the url only
        // after verification passes.
        if (!TextUtils.isEmpty(url)) {
            mActivity.startVerification(object : VerificationDialog.PassListener {
                override fun onPass() {
                    val intent = Intent(mActivity, PayDetailActivity::class.java)
                    intent.putExtra("url", url)
                    mActivity.startActivity(intent)
                }
            })
        }
    }

    @JavascriptInterface
    open fun targetPage(url: String) {
        // Opens any given url in a new WebActivity, with no login or verification step.
        val intent = Intent(mActivity, WebActivity::class.java)
        intent.putExtra("url", url)
        mActivity.startActivity(intent)
    }

    @JavascriptInterface
    open fun ShowVipFunction(data: String?) {
        mActivity.runOnUiThread(Runnable {
            if (null != data) {
                try {
                    val pojo = JSONObject.parseObject(data, LepBuyInfo::class.java)
                    if (null != pojo) {
                        // For non-LEP publishes, every order goes straight to getBuyOrder. Under
                        // LEP, only book_type 1 shows the buy dialog, so book_type 2 or null also
                        // goes to getBuyOrder.
                        if (!publishIsLEP()) {
                            mActivity.getBuyOrder(pojo)
                            // This return leaves only the Runnable lambda, skipping the book_type
                            // check.
                            return@Runnable
                        }
                        if (null != pojo.book_type && pojo.book_type == 1) {
                            showBuyDialog(mActivity, pojo)
                        } else {
                            mActivity.getBuyOrder(pojo)
                        }
                    } else {
                        mActivity.toast(mActivity.getString(R.string.msg_get_data_error))
                    }
                } catch (e: com.alibaba.fastjson.JSONException) {
                    e.printStackTrace()
                    mActivity.toast(mActivity.getString(R.string.msg_get_data_error))
                }
            } else {
                mActivity.toast(mActivity.getString(R.string.msg_get_data_error))
            }
        })
    }

    /**
     * 电子书添加
     */
    @JavascriptInterface
    open fun addBook() {
        // Runs on the UI thread because startVerification shows a dialog.
        mActivity.runOnUiThread {
        mActivity.startVerification(object : VerificationDialog.PassListener {
            override fun onPass() {
                val intent = Intent(mActivity, SweepAddActivity::class.java)
                mActivity.startActivity(intent)
            }
        })
        }
    }

    /**
     * 电子书过期
     */
    @JavascriptInterface
    open fun addExpired() {
        // The close listener is built with this bridge so it can reach mActivity.
        val dialog = CommomDialogText(mActivity, R.style.dialog,
                "电子书使用权限已到期，如需\n继续使用，请使用新的解锁码", ExpiredDialogCloseListener(this))
        dialog.setPositiveButton(mActivity.getString(R.string.ok))
        dialog.show()
    }


    @JavascriptInterface
    open fun jsToOcWitGoBackLirbray() {
        // Finishes the host Activity, and the web page closes with it.
        mActivity.finish()
    }


    @JavascriptInterface
    open fun openBookPop(strAlert: String?) {
        // Null or blank text shows nothing.
        if (strAlert.isNotNullOrBlank()) {
            mActivity.runOnUiThread {
            val mDialog = CommomDialogText(mActivity, R.style.dialog_bottom_full, true,
                    strAlert, object : CommomDialogText.OnCloseListener {
                override fun onClick(dialog: Dialog, confirm: Boolean) {
                    // On confirm, both flags are saved before the main activity is started. Either
                    // button dismisses the dialog.
                    if (confirm) {
                        val intent = getMainActivityIntent(mActivity)
                        SharedPrefUtils.getInstance(mActivity).putBoolean("IsOutBookExp", true)
                        SharedPrefUtils.getInstance(mActivity).putBoolean("FocusUpdateLibrary", true)
                        mActivity.startActivity(intent)
                    }
                    dialog.dismiss()
                }
            })
            mDialog.setMidPositiveButton(mActivity.resources.getString(R.string.ok))
            mDialog.show()
            }
        }
    }


    @JavascriptInterface
    fun enterBookDetail(bookInfo: String?) {
        if (!checkAndToLogin() || TextUtils.isEmpty(bookInfo)) {
            return
        }
        // Gson returns null for the JSON literal null, and then nothing happens.
        val myBook = Gson().fromJson(bookInfo, MyBook::class.java)
        if (myBook != null) {
            enterBook(myBook)
        }
    }

    private fun enterBook(myBook: MyBook) {
        GetBookCommon().apply {
            // The shared lelCommonRequest and an EnterBookCallback are handed to getBookDetail.
            // The callback holds this bridge, this GetBookCommon helper and the book.
            getBookDetail(myBook, mActivity, lelCommonRequest.getInstance(), EnterBookCallback(this@AppJs, this, myBook))
        }
    }


}
