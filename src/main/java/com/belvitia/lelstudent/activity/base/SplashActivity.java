/*
 * Launch screen that branches on whether privacy consent was stored before. With consent, it
 * registers push, and then the LEP flavour plays a splash video before routing while other
 * flavours open the main intent at once. Without consent, a privacy dialog appears: agreeing
 * initialises third-party components and plays the video, and declining shows a second dialog that
 * can reopen the first. The video picks its target intent before playing and opens it when
 * playback completes. The playback position is saved in onPause and restored in onStart, and the
 * back key is consumed.
 */
package com.belvitia.lelstudent.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.lep.LepMainActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.RegistJushKt;
import com.belvitia.lelstudent.utils.spark.WindowUtil;
import com.belvitia.lelstudent.view.dialog.CommomDialogTextLong;
import com.belvitia.lelstudent.view.dialog.CommomDialogTextShort;

public class SplashActivity extends BaseActivity {

    /**
     * Read once in onCreate and not updated when the user agrees, so after agreement controlSkip
     * still takes the no-consent branch and targets PermissionExplainActivity.
     */
    private boolean hasRead = false; //是否同意隐私政策
    private VideoView vvFlash;
    private ImageView iv_flash;
    /**
     * Position in milliseconds saved in onPause; 0 means nothing to restore.
     */
    private int playProgress;//视频播放进度


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_animation);
        mApplication.setFirstInto(true);
        hasRead = MyApplication.instance.getPHasReadPrivacy();//是否已经同意过隐私政策
        vvFlash = (VideoView) findViewById(R.id.vv_splash);
        iv_flash = (ImageView) findViewById(R.id.iv_flash);
        if (hasRead) {//同意隐私协议后的操作
            RegistJushKt.registerJPush(mContext);
            if (PublishUtilKt.publishIsLEP()) {
                // LEP with consent plays the video and routes by user state, while other flavours
                // skip the video.
                controlSkip(true);
            } else {
                IntoMainByType();
            }
        } else {
            showPriDialog();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consuming back keeps the user on the splash until the video or dialog flow moves
                // on.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    //隐私政策提示框
    private void showPriDialog() {
        new CommomDialogTextLong(this, R.style.dialog,
                getString(R.string.splash_dialog_content),
                (dialog, confirm) -> {
                    dialog.dismiss();
                    // Third-party initialisation happens only after the user agrees. The cover
                    // image is chosen by flavour and stays visible until the video is prepared.
                    if (confirm) {//点击了同意
                        ((MyApplication) getApplication()).initThrid();//第三方在同意后进行初始化
                        //对视频路径进行判断
                        controlSkip(false);
                        if (PublishUtilKt.publishIsLEP()) {
                            iv_flash.setImageResource(R.mipmap.ivsplash_bg);
                        } else {
                            iv_flash.setImageResource(R.drawable.fffff_bg);
                        }
                        iv_flash.setVisibility(View.VISIBLE);
                    } else {
                        // Declining opens a short confirm dialog: confirming shows the privacy
                        // dialog again, and otherwise the dialog just closes.
                        new CommomDialogTextShort(SplashActivity.this, R.style.dialog_bottom_full,
                                true, getString(R.string.splash_dialog_msg),
                                (dialog1, confirm1) -> {
                                    dialog1.dismiss();
                                    if (confirm1) {//点击确定后重新显示隐私政策提示框
                                        showPriDialog();
                                    }
                                }).show();
                    }
                }).show();
    }


    //处理开屏视频播放完后的跳转


    private void controlSkip(boolean userCheck) {
        Intent intent1 = null;
        // Decides the destination before playback starts, and the completion listener opens it
        // later.
        if (hasRead) {//有用户协议
            if (userCheck) {
                StudentInfo pUserInfo = MyApplication.instance.getPUserInfo();
                if (pUserInfo == null) {
                    // No cached user opens login with the LOGINBACKBYOUT flag set.
                    intent1 = new Intent(mContext, LelLoginActivity.class);
                    //做为标志传入登录界面
                    intent1.putExtra("LOGINBACKBYOUT", true);
                } else {
                    // A cached user with placementTest equal to 1 goes to StageTestActivity, and
                    // any other value goes to LepMainActivity.
                    if (pUserInfo.getPlacementTest() == 1) {//如果有检测试
                        intent1 = new Intent(mActivity, StageTestActivity.class);
                    } else {
                        intent1 = new Intent(mContext, LepMainActivity.class);
                    }
                }
            } else {
                intent1 = PublishUtilKt.getMainActivityIntent(mContext);
            }
        } else {
            intent1 = new Intent(mContext, PermissionExplainActivity.class);
        }
        //根据渠道和屏幕宽度选择开屏视频
        int flashVideoId;
        int windowWidth =WindowUtil.getRealWindowWidth(mContext);
        // LEP with a real window width of at least 1600 px plays flash_lep; a LEP device 1200 px
        // wide, or any other flavour, plays flash.
        if ((PublishUtilKt.publishIsLEP()&&windowWidth>=1600)) {
            flashVideoId = R.raw.flash_lep;
        } else {
            flashVideoId = R.raw.flash;
        }
        // Builds an android.resource URI so the VideoView plays the raw resource bundled with this
        // package.
        String uri = "android.resource://" + getPackageName() + "/" + flashVideoId;
        vvFlash.setVideoPath(uri);
        vvFlash.start();
        // Hides the cover image once the video is prepared, so the image fills the gap before the
        // first frame.
        vvFlash.setOnPreparedListener((mp) -> iv_flash.setVisibility(View.GONE));//video准备回调
        // Returning false leaves the error to VideoView's default handling.
        vvFlash.setOnErrorListener((mp, what, extra) -> false);
        Intent finalIntent1 = intent1;
        vvFlash.setOnCompletionListener((mp) -> {
            // Navigation happens only when playback completes, and finishing removes the splash
            // from the back stack.
            startActivity(finalIntent1);
            finish();
        });
    }

    private void IntoMainByType() {
        Intent intent = PublishUtilKt.getMainActivityIntent(mContext);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current position before pausing, so onStart can resume from the same point.
        playProgress = vvFlash.getCurrentPosition();
        vvFlash.pause();

        LogUtil.e("Splash", playProgress + "onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Seeks only when a position was saved, then starts playback in either case.
        if (playProgress != 0) {
            vvFlash.seekTo(playProgress);
            LogUtil.e("Splash", playProgress + "onStart");
        }
        vvFlash.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vvFlash = null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so audio service lookups from this activity are answered by the
        // application context, while every other service name goes through the normal lookup.
        Context context = new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(context);

    }
}
