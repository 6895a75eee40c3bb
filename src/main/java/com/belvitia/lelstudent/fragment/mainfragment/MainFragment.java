/*
 * Home screen of the student app: it shows an image carousel loaded from the server, a row of
 * shortcut tiles that open practice and game activities, and a four-page ViewPager of child
 * fragments switched by tab buttons. onCreate keeps the host activity as context, the shared
 * request singleton and the "StudentUser" preferences. onCreateView binds the views, builds the
 * pager, starts the banner request and the update check, and then attaches listeners. onResume
 * rereads the token and user info, so the name label and the login checks reflect any login done
 * elsewhere. Most shortcuts pass through IntoLoginByNotoken, which opens the login screen when the
 * token or user info is missing and otherwise lets the action go ahead.
 */
package com.belvitia.lelstudent.fragment.mainfragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.activity.book.BookDetailActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherPaintActivity;
import com.belvitia.lelstudent.activity.practiceday.HearSongActivity;
import com.belvitia.lelstudent.activity.practiceday.WatchsVideoActivity;
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity;
import com.belvitia.lelstudent.activity.stucenter.GamesCenterActivity;
import com.belvitia.lelstudent.activity.stucenter.PictureGalleryActivity;
import com.belvitia.lelstudent.activity.wtopic.WrongListActivity;
import com.belvitia.lelstudent.entity.VersionInfo;
import com.belvitia.lelstudent.entity.lesson.DailyPractice;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.entity.main.BannerInfo;
import com.belvitia.lelstudent.entity.main.OldBtnInfo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.fragment.main_bottomFragment.ClassDynamicsFragment;
import com.belvitia.lelstudent.fragment.main_bottomFragment.LearningAchievementFragment;
import com.belvitia.lelstudent.fragment.main_bottomFragment.UnlockBookFragment;
import com.belvitia.lelstudent.fragment.opwlesson.OpwRecordActivity;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.CommonCheckVerson;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringGradeAndYearsOldFormatUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialog;
import com.belvitia.lelstudent.view.dialog.MainTestDialog;
import com.belvitia.lelstudent.view.dialog.VerificationDialogKt;
import com.belvitia.lelstudent.view.online.GlideImageLoaders;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment implements OnBannerListener {

    @BindView(R.id.bannerMainF)
    Banner bannerMainF;
    @BindView(R.id.ivMainFEditOld)
    ImageView ivMainFEditOld;
    @BindView(R.id.tvMainFOld)
    TextView tvMainFOld;
    @BindView(R.id.ivMainFScan)
    ImageView ivMainFScan;
    /**
     * Set in onCreateView and released in onDestroyView; asynchronous callbacks that arrive after
     * release must not touch bound views, which is why they null-check ivUpdate and bannerMainF.
     */
    Unbinder unbinder;
    @BindView(R.id.vpChildrenContain)
    ViewPager vpChildrenContain;
    /**
     * List order is the pager index order 0 to 3, which both onViewClicked and initBtnSelect rely
     * on.
     */
    @BindViews({R.id.tvBtnUnLockBook, R.id.tvBtnExBook, R.id.tvBtnClassDy, R.id.tvBtnLeaAchieve})
    List<TextView> tabs;
    @BindView(R.id.rlPopupBg)
    RelativeLayout rlPopupBg;
    @BindView(R.id.llMainFBtnsBg)
    LinearLayout llMainFBtnsBg;
    @BindView(R.id.tvTopLearn)
    RelativeLayout tvTopLearn;
    @BindView(R.id.tvTopReadPBook)
    RelativeLayout tvTopReadPBook;
    @BindView(R.id.tvTopWrongQuestion)
    RelativeLayout tvTopWrongQuestion;
    @BindView(R.id.tvTopPlayEinglish)
    RelativeLayout tvTopPlayEinglish;
    @BindView(R.id.tvTopDraw)
    RelativeLayout tvTopDraw;
    @BindView(R.id.tvTopTest)
    RelativeLayout tvTopTest;
    @BindView(R.id.tvPopupMidle1)
    TextView tvPopupMidle1;
    @BindView(R.id.tvPopupMidle2)
    TextView tvPopupMidle2;
    @BindView(R.id.tvPopupMidle3)
    TextView tvPopupMidle3;
    @BindView(R.id.tvPopupGrade1)
    TextView tvPopupGrade1;
    @BindView(R.id.tvPopupGrade2)
    TextView tvPopupGrade2;
    @BindView(R.id.tvPopupGrade3)
    TextView tvPopupGrade3;
    @BindView(R.id.tvPopupGrade4)
    TextView tvPopupGrade4;
    @BindView(R.id.tvPopupGrade5)
    TextView tvPopupGrade5;
    @BindView(R.id.tvPopupGrade6)
    TextView tvPopupGrade6;
    @BindView(R.id.tvPopupOld3)
    TextView tvPopupOld3;
    @BindView(R.id.tvPopupOld4)
    TextView tvPopupOld4;
    @BindView(R.id.tvPopupOld5)
    TextView tvPopupOld5;
    @BindView(R.id.tvPopupOld6)
    TextView tvPopupOld6;
    @BindView(R.id.tvPopupOld7)
    TextView tvPopupOld7;
    @BindView(R.id.tvPopupChoiceBtn)
    TextView tvPopupChoiceBtn;
    @BindView(R.id.ivPopupClose)
    ImageView ivPopupClose;
    @BindView(R.id.ivPpupbgNotId)
    ImageView ivPpupbgNotId;
    @BindView(R.id.tvTopMorEar)
    RelativeLayout tvTopMorEar;
    @BindView(R.id.tvTopLooKVideo)
    RelativeLayout tvTopLooKVideo;
    @BindView(R.id.tvTopRemberWord)
    RelativeLayout tvTopRemberWord;
    @BindView(R.id.ivUpdate)
    ImageView ivUpdate;

    /**
     * Refreshed by getToken from the application instance on every resume; null is treated as not
     * logged in.
     */
    public StudentInfo info;

    /**
     * Read by getToken from the "studentToken_v2" preference; an empty value is treated as not
     * logged in.
     */
    public String tokenStr;

    /**
     * Holds the four child fragment instances the adapter hands out; index i pairs with
     * frgmentName.get(i).
     */
    private List<Fragment> viewList;    //ViewPager的数据源
    private mPagerAdapter fpagerAdapter; //viewpager适配器
    private SharedPreferences preferences;
    public lelCommonRequest request;        //网络请求
    private Context context;
    @BindView(R.id.ll_common_show_share_FB)
    public LinearLayout llCommonShowshareFb;
    @BindView(R.id.ll_common_show_share_FBLAND)
    public LinearLayout llCommonShowshareFriend;
    @BindView(R.id.ll_common_show_share_all)
    public LinearLayout llCommonShowshareAll;
    @BindView(R.id.ll_common_show_save_all)
    public LinearLayout llCommonShowSaveAll;
    @BindView(R.id.rl_common_show_wechart_bg)
    public RelativeLayout rlCommonShowWechartBg;
    @BindView(R.id.tv_game_common_show_wc)
    public TextView tvGameCommonShowWC;

    /**
     * Loaded from the "STUDENTOLD" preference in setData when a user is logged in, set by the
     * popup's age and grade choices, and read and saved back by the popup's choice button.
     */
    private String ageClick;
    private String choicedAge;
    /**
     * Kept in the same order as the image URLs given to the banner, so a click position indexes
     * straight into this list.
     */
    private List<BannerInfo> bannerList;
    private List<OldBtnInfo> btnInfos;
    /**
     * Set only when the update check succeeds with non-null info, which is also the only case that
     * makes ivUpdate visible and clickable.
     */
    private VersionInfo versionInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as context; intoTestOpwOrPe later casts it to
        // AppCompatActivity.
        context = getActivity();
        request = lelCommonRequest.getInstance();
        btnInfos = new ArrayList<>();
        // Preferences are opened here so that getToken, first called from onResume, can read the
        // token.
        preferences = getActivity().getSharedPreferences("StudentUser", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must come before initView and setListener, because both use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        checkVersion();
        setListener();
        return view;
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        // The result arrives in a callback, possibly after the view has been destroyed.
        new CommonCheckVerson(getContext()).checkUpdata(true, new CommonCheckVerson.OnVersionCallBack() {

            @Override
            public void onVersionSuccess(VersionInfo versionInfo) {
                if (ivUpdate == null) {
                    return;
                }

                // A null VersionInfo means there is no update to offer, so the icon stays as laid
                // out.
                if (versionInfo != null) {
                    MainFragment.this.versionInfo = versionInfo;
                    ivUpdate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onVersionError() {
                if (ivUpdate == null) {
                    return;
                }

                ivUpdate.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so coming back from the login activity updates the
        // label and the cached login state.
        setData();
        LogUtil.e("MainFragment", "生命周期：onResume");
    }

    private void initView() {
        initFragment();
        initBanner();
    }

    private void initFragment() {
        //ViewPager数据初始化
        frgmentName = new ArrayList<>();
        viewList = new ArrayList<>();   //需要实例化
        viewList.add(new UnlockBookFragment());
        frgmentName.add("unlockBook");
        viewList.add(new UnlockBookFragment());
        frgmentName.add("exBook");
        viewList.add(new ClassDynamicsFragment());
        frgmentName.add("classDynamics");
        viewList.add(new LearningAchievementFragment());
        frgmentName.add("leaAchieve");
        //初始化适配器
        fpagerAdapter = new mPagerAdapter(getChildFragmentManager());
        // With four pages, a limit of 3 keeps every page alive once it has been created, so
        // switching tabs never rebuilds them.
        vpChildrenContain.setOffscreenPageLimit(3);
        vpChildrenContain.setAdapter(fpagerAdapter);
        // ViewPager starts on page 0 without calling onPageSelected, so the first tab is
        // highlighted by hand.
        initBtnSelect(0);
    }

    private void setData() {
        // Refreshes tokenStr and info before they are tested below.
        getToken();
        if (info == null) {
            // Not logged in: the label stays clickable so that tapping it opens login through the
            // listener set in setListener, and the age edit icon is hidden.
            tvMainFOld.setText(R.string.main_fragment_age_unlogin);
            tvMainFOld.setEnabled(true);
            ivMainFEditOld.setVisibility(View.GONE);
        } else {
            ageClick = SharedPrefUtils.getInstance(context).getString("STUDENTOLD");
            // Logged in: the label is disabled and shows the nickname instead of the age prompt.
            tvMainFOld.setEnabled(false);
            ivMainFEditOld.setVisibility(View.VISIBLE);
            String gradename = info.getNickName();
            tvMainFOld.setText(gradename);
        }
        // Called on every resume; its callbacks are empty, so the outcome never changes the UI.
        uploadInfo();
    }

    private void setListener() {
        ivUpdate.setOnClickListener(v -> {
            // versionInfo is non-null here because the icon is only made visible after a
            // successful check.
            ShowDelog(versionInfo);
        });
        //viewpager滑动监听
        vpChildrenContain.setOnPageChangeListener(new pageChangeListener());
        // Each choice of the age and grade popup shows itself selected and sets the key that
        // getGradeLevelStr formats: grades 1-6, middle-school grades 7-9 and the age bands 3-4 to 7-8.
        TextView[] choices = {tvPopupGrade1, tvPopupGrade2, tvPopupGrade3, tvPopupGrade4, tvPopupGrade5, tvPopupGrade6,
                tvPopupMidle1, tvPopupMidle2, tvPopupMidle3, tvPopupOld3, tvPopupOld4, tvPopupOld5, tvPopupOld6, tvPopupOld7};
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "3-4", "4-5", "5-6", "6-7", "7-8"};
        for (int i = 0; i < choices.length; i++) {
            String key = keys[i];
            choices[i].setOnClickListener(v -> {
                ageClick = key;
                for (TextView choice : choices) choice.setSelected(choice == v);
            });
        }
        tvMainFOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The return value is ignored; for a logged-in user the label is disabled anyway.
                IntoLoginByNotoken();
            }
        });
        ivMainFScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IntoLoginByNotoken()) {
                    // The scan screen opens only after the verification dialog calls back with
                    // success.
                    VerificationDialogKt.startVerification(getActivity(), () -> {
                        Intent intent = new Intent(getActivity(), SweepAddActivity.class);
                        startActivity(intent);
                    });
                }
            }
        });
        tvTopLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!IntoLoginByNotoken()) {
                    Intent intent = new Intent(getActivity(), PictureGalleryActivity.class);
                    // The current user info is passed along as the "info" extra.
                    intent.putExtra("info",MainFragment.this.info);
                    startActivity(intent);
                }
            }
        });
        tvTopReadPBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!IntoLoginByNotoken()) {
                    Intent intent = new Intent(getActivity(), PictureGalleryActivity.class);
                    intent.putExtra("info",MainFragment.this.info);
                    startActivity(intent);
                }
            }
        });
        tvTopWrongQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!IntoLoginByNotoken()) {
                    Intent intent = new Intent(getActivity(), WrongListActivity.class);
                    startActivity(intent);
                }
            }
        });
        tvTopPlayEinglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!IntoLoginByNotoken()) {
                    Intent intent = new Intent(context, GamesCenterActivity.class);
                    startActivity(intent);
                }
            }
        });
        tvTopDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!IntoLoginByNotoken()) {
                    // Login is checked first; the game request then runs and opens the drawing
                    // screen on success.
                    getGameInformation();
                }
            }
        });
        tvTopTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!IntoLoginByNotoken()) {
                    // intoTestOpwOrPe checks login again itself, so an extra login screen is never
                    // opened because the previous check already returned false.
                    intoTestOpwOrPe();
                }
            }
        });
    }

    /**
     * Shows the test choice dialog; the first button starts OpwRecordActivity with "parttest_type"
     * 1 and the other button with 2.
     */
    private void showTestPage() {
        /** * 自定义屏幕中间弹出框***/
        MainTestDialog dialog = new MainTestDialog(context, R.style.dialog, new MainTestDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean button) {
                dialog.dismiss();
                int type;
                if (button) {
                    type = 1;
                } else {
                    type = 2;
                }
                Intent intent = new Intent(context, OpwRecordActivity.class);
                intent.putExtra("parttest_type",type);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Update prompt: the confirm button opens the download page in a browser, and any other button
     * closes the dialog.
     */
    private void ShowDelog(VersionInfo vInfo) {
        /** * 自定义屏幕中间弹出框***/
        CommomDialog dialog = new CommomDialog(context, R.style.dialog, vInfo, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean button) {
                if (button) {
                    // When getForcedUpdate() is 1 the dialog stays open after the link opens, and
                    // since it is not cancelable the user cannot get past it.
                    if (vInfo.getForcedUpdate() != 1) {
                        dialog.dismiss();
                    }
                    // 定义一个URI处理器，可以是一个Uri就是一个URI处理器,
                    // 通过Uri.parse(URI)函数可以解析一个字符串，获得一个Uri类的实例对象
                    Uri uri = null;
                    // The server link is used when present, otherwise a built-in page.
                    if (!TextUtils.isEmpty(vInfo.getLinkUrl())) {
                        uri = Uri.parse(vInfo.getLinkUrl());
                    } else {
                        uri = Uri.parse("https://www.app-vendor.example/");
                    }

                    if (uri != null) {
                        // 开始一个activity
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        // Back presses and outside taps cannot close the dialog; only its buttons can.
        dialog.setCancelable(false);

        dialog.show();

    }


    /**
     * ButterKnife sends clicks on all the listed ids here; the tiles handled in setListener are
     * not included.
     */
    @OnClick({R.id.ivMainFEditOld, R.id.tvBtnUnLockBook, R.id.tvBtnExBook, R.id.tvBtnClassDy, R.id.tvBtnLeaAchieve, R.id.tvTopLooKVideo, R.id.tvTopMorEar, R.id.tvTopRemberWord,R.id.ivPopupClose,R.id.tvPopupChoiceBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivMainFEditOld:
                // Opens the age and grade popup overlay, which the close and choice buttons hide
                // again.
                rlPopupBg.setVisibility(View.VISIBLE);
                break;
            case R.id.ivPopupClose:
                rlPopupBg.setVisibility(View.GONE);
                break;
            case R.id.tvBtnUnLockBook:
                // Changing the page fires onPageSelected, which updates the tab highlight, so the
                // tab cases do not touch the tabs directly.
                vpChildrenContain.setCurrentItem(0);
                break;
            case R.id.tvBtnExBook:
                vpChildrenContain.setCurrentItem(1);
                break;
            case R.id.tvBtnClassDy:
                vpChildrenContain.setCurrentItem(2);
                break;
            case R.id.tvBtnLeaAchieve:
                vpChildrenContain.setCurrentItem(3);
                break;
            case R.id.tvPopupChoiceBtn:
                rlPopupBg.setVisibility(View.GONE);
                // With no stored age the popup just closes and the label is left unchanged.
                if(TextUtils.isEmpty(ageClick)){
                    break;
                }
                // Any stored value containing a full-width colon is replaced by "0-3" before it is
                // formatted.
                if (ageClick.contains("：")){
                    ageClick = "0-3";
                }
                choicedAge =
                        new StringGradeAndYearsOldFormatUtils(context).getGradeLevelStr(ageClick);
                Log.e( "btn","选中年级>>>" + choicedAge);
                tvMainFOld.setText(choicedAge);
                // Saved under "STUDENTOLD", so setData reads the same value back on the next
                // resume.
                SharedPrefUtils.getInstance(context).putString("STUDENTOLD", ageClick);
                break;
            case R.id.tvTopLooKVideo:
                if (!IntoLoginByNotoken()) {
                    Intent intent = new Intent(getActivity(), WatchsVideoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tvTopMorEar:
                if (!IntoLoginByNotoken()) {
                    Intent intentear = new Intent(getActivity(), HearSongActivity.class);
                    startActivity(intentear);
                }
                break;
            case R.id.tvTopRemberWord:
                // Opens the word card screen with a fixed category id and the English name "Word";
                // unlike the other tiles, this branch does not check login.
                DailyPractice dailyPractice = new DailyPractice();
                dailyPractice.setCategoryId("DP4231519279679488");
                dailyPractice.setEngName("Word");
                Intent intent3 = new Intent(getActivity(), WordCardActivity.class);
                intent3.putExtra("dailyPractice", dailyPractice);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }


    /**
     * 获取游戏信息
     */
    private void getGameInformation() {
        try {
            // Shows the host's loading indicator, which onRequsetResultUI hides again.
            playOrStopAnimation(true);
            JSONObject object = StringTUtils.OuterParametersToken(context);//请求头信息
            JSONObject resultObj = new JSONObject();
            // The token-bearing request carries data {"type": 7}, and the reply is read from the
            // "templateOut" key.
            resultObj.put("type", 7);
            object.put("data", resultObj);
            request.upLoadData(object.toString(),
                    lelConsts.GET_PLAYGAMEINFO, "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {
                        @Override
                        public void onRequsetResultUI() {
                            playOrStopAnimation(false);
                        }

                        @Override
                        public void onSuccess(QueryTemplateOut jsonBean) {

                            if (jsonBean == null) {
                                return;
                            }
                            // The key path and title are overwritten on the server object before
                            // it is handed to TeacherPaintActivity as "moduleCode".
                            jsonBean.setKeyPath("game_tuyaban");
                            jsonBean.setQueryTempTitle("涂鸦板");
                            //游戏跳转
                            Intent intent = new Intent(context, TeacherPaintActivity.class);
                            intent.putExtra("moduleCode", jsonBean);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onFailures(Exception e) {

                            // A transport failure shows the generic timeout message, while a
                            // server error shows the server's own message.
                            ToastUtils.showShort(context,getString(R.string.msg_connection_timeout));
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtils.showShort(context, message);
                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 未登录时跳转登录界面
     *
     * @return 是否跳转了登录界面
     */
    public boolean IntoLoginByNotoken() {
        // Relies on values that getToken last loaded in onResume, so a login or logout made
        // elsewhere is only seen after the next resume. A true return means login was opened and
        // the caller must stop.
        if (TextUtils.isEmpty(tokenStr) || info == null) {
            startActivity(new Intent(getActivity(), LelLoginActivity.class));
            return true;
        }
        return false;
    }

    private void intoTestOpwOrPe() {
        if (!IntoLoginByNotoken()) {
            GetCheckPermission permission = new GetCheckPermission();
            // The test dialog is shown only when every requested permission is granted; a denial
            // does nothing.
            permission.setListener(info -> {
                if (info.getSuccess()) {
                    showTestPage();
                }
            });
            // Storage, microphone and camera permissions are requested together; the cast works
            // only while the host is an AppCompatActivity.
            permission.checkPermission((AppCompatActivity) context, false, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        }
    }

    /**
     * 获取广告信息
     */
    private void initBanner() {
        // The list is created before the request so the success callback always has a list to
        // clear and fill.
        bannerList = new ArrayList<>();
        try {
            // Built with OuterParameters rather than the token variants used elsewhere in this
            // class.
            JSONObject object = StringTUtils.OuterParameters(context);
            request.upLoadData(object.toString(),
                    lelConsts.GET_BANNER, "AdvertisementExhibitionList",
                    new lelCommonRequestCallback<List<BannerInfo>>() {
                        @Override
                        public void onRequsetResultUI() {
                        }

                        @Override
                        public void onSuccess(List<BannerInfo> list) {
                            if (list == null) {
                                return;
                            }
                            // Old entries are dropped so that list positions match the new image
                            // list one to one.
                            if (bannerList.size() != 0) {
                                bannerList.clear();
                            }
                            bannerList.addAll(list);
                            List<String> images = new ArrayList<>();
                            for (BannerInfo info : bannerList) {
                                // Only the image URL of each entry goes to the banner; click
                                // handling goes back to bannerList for the other fields.
                                images.add(info.getAdvHttpsUrl());
                            }
                            setBanner(images);
                        }

                        @Override
                        public void onFailures(Exception e) {
                            StringTUtils.requestBackLogShow(context, "请求超时");
                        }

                        @Override
                        public void onError(String message) {
                            StringTUtils.requestBackLogShow(context, message);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 对话框加载动画
     *
     * @param start
     */
    public void playOrStopAnimation(boolean start) {
        // Returns null once the fragment is detached, and then nothing happens; the cast assumes
        // MainActivity is the host.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            if (start) {
                activity.showLoading();
            } else {
                activity.dismissLoading();
            }
        }
    }


    /**
     * 设置轮播图
     *
     * @param images
     */
    private void setBanner(List<String> images) {
        // The view may already be unbound when a late response arrives.
        if (bannerMainF == null) {
            return;
        }
        // An empty list leaves the banner as laid out, without starting it.
        if (images.size() != 0) {
            //scroll()设置为false，关闭轮播
            bannerMainF.setViewPagerIsScroll(true);
            bannerMainF.setVisibility(View.VISIBLE);
            // Slides change every 3000 ms, and clicks come back to OnBannerClick on this fragment.
            bannerMainF.setImages(images)
                    .setDelayTime(3000)
                    .setImageLoader(new GlideImageLoaders())
                    .setOnBannerListener(this)
                    .start();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Dispatch depends on advType. Type 1 opens advHrefUrl in WebActivity, type 2 with
        // "addBook" opens scan after verification, type 4 opens the book detail screen, type 5
        // goes to the test flow and type 6 asks the server for a URL. Any other type does nothing.
        if (bannerList == null) {
            return;
        }
        BannerInfo info = bannerList.get(position);
        if (info == null) {
            return;
        }
        if (info.getAdvType() == 1) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", info.getAdvHrefUrl());
            startActivity(intent);
            return;
        } else if (info.getAdvType() == 2) {
            // Only the exact value "addBook" is acted on; other type-2 links are ignored.
            if (info.getAdvHrefUrl().equals("addBook")) {
                VerificationDialogKt.startVerification(getActivity(), () -> {
                    Intent intent = new Intent(getActivity(), SweepAddActivity.class);
                    startActivity(intent);
                });
            }
        } else if (info.getAdvType() == 4) {
            // The book id comes from advHrefUrl; when it is empty nothing opens.
            if (TextUtils.isEmpty(info.getAdvHrefUrl())) {
                return;
            }
            Intent intent = new Intent(getActivity(), BookDetailActivity.class);
            intent.putExtra("bookId", info.getAdvHrefUrl());
            startActivity(intent);
            return;
        } else if (info.getAdvType() == 5) {
            if (!IntoLoginByNotoken()) {
                intoTestOpwOrPe();
            }
            return;
        } else if (info.getAdvType() == 6) {
            // Unlike type 5, this path has no login check here.
            intoWeb(info);
        }
    }

    private List<String> frgmentName;

    private void intoWeb(BannerInfo infos) {
        try {
            // Sends advHrefUrl with the token parameters to GETOPENWEBSITE, tagged with
            // MainActivity's requestTag. The reply's "returnUrl" field is opened in WebActivity,
            // and failures and errors are ignored without any message.
            JSONObject object = StringTUtils.OuterParametersToken(context);
            JSONObject resultObj = new JSONObject();
            resultObj.put("advHrefUrl", infos.getAdvHrefUrl());
            object.put("data", resultObj);
            request.upLoadData(object.toString(),
                    lelConsts.GETOPENWEBSITE, "", ((MainActivity) Objects.requireNonNull(getActivity())).requestTag, new lelCommonRequestCallback<String>() {
                        @Override
                        public void onRequsetResultUI() {

                        }

                        @Override
                        public void onSuccess(String jsonBean) {
                            try {
                                Intent intent = new Intent(context, WebActivity.class);
                                // The reply is parsed with fastjson; a reply that cannot be parsed
                                // is caught below and nothing opens.
                                intent.putExtra("url", com.alibaba.fastjson.JSONObject.parseObject(jsonBean).getString("returnUrl"));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailures(Exception e) {

                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置按钮选中和字体放大
     *
     * @param position 按钮位置
     */
    private void initBtnSelect(int position) {
        //控制按钮的状态和字体大小
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isSelected() && position != i) {
                SetSelectAndSize(tabs.get(i), false);
                tabs.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_14));
            }
        }
        if (!tabs.get(position).isSelected()) {
            SetSelectAndSize(tabs.get(position), true);
            tabs.get(position).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_16));
        }
    }

    // 按钮选中设置
    private void SetSelectAndSize(TextView tab, boolean selected) {
        tab.setSelected(selected);
    }

    //ViewPager滑动监听
    private class pageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            initBtnSelect(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    //自定义ViewPager的adapter类
    private class mPagerAdapter extends FragmentPagerAdapter {
        public mPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String curFrmentName = frgmentName.get(position);
            Bundle bundle=new Bundle();
            // Each child reads its page name from the "MainFragmentData" argument, so the two
            // pages that share a fragment class can tell each other apart.
            bundle.putString("MainFragmentData", curFrmentName);
            viewList.get(position).setArguments(bundle);
            return viewList.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows viewList, so frgmentName must always have the same length.
            return viewList.size();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are no longer usable, which is why autoplay is stopped
        // before unbinding.
        if (bannerMainF != null) {
            bannerMainF.stopAutoPlay();
        }
        unbinder.unbind();
    }

    public String getToken() {
        // Before onCreate has set preferences, the method returns "" and leaves tokenStr and info
        // unchanged.
        if (preferences == null) {
            return "";
        }
        tokenStr = preferences.getString("studentToken_v2", "");
        // User info comes from the application singleton, not from preferences, so the token and
        // the user info can disagree. IntoLoginByNotoken requires both.
        info = MyApplication.Companion.getInstance().getPUserInfo();
        return tokenStr;
    }


    private void uploadInfo() {
        try {
            // A GET request with the token data to GETUPLOAD; every callback is empty, so neither
            // success nor failure is visible to the user.
            JSONObject object = StringTUtils.OuterParametersTokenData(context);
            lelCommonRequest.getInstance().upLoadDataGet(object.toString(),
                    lelConsts.GETUPLOAD, context, new lelCommonRequestCallback<String>() {
                        @Override
                        public void onRequsetResultUI() {

                        }

                        @Override
                        public void onSuccess(String jsonBean) {
                        }

                        @Override
                        public void onFailures(Exception e) {
                        }

                        @Override
                        public void onError(String message) {
                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
