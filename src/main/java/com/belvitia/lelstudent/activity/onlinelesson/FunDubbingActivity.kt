/*
 * Drives a dubbing screen in which a learner records their own voice over a template video, either
 * one subtitle line at a time or over the whole clip, and then renders a finished video. On entry
 * it validates the template, clears old working files, and downloads or reuses the local video. It
 * then extracts the video's audio and silent video tracks with FFmpeg. In line mode, each line is
 * recorded through TAIOralEvaluation, scored and colour-marked. On completion, the gaps of
 * original audio and the user's recordings are cut, concatenated and muxed back onto the silent
 * video through a chain of mHandler messages and AudioEdit/VideoEdit callbacks. In read mode, one
 * continuous recording, optionally with a front-camera picture-in-picture, is muxed directly, and
 * either path saves a ShareInfoData row and opens FunDubbingResultActivity.
 */
package com.belvitia.lelstudent.activity.onlinelesson

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.dueeeke.videocontroller.component.PrepareView
import com.dueeeke.videoplayer.exo.ExoMediaSourceHelper
import com.dueeeke.videoplayer.player.VideoView
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.onlinelesson.basis.BasisUploadActivity
import com.belvitia.lelstudent.adapter.online.FunDubbingAdapter
import com.belvitia.lelstudent.entity.online.SDAudioInfo
import com.belvitia.lelstudent.entity.online.ShareInfoData
import com.belvitia.lelstudent.entity.online.StoryChildList
import com.belvitia.lelstudent.entity.online.TemplateOutList
import com.belvitia.lelstudent.entity.practice.VoiceRecorder
import com.belvitia.lelstudent.request.OnDownloadListener
import com.belvitia.lelstudent.utils.LogUtil
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface
import com.belvitia.lelstudent.utils.onlinelesson.CameraPreview
import com.belvitia.lelstudent.utils.onlinelesson.CreatNewMediaUtils
import com.belvitia.lelstudent.utils.onlinelesson.EmptyVodControlView
import com.belvitia.lelstudent.utils.onlinelesson.FFmpegUtil
import com.belvitia.lelstudent.utils.setVerticalManager
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import com.belvitia.lelstudent.view.lifecycle.LifeFFmpegAsyncUtils
import com.belvitia.lelstudent.view.linelrc_view.Lrc
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls
import com.mobile.ffmpeg.util.FFmpegExecuteCallback
import com.tencent.taisdk.TAIOralEvaluation
import com.tencent.taisdk.TAIOralEvaluationParam
import com.tencent.taisdk.TAIOralEvaluationRet
import com.tencent.taisdk.TAIRecorderParam

import kotlinx.android.synthetic.main.activity_fun_dubbing.*
import kotlinx.android.synthetic.main.gamestar_common.*

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.UUID

/**
 * 趣味配音
 */
class FunDubbingActivity : BasisUploadActivity() {
/**
 * Local copy of the template video: pathVoice plus the last path segment of pojo.videoUrl.
 * Playback, duration probing and both FFmpeg extractions all read this file.
 */
lateinit var videoUrl : String
//logic
    lateinit var paramZL: TAIOralEvaluationParam
    /**
     * Plays back the user's per-line recordings; its prepared and completion callbacks drive the
     * video clip and the progress ticks.
     */
    lateinit var common : AudioPlayCommon
    lateinit var recorder : VoiceRecorder
    lateinit var mediaRecorder: MediaRecorder
    lateinit var mPreview : CameraPreview
    lateinit var mediaUtils : CreatNewMediaUtils
    lateinit var mHelper: ExoMediaSourceHelper
    /**
     * Line-mode recorder and scorer; it is configured anew by setParamsZL before every recording.
     */
    lateinit var oral: TAIOralEvaluation
    /**
     * Message codes dispatched in mHandler.handleMessage; each code selects one step of the
     * recording, playback or editing pipelines.
     */
    val START_PLAYVOICE = 1
    val START_PLAYVOICE_STAUS = 2
    val START_EDITAUDIO_STAUS = 3
    val START_MIXAUDIOVIDEO_STAUS = 4
    val UPDATE_READ_RECORD = 5
    val audioList = arrayListOf<SDAudioInfo>()
    /**
     * Used as a message code next to the constants above. Nothing in the class assigns it, so it
     * stays 0 and never collides with codes 1 to 5.
     */
    var START_RECORD_TIME = 0
        private set
    /**
     * Counts 100 ms ticks, shared by the START_RECORD_TIME and UPDATE_READ_RECORD loops;
     * startReadRecord resets it to 0.
     */
    var recordIndex = 0
    /**
     * 1 is line-by-line (common) mode with the item list; 2 is read mode with the lyric view and
     * one continuous recording.
     */
    var mode = 1
    /**
     * Camcorder profile applied in prepareMediaRecorder to the front-camera recording.
     */
    val quality : Int = CamcorderProfile.QUALITY_480P
    /**
     * True only while progress callbacks arrive, so onDestroy can delete a half-written download.
     */
    var isDownLoding = false
    /**
     * Gate checked by almost every click handler. While it is true, mode changes, item selection
     * and finishing are refused with a toast.
     */
    var isRecord = false
    val inCommonMode : Boolean
        get() = (mode == 1)

    val inReadMode : Boolean
        get() = (mode == 2)

    /**
     * Length of the line being recorded (endSecond minus startSecond); it bounds the
     * START_RECORD_TIME loop and sets the recorder's vadInterval.
     */
    var timeTotal = 0
    /**
     * Length of the recording currently played by common, used as the divisor for the playback
     * progress percentage.
     */
    var duration = 0
    /**
     * Reference text of the line being evaluated; setParamsZL derives the evaluation mode and
     * refText from it.
     */
    private var evaText : String? = null
    /**
     * Cursor into audioList for the cut-then-concatenate loop; it is advanced after each cut
     * succeeds or after each recording segment is skipped.
     */
    private var editVideoAudioPosition = 0
    /**
     * Stays null until initCamera opens the front camera; releaseCamera sets it back to null.
     */
    private var mCamera : Camera? = null
    /**
     * Video length in milliseconds from MediaMetadataRetriever. It is the denominator for every
     * progress percentage and the bound of the read-mode loop.
     */
    var videoTotalTim = 0L
    lateinit var pojo : TemplateOutList
    /**
     * Timestamp taken once on entry and embedded in outputPath, so each session writes a
     * differently named output file.
     */
    var enterTime = 0L
    var pathKey : String? = null
    var pathVoice : String? = null
    /**
     * Whether read mode also records the front camera; stopReadRecord picks the picture-in-picture
     * path when it is set.
     */
    var openCamera = false
//获取本地Video地址
    var name: String = ""

//所有路径
    val recordAudioPath : String
        get() = "$pathVoice" + "recordAudio" + File.separator         //播放的音频片段

