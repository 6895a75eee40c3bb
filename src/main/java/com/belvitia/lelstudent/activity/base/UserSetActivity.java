/*
 * Settings screen with a push-notification switch, a change-password entry and an
 * account-cancellation entry. initData sets the switch from the cached student info and adds a
 * listener that uploads each new push status. When an upload fails, the switch is flipped back,
 * and the isFail flag stops that rollback from being uploaded again. The password and cancellation
 * paths both build a BindPhInfo from the cached info and the stored area, then open
 * UserInputActivity with it. Cancellation first asks for confirmation in a dialog and sets
 * intoType 11, where the password path sets 8.
 */
package com.belvitia.lelstudent.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.login.UserInputActivity;
import com.belvitia.lelstudent.entity.login.BindPhInfo;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AreaUtilKt;
import com.belvitia.lelstudent.utils.RequestUtilsKt;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;

public class UserSetActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.ivUserSetBack)
    ImageView ivUserSetBack;
    @BindView(R.id.rlUserSetPwdEdit)
    LinearLayout rlUserSetPwdEdit;

    @BindView(R.id.rlUserSetCancellation)
    LinearLayout rlUserSetCancellation;

    @BindView(R.id.swhChoose)
    Switch swhChoose;
    /**
     * Loaded from mApplication only when a click needs it; initData uses a local of the same name
     * and leaves this field null.
     */
    private StudentInfo info;

    /**
     * Holds the value being uploaded, and both the request and its callbacks read it.
     */
    private int pushStatus;
    /**
     * Set by either failure callback. While it is true, the next switch change, the rollback, is
     * not uploaded.
     */
    private boolean isFail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);
        ButterKnife.bind(this);
        context = this;

        initData();
    }

    private void initData() {
        StudentInfo info = mApplication.getPUserInfo();
        // With no cached info, the switch is neither set nor given a listener, so toggling it
        // uploads nothing.
        if (info == null) {
            return;
        }
        // The checked state is set before the listener is added, so the initial value does not
        // start an upload.
        if (info.getPushStatus() == 1) {
            swhChoose.setChecked(true);
        } else {
            swhChoose.setChecked(false);
        }

        swhChoose.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pushStatus = 1;
            } else {
                pushStatus = 0;
            }

            // a change made to roll back a failed upload is not uploaded again
            if (!isFail) {
                UploadMessage();
            }
            // The flag is reset after every change, so only the single rollback is skipped. Trace:
            // the user turns the switch on, pushStatus becomes 1, the upload fails and isFail
            // becomes true; the UI callback unchecks the switch, which sets pushStatus to 0
            // without uploading and then clears isFail.
            isFail = false;
        });
    }

    @OnClick({R.id.ivUserSetBack, R.id.rlUserSetPwdEdit, R.id.rlUserSetCancellation})
    public void onClick(View view) {
        // The bound views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.ivUserSetBack:
                onBackPressed();
                break;
            case R.id.rlUserSetCancellation:
                ShowDialogCancellation();
                break;
            case R.id.rlUserSetPwdEdit:
                //点击修改密码跳转输入新密码界面
                if (info == null) {
                    info = mApplication.getPUserInfo();
                }

                if (info == null) {
                    return;
                }

                // A contact phone is required even when the email route is chosen below; without
                // one, only a toast is shown.
                if (!TextUtils.isEmpty(info.getContactPhone())) {
                    String area = SharedPrefStuUtils.getInstance(context).getString("AREA_TIP");
                    Intent intent = new Intent(context, UserInputActivity.class);
                    BindPhInfo bindPhInfo = new BindPhInfo();
                    bindPhInfo.setIntoType(8);
                    // For HK or MO, the email is used if it is set; otherwise the phone is used
                    // with that region's area code. Any other area uses the phone with the CH area
                    // code. Example: area "MO" with an empty email gives bind type "phone" and the
                    // MO area code.
                    if (area.equals("HK") || area.equals("MO")) {
                        if (TextUtils.isEmpty(info.getEmail())) {
                            if (area.equals("HK")) {//选择香港地区的区号显示
                                bindPhInfo.setPhoneAreaCode(AreaUtilKt.areaIsHKAreaCode());
                            } else {
                                bindPhInfo.setPhoneAreaCode(AreaUtilKt.areaIsMOAreaCode());
                            }
                            bindPhInfo.setBindType("phone");
                            bindPhInfo.setIntputPhone(info.getContactPhone());
                        } else {
                            bindPhInfo.setBindType("email");
                            bindPhInfo.setIntputPhone(info.getEmail());
                        }
                    } else {
                        bindPhInfo.setBindType("phone");
                        bindPhInfo.setPhoneAreaCode(AreaUtilKt.areaIsCHAreaCode());
                        bindPhInfo.setIntputPhone(info.getContactPhone());
                    }
                    intent.putExtra("BindPhData", bindPhInfo);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(context, getString(R.string.tobindphone));
                }
                break;
        }
    }

    /**
     * The dialog is dismissed on either choice, and only confirm continues. This path checks the
     * contact phone before it builds anything, then applies the same area rules as the password
     * path.
     */
    private void ShowDialogCancellation() {
        CommomDialogText commomDialog = new CommomDialogText(context, R.style.dialog,
                getString(R.string.msg_cancellation_account), (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                if (info == null) {
                    info = mApplication.getPUserInfo();
                }

                if (info == null) {
                    return;
                }

                if (TextUtils.isEmpty(info.getContactPhone())) {
                    ToastUtils.showShort(context, getString(R.string.tobindphone));
                    return;
                }
                Intent intent = new Intent(context, UserInputActivity.class);
                BindPhInfo bindPhInfo = new BindPhInfo();
                String area = SharedPrefStuUtils.getInstance(context).getString("AREA_TIP");
                if (area.equals("HK") || area.equals("MO")) {
                    if (TextUtils.isEmpty(info.getEmail())) {
                        if (area.equals("HK")) {//选择香港地区的区号显示
                            bindPhInfo.setPhoneAreaCode(AreaUtilKt.areaIsHKAreaCode());
                        } else {
                            bindPhInfo.setPhoneAreaCode(AreaUtilKt.areaIsMOAreaCode());
                        }
                        bindPhInfo.setBindType("phone");
                        bindPhInfo.setIntputPhone(info.getContactPhone());
                    } else {
                        bindPhInfo.setBindType("email");
                        bindPhInfo.setIntputPhone(info.getEmail());
                    }
                } else {
                    bindPhInfo.setBindType("phone");
                    bindPhInfo.setPhoneAreaCode(AreaUtilKt.areaIsCHAreaCode());
                    bindPhInfo.setIntputPhone(info.getContactPhone());
                }
                bindPhInfo.setIntoType(11);
                intent.putExtra("BindPhData", bindPhInfo);
                startActivity(intent);
            }
        });
        commomDialog.setPositiveButton(getString(R.string.ok));
        commomDialog.show();
        TextView tv = commomDialog.findViewById(R.id.tvSubmitResultDalog);
        // Colors the dialog's confirm text red.
        tv.setTextColor(Color.parseColor("#FF0000"));
    }

    /**
     * Shows loading and sends pushStatus to UPLOAD_PUSH. The UI callback hides loading and, if a
     * failure callback has already set isFail, flips the switch back to the opposite of
     * pushStatus.
     */
    private void UploadMessage() {
        showLoading();
        RequestUtilsKt.createRequest(this)
                .addParameters("pushStatus", pushStatus)
                .startRequest(lelConsts.UPLOAD_PUSH, "", new lelCommonRequestCallback<String>() {
                    @Override
                    public void onRequsetResultUI() {
                        dismissLoading();
                        if (isFail) {
                            if (pushStatus == 1) {
                                swhChoose.setChecked(false);
                            } else {
                                swhChoose.setChecked(true);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String response) throws Exception {
                        // On success, the cached info is updated so the switch starts from the new
                        // status next time. setPUserInfo is called even when info is null.
                        StudentInfo info = mApplication.getPUserInfo();
                        if (info != null) {
                            info.setPushStatus(pushStatus);
                        }
                        mApplication.setPUserInfo(info);
                    }

                    @Override
                    public void onFailures(Exception e) {
                        isFail = true;
                    }

                    @Override
                    public void onError(String errMessage) {
                        isFail = true;
                    }
                });
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
