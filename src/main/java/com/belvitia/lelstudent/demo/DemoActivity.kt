/*
 * Plays, records and scores spoken lines of a story, one list item at a time. setActivity builds
 * the storage path, the audio player and the list, restoring any earlier recordings from disk.
 * Taps on an item play the original audio, start or stop a recording, or replay the learner's own
 * take. A recording is streamed to the TAI evaluation SDK and written to a per-item file. The SDK
 * listener and the main-thread handler mHandler pass control back and forth, driving the recording
 * timer, the playback progress and the delayed replay after scoring.
 */
package com.belvitia.lelstudent.demo

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.online.StoryChildList
import com.belvitia.lelstudent.utils.LogUtil
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.Utils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface
import com.belvitia.lelstudent.utils.onlinelesson.CreatNewMediaUtils
import com.belvitia.lelstudent.utils.setHorizontalManager
import com.belvitia.lelstudent.utils.toast
import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluation
import com.tencent.taisdk.TAIOralEvaluationCallback
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationListener
import com.tencent.taisdk.TAIOralEvaluationParam
import com.tencent.taisdk.TAIOralEvaluationRet
import com.tencent.taisdk.TAIRecorderParam

import kotlinx.android.synthetic.main.activity_demo.*

import java.io.File
import java.util.Arrays
import java.util.Locale
import java.util.UUID

class DemoActivity: BasisActivity() {
    /**
     * Rebuilt from scratch by setParamsZL before every recording, so no setting carries over
     * between items.
     */
    lateinit var paramZL: TAIOralEvaluationParam
    /**
     * Reference text for the current recording, copied from the item's enName in playRecord;
     * setParamsZL dereferences it with !!, so it must be set first.
     */
    private var evaText: String ?= null
    /**
     * Length of the current item's segment (endSecond minus startSecond), used both as the timer
     * limit and, plus 3, as the recorder's vadInterval.
     */
    var timeTotal = 0
    /**
     * Tick counter for the recording timer, reset to 0 each time the SDK reports a successful
     * start.
     */
    private var recordIndex = 0
    /**
     * Message code for the recording-timer tick; the playback codes 1 and 2 are declared further
     * down.
     */
    val START_RECORD_TIME = 0
    lateinit var common: AudioPlayCommon        //音频播放器
    var duration = 0                            //录音播放总时长
    var pathVoice: String? = null               // 存放本地音频路径
    lateinit var adapter:DemoAdapter
    lateinit var mediaUtils: CreatNewMediaUtils
    lateinit var oral: TAIOralEvaluation    //语音评测
    /**
     * Folder for the learner's recordings, under pathVoice; with an empty key it resolves to the
     * lesson folder plus demo_voice/defaultPath/recordAudio/.
     */
    fun getRecordAudioPath(): String { //录音存储路径
        return pathVoice + "recordAudio" + File.separator
    }
    /**
     * File name depends on the adapter's selected index at the time of the call, e.g. item 2 gives
     * recordAudio/2ise.mp3, so selectIndex must already point at the item being recorded.
     */
    fun getVoiceFilePath(): String { //当前选中项的录音文件路径
        return getRecordAudioPath() + adapter.getSelectIndex() + "ise.mp3"
    }
    /**
     * Called as setup; pathVoice must be assigned before setRecyclerView, which looks for existing
     * files under it.
     */
    override fun setActivity() {
        val keyPath = intent.getStringExtra("PICKeyPath")?:""
        // An empty or missing PICKeyPath extra falls back to a shared defaultPath folder, so such
        // screens share one set of recordings.
        val keyPathS = if (keyPath.isEmpty())"defaultPath" else keyPath
        pathVoice = lelConsts.ONLINELESSON_FILE(mContext) + "demo_voice"+ File.separator+keyPathS + File.separator
        oral = TAIOralEvaluation()
        mediaUtils = CreatNewMediaUtils()
        common = AudioPlayCommon(mContext)
        // Player callbacks keep the selected item's playVoice flag and the progress ticker in step
        // with the real player state.
        common.setOnAudioPlayInterface(object : AudioPlayInterface {
            override fun setPlayOnCompletion() {
                // Stops the progress ticker so it does not post again after playback has ended.
                mHandler.removeMessages(START_PLAYVOICE)
                adapter.getSelectSingle()?.playVoice = false
                adapter.notifyItemChanged(adapter.getSelectIndex())
            }
            override fun setPlayOnPrepared() {
                // Total length is captured here because the START_PLAYVOICE tick divides the
                // current position by it.
                duration = common.getMediaTotalTime()
                adapter.getSelectSingle()?.playVoice = true
                mHandler.sendEmptyMessage(START_PLAYVOICE)
            }
        })
        // Registers the player as a lifecycle observer, so it receives this activity's lifecycle
        // events.
        lifecycle.addObserver(common)
        setRecyclerView()
    }

