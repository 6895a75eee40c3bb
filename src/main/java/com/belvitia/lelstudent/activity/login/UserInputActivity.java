/*
 * Collects and checks the phone number or e-mail address for a code flow. It writes the account,
 * area code and validType into the shared BindPhInfo, then hands it to VerificationCodeActivity as
 * "VerificationCodeData". bindType decides between phone and e-mail. showAccountType() derives
 * areaCode, the hint and the keyboard from it, and must run again whenever bindType changes. The
 * screen stays registered on EventBus and closes itself when the flow reports EventLogin 1 or 2.
 */
package com.belvitia.lelstudent.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.login.BindPhInfo;
import com.belvitia.lelstudent.entity.request.GetCodeCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.AreaUtilKt;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.main.EventLogin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Phone number or e-mail of a code flow (BindPhInfo "BindPhData"; intoType 2 forgot password, 5/10
 * bind phone, 9 bind e-mail, 8 change password, 11 close account, 12 unbind pen), then
 * VerificationCodeActivity. The student's own account (8, 11, 12) is shown, not edited; a forgotten
 * password first checks that the account exists.
 */
public class UserInputActivity extends BaseActivity {
    /**
     * This object is changed here and passed on, so later screens see every field set by this one.
     */
    private BindPhInfo info;
    /** Area code of a phone number; null for e-mail. */
    private String areaCode;
    private EditText etUserInput;
    private TextView tvUserInputAreaCode;
    private TextView tvUserInputChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_input);
        info = getIntent().getParcelableExtra("BindPhData");
        if (info == null) {
            ToastUtils.showShort(this, getString(R.string.msg_data_error));
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        etUserInput = findViewById(R.id.etUserInput);
        tvUserInputAreaCode = findViewById(R.id.tvUserInputAreaCode);
        tvUserInputChange = findViewById(R.id.tvUserInputChange);
        findViewById(R.id.ivUserInputBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvUserInputSubmit).setOnClickListener(v -> submit());
        tvUserInputChange.setOnClickListener(v -> {
            // The toggle flips between phone and e-mail and clears the field, because a number and
            // an address are not interchangeable.
            info.setBindType(isPhone() ? "email" : "phone");
            etUserInput.setText("");
            showAccountType();
        });
        ((TextView) findViewById(R.id.tvUserInputTitle)).setText(title(info.getIntoType()));
        if (info.getBindType() == null) {
            info.setBindType(info.getIntoType() == 9
                    || (info.getIntputPhone() != null && info.getIntputPhone().contains("@")) ? "email" : "phone");
        }
        etUserInput.setText(info.getIntputPhone());
        int type = info.getIntoType();
        // For 8, 11 and 12 the field is disabled, so the prefilled account is used unchanged.
        etUserInput.setEnabled(type != 8 && type != 11 && type != 12);
        // Only a forgotten password in HK / MO may go by either phone or e-mail.
        tvUserInputChange.setVisibility(type == 2 && AreaUtilKt.areaIsHKAndMO() ? View.VISIBLE : View.GONE);
        showAccountType();
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    private boolean isPhone() {
        // A null bindType also counts as phone.
        return !"email".equals(info.getBindType());
    }

    private int title(int intoType) {
        switch (intoType) {
            case 2:
                return R.string.logint_layout_forgetpwd;
            case 8:
                return R.string.modify_password_title;
            case 9:
                return R.string.binding_email_title;
            case 11:
                return R.string.modify_zhuxiaozhanghao;
            case 12:
                return R.string.jiebangdianbdubi;
            default:
                return R.string.binding_phone_title;
        }
    }

    private void showAccountType() {
        boolean phone = isPhone();
        // The area code comes from the caller's value first, then from the current region (HK,
        // then MO), and is CN otherwise; for e-mail it is null.
        areaCode = !phone ? null : info.getPhoneAreaCode() != null ? info.getPhoneAreaCode()
                : AreaUtilKt.areaIsHK() ? AreaUtilKt.areaIsHKAreaCode()
                : AreaUtilKt.areaIsMO() ? AreaUtilKt.areaIsMOAreaCode() : AreaUtilKt.areaIsCHAreaCode();
        tvUserInputAreaCode.setVisibility(phone ? View.VISIBLE : View.GONE);
        tvUserInputAreaCode.setText(areaCode);
        etUserInput.setHint(phone ? "请输入手机号" : "请输入邮箱");
        // The keyboard switches with the type: a phone pad for numbers and an e-mail layout for
        // addresses.
        etUserInput.setInputType(phone ? InputType.TYPE_CLASS_PHONE
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        tvUserInputChange.setText(phone ? "使用邮箱" : "使用手机号");
    }

    private void submit() {
        String account = etUserInput.getText().toString().trim();
        boolean phone = isPhone();
        // CN numbers: 11 digits starting with 1; HK / MO: 8 digits.
        boolean valid = phone ? account.matches(AreaUtilKt.areaIsCHAreaCode().equals(areaCode) ? "1\\d{10}" : "\\d{8}")
                : account.contains("@") && account.contains(".");
        // A disabled field skips validation, because its account was not typed here.
        if (etUserInput.isEnabled() && !valid) {
            ToastUtils.showShort(this, phone ? "请输入正确的手机号" : "请输入正确的邮箱");
            return;
        }
        info.setIntputPhone(account);
        info.setPhoneAreaCode(areaCode);
        // A validType the caller set, such as "WxBindPhone" from WeChat login, is kept; otherwise
        // one is derived from intoType.
        if (info.getValidType() == null) info.setValidType(validType(info.getIntoType()));
        // Only a forgotten password checks first that the account exists. onSumbit continues the
        // flow and onComplete hides the spinner.
        if (info.getIntoType() != 2) {
            toVerificationCode();
            return;
        }
        showLoading();
        new GetCodeCommonRequest().CheckUserIsHave(this, info, lelCommonRequest.getInstance(), new GetCodeCommonRequest.CallBacks() {
            @Override
            public void onSumbit(String result) {
                toVerificationCode();
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Any intoType not listed here gets "bindPhone".
     */
    private String validType(int intoType) {
        switch (intoType) {
            case 2:
                return "forgetPassword";
            case 8:
                return "modifyPassword";
            case 11:
                return "cancellation";
            case 12:
                return "unbindPen";
            default:
                return "bindPhone";
        }
    }

    /**
     * This screen stays open underneath, so Back from the code screen returns here.
     */
    private void toVerificationCode() {
        Intent intent = new Intent(this, VerificationCodeActivity.class);
        intent.putExtra("VerificationCodeData", info);
        startActivity(intent);
    }

    /** The code flow ended (1 logged in, 2 done). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(EventLogin event) {
        // 1 means logged in and 2 means the flow is done; any other type leaves the screen open.
        if (event.getMsgLoginType() == 1 || event.getMsgLoginType() == 2) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check covers a missing extra, where onCreate finishes before it
        // registers.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
