/*
 * Presents a username-and-password login screen, keeps its submit button enabled only while both
 * fields hold plausible input, and sends the credentials to the server. Text watchers on both
 * fields call checkCanLogin, which switches the button through setBtnChangeUi. A submit click runs
 * peiShengLogin, which checks the input again, hides the keyboard, encodes both values with
 * Des3Util and posts them through lelCommonRequest. The loginStatus in the reply then leads either
 * to LoginSuccessIntoMain, which stores the token and company data and opens the main screen on a
 * cleared task, or to UserInputActivity to bind an email or a phone.
 */
package com.belvitia.lelstudent.activity.login

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.classbean.CorporationInfo
import com.belvitia.lelstudent.entity.login.BindPhInfo
import com.belvitia.lelstudent.entity.login.UserInfo
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.Des3Util
import com.belvitia.lelstudent.utils.SharedPrefStuUtils
import com.belvitia.lelstudent.utils.StatsConfig
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.getMainActivityIntent
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.toast
import org.json.JSONObject

class LoginByPsActivity :
    BasisActivity() {


    override fun setActivity() {
        // Setup here consists only of registering the click and text listeners.
        setListener()
    }

    private fun setListener() {
        findViewById<TextView>(R.id.tvPSonLoginSubmit).setOnClickListener(this)
        findViewById<TextView>(R.id.ivClosePSLogin).setOnClickListener(this)

        // Both fields get an identical watcher so that editing either one re-evaluates the button;
        // only afterTextChanged does work, and the other two callbacks are left empty.
        findViewById<EditText>(R.id.etPSLoginUser).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(display: Editable) {
                checkCanLogin()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        findViewById<EditText>(R.id.etPSLoginPwd).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(display: Editable) {
                checkCanLogin()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun onClick(v: View, vid: Int) {
        // Any other view id falls through this when without doing anything.
        when (vid) {
            R.id.tvPSonLoginSubmit -> {
                peiShengLogin()
            }

            R.id.ivClosePSLogin -> {
                finish()
            }
        }
    }

    private fun peiShengLogin() {
        // Input is trimmed and checked again here with a specific toast for each case, independent
        // of the button's enabled state; for example a username of " bob " becomes "bob", and a
        // password of "12345" (length 5) shows the length message and sends no request.
        val loginUserStr = findViewById<EditText>(R.id.etPSLoginUser).text.toString().trim()
        val pwd = findViewById<EditText>(R.id.etPSLoginPwd).text.toString().trim()
        if (loginUserStr.isEmpty()) {
            val retStr = getString(R.string.login_activity_empty_username)
            toast(this, retStr)
            return
        }
        if (pwd.isEmpty()) {
            val retStr = getString(R.string.login_activity_empty_password)
            toast(this, retStr)
            return
        } else if (pwd.length < 6) {
            val retStr = getString(R.string.login_activity_error_password_length)
            toast(this, retStr)
            return
        }

        // The keyboard is hidden before the loading indicator appears.
        HideKeySebort()

        try {
            // The request body is the common outer parameter object from
            // StringTUtils.OuterParameters, with the credentials nested under "data".
            val requestObject = StringTUtils.OuterParameters(this)
            val DataObject = JSONObject()
            // The same value 3 is passed on as loginTyple when handing off to the binding screen
            // below.
            DataObject.put("loginType", 3)
            DataObject.put("userName", Des3Util.encode(loginUserStr))
            DataObject.put("userPwd", Des3Util.encode(pwd))
            requestObject.put("data", DataObject)
            val reUrl = lelConsts.WECHAT_LOGIN
            val reqStr = requestObject.toString()
            showLoading()
            lelCommonRequest.getInstance().upLoadData(
                reqStr,
                reUrl,
                "",
                object : lelCommonRequestCallback<UserInfo>() {
                    // Hides the indicator that showLoading displayed just before the request was
                    // sent.
                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }

                    override fun onSuccess(jsonObject: UserInfo) {
                        // Routing by status: 1 goes to the main screen; -2 opens the email binding
                        // screen with intoType 9, the server's email and the typed username; any
                        // other value, such as 0, opens phone binding with intoType 10 and no
                        // prefilled phone. This activity is not finished on the binding path, so
                        // it stays beneath the new screen.
                        if (jsonObject.loginStatus == 1) {
                            LoginSuccessIntoMain(jsonObject)
                        } else {
                            val intent = Intent(mContext, UserInputActivity::class.java)
                            val infoBack = BindPhInfo()
                            infoBack.unionId = jsonObject.unionid
                            infoBack.loginTyple = 3

                            if (jsonObject.loginStatus == -2) {
                                infoBack.bindType = "email"
                                infoBack.intoType = 9
                                infoBack.intputPhone = jsonObject.email
                                infoBack.validType = "PsBindEmail"
                                infoBack.emailUser = loginUserStr
                            } else {
                                infoBack.bindType = "phone"
                                infoBack.intoType = 10
                                infoBack.validType = "PsBindPhone"
                            }
                            // The binding data travels as the "BindPhData" extra read by
                            // UserInputActivity.
                            intent.putExtra("BindPhData", infoBack)
                            startActivity(intent)
                        }
                    }

                    override fun onFailures(e: Exception) {
                        // Transport failures show one fixed message whatever the exception, while
                        // onError below shows the server's message.
                        StringTUtils.requestBackLogShow(
                            mContext,
                            "请求超时"
                        )
                    }

                    override fun onError(msg: String) {
                        StringTUtils.requestBackLogShow(
                            mContext,
                            msg
                        )
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun LoginSuccessIntoMain(userInfo: UserInfo?) {
        if (userInfo == null) {
            return
        }
        // The token is saved under "studentToken_v2" before apiBsStudentOut is checked, so it and
        // any company info are stored even when the main screen is not opened.
        SharedPrefStuUtils.getInstance(mContext).putString("studentToken_v2", userInfo.token)
        if (userInfo.studentCorporationon != null) {
            val objectz: CorporationInfo
            objectz = userInfo.studentCorporationon as CorporationInfo
            StringTUtils.putCachePrf(
                "corporationInformation", objectz,
                SharedPrefStuUtils.getInstance(mContext).pref
            )
        }
        // The main screen opens only when apiBsStudentOut is present, after a statistics event
        // "InUserPage" is recorded.
        if (userInfo.apiBsStudentOut != null) { //成功则进入主页面
            val map: MutableMap<String, String> = HashMap()
            map["\u5b66\u4e60\u754c\u9762"] = "\u767b\u5f55\u754c\u9762"
            StatsConfig.onCountEvent(mContext, "InUserPage", map)

            // The double-bang throws if mApplication is null at this point.
            mApplication!!.pUserInfo = userInfo.apiBsStudentOut

            val intent = getMainActivityIntent(mContext)
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the main
            // screen cannot return to this login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }

    //检查登陆条件变化检查是否可以登录
    private fun checkCanLogin() {
        // The password is checked first: "12345" disables the button without reading the account,
        // "123456" with an empty account also disables it, and both filled enables it. The
        // 6-character minimum matches the one in peiShengLogin.
        val pswd = findViewById<EditText>(R.id.etPSLoginPwd).text.toString().trim()
        if (TextUtils.isEmpty(pswd) || pswd.length < 6) {
            setBtnChangeUi(false)
            return
        }
        val account = findViewById<EditText>(R.id.etPSLoginUser).text.toString().trim()
        val isActive: Boolean = !TextUtils.isEmpty(account)
        setBtnChangeUi(isActive)
    }

    private fun setBtnChangeUi(isCanClick: Boolean) {
        // Each branch returns early when the button already has the requested state, so repeated
        // keystrokes do not reset its background every time.
        if (isCanClick) {
            if (findViewById<TextView>(R.id.tvPSonLoginSubmit).isEnabled) {
                return
            }
            findViewById<TextView>(R.id.tvPSonLoginSubmit).isEnabled = true
            findViewById<TextView>(R.id.tvPSonLoginSubmit).setBackgroundResource(R.drawable.rectangle_so_007ea4_25)
        } else {
            if (!findViewById<TextView>(R.id.tvPSonLoginSubmit).isEnabled) {
                return
            }
            findViewById<TextView>(R.id.tvPSonLoginSubmit).setBackgroundResource(R.drawable.rectangle_so_b8bcca_28)
            findViewById<TextView>(R.id.tvPSonLoginSubmit).isEnabled = false
        }
    }

    private fun HideKeySebort() {
        val inputmanger = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The hide calls run only while the input method manager reports it is active; the flag 0
        // asks for no special hide behaviour.
        if (inputmanger.isActive) {
            inputmanger.hideSoftInputFromWindow(
                findViewById<EditText>(R.id.etPSLoginPwd).windowToken,
                0
            )
            inputmanger.hideSoftInputFromWindow(
                findViewById<EditText>(R.id.etPSLoginUser).windowToken,
                0
            )
        }
    }

    override fun addLottieLoading() = true

    /**
     * Every findViewById in this class looks up its view in this layout.
     */
    override fun setlayoutResID() = R.layout.activity_login_by_ps

}
