/*
 * Runs a karaoke screen for one template entry. It loads a lyric file, plays either the original
 * or the accompaniment track, records the user's voice over the accompaniment, and opens a preview
 * with the result. Every media file is downloaded on demand into one cache folder and is reused
 * when it is already there. The player's state listener drives the flow: when playback is
 * prepared, lyric timing and optional recording start; when it completes, the recording is
 * finalised and then either handed over directly (audio mode) or mixed with the original video. A
 * main-looper Handler steps the lyric highlight and the recording progress ring, and the flags
 * isRecord, isOriginal, isCanReady and isDownload gate the buttons between these steps.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseUploadActivity;
import com.belvitia.lelstudent.entity.online.ShareInfoData;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.entity.practice.VoiceRecorder;
import com.belvitia.lelstudent.request.OnDownloadListener;
import com.belvitia.lelstudent.utils.CommonUtils;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.media.LrcHandle;
import com.belvitia.lelstudent.utils.onlinelesson.CreatNewMediaUtils;
import com.belvitia.lelstudent.view.LrcView;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on fields inherited from BaseUploadActivity (queryTemplateOut, request, modeCode,
 * templateCode, book) and on its loading and progress helpers.
 */
public class KaraokeActivity extends BaseUploadActivity {

    @BindView(R.id.ivKaraokeBack)
    ImageView ivKaraokeBack;
    @BindView(R.id.tvKaraokeTitle)
    TextView tvKaraokeTitle;
    @BindView(R.id.lvKaraokeText)
    LrcView lvKaraokeText;
    @BindView(R.id.rlKaraokeTextBg)
    RelativeLayout rlKaraokeTextBg;
    @BindView(R.id.vvKaraokeVideo)
    VideoView vvKaraokeVideo;
    @BindView(R.id.ivKaraokeVideoThumb)
    ImageView ivKaraokeVideoThumb;

