/*
 * Plays a story video and lets the learner dub it segment by segment, then builds a dubbed video
 * from the recordings. After the permission check, the video is played from local storage or
 * downloaded first. FFmpeg then splits it into an audio track and a silent video. In dubbing mode,
 * picking a segment plays only that clip of the video. Recording a segment streams speech to the
 * oral-evaluation SDK, writes the returned audio to a per-segment file, colours the words by score
 * and plays the take back. The footer cuts the original audio between the segments, joins it in
 * order with every recording, muxes the result with the silent video and opens a preview with the
 * averaged scores.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.exo.ExoMediaSourceHelper;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseUploadActivity;
import com.belvitia.lelstudent.adapter.online.StoryDubbAdapter;
import com.belvitia.lelstudent.entity.online.SDAudioInfo;
import com.belvitia.lelstudent.entity.online.ShareInfoData;
import com.belvitia.lelstudent.entity.online.StoryChildList;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.request.OnDownloadListener;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.Utils;
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;
import com.belvitia.lelstudent.utils.onlinelesson.CreatNewMediaUtils;
import com.belvitia.lelstudent.utils.onlinelesson.FFmpegUtil;
import com.belvitia.lelstudent.utils.onlinelesson.VodControlView;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.video_view.ExoVideoView;
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIOralEvaluationWord;
import com.tencent.taisdk.TAIRecorderParam;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Describe：图文配音播放界面
 */

public class StoryDubbingActivity extends BaseUploadActivity {

    /**
     * Message codes for mHandler. Each code is one step of the timer, playback or editing
     * pipeline, and each step posts the next step itself.
     */
    private static final int START_RECORD_TIME = 0;
    private static final int START_PLAYVOICE = 1;
    private static final int START_PLAYVOICE_STAUS = 2;
    private static final int START_EDITAUDIO_STAUS = 3;
    private static final int START_MIXAUDIOVIDEO_STAUS = 4;
    private static final int DETLY_TIME = 5;

