/*
 * Logs a student in with an account and password, or with a WeChat code that arrives later as an
 * EventLogin event, and then stores the session. login() and wechatLogin() both build an
 * outer-parameters JSON with a "data" object and share the callback from loginCallback. That
 * callback tells the two paths apart by whether the account is null. loginSuccess() saves the
 * token, the remembered account and the corporation cache, and sets the user in the application.
 * It then either posts RefreshUserInfoEvent and closes, or starts the placement test or the main
 * screen in a fresh task. choiceRegion() keeps regionType and the stored "AREA_TIP" in step; it
 * runs during onCreate, so regionType is set before any login sends it as "area". The screen
 * registers on EventBus in onCreate and unregisters in onDestroy.
 */
package com.belvitia.lelstudent.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.AgreementActivity;
import com.belvitia.lelstudent.activity.base.PrivacPolicyActivity;
import com.belvitia.lelstudent.activity.base.StageTestActivity;
import com.belvitia.lelstudent.entity.login.BindPhInfo;
import com.belvitia.lelstudent.entity.login.UserInfo;
import com.belvitia.lelstudent.event.RefreshUserInfoEvent;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.APKVersionCodeUtils;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.RegistJushKt;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StatsConfig;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.main.EventLogin;
import com.belvitia.lelstudent.utils.main.WxUtilsKt;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Password login by phone or e-mail in a region (CN, HK or MO, kept in "AREA_TIP"), with links to
 * registration, password reset, the partner login (LEP), WeChat login and customer service.
 * Extras: LOGINBACKBYOUT (opened at start: closing goes on to the main screen) and
 * refreshUserInfoAtLogin (after login only post RefreshUserInfoEvent and close).
 */
public class LelLoginActivity extends BaseActivity {
    @BindView(R.id.ivCloseLogin)
    TextView ivCloseLogin;
    @BindView(R.id.rlLoginChoiceRegion)
    LinearLayout rlLoginChoiceRegion;
    @BindView(R.id.etLoginPwd)
    EditText etLoginPwd;
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;
    @BindView(R.id.tvLoginSumbit)
    TextView tvLoginSumbit;
    @BindView(R.id.tvRegistration)
    TextView tvRegistration;
    @BindView(R.id.tvLoginChoiceRegion)
    TextView tvLoginChoiceRegion;
    @BindView(R.id.tvForgetPassword)
    TextView tvForgetPassword;
    @BindView(R.id.loginWechat)
    ImageView loginWechat;
    @BindView(R.id.tvLoginProyAgre)
    TextView tvLoginProyAgre;
    @BindView(R.id.tvLoginVersion)
    TextView tvLoginVersion;
    @BindView(R.id.tvloginOtherType)
    TextView tvloginOtherType;
    @BindView(R.id.ivLoginChoiceReClose)
    ImageView ivLoginChoiceReClose;
    @BindView(R.id.llLoginChReChina)
    LinearLayout llLoginChReChina;
    @BindView(R.id.llLoginChReHK)
    LinearLayout llLoginChReHK;
    @BindView(R.id.llLoginChReAM)
    LinearLayout llLoginChReAM;
    @BindView(R.id.rlLoginChoiceReBg)
    RelativeLayout rlLoginChoiceReBg;
    @BindView(R.id.etLoginUser)
    EditText etLoginUser;
    @BindView(R.id.llLoginByUserBg)
    LinearLayout llLoginByUserBg;
    @BindView(R.id.ivLoginIcon)
    ImageView ivLoginIcon;
    @BindView(R.id.loginPeson)
    ImageView loginPeson;

