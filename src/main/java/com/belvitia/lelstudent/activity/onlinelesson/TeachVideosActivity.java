/*
 * Plays one teaching video passed in the launching intent, either a network URL routed through a
 * local caching proxy or a local file path. onCreate binds the view and calls setData, which reads
 * the VideoInfo, builds the controller through initVideo, optionally switches to full screen, then
 * sets the URL and starts playback. A state listener closes the screen when a full-screen video
 * finishes. Pause and resume follow the activity, and back press or destroy release the player
 * through onDestroyS.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseUploadActivity;
import com.belvitia.lelstudent.entity.online.VideoInfo;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.onlinelesson.VodControlView;
import com.belvitia.lelstudent.utils.onlinelesson.cache.ProxyVideoCacheManager;
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls;

/**
 * 在线课堂---》教学视频
 */
public class TeachVideosActivity extends BaseUploadActivity {
    /**
     * Bound in onCreate. onDestroyS sets it to null after release, which is why the later
     * callbacks check it.
     */
    @BindView(R.id.plvTeachVedio)
    VideoView plvTeachVedio;
    /**
     * Read from the intent extra "VideoPlayInfo". The state listener reads it again when playback
     * completes.
     */
    private VideoInfo videoInfo;
    private Context context;

    /**
     * Turns a network URL into a local proxy URL, so the player reads the video through the disk
     * cache.
     */
    private HttpProxyCacheServer cacheServer;
    /**
     * Kept as a field so setData can limit it to full-screen mode after initVideo has built it.
     */
    private VodControlView vodControlView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_videos);
        ButterKnife.bind(this);
        context = this;
        setData();
    }

    private void setData() {
        // If the extra is absent, only a toast is shown and nothing else is set up, so the player
        // stays empty.
        videoInfo = (VideoInfo) getIntent().getSerializableExtra("VideoPlayInfo");
        if (videoInfo==null){
            ToastUtils.showShort(context,getString(R.string.msg_data_error));
            return;
        }
        // initVideo must run first, because what follows uses cacheServer and vodControlView,
        // which are created there.
        initVideo();
        // Full-screen mode only changes how the player is shown; the URL is loaded and started
        // in either mode.
        if (videoInfo.isFullScreen()) {
            plvTeachVedio.startFullScreen();
            vodControlView.setOnlyFullScreen();
        }
        String videoUrl = videoInfo.getVideoUrl();
        // An empty URL also only shows a toast. By then the controller and full-screen mode are
        // already in place.
        if (TextUtils.isEmpty(videoUrl)){
            ToastUtils.showShort(context,getString(R.string.msg_data_error));
            return;
        }
        if (videoUrl.startsWith("http") || videoUrl.startsWith("HTTP")) {//网络视频
            videoUrl = cacheServer.getProxyUrl(videoUrl);
        } else {//本地视频
            videoUrl = "file://" + videoUrl;
        }
        plvTeachVedio.setUrl(videoUrl);
        plvTeachVedio.start();
    }

    private void initVideo() {
        cacheServer = ProxyVideoCacheManager.getProxy(context);
        ShandardVideoContralls shandardVideoContralls = new ShandardVideoContralls(this);
        shandardVideoContralls.addControlComponent(new PrepareView(this));
        shandardVideoContralls.addControlComponent(new ErrorView(this));

        vodControlView = new VodControlView(this);
        vodControlView.setLrcBtnShowAndHide(false);
        shandardVideoContralls.addControlComponent(vodControlView);
        shandardVideoContralls.addControlComponent(new GestureView(this));
        shandardVideoContralls.setCanChangePosition(true);
        // A title bar is added only when the video has a name. Without a name, the control view is
        // limited to full-screen mode.
        if (!TextUtils.isEmpty(videoInfo.getVideoName())) {
            TitleView titleView = new TitleView(context);
            titleView.setTitle(videoInfo.getVideoName());
            shandardVideoContralls.addControlComponent(titleView);
        } else {
            vodControlView.setOnlyFullScreen();
        }

        plvTeachVedio.addOnStateChangeListener(mOnStateChangeListener);
        plvTeachVedio.setVideoController(shandardVideoContralls);
    }

    /**
     * Handles only playback completion. A full-screen video closes the screen when it ends; any
     * other video stays at its end.
     */
    private final VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    if (videoInfo.isFullScreen()) {
                        finish();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        if (plvTeachVedio != null) {
            plvTeachVedio.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (plvTeachVedio != null) {
            plvTeachVedio.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Releases the player before the screen closes. When onDestroy later calls onDestroyS
        // again, the field is null and nothing happens.
        onDestroyS();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDestroyS();
    }

    /**
     * 停止播放，释放播放器资源
     */
    private void onDestroyS() {
        // Because the field is nulled, release runs at most once, whichever of back press and
        // destroy comes first.
        if (plvTeachVedio != null) {
            plvTeachVedio.release();
            plvTeachVedio = null;
        }
    }
}
