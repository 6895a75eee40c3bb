/*
 * Shows the student's personal center: nickname, avatar, masked phone, app version and update
 * badge, and entry rows for orders, coupons, addresses, feedback, language, help and legal pages.
 * onCreateView binds the views, opens the StudentUser and HeadMark preferences and looks up the
 * host's loading overlay. It then calls initView, which fills the profile, starts the version
 * check and hides rows per publish flavor, and setListener, which wires each row. Logout and cache
 * clearing go through a confirm dialog; the cache path shows the shared overlay and schedules a
 * Handler message one second later that posts HideMainLoadingEvent. Unread message counts are
 * requested by posting GetUnReadMsgCountEvent on creation, on return from the message screen and
 * when the fragment is shown again.
 */
package com.belvitia.lelstudent.fragment.mainfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.AboutFingerActivity;
import com.belvitia.lelstudent.activity.base.AgreementActivity;
import com.belvitia.lelstudent.activity.base.FeedBackRabbitActivity;
import com.belvitia.lelstudent.activity.base.LanguageActivity;
import com.belvitia.lelstudent.activity.base.ModifierHeadActivity;
import com.belvitia.lelstudent.activity.base.PdfLoadActivity;
import com.belvitia.lelstudent.activity.base.PrivacPolicyActivity;
import com.belvitia.lelstudent.activity.base.PutonFileActivity;
import com.belvitia.lelstudent.activity.base.UserHelpActivity;
import com.belvitia.lelstudent.activity.base.UserSetActivity;
import com.belvitia.lelstudent.activity.book.MyHarvestAddressActivity;
import com.belvitia.lelstudent.activity.book.MyOrderListActivity;
import com.belvitia.lelstudent.activity.book.MyUnlockedActivity;
import com.belvitia.lelstudent.activity.lep.ExamRecordActivity;
import com.belvitia.lelstudent.activity.lep.coupon.CouponActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.login.UpadateUserInfoActivity;
import com.belvitia.lelstudent.activity.notice.MsgPageActivity;
import com.belvitia.lelstudent.activity.wtopic.WrongListActivity;
import com.belvitia.lelstudent.entity.VersionInfo;
import com.belvitia.lelstudent.entity.book.AddressInfo;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.event.GetUnReadMsgCountEvent;
import com.belvitia.lelstudent.event.HideMainLoadingEvent;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.APKVersionCodeUtils;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.ClearCache;
import com.belvitia.lelstudent.utils.CommonCheckVerson;
import com.belvitia.lelstudent.utils.GlideCacheUtil;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.main.EventBusMsgs;
import com.belvitia.lelstudent.utils.main.WxUtilsKt;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.dialog.VerificationDialogKt;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class MyCenterFragment extends Fragment {
    @BindView(R.id.ivMySet)
    ImageView ivMySet;
    @BindView(R.id.tv_center_name)
    TextView tvCenterName;
    @BindView(R.id.my)
    TextView my;
    @BindView(R.id.noticeCount)
    TextView noticeCount;
    @BindView(R.id.noticeImg)
    ImageView noticeImg;
    @BindView(R.id.rlMsg)
    RelativeLayout rlMsg;
    @BindView(R.id.user_info)
    TextView userInfo;
    @BindView(R.id.iv_tvQuit)
    ImageView ivTvQuit;
    @BindView(R.id.tvRegistAgreement)
    TextView tvRegistAgreement;
    @BindView(R.id.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.iv_show_img)
    ImageView ivShowImg;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tvIsUpdata)
    TextView tvIsUpdata;
    @BindView(R.id.clear_cache)
    RelativeLayout clearCache;
    @BindView(R.id.use_help)
    RelativeLayout useHelp;
    @BindView(R.id.tv_use_help)
    TextView tvUseHelp;
    @BindView(R.id.tvQuit)
    LinearLayout tvQuit;
    @BindView(R.id.tv_tvQuit)
    TextView tvTvQuit;
    @BindView(R.id.tvAboutFinger)
    TextView tvAboutFinger;
    @BindView(R.id.edit_info)
    ImageView editInfo;
    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.rlCopyrightNotice)
    RelativeLayout rlCopyrightNotice;
    @BindView(R.id.rlFeedBack)
    RelativeLayout rlFeedBack;
    @BindView(R.id.rlChangeLanguage)
    LinearLayout rlChangeLanguage;
    @BindView(R.id.llGet)
    RelativeLayout llGet;
    @BindView(R.id.tvMid)
    TextView tvMid;
    /**
     * Editor for the StudentUser preferences, created in onCreateView; logout uses it to blank the
     * stored token and profile strings.
     */
    SharedPreferences.Editor editor;
    /**
     * Editor for the HeadMark preferences; logout clears it completely.
     */
    SharedPreferences.Editor editorHeadMark;
    private Unbinder unbinder;
    /**
     * Current user profile taken from MyApplication; refreshed in initView and onResume, and
     * updated in place when a new head portrait comes back.
     */
    StudentInfo info;
    @BindView(R.id.rlPutOnFile)
    LinearLayout rlPutOnFile;
    @BindView(R.id.rlMyErrorList)
    LinearLayout rlMyErrorList;
    /**
     * 考试记录
     */
    @BindView(R.id.rlMyExamList)
    LinearLayout rlMyExamList;
    /**
     * File handles built in initView from the app cache directory and the two download paths
     * below; the cache-clearing dialog deletes the book and cover directories.
     */
    File cacheFile;
    File downFileBook;
    File downFilePic;
    /**
     * 已经下载的书籍文件路径
     */
    String downFileStr;
    /**
     * 已经下载过的封面文件路径
     */
    String downFileStrPic;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.rlHeadAll)
    RelativeLayout rlHeadAll;
    @BindView(R.id.rlMyLockedBook)
    LinearLayout rlMyLockedBook;
    /**
     * 全部订单
     */
    @BindView(R.id.llAllOrder)
    LinearLayout llAllOrder;
    /**
     * 待支付订单
     */
    @BindView(R.id.llNeedPay)
    LinearLayout llNeedPay;
    /**
     * 已取消订单
     */
    @BindView(R.id.llHasCloseOrder)
    LinearLayout llHasCloseOrder;
    /**
     * 已成交订单
     */
    @BindView(R.id.llDoneOrder)
    LinearLayout llDoneOrder;
    /**
     * Stays null until the version check reports success with a non-null result; it is forwarded
     * as is to the about screen.
     */
    private VersionInfo versionInfo;
    /**
     * orderInfo
     */
    @BindView(R.id.rlOrder)
    RelativeLayout rlOrder;
    @BindView(R.id.harvestAddress)
    RelativeLayout harvestAddress;
    private lelCommonRequest commonRequest;
    /**
     * Request envelope rebuilt on each address request from the token parameters, with the query
     * placed under "data".
     */
    private JSONObject object;
    @BindView(R.id.rlAboutFinger)
    LinearLayout rlAboutFinger;
    /**
     * 优惠券
     */
    @BindView(R.id.rlCoupon)
    LinearLayout rlCoupon;
    /**
     * This overlay and its animation belong to the host activity's layout, so they outlive this
     * fragment's bound views and are shared with the main screen's loading state.
     */
    private RelativeLayout llRllottieLoading;
    private LottieAnimationView lottieLoading;
    /**
     * Message code for the delayed hide; it must match the case handled in the Handler below.
     */
    private final int What_Loading_Hide = 1;
    /**
     * Handler on the main thread that turns the delayed message from the cache-clearing dialog
     * into a HideMainLoadingEvent; the overlay is hidden by whoever subscribes to that event, not
     * by this fragment.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    EventBus.getDefault().post(new HideMainLoadingEvent());/*隐藏主界面加载*/
                    break;
            }
        }
    };
    /**
     * Preferences file "PreNoticeAmount"; its "NoticeAmount" int is read on each resume.
     */
    private SharedPreferences preNoticeAmount;
    /**
     * 消息
     */
    private int badgeCount = 0;

    /**
     * 清空保存的fragment状态
     *
     * @param outState 状态
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The super call runs first so its entries are already in the bundle before the one below
        // is replaced.
        super.onSaveInstanceState(outState);
        // Overwrites the entry under this key with null, so no saved fragment state is carried in
        // the bundle under it when the state is restored.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopened on each resume; only the Editor created in onCreateView is used for writes.
        preferences = getActivity().getSharedPreferences("StudentUser", Context.MODE_PRIVATE);
        info = MyApplication.Companion.getInstance().getPUserInfo();
        // Unlike initView, this path tolerates a missing profile and then leaves the name, avatar
        // and phone as they are.
        if (info != null) {
            tvCenterName.setText(info.getNickName());
            Glide.with(getActivity()).load(info.getHeadPortrait()).into(ivShowImg);
            setSex();
        }
        // The badge count is re-read on every resume, so a value written elsewhere while this
        // screen was away is picked up here.
        preNoticeAmount = getActivity().getSharedPreferences("PreNoticeAmount", Context.MODE_PRIVATE);
        int tempamount = preNoticeAmount.getInt("NoticeAmount", 0);
        badgeCount = tempamount;
        LogUtil.e("badgecount", badgeCount + "");
    }

    /**
     * 设置手机号码显示
     */
    private void setSex() {
        String contactPhone = info.getContactPhone();/*手机号*/
        // Keeps the first three characters and everything from index 7 on, replacing indexes 3 to
        // 6 with four stars; for example "01234567890" becomes "012****7890".
        userInfo.setText(contactPhone.substring(0, 3) + "****" + contactPhone.substring(7));
    }

    /**
     * Declared after the methods that use them; both are assigned in onCreateView, and preferences
     * again in onResume.
     */
    private SharedPreferences preferences;
    private SharedPreferences preferencespHeadMark;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycenter, container, false);
        // ButterKnife.bind must run before initView and setListener, which dereference the bound
        // views; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);/*绑定*/
        preferences = getActivity().getSharedPreferences("StudentUser", Context.MODE_PRIVATE);
        editor = preferences.edit();
        preferencespHeadMark = getActivity().getSharedPreferences("HeadMark", Context.MODE_PRIVATE);
        editorHeadMark = preferencespHeadMark.edit();
        commonRequest = lelCommonRequest.getInstance();
        // These two views are in the host activity's loading overlay, not in fragment_mycenter, so
        // they are looked up through getActivity().
        llRllottieLoading = getActivity().findViewById(R.id.llRllottie_loading);
        lottieLoading = getActivity().findViewById(R.id.lottie_loading);
        // initView runs before setListener, so the flavor switch has already set row visibility
        // and labels when the click handlers are attached.
        initView();
        setListener();
        // The first unread-count request goes out as soon as the view exists; the result arrives
        // through other EventBus subscribers.
        getUnReadMsgCount();
        return view;
    }

    private void initView() {
        // Both paths sit under the shared book download root; the cache-clearing dialog deletes
        // them through downFileBook and downFilePic.
        downFileStr = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit";
        downFileStrPic = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentPic";
        String verName = APKVersionCodeUtils.getVerName(getActivity());
        // The shown version joins the MarkVersion prefix, the installed package's version name and
        // a fixed suffix.
        version.setText(lelConsts.MarkVersion + verName + ".20240306");
        /*用户头像*/
        info = MyApplication.Companion.getInstance().getPUserInfo();
        // Sex code 2 picks the girl image; any other value, including 0 or unset, picks the boy
        // image.
        if (info.getSex() == 2) {
            userImg.setImageResource(R.mipmap.img_gril);
        } else {
            userImg.setImageResource(R.mipmap.img_boy);
        }
        tvCenterName.setText(info.getNickName());
        cacheFile = new File(getCacheDir().getPath());/*缓存*/
        downFileBook = new File(downFileStr);
        downFilePic = new File(downFileStrPic);
        // The check answers asynchronously, so its callbacks may run after onDestroyView;
        // ButterKnife's unbind sets the bound fields to null, which is why both callbacks test
        // tvIsUpdata first.
        new CommonCheckVerson(getContext()).checkUpdata(true, new CommonCheckVerson.OnVersionCallBack() {
            @Override
            public void onVersionSuccess(VersionInfo info) {
                /*延时任务，被销毁的时候调用，出现NullPointer*/
                if (tvIsUpdata == null) {
                    return;
                }
                // The update marker becomes visible on success even when info is null; versionInfo
                // is replaced only when a non-null result arrives.
                tvIsUpdata.setVisibility(View.VISIBLE);
                if (info != null) {
                    versionInfo = info;
                }
            }

            @Override
            public void onVersionError() {
                if (tvIsUpdata == null) {
                    return;
                }
                tvIsUpdata.setVisibility(View.GONE);
            }
        });

        switch (PublishUtilKt.getPublish()) {
            case FINGER: {
                rlMyExamList.setVisibility(View.GONE);
                rlCopyrightNotice.setVisibility(View.GONE);
            }
            break;
            case XIAODI: {
                tvAboutFinger.setText(R.string.about_small_d);
                rlOrder.setVisibility(View.GONE);
                /*订单收货地址*/
                harvestAddress.setVisibility(View.GONE);
                rlPutOnFile.setVisibility(View.GONE);
                rlMyExamList.setVisibility(View.GONE);
                rlMyErrorList.setVisibility(View.GONE);
                rlCopyrightNotice.setVisibility(View.GONE);
            }
            break;
            case LEP: {
                tvAboutFinger.setText(R.string.about_lep);
                rlPutOnFile.setVisibility(View.GONE);
                rlCopyrightNotice.setVisibility(View.VISIBLE);
                rlCoupon.setVisibility(View.VISIBLE);
            }
            break;
            default: {

            }
            break;

        }
    }


    private File getCacheDir() {
        return getContext().getCacheDir();
    }

    private void setListener() {
        /*错题本*/
        rlMyErrorList.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), WrongListActivity.class);
            startActivity(intent);
        });
        // Chooses the credit-line PDF by system language code: "en" gives English, "ct" gives
        // Traditional Chinese, and anything else gives Simplified Chinese.
        rlCopyrightNotice.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PdfLoadActivity.class);
            String url;
            if (AppUtils.getSysTemLalanguage(getActivity()).equals("en")) {
                url = "https://copyright.publisher.example/swpdf/LEP2_creditline_Eng_20220330.pdf";
            } else if (AppUtils.getSysTemLalanguage(getActivity()).equals("ct")) {
                url = "https://copyright.publisher.example/swpdf/LEP2_creditline_Trad_Chi_20220330.pdf";
            } else {
                url = "https://copyright.publisher.example/swpdf/LEP2_creditline_Simp_Chi_20220330.pdf";
            }
            intent.putExtra("PDFLoadUrlData", url);
            // The PDF screen gets a blank title and a scale value passed as the string "1.3".
            intent.putExtra("PDFLoadTitleData", "  ");
            intent.putExtra("PDFLoadScalData", "1.3");
            startActivity(intent);
        });
        /*消息入口*/
        rlMsg.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MsgPageActivity.class);
            // Request code 2 makes onActivityResult re-request the unread count when the message
            // screen closes, whatever the result code.
            startActivityForResult(intent, 2);
        });
        /*用户协议*/
        tvRegistAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AgreementActivity.class);
            startActivity(intent);
        });
        tvPrivacyPolicy.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PrivacPolicyActivity.class);
            startActivity(intent);
        });
        ivMySet.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UserSetActivity.class);
            startActivity(intent);
        });
        /*优惠券*/
        rlCoupon.setOnClickListener(v -> {
            // startVerification only runs the lambda once its check passes; the lambda is a Kotlin
            // function returning Unit, so from Java it must return null.
            VerificationDialogKt.startVerification(getActivity(), () -> {
                Intent intent = new Intent(getActivity(), CouponActivity.class);
                startActivity(intent);
                return null;
            });

        });
        /*我上传的图书点击*/
        rlPutOnFile.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PutonFileActivity.class);
            startActivity(intent);
        });
        /*清除缓存*/
        clearCache.setOnClickListener(v -> alertDialog());
        /*帮助*/
        useHelp.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UserHelpActivity.class);
            startActivity(intent);
        });
        /*退出*/
        tvQuit.setOnClickListener(v -> {
            // On confirm, the stored session is blanked before the login screen opens, so nothing
            // read afterwards still finds the old token.
            CommomDialogText dialog = new CommomDialogText(getActivity(), R.style.dialog, getString(R.string.msg_exit_account), new CommomDialogText.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        editor.putString("studentToken_v2", "");
                        editor.putString("studentInformation_v2", "");
                        editor.putString("corporationInformation", "");
                        // commit writes synchronously, so the blanked values are on disk before
                        // the task is cleared below.
                        editor.commit();
                        /*清空本地缓存的离线课件*/
                        StringTUtils.deleteDirectory(lelConsts.ONLINELESSON_FILE(getActivity()));
                        /*清空已下载的界面标记*/
                        editorHeadMark.clear();
                        editorHeadMark.commit();
                        /*发送退出消息*/
                        EventBusMsgs msg = new EventBusMsgs();
                        // Message type -1 is the logout signal broadcast to EventBus subscribers.
                        msg.setMsgTyple(-1);
                        EventBus.getDefault().post(msg);
                        // Sets the FocusUpdateLibrary flag to true in the shared preferences
                        // helper as part of logout.
                        SharedPrefUtils.getInstance(getActivity()).putBoolean("FocusUpdateLibrary", true);
                        /*去登录界面*/
                        Intent intent = new Intent(getActivity(), LelLoginActivity.class);
                        intent.putExtra("LOGINBACKBYOUT", true);
                        // CLEAR_TASK together with NEW_TASK finishes every activity in the current
                        // task, so Back from the login screen cannot return into the logged-out
                        // session.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            });
            dialog.setPositiveButton(getString(R.string.ok));
            dialog.show();
        });
        /*修改用户信息*/
        editInfo.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UpadateUserInfoActivity.class);
            // The profile is attached only when one is loaded; the "mycenter" flag is always sent.
            if (info != null) {
                intent.putExtra("info", info);
            }
            intent.putExtra("mycenter", true);
            startActivity(intent);
        });
        /*用户头像*/
        ivShowImg.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ModifierHeadActivity.class);
            // Request code 3 pairs with result code 4 in onActivityResult to receive the new
            // portrait URL.
            startActivityForResult(intent, 3);
        });
        rlFeedBack.setOnClickListener(v -> {
            // The LEP flavor opens a WeChat customer-service request with fixed arguments; other
            // flavors pass through verification first.
            if (PublishUtilKt.publishIsLEP()) {
                WxUtilsKt.requestCustomer(getActivity(), "5,1", true);
            } else {
                VerificationDialogKt.startVerification(getActivity(), () -> {
                    Intent intent;
                    String areaTip = SharedPrefStuUtils.getInstance(getActivity()).getString("AREA_TIP");
                    // An empty or "CN" area tip opens the in-app feedback screen; any other area
                    // opens the agreement screen in web-view mode.
                    if (TextUtils.isEmpty(areaTip) || areaTip.equals("CN")) {
                        intent = new Intent(getActivity(), FeedBackRabbitActivity.class);
                    } else {
                        intent = new Intent(getActivity(), AgreementActivity.class);
                        intent.putExtra("webview_data", true);
                    }
                    startActivity(intent);
                    return null;
                });
            }
        });
        /*全部订单*/
        llAllOrder.setOnClickListener(v -> {
            joinMyOrder(-1);
        });
        /*待支付订单*/
        llNeedPay.setOnClickListener(v -> {
            joinMyOrder(1);
        });
        /*已删除订单*/
        llHasCloseOrder.setOnClickListener(v -> {
            joinMyOrder(9);
        });
        /*已成交订单*/
        llDoneOrder.setOnClickListener(v -> {
            joinMyOrder(10);
        });
        rlAboutFinger.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AboutFingerActivity.class);
            // versionInfo may still be null here if the version check has not succeeded yet.
            intent.putExtra("VersionInformation", versionInfo);
            startActivity(intent);
        });
        /*我解锁的图书*/
        rlMyLockedBook.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MyUnlockedActivity.class);
            startActivity(intent);
        });
        /*订单收货地址*/
        harvestAddress.setOnClickListener(v -> {
            // The address list is fetched only after verification passes; the result screen opens
            // only once the request succeeds.
            VerificationDialogKt.startVerification(getActivity(), () -> {
                getHarvestAddress();
                return null;
            });

        });
        /*考试清单*/
        rlMyExamList.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ExamRecordActivity.class);
            startActivity(intent);
        });
        /*更改语言*/
        rlChangeLanguage.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), LanguageActivity.class);
            startActivity(intent);
        });
    }

    /*获取收货地址*/
    private void getHarvestAddress() {
        // The shared overlay is shown before the request, and onRequsetResultUI hides it once the
        // request finishes.
        llRllottieLoading.setVisibility(View.VISIBLE);
        try {
            object = StringTUtils.OuterParametersToken(getActivity());
            JSONObject js = new JSONObject();
            // Requests page 1 with a page size of 999, so a single page is expected to hold the
            // whole address list.
            js.put("pageCount", 999);
            js.put("pageNum", 1);
            object.put("data", js);
            // The fastjson reply is turned into a string and parsed with Gson into typed
            // AddressInfo objects.
            commonRequest.upLoadData(String.valueOf(object), lelConsts.GET_MY_HARVESTADDRESS, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {

                @Override
                public void onRequsetResultUI() {
                    llRllottieLoading.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject success) throws JSONException {
                    // A null reply opens nothing; the overlay has already been hidden by
                    // onRequsetResultUI.
                    if (success == null) {
                        return;
                    }
                    JSONArray list = success.getJSONObject("result").getJSONArray("list");
                    // The anonymous TypeToken subclass keeps the generic List<AddressInfo> type at
                    // runtime for Gson.
                    Type type = new TypeToken<List<AddressInfo>>() {
                    }.getType();
                    List<AddressInfo> addressInfoList = new Gson().fromJson(list.toString(), type);
                    Intent intent = new Intent(getActivity(), MyHarvestAddressActivity.class);
                    // Gson builds an ArrayList for a List type, so the cast to Serializable holds
                    // for the list itself when it is put into the Intent.
                    intent.putExtra("addressInfoList", (Serializable) addressInfoList);
                    startActivity(intent);
                }

                @Override
                public void onFailures(Exception error) {
                    // Any transport failure is reported to the user as a timeout message.
                    StringTUtils.requestBackLogShow(getActivity(), "请求超时");
                }

                @Override
                public void onError(String failureMessage) {
                    StringTUtils.requestBackLogShow(getActivity(), failureMessage);
                }
            }, "Common");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 进入我的订单界面
     */
    private void joinMyOrder(int type) {
        /*验证游客*/
        VerificationDialogKt.startVerification(getActivity(), () -> {
            // The type code from the clicked row is passed unchanged as the "type" extra.
            Intent intent = new Intent(getActivity(), MyOrderListActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
            return null;
        });
    }

    /**
     * 执行清理缓存的dialog
     */
    private void alertDialog() {
        CommomDialogText dialog = new CommomDialogText(getActivity(), R.style.dialog, getString(R.string.dialog_content_clear_cache), new CommomDialogText.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    /*延时任务*/
                    Message message = new Message();
                    // The overlay is shown and made clickable before cleanup so touches do not
                    // reach the views underneath while deletion runs.
                    lottieLoading.playAnimation();/*界面출현*/
                    llRllottieLoading.setClickable(true);/*계속 로딩중상태에서 클릭이안됨 방지*/
                    llRllottieLoading.setVisibility(View.VISIBLE);
                    try {
                        // Cleanup runs inline: internal cache, downloaded books and covers, the
                        // test download folder, offline courseware (removed by two calls) and
                        // Glide's image cache. An exception from any step skips the ones after it.
                        ClearCache.cleanInternalCache(getActivity().getApplicationContext());
                        ClearCache.deleteDirWihtFile(downFileBook);
                        ClearCache.deleteDirWihtFile(downFilePic);
                        ClearCache.deleteDirWihtFile(new File(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentTest"));/*兼容测试缓存*/
                        /*清除离线课件*/
                        ClearCache.deleteDirWihtFile(new File(lelConsts.ONLINELESSON_FILE(getActivity())));
                        ClearCache.deleteFolderFile(lelConsts.ONLINELESSON_FILE(getActivity()), true);
                        /*glide*/
                        GlideCacheUtil.getInstance().clearImageAllCache(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    message.what = What_Loading_Hide;
                    // The hide message is sent one second (1 * 1000 ms) after cleanup returns, so
                    // the overlay stays up at least that long even when deletion is instant.
                    handler.sendMessageDelayed(message, 1 * 1000);
                }
            }
        });
        //设置确定按钮文字
        dialog.setPositiveButton(getString(R.string.ok));
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, so late callbacks such as the version
        // check must test them before use.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the message screen, with any result, triggers a fresh unread-count
        // request.
        if (requestCode == 2) {
            getUnReadMsgCount();
        }
        // Only the portrait screen (request 3, result 4) returns a new head portrait.
        if (data != null && requestCode == 3 && resultCode == 4) {
            String urlStr = data.getStringExtra("urlImg");
            /*更新头像*/
            info.setHeadPortrait(urlStr);
            // The updated profile is written back to MyApplication so onResume and other screens
            // load the new portrait.
            MyApplication.Companion.getInstance().setPUserInfo(info);
            if (requestCode == 3 && resultCode == 4) {
                Glide.with(getActivity()).load(urlStr).into(ivShowImg);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide calls do not pass through onResume, so the unread count is refreshed here
        // when the fragment becomes visible again.
        if (!hidden) {
            getUnReadMsgCount();
        }
    }

    private void getUnReadMsgCount() {
        // Only a request is posted; the count is computed and shown by EventBus subscribers.
        EventBus.getDefault().post(new GetUnReadMsgCountEvent());
    }

}
