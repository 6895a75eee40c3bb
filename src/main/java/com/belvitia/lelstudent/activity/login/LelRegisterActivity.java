/*
 * Runs the registration screen. The user picks a region (CN, HK or MO), which is restored from and
 * saved to the AREA_TIP preference, and enters a phone number or, in HK and MO only, an email
 * address. A text watcher enables submit only when the visible field passes the rule for the
 * current region. Submit shows an SMS dialog; confirming it builds a BindPhInfo, checks the
 * account through GetCodeCommonRequest, and opens VerificationCodeActivity on success. The screen
 * listens on EventBus from onCreate to onDestroy and closes itself on certain login events.
 */
package com.belvitia.lelstudent.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.belvitia.lelstudent.entity.Advertisement;
import com.belvitia.lelstudent.entity.login.BindPhInfo;
import com.belvitia.lelstudent.entity.request.GetCodeCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AreaUtilKt;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.RequestUtilsKt;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.main.EventLogin;
import com.belvitia.lelstudent.utils.main.WxUtilsKt;
import com.belvitia.lelstudent.view.dialog.ComSMSDialog;
import com.belvitia.lelstudent.view.dialog.LepAdvertisementDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LelRegisterActivity extends BaseActivity {
    @BindView(R.id.llRegChoiceRegion)
    LinearLayout llRegChoiceRegion;
    @BindView(R.id.tvRegChoiceRegion)
    TextView tvRegChoiceRegion;
    @BindView(R.id.ivRegBack)
    ImageView ivRegBack;
    @BindView(R.id.rlRegMainland)
    LinearLayout rlRegMainland;
    @BindView(R.id.tvRegPhoneFirst)
    TextView tvRegPhoneFirst;
    @BindView(R.id.etRegPhone)
    EditText etRegPhone;
    @BindView(R.id.ivRegDelPhone)
    ImageView ivRegDelPhone;
    @BindView(R.id.rlRegHM)
    LinearLayout rlRegHM;
    @BindView(R.id.etRegEmail)
    EditText etRegEmail;
    @BindView(R.id.ivRegDelEmail)
    ImageView ivRegDelEmail;
    @BindView(R.id.tvRegSubmit)
    TextView tvRegSubmit;
    @BindView(R.id.tvRegChangeBtn)
    TextView tvRegChangeBtn;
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
    @BindView(R.id.tvRegTips)
    TextView tvRegTips;
    Context context;
    private GetCodeCommonRequest commonRequest;
    /**
     * True while the phone row is in use. Only HK and MO let the user switch to email; CN shows
     * the phone row whatever this flag holds.
     */
    private boolean isPhone = true;
    /**
     * One of CN, HK or MO. It is kept in the AREA_TIP preference so initData can restore it on the
     * next start.
     */
    private String regionType;
    /**
     * Dialing code for the phone row, or empty in email mode. showSMSDialog treats an empty value
     * as an email registration, so choiceRegion and setChangeBtnUi must keep it in step with the
     * visible field.
     */
    private String phoneAreaCode;

    private lelCommonRequest request;
    /**
     * Advertisement lists cached per region after a non-empty response. Null means not loaded yet,
     * so the next selection of that region requests them again.
     */
    private ArrayList<Advertisement> cnAdvertisements;
    private ArrayList<Advertisement> hkAdvertisements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because choiceRegion writes to them at once. The
        // EventBus registration below is undone in onDestroy.
        setContentView(R.layout.activity_lel_register);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        initData();
        setListener();
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    private void initData() {
        // Restores the saved region and applies its UI. choiceRegion treats any stored value other
        // than HK or MO as CN.
        regionType = SharedPrefStuUtils.getInstance(context).getString("AREA_TIP");
        choiceRegion();
    }

    /**
     * 为手机号和邮箱输入框添加文字变化监听
     **/
    private void setListener() {
        etRegEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                // Both watchers re-check the submit button after every edit, including the
                // clearing that choiceRegion performs.
                edittextChange(etRegEmail);
            }
        });
        etRegPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                edittextChange(etRegPhone);
            }
        });
    }

    /**
     * 实现文本框改变的时候触发的事件
     **/
    private void edittextChange(EditText editText) {
        String name = editText.getText().toString().trim();
        boolean isNull;
        // In HK and MO, the email field passes when it contains both "@" and a dot. Because &&
        // binds tighter than ||, either field also passes with exactly 8 digits, such as 12345678.
        if (regionType.equals("HK") || regionType.equals("MO")) {
            isNull = editText == etRegEmail && name.contains("@") && name.contains(".")
                    || name.length() == 8 && name.matches("[0-9]+");
        } else {
            // In CN, 11 characters starting with 1 pass; for example 13800000000 passes and
            // 23800000000 fails.
            isNull = name.startsWith("1") && name.length() == 11;
        }
        // Failing input disables the button as well as recoloring it. So the tvRegSubmit case in
        // onClick only runs for input that passed this check.
        if (isNull) {
            tvRegSubmit.setBackgroundResource(R.drawable.green_corner_two);
            tvRegSubmit.setEnabled(true);
        } else {
            tvRegSubmit.setBackgroundResource(R.drawable.rectangle_so_b8bcca_28);
            tvRegSubmit.setEnabled(false);
        }
    }

    /**
     * 注册前弹出短信提示框，确认后检查账号并进入验证码页面
     **/
    private void showSMSDialog() {
        // The dialog callback reports close, submit, or neither. In the neither case the dialog is
        // shown again, so the user has to choose; setCancelable(false) below also keeps it from
        // being dismissed without a choice.
        ComSMSDialog dialog = new ComSMSDialog(context, R.style.dialog, (smsDialog, isSubmit, isClose) -> {
            if (isClose) {
                smsDialog.dismiss();
            } else {
                if (isSubmit) {
                    smsDialog.dismiss();
                    BindPhInfo info = new BindPhInfo();
                    // An empty area code means email mode, so the email text is sent. Otherwise
                    // the phone text is sent, with its dialing code as the send type.
                    if (TextUtils.isEmpty(phoneAreaCode)) {
                        info.setIntputPhone(etRegEmail.getText().toString().trim());
                        info.setBindType("email");
                    } else {
                        info.setIntputPhone(etRegPhone.getText().toString().trim());
                        info.setBindType("phone");
                        info.setSendType(phoneAreaCode);
                    }
                    info.setIntoType(1);
                    info.setValidType("register");
                    // Created on the first submit and reused for later ones.
                    if (commonRequest == null)
                        commonRequest = new GetCodeCommonRequest();
                    // This loading indicator is dismissed only in onComplete.
                    showLoading();
                    commonRequest.CheckUserIsHave(context, info, lelCommonRequest.getInstance(), new GetCodeCommonRequest.CallBacks() {
                        @Override
                        public void onSumbit(String str) {
                            // On success the same BindPhInfo is passed on under the
                            // VerificationCodeData extra key.
                            Intent intent = new Intent(context, VerificationCodeActivity.class);
                            intent.putExtra("VerificationCodeData", info);
                            startActivity(intent);
                        }

                        @Override
                        public void onComplete() {
                            dismissLoading();
                        }
                    });
                } else {
                    smsDialog.show();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @OnClick({R.id.ivRegBack, R.id.tvRegSubmit, R.id.llRegChoiceRegion, R.id.tvRegChangeBtn, R.id.ivRegDelPhone,
            R.id.ivRegDelEmail, R.id.ivLoginChoiceReClose, R.id.ivRegCustomer, R.id.llLoginChReChina, R.id.llLoginChReHK, R.id.llLoginChReAM})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivRegBack:
                finish();
                break;
            case R.id.tvRegSubmit:
                showSMSDialog();
                break;
            case R.id.llRegChoiceRegion:
                // In the XIAODI publish the region overlay never opens, so the region stays
                // whatever initData restored.
                if (PublishUtilKt.publishIsXIAODI() )
                    return;
                HideKeySebort();
                rlLoginChoiceReBg.setVisibility(View.VISIBLE);
                break;
            case R.id.tvRegChangeBtn:
                // Flips between phone and email, rebuilds the row and area code, then re-validates
                // the field that is now visible.
                if (isPhone) {
                    isPhone = false;
                } else {
                    isPhone = true;
                }
                setChangeBtnUi();
                edittextChange(isPhone ? etRegPhone : etRegEmail);
                break;
            case R.id.ivRegDelPhone:
                // Clearing fires the text watcher, which disables submit.
                etRegPhone.setText("");
                break;
            case R.id.ivRegDelEmail:
                etRegEmail.setText("");
                break;
            case R.id.ivLoginChoiceReClose:
                rlLoginChoiceReBg.setVisibility(View.GONE);
                break;
            case R.id.llLoginChReChina:
                // CN makes no extra edittextChange call. choiceRegion clears the phone field,
                // which is the only field CN shows, and that change already re-validates it.
                regionType = "CN";
                choiceRegion();
                break;
            case R.id.llLoginChReHK:
                regionType = "HK";
                choiceRegion();
                // HK and MO may be in email mode, where the cleared phone field is not the one
                // shown, so the visible field is re-checked here.
                edittextChange(isPhone ? etRegPhone : etRegEmail);
                break;
            case R.id.llLoginChReAM:
                regionType = "MO";
                choiceRegion();
                edittextChange(isPhone ? etRegPhone : etRegEmail);
                break;
            case R.id.ivRegCustomer:
                WxUtilsKt.requestCustomer(mActivity, "5,1", true);
                break;
        }
    }

    /**
     * 选择地区之后处理的事情
     **/
    private void choiceRegion() {
        // Saves the choice before applying it, so initData restores it on the next start.
        SharedPrefStuUtils.getInstance(context).putString("AREA_TIP", regionType);
        if (rlLoginChoiceReBg.getVisibility() == View.VISIBLE) {
            rlLoginChoiceReBg.setVisibility(View.GONE);
        }
        if (regionType.equals("HK") || regionType.equals("MO")) {
            if (PublishUtilKt.publishIsLEP()) tvRegTips.setVisibility(View.GONE);
            tvRegChangeBtn.setVisibility(View.VISIBLE);
            // Caps HK and MO input at 8 characters, in line with the 8-digit rule in
            // edittextChange; the CN branch uses 11.
            etRegPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            // Sets the HK or MO dialing code, or clears it in email mode, depending on isPhone.
            setChangeBtnUi();
            //处理谁选择的地区的不同
            if (regionType.equals("HK")) {
                tvRegChoiceRegion.setText(R.string.hongkong);
                // In the LEP publish, HK ads are fetched on the first selection and shown from the
                // cache after that. The MO branch has no advertisement step.
                if (PublishUtilKt.publishIsLEP())
                    if (hkAdvertisements == null) getAdvertisementInfo(true, true);
                    else showAdvertisement(true);
            } else {
                tvRegChoiceRegion.setText(R.string.aomen);
            }
        } else {
            if (PublishUtilKt.publishIsLEP())
                tvRegTips.setVisibility(View.VISIBLE);
            // Any region that is not HK or MO becomes CN here.
            regionType = "CN";
            tvRegChoiceRegion.setText(R.string.china);
            tvRegPhoneFirst.setText(AreaUtilKt.areaIsCHAreaCode());
            // CN always registers by phone, so the area code is set whatever isPhone holds.
            phoneAreaCode = AreaUtilKt.areaIsCHAreaCode();
            etRegPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            rlRegHM.setVisibility(View.GONE);
            tvRegChangeBtn.setVisibility(View.GONE);
            rlRegMainland.setVisibility(View.VISIBLE);
            if (PublishUtilKt.publishIsLEP())
                if (cnAdvertisements == null) getAdvertisementInfo(false, true);
                else showAdvertisement(false);
        }
        // Cleared after the new length filter is set; the watcher then disables submit for the
        // empty field.
        etRegPhone.setText("");
    }

    /**
     * 当广告为空时，请求广告列表
     **/
    private void getAdvertisementInfo(boolean onClick, boolean isFirst) {
        // onClick selects the cache, true for HK and false for CN. isFirst decides whether the
        // dialog is shown once data arrives, and every call here passes true. The area parameter
        // reads regionType when the request is built, so it matches the region just chosen.
        RequestUtilsKt.createRequest(mActivity)
                .addParameters("appType", 2, "area", regionType)
                .startRequest(lelConsts.GET_ADVERTISEMENT, "advertiseList", new lelCommonRequestCallback<ArrayList<Advertisement>>() {
                    @Override
                    public void onSuccess(ArrayList<Advertisement> obj) {
                        // Only a non-empty list is cached and shown. An empty list, an error or a
                        // failure leaves the cache null and shows nothing.
                        if (obj != null && !obj.isEmpty()) {
                            if (onClick) {
                                hkAdvertisements = obj;
                            } else {
                                cnAdvertisements = obj;
                            }
                            if (isFirst) showAdvertisement(onClick);
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onFailures(Exception e) {
                    }

                    @Override
                    public void onRequsetResultUI() {
                    }
                });
    }

    private void showAdvertisement(boolean onClick) {
        // Uses the same flag meaning as getAdvertisementInfo: true picks the HK list.
        ArrayList<Advertisement> lelAdvertisements = onClick ? hkAdvertisements : cnAdvertisements;
        LepAdvertisementDialog lepAdvertisementDialog = new LepAdvertisementDialog(mActivity, false, lelAdvertisements, null);
        lepAdvertisementDialog.show();
    }

    private void setChangeBtnUi() {
        // This is reached only in HK or MO, since choiceRegion hides the change button for CN. So
        // any region other than HK gets the MO code here.
        if (isPhone) {
            tvRegChangeBtn.setText(getString(R.string.youxiangzhuce));
            rlRegHM.setVisibility(View.GONE);
            rlRegMainland.setVisibility(View.VISIBLE);
            if (regionType.equals("HK")) {
                tvRegPhoneFirst.setText(AreaUtilKt.areaIsHKAreaCode());
                phoneAreaCode = AreaUtilKt.areaIsHKAreaCode();
            } else {
                tvRegPhoneFirst.setText(AreaUtilKt.areaIsMOAreaCode());
                phoneAreaCode = AreaUtilKt.areaIsMOAreaCode();
            }
        } else {
            // In email mode the button offers a switch back to phone, and the empty area code
            // marks email for showSMSDialog.
            tvRegChangeBtn.setText(getString(R.string.shoujizhuce));
            rlRegHM.setVisibility(View.VISIBLE);
            rlRegMainland.setVisibility(View.GONE);
            phoneAreaCode = "";
        }
    }

    /**
     * 隐藏键盘
     **/
    private void HideKeySebort() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard from both fields' windows, since either one may hold focus.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(etRegEmail.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(etRegPhone.getWindowToken(), 0);
        }
    }

    /**
     * 收到登录类型为1或2的事件时关闭页面
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(EventLogin msg) {
        // Login types 1 and 2 close this screen; other types leave it open.
        if (msg.getMsgLoginType() == 1 || msg.getMsgLoginType() == 2) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus stops delivering events to, and
        // holding, this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
