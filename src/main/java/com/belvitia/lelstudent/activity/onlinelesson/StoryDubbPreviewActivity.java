/*
 * Shows the result of a story dubbing recording and lets the user save, publish and share it.
 * onCreate sets up the player controller in initView, reads the ShareInfoData extra in initData,
 * then wires the buttons in setListener. initData plays the local video, fills the three round
 * progress bars from the data's scores and reports the reading. The publish button needs a login,
 * fetches share info once through OnLineShareUtils, caches it in shareInfoBack and then opens the
 * share panel, whose buttons reuse that cached result. Leaving through the back icon or the back
 * key deletes the recorded file and releases the player.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.online.ShareInfoBack;
import com.belvitia.lelstudent.entity.online.ShareInfoData;
import com.belvitia.lelstudent.utils.CacheBean;
import com.belvitia.lelstudent.utils.ExtKt;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.UploadLearn;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineShareUtils;
import com.belvitia.lelstudent.utils.onlinelesson.ReportReadInfo;
import com.belvitia.lelstudent.utils.onlinelesson.VodControlView;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.belvitia.lelstudent.view.video_view.PrepareViews;
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故事配音预览
 */
public class StoryDubbPreviewActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and handed to the share, toast, upload and preference
     * helpers.
     */
    Context context;
    @BindView(R.id.ivSDPreviewBack)
    ImageView ivSDPreviewBack;
    @BindView(R.id.vvSDPreview)
    VideoView vvSDPreview;
    @BindView(R.id.tvSDPreviewRusltIndt)
    TextView tvSDPreviewRusltIndt;
    @BindView(R.id.xcppreciseProgress)
    XCRoundProgressBar xcppreciseProgress;
    @BindView(R.id.xcpfluentProgress)
    XCRoundProgressBar xcpfluentProgress;
    @BindView(R.id.xcpcompProgress)
    XCRoundProgressBar xcpcompProgress;
    @BindView(R.id.tvSDPreviewRusltSave)
    TextView tvSDPreviewRusltSave;
    @BindView(R.id.tvSDPreviewRusltRealse)
    TextView tvSDPreviewRusltRealse;

    @BindView(R.id.tvGameCommonShowWC)
    TextView tvGameCommonShowWC;
    @BindView(R.id.rlCommonShowWechartBg)
    RelativeLayout rlCommonShowWechartBg;
    /**
     * Created in initView from WXAPIFactory and passed to the two share calls that take a
     * callback.
     */
    private IWXAPI api;
    @BindView(R.id.tvSDPreviewTitle)                 //故事配音标题
    TextView tvSDPreviewTitle;
    @BindView(R.id.llCommonShowshareFriend)                 //朋友
    LinearLayout llCommonShowshareFriend;
    @BindView(R.id.llCommonShowshareAll)
    LinearLayout llCommonShowshareAll;
    @BindView(R.id.llCommonShowshareFb)
    LinearLayout llCommonShowshareFb;
    @BindView(R.id.llCommonShowSaveAll)
    LinearLayout llCommonShowSaveAll;

    /**
     * Created on the first publish click and reused on later clicks.
     */
    private UploadLearn uploadLearn;
    private OnLineShareUtils utils;
    /**
     * Read from the "StoryDubbPreviewData" intent extra; it supplies the video path, the scores,
     * the title, and the book, module and template codes.
     */
    private ShareInfoData pData;
    /**
     * Stays null until ShowVideoService succeeds; after that, publish clicks skip the request and
     * reopen the share panel straight away.
     */
    private ShareInfoBack shareInfoBack;

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 812f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * Views are bound before initView, so the player exists when the controller is attached. The
     * controller is in place before initData sets the URL and starts playback, and the listeners
     * are attached last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_dubb_preview);
        ButterKnife.bind(this);

        context = this;
        initView();
        initData();
        setListener();
    }


    /**
     * Builds a controller with prepare, complete, error, VOD and gesture components. Orientation
     * switching is off, seeking is allowed and the VOD component's lrc button is hidden. The state
     * listener is registered on the player before the controller is set.
     */
    private void initView() {
        vvSDPreview.setScreenScaleType(3);
        ShandardVideoContralls controller = new ShandardVideoContralls(this);
        controller.setEnableOrientation(false);
        PrepareViews prepareView = new PrepareViews(this);
        controller.addControlComponent(prepareView);
        CompleteView completeView = new CompleteView(this);
        controller.addControlComponent(completeView);
        ErrorView errorView = new ErrorView(this);
        controller.addControlComponent(errorView);
        VodControlView vodControlView = new VodControlView(this);
        vodControlView.setLrcBtnShowAndHide(false);
        controller.addControlComponent(vodControlView);
        GestureView gestureView = new GestureView(this);
        controller.addControlComponent(gestureView);
        controller.setCanChangePosition(true);

        vvSDPreview.addOnStateChangeListener(mOnStateChangeListener);
        vvSDPreview.setVideoController(controller);

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }


    /**
     * On play state 5 the player is released and restarted on the same local file, so playback
     * begins again from the start instead of stopping.
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            //状态为5时重新加载本地视频并播放
            if (playState == 5) {
                vvSDPreview.release();
                vvSDPreview.setUrl("file://" + pData.getVideoPath());
                vvSDPreview.start();
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {

        }
    };

    /**
     * Returns early when the extra is missing, which leaves utils null and the player without a
     * URL.
     */
    private void initData() {
        pData = (ShareInfoData) getIntent().getSerializableExtra("StoryDubbPreviewData");
        if (null == pData) {
            return;
        }

        // utils is only created here, so every share call depends on initData having found the
        // data.
        utils = new OnLineShareUtils(context);
        //百分比
        xcppreciseProgress.setProgress(pData.getPrecise());
        xcpfluentProgress.setProgress(pData.getFluent());
        xcpcompProgress.setProgress(pData.getComp());

        vvSDPreview.setUrl("file://" + pData.getVideoPath());
        vvSDPreview.start();
        ReportReadInformation(pData.getModuleCode());
        tvSDPreviewTitle.setText(pData.getTitle());
    }

    private void setListener() {
        // Deletes the recording and releases the player before finishing, the same cleanup that
        // onBackPressed runs.
        ivSDPreviewBack.setOnClickListener(view -> {
            onDestroyUI();
            finish();
        });
        tvSDPreviewRusltSave.setOnClickListener(view -> {
            File file = new File(pData.getVideoPath());
            // File.length() returns 0 for a missing or empty file, so in that case the save click
            // does nothing and shows no message.
            long length = file.length();
            if (length == 0) {
                return;
            }

            // The target is Movies/student_onlinelesson/storydubb_save/ with a trailing separator.
            // The success toast shows that directory followed by the source file's name.
            String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()
                    + "/student_onlinelesson/storydubb_save" + File.separator;
            boolean b = StringTUtils.copyFile(pData.getVideoPath(), rootPath);

            if (b) {
                ToastUtils.showShort(context, getString(R.string.msg_save_success)
                        + "\n" + rootPath + file.getName());
            } else {
                ToastUtils.showShort(context, getString(R.string.msg_error_save_failure));
            }
        });
        tvSDPreviewRusltRealse.setOnClickListener(view -> {
            // When checkAndToLogin returns false the click ends here and nothing is uploaded.
            if (!ExtKt.checkAndToLogin(StoryDubbPreviewActivity.this)) {
                return;
            }
            // Disabled so repeat taps can't start a second request. ShowImformationUtils or the
            // error callback turns it back on.
            tvSDPreviewRusltRealse.setEnabled(false);
            if (null != shareInfoBack) {
                ShowImformationUtils();
            } else {
                ShowVideoService();
            }

            // The learning upload runs on every publish click that passes the login check,
            // whatever happens with the share request.
            if (uploadLearn == null) {
                uploadLearn = new UploadLearn(null, context);
            }
            uploadLearn.UplaodInfo(pData.getBookId(), pData.getModuleCode(),
                    "", "", 4, pData.getTemplateCode(), 0);
        });
        // The friend and moments buttons differ only in the first argument, true or false. Both
        // hide the panel first, toast on error and ignore success.
        llCommonShowshareFriend.setOnClickListener(view -> {            //朋友
            rlCommonShowWechartBg.setVisibility(View.GONE);
            utils.ShareInfomation(true, shareInfoBack,
                    CacheBean.shareName(mApplication.getPUserInfo()), api,
                    getString(R.string.peiyinxiu), 1, new OnLineShareUtils.OnLineShareCallBack() {
                        @Override
                        public void onSuccess(ShareInfoBack shareInfoBack) {

                        }

                        @Override
                        public void onError(String errMsg) {
                            ToastUtils.showShort(context, getString(R.string.msg_error_share));
                        }
                    });
        });
        llCommonShowshareAll.setOnClickListener(view -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            utils.ShareInfomation(false, shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()),
                    api, getString(R.string.peiyinxiu), 1, new OnLineShareUtils.OnLineShareCallBack() {
                        @Override
                        public void onSuccess(ShareInfoBack shareInfoBack) {

                        }

                        @Override
                        public void onError(String errMsg) {
                            ToastUtils.showShort(context, getString(R.string.msg_error_share));
                        }
                    });
        });
        // This uses a different ShareInfomation overload that takes no api handle and no callback,
        // so failures produce no toast here.
        llCommonShowshareFb.setOnClickListener(view -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            utils.ShareInfomation(shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()),
                    getString(R.string.peiyinxiu), 1);
        });
        tvGameCommonShowWC.setOnClickListener(view -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
        });
    }


    /**
     * Shows the loading view and requests share info for pData. On success it hides the loading
     * view, caches the result and opens the panel. On error it hides the loading view and
     * re-enables the publish button so the user can retry, with the panel left closed.
     */
    private void ShowVideoService() {
        showLoading();
        this.utils.ShowVideoService(pData, 1, new OnLineShareUtils.OnLineShareCallBack() {
            @Override
            public void onSuccess(ShareInfoBack shareInfoBack) {
                dismissLoading();
                StoryDubbPreviewActivity.this.shareInfoBack = shareInfoBack;
                ShowImformationUtils();
            }

            @Override
            public void onError(String errMsg) {
                dismissLoading();
                tvSDPreviewRusltRealse.setEnabled(true);
            }
        });
    }

    /**
     * Hides the save row, shows the share panel and re-enables the publish button. Both the cached
     * path and the fresh-request path end here.
     */
    private void ShowImformationUtils() {
        llCommonShowSaveAll.setVisibility(View.GONE);
        rlCommonShowWechartBg.setVisibility(View.VISIBLE);
        tvSDPreviewRusltRealse.setEnabled(true);
    }


    /**
     * Builds the request parameters with OuterParametersToken and uploads the reading for
     * moduleCode. When the upload completes, it sets the "REPORT_READ_UPDAPA" preference to true.
     * A JSONException only prints its stack trace, so no report is sent.
     */
    private void ReportReadInformation(String moduleCode) {
        try {
            ReportReadInfo reportReadInfo = new ReportReadInfo();
            JSONObject paramObj = StringTUtils.OuterParametersToken(context);
            reportReadInfo.ReportReadInfoUpLoad(paramObj, moduleCode, () ->
                    SharedPrefStuUtils.getInstance(context).putBoolean("REPORT_READ_UPDAPA", true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the view field being null, for example after the bindings have
        // been cleared.
        if (vvSDPreview != null) {
            vvSDPreview.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vvSDPreview != null) {
            vvSDPreview.pause();
        }
    }

    /**
     * Cleans up before super, so the file is gone and the player is released by the time the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        onDestroyUI();
        super.onBackPressed();
    }

    /**
     * Deletes the recording only when the path is an existing regular file, and then releases the
     * player. After this the video can no longer be saved or replayed.
     */
    private void onDestroyUI() {
        File file = new File(pData.getVideoPath());
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        vvSDPreview.release();
    }
}