    /**
     * Item views carry their list position, and for the record button the item itself, as view
     * tags under R.id.position and R.id.pojo.
     */
    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.iv_back -> onBackPressed()
            R.id.v_parent->{
                val position = v.getTag(R.id.position) as Int
                // No playback may start while the selected item is recording; the user gets a
                // toast instead.
                if (adapter.getSelectSingle()?.recording == true) {
                    toast(getString(R.string.msg_audio_recording))
                    return
                }
                // Plays the item's original audio; items with a null originVoiceUrl are ignored,
                // and the selection only moves when playback starts.
                val pojo = (adapter.data[position] as StoryChildList)
                val path= pojo.originVoiceUrl
                if (path != null) {
                    resetAudioStatus()
                    common.PlayMedia(path,false)
                    adapter.selectIndex = position
                }
            }
            R.id.iv_record->{
                val position = v.getTag(R.id.position) as Int
                val pojo = v.getTag(R.id.pojo) as StoryChildList
                // A tap on the item that is already recording stops it: the SDK recording, the
                // timer ticks and the recording flag, in that order.
                if (position == adapter.getSelectIndex()) {
                    if (pojo.recording){
                        stopRecord()
                        mHandler.removeMessages(START_RECORD_TIME)
                        pojo.recording = false
                        adapter.notifyItemChanged(position)
                        return
                    }
                }else{
                    // Tapping a different item while one is recording is refused, so at most one
                    // item records at a time.
                    if (adapter.getSelectSingle()?.recording == true) {
                        toast(getString(R.string.msg_audio_recording))
                        return
                    }
                }
                // Any playback is stopped first, then the selection moves, because
                // getVoiceFilePath reads the selected index once recording begins.
                resetAudioStatus()
                adapter.selectIndex = position
                playRecord(position)
            }
            // Replays the learner's own recording; voicePath stays null until a recording exists
            // on disk or has been saved after scoring.
            R.id.ivStoryDubbPlayRecordBtn->{
                val position = v.getTag(R.id.position) as Int
                if (adapter.getSelectSingle()?.recording == true) {
                    toast(getString(R.string.msg_audio_recording))
                    return
                }
                val path = (adapter.data[position] as StoryChildList).voicePath
                if (path != null) {
                    resetAudioStatus()
                    common.PlayMedia(path,false)
                    adapter.selectIndex = position
                }
            }
        }
    }

    /**
     * The story items arrive as a serialized list in the storyChildLists extra.
     */
    private fun setRecyclerView() {
        val storyChildLists = intent.getSerializableExtra("storyChildLists") as java.util.ArrayList<StoryChildList>
        // Restores earlier takes by position: item i gets voicePath when recordAudio/iise.mp3
        // already exists, which matches the name getVoiceFilePath builds.
        storyChildLists?.onEachIndexed { index, storyChildList ->
            val path: String = getRecordAudioPath() + index + "ise.mp3"
            if (File(path).exists()) {
                storyChildList.voicePath = path
            }
        }
        val layoutManager = recyclerView.setHorizontalManager(false)
        layoutManager.isSmoothScrollbarEnabled = true
        adapter = DemoAdapter(this,R.layout.item_demo)
        recyclerView.adapter = adapter
        adapter.setNewData(storyChildLists)
    }
    /**
     * Starts recording and evaluation for one item; the item stays flagged as recording until the
     * SDK reports an error, a zero or empty result, or the saved file is replayed.
     */
    private fun playRecord(position: Int) {
        val storyChild = adapter.data[position] as StoryChildList
        storyChild.recording = true
        // For example startSecond 496 and endSecond 2201 give timeTotal 1705, so the timer runs 18
        // ticks (0 to 17) and the voice-activity interval becomes 1708.
        timeTotal = storyChild.endSecond - storyChild.startSecond
        evaText = storyChild.enName
        setParamsZL()
        // The result code arrives off the UI thread, so the list is updated inside runOnUiThread;
        // a non-zero code clears the recording flag and shows a retry toast.
        oral.startRecordAndEvaluation(paramZL) { result ->
            runOnUiThread {
                if (result.code !=0) {
                    toast(getString(R.string.read_deil_vertical_test_renew))
                    storyChild.recording  = false
                    adapter.notifyItemChanged(adapter.getSelectIndex())
                }
                if (result.code == 0) {
                    LogUtil.e("智聆评测", "开始评测中" );
                    // Removes the previous take for this item before new fragments are written, so
                    // the file holds only this session's audio, then starts the timer from tick 0.
                    Utils.deleteDir(File(getVoiceFilePath()))
                    recordIndex = 0
                    mHandler.sendEmptyMessage(START_RECORD_TIME)
                }
            }
        }
        // Registered after the recording has started; it receives every audio fragment and the
        // end-of-speech signal for this item.
        oral.setListener(object : TAIOralEvaluationListener {
            override fun onEvaluationData(data: TAIOralEvaluationData, result: TAIOralEvaluationRet?, error: TAIError) {
                // Each fragment is handed to writeRecordToSD under the selected item's file name,
                // before any result checks, so audio is kept even when scoring fails.
                mediaUtils.writeRecordToSD(data.audio, getRecordAudioPath(), File(getVoiceFilePath()).name, true,
                    false)
                runOnUiThread {
                    LogUtil.e("智聆评测",
                        "语音评测结果" + Arrays.toString(data.audio) + "--" + data.bEnd + "--" + error.code + "--requestId:" + error.requestId
                    )
                    // Only the final fragment (bEnd) carries the decision; earlier fragments just
                    // log.
                    if (data.bEnd) {
                        if (error.code != 0) {
                            storyChild.recording  = false
                            adapter.notifyItemChanged(position)
                            return@runOnUiThread
                        } else {
                            result?.let {
                                // A suggested score of 0 is treated as a failed attempt: the flag
                                // is cleared and nothing is saved as a score.
                                if (result.suggestedScore.toInt() == 0) {
                                    LogUtil.e("语音评测","失败了")
                                    storyChild.recording  = false
                                    adapter.notifyItemChanged(position)
                                    toast(getString(R.string.msg_error_testing_low_score))
                                } else {
                                    //保存分数
                                    setStarShow(result,storyChild)
                                    LogUtil.e(
                                        "StoryDubbingActivity",
                                        "语音评测分数" + result.suggestedScore
                                    )
                                }
                            } ?: kotlin.run {
                                storyChild.recording = false
                                adapter.notifyItemChanged(position)
                                toast(getString(R.string.msg_error_testing_result_empty))
                                return@runOnUiThread
                            }
                        }
                    }
                }
            }

            // When the SDK detects the end of speech, recording is stopped if it is still running;
            // the completion callback does nothing.
            override fun onEndOfSpeech(isSpeak: Boolean) {
                LogUtil.e("智聆评测", "结束评测" )
                if (oral.isRecording) {
                    oral.stopRecordAndEvaluation(object: TAIOralEvaluationCallback {
                        override fun onResult(error: TAIError) {

                        }
                    })
                }
            }

            override fun onFinalEvaluationData(data: TAIOralEvaluationData?, result: TAIOralEvaluationRet?, error: TAIError?) {

            }

            override fun onVolumeChanged(volume: Int) {

            }
        })
    }

    /**
     * Copies the scores onto the item, colors each recognized word in its text, and then posts the
     * delayed replay of the new recording.
     */
    fun setStarShow(result: TAIOralEvaluationRet,storyChild:StoryChildList){
        storyChild.score = result.suggestedScore.toInt()     //评测的总分
        // Negative accuracy values are clamped to 0; accuracy is stored as returned, without
        // scaling.
        storyChild.precise = (if (result.pronAccuracy.toInt() > 0) result.pronAccuracy.toInt() else 0)   //发音准确
        // Fluency and completion are fractions scaled by 100, e.g. pronFluency 0.87 becomes 87;
        // anything not above 0 is stored as 0.
        storyChild.fluent = if ((result.pronFluency * 100).toInt() > 0) (result.pronFluency * 100).toInt() else 0  //语句流畅度
        storyChild.comp = if ((result.pronCompletion * 100).toInt() > 0) (result.pronCompletion * 100).toInt() else 0 //发音完整度
        // Words are looked up in a lowercased copy of the text, while the span is built on the
        // original text so its case is kept; both strings have the same length, so offsets line
        // up.
        val enName = storyChild.enName!!.lowercase(Locale.getDefault())
        val words = result.words
        val span = SpannableString(storyChild.enName)
        for (i in words.indices) {
            val word = words[i].word
            // indexOf finds only the first match, so a word that appears twice colors only its
            // first occurrence; words not found are left uncolored.
            val start: Int = enName.indexOf(word)
            if (start != -1) {
                val end = start + word.length
                val color: Int
                // Three bands by word accuracy: below 60, above 80, and 60 to 80 inclusive, each
                // with its own color.
                color = if (words[i].pronAccuracy < 60) {
                    Color.parseColor("#EB0C16")
                } else if (words[i].pronAccuracy > 80) {
                    Color.parseColor("#2FC102")
                } else {
                    Color.parseColor("#31362B")
                }
                val colorSpan = ForegroundColorSpan(color)
                span.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        storyChild.spannableString = span
        // Writes the updated item back at the selected index so the list shows the score and the
        // colored text.
        adapter.setData(adapter.getSelectIndex(),storyChild)
        // The 500 ms delay lets the recording file be written before the handler checks its length
        // and plays it.
        mHandler.sendEmptyMessageDelayed(START_PLAYVOICE_STAUS, 500)

    }

    /**
     * Fills a new evaluation session, with a random sessionId each time, and sets up the recorder
     * for the current item.
     */
    private fun setParamsZL(){
        paramZL = TAIOralEvaluationParam()
        paramZL.context = mContext
        paramZL.sessionId = UUID.randomUUID().toString()
        paramZL.appId = "YOUR_APP_ID"
        paramZL.soeAppId = "default"
        paramZL.secretId = "YOUR_SECRET_ID"
        paramZL.secretKey = "YOUR_SECRET_KEY"
        paramZL.token = ""

        // 评测模式按文本中的空格数决定
        val evaMode = if (evaText!! .contains(" ")) {
            if (StringTUtils.getCountBlank(evaText!!) > 8)
                2 else 1
        } else 0
        paramZL.workMode = 0
        // The mode comes from the reference text: no space gives 0, a blank count of at most 8
        // from getCountBlank gives 1, more gives 2.
        paramZL.evalMode = evaMode
        paramZL.storageMode = 1
        paramZL.fileType = 3
        paramZL.serverType = 0
        paramZL.textMode = 0
        paramZL.scoreCoeff = "1.0".toDouble()
        // refText goes through StringTUtils.replaceLetter before it is sent, so the SDK compares
        // against that form, not the raw enName.
        paramZL.refText = StringTUtils.replaceLetter(evaText!!)

        // With workMode set to 0 just above, timeout 5 and retryTimes 5 are the values used.
        if (paramZL.workMode == 0) {
            paramZL.timeout = 5
            paramZL.retryTimes = 5
        } else {
            paramZL.timeout = 20
            paramZL.retryTimes = 0
        }

        //语音参数
        val recorderParam = TAIRecorderParam()
        recorderParam.fragSize = 1024
        recorderParam.fragEnable = true
        recorderParam.vadEnable = true
        // Voice detection gets timeTotal plus 3 as its interval, so it depends on the segment
        // length set in playRecord.
        recorderParam.vadInterval = (timeTotal + 3).toLong()
        oral.setRecorderParam(recorderParam)
    }

    /**
     * Playback message codes: progress ticks, and the delayed check that saves and replays a
     * finished recording.
     */
    val START_PLAYVOICE = 1
    val START_PLAYVOICE_STAUS = 2
    /**
     * Acts only when the player is actually playing: stops it, resets the selected item's play
     * flag and progress, and cancels progress ticks.
     */
    private fun resetAudioStatus() {
        adapter.getSelectSingle()?.let { select->
            if(common.isMediaPlaying) {
                common.setMediaPlayStop()
                select.playVoice = false
                select.playVoiceProgress = 0
                mHandler.removeMessages(START_PLAYVOICE)
                adapter.notifyItemChanged(adapter.getSelectIndex())
            }
        }
    }
    /**
     * Safe to call at any time, since it only stops the SDK when it reports that it is recording.
     */
    private fun stopRecord(){
        if (oral.isRecording) {
            oral.stopRecordAndEvaluation(object: TAIOralEvaluationCallback {
                override fun onResult(error: TAIError) {
                    LogUtil.e("ACTION_UP", "结束语音评测"+error.code)
                }
            })
        }
    }
    /**
     * Recording is stopped first, and pending handler messages are removed after it, so no delayed
     * tick or replay runs on this activity afterwards.
     */
    override fun onDestroy() {
        stopRecord()
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }
    /**
     * Runs on the main looper, so every branch may touch the adapter directly; each branch
     * reschedules itself with its own code.
     */
    private var mHandler: Handler = object : Handler(Looper.getMainLooper()!!) {
        override fun handleMessage(msg: Message) {
            val tag = msg.what
            when (tag) {
                START_RECORD_TIME->{
                    // Stops once the counter passes timeTotal/100; with 100 ms ticks this ends
                    // recording after roughly the segment length, even if no end of speech was
                    // detected.
                    if (recordIndex> timeTotal/100){
                        stopRecord()
                        removeMessages(START_RECORD_TIME)
                        return
                    }
                    adapter.getSelectSingle()?.indexSecond = recordIndex
                    adapter.notifyItemChanged( adapter.getSelectIndex())
                    recordIndex++
                    sendEmptyMessageDelayed(START_RECORD_TIME,100)
                }
                START_PLAYVOICE -> {
                    if(common.isMediaPlaying){
                      // Progress is a percentage plus one, e.g. 1500 of 3000 gives 51; the ticker
                      // stops by itself once the player is no longer playing.
                      val index =  common.getMediaCurrentTime()*100/duration+1
                        adapter.getSelectSingle()?.playVoiceProgress = index
                        adapter.notifyItemChanged(adapter.getSelectIndex())
                        sendEmptyMessageDelayed(START_PLAYVOICE, 100)
                    }
                }
                START_PLAYVOICE_STAUS->{
                    // Only a non-empty file is attached to the item and played back; in either
                    // case the loading indicator is dismissed.
                    if (File(getVoiceFilePath()).length() != 0L) {
                        adapter.getSelectSingle()?.apply {
                            voicePath = getVoiceFilePath()
                            recording = false
                        }
                        adapter.notifyItemChanged(adapter.getSelectIndex())
                        common.PlayMedia(adapter.getSelectSingle()?.voicePath,false)
                    }
                    dismissLoading()
                }
            }
        }
    }
    val testJson:String = "[{\"choiced\":false,\"cnName\":\"\",\"comp\":0,\"enName\":\"About me\",\"endSecond\":2201,\"fluent\":0,\"indexSecond\":0,\"order\":-1,\"play\":false,\"playVoice\":false,\"playVoiceProgress\":0,\"precise\":0,\"score\":-1,\"selected\":false,\"startSecond\":496,\"voiceTime\":0},{\"choiced\":false,\"cnName\":\"\",\"comp\":0,\"enName\":\"My name is Tammy. I am six years old.\",\"endSecond\":8134,\"fluent\":0,\"indexSecond\":0,\"order\":-1,\"play\":false,\"playVoice\":false,\"playVoiceProgress\":0,\"precise\":0,\"score\":-1,\"selected\":false,\"startSecond\":2650,\"voiceTime\":0},{\"choiced\":false,\"cnName\":\"\",\"comp\":0,\"enName\":\"I go to Hope Primary School.\",\"endSecond\":11951,\"fluent\":0,\"indexSecond\":0,\"order\":-1,\"play\":false,\"playVoice\":false,\"playVoiceProgress\":0,\"precise\":0,\"score\":-1,\"selected\":false,\"startSecond\":8740,\"voiceTime\":0},{\"choiced\":false,\"cnName\":\"\",\"comp\":0,\"enName\":\"I am in Primary 1.\",\"endSecond\":15542,\"fluent\":0,\"indexSecond\":0,\"order\":-1,\"play\":false,\"playVoice\":false,\"playVoiceProgress\":0,\"precise\":0,\"score\":-1,\"selected\":false,\"startSecond\":12773,\"voiceTime\":0},{\"choiced\":false,\"cnName\":\"\",\"comp\":0,\"enName\":\"People at my school\",\"endSecond\":18281,\"fluent\":0,\"indexSecond\":0,\"order\":-1,\"play\":false,\"playVoice\":false,\"playVoiceProgress\":0,\"precise\":0,\"score\":-1,\"selected\":false,\"startSecond\":16196,\"voiceTime\":0},{\"choiced\":false,\"cnName\":\"\",\"comp\":0,\"enName\":\"This is Polly. She is my classmate.\",\"endSecond\":23830,\"fluent\":0,\"indexSecond\":0,\"order\":-1,\"play\":false,\"playVoice\":false,\"playVoiceProgress\":0,\"precise\":0,\"score\":-1,\"selected\":false,\"startSecond\":19060,\"voiceTime\":0},{\"choiced\":false,\"cnName\":\"\",\"comp\":0,\"enName\":\"Polly and I are in Class 1A.\",\"endSecond\":28934,\"fluent\":0,\"indexSecond\":0,\"order\":-1,\"play\":false,\"playVoice\":false,\"playVoiceProgress\":0,\"precise\":0,\"score\":-1,\"selected\":false,\"startSecond\":24347,\"voiceTime\":0},{\"choiced\":false,\"cnName\":\"\",\"comp\":0,\"enName\":\"We are good friends. We love our school!\",\"endSecond\":34681,\"fluent\":0,\"indexSecond\":0,\"order\":-1,\"play\":false,\"playVoice\":false,\"playVoiceProgress\":0,\"precise\":0,\"score\":-1,\"selected\":false,\"startSecond\":29505,\"voiceTime\":0}]"
    override fun setlayoutResID() = R.layout.activity_demo
}
