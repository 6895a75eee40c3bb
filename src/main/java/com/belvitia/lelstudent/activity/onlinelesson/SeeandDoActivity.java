/*
 * Records the learner's camera in a small overlay box while a lesson video plays, then merges the
 * two clips into one video with FFmpeg. The lesson video is played from a local copy, or
 * downloaded into a per-lesson folder under pathRecord first. Tapping record restarts the lesson.
 * When the player reports it is prepared, the MediaRecorder starts. When playback completes, the
 * recorder is released and mHandler runs two FFmpeg passes. The first writes a derived copy of the
 * lesson into the _scale file. The second overlays that copy on the camera recording into the _mix
 * file, which is handed to SeeandDoPreviewActivity. mHandler also hides the controls five seconds
 * after the last interaction.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseUploadActivity;
import com.belvitia.lelstudent.entity.online.ShareInfoData;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.request.OnDownloadListener;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.CameraPreview;
import com.belvitia.lelstudent.utils.onlinelesson.FFmpegUtil;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SeeandDoActivity extends BaseUploadActivity {
    @BindView(R.id.vvSeeDo)
    VideoView vvSeeDo;
    @BindView(R.id.ivSeeDoVideotape)
    ImageView ivSeeDoVideotape;
    @BindView(R.id.ivSDRecordTip)
    ImageView ivSDRecordTip;
    @BindView(R.id.chTime)
    Chronometer chTime;
    @BindView(R.id.ivSeeDoSwitch)
    ImageView ivSeeDoSwitch;
    @BindView(R.id.rlSeeDoBackContrallHide)
    RelativeLayout rlSeeDoBackContrallHide;
    @BindView(R.id.ivSeeDoBack)
    ImageView ivSeeDoBack;
    @BindView(R.id.llSeeDoBackContrall)
    LinearLayout llSeeDoBackContrall;
    @BindView(R.id.rlRSeeDo)
    RelativeLayout rlRSeeDo;
    private Context context;

    /**
     * Camcorder profile passed to MediaRecorder.setProfile in prepareMediaRecorder.
     */
    private int quality = CamcorderProfile.QUALITY_480P;

    /**
     * Static, so the chosen camera side outlives this activity instance; the two find methods
     * rewrite it as a side effect whenever they find a camera.
     */
    private static boolean cameraFront = false;
    private Camera mCamera;
    private CameraPreview mPreview;
    private MediaRecorder mediaRecorder;

    /**
     * isStarRecord is set as soon as recording is requested, before the lesson player is ready;
     * recording turns true only once starRecord has started the recorder, and it blocks camera
     * switching.
     */
    private boolean recording = false;
    private boolean isStarRecord = false;
    /**
     * Message codes for mHandler: the overlay-merge pass, the first FFmpeg pass on the lesson
     * video, and auto-hiding the controls.
     */
    private static final int STAER_MIXVIDEO_STUAS = 0;
    private static final int STAER_SCALEVIDEO_STUAS = 1;
    private static final int STAER_ISHIDECONTRALL_STUAS = 2;

    /**
     * Lesson length read from the player when it is prepared; it is the denominator for the FFmpeg
     * progress percentage.
     */
    private long durotion;
    private String pathKey;
    private String showtitle;
    /**
     * Holds a Configuration orientation constant, refreshed in onResume and
     * onConfigurationChanged.
     */
    private int ORIENTATION_SCREEN;
    /**
     * Despite the name, this is the local path of the downloaded lesson video; it is the input to
     * the first FFmpeg pass and is deleted on exit if a download is still running.
     */
    private String audioPath;
    /**
     * Folder ending in a separator; the recording, _scale and _mix files are built as pathRecord +
     * pathKey + suffix.
     */
    private String pathRecord;
    /**
     * True while download progress callbacks are arriving, so onDestroyUI knows a partial lesson
     * file may be left behind.
     */
    private boolean isDownLoding = false;

    private lelCommonRequest request;
    private TemplateOutList out;
    @BindView(R.id.ivCloseDown)
    ImageView ivCloseDown;
    @BindView(R.id.downProgressBar)
    ProgressBar downProgressBar;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.rlProgressAll)
    RelativeLayout rlProgressAll;

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeand_do);
        // Keeps the screen awake for the whole lesson and recording, since nothing is touched
        // while both run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        context = this;
        // Order matters: initView creates the preview view that getVideo and initCamera later rely
        // on, and initData needs context, which is set just above.
        initView();
        initData();
        setListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Preview box is 90x160 in portrait and 160x90 in landscape, so the camera preview keeps a
        // 16:9 shape matching the screen orientation.
        int orientation = getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rlRSeeDo.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 垂直
            rlParams.height = (int) getResources().getDimension(R.dimen.dp_160);
            rlParams.width = (int) getResources().getDimension(R.dimen.dp_90);
            ORIENTATION_SCREEN = Configuration.ORIENTATION_PORTRAIT;

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 水平
            rlParams.height = (int) getResources().getDimension(R.dimen.dp_90);
            rlParams.width = (int) getResources().getDimension(R.dimen.dp_160);
            ORIENTATION_SCREEN = Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    private void initView() {
        initialize();
    }

    private void initData() {
        // Each early return leaves out, request and pathRecord unset, so no lesson video is
        // loaded; only the first entry of the template list is used.
        if (queryTemplateOut == null) return;
        pathKey = queryTemplateOut.getKeyPath();
        if (queryTemplateOut.getBook() != null) {
            showtitle = queryTemplateOut.getBook().getBookName();
        } else {
            showtitle = queryTemplateOut.getQueryTempTitle();
        }
        List<TemplateOutList> outs = queryTemplateOut.getList();
        if (outs == null) return;
        out = outs.get(0);
        if (out == null) return;
        request = lelCommonRequest.getInstance();
        // Example layout: <lesson root>/seedo_video/<pathKey>/, holding the lesson file plus
        // <pathKey>.mp4, <pathKey>_scale.mp4 and <pathKey>_mix.mp4.
        pathRecord = lelConsts.ONLINELESSON_FILE(context) + "seedo_video" + File.separator + pathKey + File.separator;
        getVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause releases the camera, so it is reopened here each time the activity returns to
        // the foreground; the box sizing below repeats onConfigurationChanged for the current
        // orientation.
        initCamera();
        int orientation = getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rlRSeeDo.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 垂直
            rlParams.height = (int) getResources().getDimension(R.dimen.dp_160);
            rlParams.width = (int) getResources().getDimension(R.dimen.dp_90);
            ORIENTATION_SCREEN = Configuration.ORIENTATION_PORTRAIT;

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 水平
            rlParams.height = (int) getResources().getDimension(R.dimen.dp_90);
            rlParams.width = (int) getResources().getDimension(R.dimen.dp_160);
            ORIENTATION_SCREEN = Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    private void setListener() {
        ivSeeDoVideotape.setOnClickListener(v -> {
            // Every tap restarts the five-second countdown after which the controls hide.
            if (mHandler.hasMessages(STAER_ISHIDECONTRALL_STUAS))
                mHandler.removeMessages(STAER_ISHIDECONTRALL_STUAS);
            mHandler.sendEmptyMessageDelayed(STAER_ISHIDECONTRALL_STUAS, 5000);
            // Starting a take releases the player and reloads the lesson so it plays from the
            // beginning; recording itself begins in the STATE_PREPARED branch below, not here.
            if (!isStarRecord) {
                vvSeeDo.release();
                getVideo();
                isStarRecord = true;
                ivSeeDoVideotape.setImageResource(R.mipmap.seedo_luxiangzanting);
            } else {
                // A second tap only asks for confirmation; confirming stops and releases the
                // recorder without running the FFmpeg passes.
                dialogExit(getString(R.string.see_and_do_dialog_stop_record), false, getString(R.string.ok));
            }
        });
        ivSeeDoSwitch.setOnClickListener(v -> {
            // While recording, the recorder holds the camera, so switching is ignored.
            if (recording) {
                return;
            } else {
                if (Camera.getNumberOfCameras() > 1) {
                    releaseCamera();
                    chooseCamera();
                } else {
                    ToastUtils.showShort(context, getString(R.string.msg_cant_switch_camera));
                }
            }
        });
        ivSeeDoBack.setOnClickListener(v -> {
            dialogExit(getString(R.string.see_and_do_dialog_stop_record), true, getString(R.string.exit));
        });
        vvSeeDo.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_PREPARED:
                        // Capture the duration first, because the FFmpeg progress callback divides
                        // by it.
                        durotion = vvSeeDo.getDuration();
                        if (isStarRecord) {
                            ToastUtils.showShort(context, getString(R.string.see_and_do_start_record));
                            setRequestedOrientation(ORIENTATION_SCREEN);
                            starRecord();
                        }
                        break;
                    // The lesson ending is what finishes a take: the recorder and timer stop, and
                    // 500 ms later mHandler starts the first FFmpeg pass on the lesson video.
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        vvSeeDo.release();
                        if (isStarRecord) {
                            isStarRecord = false;
                            recording = false;
                            releaseMediaRecorder();
                            stopChronometer();
                            mHandler.sendEmptyMessageDelayed(STAER_SCALEVIDEO_STUAS, 500);
                        }
                        break;
                }
            }
        });
        rlSeeDoBackContrallHide.setOnClickListener(v -> {
            isHideContrall(false);
            if (mHandler.hasMessages(STAER_ISHIDECONTRALL_STUAS))
                mHandler.removeMessages(STAER_ISHIDECONTRALL_STUAS);
            mHandler.sendEmptyMessageDelayed(STAER_ISHIDECONTRALL_STUAS, 5000);
        });
    }

    private void initCamera() {
        // Without a camera feature, the activity closes after showing a message.
        if (!hasCamera(getApplicationContext())) {
            ToastUtils.showShort(context, getString(R.string.msg_error_no_camera));
            releaseMediaRecorder();
            releaseCamera();
            finish();
            return;
        }
        if (mCamera == null) {
            releaseCamera();
            // Read the flag before searching, because findFrontFacingCamera sets cameraFront to
            // true as a side effect. Example: the flag was false and a front camera exists at id
            // 1, so the back camera is chosen and the flag is reset to false. With no front
            // camera, the back one is used.
            boolean front = cameraFront;
            int mCameraId = findFrontFacingCamera();
            if (mCameraId < 0) {
                mCameraId = findBackFacingCamera();
            } else if (!front) {
                mCameraId = findBackFacingCamera();
            }
            mCamera = Camera.open(mCameraId);
            // mPreview was built with a null camera in initialize, so this is what attaches the
            // live camera to the preview.
            mPreview.refreshCamera(mCamera);
        }
    }

    private void getVideo() {
        if (out == null) return;
        String videoUrl = out.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showShort(context, getString(R.string.msg_error_video_file));
            return;
        }
        // Uses the last URL path segment as the file name. Example: .../v/lesson1.mp4 is stored as
        // pathRecord + "/lesson1.mp4".
        String name = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
        audioPath = pathRecord + "/" + name;
        // A copy left by an earlier download is reused, so the network is skipped.
        if (StringTUtils.fileIsExists(audioPath)) {
            vvSeeDo.setUrl("file://" + audioPath);
            vvSeeDo.start();
        } else {
            // The last DownLoadShowTyple argument is 0 before the download starts, 1 with each
            // progress value, and 2 when it ends, whether it succeeded or failed.
            DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 0);
            request.download(out.getVideoUrl(), pathRecord, name, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    isDownLoding = false;
                    DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 2);
                    // An empty downloaded file hides the progress but does not start playback.
                    if (file.length() == 0L) return;
                    vvSeeDo.setUrl("file://" + file.getAbsolutePath());
                    vvSeeDo.start();
                }

                @Override
                public void onDownloading(int progress) {
                    DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, progress, 1);
                    isDownLoding = true;
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    isDownLoding = false;
                    File file = new File(audioPath);
                    // A failed download removes the partial file so that fileIsExists does not
                    // treat it as a finished copy next time.
                    if (file.exists() && file.isFile()) file.delete();
                    DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 2);
                }
            });
        }
    }

    private void initialize() {
        // mCamera is still null here, because onCreate runs before onResume opens the camera.
        mPreview = new CameraPreview(context, mCamera);
        rlRSeeDo.addView(mPreview);
        rlRSeeDo.setOnTouchListener((view, touchEvent) -> {
            if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Camera parameter calls can throw while the camera is being switched or released,
                // so a failed tap-to-focus is logged and ignored.
                try {
                    focusOnTouch(touchEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        });
    }

    private void starRecord() {
        if (!prepareMediaRecorder()) {
            ToastUtils.showShort(context, getString(R.string.msg_error_camera_init));
            releaseMediaRecorder();
            releaseCamera();
            finish();
            return;
        }
        // Starting the recorder and locking the screen to the current orientation keeps the
        // recording from being reoriented mid-take; any start failure releases everything and
        // closes the screen.
        runOnUiThread(() -> {
            try {
                mediaRecorder.start();
                startChronometer();
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 垂直
                    changeRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    changeRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } catch (Exception e) {
                releaseMediaRecorder();
                releaseCamera();
                finish();
            }
        });
        recording = true;
    }

    private void dialogExit(String msg, boolean isOut, String ok) {
        // isOut true tears down the recorder, player, download and FFmpeg task and then closes.
        // isOut false only ends the current take and restores the record icon, keeping the screen
        // open.
        CommomDialogText dialogBack = new CommomDialogText(context, R.style.dialog, false, msg, (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                if (isOut) {
                    onDestroyUI();
                    finish();
                } else {
                    isStarRecord = false;
                    recording = false;
                    releaseMediaRecorder();
                    stopChronometer();
                    ivSeeDoVideotape.setImageResource(R.mipmap.seedo_luxiang);
                }
            }
        });
        dialogBack.setNegativeButton(getString(R.string.cancel));
        dialogBack.setPositiveButton(ok);
        dialogBack.show();
    }

    private void dialogPause() {
        CommomDialogText dialogBack = new CommomDialogText(context, R.style.dialog, false, getString(R.string.see_and_do_dialog_stop_record), (dialog, confirm) -> {
            dialog.dismiss();
        });
        dialogBack.setNegativeButton(getString(R.string.cancel));
        dialogBack.setPositiveButton(getString(R.string.ok));
        dialogBack.show();
    }

    private void stopRecord() {
        ivSeeDoVideotape.setImageResource(R.mipmap.seedo_luxiang);
        // Does nothing more than reset the icon when no recorder exists, which is the case after
        // deleteIsRecord has already released it in onDestroyUI.
        if (mediaRecorder == null) return;
        mediaRecorder.stop();
        stopChronometer();
        recording = false;
        releaseMediaRecorder();
        releaseCamera();
        isStarRecord = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private boolean prepareMediaRecorder() {
        mediaRecorder = new MediaRecorder();//创建mediarecorder对象
        // The camera must be unlocked before MediaRecorder.setCamera so the recorder can take it
        // over; releaseMediaRecorder locks it back.
        mCamera.unlock();
        mediaRecorder.setCamera(mCamera);
        // Sources are set before setProfile, because the profile configures encoders for the
        // sources already chosen.
        mediaRecorder.setAudioSource(android.media.MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        int orientation = getResources().getConfiguration().orientation;
        // In portrait, the hint rotates the stored video upright: 270 for the front sensor and 90
        // for the back. Landscape recordings get no hint.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//垂直
            if (cameraFront) {
                mediaRecorder.setOrientationHint(270);
            } else {
                mediaRecorder.setOrientationHint(90);
            }
        }
        mediaRecorder.setProfile(CamcorderProfile.get(quality));
        File path = new File(pathRecord);
        if (!path.exists()) {
            path.mkdirs();
        }
        String prot = pathRecord + pathKey + ".mp4";
        File file = new File(prot);
        // An earlier take for the same pathKey is overwritten, so only the latest recording is
        // merged.
        if (file.exists()) {
            file.delete();
        }
        mediaRecorder.setOutputFile(prot);
        try {
            mediaRecorder.prepare();
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaRecorder();
            return false;
        }
    }

    private void changeRequestedOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    private void focusOnTouch(MotionEvent event) {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            // A tap becomes a single focus area with weight 800, on the 1 to 1000 weight scale of
            // Camera.Area, followed by an autofocus run. Devices reporting no focus areas just
            // get a plain autofocus.
            if (parameters.getMaxNumFocusAreas() > 0) {
                Rect fouseRect = calculateFocusArea(event.getX(), event.getY());
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                List<Camera.Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Camera.Area(fouseRect, 800));

                parameters.setFocusAreas(meteringAreas);
                mCamera.setParameters(parameters);
                mCamera.autoFocus(mAutoFocusTakePictureCallback);
            } else {
                mCamera.autoFocus(mAutoFocusTakePictureCallback);
            }
        }
    }

    /**
     * Flips to the other side; the find methods update cameraFront. If no camera exists on the
     * other side, mCamera stays null, because the click handler released it first.
     */
    public void chooseCamera() {
        if (cameraFront) {
            int cameraId = findBackFacingCamera();
            if (cameraId >= 0) {
                mCamera = Camera.open(cameraId);
                mPreview.refreshCamera(mCamera);
            }
        } else {
            int cameraId = findFrontFacingCamera();
            if (cameraId >= 0) {
                mCamera = Camera.open(cameraId);
                mPreview.refreshCamera(mCamera);
            }
        }
    }

    private int findFrontFacingCamera() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                cameraFront = true;
                break;
            }
        }
        return cameraId;
    }

    private int findBackFacingCamera() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                cameraFront = false;
                break;
            }
        }
        return cameraId;
    }

    private boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private Camera.AutoFocusCallback mAutoFocusTakePictureCallback = (success, camera) -> {
        if (success) {
            Log.i("tap_to_focus", "success!");
        } else {
            // 无需做啥
            Log.i("tap_to_focus", "fail!");
        }
    };

    private static final int FOCUS_AREA_SIZE = 500;

    /**
     * Maps view pixels to the camera's -1000..1000 coordinate space. Example: with a 1000 px wide
     * preview and x = 50, (50/1000)*2000-1000 gives -900. |-900|+250 exceeds 1000, so clamp
     * returns -750, and the rect spans -750 to -250.
     */
    private Rect calculateFocusArea(float x, float y) {
        int centerX = clamp(Float.valueOf((x / mPreview.getWidth()) * 2000 - 1000).intValue(), FOCUS_AREA_SIZE);
        int centerY = clamp(Float.valueOf((y / mPreview.getHeight()) * 2000 - 1000).intValue(), FOCUS_AREA_SIZE);
        return new Rect(centerX, centerY, centerX + FOCUS_AREA_SIZE, centerY + FOCUS_AREA_SIZE);
    }

    /**
     * Returns the low edge of the area (centre minus half the size). Near either border it instead
     * returns a fixed edge value that keeps the whole area inside -1000..1000. Example:
     * an input of 0 gives -250.
     */
    private int clamp(int touchCoordinateInCameraReper, int focusAreaSize) {
        int result;
        if (Math.abs(touchCoordinateInCameraReper) + focusAreaSize / 2 > 1000) {
            if (touchCoordinateInCameraReper > 0) {
                result = 1000 - focusAreaSize;
            } else {
                result = -1000 + focusAreaSize / 2;
            }
        } else {
            result = touchCoordinateInCameraReper - focusAreaSize / 2;
        }
        return result;
    }

    private void startChronometer() {
        //设置开始计时时间
        final long base1 = SystemClock.elapsedRealtime();
        chTime.setOnChronometerTickListener(chronometer -> {
            // 录制提示图标每秒闪烁一次
            long timer = SystemClock.elapsedRealtime() - base1;
            // Example: at 125000 ms elapsed, 125 is odd so the icon is hidden. The text is 125/60
            // = 2 and 125%60 = 5, shown as "02:05".
            if (timer / 1000 % 2 == 0) {
                ivSDRecordTip.setVisibility(View.VISIBLE);
            } else {
                ivSDRecordTip.setVisibility(View.INVISIBLE);
            }
            String shi = String.format(Locale.getDefault(), "%02d", timer / 1000 / 60);
            String fen = String.format(Locale.getDefault(), "%02d", timer / 1000 % 60);
            String hResult = shi + ":" + fen;
            chTime.setText(hResult);
        });
        chTime.start();
    }

    private void stopChronometer() {
        chTime.stop();
        // Leaves the tip icon visible and the text at zero, so the next take starts from a clean
        // display.
        ivSDRecordTip.setVisibility(View.VISIBLE);
        chTime.setText("00:00");
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            // After release, the camera is locked back so this activity can use or release it
            // again.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            mCamera.lock();
        }
    }

    private void deleteIsRecord() {
        // An unfinished take is stopped and its partial recording deleted, so an aborted session
        // leaves no recording behind.
        if (recording) {
            mediaRecorder.stop();
            if (chTime != null && chTime.isActivated()) {
                chTime.stop();
            }
            recording = false;
            String prot = pathRecord + pathKey + ".mp4";
            File file = new File(prot);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
        releaseMediaRecorder();
        releaseCamera();
    }

    private FFmpegAsyncUtils fftask;

    /**
     * isCompress marks the first pass. Its success posts the merge message, and the merge's
     * success opens the preview. Example progress: a callback value of 15000 against a durotion of
     * 60000 shows 25%.
     */
    private void videoEditMix(final String[] str, final boolean isCompress) {
        fftask = new FFmpegAsyncUtils();
        fftask.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                if (isCompress) {
                    setLoadingText(getString(R.string.see_and_do_video_compress) + 0 + "%");
                } else {
                    setLoadingText(getString(R.string.see_and_do_video_audio_compose) + 0 + "%");
                }
            }

            @Override
            public void onFFmpegProgress(Integer durotion) {
                int progress = (int) ((durotion * 100) / SeeandDoActivity.this.durotion);
                setLoadingText(getString(isCompress ? R.string.see_and_do_video_compress : R.string.see_and_do_video_audio_compose) + progress + "%");
            }

            @Override
            public void onFFmpegSucceed(String filePath) {
                if (isCompress) {
                    mHandler.sendEmptyMessage(STAER_MIXVIDEO_STUAS);
                } else {
                    LogUtil.e("SEEANDDO", "视频合成处理成功：" + filePath);
                    dismissLoading();
                    String prot = pathRecord + pathKey + "_mix.mp4";
                    File file = new File(prot);
                    // An empty merge result ends here with no preview and no message.
                    if (file.length() == 0L) return;
                    ShareInfoData data = new ShareInfoData();
                    data.setVideoPath(prot);
                    data.setModuleCode(modeCode);
                    data.setBookId(book.getBookId());
                    data.setTemplateCode(templateCode);
                    data.setTitle(showtitle);
                    Intent intent = new Intent(context, SeeandDoPreviewActivity.class);
                    intent.putExtra("SeeandDoPreviewData", data);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }
            }

            @Override
            public void onFFmpegFailed(String retMsg) {
                dismissLoading();
                LogUtil.e("SEEANDDO", "视频合成失败：" + retMsg);
                if (TextUtils.isEmpty(retMsg)) return;
                ToastUtils.showShort(context, getString(R.string.msg_error_video_compose));
            }

            @Override
            public void onFFmpegCancel() {

            }
        });
        // The whole argument array goes in as the single element of the varargs array; the task is
        // kept in fftask so onDestroyUI can cancel it.
        fftask.execute(new String[][]{str});
    }

    /**
     * Runs on the main thread's looper, since the field is initialised while the activity is
     * constructed there. The three codes chain the post-recording work and the control auto-hide.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String scalePath = pathRecord + pathKey + "_scale.mp4";
            switch (msg.what) {
                case STAER_MIXVIDEO_STUAS:
                    String mixPath = pathRecord + pathKey + "_mix.mp4";

                    String videoPath = pathRecord + pathKey + ".mp4";
                    File fileMix = new File(mixPath);
                    if (fileMix.exists() && fileMix.isFile()) {
                        fileMix.delete();
                    }
                    // The first input is the camera recording, and the second is the _scale output
                    // drawn at its top-left corner. Video is re-encoded with libx264, audio is
                    // copied, -y overwrites; each path is one FFmpeg argument (book names hold spaces).
                    String[] mixArr = {"-y", "-i", videoPath, "-i", scalePath, "-filter_complex", "overlay=0:0", "-vcodec", "libx264", "-acodec", "copy", "-strict", "-2", mixPath};
                    videoEditMix(mixArr, false);
                    break;
                case STAER_SCALEVIDEO_STUAS:
                    File fileScale = new File(scalePath);
                    if (fileScale.exists() && fileScale.isFile()) {
                        fileScale.delete();
                    }
                    showLoading();
                    // The first pass reads the local lesson copy and writes scalePath, with
                    // loading shown until the merge finishes or fails.
                    String[] scaleArr = FFmpegUtil.scalePicVideos(audioPath, 4, 4, scalePath);
                    videoEditMix(scaleArr, true);
                    break;
                case STAER_ISHIDECONTRALL_STUAS:
                    isHideContrall(true);
                    break;
            }
        }
    };

    private void isHideContrall(boolean isHide) {
        // Exactly one of the full control bar and the tap-to-show area is visible at a time.
        llSeeDoBackContrall.setVisibility(isHide ? View.GONE : View.VISIBLE);
        rlSeeDoBackContrallHide.setVisibility(isHide ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Giving the camera up while in the background lets other apps use it; onResume reopens
        // it.
        releaseCamera();
    }

    @Override
    public void onBackPressed() {
        dialogExit(getString(R.string.see_and_do_dialog_stop_record), true, getString(R.string.exit));
    }

    private void onDestroyUI() {
        // The order matters: the recording is discarded first, then the player is released, then
        // pending handler messages are cleared so no FFmpeg pass starts after exit. Finally a
        // half-downloaded lesson is deleted and any running FFmpeg task is cancelled.
        deleteIsRecord();
        vvSeeDo.release();
        stopRecord();
        mHandler.removeCallbacksAndMessages(null);
        if (isDownLoding) {
            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (fftask != null) {
            fftask.onCancel();
            fftask = null;
        }
    }

}