    /**
     * Always "CN", "HK" or "MO" once choiceRegion has run in onCreate; login() sends it as the
     * "area" field.
     */
    private String regionType;
    /**
     * True when the login screen was opened at start, so closing it must still lead into the app.
     */
    private boolean loginBackByOut;
    /**
     * When true, a successful login refreshes the screen underneath instead of starting a new
     * task.
     */
    private boolean refreshUserInfoAtLogin;
    /**
     * Created on the first WeChat tap and reused afterwards.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lel_login);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        loginBackByOut = getIntent().getBooleanExtra("LOGINBACKBYOUT", false);
        refreshUserInfoAtLogin = getIntent().getBooleanExtra("refreshUserInfoAtLogin", false);
        tvLoginVersion.setText(lelConsts.MarkVersion + APKVersionCodeUtils.getVerName(this));
        // Prefills the account that loginSuccess remembered; only password logins store one.
        etLoginUser.setText(SharedPrefStuUtils.getInstance(this).getString("remember_phone"));
        // The partner account login belongs to the LEP build.
        loginPeson.setVisibility(PublishUtilKt.publishIsLEP() ? View.VISIBLE : View.GONE);
        setAgreementText();
        // Restores the last region; a null or unknown value falls back to CN inside choiceRegion.
        choiceRegion(SharedPrefStuUtils.getInstance(this).getString("AREA_TIP"));
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @OnClick({R.id.ivCloseLogin, R.id.rlLoginChoiceRegion, R.id.tvLoginSumbit, R.id.tvRegistration, R.id.tvForgetPassword,
            R.id.loginWechat, R.id.ivLoginChoiceReClose, R.id.llLoginChReChina, R.id.llLoginChReHK, R.id.llLoginChReAM,
            R.id.loginPeson, R.id.ivCustomer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCloseLogin:
                close();
                break;
            case R.id.rlLoginChoiceRegion:
                // XIAODI has no region choice.
                if (PublishUtilKt.publishIsXIAODI()) return;
                hideKeyboard();
                // Shows the region picker overlay; the three region rows and the close icon all
                // hide it again.
                rlLoginChoiceReBg.setVisibility(View.VISIBLE);
                break;
            case R.id.ivLoginChoiceReClose:
                rlLoginChoiceReBg.setVisibility(View.GONE);
                break;
            case R.id.llLoginChReChina:
                choiceRegion("CN");
                break;
            case R.id.llLoginChReHK:
                choiceRegion("HK");
                break;
            case R.id.llLoginChReAM:
                choiceRegion("MO");
                break;
            case R.id.tvLoginSumbit:
                login();
                break;
            case R.id.tvRegistration:
                startActivity(new Intent(this, LelRegisterActivity.class));
                break;
            case R.id.tvForgetPassword:
                BindPhInfo info = new BindPhInfo();
                // intoType 2 makes UserInputActivity run the forgotten-password flow, starting
                // from whatever account is typed here.
                info.setIntoType(2);
                info.setIntputPhone(etLoginUser.getText().toString().trim());
                Intent intent = new Intent(this, UserInputActivity.class);
                intent.putExtra("BindPhData", info);
                startActivity(intent);
                break;
            case R.id.loginPeson:
                startActivity(new Intent(this, LoginByPsActivity.class));
                break;
            case R.id.loginWechat:
                // WeChat login is refused, with a toast, until the agreement box is ticked.
                if (checkAgree()) sendWechatAuth();
                break;
            case R.id.ivCustomer:
                WxUtilsKt.requestCustomer(mActivity, "5,1", true);
                break;
        }
    }

    /** Opened at start (or nothing left behind): go on to the main screen without logging in. */
    private void close() {
        if (loginBackByOut || isTaskRoot()) {
            startActivity(PublishUtilKt.getMainActivityIntent(mContext));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through close() so that it follows the same rule as the close button.
        close();
    }

    /** Anything but HK or MO is CN. */
    private void choiceRegion(String region) {
        // For example, null or "TW" becomes "CN", while "MO" is kept as it is.
        regionType = "HK".equals(region) || "MO".equals(region) ? region : "CN";
        // Persisting the region lets the next visit restore it; the picker is also hidden here
        // because a row tap lands here.
        SharedPrefStuUtils.getInstance(this).putString("AREA_TIP", regionType);
        rlLoginChoiceReBg.setVisibility(View.GONE);
        tvLoginChoiceRegion.setText(regionType.equals("HK") ? R.string.hongkong : regionType.equals("MO") ? R.string.aomen : R.string.china);
        // Only CN limits the hint to a phone number; HK and MO accept a phone number or an e-mail
        // address.
        etLoginUser.setHint(regionType.equals("CN") ? "请输入手机号" : "请输入手机号或邮箱");
    }

    private void setAgreementText() {
        String agreement = "《用户协议》";
        String privacy = "《隐私政策》";
        String text = "我已阅读并同意" + agreement + "和" + privacy;
        SpannableString span = new SpannableString(text);
        // Spans come from indexOf. The prefix is 7 characters and each bracketed title is 6, so
        // the agreement link covers 7..13. The privacy link covers 14..20, which is also
        // text.length().
        span.setSpan(link(AgreementActivity.class), text.indexOf(agreement), text.indexOf(agreement) + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(link(PrivacPolicyActivity.class), text.indexOf(privacy), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginProyAgre.setText(span);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvLoginProyAgre.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each span opens the given activity in its onClick.
     */
    private ClickableSpan link(Class<?> page) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(mContext, page));
            }
        };
    }

    /**
     * Shared by password and WeChat login: it returns the checkbox state and shows a toast only
     * when the box is unticked.
     */
    private boolean checkAgree() {
        if (!cbAgree.isChecked()) {
            ToastUtils.showShort(this, "请先阅读并同意用户协议和隐私政策");
        }
        return cbAgree.isChecked();
    }