    /**
     * Audio track extracted from videoUrl. The original-audio gaps between dubbed lines are cut
     * from this file.
     */
    val extractAudioPath : String
        get() = pathVoice + "extractAudio.aac"                //提取视频信息中的音频

    val extractVideoPath : String
        get() = pathVoice + "extractVideo.mp4"                //提取视频信息中的视频

    /**
     * Depends on adapter.selectIndex, so each line gets its own file. For example, index 2 gives
     * recordAudio/2ise.mp3.
     */
    val voiceFilePath : String
        get() = recordAudioPath + adapter.selectIndex +"ise.mp3"           //用户录音保存的路径

    val mixisePath : String
        get() = pathVoice + "mixise.mp3"                     //拼接之后的音频

    /**
     * Raw front-camera recording; it is scaled into cameraScaleVideoPath before being overlaid.
     */
    val cameraVideoPath : String
        get() = pathVoice + "camera" + pathKey + ".mp4"   //创建video文件保存视频

    val cameraScaleVideoPath : String
        get() = pathVoice + "camera" + pathKey + "_scale.mp4"   //创建video文件保存视频

    /**
     * Final rendered video. All successful VideoEdit types 1, 2 and 4 write here, and
     * ShareInfoData stores this path.
     */
    val outputPath : String
        get() = lelConsts.FUN_DUBBING_PATH_OUTPUT(mContext) + pathKey + enterTime + ".mp4"  //视频全路径

    override fun addDownloadLoading(): Boolean {
        return true
    }

    override fun addLottieLoading(): Boolean {
        return true
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_fun_dubbing
    }

    /**
     * Adds the gamestar_common overlay, whose lottie animation startReadRecord plays as a
     * countdown before recording.
     */
    override fun addContentView(contentView: View): View {
        addFunctionView(contentView,R.layout.gamestar_common)
        return super.addContentView(contentView)
    }

    override fun setActivity() {
        super.setActivity()
        v_finish.setOnClickListener(this)
        change_mode.setOnClickListener(this)
        iv_help.setOnClickListener(this)
        iv_read_record.setOnClickListener(this)
        iv_read_stop_record.setOnClickListener(this)
        ll_camera.setOnClickListener(this)
        // Kept hidden until startReadRecord shows it for the animation, which hides it again at
        // the last frame.
        llGameStarCommon.visibility = View.GONE
//获取数据
        val data = intent.getSerializableExtra("pojo") as TemplateOutList?
        if (data == null || data.childList.isNullOrEmpty() || data.videoUrl.isNullOrBlank()) {
            toast(getString(R.string.msg_data_error))
            finish()
            return
        }
        pojo = data

        tv_page_title.text = pojo.enName ?: getString(R.string.story_dubbing_title)        //模板名称
        pathKey = queryTemplateOut?.keyPath
        // Per-template working directory. Every derived path above is built from it, so it must be
        // set before any of them is read.
        pathVoice = lelConsts.ONLINELESSON_FILE(mContext) + "fundubbing_voice" + File.separator + pathKey + File.separator   //创建文件保存地址
        enterTime = System.currentTimeMillis()
        oral = TAIOralEvaluation()
        mediaUtils = CreatNewMediaUtils()
        common = AudioPlayCommon(mContext)
        // The audio callbacks couple recording playback to the video: playing a recording starts
        // the selected line's clip muted, and completion stops the progress ticks.
        common.setOnAudioPlayInterface(object : AudioPlayInterface {
            override fun setPlayOnCompletion() {
                mHandler.removeMessages(START_PLAYVOICE)
                adapter.selectSingle?.playVoice = false
                adapter.notifyItemChanged(adapter.selectIndex)
            }

            // Records the recording's length for the progress math before START_PLAYVOICE starts
            // the 100 ms progress loop.
            override fun setPlayOnPrepared() {
                duration = common.mediaTotalTime
                adapter.selectSingle?.playVoice = true
                playVideo()
                video_view.setMute(true)
                mHandler.sendEmptyMessage(START_PLAYVOICE)
            }
        })
        recorder = VoiceRecorder()
        mediaRecorder = MediaRecorder()
        lifecycle.addObserver(common)
        // Order matters: the player and adapter must exist before getStoryVideo and changeMode
        // call clickItem(0). deleteRecentInfo runs before getStoryVideo so the extracted tracks
        // are regenerated from the current video.
        setVideoPlayer()
        setRecyclerView()
        deleteRecentInfo()
        getStoryVideo()
        initialize()
        changeMode(1)
    }

