/*
 * Lets the student set a nickname, birthday and sex and uploads them, either as the first-time
 * completion step or as an edit from the personal center, chosen by the "mycenter" intent extra.
 * onCreate binds the views, wires the listeners, then prefills from the application's cached
 * StudentInfo in edit mode. The sex code lives in the shared sex field and is written by both the
 * overlay text buttons and the radio group, while nickname and birthday are read back from their
 * views at save time. saveRegistInfo validates, posts JSON, caches the returned StudentInfo and
 * broadcasts RefreshUserInfoEvent, then either finishes or confirms and opens the main screen.
 */
package com.belvitia.lelstudent.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.event.RefreshUserInfoEvent;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.TimeUtils;
import com.belvitia.lelstudent.utils.ViewChild;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户信息
 * 昵称
 * 生日
 * 性别
 */
public class UpadateUserInfoActivity extends BaseActivity {
    @BindView(R.id.tvMidName)
    TextView tvMidName;
    @BindView(R.id.tvSaveRegistInfo)
    TextView tvSaveRegistInfo;

    @BindView(R.id.llComRegistBack)
    RelativeLayout llComRegistBack;

    @BindView(R.id.etInputName)
    EditText etInputName;

    @BindView(R.id.tvInputBirthday)
    TextView tvInputBirthday;
    /**
     * Birthday text captured by checkCanSave for its emptiness check; the upload reads the view
     * again instead.
     */
    private String dateTime;
    @BindView(R.id.rbBoy)
    RadioButton rbBoy;
    @BindView(R.id.rbGirl)
    RadioButton rbGirl;
    @BindView(R.id.rgSexChose)
    RadioGroup rgSexChose;
    @BindView(R.id.tvComSexError)
    TextView tvComSexError;
    /**
     * Sex code sent to the server: "0" means nothing chosen and blocks saving, while "1" and "2"
     * match the two options and the StudentInfo.getSex values used when prefilling.
     */
    private String sex = "0";

    @BindView(R.id.rlInputBirthday)
    RelativeLayout rlInputBirthday;
    @BindView(R.id.tvInputSex)
    TextView tvInputSex;
    @BindView(R.id.rlInputSex)
    RelativeLayout rlInputSex;
    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;

    private String nickName;
    private String birthday;
    private Context context;
    private lelCommonRequest commonRequest;
    @BindView(R.id.tvBoy)
    TextView tvBoy;
    @BindView(R.id.tvGirl)
    TextView tvGirl;

    /**
     * Text of tvInputSex captured by checkCanSave; empty means no choice is shown yet.
     */
    private String sexStr;
    @BindView(R.id.rlCheckSex)
    RelativeLayout rlCheckSex;
    @BindView(R.id.rlAll)
    RelativeLayout rlAll;
    @BindView(R.id.tvCancle)
    TextView tvCancle;