    /**
     * Checks run in order: empty account, empty password, a password under 6 characters (for
     * example "12345"), then the agreement box. The first check that fails shows a toast and
     * stops.
     */
    private void login() {
        String user = etLoginUser.getText().toString().trim();
        String pwd = etLoginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(user)) {
            ToastUtils.showShort(this, getString(R.string.login_activity_empty_username));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort(this, getString(R.string.login_activity_empty_password));
            return;
        }
        if (pwd.length() < 6) {
            ToastUtils.showShort(this, getString(R.string.login_activity_error_password_length));
            return;
        }
        if (!checkAgree()) return;
        hideKeyboard();
        try {
            JSONObject json = StringTUtils.OuterParameters(this);
            JSONObject data = new JSONObject();
            // The account and password are sent encrypted with Des3Util, never in plain text.
            data.put("userName", Des3Util.encode(user));
            data.put("userPwd", Des3Util.encode(pwd));
            data.put("area", regionType);
            json.put("data", data);
            showLoading();
            // Passing the typed account marks this as the password path, so the callback remembers
            // the account.
            lelCommonRequest.getInstance().upLoadData(json.toString(), lelConsts.LOGIN, "", loginCallback(user));
        } catch (Exception e) {
            // A failure here is only printed; the user gets no message.
            e.printStackTrace();
        }
    }

    /** WeChat answered with an authorisation code: log in with it, or bind a phone first. */
    private void wechatLogin(String code) {
        try {
            JSONObject json = StringTUtils.OuterParameters(this);
            JSONObject data = new JSONObject();
            // loginType 1 with the WeChat code is the whole payload; no account or password is
            // sent.
            data.put("loginType", 1);
            data.put("code", code);
            json.put("data", data);
            showLoading();
            // A null account tells loginCallback that this is the WeChat path.
            lelCommonRequest.getInstance().upLoadData(json.toString(), lelConsts.WECHAT_LOGIN, "", loginCallback(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback has three outcomes. A null user means login failed. A WeChat user who is not
     * finished is sent to phone binding. Every other user goes to loginSuccess.
     */
    private lelCommonRequestCallback<UserInfo> loginCallback(String account) {
        return new lelCommonRequestCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo == null) {
                    ToastUtils.showShort(mContext, getString(R.string.msg_login_failed));
                } else if (account == null && userInfo.getLoginStatus() != 1) {
                    BindPhInfo info = new BindPhInfo();
                    info.setUnionId(userInfo.getUnionid());
                    info.setLoginTyple(1);
                    info.setBindType("phone");
                    info.setIntoType(5);
                    info.setValidType("WxBindPhone");
                    Intent intent = new Intent(mContext, UserInputActivity.class);
                    intent.putExtra("BindPhData", info);
                    startActivity(intent);
                } else {
                    loginSuccess(userInfo, account);
                }
            }

            @Override
            public void onError(String msg) {
                StringTUtils.requestBackLogShow(mContext, msg);
            }

            @Override
            public void onFailures(Exception e) {
                StringTUtils.requestBackLogShow(mContext, "请求超时");
            }

            @Override
            public void onRequsetResultUI() {
                // Hides the spinner that login() or wechatLogin() showed before the request.
                dismissLoading();
            }
        };
    }

    /** Keeps token, corporation and student as the other login screens do, then moves on. */
    private void loginSuccess(UserInfo userInfo, String account) {
        // A response without a student object counts as a failure, and nothing is stored.
        if (userInfo.getApiBsStudentOut() == null) {
            ToastUtils.showShort(mContext, getString(R.string.msg_login_failed));
            return;
        }
        SharedPrefStuUtils pref = SharedPrefStuUtils.getInstance(mContext);
        pref.putString("studentToken_v2", userInfo.getToken());
        // Only password logins remember the account for prefilling next time.
        if (account != null) pref.putString("remember_phone", account);
        if (userInfo.getStudentCorporationon() != null) {
            // The corporation data is cached only when the response has it, so an earlier cached
            // value stays otherwise.
            StringTUtils.putCachePrf("corporationInformation", userInfo.getStudentCorporationon(), pref.getPref());
        }
        Map<String, String> map = new HashMap<>();
        map.put("学习界面", "登录界面");
        StatsConfig.onCountEvent(mContext, "InUserPage", map);
        mApplication.setPUserInfo(userInfo.getApiBsStudentOut());
        RegistJushKt.registerJPush(mContext);
        SharedPrefUtils.getInstance(mContext).putBoolean("FocusUpdateLibrary", true);
        // This return path closes only this screen; the caller learns about the login through
        // RefreshUserInfoEvent.
        if (refreshUserInfoAtLogin) {
            EventBus.getDefault().post(new RefreshUserInfoEvent());
            finish();
            return;
        }
        // A placementTest of 1 sends the student to StageTestActivity; any other value goes to the
        // main screen.
        Intent intent = userInfo.getPlacementTest() == 1
                ? new Intent(mContext, StageTestActivity.class) : PublishUtilKt.getMainActivityIntent(mContext);
        // NEW_TASK together with CLEAR_TASK drops the back stack, so Back cannot return to the
        // login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void sendWechatAuth() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        // Stops with a toast when WeChat is not installed, because the request could not be
        // answered.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(this, getString(R.string.msg_uninstall_wechat));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The authorisation result does not come back here. It arrives as an EventLogin of type 0
        // and is handled in OnEvent.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        api.sendReq(req);
    }

    /** 0: WeChat code (from WXEntryActivity); 1: logged in elsewhere (register / bind). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(EventLogin event) {
        // Any other type, such as 2, is ignored by this screen.
        if (event.getMsgLoginType() == 0) {
            wechatLogin(event.getLoginMsg());
        } else if (event.getMsgLoginType() == 1) {
            finish();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Both fields are cleared from the keyboard, because either one may hold focus.
        imm.hideSoftInputFromWindow(etLoginUser.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etLoginPwd.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
