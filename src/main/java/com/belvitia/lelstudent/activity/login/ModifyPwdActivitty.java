/*
 * Lets the user change a password by entering the old one and the new one twice. Text watchers on
 * all three fields call checkBtnCanClick, which enables submit only while every trimmed entry has
 * at least six characters. A tap on submit runs ChangePassword, which checks for empty fields,
 * StringTUtils.PwdFormat and a match between both new entries. It then sends both passwords,
 * encoded by Des3Util, to lelConsts.MODIFY_PASSWORD through lelCommonRequest. The callback hides
 * the loading view and keyboard, finishes on success, or shows the error text.
 */
package com.belvitia.lelstudent.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ModifyPwdActivitty extends BaseActivity {


    /**
     * These fields are filled by ModifyPwdActivitty_ViewBinding during ButterKnife.bind and stay
     * null until onCreate binds.
     */
    @BindView(R.id.ivModifyPwdBack)
    ImageView ivModifyPwdBack;
    @BindView(R.id.etModifyPwdOldPwd)
    EditText etModifyPwdOldPwd;
    @BindView(R.id.etModifyPwdNewPwd)
    EditText etModifyPwdNewPwd;
    @BindView(R.id.etModifyPwdNewAgainPwd)
    EditText etModifyPwdNewAgainPwd;
    @BindView(R.id.tvModifyPwdSubmit)
    TextView tvModifyPwdSubmit;

    private Context context;
    /**
     * Fetched on the first submit and reused for later ones.
     */
    private lelCommonRequest commonRequest;
    /**
     * Hold the last trimmed text of the new and old password fields. checkBtnCanClick overwrites
     * them on every edit, and ChangePassword overwrites them again before sending, so only the
     * values read at submit time are used.
     */
    private String newPwd;
    private String oldPwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // Must follow setContentView so the views exist, and must come before editListener, which
        // uses the bound EditTexts.
        ButterKnife.bind(this);
        context = this;
        initView();
        editListener();
    }

    /**
     * All three watchers act only after the text changes and run the same check. The button state
     * therefore reflects all three fields together, not just the one edited.
     */
    private void editListener() {
        //旧密码
        etModifyPwdOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //检查按钮是否可以点击
                checkBtnCanClick();
            }
        });

        //新密码
        etModifyPwdNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //检查按钮是否可以点击
                checkBtnCanClick();
            }
        });

        //确认密码
        etModifyPwdNewAgainPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //检查按钮是否可以点击
                checkBtnCanClick();
            }
        });
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    private void initView() {

    }

    /**
     * One handler serves both bound views, which are told apart by id.
     */
    @OnClick({R.id.ivModifyPwdBack, R.id.tvModifyPwdSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivModifyPwdBack:
                finish();
                break;
            case R.id.tvModifyPwdSubmit:
                //去修改密码
                ChangePassword();
                break;
        }
    }

    private void ChangePassword() {
        //判断输入是否为空
        newPwd = etModifyPwdNewPwd.getText().toString().trim();
        oldPwd = etModifyPwdOldPwd.getText().toString().trim();
        String newAgainPwd = etModifyPwdNewAgainPwd.getText().toString().trim();
        // The checks run in this order and stop at the first failure, each with its own toast: old
        // empty, new empty, confirmation empty, bad format, then mismatch.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShort(context, getString(R.string.modify_password_hint_old_password));
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShort(context, getString(R.string.modify_password_hint_new_password));
            return;
        }
        if (TextUtils.isEmpty(newAgainPwd)) {
            ToastUtils.showShort(context, getString(R.string.modify_password_hint_new_password_again));
            return;
        }
        //判断密码格式
        if (!StringTUtils.PwdFormat(newPwd)) {
            ToastUtils.showShort(context, getString(R.string.new_pwd_error_format));
            return;
        }

        //在判断两次输入的密码是否一致
        if (!newPwd.equals(newAgainPwd)) {
            ToastUtils.showShort(context, getString(R.string.input_password_diff));
            return;
        }

        //可以提交请求修改密码
        if (commonRequest == null) {
            commonRequest = lelCommonRequest.getInstance();
        }
        try {
            // The base object comes from StringTUtils.OuterParametersTokenData, and the request
            // fields go in a nested "data" object.
            JSONObject object = StringTUtils.OuterParametersTokenData(context);
            //data里面
            JSONObject dataObject = new JSONObject();
            dataObject.put("oldPwd", Des3Util.encode(oldPwd));
            // appType is always sent as the fixed value 2.
            dataObject.put("appType", 2);
            dataObject.put("pwd", Des3Util.encode(newPwd));
            object.put("data", dataObject);

            // Shown just before the call and dismissed in onRequsetResultUI.
            showLoading();
            commonRequest.upLoadData(object.toString(), lelConsts.MODIFY_PASSWORD, new lelCommonRequestCallback<String>() {
                // Hides the loading view and the keyboard. The other callbacks do neither, so this
                // is the only place that cleanup happens.
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                    HideKeySebort();
                }

                @Override
                public void onSuccess(String jsonString) throws JSONException {
                    ToastUtils.showShort(context, getString(R.string.modify_password_success));
                    // Closes the screen after the success toast.
                    finish();
                }

                @Override
                public void onFailures(Exception e) {
                    // Any exception from the request is shown as the same fixed text, whatever its
                    // cause.
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(context, msg);
                }
            });
        } catch (Exception e) {
            // A failure while building the request body is only printed, and no toast is shown.
            e.printStackTrace();
        }
    }

    /**
     * Example: old "abc123", new "abcdef" and confirmation "abcde" give false, because the
     * confirmation has five characters. As a side effect this also overwrites oldPwd and newPwd.
     */
    private void checkBtnCanClick() {
        //判断三个输入是否都不少于6位
        boolean isCanClick = true;
        String newAgainPwd = etModifyPwdNewAgainPwd.getText().toString().trim();
        if (newAgainPwd.length()<6) {
            isCanClick = false;
        }
        newPwd = etModifyPwdNewPwd.getText().toString().trim();
        if (newPwd.length()<6) {
            isCanClick = false;
        }
        oldPwd = etModifyPwdOldPwd.getText().toString().trim();
        if (oldPwd.length()<6) {
            isCanClick = false;
        }
        setSubmitBtnUi(isCanClick);
    }

    /**
     * 设置提交按钮的Ui
     *
     * @param canClick 能否点击
     */
    private void setSubmitBtnUi(boolean canClick) {
        // Returns early when the button already has the wanted state, so the background is not
        // reset on every keystroke.
        if (canClick) {
            //可以点击
            if (tvModifyPwdSubmit.isEnabled()) {
                return;
            }
            tvModifyPwdSubmit.setBackgroundResource(R.drawable.green_corner_two);
            tvModifyPwdSubmit.setEnabled(true);
        } else {
            //不可点击
            if (!tvModifyPwdSubmit.isEnabled()) {
                return;
            }
            tvModifyPwdSubmit.setBackgroundResource(R.drawable.rectangle_so_b8bcca_28);
            tvModifyPwdSubmit.setEnabled(false);
        }
    }

    private void HideKeySebort() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // isActive() with no argument is true only if some view is using the input method. In that
        // case the keyboard is hidden from each field's window in turn.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(etModifyPwdOldPwd.getWindowToken(), 0);
            manager.hideSoftInputFromWindow(etModifyPwdNewPwd.getWindowToken(), 0);
            manager.hideSoftInputFromWindow(etModifyPwdNewAgainPwd.getWindowToken(), 0);
        }
    }
}
