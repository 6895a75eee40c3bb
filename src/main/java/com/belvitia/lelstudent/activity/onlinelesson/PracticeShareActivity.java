/*
 * Builds a shareable result card from the PracticeShareData passed in the intent: the student's
 * nickname, the book, the time, the score and the question count, plus a footer about the school.
 * The school footer comes from a request keyed by the cached corporation GUID, or from a default
 * when nothing is cached. Tapping yes shows the card layout, hides the buttons and, 200 ms later
 * through the handler, captures the whole window as a bitmap; the three share options then pass
 * that bitmap to GameCommon with modes 1, 2 and 3. Until the capture has run, creatBitmap is null.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.PracticeShareData;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.game.ShowSchoolInfo;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.game.GameCommon;
import com.belvitia.lelstudent.utils.game.ImgTransUtil;

public class PracticeShareActivity extends BaseActivity {

    @BindView(R.id.ivPracticeShareBg)
    ImageView ivPracticeShareBg;

    @BindView(R.id.ivPracticeShareLogo)
    ImageView ivPracticeShareLogo;

    @BindView(R.id.tvPracticeShareStuName)
    TextView tvPracticeShareStuName;

    @BindView(R.id.tvPracticeShareBookName)
    TextView tvPracticeShareBookName;

    @BindView(R.id.tvPracticeShareTime)
    TextView tvPracticeShareTime;

    @BindView(R.id.tvPracticeShareScore)
    TextView tvPracticeShareScore;

    @BindView(R.id.tvPracticeShareTotal)
    TextView tvPracticeShareTotal;

    @BindView(R.id.tvPracticeShareYes)
    TextView tvPracticeShareYes;

    @BindView(R.id.tvPracticeShareCancle)
    TextView tvPracticeShareCancle;

    @BindView(R.id.llPracticeSharePicture)
    LinearLayout llPracticeSharePicture;

    @BindView(R.id.llPracticeShareBtnBg)
    LinearLayout llPracticeShareBtnBg;

    @BindView(R.id.ivViewSchoolLog)
    ImageView ivViewSchoolLog;

    @BindView(R.id.ivViewSchoolCode)
    ImageView ivViewSchoolCode;

    @BindView(R.id.tvViewSchoolName)
    TextView tvViewSchoolName;

    @BindView(R.id.tvViewSchoolPhone)
    TextView tvViewSchoolPhone;

    @BindView(R.id.tvViewSchoolAddree)
    TextView tvViewSchoolAddree;

    @BindView(R.id.tvViewSchoolShowIntvite)
    TextView tvViewSchoolShowIntvite;

    @BindView(R.id.llCommonShowshareFriend)
    LinearLayout llCommonShowshareFriend;

    @BindView(R.id.llCommonShowshareAll)
    LinearLayout llCommonShowshareAll;

    @BindView(R.id.llCommonShowSaveAll)
    LinearLayout llCommonShowSaveAll;

    @BindView(R.id.llCommonShowshareFb)
    LinearLayout llCommonShowshareFb;

    @BindView(R.id.tvGameCommonShowWC)
    TextView tvGameCommonShowWC;

    @BindView(R.id.rlCommonShowWechartBg)
    RelativeLayout rlCommonShowWechartBg;

    /**
     * The only message the handler acts on; it triggers the screenshot.
     */
    private final int TIMECUT = 0;

    private Context context;
    private lelCommonRequest commonRequest;
    private PracticeShareData data;
    private StudentInfo studentInfo;
    private CorporationInfo corporationInfo;
    private GameCommon gameCommon;
    private Bitmap creatBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_share);
        ButterKnife.bind(this);
        context = this;
        initData();
        setListener();
    }

    private void initData() {
        data = (PracticeShareData) getIntent().getSerializableExtra("PracticeShareData");
        if (data == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        //该教材使用专属背景图
        if (String.valueOf(data.getBookId()).equals("4585115981251667")) {
            ivPracticeShareBg.setImageResource(R.mipmap.practiceshare_bgrace);
        }
        commonRequest = lelCommonRequest.getInstance();
        SharedPreferences task = context.getSharedPreferences("StudentUser", MODE_PRIVATE);
        studentInfo = mApplication.getPUserInfo();
        // The corporation info is read from the cache in the "StudentUser" preferences under
        // "corporationInformation"; when it is absent, the school request is skipped.
        corporationInfo = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", task);
        gameCommon = new GameCommon(context, commonRequest);

        // Images load through the application context, so the loads are not tied to this
        // activity's lifecycle.
        Glide.with(context.getApplicationContext()).load(data.getBookLogo()).into(ivPracticeShareLogo);
        if (studentInfo != null && !TextUtils.isEmpty(studentInfo.getNickName())) {
            tvPracticeShareStuName.setText(studentInfo.getNickName());
        }
        if (!TextUtils.isEmpty(data.getBookName())) {
            tvPracticeShareBookName.setText(data.getBookName());
        }
        if (!TextUtils.isEmpty(data.getTime())) {
            tvPracticeShareTime.setText(data.getTime());
        }
        if (!TextUtils.isEmpty(data.getScore())) {
            // The score is shown as a percentage by appending "%" to the string as given.
            tvPracticeShareScore.setText(data.getScore() + "%");
        }
        if (!TextUtils.isEmpty(data.getQuestions())) {
            tvPracticeShareTotal.setText(data.getQuestions());
        }
        getCorporationInformationSchool();
    }

    private void setListener() {
        // The card is shown and the buttons hidden before the delayed capture, so the picture
        // contains the card and not the controls. The 200 ms delay gives the visibility changes
        // time to be laid out and drawn.
        tvPracticeShareYes.setOnClickListener(view -> {
            llPracticeShareBtnBg.setVisibility(View.GONE);
            llPracticeSharePicture.setVisibility(View.VISIBLE);
            llCommonShowshareFb.setVisibility(View.GONE);
            mHandler.sendEmptyMessageDelayed(TIMECUT, 200);
        });
        tvPracticeShareCancle.setOnClickListener(view -> finish());

        tvGameCommonShowWC.setOnClickListener(view -> rlCommonShowWechartBg.setVisibility(View.GONE));
        // Modes 1, 2 and 3 go to the same GameCommon call with the captured bitmap and the sharing
        // panel.
        llCommonShowshareFriend.setOnClickListener(view ->
                gameCommon.showInformationToWecharts((Activity) context, 1,
                        creatBitmap, rlCommonShowWechartBg));
        llCommonShowshareAll.setOnClickListener(view ->
                gameCommon.showInformationToWecharts((Activity) context, 2, creatBitmap,
                        rlCommonShowWechartBg));
        llCommonShowSaveAll.setOnClickListener(view ->
                gameCommon.showInformationToWecharts((Activity) context, 3, creatBitmap,
                        rlCommonShowWechartBg));
    }


    private void getCorporationInformationSchool() {
        // With no cached corporation, the footer is filled from a local default with blank
        // contacts and images, so the image placeholders and error images are shown.
        if (corporationInfo == null) {
            ShowSchoolInfo showSchoolInfo = CreatSchoolInfomation();
            CreatBottomImage(showSchoolInfo);
            return;
        }

        //请求学校信息
        gameCommon.getCorporationInformationSchool(getRlLottieLoading(),
                getLottieLoading(), corporationInfo.getCorporationGuid(),
                new GameCommon.GetSchoolInfoCallBack() {
                    @Override
                    public void schoolInfoResult(ShowSchoolInfo showSchoolInfo) {
                        // A null result shows a share error and leaves the footer as laid out.
                        if (showSchoolInfo == null) {
                            ToastUtils.showShort(context, getString(R.string.msg_share_error));
                            return;
                        }
                        CreatBottomImage(showSchoolInfo);
                    }

                    @Override
                    public void schoolInfoErrorResult(String response) {
                        StringTUtils.requestBackLogShow(context, response);
                    }
                });
    }

    private void CreatBottomImage(ShowSchoolInfo showSchoolInfo) {
        Glide.with(context.getApplicationContext()).load(showSchoolInfo.getCorpCorn()).placeholder(R.mipmap.vicon).error(R.mipmap.vicon).into(ivViewSchoolLog);
        Glide.with(context.getApplicationContext()).load(showSchoolInfo.getWxCard()).placeholder(R.mipmap.finegepict).error(R.mipmap.finegepict).into(ivViewSchoolCode);
        if (!TextUtils.isEmpty(showSchoolInfo.getCorporationName())) {
            tvViewSchoolName.setText(showSchoolInfo.getCorporationName());
        }
        if (!TextUtils.isEmpty(showSchoolInfo.getPhone())) {
            tvViewSchoolPhone.setText(showSchoolInfo.getPhone());
        }
        if (!TextUtils.isEmpty(showSchoolInfo.getAddress())) {
            tvViewSchoolAddree.setText(showSchoolInfo.getAddress());
        }
        // The text is nickname + prefix + "#" + school + "#" + suffix.
        String nickName = studentInfo == null || studentInfo.getNickName() == null ? "" : studentInfo.getNickName();
        String titleS = nickName + getString(R.string.practice_share_prefix) + "#" + showSchoolInfo.getCorporationName() + "#" + getString(R.string.practice_share_suffix);
        SpannableString string = new SpannableString(titleS);
        // 学校名称部分高亮显示
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3600")),
                nickName.length() + 1,
                nickName.length() + showSchoolInfo.getCorporationName().length() + 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvViewSchoolShowIntvite.setText(string);
    }

    private ShowSchoolInfo CreatSchoolInfomation() {
        ShowSchoolInfo showSchoolInfo = new ShowSchoolInfo();
        showSchoolInfo.setAddress("");
        showSchoolInfo.setCity("");
        showSchoolInfo.setCorpCorn("");
        showSchoolInfo.setCorpCornSmall("");
        showSchoolInfo.setCorporationGuid("");
        showSchoolInfo.setCorporationName("FingerABC");
        showSchoolInfo.setPhone("");
        showSchoolInfo.setWxCard("");
        showSchoolInfo.setWxCardSmall("");
        return showSchoolInfo;
    }

    /**
     * Bound to the main looper, so the capture and the visibility changes run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMECUT) {
                // Captures the entire decor view, meaning what the window shows at this moment,
                // then restores the buttons and opens the sharing panel.
                creatBitmap = ImgTransUtil.getViewBitmap(getWindow().getDecorView());
                llPracticeSharePicture.setVisibility(View.GONE);
                llPracticeShareBtnBg.setVisibility(View.VISIBLE);
                rlCommonShowWechartBg.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler == null) {
            return;
        }
        // Removing a pending capture keeps the handler from touching views after the activity is
        // destroyed.
        if (mHandler.hasMessages(TIMECUT)) {
            mHandler.removeMessages(TIMECUT);
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