    private SharedPreferences preferences;
    /**
     * True when started with the "mycenter" extra; it selects prefilling in initInfo and a plain
     * finish after a successful save.
     */
    private boolean iscenter = false;
    /**
     * Cached user info taken from the application object; when null, nothing is prefilled even in
     * edit mode.
     */
    private StudentInfo info;
    private String corporationName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lel_update_userinfo);
        // Binding must run before setListener and initInfo, because both use the bound view
        // fields, which are null until then.
        ButterKnife.bind(this);
        context = this;
        commonRequest = lelCommonRequest.getInstance();
        // Listeners are attached before initInfo, so the prefill's rgSexChose.check also fires the
        // radio listener, which writes the same sex code and clears the error line.
        setListener();

        initInfo();
    }

    private void initInfo() {
        preferences = getSharedPreferences("StudentUser", MODE_PRIVATE);
        Intent intent = getIntent();
        info = mApplication.getPUserInfo();

        // Defaults to false, so an intent without the extra is treated as the completion flow.
        iscenter = intent.getBooleanExtra("mycenter", false);
        if (!iscenter) {
            tvMidName.setText(getString(R.string.update_userinfo_complete_info));
        }
        if (iscenter && info != null) {
            etInputName.setText(info.getNickName());
            tvInputBirthday.setText(TimeUtils.getYMdTime(info.getBirthday()));
            // A getSex value other than 1 or 2 leaves sex at "0", so the user must pick one before
            // saving.
            if(info.getSex()==1){
                rgSexChose.check(rbBoy.getId());
                tvInputSex.setText(getString(R.string.update_userinfo_prince));
                sex="1";
            }else if(info.getSex()==2){
                rgSexChose.check(rbGirl.getId());
                sex="2";
                tvInputSex.setText(getString(R.string.update_userinfo_princess));
            }
        }
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        etInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit and passes the 15-character nickname cap and its message
                // to StringTUtils.lengthFilterUtils.
                StringTUtils.lengthFilterUtils(UpadateUserInfoActivity.this, etInputName, 15, "昵称不能超过15位");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // True whenever characters were removed or inserted, so any real edit clears an
                // earlier validation message.
                boolean isNotNull = (before == 0 ? false : true) | (count == 0 ? false : true);
                if (isNotNull) {
                    tvComSexError.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        llComRegistBack.setOnClickListener(v -> finish());
        rlInputBirthday.setOnClickListener(v -> {
            tvComSexError.setText("");
            onYearMonthDayPicker(v);
        });

        rlInputSex.setOnClickListener(v -> {
            tvComSexError.setText("");
            // The form behind is disabled through ViewChild.setEnabled while the sex overlay is
            // visible; each of the three overlay buttons below hides the overlay and re-enables
            // rlAll, so keep them paired.
            ViewChild.setEnabled(rlAll,false);
            rlCheckSex.setVisibility(View.VISIBLE);
        });
        tvBoy.setOnClickListener(v->{
            tvInputSex.setText(getString(R.string.update_userinfo_prince));
            sex ="1";
            rlCheckSex.setVisibility(View.INVISIBLE);
            ViewChild.setEnabled(rlAll,true);
            checkCanSave();
        });
        tvGirl.setOnClickListener(v->{
            tvInputSex.setText(getString(R.string.update_userinfo_princess));
            sex = "2";
            rlCheckSex.setVisibility(View.INVISIBLE);
            ViewChild.setEnabled(rlAll,true);
            checkCanSave();
        });
        // Cancel closes the overlay without touching sex or tvInputSex, so an earlier choice
        // stays.
        tvCancle.setOnClickListener(v->{
            rlCheckSex.setVisibility(View.INVISIBLE);
            ViewChild.setEnabled(rlAll,true);
        });
        // A second path to the same sex code; whichever of the radio group or the overlay acted
        // last decides what is sent.
        rgSexChose.setOnCheckedChangeListener((group, checkedId) -> {
            tvComSexError.setText("");
            if (checkedId == rbBoy.getId()) {
                sex = "1";

            }
            if (checkedId == rbGirl.getId()) {
                sex = "2";

            }

        });
        tvSaveRegistInfo.setOnClickListener(v -> saveRegistInfo());
    }

    /**
     * Reads the fields straight from the views rather than relying on checkCanSave, then validates
     * in order: an empty nickname stops with a hint, an empty birthday is replaced by the fixed
     * default date, and sex "0" stops with a hint. The request is built only after all checks
     * pass.
     */
    private void saveRegistInfo() {
        nickName = etInputName.getText().toString().trim();
        birthday = tvInputBirthday.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            tvComSexError.setText(getString(R.string.complete_regist_hint_nickname)+"！");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            birthday ="2015-06-01";
        }


        if (sex.equals("0")) {
            tvComSexError.setText(getString(R.string.complete_regist_hint_sex)+"！");
            return;
        }
        try {
            // The outer object comes from StringTUtils.OuterParametersToken and the form goes
            // under its "data" key; the whole object is sent as a string.
            JSONObject outer = StringTUtils.OuterParametersToken(UpadateUserInfoActivity.this);
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("birthday", birthday);
            jsonObject.put("nickName", nickName);
            jsonObject.put("sex", sex);
            outer.put("data",jsonObject);
            commonRequest.upLoadData(outer.toString(), lelConsts.REGIST_COMPELTE_SAVE, "apiBsStudentOut", new lelCommonRequestCallback<StudentInfo>() {
                @Override
                public void onSuccess(StudentInfo info) {
                    // A null result is ignored: no cache update, no event and no navigation.
                    if (info != null) {
                        mApplication.setPUserInfo(info);
                        // Posted after the cache update, so subscribers that read mApplication see
                        // the new info.
                        EventBus.getDefault().post(new RefreshUserInfoEvent());
                        if(iscenter){
                            UpadateUserInfoActivity.this.finish();
                        }else {
                            CommomDialogText commomDialogText = new CommomDialogText(context, R.style.dialog, true, getString(R.string.update_userinfo_save_success_msg), (dialog, confirm) -> {
                                dialog.dismiss();
                                // Only the confirm path navigates; otherwise the dialog closes and
                                // the user stays on this screen.
                                if (confirm ) {
                                    Intent intent = PublishUtilKt.getMainActivityIntent(UpadateUserInfoActivity.this.mContext);
                                    intent.putExtra("corporationName", corporationName);
                                    startActivity(intent);
                                    finish();
                                }

                            });
                            commomDialogText.setMidPositiveButton(getString(R.string.confirm));
                            commomDialogText.show();
                        }
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    // Any exception from the request shows the same timeout message whatever its
                    // cause.
                    StringTUtils.requestBackLogShow(UpadateUserInfoActivity.this,"请求超时");
                }

                @Override
                public void onError(String errMsg) {
                    StringTUtils.requestBackLogShow(UpadateUserInfoActivity.this,errMsg);
                }

                @Override
                public void onRequsetResultUI() {

                }
            });


        } catch (JSONException e) {
            // On a JSONException nothing is sent and no message is shown to the user.
            e.printStackTrace();
        }

    }


    /***
     * 选择年月日
     */
    public void onYearMonthDayPicker(View v) {
        // Builds a year-month-day picker that runs from the start of 1980 up to today and opens on
        // today.
        int year;
        int month;
        int day;
        String nowTime = TimeUtils.getYMdTime(System.currentTimeMillis());
        // The split expects getYMdTime to return four year digits, then two month digits, then the
        // day, with no separators; any other layout makes parseInt fail or misread the parts.
        year = Integer.parseInt(nowTime.substring(0, 4));
        month = Integer.parseInt(nowTime.substring(4, 6));
        day = Integer.parseInt(nowTime.substring(6, nowTime.length()));
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setCancelText("");
        picker.setSubmitTextColor(getResources().getColor(R.color.colorgray));
        picker.setSubmitText(getString(R.string.complete));
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        // The end comes from today's parsed values, so no future birthday can be chosen.
        picker.setRangeEnd(year, month, day);
        picker.setRangeStart(1980, 1, 1);
        picker.setSelectedItem(year, month, day);
        picker.setResetWhileWheel(false);
        picker.setTextColor(Color.BLACK);
        picker.setDividerColor(Color.BLACK);

        picker.setLabelTextColor(Color.BLACK);
        picker.setTopLineColor(getResources().getColor(R.color.colorgray));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {


                // Writes "year-month-day" from the picker's current year and day and the
                // callback's month, turns the text black and recomputes the save button color.
                tvInputBirthday.setText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                tvInputBirthday.setTextColor(Color.BLACK);
                checkCanSave();


            }
        });
        // Each wheel event rewrites the birthday text from the turned wheel's value plus the other
        // two current selections, so the field follows the wheels while scrolling.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                tvInputBirthday.setText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                tvInputBirthday.setText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                tvInputBirthday.setText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Colors the save button waveTop only when nickname, birthday text and sex label are all
     * non-empty, and textTwo otherwise. It never blocks the click, because saveRegistInfo
     * validates on its own. It runs after sex and date choices but not after nickname edits.
     */
    private void checkCanSave() {
        nickName = etInputName.getText().toString().trim();
        dateTime = tvInputBirthday.getText().toString().trim();
        sexStr = tvInputSex.getText().toString().trim();
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(dateTime) || TextUtils.isEmpty(sexStr)) {
            tvSaveRegistInfo.setTextColor(context.getResources().getColor(R.color.textTwo));

        } else {
            tvSaveRegistInfo.setTextColor(context.getResources().getColor(R.color.waveTop));
        }
    }

}