    @BindView(R.id.ivStroyDubbingBack)
    ImageView ivStroyDubbingBack;
    @BindView(R.id.ivStroyDubbingList)
    ImageView ivStroyDubbingList;
    @BindView(R.id.tvStoryDubbTitle)
    TextView tvStoryDubbTitle;
    @BindView(R.id.evvStroyDubbing)
    ExoVideoView evvStroyDubbing;
    @BindView(R.id.rvStroyDubbing)
    RecyclerView rvStroyDubbing;
    @BindView(R.id.rlProgressAll)
    RelativeLayout rlProgressAll;
    @BindView(R.id.ivCloseDown)
    ImageView ivCloseDown;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.downProgressBar)
    ProgressBar downProgressBar;

    private Context context;
    private TemplateOutList out;
    private String title;
    private StoryDubbAdapter storyDubbAdapter;
    private int lastPosition;//记录item点击
    private List<StoryChildList> childList;
    private boolean isDubbStaus;//是否已进入配音状态
    private ExoMediaSourceHelper mHelper;
    private lelCommonRequest request;
    private String videoUrl;//本地视频地址
    private String pathKey;//文件夹名称根据key
    private String pathVoice;//语音录制文件存放的文件夹地址
    private String recordAudioPath;//存放录音文件的文件夹地址
    private AudioPlayCommon common;
    private StoryChildList storyChild;
    private boolean isFirst;//记录视频播放是否第一次
    /**
     * Video length in milliseconds, taken from the first STATE_PREPARED. It stays 0 until then,
     * and every progress percentage below is skipped while it is 0.
     */
    private long videoTotalTim;//视频总的播放时间
    private boolean isDownLoding;//视频是否还在下载中
    private TAIOralEvaluation oral;
    private String evaText;
    /**
     * Length of the selected segment, endSecond minus startSecond. Those bounds are multiplied by
     * 1000 for ClippingMediaSource, which takes microseconds, so the value is in milliseconds.
     */
    private int timeTotal;
    private boolean isRecord;//是否采集录音
    /**
     * Counts 100 ms ticks of the recording timer and is reset to 0 when the SDK reports a
     * successful start.
     */
    private int recordIndex;//录音计时
    private int adapterPosition;//记录推荐内容条目
    private int duration;//本地音频的时长
    private boolean isClickRecord;//为false时视频播放完成后重新播放
    /**
     * Ordered pieces to join into the final soundtrack. The list holds original-audio clips cut
     * from extractAudioPath and the recordings themselves, which carry -1 bounds.
     */
    private List<SDAudioInfo> audioList;
    /**
     * Cursor into audioList for the cut chain. Each successful cut advances it by one; recordings
     * are stepped over without FFmpeg.
     */
    private int editVideoAudioPosition;
    private CreatNewMediaUtils mediaUtils;
    private String extractAudioPath;
    private String extractVideoPath;
    /**
     * Holds only the most recently started audio task, since each AudioEdit call replaces it;
     * onDestroyUi cancels that one.
     */
    private FFmpegAsyncUtils fftaskVideo;
    private FFmpegAsyncUtils fftask;
    private TAIOralEvaluationParam paramZL;

    /**
     * Bound to the main looper, so every pipeline step, timer tick and UI update below runs on the
     * UI thread, one message at a time.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_RECORD_TIME:
                    // Example: a segment from 3000 to 7500 gives timeTotal 4500 and a limit of 45.
                    // Ticks run while recordIndex is 0 to 45, and recording stops on the tick
                    // where it reaches 46, after roughly 4.6 s.
                    if (recordIndex > timeTotal / 100) {
                        stopRecord();
                        mHandler.removeMessages(START_RECORD_TIME);
                    } else {
                        storyChild.setIndexSecond(recordIndex);
                        storyDubbAdapter.setData(adapterPosition, storyChild);
                        recordIndex++;
                        mHandler.sendEmptyMessageDelayed(START_RECORD_TIME, 100);
                    }
                    break;
                case START_PLAYVOICE:
                    if (common.isMediaPlaying()) {
                        int meInt1 = common.getMediaCurrentTime();
                        // Percentage of the take played so far, plus one. Example: 1500 ms of a
                        // 6000 ms take gives 25, stored as 26. The loop stops posting as soon as
                        // the player is no longer playing.
                        int meStr = (meInt1 * 100) / duration;
                        LogUtil.e("StoryDubb", meStr + 1);
                        storyChild.setPlayVoiceProgress(meStr + 1);
                        storyDubbAdapter.setData(adapterPosition, storyChild);
                        mHandler.sendEmptyMessageDelayed(START_PLAYVOICE, 100);
                    }
                    break;
                case START_PLAYVOICE_STAUS:
                    // The same name is deleted in playRecord and written chunk by chunk in
                    // onEvaluationData. One file per row index lets a new take overwrite the old
                    // one.
                    String resultPath = recordAudioPath + adapterPosition + "ise.mp3";
                    // Recording ends in either case. The result is used only when the recorded
                    // file is non-empty: then the path is stored on the segment and playback
                    // starts. With an empty file the segment keeps no recording.
                    isRecord = false;
                    if (new File(resultPath).length() != 0) {
                        storyChild.setVoicePath(resultPath);
                        storyDubbAdapter.setData(adapterPosition, storyChild);
                        common.PlayMedia(storyChild.getVoicePath(), false);
                    }
                    setLoadingText("");
                    break;
                case START_EDITAUDIO_STAUS:
                    // Once the cursor has passed the last piece, every path is joined in list
                    // order into mixise.mp3. The join runs as task type 2, and its success posts
                    // the mux step.
                    if (editVideoAudioPosition >= audioList.size()) {
                        LogUtil.e("STORYD_Edit", "剪切音频结束");
                        List<String> audioPathList = new ArrayList<>();
                        for (SDAudioInfo audioInfo : audioList) {
                            audioPathList.add(audioInfo.getAudioPath());
                        }
                        String[] audios = new String[audioPathList.size()];
                        audioPathList.toArray(audios);
                        String[] concat = FFmpegUtil.concatAudios(audios, pathVoice + "mixise.mp3");
                        AudioEdit(concat, 2);
                        LogUtil.e("STORYD_Edit", "开始合成音频");
                        return;
                    }
                    // A piece with endTime -1 is a recording and is used as it is. Any other piece
                    // is cut from the extracted track into its own file. Only a successful cut
                    // advances the cursor, so a failed cut ends the chain.
                    SDAudioInfo audioInfo = audioList.get(editVideoAudioPosition);
                    int endTime = audioInfo.getEndTime();
                    if (endTime != -1) {
                        String[] cut = FFmpegUtil.cutAudio(extractAudioPath, audioInfo.getStartTime() / 1000f, audioInfo.getEndTime() / 1000f, audioInfo.getAudioPath());
                        AudioEdit(cut, 1);
                    } else {
                        editVideoAudioPosition++;
                        mHandler.sendEmptyMessage(START_EDITAUDIO_STAUS);
                    }
                    break;
                case START_MIXAUDIOVIDEO_STAUS:
                    LogUtil.e("STORYDUBB_edit", "开始合并音乐与视频");
                    // The mux needs the silent video produced by extractVideoInfo. The duration
                    // argument is the whole seconds of the video, e.g. 63500 ms gives 63.
                    File file = new File(extractVideoPath);
                    long length = file.length();
                    if (length != 0) {
                        String pathVideo = pathVoice + "mix_" + pathKey + ".mp4";
                        String[] video = FFmpegUtil.mediaMux(extractVideoPath, pathVoice + "mixise.mp3", (int) videoTotalTim / 1000, pathVideo);
                        VideoEdit(video, 1);
                    } else {
                        ToastUtils.showShort(context, getString(R.string.msg_error_video_compose));
                    }
                    break;
                case DETLY_TIME:
                    // Posted 100 ms after the record button mutes and pauses the video. It stops
                    // any playing take before the recording starts.
                    resetPlayStuas();
                    playRecord(storyChild);
                    break;
            }
        }
    };

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 812;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_dubbing);
        // Keeps the display awake while recording and while FFmpeg runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        context = StoryDubbingActivity.this;
        // The views, data and listeners are set up only when the requested permissions come back
        // successful. Otherwise none of the handlers below are installed.
        new GetCheckPermission(permission -> {
            if (permission.getSuccess()) {
                initView();
                initData();
                setListener();
            }
        }).checkPermission(this, true, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initView() {
        mHelper = ExoMediaSourceHelper.getInstance(this);
        ShandardVideoContralls controller = new ShandardVideoContralls(this);
        controller.addControlComponent(new PrepareView(this));
        controller.addControlComponent(new ErrorView(this));
        VodControlView controlView = new VodControlView(this);
        controlView.setLrcBtnShowAndHide(false);
        controller.addControlComponent(controlView);
        controller.setCanChangePosition(true);
        evvStroyDubbing.setVideoController(controller);
        common = new AudioPlayCommon(context);
        isClickRecord = false;
    }

    private void initData() {
        // queryTemplateOut is inherited. Without it the screen stays empty and keeps running.
        if (queryTemplateOut == null) {
            return;
        }
        pathKey = queryTemplateOut.getKeyPath();
        List<TemplateOutList> templateOutLists = queryTemplateOut.getList();
        title = queryTemplateOut.getQueryTempTitle();
        if (!TextUtils.isEmpty(title)) {
            tvStoryDubbTitle.setText(title);
        }
        if (templateOutLists == null || templateOutLists.size() == 0) {
            ToastUtils.showShort(mContext, getString(R.string.earing_training_no_data));
            finish();
            return;
        }
        // Only the first template of the list is dubbed; its segments come from getChildList.
        out = templateOutLists.get(0);
        if (out == null) {
            return;
        }
        request = lelCommonRequest.getInstance();
        // All files for this story live in one folder named by pathKey: the video, the extracted
        // tracks, the recordings subfolder, the cut pieces and the mixed outputs.
        pathVoice = lelConsts.ONLINELESSON_FILE(context) + "storybubb_voice" + File.separator + pathKey + File.separator;
        recordAudioPath = pathVoice + "recordAudio" + File.separator;
        // Removes pieces and mixes left by an earlier composition before anything new is built.
        // The downloaded video, the extracted tracks and the recordings are kept.
        DeleteEditInfo();
        childList = out.getChildList();
        getStoryVideo();
        mediaUtils = new CreatNewMediaUtils();
        isFirst = true;
    }

    //获取视频，本地不存在时先下载
    private void getStoryVideo() {
        String remoteUrl = out.getVideoUrl();
        if (TextUtils.isEmpty(remoteUrl)) {
            ToastUtils.showShort(context, getString(R.string.msg_error_video_file));
            return;
        }
        // The local file name is the last path part of the URL. For example, ".../media/story.mp4"
        // becomes pathVoice + "story.mp4", and that name lets a later visit skip the download.
        String substring = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
        videoUrl = pathVoice + substring;
        if (StringTUtils.fileIsExists(videoUrl)) {
            // The -1 bounds play the whole file. Extraction also starts here, so it runs on every
            // visit where the tracks are still missing.
            PlayVideoInfo(-1, -1);
            extractVideoInfo();
        } else {
            // The last argument is the state passed to the progress overlay: 0 at the start, 1 on
            // each progress update, and 2 on success or failure.
            DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 0);
            // Tagged with the screen's requestTag, so the download is cancelled when it is destroyed.
            request.setTag(requestTag);
            request.download(out.getVideoUrl(), pathVoice, substring, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {//下载成功
                    isDownLoding = false;
                    DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 2);
                    // An empty downloaded file starts neither playback nor extraction.
                    if (file.length() != 0) {
                        PlayVideoInfo(-1, -1);
                        extractVideoInfo();
                    }
                }

                @Override
                public void onDownloading(int progress) {//下载中
                    DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, progress, 1);
                    isDownLoding = true;
                }

                @Override
                public void onDownloadFailed(Exception e) {//下载失败
                    isDownLoding = false;
                    // Deletes the partial file. Otherwise fileIsExists would find it on the next
                    // visit and try to play it.
                    File file = new File(videoUrl);
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                    DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 2);
                }
            });
        }
    }

    private void setListener() {
        //获取返回键点击状态
        ivStroyDubbingBack.setOnClickListener(v -> {
            // Outside dubbing mode the back icon leaves directly. In dubbing mode a confirm dialog
            // appears when any segment lacks a recording; when every segment has one, it leaves.
            if (!isDubbStaus) {
                onDestroyUi();
                finish();
                return;
            }
            boolean isDialog = false;
            for (StoryChildList storyChild : childList) {
                if (TextUtils.isEmpty(storyChild.getVoicePath())) {
                    isDialog = true;
                    break;
                }
            }
            if (isDialog) {
                dialogExit();
            } else {
                onDestroyUi();
                finish();
            }
        });

        //体验配音按钮
        ivStroyDubbingList.setOnClickListener(v -> {
            // A network connection is required here, while a non-Wi-Fi link only shows a warning
            // and goes on.
            if (!Utils.isNetworkAvailable(context)) {
                ToastUtils.showShort(context, getString(R.string.msg_error_no_net));
                return;
            }
            if (!Utils.isWifi(context)) {
                ToastUtils.showShort(context, getString(R.string.msg_play_video_dubbing));
            }
            isDubbStaus = true;
            ivStroyDubbingList.setVisibility(View.GONE);
            rvStroyDubbing.setVisibility(View.VISIBLE);
            setAdapter();
            // The adapter is set before this check, so an empty list still shows the list with its
            // footer, but nothing is selected.
            if (childList == null || childList.size() == 0) return;
            adapterPosition = 0;
            // Selects the first segment and plays its clip. isClickRecord is set true after that
            // so the looping listener stops replaying the video.
            ClickStoryDubbing();
            isClickRecord = true;
        });

        common.setOnAudioPlayInterface(new AudioPlayInterface() {
            /**
             * 语音播放完成时的回调
             */
            @Override
            public void setPlayOnCompletion() {
                // Ends the progress loop and clears the playing flag of the selected row.
                mHandler.removeMessages(START_PLAYVOICE);
                storyChild.setPlayVoice(false);
                storyDubbAdapter.setData(adapterPosition, storyChild);

            }

            /**
             * 音频准备就绪时的回调
             */
            @Override
            public void setPlayOnPrepared() {
                // Mutes the video so that only the take is heard. The take's length is read here
                // because the START_PLAYVOICE percentage divides by it.
                if (!evvStroyDubbing.isMute()) {
                    evvStroyDubbing.setMute(true);
                }
                duration = common.getMediaTotalTime();
                storyChild.setPlayVoice(true);
                mHandler.sendEmptyMessage(START_PLAYVOICE);
            }
        });

        evvStroyDubbing.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    // On a playback error the local video is deleted, so the next visit downloads
                    // it again.
                    case VideoView.STATE_ERROR:
                        ToastUtils.showShort(context, getString(R.string.msg_error_download_video));
                        File file = new File(videoUrl);
                        if (file.exists()) {
                            file.delete();
                        }
                        break;
                    case VideoView.STATE_PREPARED:
                        // Only the first prepare is used. Later clip playbacks report the clip's
                        // length, not the length of the whole video.
                        if (isFirst) {
                            isFirst = false;
                            videoTotalTim = evvStroyDubbing.getDuration();
                            Log.d("tag", videoTotalTim + "");
                        }
                        break;
                }
            }
        });
        // Before dubbing mode starts, isClickRecord is false and the whole video loops. After the
        // first selection, a finished clip simply stops.
        evvStroyDubbing.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        if (!isClickRecord) {
                            evvStroyDubbing.replay(true);
                        }

                        break;
                }
            }
        });
    }

    private void setAdapter() {
        if (childList == null) return;
        // The adapter, layout manager and footer are created once; later calls only hand over the
        // same list again. The footer click starts composition.
        if (storyDubbAdapter == null) {
            storyDubbAdapter = new StoryDubbAdapter(R.layout.storydubb_item, childList);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            rvStroyDubbing.setHasFixedSize(true);
            rvStroyDubbing.setNestedScrollingEnabled(false);
            rvStroyDubbing.setLayoutManager(manager);
            rvStroyDubbing.setHasFixedSize(true);
            rvStroyDubbing.setAdapter(storyDubbAdapter);
            View footerView = getFooterView(v -> showStoryDubbCompelete());
            storyDubbAdapter.addFooterView(footerView);
        } else {
            storyDubbAdapter.setNewData(childList);
        }

        storyDubbAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Buttons act on storyChild, the segment selected last, and are ignored while a
            // recording is running.
            if (!storyChild.isChoiced()) return;
            if (isRecord) return;
            switch (view.getId()) {
                case R.id.ivStoryDubbPlayRecordBtn:
                    if (!TextUtils.isEmpty(storyChild.getVoicePath())) {
                        common.PlayMedia(storyChild.getVoicePath(), false);
                    }
                    break;
                case R.id.ivStoryDubbRecordBtn:
                    // Recording waits 100 ms through DETLY_TIME after the video is muted and
                    // paused.
                    evvStroyDubbing.setMute(true);
                    evvStroyDubbing.pause();
                    mHandler.sendEmptyMessageDelayed(DETLY_TIME, 100);
                    break;
            }
        });
        storyDubbAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tap on the row that is already selected is ignored, and switching rows is refused
            // while recording.
            if (position == lastPosition) return;
            if (isRecord) {
                ToastUtils.showShort(context, getString(R.string.msg_audio_recording));
                return;
            }
            adapterPosition = position;//单击下标记
            ClickStoryDubbing();
        });
    }

    //编辑音频视频步骤
    private void showStoryDubbCompelete() {
        // Every segment needs a recording before composition starts. The editing cursor and piece
        // list are reset on each attempt, and the extracted audio must exist and be non-empty.
        audioList = new ArrayList<>();
        editVideoAudioPosition = 0;
        for (int i = 0; i < childList.size(); i++) {
            StoryChildList storyChildList = childList.get(i);
            String voicePath = storyChildList.getVoicePath();
            if (TextUtils.isEmpty(voicePath)) {
                ToastUtils.showShort(context, getString(R.string.msg_error_no_dubbing));
                return;
            }
        }
        DeleteEditInfo();
        long length = extractAudioPath == null ? 0 : new File(extractAudioPath).length();
        if (length != 0) {
            getAllAudioInfo();
        } else {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
        }
    }

    private View getFooterView(View.OnClickListener listener) {
        View notDataView = getLayoutInflater().inflate(R.layout.storydubb_item_foot, (ViewGroup) rvStroyDubbing.getParent(), false);
        notDataView.setOnClickListener(listener);
        return notDataView;
    }

    private void ClickStoryDubbing() {
        // Stops a playing take, unmutes the video and marks only this row as chosen. It then plays
        // the segment's clip and refreshes the list. lastPosition is updated last, after
        // resetPlayStuas has used the previous value.
        storyChild = childList.get(adapterPosition);
        if (storyChild == null) return;
        resetPlayStuas();
        if (evvStroyDubbing.isMute()) {
            evvStroyDubbing.setMute(false);
        }
        for (int i = 0; i < childList.size(); i++) {
            childList.get(i).setChoiced(adapterPosition == i);
        }

        PlayVideoInfo(storyChild.getStartSecond(), storyChild.getEndSecond());
        setAdapter();
        lastPosition = adapterPosition;
    }

    private void resetPlayStuas() {
        if (common.isMediaPlaying()) {
            common.setMediaPlayStop();
            mHandler.removeMessages(START_PLAYVOICE);
            // Uses lastPosition because it still points at the row whose take was playing when
            // this is called from ClickStoryDubbing.
            childList.get(lastPosition).setPlayVoice(false);
        }
    }

    //开始动态裁切播放视频
    private void PlayVideoInfo(long startSecond, long endSecond) {
        evvStroyDubbing.release();
        // -1 for either bound means the whole file. Otherwise the millisecond bounds are
        // multiplied by 1000 into microseconds: 3000 and 7500 give a clip from 3,000,000 to
        // 7,500,000.
        if (startSecond == -1 || endSecond == -1) {
            evvStroyDubbing.setUrl("file://" + videoUrl);
        } else {
            MediaSource mediaSource = mHelper.getMediaSource("file://" + videoUrl);
            ClippingMediaSource clippingMediaSource = new ClippingMediaSource(mediaSource, startSecond * 1000, endSecond * 1000);
            evvStroyDubbing.setMediaSource(clippingMediaSource);
        }
        evvStroyDubbing.start();
    }

    private void playRecord(StoryChildList child) {
        // Set before the SDK answers, so row taps and buttons are blocked from this moment. Every
        // failure path below sets it back to false.
        isRecord = true;
        if (oral == null) {
            oral = new TAIOralEvaluation();
        }
        // Feeds both the 100 ms timer limit and vadInterval in setParamsZL, so it has to be
        // computed before the parameters are built.
        timeTotal = child.getEndSecond() - child.getStartSecond();
        evaText = child.getEnName();
        setParamsZL();//开始评测参数
        oral.startRecordAndEvaluation(paramZL, taiError -> {
            // A non-zero start code shows a toast and clears the recording flag. Only a successful
            // start deletes the old take and starts the timer.
            if (taiError.code != 0) {
                ToastUtils.showShort(context, getString(R.string.read_deil_vertical_test_renew));
                isRecord = false;
            }
            runOnUiThread(() -> {
                if (taiError.code == 0) {
                    LogUtil.e("智聆评测", "开始评测中");
                    String reAudioPath = recordAudioPath + adapterPosition + "ise.mp3";
                    Utils.deleteDir(new File(reAudioPath));//移除原来录音文件
                    recordIndex = 0;
                    mHandler.sendEmptyMessage(START_RECORD_TIME);
                }
            });
        }); //评价语音
        oral.setListener(new TAIOralEvaluationListener() {//评测结果回调
            @Override
            public void onEvaluationData(TAIOralEvaluationData taiOralEvaluationData, TAIOralEvaluationRet taiOralEvaluationRet, TAIError taiError) {
                // Every data callback writes its audio chunk to the same file name for this row.
                // That is why the previous take is deleted when recording starts.
                mediaUtils.writeRecordToSD(taiOralEvaluationData.audio, recordAudioPath, adapterPosition + "ise.mp3", true, false);//设置存放文件名称
                runOnUiThread(() -> {
                    LogUtil.e("智聆评测", "语音评测结果" + Arrays.toString(taiOralEvaluationData.audio) + "--" + taiOralEvaluationData.bEnd + "--" + taiError.code + "--requestId:" + taiError.requestId);
                    // Only the final packet is scored. A failed final packet, an empty result or a
                    // suggested score of 0 clear isRecord without playing anything.
                    if (taiOralEvaluationData.bEnd) {//是否结束调用
                        if (taiError.code != 0) {
                            isRecord = false;
                            return;
                        }
                        if (taiOralEvaluationRet != null) {
                            if ((int) taiOralEvaluationRet.suggestedScore == 0) {
                                isRecord = false;
                                ToastUtils.showShort(context, getString(R.string.msg_error_testing_low_score));
                                return;
                            }
                            // setStarShow schedules START_PLAYVOICE_STAUS, which clears isRecord
                            // and plays the take. The score is also sent through
                            // UpLoadLearnByTyple with type 2.
                            setStarShow(taiOralEvaluationRet, child);
                            UpLoadLearnByTyple(2, (int) taiOralEvaluationRet.suggestedScore);
                            LogUtil.e("StoryDubbingActivity", "语音评测分数" + taiOralEvaluationRet.suggestedScore);
                        } else {
                            isRecord = false;
                            ToastUtils.showShort(context, getString(R.string.msg_error_testing_result_empty));
                        }

                    }
                });
            }

            @Override
            public void onEndOfSpeech(boolean b) {//音频结束
                LogUtil.e("智聆评测", "结束评测");
                // When the SDK reports the end of speech, recording stops early even if the timer
                // limit has not been reached.
                if (oral != null && oral.isRecording()) {
                    oral.stopRecordAndEvaluation(taiError -> runOnUiThread(() -> {

                    }));
                }
            }

            @Override
            public void onFinalEvaluationData(TAIOralEvaluationData taiOralEvaluationData, TAIOralEvaluationRet taiOralEvaluationRet, TAIError taiError) {

            }

            @Override
            public void onVolumeChanged(int i) {//音量

            }
        });

    }

    //音视频编辑
    private void AudioEdit(String[] concatAudio, final int editTyple) {
        // editTyple is 0 for extracting the audio track (no progress, no follow-up), 1 for one cut
        // in the chain, and 2 for the final join that leads to the mux.
        fftask = new FFmpegAsyncUtils();
        fftask.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
            }

            @Override
            public void onFFmpegSucceed(String results) {
                if (editTyple == 1) {
                    LogUtil.e("STORYD_Edit", "剪切音频成功");
                    editVideoAudioPosition++;
                    mHandler.sendEmptyMessage(START_EDITAUDIO_STAUS);
                } else if (editTyple == 2) {
                    // When the loading overlay is already hidden, the callback returns here and
                    // the chain does not continue to the mux.
                    if (getLlRllottieLoading() != null && getLlRllottieLoading().getVisibility() == View.GONE)
                        return;
                    setLoadingText("");
                    dismissLoading();
                    File voiceFile = new File(pathVoice + "mixise.mp3");
                    long length = voiceFile.length();
                    if (length != 0) {
                        mHandler.sendEmptyMessage(START_MIXAUDIOVIDEO_STAUS);
                    }
                }
            }

            @Override
            public void onFFmpegCancel() {

            }

            @Override
            public void onFFmpegFailed(String error) {
                if (getLlRllottieLoading() != null && getLlRllottieLoading().getVisibility() == View.GONE)
                    return;
                setLoadingText("");
                dismissLoading();
                LogUtil.e("STORYDUBB", "录音失败：" + error);
                if (TextUtils.isEmpty(error)) return;
                ToastUtils.showShort(context, getString(R.string.msg_error_handle_audio));
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                if (editTyple == 0) return;
                if (videoTotalTim == 0) return;
                // Example: progress 15000 with a 60000 ms video gives 25. The result is only
                // logged.
                long s = (progress * 100) / videoTotalTim;
                if (editTyple == 1) {
                    LogUtil.e("STORYDUBB", "录音剪切：" + s);
                } else if (editTyple == 2) {
                    LogUtil.e("STORYDUBB", "音频合并：" + s);
                }

            }
        });
        fftask.execute(concatAudio);
    }

    //开始合成音频与视频
    private void videoMix(String videoPath, String audioPath, String outputPath) {
        mediaUtils.SynthesisVideo(videoPath, audioPath, outputPath, new CreatNewMediaUtils.OnEditVideoCallBack() {
            @Override
            public void EditVideoCallBackSuccess() {//合成成功
                LogUtil.e("KARAOKE_FFmpeg", "合成成功：");
                dismissLoading();
            }

            @Override
            public void EditVideoCallBackError() {//合成失败
                dismissLoading();
                ToastUtils.showShort(context, getString(R.string.msg_error_compose));
            }
        });
    }

    //视频编辑
    private void VideoEdit(String[] concatVideo, final int editTyple) {
        // editTyple is 0 when extracting the silent video and 1 for the final mux. Only type 1
        // shows the loading text and opens the preview.
        fftaskVideo = new FFmpegAsyncUtils();
        fftaskVideo.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                if (editTyple == 1) {
                    showLoading(getString(R.string.see_and_do_video_audio_compose) + " 0%");
                }
            }

            @Override
            public void onFFmpegSucceed(String results) {
                if (editTyple == 1) {
                    LogUtil.e("STORYDUBB", "合并音频视频成功");
                    // An empty output leaves the loading overlay up, because the return comes
                    // before dismissLoading.
                    File videoFile = new File(pathVoice + "mix_" + pathKey + ".mp4");
                    long length = videoFile.length();
                    if (length == 0) {
                        return;
                    }
                    ShareInfoData shareInfo = new ShareInfoData();
                    shareInfo.setVideoPath(videoFile.getPath());
                    shareInfo.setModuleCode(modeCode);
                    shareInfo.setTemplateCode(templateCode);
                    shareInfo.setBookId(book.getBookId());
                    shareInfo.setBookName(book.getBookName());
                    int preciseSum = 0;
                    int fluentSum = 0;
                    int compSum = 0;
                    for (StoryChildList childBean : childList) {
                        preciseSum = preciseSum + childBean.getPrecise();
                        fluentSum = fluentSum + childBean.getFluent();
                        compSum = compSum + childBean.getComp();
                    }
                    // Integer averages over all segments. For example, precise scores 80, 90 and
                    // 75 sum to 245, and 245 / 3 gives 81.
                    int preciseAvg = preciseSum / childList.size();
                    int fluentAvg = fluentSum / childList.size();
                    int compAvg = compSum / childList.size();
                    shareInfo.setPrecise(preciseAvg);
                    shareInfo.setFluent(fluentAvg);
                    shareInfo.setComp(compAvg);
                    shareInfo.setTitle(title);
                    Intent intent = new Intent(context, StoryDubbPreviewActivity.class);
                    intent.putExtra("StoryDubbPreviewData", shareInfo);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }
                setLoadingText("");
                dismissLoading();
            }

            @Override
            public void onFFmpegCancel() {

            }

            @Override
            public void onFFmpegFailed(String error) {
                setLoadingText("");
                dismissLoading();
            }

            @Override
            public void onFFmpegProgress(Integer progress) {

                if (editTyple == 0) return;
                if (videoTotalTim == 0) return;
                // Example: progress 30000 of 60000 ms gives 50, and the loading text ends with
                // 50%.
                long s = (progress * 100) / videoTotalTim;
                setLoadingText(getString(R.string.see_and_do_video_audio_compose) + s + '%');


            }
        });
        fftaskVideo.execute(concatVideo);
    }

    //返回全部段落音频信息组合
    private void getAllAudioInfo() {
        // Example with segments [2000, 5000] and [7500, 9000] in a 12000 ms video. i = 0 adds a
        // clip (0, 2000) and then recording 0. The last index adds a gap piece starting at 5000
        // with value 2500, then recording 1, then a tail starting at 9000 with value 3000. The end
        // field of these gap and tail pieces holds a length, not an end point. Gaps under 1000 get
        // no piece.
        for (int i = 0; i < childList.size(); i++) {
            StoryChildList storyChildList = childList.get(i);
            String path = pathVoice + "cutaudio/";
            StringTUtils.creatFile(path);
            SDAudioInfo audioInfo = new SDAudioInfo();
            SDAudioInfo audioInfo2 = new SDAudioInfo();
            audioInfo2.setAudioPath(storyChildList.getVoicePath());
            audioInfo2.setStartTime(-1);
            audioInfo2.setEndTime(-1);
            if (i == 0) {//如果是第一开始时间为视频0
                audioInfo.setStartTime(0);
                audioInfo.setEndTime(storyChildList.getStartSecond());
                audioInfo.setAudioPath(path + i + "videoise.mp3");
                audioList.add(audioInfo);
                audioList.add(audioInfo2);
            } else if (i == childList.size() - 1) {//最后一个段落的结束值是整个视频的结束
                StoryChildList storyLastBefore = childList.get(i - 1);
                int gapSecond = storyChildList.getStartSecond() - storyLastBefore.getEndSecond();
                if (gapSecond >= 1000) {
                    SDAudioInfo gapInfo = new SDAudioInfo();
                    gapInfo.setStartTime(storyLastBefore.getEndSecond());
                    gapInfo.setEndTime(gapSecond);
                    gapInfo.setAudioPath(path + i + "gapvideoise.mp3");
                    audioList.add(gapInfo);
                }
                audioInfo.setStartTime(storyChildList.getEndSecond());
                audioInfo.setEndTime((((int) videoTotalTim) - storyChildList.getEndSecond()));
                audioInfo.setAudioPath(path + i + "videoise.mp3");
                audioList.add(audioInfo2);
                audioList.add(audioInfo);
            } else {//获取段落与之前段落间隔时长
                StoryChildList storyBefore = childList.get(i - 1);
                int endSecond = storyChildList.getStartSecond() - storyBefore.getEndSecond();
                if (endSecond >= 1000) {
                    audioInfo.setStartTime(storyBefore.getEndSecond());
                    audioInfo.setEndTime(endSecond);
                    audioInfo.setAudioPath(path + i + "videoise.mp3");
                    audioList.add(audioInfo);
                }
                audioList.add(audioInfo2);
            }
        }
        // Shows the loading overlay and starts the cut chain at index 0 through
        // START_EDITAUDIO_STAUS.
        if (audioList.size() == 0) return;
        showLoading(getString(R.string.msg_handle_dubbing));
        mHandler.sendEmptyMessage(START_EDITAUDIO_STAUS);
    }

    //提取视频中的音频和无声视频文件
    private void extractVideoInfo() {
        // Each track is extracted only when its file is missing, so both are reused on later
        // visits. The two tasks run on separate FFmpegAsyncUtils instances.
        extractAudioPath = pathVoice + "extractAudio.aac";
        if (!StringTUtils.fileIsExists(extractAudioPath)) {
            String[] audioCommend = FFmpegUtil.extractAudio(videoUrl, extractAudioPath);
            AudioEdit(audioCommend, 0);
        }

        extractVideoPath = pathVoice + "extractVideo.mp4";
        if (!StringTUtils.fileIsExists(extractVideoPath)) {
            String[] videoCommend = FFmpegUtil.extractVideo(videoUrl, extractVideoPath);
            VideoEdit(videoCommend, 0);
        }

    }

    //刷新评分信息
    private void setStarShow(TAIOralEvaluationRet taiOralEvaluationRet, StoryChildList child) {
        child.setScore((int) taiOralEvaluationRet.suggestedScore);
        // Negative values are stored as 0. Fluency and completion are scaled by 100 and truncated,
        // so 0.873 becomes 87.
        child.setPrecise((int) taiOralEvaluationRet.pronAccuracy > 0 ? (int) taiOralEvaluationRet.pronAccuracy : 0);
        child.setFluent((int) (taiOralEvaluationRet.pronFluency * 100) > 0 ? (int) (taiOralEvaluationRet.pronFluency * 100) : 0);
        child.setComp((int) (taiOralEvaluationRet.pronCompletion * 100) > 0 ? (int) (taiOralEvaluationRet.pronCompletion * 100) : 0);
        // Each scored word is looked up in the lowercased sentence, and its first match gets a
        // colour. Under 60 gets one colour, over 80 another, and 60 to 80 a third. A word that
        // repeats therefore colours only its first occurrence, and a word not found is left plain.
        String lowerCase = child.getEnName().toLowerCase();
        List<TAIOralEvaluationWord> words = taiOralEvaluationRet.words;
        SpannableString spannableString = new SpannableString(child.getEnName());
        int length = words.size();
        for (int i = 0; i < length; i++) {
            String word = words.get(i).word;
            int index = lowerCase.indexOf(word);
            if (index != -1) {
                int lastIndex = word.length() + index;
                int color;
                if (words.get(i).pronAccuracy < 60) {
                    color = Color.parseColor("#eb0c16");
                } else if (words.get(i).pronAccuracy > 80) {
                    color = Color.parseColor("#2fc102");
                } else {
                    color = Color.parseColor("#31362b");
                }
                spannableString.setSpan(new ForegroundColorSpan(color), index, lastIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        child.setSpannableString(spannableString);
        storyDubbAdapter.setData(adapterPosition, child);
        // The 300 ms delay comes before the take is played back and isRecord is cleared.
        mHandler.sendEmptyMessageDelayed(START_PLAYVOICE_STAUS, 300);
    }

    /**
     * 智聆评测参数
     */
    private void setParamsZL() {
        paramZL = new TAIOralEvaluationParam();
        paramZL.context = context;
        paramZL.sessionId = UUID.randomUUID().toString();
        paramZL.appId = "YOUR_APP_ID";
        paramZL.soeAppId = "default";
        paramZL.secretId = "YOUR_SECRET_ID";
        paramZL.secretKey = "YOUR_SECRET_KEY";
        paramZL.token = "";//secretId, secretKey 和 token 3选1
        int evalMode = 0;
        if (evaText.contains(" ")) {
            evalMode = 1;
            int countBlank = StringTUtils.getCountBlank(evaText);
            if (countBlank > 8) {//空格超过8个按句子评测
                evalMode = 2;//句子评测
            }
        }
        paramZL.workMode = 0;//工作模式，0:流式评测(边录边传，实时返回)，1:非流式评测(录完再传，结果较准)
        paramZL.evalMode = evalMode;// 评测模式，0:自由说,1:单词,2:句子,3:段落
        paramZL.storageMode = 1;//录音音频是否返回，1:返回、0:不返回
        paramZL.fileType = 3;// 音频文件格式，1: raw(pcm)音频格式2: ogg(opus)音频格式3: mp3音频格式、4: speex音频格式
        paramZL.serverType = 0;//服务类型，0：英文评测（支持中国大陆地区内使用）1：英文评测（支持国际）
        paramZL.textMode = 0;//文本类型 ,0:普通文本评测、1:ssml 文本评测
        paramZL.scoreCoeff = Double.parseDouble("1.0");
        paramZL.refText = StringTUtils.replaceLetter(evaText);
        if (paramZL.workMode == 0) {
            paramZL.timeout = 5;// 流式评测，超时设置
            paramZL.retryTimes = 5;//流式评测,重连次数
        } else {
            paramZL.timeout = 20;// 非流式评测，超时设置
            paramZL.retryTimes = 0;//非流式评测，无需重连
        }
        TAIRecorderParam param = new TAIRecorderParam();
        param.fragSize = 1024;  //边录边传,每包数据大小
        param.fragEnable = true;
        param.vadEnable = true;
        // Derived from the segment length in milliseconds plus 2, so a longer segment allows a
        // longer pause before voice detection ends recording.
        param.vadInterval = (timeTotal + 2);  //录音停顿超过该时长自动停止
        oral.setRecorderParam(param);
    }

    /**
     * 停止采集录音
     */
    private void stopRecord() {
        // Only a recording that is still running is stopped. The callback just logs the code.
        if (oral != null && oral.isRecording()) {
            oral.stopRecordAndEvaluation(taiError -> LogUtil.e("ACTION_UP", "结束语音评测" + taiError.code));

        }
    }

    /**
     * 未做体验提示弹框
     */
    private void dialogExit() {
        // Only the positive button closes the screen, after cleanup; cancel keeps the screen open.
        CommomDialogText dialog = new CommomDialogText(this, R.style.dialog, false, getString(R.string.msg_dubbing_not_finish),
                (dialog1, confirm) -> {
                    dialog1.dismiss();
                    if (confirm) {
                        onDestroyUi();
                        finish();
                    }
                });
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.setPositiveButton(getString(R.string.exit));
        dialog.show();
    }

    //清除编辑生成的文件
    private void DeleteEditInfo() {
        // Deletes the cut pieces, the joined soundtrack and the muxed video. The downloaded video,
        // the extracted tracks and the recordings stay.
        StringTUtils.deleteDirectory(pathVoice + "cutaudio/");
        StringTUtils.delFile(pathVoice + "mixise.mp3");
        StringTUtils.delFile(pathVoice + "mix_" + pathKey + ".mp4");
    }

    //按下系统返回键时弹出退出提示
    @Override
    public void onBackPressed() {
        // The system back key always asks first, unlike the back icon, which can leave directly.
        dialogExit();
    }

    /**
     * This is called before every finish from the back paths and again from onDestroy. It stops a
     * running recording (its listener removed first, so its last result posts nothing), playback,
     * pending messages and both FFmpeg tasks so no callback runs on a closing screen.
     */
    private void onDestroyUi() {
        if (oral != null) {
            oral.setListener(null);
        }
        stopRecord();
        evvStroyDubbing.release();
        if (common != null) {
            common.DestroyUtils();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (fftask != null) {
            fftask.onCancel();
            fftask = null;
        }
        if (fftaskVideo != null) {
            fftaskVideo.onCancel();
            fftaskVideo = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen also closes after composition succeeds or when the system destroys it.
        onDestroyUi();
        // A download that was still running when the screen closed leaves a partial file, so that
        // file is deleted.
        if (isDownLoding) {
            File videoFile = new File(videoUrl);
            if (videoFile.exists() && videoFile.isFile()) {
                videoFile.delete();
            }
        }

    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
