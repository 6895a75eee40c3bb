/*
 * Finishes a code flow by sending the new password, together with the account, area code, code and
 * validType that earlier screens put into BindPhInfo. It posts everything to SET_PASSWORD. On
 * success, intoType 1 stores the new session and goes on to the placement test or the profile
 * form. Other types show a toast and post EventLogin(2), which closes the earlier screens of the
 * flow. A missing extra finishes the screen before any view is set up.
 */
package com.belvitia.lelstudent.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.StageTestActivity;
import com.belvitia.lelstudent.entity.login.BindPhInfo;
import com.belvitia.lelstudent.entity.login.UserInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.RegistJushKt;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.main.EventLogin;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Last step of a code flow (BindPhInfo "PasswordData"): the new password, twice. intoType 1 creates
 * the account and logs in (then the profile is completed), 2 resets a forgotten password, 8 changes it.
 */
public class PasswordActivity extends BaseActivity {
    /**
     * The flow data from the earlier screens; it is read but not changed here.
     */
    private BindPhInfo info;
    private EditText etPassword;
    private EditText etPasswordAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        info = getIntent().getParcelableExtra("PasswordData");
        if (info == null) {
            ToastUtils.showShort(this, getString(R.string.msg_data_error));
            finish();
            return;
        }
        etPassword = findViewById(R.id.etPassword);
        etPasswordAgain = findViewById(R.id.etPasswordAgain);
        ((TextView) findViewById(R.id.tvPasswordTitle)).setText(info.getIntoType() == 1 ? R.string.login_layout_registration
                : info.getIntoType() == 2 ? R.string.logint_layout_forgetpwd : R.string.modify_password_title);
        findViewById(R.id.ivPasswordBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvPasswordSubmit).setOnClickListener(v -> submit());
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    private void submit() {
        String pwd = etPassword.getText().toString().trim();
        // The format check runs before the match check, so a bad format is reported even when the
        // two entries differ.
        if (!StringTUtils.PwdFormat(pwd)) {
            ToastUtils.showShort(this, getString(R.string.new_pwd_error_format));
            return;
        }
        // Both entries are trimmed before comparing, so trailing spaces do not count as a
        // mismatch.
        if (!pwd.equals(etPasswordAgain.getText().toString().trim())) {
            ToastUtils.showShort(this, getString(R.string.input_password_diff));
            return;
        }
        try {
            JSONObject json = StringTUtils.OuterParametersToken(this);
            JSONObject data = new JSONObject();
            data.put("account", info.getIntputPhone());
            data.put("bindType", info.getBindType());
            // For an e-mail account UserInputActivity stores a null area code, so sendType is sent
            // in its place.
            data.put("areaCode", info.getPhoneAreaCode() != null ? info.getPhoneAreaCode() : info.getSendType());
            data.put("code", info.getVCode());
            data.put("validType", info.getValidType());
            data.put("intoType", info.getIntoType());
            // The password is encrypted with Des3Util, as it is at login.
            data.put("pwd", Des3Util.encode(pwd));
            json.put("data", data);
            showLoading();
            lelCommonRequest.getInstance().upLoadData(json.toString(), lelConsts.SET_PASSWORD, "", new lelCommonRequestCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // Only intoType 1 creates an account; every other type just reports success
                    // and ends the flow.
                    if (info.getIntoType() == 1) {
                        registered(userInfo);
                    } else {
                        ToastUtils.showShort(mContext, getString(R.string.modify_password_success));
                        // Closes the code and input screens of this flow.
                        EventBus.getDefault().post(new EventLogin(2));
                        finish();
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
                    dismissLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** New account: kept like a login, then the placement test or the profile form. */
    private void registered(UserInfo userInfo) {
        // Nothing is stored when the user or the student object is missing; the screen stays open.
        if (userInfo == null || userInfo.getApiBsStudentOut() == null) {
            ToastUtils.showShort(mContext, getString(R.string.msg_login_failed));
            return;
        }
        SharedPrefStuUtils pref = SharedPrefStuUtils.getInstance(mContext);
        pref.putString("studentToken_v2", userInfo.getToken());
        // The account from this flow is remembered, so the login screen prefills it later.
        pref.putString("remember_phone", info.getIntputPhone());
        if (userInfo.getStudentCorporationon() != null) {
            StringTUtils.putCachePrf("corporationInformation", userInfo.getStudentCorporationon(), pref.getPref());
        }
        mApplication.setPUserInfo(userInfo.getApiBsStudentOut());
        RegistJushKt.registerJPush(mContext);
        // A placementTest of 1 leads to StageTestActivity and any other value to the profile form.
        // The cleared task drops this flow's screens and the login screen.
        Intent intent = new Intent(mContext, userInfo.getPlacementTest() == 1 ? StageTestActivity.class : UpadateUserInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Posted after starting the next screen. EventLogin(1) makes both UserInputActivity and
        // LelLoginActivity finish.
        EventBus.getDefault().post(new EventLogin(1));
        finish();
    }
}
