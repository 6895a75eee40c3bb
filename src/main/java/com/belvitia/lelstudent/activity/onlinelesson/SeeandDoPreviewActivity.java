/*
 * Plays a locally recorded video whose path arrives in the launching Intent. The video loops when
 * it finishes, and the user can save a copy to the public Movies folder or send it through a share
 * panel. initView sets up the player controller and the WeChat API first. initData then reads the
 * ShareInfoData extra, starts playback and reports the module as read, and setListener attaches
 * every click and player listener. Share info is fetched from the server once and cached in
 * shareInfoBack for later share taps. Each share outcome is reported through UploadLearn with a
 * numeric status, and leaving through either back path deletes the local video file.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.UploadLearn;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineShareUtils;
import com.belvitia.lelstudent.utils.onlinelesson.ReportReadInfo;
import com.belvitia.lelstudent.view.video_view.ExoVideoView;
import com.belvitia.lelstudent.view.video_view.PrepareViews;
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import org.json.JSONException;

/**
 * Describe: 预览
 */
public class SeeandDoPreviewActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate before initView runs, so the controller components and
     * helpers built there receive a non-null context.
     */
    Context context;
    /**
     * The annotated views are filled by ButterKnife.bind in onCreate, and the matching unbind sets
     * them back to null.
     */
    @BindView(R.id.llCommonShowSaveAll)  LinearLayout llCommonShowSaveAll;
    @BindView(R.id.llCommonShowshareFb)  LinearLayout llCommonShowshareFb;
    @BindView(R.id.llCommonShowshareFriend)  LinearLayout llCommonShowshareFriend;
    @BindView(R.id.llCommonShowshareAll)  LinearLayout llCommonShowshareAll;
    @BindView(R.id.rlSeeDPreShowHide)  RelativeLayout rlSeeDPreShowHide;
    @BindView(R.id.llSeeDPreContrall)  LinearLayout llSeeDPreContrall;
    @BindView(R.id.vvSeeDPreview)         ExoVideoView vvSeeDPreview;
    @BindView(R.id.ivSeeDPreBack)         ImageView ivSeeDPreBack;
    @BindView(R.id.ivSeeDPreShare)        ImageView ivSeeDPreShare;
    @BindView(R.id.ivSeeDPreSave)         ImageView ivSeeDPreSave;
    @BindView(R.id.tvGameCommonShowWC)    TextView tvGameCommonShowWC;
    @BindView(R.id.rlCommonShowWechartBg) RelativeLayout rlCommonShowWechartBg;
    /**
     * Created lazily on the first share tap. The share panel callbacks use it, and the panel is
     * only made visible from that tap's path, which creates this object in the same handler or
     * before the async reply arrives.
     */
    private UploadLearn uploadLearn;
    /**
     * Read from the "SeeandDoPreviewData" extra. The video path, book id, module code, template
     * code and title all come from it. When it is null, initData returns before anything plays.
     */
    private ShareInfoData pData;
    private OnLineShareUtils utils;
    /**
     * Null until the first successful ShowVideoService reply. After that, share taps open the
     * panel directly without another request.
     */
    private ShareInfoBack shareInfoBack;
    /**
     * Created in initView and passed to ShareInfomation by the two panel buttons that take a
     * callback.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeand_do_preview);
        // Must run before initView, initData and setListener, because all three touch the bound
        // views.
        ButterKnife.bind(this);
        context = this;
        initView();
        initData();
        setListener();
    }

    /**
     * If the extra is missing, this returns before utils is created or playback starts, so the
     * player stays idle.
     */
    private void initData() {
        pData = (ShareInfoData) getIntent().getSerializableExtra("SeeandDoPreviewData");
        if (pData==null){
            return;
        }
        utils = new OnLineShareUtils(context);
        vvSeeDPreview.setUrl("file://"+pData.getVideoPath());
        vvSeeDPreview.start();

        // Reports the module as read once playback has been started.
        ReportReadInformation(pData.getModuleCode());
    }

    private void initView() {
        // Orientation switching is turned off so the player does not rotate the screen. The
        // completion, error, prepare and gesture components are stacked on the controller, and
        // setCanChangePosition(true) lets gestures seek.
        ShandardVideoContralls controller = new ShandardVideoContralls(this);
        controller.setEnableOrientation(false);
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new PrepareViews(context));
        controller.addControlComponent(new GestureView(this));
        controller.setCanChangePosition(true);
        vvSeeDPreview.setVideoController(controller);

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * Every message, whatever its what value, hides the control bar and shows the tap area.
     * Senders post what 0 with a 5000 ms delay, which gives a five-second auto-hide.
     */
    private        Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            isHideContrall(true);
        }
    };

    private void setListener() {
        // Deletes the local video and releases the player before finishing, the same cleanup
        // onBackPressed does.
        ivSeeDPreBack.setOnClickListener(view -> {
            onDestroyS();
            finish();
        });
        ivSeeDPreShare.setOnClickListener(view -> {
            // Disabled to block repeat taps while share info may still be loading.
            // ShowImformationUtils re-enables it, and so does the error branch of
            // ShowVideoService.
            ivSeeDPreShare.setEnabled(false);
            if (shareInfoBack!=null){
                ShowImformationUtils();
            }else {
                ShowVideoService();
            }
            if (uploadLearn==null){
                uploadLearn = new UploadLearn(null, context);
            }
            // Status 4 is sent on every share tap. The panel callbacks send 1 on success, 3 on
            // cancel and 2 on error.
            uploadLearn.UplaodInfo(pData.getBookId(),pData.getModuleCode(), "","",4, pData.getTemplateCode(), 0);
        });

        ivSeeDPreSave.setOnClickListener(view -> {
            // File.length returns 0 both for an empty file and for one that does not exist, so
            // either case returns silently without copying or showing a toast.
            File file = new File(pData.getVideoPath());
            long length = file.length();
            if (length==0){
                return;
            }
            // The path ends with a separator, so the toast can append the source file name. For
            // example, a.mp4 is reported as …/Movies/student_onlinelesson/seedo_save/a.mp4.
            String path =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()+"/student_onlinelesson/seedo_save"+File.separator;
            if (StringTUtils.copyFile(pData.getVideoPath(), path)){
                ToastUtils.showShort(context,getString(R.string.msg_save_success)+"\n"+path+file.getName());
            }else {
                ToastUtils.showShort(context,getString(R.string.msg_error_save_failure));
            }

        });

        vvSeeDPreview.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // 视频回放完成，需要重新播放
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    vvSeeDPreview.release();
                    vvSeeDPreview.setUrl("file://"+pData.getVideoPath());
                    vvSeeDPreview.start();
                    mHandler.sendEmptyMessageDelayed(0, 5000);
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
            }
        });

        // Closes the share panel without sharing or reporting anything.
        tvGameCommonShowWC.setOnClickListener(view -> rlCommonShowWechartBg.setVisibility(View.GONE));

        llCommonShowshareAll.setOnClickListener(view -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            // Differs from the friend button only in passing false instead of true as the first
            // argument. The callback maps the three outcomes to report statuses 1, 3 and 2.
            utils.ShareInfomation(false,shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()),api,pData.getTitle(), 3, new OnLineShareUtils.OnLineShareUtilsCallBack() {
                @Override
                public void onSuccess() {
                    uploadLearn.UplaodInfo(pData.getBookId(),pData.getModuleCode(), "","",1, pData.getTemplateCode(), 0);
                }

                @Override
                public void onCanel() {
                    uploadLearn.UplaodInfo(pData.getBookId(),pData.getModuleCode(), "","",3, pData.getTemplateCode(), 0);
                }

                @Override
                public void onError() {
                    uploadLearn.UplaodInfo(pData.getBookId(),pData.getModuleCode(), "","",2, pData.getTemplateCode(), 0);
                }
            });


        });
        llCommonShowshareFriend.setOnClickListener(view -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            utils.ShareInfomation(true,shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()),api,pData.getTitle(), 3, new OnLineShareUtils.OnLineShareUtilsCallBack() {
                @Override
                public void onSuccess() {
                    uploadLearn.UplaodInfo(pData.getBookId(),pData.getModuleCode(),"","",1, pData.getTemplateCode(), 0);
                }

                @Override
                public void onCanel() {
                    uploadLearn.UplaodInfo(pData.getBookId(),pData.getModuleCode(),"","",3, pData.getTemplateCode(), 0);

                }

                @Override
                public void onError() {
                    uploadLearn.UplaodInfo(pData.getBookId(),pData.getModuleCode(), "","",2, pData.getTemplateCode(), 0);

                }
            });

        });
        llCommonShowshareFb.setOnClickListener(view -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            // Uses the overload without the WeChat API and without a callback, so no outcome is
            // reported for this button.
            utils.ShareInfomation(shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()), pData.getTitle(), 3);
        });
        // Each tap cancels any pending hide, shows the controls, and queues a new hide. Repeated
        // taps therefore restart the five-second countdown instead of stacking messages.
        rlSeeDPreShowHide.setOnClickListener(view -> {
            if (mHandler.hasMessages(0)){
                mHandler.removeMessages(0);
            }
            isHideContrall(false);
            mHandler.sendEmptyMessageDelayed(0, 5000);
        });
    }

    /**
     * Shows the loading view and requests share info for pData. On success it overrides the book
     * name, caches the reply and opens the panel. On error it only dismisses loading and
     * re-enables the share button.
     */
    private void ShowVideoService() {
        showLoading();
        utils.ShowVideoService(pData, 3, new OnLineShareUtils.OnLineShareCallBack() {
            @Override
            public void onSuccess(ShareInfoBack back) {
                dismissLoading();
                back.setBookName("FingerABC");
                shareInfoBack=back;
                ShowImformationUtils();
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
                ivSeeDPreShare.setEnabled(true);
            }
        });
    }

    /**
     * Uploads the read report using the token built by StringTUtils and the module code. Only when
     * that completes is the REPORT_READ_UPDAPA preference set to true. A JSONException is printed
     * and swallowed, leaving the flag unchanged.
     */
    private void ReportReadInformation(String moduleCode){
        try {
            new ReportReadInfo().ReportReadInfoUpLoad(StringTUtils.OuterParametersToken(context), moduleCode, () -> SharedPrefStuUtils.getInstance(context).putBoolean("REPORT_READ_UPDAPA",true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the save row inside the panel, shows the panel, and re-enables the share button
     * disabled by the share tap.
     */
    private void ShowImformationUtils() {
        llCommonShowSaveAll.setVisibility(View.GONE);
        rlCommonShowWechartBg.setVisibility(View.VISIBLE);
        ivSeeDPreShare.setEnabled(true);
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Runs the same file deletion and player release as the back icon, before normal back
        // handling finishes the activity.
        onDestroyS();
        super.onBackPressed();
    }

    private void onDestroyS() {
        // Deletes only when the path exists and is a regular file, so a missing file or a
        // directory is left alone. The player is released in every case.
        File file = new File(pData.getVideoPath());
        if (file.exists()&&file.isFile()){
            file.delete();
        }
        vvSeeDPreview.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps playback in step with the activity lifecycle: it resumes here and pauses in
        // onPause. The null checks cover the player field being cleared.
        if (vvSeeDPreview!=null){
            vvSeeDPreview.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vvSeeDPreview!=null){
            vvSeeDPreview.pause();
        }
    }

    /**
     * Passing true hides the control bar and shows the tap area, and false does the reverse. After
     * any call the two views are always in opposite visibility states.
     */
    private void isHideContrall(boolean b) {
        llSeeDPreContrall.setVisibility(b?View.GONE:View.VISIBLE);
        rlSeeDPreShowHide.setVisibility(b?View.VISIBLE:View.GONE);
    }
}
