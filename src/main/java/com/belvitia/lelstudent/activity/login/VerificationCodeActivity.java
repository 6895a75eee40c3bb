/*
 * Runs the screen where the user enters a verification code for one of several flows, chosen by
 * the into-type in the BindPhInfo passed in the launching intent. On create it reads that info,
 * picks the title, tip and button text, and requests a code at once. The server reply may carry an
 * MD5 of the code, kept in codeMd5 and checked locally before the code is submitted. Submitting
 * stores the code in info and then, by into-type, opens PasswordActivity, posts unbind events, or
 * calls BindPhone and handles the result. The activity subscribes to EventLogin and finishes
 * itself on types 1 and 2, so posting EventLogin(1) or EventLogin(2) from here also closes this
 * screen.
 */
package com.belvitia.lelstudent.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.StageTestActivity;
import com.belvitia.lelstudent.entity.login.BindPhInfo;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.entity.login.UserInfo;
import com.belvitia.lelstudent.entity.request.GetCodeCommonRequest;
import com.belvitia.lelstudent.event.UnbindClickAndLearnEvent;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.RegistJushKt;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StatsConfig;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.main.EventBusMsgs;
import com.belvitia.lelstudent.utils.main.EventLogin;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.main.MNPasswordEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodeActivity extends BaseActivity {
    @BindView(R.id.ivVerifCodeBack)
    ImageView ivVerifCodeBack;
    @BindView(R.id.tvVerifCodeTitle)
    TextView tvVerifCodeTitle;
    @BindView(R.id.tvVerifCodeTip)
    TextView tvVerifCodeTip;
    @BindView(R.id.mnpetVerifCode)
    MNPasswordEditText mnpetVerifCode;
    @BindView(R.id.tvVerifCodeSubmit)
    TextView tvVerifCodeSubmit;
    @BindView(R.id.tvVerifCodeGetCode)
    TextView tvVerifCodeGetCode;
    /**
     * Set to this activity in onCreate, before initData runs, so the toasts and requests below can
     * use it as their Context.
     */
    private Context context;
    /**
     * Flow data from the intent; nextStepSubmit writes the entered code into it before it is
     * passed on or sent.
     */
    private BindPhInfo info;
    private GetCodeCommonRequest request;
    private lelCommonRequest commonRequest;
    /**
     * MD5 of the expected code from the latest code reply; while null or empty, nextStepSubmit
     * skips the local check and lets the server judge the code.
     */
    String codeMd5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        ButterKnife.bind(this);
        // Registered before initData so OnEvent can receive EventLogin; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
        context=this;
        initData();
        setListener();
    }

    private void initData() {
        // With no "VerificationCodeData" extra, initData shows a toast and returns, so request and
        // commonRequest stay unset and no code is requested.
        info= getIntent().getParcelableExtra("VerificationCodeData");
        if(info==null){
            ToastUtils.showShort(context,getString(R.string.msg_data_error));
            return;
        }
        // Into-types not matched by this chain (for example 3 or 4) keep the title and button text
        // from the layout.
        if(info.getIntoType()== 1){
            tvVerifCodeTitle.setText(R.string.login_layout_registration);
        }
        else if(info.getIntoType()== 2){
            tvVerifCodeTitle.setText(R.string.logint_layout_forgetpwd);
        }
        else if(info.getIntoType()==5||info.getIntoType()==7||info.getIntoType()==10){
            tvVerifCodeTitle.setText(R.string.binding_phone_title);
            tvVerifCodeSubmit.setText(R.string.complete);
        }
        else if(info.getIntoType()==8){
            tvVerifCodeTitle.setText(R.string.modify_password_title);
        }
        else if(info.getIntoType()==9){
            tvVerifCodeTitle.setText(R.string.binding_email_title);
            tvVerifCodeSubmit.setText(R.string.complete);
        }
        else if(info.getIntoType()==11){
            tvVerifCodeTitle.setText(R.string.modify_zhuxiaozhanghao);
            tvVerifCodeSubmit.setText(R.string.complete);
        }else if (info.getIntoType()==12){
            tvVerifCodeTitle.setText(R.string.jiebangdianbdubi);
            tvVerifCodeSubmit.setText(R.string.complete);
        }
        // Any bind type other than exactly "email" shows the phone tip.
        if(info.getBindType().equals("email")){
            tvVerifCodeTip.setText(R.string.regist_verif_code_email);
        }
        else {
            tvVerifCodeTip.setText(R.string.regist_verif_code_phone);
        }
        request=new GetCodeCommonRequest(context,tvVerifCodeGetCode);
        commonRequest=lelCommonRequest.getInstance();
        // Requests a code as soon as the screen opens, so the user does not have to tap the
        // get-code view first.
        getVerificationCode();
    }

    private void setListener() {
        mnpetVerifCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when the trimmed input is exactly 6 characters; at 5 or 7
                // it gets the grey background and is disabled.
                String qrCode=mnpetVerifCode.getText().toString().trim();
                if(qrCode.length()==6){
                    tvVerifCodeSubmit.setBackgroundResource(R.drawable.green_corner_two);
                    tvVerifCodeSubmit.setEnabled(true);
                }
                else {
                    tvVerifCodeSubmit.setBackgroundResource(R.drawable.rectangle_so_b8bcca_28);
                    tvVerifCodeSubmit.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.ivVerifCodeBack, R.id.tvVerifCodeSubmit, R.id.tvVerifCodeGetCode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivVerifCodeBack:
                onBackPressed();
                break;
            case R.id.tvVerifCodeSubmit:
                nextStepSubmit();
                break;
            case R.id.tvVerifCodeGetCode:
                getVerificationCode();
                break;
        }
    }
    /**
     * Checks the typed code and then hands off to nextActivity. Example: if the last reply had no
     * "code" field, codeMd5 is null and any non-empty code passes straight to nextActivity.
     */
    private void nextStepSubmit(){
        String code=mnpetVerifCode.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            ToastUtils.showShort(context,getString(R.string.register_activity_empty_smscode));
            return;
        }
        // The local check runs only when the reply supplied an MD5; a mismatch shows an error and
        // stops before info is changed.
        if(!TextUtils.isEmpty(codeMd5)&&
                !TextUtils.equals(AppUtils.md5(code),codeMd5)){
            ToastUtils.showShort(context,getString(R.string.register_activity_smscode_error));
            return;
        }
        info.setVCode(code);
        nextActivity();
    }
    /**
     * Shows loading until onComplete fires. Each successful reply overwrites codeMd5, so after a
     * resend a code from the earlier message fails the local check.
     */
    private void getVerificationCode(){
        showLoading();
        request.getCode(info, commonRequest, new GetCodeCommonRequest.CallBacks() {
            @Override
            public void onSumbit(String result) {
                // getString returns null when the reply has no "code" field, which turns the local
                // check off.
                codeMd5= JSON.parseObject(result).getString("code");
                Map<String, String> config = new HashMap<>();
                config.put("注册获取验证码按键", "获取短信验证码");
                StatsConfig.onCountEvent(context,"register_code_button_01",config);
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Into-types 1, 2 and 8 go to PasswordActivity with info, which now holds the code; type 12
     * only posts events; every other type sends the code through BindPhone.
     */
    private void nextActivity() {
        if(info.getIntoType()==1
                ||info.getIntoType()==2
                ||info.getIntoType()==8){
            Intent intent=new Intent(context,PasswordActivity.class);
            intent.putExtra("PasswordData",info);
            startActivity(intent);
        }
        else {
           if (info.getIntoType()==12){
               // Type 12 makes no request here: it posts UnbindClickAndLearnEvent, then
               // EventLogin(2), which OnEvent turns into finish().
               EventBus.getDefault().post(new UnbindClickAndLearnEvent());
               EventBus.getDefault().post(new EventLogin(2));
           }else{
                   showLoading();
                   request.BindPhone(info,commonRequest,new GetCodeCommonRequest.CallBacks() {
                       @Override
                       public void onSumbit(String result) {
                           // Type 11 does not log in on success; it asks for confirmation and, if
                           // confirmed, sends a second request.
                           if (info.getIntoType()==11){
                               CommomDialogText ibuilder = new CommomDialogText(context, R.style.dialog, getString(R.string.msg_cancellation_account), new CommomDialogText.OnCloseListener() {
                                   @Override
                                   public void onClick(Dialog dialog, boolean confirm) {
                                       // The dialog is dismissed on both answers; only a confirm
                                       // goes on to the request.
                                       dialog.dismiss();
                                       if (confirm){
                                           try {
                                               // Body is the token parameters from StringTUtils
                                               // plus a "data" object holding appType 2; any
                                               // exception while building or sending it is only
                                               // printed.
                                               JSONObject json = StringTUtils.OuterParametersToken(context);
                                               JSONObject dataJean = new JSONObject();
                                               dataJean.put("appType", 2);
                                               json.put("data", dataJean);
                                               // Re-fetches the shared request instance in case
                                               // commonRequest is unset when the dialog is
                                               // answered.
                                               if(commonRequest==null){
                                                   commonRequest=lelCommonRequest.getInstance();
                                               }
                                               showLoading();
                                               commonRequest.upLoadData(json.toString(), lelConsts.GET_MY_CANCLELLATION, "", new lelCommonRequestCallback<String>() {
                                                   @Override
                                                   public void onSuccess(String result) throws JSONException {
                                                       // On success the stored token, student and
                                                       // corporation entries are blanked, the lesson file
                                                       // directory is deleted and the "HeadMark"
                                                       // preferences are cleared before the login screen
                                                       // opens.
                                                       SharedPrefStuUtils.getInstance(context).putString("studentToken_v2", "");
                                                       SharedPrefStuUtils.getInstance(context).putString("studentInformation_v2", "");
                                                       SharedPrefStuUtils.getInstance(context).putString("corporationInformation", "");
                                                       StringTUtils.deleteDirectory(lelConsts.ONLINELESSON_FILE(context));
                                                       SharedPreferences preferences = getSharedPreferences("HeadMark", MODE_PRIVATE);
                                                       SharedPreferences.Editor editor = preferences.edit();
                                                       editor.clear();
                                                       // commit writes synchronously, so the cleared
                                                       // preferences are on disk before the login activity
                                                       // starts.
                                                       editor.commit();
                                                       EventBusMsgs event = new EventBusMsgs();
                                                       // Posts an EventBusMsgs with type -1 to any
                                                       // subscribers.
                                                       event.setMsgTyple(-1);
                                                       EventBus.getDefault().post(event);
                                                       SharedPrefUtils.getInstance(context).putBoolean("FocusUpdateLibrary",true);
                                                       SharedPrefStuUtils.getInstance(context).putString("AREA_TIP", "CN");
                                                       SharedPrefStuUtils.getInstance(context).putString("remember_phone", "");
                                                       Intent intent = new Intent(context, LelLoginActivity.class);
                                                       intent.putExtra("LOGINBACKBYOUT", true);
                                                       // NEW_TASK with CLEAR_TASK drops every activity in
                                                       // the task, this one included, leaving the login
                                                       // screen as the only one.
                                                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                       startActivity(intent);
                                                   }

                                                   @Override
                                                   public void onFailures(Exception err) {
                                                       // Failures and errors only show a message; the
                                                       // loading view is closed in onRequsetResultUI.
                                                       StringTUtils.requestBackLogShow(context,"请求超时");
                                                   }

                                                   @Override
                                                   public void onError(String msg) {
                                                       StringTUtils.requestBackLogShow(context,msg);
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
                                   }
                               });
                               ibuilder.setPositiveButton(getString(R.string.ok));
                               ibuilder.show();
                               TextView positiveButton = (TextView) ibuilder.findViewById(R.id.tvSubmitResultDalog);
                               // Colors the dialog's confirm text red; the view is looked up only
                               // after show() has been called.
                               positiveButton.setTextColor(Color.parseColor("#FF0000"));
                           }else{
                               ToastUtils.showShort(context,getString(R.string.bindsuccess));
                               // Gson returns null for an empty body, and the method then stops
                               // after the success toast.
                               UserInfo userInfo=new Gson().fromJson(result,UserInfo.class);
                               if(userInfo==null){
                                   return;
                               }
                               // The token is stored even if the reply has no student object, in
                               // which case the user stays on this screen.
                               SharedPrefStuUtils.getInstance(context).putString("studentToken_v2", userInfo.getToken());
                               if(userInfo.getStudentCorporationon()!=null){
                                   StringTUtils.putCachePrf("corporationInformation",userInfo.getStudentCorporationon(), SharedPrefStuUtils.getInstance(context).getPref());
                               }
                               StudentInfo student=userInfo.getApiBsStudentOut();
                               if(student!=null) {
                                   // Copies level, level id and push status from the outer reply
                                   // onto the student before it is set on the application.
                                   student.setLevel(userInfo.getLevel());
                                   student.setLevelId(userInfo.getLevelId());
                                   student.setPushStatus(userInfo.getPushStatus());
                                   Map<String, String> config = new HashMap<>();
                                   config.put("学习界面", "登录界面");
                                   StatsConfig.onCountEvent(context,"InUserPage",config);
                                   mApplication.setPUserInfo(student);
                                   RegistJushKt.registerJPush(mContext);
                                   Intent intent = PublishUtilKt.getMainActivityIntent(mContext);
                                   // A placement-test value of 1 opens StageTestActivity instead
                                   // of the main screen.
                                   if(userInfo.getPlacementTest()==1){
                                       intent=new Intent(context, StageTestActivity.class);
                                   }
                                   // Clears the task so the new screen becomes the task root and
                                   // Back does not return to the login flow.
                                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                   startActivity(intent);
                                   // EventLogin(1) reaches OnEvent here, which finishes this
                                   // activity.
                                   EventBus.getDefault().post(new EventLogin(1));
                               }
                           }
                       }

                       @Override
                       public void onComplete() {
                           dismissLoading();
                       }
                   });
             }

        }
    }

    /**
     * Runs on the main thread; types 1 and 2 close this screen, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  OnEvent(EventLogin event){
        if(event.getMsgLoginType()==1||
            event.getMsgLoginType()==2){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // request is null when initData returned early because the intent had no info, hence the
        // check.
        if(request!=null){
            request.removeCallBack();
        }
    }
    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