    /**
     * 视频播放器设置
     */
    private fun setVideoPlayer() {
        // Supplies the ExoPlayer media sources that playVideo wraps in a ClippingMediaSource.
        mHelper = ExoMediaSourceHelper.getInstance(this)
        val controller = ShandardVideoContralls(this)
        controller.addControlComponent(PrepareView(this))
        // Custom control view: clicks are ignored while recording. Pressing play/pause while the
        // video plays also stops any recording playback and restores the video's sound.
        controller.addControlComponent(object :EmptyVodControlView(this){
            override fun onClick(v: View) {
                if (isRecord)return
                if (v.id == R.id.iv_play){
                    if (mControlWrapper.isPlaying){
                        resetAudioStatus()
                        video_view.setMute(false)
                    }
                }
                super.onClick(v)
            }

            // In read mode, the lyric view follows the player position, so the highlighted line
            // tracks the full video.
            override fun setProgress(duration: Int, position: Int) {
                super.setProgress(duration, position)
                if (inReadMode){
                    v_lyric?.updateTime(position)
                }
            }
        })
        controller.setCanChangePosition(true)
        video_view.setVideoController(controller)
        video_view.addOnStateChangeListener(object :VideoView.OnStateChangeListener{
            override fun onPlayStateChanged(playState: Int) {
                // On completion, the player is explicitly paused rather than left in its completed
                // state.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED){
                    video_view.pause()
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        })
        // Builds the lyric timeline from the same start/end values the line list uses, one Lrc per
        // template line.
        val loadData = ArrayList<Lrc>()
        for (chlid in pojo.childList){
            loadData.add(Lrc(chlid.startSecond,chlid.endSecond,chlid.enName))
        }
        v_lyric?.setLrcData(loadData)
        lifecycle.addObserver(video_view)
    }

    lateinit var adapter : FunDubbingAdapter

    /**
     * 加载数据
     */
    private fun setRecyclerView() {
        // The list holds one row per template line. Row buttons route back to this activity's
        // onClick through the listener passed to the adapter.
        recyclerView.setVerticalManager(mActivity, false).isSmoothScrollbarEnabled = true
        adapter = FunDubbingAdapter(this as View.OnClickListener, R.layout.item_fun_dubbing)
        recyclerView.adapter= adapter
        val inflater = layoutInflater
        val view =  inflater.inflate(R.layout.item_footer_fun_dubbing, recyclerView.parent as ViewGroup, false)
        val footer = view.findViewById<View>(R.id.footer)
        // The footer row is the "finish" button and leads to showStoryDubbCompelete.
        footer.setOnClickListener(this)
        adapter.addFooterView(view)
        adapter.addData(pojo.childList)
    }

    /**
     * Row clicks carry their adapter position in the R.id.position tag, which the v_parent and
     * record/play branches read back.
     */
    override fun onClick(v: View, vid: Int) {
        when(vid) {
            R.id.v_finish -> onBackPressed()
            R.id.change_mode -> {
                if (isRecord){toast(getString(R.string.msg_audio_recording))
                    return}
                changeMode()
            }
            R.id.iv_read_record -> {
                if (isRecord)return
                startReadRecord()
            }
            R.id.iv_read_stop_record -> stopReadRecord()
            R.id.iv_help -> {
                if (isRecord){toast(getString(R.string.msg_audio_recording))
                    return}
            }
            R.id.ll_camera -> changeCameraUi()
            R.id.v_parent -> {
                if (isRecord){toast(getString(R.string.msg_audio_recording))
                    return}
                val intValue = v.getTag(R.id.position) as Int
                clickItem(intValue)
            }
            // The first tap on a row only selects it; a tap on the already selected row stops any
            // playback and starts recording and evaluating that line.
            R.id.ivStoryDubbRecordBtn -> {
                if (isRecord) {
                    toast(getString(R.string.msg_audio_recording))
                    return
                }
                val intValue = v.getTag(R.id.position) as Int
                if (checkClick(intValue)) {
                    resetAudioStatus()
                    playRecord(adapter.data[intValue])
                    return
                }
                clickItem(intValue)
            }
            // On the selected row this replays the stored recording, if voicePath is set; on any
            // other row it just selects that row.
            R.id.ivStoryDubbPlayRecordBtn -> {
                if (isRecord) {
                    toast(getString(R.string.msg_audio_recording))
                    return
                }
                val intValue = v.getTag(R.id.position) as Int
                if (checkClick(intValue)) adapter.data[intValue].voicePath?.let { common.PlayMedia(it, false) }
                else clickItem(intValue)
            }
            // Refused while recording, because the merge reads every row's finished recording.
            R.id.footer -> {
                //完成
                if (isRecord) {
                    toast(getString(R.string.msg_audio_recording))
                    return
                }
                showStoryDubbCompelete()
            }
        }
    }

    /**
     * Defaults to toggling. When it is on, the camera preview container is visible and the next
     * read-mode recording also captures video.
     */
    private fun changeCameraUi(b : Boolean = !openCamera) {
        openCamera = b
        if (b){
            iv_camera.setImageResource(R.drawable.fundubbing7)
            tv_camera.text = getString(R.string.turn_off_camera)
            rlRSeeDo.visibility = View.VISIBLE
        }else{
            iv_camera.setImageResource(R.drawable.fundubbing2)
            tv_camera.text = getString(R.string.turn_on_camera)
            rlRSeeDo.visibility = View.INVISIBLE
        }
    }

    /**
     * Read-mode start: isRecord blocks other actions immediately. Recording itself only begins
     * when the star animation reaches its last frame.
     */
    private fun startReadRecord() {
        isRecord = true
        recordIndex = 0
        llGameStarCommon.visibility = View.VISIBLE
        video_view.pause()
        // The listener is called for every animation frame; only the frame with fraction 1 starts
        // recording.
        lottieGameStarCommon.removeAllUpdateListeners()
        lottieGameStarCommon.addAnimatorUpdateListener { animation ->
            if (animation.animatedFraction != 1f){
                return@addAnimatorUpdateListener
            }
            llGameStarCommon.visibility = View.GONE
            rl_menu_read.visibility = View.GONE
            rl_record_parent.visibility = View.VISIBLE
            mHandler.sendEmptyMessage(UPDATE_READ_RECORD)
            // The camera recorder starts before the muted full video, so both captures begin
            // together with the voice recorder.
            if (openCamera){
                starRecord()
            }
            playFullVideo()
            video_view.setMute(true)
            // If the voice recorder cannot start, the partial recording is discarded and isRecord
            // is cleared so the controls work again.
            try {
                recorder.isCustomNamingFile(true, "temp_read_dub")
                recorder.startRecording(mContext)
            } catch (e: Exception) {
                e.printStackTrace()
                if (recorder.isRecording) recorder.discardRecording()
                isRecord = false
                toast(getString(R.string.msg_error_record))
            }
        }
        lottieGameStarCommon.playAnimation()
    }

    /**
     * Ends a read-mode recording, either by user tap or when UPDATE_READ_RECORD passes the video
     * length, and starts rendering the result.
     */
    private fun stopReadRecord() {
        isRecord = false
        resetMessageHandler()
        rl_menu_read.visibility = View.VISIBLE
        rl_record_parent.visibility = View.GONE
        // The recorder result is checked: 401 leads to the no-permission toast, and only a
        // positive result goes on to rendering.
        val stopRecodings = recorder.stopRecodings()
        if (openCamera) mediaRecorder.stop()
        if (stopRecodings == 401) {
            toast(getString(R.string.msg_error_record_no_authority))
            return
        }
        if (stopRecodings > 0) {
            // Camera branch: the camera file is scaled first (VideoEdit type 3); its success
            // callback then overlays it onto the silent video as type 4.
            if (openCamera){
                val file = File(cameraScaleVideoPath)
                if (file.exists())file.delete()
                val command = FFmpegUtil.scalePicVideos(cameraVideoPath, 2, 2, cameraScaleVideoPath)
                VideoEdit(command,3)
            }else{
                // Voice-only branch: the silent extracted video is muxed with the single read-mode
                // recording, using the video length in whole seconds.
                val path = recorder.voiceFilePath
                LogUtil.e(this@FunDubbingActivity.javaClass.simpleName, File(videoUrl).exists().toString()+File(path).exists()+File(outputPath).exists())
                val command = FFmpegUtil.mediaMux(extractVideoPath, path, videoTotalTim.toInt()/1000, outputPath)
                VideoEdit(command,2)
            }
        }
    }

    private fun resetMessageHandler() {
        mHandler.removeMessages(UPDATE_READ_RECORD)
    }

    /**
     * True when the tapped position is already the selected row, which decides between acting on
     * the row and just selecting it.
     */
    private fun checkClick(position: Int) : Boolean{
        return position == adapter.selectIndex
    }

    /**
     * Stops recording playback and selects and scrolls to the row if it is new. It then plays that
     * row's clip with sound, so the user hears the original line.
     */
    private fun clickItem(position: Int) {
        resetAudioStatus()
        if (!checkClick(position)){
            adapter.clickTag(position)
            recyclerView.smoothScrollToPosition(position)
        }
        playVideo()
        video_view.setMute(false)
    }

    /**
     * The merge needs a recording for every row. One row without voicePath aborts before any files
     * are deleted.
     */
    private fun showStoryDubbCompelete() {
        audioList.clear()
        editVideoAudioPosition = 0
        //判断是否完成
        for (i in 0 until adapter.data.size){
            if (TextUtils.isEmpty(adapter.data[i].voicePath)){
                toast(getString(R.string.msg_error_no_dubbing))
                return
            }
        }
        //删除此前数据
        deleteEditInfo()
        //处理音频
        if (File(extractAudioPath).length()!=0L)getAllAudioInfo() else toast(getString(R.string.msg_data_error))
    }

    /**
     * 拿到视频
     */
    private fun getStoryVideo() {
        // Reuses a local copy when it has a readable duration; otherwise it deletes the copy and
        // downloads again.
        name = pojo.videoUrl
        if (TextUtils.isEmpty(name)){
            toast(getString(R.string.msg_error_video_file))
            return
        }
        // Keeps only the last path segment as the local file name; for example, videos/lesson1.mp4
        // becomes lesson1.mp4.
        name = name.substring(name.lastIndexOf("/")+1)
        videoUrl = pathVoice + name
        if (StringTUtils.fileIsExists(videoUrl)){
            extractVideoInfo()
            // A file whose duration metadata cannot be read is treated as corrupt, deleted and
            // downloaded again.
            if (getTotalTime()){
                clickItem(0)
                return
            }
            //本地数据异常
            File(videoUrl).delete()  //删除此前文件重新下载
        }
        downloadVideo()

    }

    /**
     * 下载视频
     */

    private fun downloadVideo() {
        // Shows the download progress UI. The same view set is updated with state 1 and the
        // percentage during the download, and with state 2 at the end.
        downLoadShowTyple(findViewById<RelativeLayout>(R.id.rlProgressAll), findViewById<ImageView>(R.id.ivCloseDown), findViewById<TextView>(R.id.tvProgress), findViewById<ProgressBar>(R.id.downProgressBar), 0, 0)
        val request = createRequest()
        request.download(pojo.videoUrl, pathVoice, name,object : OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
                isDownLoding = false
                downLoadShowTyple(findViewById<RelativeLayout>(R.id.rlProgressAll), findViewById<ImageView>(R.id.ivCloseDown), findViewById<TextView>(R.id.tvProgress), findViewById<ProgressBar>(R.id.downProgressBar), 0, 2)
                // A zero-length result is ignored. A file with no duration metadata triggers
                // another downloadVideo call.
                if (file.length()!=0L) {
                    extractVideoInfo()
                    if (getTotalTime()){
                        clickItem(0)
                    }else{
                        File(videoUrl).delete()
                        downloadVideo()
                    }
                }
            }

            override fun onDownloading(progress: Int) {
                downLoadShowTyple(findViewById<RelativeLayout>(R.id.rlProgressAll), findViewById<ImageView>(R.id.ivCloseDown), findViewById<TextView>(R.id.tvProgress), findViewById<ProgressBar>(R.id.downProgressBar), progress, 1)
                isDownLoding = true
            }

            // Removes the partial file, so the next entry does not mistake it for a complete copy.
            override fun onDownloadFailed(e: Exception) {
                isDownLoding = false
                val file = File(videoUrl)
                if (file.exists() && file.isFile)file.delete()
                downLoadShowTyple(findViewById<RelativeLayout>(R.id.rlProgressAll), findViewById<ImageView>(R.id.ivCloseDown), findViewById<TextView>(R.id.tvProgress), findViewById<ProgressBar>(R.id.downProgressBar), 0, 2)
            }

        })
    }

    /**
     * 获取视频长度
     */
    private fun getTotalTime(): Boolean {
        // Sets videoTotalTim from the metadata duration in milliseconds and returns whether it was
        // present; the retriever is released on both paths.
        var b = false
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(videoUrl)
        } catch (e: RuntimeException) {
            mmr.release()
            return false
        }
        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let {
            videoTotalTim = it.toLong()
            mmr.release()
            b = true
        }
        if (!b)mmr.release()
        return b
    }

    /**
     * 重置音频状态
     */
    private fun resetAudioStatus() {
        // Does nothing when no row is selected or nothing is playing. Otherwise it stops playback,
        // clears the row's play state and progress, and halts the progress ticks.
        val single = adapter.selectSingle ?: return
        if (common.isMediaPlaying){
            common.setMediaPlayStop()
            single.playVoice = false
            single.playVoiceProgress = 0
            mHandler.removeMessages(START_PLAYVOICE)
            adapter.notifyItemChanged(adapter.selectIndex)
        }
    }

    /**
     * Plays the whole file by URL, replacing any clipped source set by playVideo; read mode uses
     * this.
     */
    private fun playFullVideo() {
        video_view.setUrl("file://$videoUrl")
        video_view.playVideo()
    }

    /**
     * 开始播放视频
     */
    private fun playVideo(startPosition: Int = adapter.data[if (adapter.selectIndex>=0)adapter.selectIndex else 0].startSecond, endPosition: Int = adapter.data[if (adapter.selectIndex>=0)adapter.selectIndex else 0].endSecond) {
        val mediaSource = mHelper.getMediaSource( "file://$videoUrl")
        // ClippingMediaSource takes microseconds, so multiplying by 1000 treats the row values as
        // milliseconds. For example, 2500 becomes 2,500,000 µs.
        val clippingMediaSource = ClippingMediaSource(mediaSource, startPosition * 1000L, endPosition * 1000L)
        video_view.setMediaSource(clippingMediaSource)
        video_view.playVideo()
    }

    /**
     * 录制音频
     */
    private fun playRecord(childList: StoryChildList) {
        // The video is muted so it does not bleed into the microphone. The length and text are
        // stored first because setParamsZL reads them.
        video_view.setMute(true)
        isRecord = true
        timeTotal = childList.endSecond - childList.startSecond
        evaText = childList.enName
        setParamsZL()
        // Starts recording and evaluation. The listener, which receives the results for this row,
        // is attached right after.
        oral.startRecordAndEvaluation(paramZL, PlayRecordCallback(this))
        oral.setListener(PlayRecordListener(this,childList))
    }

    /**
     * 剪切音频
     */
    private fun AudioEdit(command: Array<String>,type : Int) {
        // Runs an FFmpeg audio command on a lifecycle-bound task. The type decides the follow-up:
        // 0 is extraction, 1 one cut in the merge loop, and 2 the final concatenation.
        val mTask = LifeFFmpegAsyncUtils()
        lifecycle.addObserver(mTask)
        showLoading()
        mTask.setCallback(object : FFmpegExecuteCallback {

            override fun onFFmpegCancel() {}

            override fun onFFmpegStart() {
            }

            override fun onFFmpegSucceed(executeOutput: String?) {
                when(type){
                    0->dismissLoading()
                    1->{
                        LogUtil.e("STORYD_Edit","剪切音频成功")
                        // Advances the cursor and re-enters the loop, so cuts run strictly one
                        // after another.
                        editVideoAudioPosition++
                        mHandler.sendEmptyMessage(START_EDITAUDIO_STAUS)
                    }
                    2->{
                        dismissLoading()
                        // The mux step only starts when the concatenated audio is non-empty;
                        // otherwise the loading dialog just closes.
                        if (File(mixisePath).length()!=0L)mHandler.sendEmptyMessage(START_MIXAUDIOVIDEO_STAUS)
                    }
                }
            }

            override fun onFFmpegFailed(executeOutput: String?) {
                dismissLoading()
                LogUtil.e("STORYDUBB","录音失败：$executeOutput")
                // Failures with empty output are only logged; only failures with output show the
                // toast.
                if (TextUtils.isEmpty(executeOutput))return
                toast(getString(R.string.msg_error_handle_audio))
            }

            override fun onFFmpegProgress(progress: Int?) {
                if (type == 0)return
                if (videoTotalTim==0L)return
                progress!!
                when(type){
                    1->{
                        // The percentage is relative to the whole video. For example, progress
                        // 15000 of 60000 gives 25.
                        val pro = (progress * 100 / videoTotalTim).toInt()
                        LogUtil.e("STORYDUBB","录音剪切："+pro)
                    }
                    2->{
                        val pro = (progress * 100 / videoTotalTim).toInt()
                        LogUtil.e("STORYDUBB","音频合并："+pro)
                    }
                }
            }

        })
        mTask.execute(arrayOf(command))
    }
    /**
     * Runs an FFmpeg video command. Types 1, 2 and 4 produce outputPath and save a result. Type 3
     * scales the camera clip and chains type 4, and type 0 only extracts the silent video.
     */
    private fun VideoEdit(command: Array<String>, type: Int) {
        val mTask = LifeFFmpegAsyncUtils()
        lifecycle.addObserver(mTask)
        showLoading()
        mTask.setCallback(object : FFmpegExecuteCallback {

            override fun onFFmpegCancel() {}

            override fun onFFmpegStart() {
                when(type){
                    // Only rendering types show the progress dialog; the silent extraction of type
                    // 0 runs without it.
                    1,2,3,4->showLoading(getString(R.string.see_and_do_video_audio_compose) + " 0%")
                }
            }

            override fun onFFmpegSucceed(executeOutput: String?) {
                dismissLoading()
                when(type){
                    1,2,4->{
                        LogUtil.e("STORYDUBB","合并音频视频成功")
                        // A missing or empty output means nothing is saved and the screen stays
                        // open.
                        if (File(outputPath).length() == 0L)return
                        //保存数据
                        val infoData = ShareInfoData()
                        infoData.videoPath = outputPath
                        infoData.moduleCode = modeCode
                        infoData.templateCode = templateCode
                        infoData.bookId = book?.bookId ?: 0
                        infoData.mode = mode
                        infoData.bookName = book?.bookName
                        infoData.title = queryTemplateOut?.queryTempTitle
                        infoData.partName = pojo.enName
                        infoData.createTime = System.currentTimeMillis()
                        // Line mode stores the integer average of each score over all rows. For
                        // example, precise scores of 80, 90 and 75 average to 245 / 3 = 81. The
                        // size is non-zero because an empty line list closes the screen on entry.
                        when(type){
                            1->{//趣配音
                                infoData.mode = 1
                                var precise = 0
                                var fluent = 0
                                var comp = 0
                                for (data in adapter.data){
                                    precise += data.precise
                                    fluent += data.fluent
                                    comp += data.comp
                                }
                                precise /= adapter.data.size
                                fluent /= adapter.data.size
                                comp /= adapter.data.size
                                infoData.precise = precise
                                infoData.fluent = fluent
                                infoData.comp = comp
                            }
                            2,4->{//精读
                                infoData.mode = 2
                            }
                        }
                        // The stored row id is put on ShareInfoData before it is handed to the
                        // result screen, and this activity then finishes.
                        infoData.id = saveDB(infoData)
                        val intent = Intent(mContext, FunDubbingResultActivity::class.java)
                        intent.putExtra("pojo",infoData)
                        startActivity(intent)
                        finish()
                    }
                    3->{//画中画操作
                        // Second stage of the camera path: it overlays the scaled camera clip on
                        // the silent video into outputPath.
                        val command = FFmpegUtil.picInPicVideo(extractVideoPath, cameraScaleVideoPath, "W-w-20:20", outputPath)
                        VideoEdit(command,4)
                    }
                }
            }

            override fun onFFmpegFailed(executeOutput: String?) {
                dismissLoading()
            }

            override fun onFFmpegProgress(progress: Int?) {
                progress!!
                when(type){
                    // Types 0 and 3 do not update the dialog text; the other types show a
                    // percentage of videoTotalTim.
                    0,3->{}
                    else->{
                        if (videoTotalTim==0L)return
                        val pro = (progress * 100 / videoTotalTim).toInt()
                        setLoadingText(getString(R.string.see_and_do_video_audio_compose) + pro+"%")
                    }
                }
            }

        })
        mTask.execute(arrayOf(command))
    }

    /**
     * Builds the ordered segment list for the merge: cuts of original audio for gaps before,
     * between and after lines, interleaved with each row's recording.
     */
    private fun getAllAudioInfo() {
        for (i in 0 until adapter.data.size){
            // Takes the third and fourth components as startTime and endTime and the eleventh as
            // the recording path.
            val (_, _, startTime, endTime, _, _, _, _, _, _, audioPath) = adapter.data[i]
            StringTUtils.creatFile("${pathVoice}cutaudio/")
            val info2 = SDAudioInfo()
            info2.audioPath = audioPath
            // An endTime of -1 marks a segment used as it is; START_EDITAUDIO_STAUS skips cutting
            // for it.
            info2.startTime = -1
            info2.endTime = -1
            // The cases are checked in order, so with a single row only the first case runs and no
            // trailing segment is added.
            when(i){
                0->{
                    val nomalInfo = SDAudioInfo()
                    nomalInfo.startTime = 0
                    nomalInfo.endTime = endTime
                    // Cut segments are numbered by row index inside the cutaudio folder, which
                    // StringTUtils.creatFile prepares just above.
                    nomalInfo.audioPath = "$pathVoice" + "cutaudio/" + i +"videoise"+".mp3"
                    audioList.add(nomalInfo)
                    audioList.add(info2)
                }
                adapter.data.size-1->{
                    val nomalInfo = SDAudioInfo()
                    nomalInfo.startTime = startTime
                    // The trailing gap is given as the video length minus the last row's start.
                    // For example, 60000 − 52000 = 8000.
                    nomalInfo.endTime = videoTotalTim.toInt()-startTime
                    nomalInfo.audioPath = "$pathVoice" + "cutaudio/" + i +"videoise"+".mp3"
                    audioList.add(info2)
                    audioList.add(nomalInfo)
                }
                else->{
                    // Shadows the outer startTime with the previous row's third component; the gap
                    // runs from there to this row's endTime.
                    val startTime = adapter.data[i-1].component3()
                    val time = endTime-startTime
                    // Gaps of at least 1000 are cut from the original audio. For example, 8000 −
                    // 5000 = 3000 is cut, while 8000 − 7500 = 500 adds only the recording.
                    if (time >= 1000){//闲置时间
                        val nomalInfo = SDAudioInfo()
                        nomalInfo.startTime = startTime
                        nomalInfo.endTime = time
                        nomalInfo.audioPath = "$pathVoice" + "cutaudio/" + i +"videoise"+".mp3"
                        audioList.add(nomalInfo)
                        audioList.add(info2)
                    }else{//连续跟读
                        audioList.add(info2)
                    }

                }
            }
        }
        // Starts the cut loop with the cursor at 0, which showStoryDubbCompelete reset.
        if (audioList.size !=0){
            showLoading(getString(R.string.msg_handle_dubbing))
            mHandler.sendEmptyMessage(START_EDITAUDIO_STAUS)
        }
    }

    /**
     * 去除原音频
     */
    private fun extractVideoInfo() {
        //提取视频，音频
        if (!StringTUtils.fileIsExists(extractAudioPath)){
            // Each extraction runs only when its file is absent and runs asynchronously, so
            // callers continue before the files exist.
            val command = FFmpegUtil.extractAudio(videoUrl, extractAudioPath)
            AudioEdit(command,0)
        }
        if (!StringTUtils.fileIsExists(extractVideoPath)){
            val command = FFmpegUtil.extractVideo(videoUrl, extractVideoPath)
            VideoEdit(command,0)
        }
    }
    /**
     * 处理评测结果
     */
    fun setStarShow(result: TAIOralEvaluationRet, childList: StoryChildList) {
        // Stores the evaluation scores on the row, clamping negatives to 0 and colouring each
        // recognised word by its accuracy. A delayed message then plays the new recording.
        childList.score = result.suggestedScore.toInt()
        childList.precise = if (result.pronAccuracy.toInt() > 0) result.pronAccuracy.toInt() else 0
        // Fluency and completion arrive as fractions and are scaled to percent. For example, 0.87
        // becomes 87.
        childList.fluent = if ((result.pronFluency * 100).toInt() > 0) (result.pronFluency * 100).toInt() else 0
        childList.comp = if ((result.pronCompletion * 100).toInt() > 0) (result.pronCompletion * 100).toInt() else 0
        val words = result.words
        // Words are located in the lowercased text, and only the first occurrence is found, so a
        // repeated word colours its first appearance only.
        val content = childList.enName!!.lowercase(Locale.getDefault())
        val ss = SpannableString(childList.enName)
        for (i in words.indices) {
            val e = words[i].word
            val indexOf = content.indexOf(e)
            if (indexOf == -1)continue
            val end = indexOf + e.length
            // Three colours separate accuracy below 60, above 80, and 60 to 80 inclusive.
            val color: Int = Color.parseColor(when {
                words[i].pronAccuracy < 60 -> "#eb0c16"
                words[i].pronAccuracy > 80 -> "#2fc102"
                else -> "#31362b"
            })
            ss.setSpan(ForegroundColorSpan(color), indexOf, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        childList.spannableString = ss
        adapter.setData(adapter.selectIndex, childList)
        // The 500 ms delay comes before START_PLAYVOICE_STAUS checks that the recording file has
        // content.
        mHandler.sendEmptyMessageDelayed(START_PLAYVOICE_STAUS,500)
    }
    /**
     * 为语云传递参数
     */
    private fun setParamsZL() {
        // Builds fresh evaluation parameters for every recording, with a new random session id
        // each time.
        val param = TAIOralEvaluationParam()
        paramZL = param
        param.context = mContext
        param.sessionId = UUID.randomUUID().toString()
        param.appId = "YOUR_APP_ID"
        param.soeAppId = "default"
        param.secretId = "YOUR_SECRET_ID"
        param.secretKey = "YOUR_SECRET_KEY"
        param.token = ""
        //评测模式
        val i: Int =
            if (evaText!!.contains(" ")) if (StringTUtils.getCountBlank(evaText) > 8) 2 else 1
            else 0
        param.workMode = 0
        // Evaluation mode comes from the text: no space gives 0; spaces give 2 if
        // StringTUtils.getCountBlank reports more than 8, otherwise 1.
        param.evalMode = i
        param.storageMode = 1
        param.fileType = 3
        param.serverType = 0
        param.textMode = 0
        param.scoreCoeff = "1.0".toDouble()
        // The reference text is passed through StringTUtils.replaceLetter before evaluation.
        param.refText = StringTUtils.replaceLetter(evaText)
        // With workMode 0, this branch sets a 5-second timeout and 5 retries.
        if (param.workMode == 0) {
            param.timeout = 5
            param.retryTimes = 5
        } else {
            param.timeout = 20
            param.retryTimes = 0
        }
        val param1 = TAIRecorderParam()
        param1.fragSize = 1024
        param1.fragEnable = true
        param1.vadEnable = true
        // Voice activity detection interval is the line length plus 2.
        param1.vadInterval = timeTotal + 2
        oral.setRecorderParam(param1)
    }
    /**
     * 暂停录音
     */
    private fun stopRecord() {
        // Only stops when the evaluator reports it is recording, so repeated calls from the tick
        // loop are harmless.
        if (!oral.isRecording) return
        oral.stopRecordAndEvaluation(StopRecordCallback)
    }
    /**
     * 退出
     */
    private fun dialogExit() {
        // Confirmation dialog: only the positive button closes the screen, and either button
        // dismisses the dialog.
        val dialogExit = CommomDialogText(mContext, R.style.dialog, false, getString(R.string.msg_dubbing_not_finish),
            object : CommomDialogText.OnCloseListener {
                override fun onClick(dialog: Dialog, confirm: Boolean) {
                    dialog.dismiss()
                    if (confirm)finish()
                }
            })
        dialogExit.setNegativeButton(getString(R.string.cancel))
        dialogExit.setPositiveButton(getString(R.string.exit))
        dialogExit.show()
    }
    /**
     * 删除此前音频
     */
    private fun deleteRecentInfo() {
        // Clears every working file, including the extracted tracks; it runs on entry and on
        // destroy.
        StringTUtils.deleteDirectory(pathVoice + "cutaudio/")
        StringTUtils.delFile( recordAudioPath)
        StringTUtils.delFile( mixisePath)
        StringTUtils.delFile( extractAudioPath)
        StringTUtils.delFile( extractVideoPath)
        StringTUtils.delFile( cameraVideoPath)
        StringTUtils.delFile( cameraScaleVideoPath)
    }
    /**
     * Same as deleteRecentInfo but keeps the extracted audio and video, which the following merge
     * still needs.
     */
    private fun deleteEditInfo() {
        StringTUtils.deleteDirectory(pathVoice + "cutaudio/")
        StringTUtils.delFile( recordAudioPath)
        StringTUtils.delFile( mixisePath)
        StringTUtils.delFile( cameraVideoPath)
        StringTUtils.delFile( cameraScaleVideoPath)
    }

    /**
     * Defaults to toggling between modes. Both branches turn the camera option off and hide the
     * recording panel.
     */
    fun changeMode(mode: Int = if (inCommonMode)2 else 1) {
        this.mode = mode
        when(mode){
            1->{
                iv_mode_common.visibility = View.INVISIBLE
                iv_mode_read.visibility = View.VISIBLE
                tv_mode.text = getString(R.string.paragraph_mode)
                // Returning to line mode selects and plays the first row.
                clickItem(0)
                recyclerView.visibility = View.VISIBLE
                // The lyric view is detached from ll_lyric in line mode and re-attached in read
                // mode.
                v_lyric?.let {
                    //解绑
                    ll_lyric.removeView(it)
                }
                rl_menu_read.visibility = View.GONE
                rl_record_parent.visibility = View.GONE
                changeCameraUi(false)
            }
            2->{
                iv_mode_common.visibility = View.VISIBLE
                iv_mode_read.visibility = View.INVISIBLE
                tv_mode.text = getString(R.string.sentence_mode)
                playFullVideo()
                recyclerView.visibility = View.GONE
                v_lyric?.visibility = View.VISIBLE
                v_lyric?.let {
                    //绑定
                    ll_lyric.addView(it)
                }
                rl_menu_read.visibility = View.VISIBLE
                rl_record_parent.visibility = View.GONE
                changeCameraUi(false)
            }
        }
    }

    /**
     * Reopens the camera on every resume because releaseCamera may have closed it.
     */
    override fun onResume() {
        super.onResume()
        initCamera()
    }

    override fun onPause() {
        super.onPause()
        if (!(isRecord && openCamera)) releaseCamera()
    }

    /**
     * Opens the front camera only when none is held and passes it to the preview through
     * refreshCamera.
     */
    private fun initCamera() {
        if (!hasCamera(applicationContext)) {
            toast(getString(R.string.msg_error_no_camera))
            releaseMediaRecorder()
            releaseCamera()
            finish()
            return
        }
        if (mCamera == null) {
            releaseCamera()
            // findFrontFacingCamera returns -1 when no front camera is found, and the screen then
            // closes.
            val cameraId = findFrontFacingCamera()
            if (cameraId == -1) {
                toast(getString(R.string.msg_error_no_camera))
                finish()
                return
            }
            mCamera = Camera.open(cameraId)
            mPreview.refreshCamera(mCamera)
        }
    }

    private fun initialize() {
        // The preview is created while mCamera is still null; it receives the opened camera later
        // through refreshCamera.
        mPreview = CameraPreview(mContext, mCamera)
        rlRSeeDo.addView(mPreview)
    }

    /**
     * Starts the camera recording for read mode. A prepare or start failure releases the recorder
     * and camera and closes the screen.
     */
    private fun starRecord() {
        if (!prepareMediaRecorder()) {
            toast(getString(R.string.msg_error_camera_init))
            releaseMediaRecorder()
            releaseCamera()
            finish()
            return
        }
        runOnUiThread {
            try {
                mediaRecorder.start()
            } catch (e: Exception) {
                releaseMediaRecorder()
                releaseCamera()
                finish()
            }
        }
    }

    private fun prepareMediaRecorder(): Boolean {
        // The camera must be unlocked before MediaRecorder can use it; releaseMediaRecorder locks
        // it again.
        mCamera!!.unlock()
        mediaRecorder.setCamera(mCamera)
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA)
        // The sources are set before setProfile, as MediaRecorder requires, and the profile
        // supplies format, size and encoders.
        mediaRecorder.setProfile(CamcorderProfile.get(quality))
        val file = File(cameraVideoPath)
        if (file.exists())file.delete()
        mediaRecorder.setOutputFile(cameraVideoPath)
        return try {
            mediaRecorder.prepare()
            true
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            releaseMediaRecorder()
            false
        } catch (e: IOException) {
            e.printStackTrace()
            releaseMediaRecorder()
            false
        }
    }

    /**
     * Returns the first front-facing camera id, or -1 when there is none.
     */
    private fun findFrontFacingCamera(): Int {
        var cameraId = -1
        val numberOfCameras = Camera.getNumberOfCameras()
        for (i in 0 until numberOfCameras) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i
                break
            }
        }
        return cameraId
    }

    private fun hasCamera(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
    }

    /**
     * Releases the camera at most once; nulling the field lets initCamera reopen it.
     */
    private fun releaseCamera() {
        if (mCamera != null) {
            mCamera!!.release()
            mCamera = null
        }
    }

    /**
     * Resets and releases the recorder and replaces it with a new one, then returns camera
     * ownership with lock.
     */
    private fun releaseMediaRecorder() {
        mediaRecorder.reset()
        mediaRecorder.release()
        mediaRecorder = MediaRecorder()
        mCamera?.lock()

    }

    /**
     * Deletes a half-finished download and the working files, and drops pending handler messages
     * so no tick runs after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isDownLoding){
            val file = File(videoUrl)
            if (file.exists() && file.isFile)file.delete()
        }
        deleteIsRecord()
        deleteRecentInfo()
        mHandler.removeCallbacksAndMessages(null)
    }
    /**
     * Skipped when pathVoice was never set, which happens when setActivity left early.
     */
    private fun deleteIsRecord() {
        if (pathVoice!=null) {
            val file = File(cameraVideoPath)
            if (file.exists() && file.isFile)file.delete()
            releaseMediaRecorder()
            releaseCamera()
        }
    }
    /**
     * Inserts the result row and returns its generated id as Int.
     */
    private fun saveDB(data: ShareInfoData): Int {
        return mApplication.getDbInstance().shareInfoDao().insert(data).toInt()
    }

    //处理器相关
    var mHandler = object : Handler(Looper.getMainLooper()) {
        // Every loop here re-posts its own message every 100 ms, or chains the next editing step,
        // and stops when its condition fails.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Line recording countdown: it stops the evaluator after timeTotal/100 ticks. For
                // example, timeTotal 3000 allows 31 ticks.
                START_RECORD_TIME -> {
                    if (recordIndex > (timeTotal / 100)) {
                        stopRecord()
                        removeMessages(START_RECORD_TIME)
                        return
                    }
                    adapter.selectSingle?.indexSecond = recordIndex
                    adapter.notifyItemChanged(adapter.selectIndex)
                    recordIndex++
                    sendEmptyMessageDelayed(START_RECORD_TIME, 100)
                }
                START_PLAYVOICE -> {
                    if (common.isMediaPlaying){
                        // Progress is an integer percent plus 1. For example, 1500 of 3000 gives
                        // 50 + 1 = 51, so the bar is never 0 while playing.
                        val progress = common.mediaCurrentTime * 100 / duration+1
                        adapter.selectSingle?.playVoiceProgress = progress
                        adapter.notifyItemChanged(adapter.selectIndex)
                        sendEmptyMessageDelayed(START_PLAYVOICE,100)
                    }
                }
                // Accepts the recording only if its file has content: it unlocks the controls,
                // stores the path and plays the recording back.
                START_PLAYVOICE_STAUS -> {
                    if(File(voiceFilePath).length()!=0L){
                        isRecord = false
                        adapter.selectSingle?.voicePath = voiceFilePath
                        adapter.notifyItemChanged(adapter.selectIndex)
                        common.PlayMedia(adapter.selectSingle?.voicePath, false)
                    }
                    dismissLoading()
                }
                // Merge loop: each pass cuts or skips one segment. Once the cursor passes the end,
                // all segment paths are concatenated into mixisePath in list order.
                START_EDITAUDIO_STAUS->{
                    if (editVideoAudioPosition>=audioList.size){
                        //音频剪切完毕
                        LogUtil.e("STORYD_Edit","剪切音频结束")
                        val path = ArrayList<String>()
                        for (audio in audioList){
                            val audioPath = audio.audioPath
                            path.add(audioPath)
                        }
                        val concatAudios = FFmpegUtil.concatAudios(path.toTypedArray(), mixisePath)
                        AudioEdit(concatAudios,2)
                        LogUtil.e("STORYD_Edit","开始合成音频")
                        return
                    }
                    // Segments with a real endTime are cut from the extracted audio using seconds,
                    // e.g. 5000 → 5.0; recordings are skipped with an immediate re-send.
                    val single = audioList[editVideoAudioPosition]
                    //判断是否剪切
                    if (single.endTime != -1){
                        //剪切音频
                        val command = FFmpegUtil.cutAudio(extractAudioPath, single.startTime / 1000f, single.endTime / 1000f, single.audioPath)
                        AudioEdit(command,1)
                    }else{
                        //直接使用
                        editVideoAudioPosition++
                        sendEmptyMessage(START_EDITAUDIO_STAUS)
                    }
                }
                // Final line-mode step: mux the silent video with the concatenated audio as
                // VideoEdit type 1.
                START_MIXAUDIOVIDEO_STAUS->{
                    LogUtil.e("STORYDUBB_edit","开始合并音乐与视频")
                    if (File(extractVideoPath).length()==0L){
                        toast(getString(R.string.msg_error_video_compose))
                        return
                    }
                    val command = FFmpegUtil.mediaMux(extractVideoPath, mixisePath, videoTotalTim.toInt()/1000, outputPath)
                    VideoEdit(command,1)
                }
                // Read-mode tick: it ends the recording after videoTotalTim/100 ticks. For
                // example, 60000 ms allows 600 ticks, and the 601st stops it.
                UPDATE_READ_RECORD->{
                    if (recordIndex > (videoTotalTim / 100)) {
                        stopReadRecord()
                        removeMessages(UPDATE_READ_RECORD)
                        return
                    }
                    recordIndex++
                    val currentPosition = video_view.currentPosition
                    // The bar shows the player position as a percent of the video. For example,
                    // 30000 of 60000 gives 50.
                    val pro = (currentPosition * 100 / videoTotalTim).toInt()
                    conProgress.setProgress(pro)
                    //设置波形
                    val volume: Int = recorder.maxAmplitude
                    LogUtil.e(javaClass.simpleName,volume.toString())
                    // Both waveform lines show the recorder's current maximum amplitude on every
                    // tick.
                    line1.setVolume(volume)
                    line2.setVolume(volume)
                    sendEmptyMessageDelayed(UPDATE_READ_RECORD, 100)
                }
            }
        }
    }

}