    @BindView(R.id.ivKaraokePlayBtn)
    TextView ivKaraokePlayBtn;
    @BindView(R.id.ivKaraokeSongBtn)
    ImageView ivKaraokeSongBtn;
    @BindView(R.id.rpKaraokeProgress)
    RoundPro rpKaraokeProgress;
    @BindView(R.id.rlProgressAll)
    RelativeLayout rlProgressAll;
    @BindView(R.id.ivCloseDown)
    ImageView ivCloseDown;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.downProgressBar)
    ProgressBar downProgressBar;
    /**
     * Set only while a lyric download or a first-play (isFirst) download reports progress; while
     * it is true, both the back icon and the system back key do nothing.
     */
    private boolean isDownload = false;


    private TemplateOutList out;//音频实体
    private boolean isAudio;//是否是音频文件
    private boolean isOriginal = true;//是否是原音【是：播放原音，否：播放伴奏】
    private boolean isRecord = false;//是否在录音中
    /**
     * Cleared when the accompaniment is fetched in the background alongside the original
     * (loadTyple 0) and set again when that download finishes; the record button refuses to start
     * while it is false.
     */
    private boolean isCanReady = true;//是否可以开始录音【是，可以开始播放录音，否：不可以开始播放录音】
    private List<Integer> mTimeList;
    private List<String> mWords;
    private int secondDownload = 0;
    /**
     * Lyric cursor shared with mHandler: lyrcLine indexes the parallel lists mWords and mTimeList,
     * endIndex is the length of the current line, currentIndex is how many characters are
     * highlighted, and lyrcTime is the line's duration in milliseconds.
     */
    private int lyrcLine = 0;
    private String lyrcText;
    private int endIndex = 0;
    private int currentIndex = 0;
    private Integer lyrcTime = 0;
    private long videoDuration;//视频的时长
    private static final int INIT_LYRC = 0;
    private static final int UPDATE_LYRC = 1;
    private static final int UPDATE_RECORD = 3;
    private String title;
    private String saveKey;//保持的文件夹路径
    private Context context;
    private VoiceRecorder recorder;//声音录制
    private CreatNewMediaUtils videoUtils;
    private String decZipToFile; // zip解压后放置文件的文件夹路径
    private String newVideoPath;//合成后的视频路径对象
    private File lrcFile;//歌词文件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karaoke);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        context = this;
        // initData and initListener run only when all three permissions are granted, so the screen
        // is set up only after microphone and storage access are confirmed.
        new GetCheckPermission(info -> {
                    if (info.getSuccess()) {
                        initData();
                        initListener();
                    }
                }
        ).checkPermission(this, true, "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }


    private void initData() {
        // queryTemplateOut comes from the base class; when it is null, nothing below is
        // initialised.
        if (queryTemplateOut == null) return;
        List<TemplateOutList> list = queryTemplateOut.getList();
        if (list == null || list.size() == 0) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            finish();
            return;
        }
        // Only the first entry of the list is used, even if more are present.
        out = list.get(0);//录音紧紧只有一个音频
        if (out == null) return;
        //标题
        title = queryTemplateOut.getQueryTempTitle();
        saveKey = queryTemplateOut.getKeyPath();
        if (!TextUtils.isEmpty(title))
            tvKaraokeTitle.setText(title);
        //显示背景图片或者视频
        isAudio = !TextUtils.isEmpty(out.getAudioUrl());
        if (isAudio) {
            ivKaraokeVideoThumb.setVisibility(View.VISIBLE);
            vvKaraokeVideo.setVisibility(View.GONE);
            Glide.with(context).load(out.getBgImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.karaokezhanweitu)
                    .error(R.mipmap.karaokezhanweitu)
                    .into(ivKaraokeVideoThumb);
        } else {
            ivKaraokeVideoThumb.setVisibility(View.VISIBLE);
            ivKaraokeVideoThumb.setImageResource(R.mipmap.karaokezhanweitu);
        }
        // This listener drives everything after playback starts: lyric timing, starting the
        // recorder, and completing the recording.
        vvKaraokeVideo.addOnStateChangeListener(mOnStateChangeListener);
        lvKaraokeText.setDefaultSize(14, true);
        lvKaraokeText.setCurrentSize(14, true);
        lvKaraokeText.setDefaultColor(Color.parseColor("#ffffff"));
        lvKaraokeText.setCurrentColor(Color.parseColor("#ff0000"));
        mTimeList = new ArrayList<>();
        mWords = new ArrayList<>();
        //合成的解压缩的文件夹路径
        decZipToFile = lelConsts.ONLINELESSON_FILE(context) + saveKey + File.separator + "karaoke";

        // getLrcText also starts the first playback, either right away or once the lyric download
        // succeeds.
        getLrcText();

        recorder = new VoiceRecorder();//创建语音录制对象

        videoUtils = new CreatNewMediaUtils();

        setImageData();

    }

    private void setImageData() {
        // Uses the same label mapping as the toggle in initListener, so the button text always
        // follows isOriginal.
        if (!isOriginal) {
            ivKaraokePlayBtn.setText(getString(R.string.tingyuanyin));
        } else {
            ivKaraokePlayBtn.setText(getString(R.string.tingyuanyin_en));
        }
    }


    private void initListener() {
        ivKaraokeBack.setOnClickListener(view -> {
            if (isDownload) return;
            if (isRecord)
                dialogCloseRecord(true, getString(R.string.karaoke_dialog_content_recording), getString(R.string.exit));
            else
                dialogCloseRecord(true, getString(R.string.karaoke_dialog_content), getString(R.string.exit));
        });

        //播放原音或伴奏
        ivKaraokePlayBtn.setOnClickListener(view -> {
            // Any running recorder is discarded before the track is switched, so no voice from the
            // previous track carries over.
            if (isRecord){
                ToastUtils.showShort(context,getString(R.string.karaoke_tip_reacording));
                return;
            }
            if (recorder.isRecording()) {
                recorder.discardRecording();
            }
            // Flips between original and accompaniment, then replays from the start with the newly
            // chosen track.
            if (isOriginal) {
                ivKaraokePlayBtn.setText(getString(R.string.tingyuanyin));
                isOriginal = false;
            } else {
                ivKaraokePlayBtn.setText(getString(R.string.tingyuanyin_en));
                isOriginal = true;
            }
            playVideoInfo(false);
        });

        //录音按钮
        ivKaraokeSongBtn.setOnClickListener(view -> {
            // While recording, the dialog asks to stop without leaving the screen (isExit false);
            // otherwise recording can start only once isCanReady is true.
            if (isRecord) {
                dialogCloseRecord(false, getString(R.string.karaoke_dialog_content_stop_record), getString(R.string.karaoke_stop));
            } else {
                if (!isCanReady) {
                    ToastUtils.showShort(context, getString(R.string.shipinchushihuazhong));
                    return;
                }
                // isRecord must be set before playVideoInfo(true), because the prepared callback
                // checks it to decide whether to call bigainRecord.
                isRecord = true;
                playVideoInfo(true);
                resetRecordUi();
            }
        });

    }


    /**
     * 获取歌词文件
     */
    private void getLrcText() {
        // Without a lyric URL the lyric panel is hidden and playback starts at once; lrcFile stays
        // null, so mTimeList stays empty and INIT_LYRC only clears the text.
        if (TextUtils.isEmpty(out.getLyricUrl())) {
            playVideoInfo(false);
            rlKaraokeTextBg.setVisibility(View.GONE);
            return;
        }
        String LYRC_URL = out.getLyricUrl();
        //文件名
        String fileName = LYRC_URL.substring(LYRC_URL.lastIndexOf("/") + 1, LYRC_URL.length());
        //全路径
        String downPath = decZipToFile + "/" + fileName;
        if (StringTUtils.fileIsExists(downPath)) {
            lrcFile = new File(downPath);
            playVideoInfo(false);
        } else {
            showLoading();
            // Playback starts once lrcFile is known, or without lyrics when the download fails.
            request.download(out.getLyricUrl(), decZipToFile, fileName, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    isDownload = false;
                    dismissLoading();
                    lrcFile = file;
                    playVideoInfo(false);
                }

                @Override
                public void onDownloading(int progress) {
                    isDownload = true;
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    isDownload = false;
                    dismissLoading();
                    ToastUtils.showShort(context, getString(R.string.msg_data_error));
                    rlKaraokeTextBg.setVisibility(View.GONE);
                    playVideoInfo(false);
                }
            });
        }
    }

    /**
     * 主要业务区 【播放视频或者音频】
     *
     * @param isRecrod 是否录音中
     */
    private void playVideoInfo(boolean isRecrod) {
        // Lyrics are parsed only on the first call; pending lyric and record messages are cleared
        // so that timers from the previous playback do not run against the new one.
        if (lrcFile != null) {
            resetMessageHandler();//清空定时器
            loadLrcFile();
        }
        // Any playing instance is released before a new URL is set on the player.
        if (vvKaraokeVideo.isPlaying())
            vvKaraokeVideo.release();
        String videoUrl;
        String videoUrlDown;
        String audioUrl;
        String audioUrlDown;
        // The "video" pair is the original track and the "audio" pair is the accompaniment, taken
        // from the second URL. When the second URL is empty, both resolve to the same file name,
        // so original and accompaniment play the same file.
        if (isAudio) {
            videoUrl = out.getAudioUrl();
            videoUrlDown = out.getAudioUrl();
            if (TextUtils.isEmpty(out.getSecondAudioUrl())) {
                audioUrl = out.getAudioUrl();
                audioUrlDown = out.getAudioUrl();
            } else {
                audioUrl = out.getSecondAudioUrl();
                audioUrlDown = out.getSecondAudioUrl();
            }
        } else {
            videoUrl = out.getVideoUrl();
            videoUrlDown = out.getVideoUrl();
            if (TextUtils.isEmpty(out.getSecondVideoUrl())) {
                audioUrl = out.getVideoUrl();
                audioUrlDown = out.getVideoUrl();
            } else {
                audioUrl = out.getSecondVideoUrl();
                audioUrlDown = out.getSecondVideoUrl();
            }
        }
        //原音文件名
        String videoFileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        //伴奏文件名
        String audioFileName = audioUrl.substring(audioUrl.lastIndexOf("/") + 1);

        String downVideoPath = decZipToFile + "/" + videoFileName;
        String downAudioPath = decZipToFile + "/" + audioFileName;

        // Recording always plays the accompaniment; the return keeps the original/accompaniment
        // toggle below from also running.
        if (isRecrod) {
            //录音需要伴奏的
            if (StringTUtils.fileIsExists(downAudioPath)) {
                vvKaraokeVideo.setUrl("file://" + downAudioPath);
                vvKaraokeVideo.start();
            } else {
                //如果要录音的文件不存在 需要重新下载
                DownloadMediaUtil(audioUrlDown, audioFileName, false, 1, downAudioPath);
            }
            return;
        }
        // When the original is missing, the accompaniment is also fetched silently if absent (type
        // 0, which gates recording through isCanReady), and the original is fetched with progress
        // shown and played when done.
        if (isOriginal) {
            //原音
            if (StringTUtils.fileIsExists(downVideoPath)) {
                //存在文件
                vvKaraokeVideo.setUrl("file://" + downVideoPath);
                vvKaraokeVideo.start();
            } else {
                //1.判断是否存在的伴奏
                if (!StringTUtils.fileIsExists(downAudioPath)) {
                    isCanReady = false;
                    //下载伴奏
                    DownloadMediaUtil(audioUrlDown, audioFileName, false, 0, downAudioPath);
                }
                //下载原音
                DownloadMediaUtil(videoUrlDown, videoFileName, true, -1, downVideoPath);
            }
        } else {
            //伴奏
            if (StringTUtils.fileIsExists(downAudioPath)) {
                vvKaraokeVideo.setUrl("file://" + downAudioPath);
                vvKaraokeVideo.start();
            } else {
                // Type 1 shows download progress and plays the file once it arrives.
                DownloadMediaUtil(audioUrlDown, audioFileName, false, 1, downAudioPath);
            }
        }

    }

    /**
     * 下载声音文件
     *
     * @param URL        下载的地址
     * @param fileName   文件名
     * @param isFirst    是否直接下载播放
     * @param loadTyple  下载完成后的处理方式[-1直接播放,0下载成功后可以开始录音,1下载完成后播放,2下载完成后合成录音]
     * @param audioPath  本地文件路径，下载失败时删除
     */
    private void DownloadMediaUtil(String URL, String fileName, boolean isFirst, int loadTyple, String audioPath) {
        // The progress overlay is used only for first-play downloads and for types 1 and 2; the
        // calls pass 0 before the download starts, 1 with each progress value, and 2 when it
        // finishes or fails. Type 0 runs with no overlay.
        if (!isFirst) {
            //下载的进度
            if (loadTyple == 1 || loadTyple == 2)
                DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 0);
        } else {
            DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 0);
        }
        request.download(URL, decZipToFile, fileName, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Dispatches on loadTyple: 1 plays the downloaded file, 2 mixes it with the
                // recording, and 0 only re-enables recording.
                if (!isFirst) {
                    if (loadTyple == 1 || loadTyple == 2) {
                        DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 2);
                        //主要看合成歌曲的动作
                        if (loadTyple == 1) {
                            vvKaraokeVideo.setUrl("file://" + file.getAbsolutePath());
                            vvKaraokeVideo.start();
                        }
                        if (loadTyple == 2)
                            MixMedia(fileName);
                    } else if (loadTyple == 0) {
                        isCanReady = true;
                    }
                } else {
                    isDownload = false;
                    DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 2);
                    // A zero-length download is not handed to the player.
                    if (file.length() == 0) return;
                    vvKaraokeVideo.setUrl("file://" + file.getAbsolutePath());
                    vvKaraokeVideo.start();
                }
            }

            @Override
            public void onDownloading(int progress) {
                if (!isFirst) {
                    if (loadTyple == 1 || loadTyple == 2)
                        DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, progress, 1);
                } else {
                    isDownload = true;
                    DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, progress, 1);
                }
            }

            // The partial file at audioPath is deleted so that later fileIsExists checks do not
            // treat a broken download as cached.
            @Override
            public void onDownloadFailed(Exception e) {
                //下载失败时删除本地残留的文件
                File file = new File(audioPath);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                if (!isFirst) {
                    if (loadTyple == 1 || loadTyple == 2)
                        DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 2);
                    else if (loadTyple == 0)
                        isCanReady = true;
                } else {
                    isDownload = false;
                    DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 2);
                }
            }
        });
    }

    /**
     * 处理歌词
     */
    private void loadLrcFile() {
        // An empty mWords means the lyrics have not been parsed yet; the timing list is filled
        // from the same parse, so indexes in the two lists match line for line.
        if (mWords.size() == 0) {
            LrcHandle mLrcHandler = new LrcHandle();
            mLrcHandler.readLRC(lrcFile.getAbsolutePath());
            mWords = mLrcHandler.getWords();
            mTimeList = mLrcHandler.getTime();
        }
    }

    /**
     * 开始录音
     */
    private void bigainRecord() {
        // Starts the progress polling, which re-posts itself every 500 ms while isRecord is true
        // and the player is playing.
        mHandler.sendEmptyMessage(UPDATE_RECORD);
        if (!CommonUtils.isSdcardExist()) {
            ToastUtils.showShort(context, getString(R.string.msg_error_record_low_memory));
            return;
        }
        try {
            if (recorder != null) {
                // The recording file gets a custom name built from saveKey plus "_Record", so it
                // stays tied to this template's folder.
                recorder.isCustomNamingFile(true, saveKey + "_Record");
                recorder.startRecording(context);
            }
        } catch (Exception e) {
            // If starting fails, any partly started recording is discarded before the error toast
            // is shown.
            e.printStackTrace();
            if (recorder.isRecording())
                recorder.discardRecording();
            ToastUtils.showShort(context, getString(R.string.msg_error_record));
        }

    }

    /**
     * 录音完成后的动作
     */
    private void completedRecord() {
        // Runs on every playback completion (state 5); message timers and the record UI are reset
        // before the recorder is stopped.
        isRecord = false;
        resetMessageHandler();
        resetRecordUi();
        int isOk = recorder.stopRecodings();
        // A return value of 401 shows the no-permission message; only a positive value goes on to
        // produce a result.
        if (isOk == 401) {
            ToastUtils.showShort(context, getString(R.string.msg_error_record_no_authority));
        } else if (isOk > 0) {
            //1.判断是否已经存在
            String orignalUrl = (isAudio ? out.getAudioUrl() : (TextUtils.isEmpty(out.getSecondVideoUrl()) ? out.getVideoUrl() : out.getSecondVideoUrl()));
            String mOrignalFileName = orignalUrl.substring(orignalUrl.lastIndexOf("/") + 1);
            String mDownPath = decZipToFile + "/" + mOrignalFileName;
            // When the original is already cached it is mixed right away; otherwise it is
            // downloaded with type 2, whose success callback calls MixMedia with the same file
            // name.
            if (StringTUtils.fileIsExists(mDownPath)) {
                //直接找到原来的文件
                MixMedia(mOrignalFileName);
            } else {
                //重新下载加载
                DownloadMediaUtil(orignalUrl, mOrignalFileName, false, 2, mDownPath);
            }
        }
    }

    /**
     * @param orignalFileName 原音的名称 便于拼接出一个路径地址
     */
    private void MixMedia(String orignalFileName) {
        // Path of the voice file written by the recorder in bigainRecord.
        String mRecordName = recorder.getVoiceFilePath();//配音的路径名称
        // Any stale output at newVideoPath is deleted before a new one is produced.
        newVideoPath = decZipToFile + "mix_" + orignalFileName;
        String mOrignalPath = decZipToFile + "/" + orignalFileName;
        File file = new File(newVideoPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        showLoading(getString(R.string.msg_audio_handling));
        // In audio mode the recording itself is the result: newVideoPath is pointed at it and the
        // preview opens, provided the file is not empty.
        if (isAudio) {
            //音频只用返回 不需要合成
            File newfile = new File(mRecordName);
            if (newfile.length() != 0) {
                LogUtil.e("KaraokeActivity_TAG", "录音地址：" + mRecordName);
                newVideoPath = mRecordName;
                intoPreview();
            } else {
                dismissLoading();
                ToastUtils.showShort(context, getString(R.string.msg_error_compose));
            }
        } else {
            // In video mode, SynthesisVideo combines the original file and the recording into
            // newVideoPath asynchronously; the loading view is dismissed in both callbacks.
            videoUtils.SynthesisVideo(mOrignalPath, mRecordName, newVideoPath, new CreatNewMediaUtils.OnEditVideoCallBack() {

                @Override
                public void EditVideoCallBackSuccess() {
                    LogUtil.e("KARAOKE_FFmpeg", "合成成功：");
                    dismissLoading();
                    intoPreview();
                }

                @Override
                public void EditVideoCallBackError() {
                    dismissLoading();
                    ToastUtils.showShort(context, getString(R.string.msg_error_compose));
                }
            });
        }
    }

    /**
     * @param isExit 是否离开这个页面【true:离开页面】
     * @param title  对话框内容
     * @param p      确认按钮文字
     */
    private void dialogCloseRecord(boolean isExit, String title, String p) {
        // On confirm, isExit true tears down media and closes the screen. Otherwise recording is
        // discarded and the player is released without calling completedRecord, so no mix
        // or preview follows.
        CommomDialogText dialog = new CommomDialogText(context, R.style.dialog, false, title, (dialog1, confirm) -> {
            if (confirm) {
                if (isExit) {
                    onDestroyAllMedia();
                    finish();
                } else {
                    isRecord = false;
                    if (recorder.isRecording())
                        recorder.discardRecording();
                    resetMessageHandler();
                    resetRecordUi();
                    if (vvKaraokeVideo.isPlaying())
                        vvKaraokeVideo.release();
                }
            }
            dialog1.dismiss();
        });
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.setPositiveButton(p);
        dialog.show();
    }

    /**
     * 进入预览界面
     */
    private void intoPreview() {
        // Packs the result path with the template and book details from the base class; this
        // screen then finishes, so returning from the preview does not come back here.
        ShareInfoData data = new ShareInfoData();
        data.setModuleCode(modeCode);
        data.setVideoPath(newVideoPath);
        data.setTemplateCode(templateCode);
        data.setBookId(book.getBookId());
        data.setBookName(book.getBookName());
        data.setTitle(title);
        data.setImgUrl(isAudio ? out.getBgImg() : null);
        Intent questions = new Intent(context, KaraokePreviewActivity.class);
        questions.putExtra("KaraokePreviewData", data);
        startActivity(questions);
        finish();
    }


    /**
     * 录音时的资源切换
     */
    private void resetRecordUi() {
        // Call this after every change to isRecord so that the progress ring and the microphone
        // icon follow it.
        if (isRecord) {
            rpKaraokeProgress.setVisibility(View.VISIBLE);
            ivKaraokeSongBtn.setImageResource(R.mipmap.karaoke_luyingzhong);
        } else {
            rpKaraokeProgress.setVisibility(View.GONE);
            ivKaraokeSongBtn.setImageResource(R.mipmap.karaoke_huatong);
        }
    }

    /**
     * 重置轮询状态
     */
    private void resetMessageHandler() {
        // Besides dropping all three queued message types, this clears the visible lyric line.
        if (mHandler == null) return;
        lvKaraokeText.setText("");
        mHandler.removeMessages(UPDATE_LYRC);
        mHandler.removeMessages(INIT_LYRC);
        mHandler.removeMessages(UPDATE_RECORD);
    }

    /**
     * 销毁所有的动作
     */
    private void onDestroyAllMedia() {
        // Stops lyric and progress timers, releases the player and drops an unfinished recording,
        // resetting the record UI to match.
        resetMessageHandler();
        if (vvKaraokeVideo != null) {
            if (vvKaraokeVideo.isPlaying())
                vvKaraokeVideo.pause();
            vvKaraokeVideo.release();
        }
        if (recorder != null && recorder.isRecording()) {
            recorder.discardRecordings();
            //刷新部分ui
            isRecord = false;
            resetRecordUi();
        }
    }

    @Override
    public void onBackPressed() {
        // Behaves the same as the back icon: blocked while downloading, otherwise it asks to
        // confirm, with a different message when recording.
        if (isDownload) return;
        if (isRecord)
            dialogCloseRecord(true, getString(R.string.karaoke_dialog_content_recording), getString(R.string.exit));
        else
            dialogCloseRecord(true, getString(R.string.karaoke_dialog_content), getString(R.string.exit));
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }


    /**
     * 控制视频播放状态
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            // Only states 2, 3, 4 and 5 are handled; other values are ignored.
            switch (playState) {
                case 5://播放完成
                    vvKaraokeVideo.release();
                    // The player is released first so that the finished track does not stay loaded
                    // while the recording is processed.
                    completedRecord();
                    break;
                case 2://准备完成
                    if (!isAudio) {
                        ivKaraokeVideoThumb.setVisibility(View.GONE);
                    }
                    lyrcLine = 0;
                    currentIndex = 0;
                    // Stored for the UPDATE_RECORD progress calculation.
                    videoDuration = vvKaraokeVideo.getDuration();
                    mHandler.sendEmptyMessage(INIT_LYRC);
                    // The recorder is started only after the accompaniment is prepared, so the
                    // voice lines up with the start of the backing track.
                    if (isRecord)
                        bigainRecord();
                    break;
                case 3://播放中
                    lvKaraokeText.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    onDestroyAllMedia();
                    break;
            }
        }
    };


    /**
     * 歌词显示、录音进度
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_LYRC:
                    // Redraws the line with the first currentIndex characters highlighted through
                    // updateSpanPosition.
                    lvKaraokeText.setText("" + lyrcText);
                    lvKaraokeText.updateSpanPosition(0, endIndex, currentIndex);
                    // 绘制逻辑
                    if (currentIndex < endIndex) {
                        // 绘制间隔-歌词时长/字母时长(endindex)
                        mHandler.sendEmptyMessageDelayed(UPDATE_LYRC, lyrcTime / endIndex);
                        currentIndex++;
                    } else {
                        // Once the whole line is highlighted, the cursor moves on and the next
                        // line is set up at once, and any leftover UPDATE_LYRC is dropped.
                        currentIndex = 0;
                        lyrcLine++;
                        mHandler.sendEmptyMessage(INIT_LYRC);
                        mHandler.removeMessages(UPDATE_LYRC);
                    }
                    break;
                case INIT_LYRC:
                    // Blank lines show nothing but still wait their duration before the next line,
                    // which keeps later lines in time; for example, a blank line of 2000 ms delays
                    // the next INIT_LYRC by 2000 ms.
                    if (lyrcLine < mTimeList.size()) {
                        lyrcText = mWords.get(lyrcLine).trim();
                        lyrcTime = mTimeList.get(lyrcLine);
                        if (TextUtils.isEmpty(lyrcText)) {
                            lyrcLine++;
                            mHandler.sendEmptyMessageDelayed(INIT_LYRC, lyrcTime);
                        } else {
                            endIndex = lyrcText.length();
                            mHandler.sendEmptyMessage(UPDATE_LYRC);
                        }
                    } else {
                        // Past the last line, the lyric view is cleared and the lyric timers stop.
                        mHandler.removeMessages(INIT_LYRC);
                        lvKaraokeText.setText("");
                    }
                    break;
                case UPDATE_RECORD:
                    //如果视频在播放就刷新进度
                    if (isRecord && vvKaraokeVideo.isPlaying()) {
                        // Percentage plus 1 with long integer division; for example, 30000 ms
                        // played of 120000 ms gives 30000*100/120000 + 1 = 26.
                        int progress = (int) (vvKaraokeVideo.getCurrentPosition() * 100 / videoDuration + 1);
                        rpKaraokeProgress.setProgress(progress);
                        mHandler.sendEmptyMessageDelayed(UPDATE_RECORD, 500);
                    }
                    break;
            }
        }
    };
}
