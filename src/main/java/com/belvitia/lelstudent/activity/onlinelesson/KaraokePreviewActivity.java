/*
 * Preview screen for a finished karaoke recording: it reads a ShareInfoData from the launching
 * intent, plays the local video file in a loop, and offers save, share and back actions. initView
 * sets up the player controller and the cover mode kept in typleAudio, which later controls the
 * share image. The Show button uploads the recording once through OnLineShareUtils, caches the
 * returned ShareInfoBack in shareInfoBack, and then opens the share panel, whose three options
 * pass that cached result on. Leaving through the back icon or the back key deletes the local
 * video file and releases the player.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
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
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineShareUtils;
import com.belvitia.lelstudent.utils.onlinelesson.ReportReadInfo;
import com.belvitia.lelstudent.utils.onlinelesson.VodControlView;
import com.belvitia.lelstudent.view.video_view.ExoVideoView;
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import org.json.JSONException;

public class KaraokePreviewActivity extends BaseActivity {
    @BindView(R.id.ivKaraokePBack)
    ImageView ivKaraokePBack;
    @BindView(R.id.vvKaraokePVideo)
    ExoVideoView vvKaraokePVideo;
    @BindView(R.id.tvKaraokePSaveBtn)
    TextView tvKaraokePSaveBtn;
    @BindView(R.id.tvKaraokePShowBtn)
    TextView tvKaraokePShowBtn;
    @BindView(R.id.ivKaraokePTitle)
    TextView ivKaraokePTitle;

    Context context;
    @BindView(R.id.tvGameCommonShowWC)
    TextView tvGameCommonShowWC;
    @BindView(R.id.rlCommonShowWechartBg)
    RelativeLayout rlCommonShowWechartBg;
    @BindView(R.id.llCommonShowshareFriend)
    LinearLayout llCommonShowshareFriend;
    @BindView(R.id.llCommonShowshareAll)
    LinearLayout llCommonShowshareAll;
    @BindView(R.id.llCommonShowshareFb)
    LinearLayout llCommonShowshareFb;
    @BindView(R.id.llCommonShowSaveAll)
    LinearLayout llCommonShowSaveAll;
    @BindView(R.id.ivKaraokePVideoThumb)
    ImageView ivKaraokePVideoThumb;
    private OnLineShareUtils utils;
    private IWXAPI api;
    private UploadLearn uploadLearn;
    private ShareInfoBack shareInfoBack;
    private ShareInfoData data;
    // 2: no cover image, 4: cover image shown
    private int typleAudio = 2;

    /**
     * Binding comes before initView and setListener because both use the injected view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karaoke_preview);
        ButterKnife.bind(this);
        context = this;
        initView();
        setListener();
    }

    /**
     * Returns early when the intent extra is absent, leaving utils, api and the player unset; the
     * click handlers set up later still read data and utils.
     */
    private void initView() {
        data = (ShareInfoData) getIntent().getSerializableExtra("KaraokePreviewData");
        if (data == null) {
            return;
        }
        utils = new OnLineShareUtils(context);
        String bgPic = data.getImgUrl();

        // Both button backgrounds are cast to GradientDrawable, so the layout must give them shape
        // drawables or the cast throws.
        GradientDrawable mShowSaveBg = (GradientDrawable) tvKaraokePSaveBtn.getBackground();
        GradientDrawable mShowShowBg = (GradientDrawable) tvKaraokePShowBtn.getBackground();
        mShowSaveBg.setColor(Color.parseColor("#c25eeb"));
        mShowShowBg.setColor(Color.parseColor("#f58431"));
        vvKaraokePVideo.setScreenScaleType(3);
        ShandardVideoContralls controller = new ShandardVideoContralls(this);
        // Example: an empty imgUrl keeps typleAudio at 2 and shows a PrepareView with the
        // placeholder image over the video; a non-empty URL sets 4, hides the video view and loads
        // the picture into the thumbnail instead, while the file is still played for its sound.
        if (TextUtils.isEmpty(bgPic)) {
            typleAudio = 2;
            PrepareView prepareView = new PrepareView(this);//准备播放界面
            ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
            thumb.setImageResource(R.mipmap.karaokezhanweitu);
            controller.addControlComponent(prepareView);//添加封面
        } else {
            //如果图片有则显示图片；
            typleAudio = 4;
            ivKaraokePVideoThumb.setVisibility(View.VISIBLE);
            vvKaraokePVideo.setVisibility(View.GONE);
            Glide.with(context)
                    .load(bgPic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.karaokezhanweitu)
                    .error(R.mipmap.karaokezhanweitu)
                    .into(ivKaraokePVideoThumb);
        }
        // The completion, error, control-bar and gesture components are added for both cover
        // modes; only the PrepareView depends on the branch.
        CompleteView completeView = new CompleteView(this);//自动完成播放界面
        controller.addControlComponent(completeView);
        ErrorView errorView = new ErrorView(this);//错误界面
        controller.addControlComponent(errorView);
        VodControlView vodControlView = new VodControlView(this);//点播控制条
        // The lyric button on the control bar is hidden, as this screen shows no lyrics.
        vodControlView.setLrcBtnShowAndHide(false);
        controller.addControlComponent(vodControlView);
        GestureView gestureControlView = new GestureView(this);//滑动控制视图
        controller.addControlComponent(gestureControlView);
        controller.setCanChangePosition(true);//拖动进度条
        // The listener must be attached before start() so that the first completion already
        // triggers the replay loop below.
        vvKaraokePVideo.addOnStateChangeListener(mOnStateChangeListener);
        vvKaraokePVideo.setVideoController(controller); //设置控制器
        // The stored path is a local file, so the file scheme is prefixed for the player.
        vvKaraokePVideo.setUrl("file://" + data.getVideoPath());
        vvKaraokePVideo.start();
        // Reports the view to the server right away, keyed by the module code.
        ReportReadInformation(data.getModuleCode());

        if (!TextUtils.isEmpty(data.getTitle()))
            ivKaraokePTitle.setText(data.getTitle());

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * All handlers read data without a null check, so they rely on initView having found the
     * intent extra.
     */
    private void setListener() {
        ivKaraokePBack.setOnClickListener(v -> {
            // The local file is deleted and the player released before finish(), matching what
            // onBackPressed does.
            onDestroyS();
            finish();
        });

        tvKaraokePSaveBtn.setOnClickListener(v -> {
            File videoFileM = new File(data.getVideoPath());
            // File.length() is 0 both for an empty file and for one that does not exist, so either
            // case returns silently.
            if (videoFileM.length() == 0) {
                return;
            }
            // Example: a recording at /x/rec.mp4 is copied into BOOKDOWNLOAD_PATH +
            // student_onlinelesson/karaoke_save/, and the success toast shows that folder followed
            // by rec.mp4.
            String localPath = lelConsts.BOOKDOWNLOAD_PATH + "student_onlinelesson/karaoke_save" + File.separator;
            if (StringTUtils.copyFile(data.getVideoPath(), localPath)) {
                ToastUtils.showShort(context, getString(R.string.msg_save_success) + "\n" + localPath + videoFileM.getName());
            } else {
                ToastUtils.showShort(context, getString(R.string.msg_error_save_failure));
            }
        });

        tvKaraokePShowBtn.setOnClickListener(v -> {
            // Nothing happens unless checkAndToLogin returns true.
            if (ExtKt.checkAndToLogin(this)) {
                // Disabled to block repeat taps while the upload runs; ShowImformationUtils or the
                // upload error callback enables it again.
                tvKaraokePShowBtn.setEnabled(false);
                // The first tap uploads and caches shareInfoBack; later taps reuse the cached
                // result and open the panel at once.
                if (shareInfoBack != null) {
                    ShowImformationUtils();
                } else ShowKaraokeService();
                if (uploadLearn == null)
                    uploadLearn = new UploadLearn(null, context);
                uploadLearn.UplaodInfo(data.getBookId(), data.getModuleCode(), "", "", 4, data.getTemplateCode(), 0);
            }
        });

        llCommonShowshareFriend.setOnClickListener(v -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            // Friend and all-contacts sharing differ only in the leading boolean; both record the
            // result against the module code through setShareAction.
            utils.ShareInfomation(true, shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()), api, data.getTitle(), typleAudio, new OnLineShareUtils.OnATPShareResultListener() {
                @Override
                public void OnSuccess() {
                    mApplication.setShareAction(data.getModuleCode(), "成功");
                }

                @Override
                public void OnFail(String errorMsg) {
                    mApplication.setShareAction(data.getModuleCode(), "失败");
                }
            });
        });
        llCommonShowshareAll.setOnClickListener(v -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            utils.ShareInfomation(false, shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()), api, data.getTitle(), typleAudio, new OnLineShareUtils.OnATPShareResultListener() {
                @Override
                public void OnSuccess() {
                    mApplication.setShareAction(data.getModuleCode(), "成功");
                }

                @Override
                public void OnFail(String errorMsg) {
                    mApplication.setShareAction(data.getModuleCode(), "失败");
                }
            });
        });
        // This option uses the overload that takes no API handle and no listener, so no share
        // result is recorded for it.
        llCommonShowshareFb.setOnClickListener(v -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            utils.ShareInfomation(shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()), data.getTitle(), typleAudio);
        });
        tvGameCommonShowWC.setOnClickListener(v -> rlCommonShowWechartBg.setVisibility(View.GONE));
    }

    /**
     * The loading overlay is shown first and dismissed in both callbacks, so it never stays up
     * after either result.
     */
    private void ShowKaraokeService() {
        showLoading(getString(R.string.msg_share_uploading));
        utils.ShowVideoService(data, 2, new OnLineShareUtils.OnLineShareCallBack() {
            @Override
            public void onSuccess(ShareInfoBack shareInfo) {
                dismissLoading();
                shareInfoBack = shareInfo;
                // In cover-image mode (4) the share image is replaced with a bundled resource
                // before the panel opens.
                if (typleAudio == 4)
                    shareInfoBack.setResImage(R.mipmap.login_top);
                ShowImformationUtils();
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                // Re-enabling the button here lets the user retry, because shareInfoBack stays
                // null after a failure.
                tvKaraokePShowBtn.setEnabled(true);
            }
        });
    }

    /**
     * Hides the save row, shows the share panel and re-enables the Show button; used for both
     * fresh and cached results.
     */
    private void ShowImformationUtils() {
        llCommonShowSaveAll.setVisibility(View.GONE);
        rlCommonShowWechartBg.setVisibility(View.VISIBLE);
        tvKaraokePShowBtn.setEnabled(true);
    }

    /**
     * Any JSONException from building the report is printed and dropped, so a failed report never
     * stops the preview.
     */
    private void ReportReadInformation(String audioId) {
        try {
            ReportReadInfo info = new ReportReadInfo();
            info.ReportReadInfoUpLoad(StringTUtils.OuterParametersToken(context), audioId, () ->
                    SharedPrefStuUtils.getInstance(context).putBoolean("REPORT_READ_UPDAPA", true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only playback completion is handled; player-state changes are ignored.
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                //完成
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    // Releasing and then setting the same URL and starting again gives endless
                    // looping of the recording.
                    vvKaraokePVideo.release();
                    vvKaraokePVideo.setUrl("file://" + data.getVideoPath());
                    vvKaraokePVideo.start();
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {

        }
    };

    /**
     * Pause and resume follow the activity lifecycle so the video stops while the screen is
     * hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (vvKaraokePVideo != null) {
            vvKaraokePVideo.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vvKaraokePVideo != null) {
            vvKaraokePVideo.pause();
        }
    }

    @Override
    public void onBackPressed() {
        onDestroyS();
        super.onBackPressed();
    }

    /**
     * Deletes the recording only when the path names an existing regular file, then releases the
     * player; after this the saved copy is the only one left.
     */
    private void onDestroyS() {
        File videoFileM = new File(data.getVideoPath());
        if (videoFileM.exists() && videoFileM.isFile()) {
            videoFileM.delete();
        }
        vvKaraokePVideo.release();
    }

    /**
     * Neither file deletion nor player release happens here; both happen only in onDestroyS, on
     * the back-icon and back-key paths.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
