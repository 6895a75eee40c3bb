/*
 * Shows a horizontal list of vocabulary cards fetched for a module code and lets the learner hear
 * each word, record a reading of it, and play that recording back. Taps arrive in onClick, which
 * binds the tapped card's views, loads that item into shared fields and then drives either a
 * single MediaPlayer or the oral evaluation SDK. Playback progress and recording time are both
 * animated by MyHandler, which re-posts its own message every 50 ms until a limit is reached. The
 * flag isFocueRecord is shared by all paths and tells late SDK callbacks whether the current
 * recording has been cancelled. Scores are shown as stars and sent through uploadUtil, and a final
 * upload happens in onDestroy.
 */
package com.belvitia.lelstudent.activity.onlinelesson

import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.view.View

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.online.VocabularyAdapter
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils
import com.belvitia.lelstudent.entity.online.QueryTemplateOut
import com.belvitia.lelstudent.entity.spark.SparkModulePojo
import com.belvitia.lelstudent.entity.spark.SparkModuleTemplateListPojo
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.LogUtil
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.Utils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon
import com.belvitia.lelstudent.utils.setHorizontalManager
import com.belvitia.lelstudent.utils.spark.getDecZipToFile
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.utils.upload.createUploadUtil
import com.belvitia.lelstudent.view.mprogress.RoundPro
import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluation
import com.tencent.taisdk.TAIOralEvaluationCallback
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationListener
import com.tencent.taisdk.TAIOralEvaluationParam
import com.tencent.taisdk.TAIOralEvaluationRet
import com.tencent.taisdk.TAIRecorderParam

import kotlinx.android.synthetic.main.activity_vocabulary.*

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

class VocabularyActivity : BasisActivity() {
    var pojo: SparkModulePojo?=null
    lateinit var localRecord: String
    lateinit var localPath: String
    var rpProgressPlayRecord:RoundPro?=null
    var rpProgressPlayVoice:RoundPro?=null
    /**
     * Message code for the recording timer loop; MyHandler compares msg.what against this field
     * and START_PLAY_AUDIO.
     */
    var START_RECORD_TIME  = 0
    /**
     * Milliseconds elapsed in the current recording, advanced 50 per timer tick.
     */
    private var rpProgress = 0
    private val START_PLAY_AUDIO  = 1
    /**
     * Milliseconds of audio assumed played so far, advanced 50 per tick rather than read from the
     * player.
     */
    private var playAudioPro = 0
    /**
     * Duration in ms of the audio most recently prepared; it also sets the recording limit and the
     * SDK's vadInterval.
     */
    private var timeTotal = 0
    var isClickVoice = false  //哪一个控件被点击播放
    private var isChangeRecoce = 0
    lateinit var dataList: QueryTemplateOut
    lateinit var sparkVocabularyAdapter: VocabularyAdapter
    lateinit var request: lelCommonRequest
    /**
     * When true, results arriving from the evaluation SDK are ignored and stopping shows no
     * loading dialog.
     */
    private var isFocueRecord = false

    lateinit var mediaPlayer: MediaPlayer
    lateinit var common: AudioPlayCommon   //音效
   lateinit var oral: TAIOralEvaluation       //智聆语音
    var wordEng = ""
    lateinit var paramZL: TAIOralEvaluationParam
    lateinit var mHandler: MyHandler
    lateinit var evaText:String
    val uploadUtil = createUploadUtil(this)
    lateinit var audioUrl: String
    lateinit var out: SparkModuleTemplateListPojo

    lateinit var ivPlayContent: View
    lateinit var ivPlayRecord: View
    lateinit var ivRecord: View

    companion object {
        /**
         * Holds the activity only weakly, so a delayed message that fires after the activity is
         * collected does nothing.
         */
        class MyHandler
            (activty: VocabularyActivity) : Handler() {
            private val weakReference: WeakReference<VocabularyActivity>
            init {
                weakReference = WeakReference(activty)
            }
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val mActivity: VocabularyActivity? = weakReference.get()
                if ( mActivity!=null ) {
                    when(msg.what){
                        mActivity.START_RECORD_TIME->{
                            mActivity.startRecordTime()
                        }
                        mActivity.START_PLAY_AUDIO->{
                            mActivity.startPlayAudio()
                        }
                    }
                }
            }}}

    /**
     * Registers click handlers and creates the handler first, because the players and the list
     * rely on it. The audio helpers and the MediaPlayer are only created when a QueryTemplateOut
     * extra is present.
     */
    override fun setActivity() {
        iv_finish.setOnClickListener(this)
        ivStopRecord.setOnClickListener(this)
        rlResult.setOnClickListener(this)
        tvDoExcese.setOnClickListener(this)
        request  = lelCommonRequest.getInstance()
        mHandler = MyHandler(this)
        setRecyclerView()
       val out  =  intent.getSerializableExtra("moduleCode") as QueryTemplateOut?
        if (out!=null) {
            dataList  = out
            getVocabulary(out.moduleCode)
            common = AudioPlayCommon(mActivity)
            oral = TAIOralEvaluation()
            setMediaPlayer()
        }
    }

    private fun setRecyclerView() {
        rv_vocabulary.setHorizontalManager(mActivity)
        sparkVocabularyAdapter = VocabularyAdapter(this, R.layout.item_vpcabulary)
        rv_vocabulary.setAdapter(sparkVocabularyAdapter)

    }

    override fun onClick(v: View, vid: Int) {
        when(vid){
            // Plays the item's reference audio from its URL and cancels any recording in progress.
            R.id.ivPlayContent->{
              val position  = v.getTag(R.id.position) as Int
                setNewItemView(position)
                getData(position)
                resetProgress()
                isClickVoice = true
                playContent(audioUrl,false)
                destroyRecord()
                showRecording(false)
            }
            // Stops any playback, then starts recording and evaluating the learner reading this
            // item's word.
            R.id.ivPlayRecord->{
                val position  = v.getTag(R.id.position) as Int
                setNewItemView(position)     //初始化播放控件
                getData(position)//一些基础数据赋值
                resetProgress()
                if (mediaPlayer.isPlaying){
                    mediaPlayer.stop()
                }
                mediaPlayer.reset()
                playRecord()
            }
            R.id.ivStopRecord->{
                stopRecordFocus()
            }
            R.id.iv_finish->{
                onBackPressed()
            }
            R.id.rlResult->{
                rlResult.visibility = View.GONE
            }
            // Plays the learner's saved recording for this item from local storage. If no
            // recording exists yet, only a toast is shown.
            R.id.ivRecord->{
                val position  = v.getTag(R.id.position) as Int
                setNewItemView(position)
                getData(position)  //一些基础数据赋值
                resetProgress()
                // Set after getData, which always sets isClickVoice to true, so that progress goes
                // to the record ring.
                isClickVoice = false
                destroyRecord()
                showRecording(false)         //初始化录音界面的View
                if (!File(localRecord).exists()){
                    toast("请先完成录音！")
                }else{
                    playContent(localRecord, true)
                }
            }
            R.id.tvDoExcese->{
                // Passes the same module to the next exercise screen.
                startActivity(Intent(mContext,HyphenateWordsActivity::class.java).putExtra("moduleCode",dataList as Serializable))
            }
        }
    }

    /**
     * Clears the rings of the previously bound card before rebinding, so only one card shows
     * progress. The non-null assertions need the card at position to be laid out in the
     * RecyclerView.
     */
    private fun setNewItemView(position:Int){
        rpProgressPlayVoice?.setProgress(0L)
        rpProgressPlayRecord?.setProgress(0L)
        ivPlayContent =  sparkVocabularyAdapter.getViewByPosition(rv_vocabulary,position,R.id.ivPlayContent)!!
        ivPlayRecord  =  sparkVocabularyAdapter.getViewByPosition(rv_vocabulary,position,R.id.ivPlayRecord)!!
        ivRecord      =  sparkVocabularyAdapter.getViewByPosition(rv_vocabulary,position,R.id.ivRecord)!!
        rpProgressPlayVoice = sparkVocabularyAdapter.getViewByPosition(rv_vocabulary,position,R.id.rpProgressPlayVoice) as RoundPro?
        rpProgressPlayRecord = sparkVocabularyAdapter.getViewByPosition(rv_vocabulary,position,R.id.rpProgressPlayRecord) as RoundPro?
    }
    /**
     * Posts the module code with the common token parameters. An empty or missing template list
     * shows a "no data" toast and closes the screen.
     */
    private fun getVocabulary(code: String = "M000000000001722") {
        try {
            showLoading()
            val token = StringTUtils.OuterParametersToken(mActivity)
            val data_tj = JSONObject()
            data_tj.put("moduleCode", code)
            token.put("data", data_tj)

            request.upLoadData(token.toString(), lelConsts.QUERYDATAINFO, "", object : lelCommonRequestCallback<SparkModulePojo>() {
                override fun onRequsetResultUI() {
                    dismissLoading()
                }
                override fun onSuccess(b: SparkModulePojo?) {
                    b?.let {
                        if (it.templateOut?.list!=null&&it.templateOut?.list!!.size!=0) {
                            sparkVocabularyAdapter.setNewData(it.templateOut?.list)
                            pojo = it
                            return
                        }
                    }
                    toast(resources.getString(R.string.msg_data_no))
                    finish()
                }

                override fun onFailures(e: Exception) {
                    StringTUtils.requestBackLogShow(mActivity, "请求超时")
                }

                override fun onError(msg: String) {
                    StringTUtils.requestBackLogShow(mActivity, msg)
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun setlayoutResID(): Int {
        return  R.layout.activity_vocabulary
    }


    override fun addLottieLoading(): Boolean {
        return true
    }

   private fun getData(position: Int) {
        // Copies the chosen item into the shared fields that playback, recording and upload read
        // later. The local recording path is built from the English word, e.g. "apple" gives
        // "<dir>/apple_ise.mp3".
        out = pojo?.templateOut!!.list!![position]
        audioUrl = out.audioUrl
        wordEng = out.enName
        isClickVoice = true
        localPath = getDecZipToFile(mContext, "SparkRecord")
        localRecord = "$localPath/${wordEng}_ise.mp3"
    }
    private fun setMediaPlayer() {
        mediaPlayer = MediaPlayer()
        // Playback starts only once the player is prepared; the duration is captured first because
        // the progress loop divides by it.
        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {
                timeTotal = mp.duration
                mediaPlayer.start()
                mHandler.sendEmptyMessage(START_PLAY_AUDIO)
            }
        })
        mediaPlayer.setOnCompletionListener { }
    }
    /**
     * 开始播放音频
     */
    private fun startPlayAudio()
    {
        // The percentage uses integer division, e.g. timeTotal 2000 with playAudioPro 1000 gives
        // 50.
        val cursorPlay = playAudioPro * 100 / timeTotal
        if (isClickVoice) {
            rpProgressPlayVoice?.setProgress(cursorPlay.toLong())
        }else{
            rpProgressPlayRecord?.setProgress(cursorPlay.toLong())
        }
        // Each tick re-posts itself after 50 ms and adds 50 to the played time, so the ring tracks
        // wall-clock time rather than the player's position.
        if (playAudioPro < timeTotal) {
            mHandler.sendEmptyMessageDelayed(START_PLAY_AUDIO, 50)
            playAudioPro += 50
            LogUtil.e("teacherword_TAG", "进度：" + cursorPlay + "=== 总进度：" + timeTotal)
        } else {
            mHandler.removeMessages(START_PLAY_AUDIO)
            // Setting the flag before stopRecordFocus keeps the loading dialog from appearing when
            // playback ends on its own.
            isFocueRecord = true
            stopRecordFocus()
            playAudioPro = 0
            if (isClickVoice){
                rpProgressPlayVoice?.setProgress(0L)
            }
            else {
                rpProgressPlayRecord?.setProgress(0L)
            }
        }
    }
    /**
     * 进入录音时记录时间
     */
    private fun startRecordTime()
    {
        // The recording window is the reference duration plus 4000 ms, e.g. 2000 ms audio gives
        // 6000 ms, and at rpProgress 3000 the bar reads 50.
        conProgress.setProgress(rpProgress * 100 / (timeTotal + 4000))
        if (rpProgress < (timeTotal + 4000))
        {
            mHandler.sendEmptyMessageDelayed(START_RECORD_TIME, 50)
        } else {
            mHandler.removeMessages(START_RECORD_TIME)
            stopRecordFocus()
            rpProgress = 0
        }
        rpProgress += 50
    }
    private fun stopRecordFocus() {
        // Unless the stop came from a cancel, a loading dialog covers the wait for the final
        // evaluation result.
        if (!isFocueRecord) showLoading(getString(R.string.read_deil_vertical_follow_reading))
        showRecording(false)
        mHandler.removeMessages(START_RECORD_TIME)
        stopRecord()
    }
    /**
     * 结束录音
     */
    private fun stopRecord() {
        // Only asks the SDK to stop when it is actually recording. Its callback hides the result
        // and recording panels and shows the card's record-play view.
        oral.takeIf { it.isRecording }?.stopRecordAndEvaluation(object : TAIOralEvaluationCallback {
            override fun onResult(e: TAIError?) {
                rlResult.visibility = View.INVISIBLE
                rlRecording.visibility = View.INVISIBLE
                ivPlayRecord.visibility = View.VISIBLE
                LogUtil.e("ACTION_UP", "结束语音评测" + e!!.code)
            }
        })
    }
    /**
     * 销毁录音
     */
    private fun destroyRecord() {
        // Cancels any recording: hides results, stops the timer and the SDK, and sets
        // isFocueRecord so that pending callbacks are dropped.
        rlResult.visibility = View.INVISIBLE
        dismissLoading()
        mHandler.removeMessages(START_RECORD_TIME)
        stopRecord()
        isFocueRecord = true
    }
    private fun playRecord() {
        if (rlResult.visibility == View.VISIBLE) {
            rlResult.visibility = View.GONE
        }
        rpProgress = 0
        evaText = wordEng
        LogUtil.e("智聆评测内容", wordEng)
        // Cleared before starting so this session's callbacks are accepted; any later cancel sets
        // it again.
        isFocueRecord = false
        setParamsZL()
        oral.startRecordAndEvaluation(paramZL, object : TAIOralEvaluationCallback {
            override fun onResult(e: TAIError) {
                runOnUiThread {
                    // A cancel between the start request and this callback means the recording UI
                    // must not appear.
                    if (isFocueRecord) return@runOnUiThread
                    if (e.code == 0) {
                        LogUtil.e("智聆评测", "开始评测中")
                        showRecording(true)  //显示录音界面
                        val pathLocal = "${localPath}/${out.enName}_ise.mp3"
                        // Deletes the previous recording for this word before new audio fragments
                        // are written to that path.
                        Utils.deleteDir(File(pathLocal))
                        mHandler.sendEmptyMessage(START_RECORD_TIME)
                    } else {
                        recordAgain()
                        LogUtil.e("智聆评测", "评测失败" + e.code)
                    }
                }
            }
        })
        oral.setListener(object : TAIOralEvaluationListener {
            override fun onEvaluationData(data: TAIOralEvaluationData,
                                          result: TAIOralEvaluationRet?, e: TAIError) {
                // Each evaluation data callback hands its audio bytes to the same "<word>_ise.mp3"
                // file under localPath.
                WordCardActivity.writeFileToSDCard(data.audio, "$localPath/", "${out.enName}_ise.mp3", true, false)
                runOnUiThread {
                    // Only the final data block shows a score or an error, and only if the session
                    // was not cancelled in the meantime.
                    if (data.bEnd) {
                        if (isFocueRecord) return@runOnUiThread
                        dismissLoading()
                        if (e.code != 0) {
                            recordAgain()
                            common.PlayMedia("gameflipfail.mp3", true)
                        } else {
                            if (data.bEnd && result != null) {
                                if (!isFocueRecord) {
                                    setStarShow(result) //显示星星几颗星
                                    // The score is reported with type 2 together with the book id,
                                    // module code and the suggested score.
                                    uploadUtil.upLoad(2, dataList.book?.bookId, pojo?.templateOut?.moduleCode, "T053", result.suggestedScore)
                                }
                                LogUtil.e("TeacherWordActivity", "语音评测分数" + result.suggestedScore)
                            }
                        }
                    }
                }
            }
            override fun onEndOfSpeech(data: Boolean) {}
            override fun onVolumeChanged(volume: Int) {
                LogUtil.e("智聆volum讯飞volume:", "声音大小：" + volume)
                runOnUiThread {
                    // The raw volume is multiplied by 8 before it is passed to both volume line
                    // views.
                    line1.setVolume(volume * 8)
                    line2.setVolume(volume * 8)
                }
            }
            override fun onFinalEvaluationData(p0: TAIOralEvaluationData?, p1: TAIOralEvaluationRet?, p2: TAIError?) {
            }
        })
    }
    /**
     * 调整星星显示
     *
     * @param result
     */
    fun setStarShow(result: TAIOralEvaluationRet) {
        // Advances isChangeRecoce from 1 to 2; other values are left unchanged.
        if (isChangeRecoce == 1) isChangeRecoce = 2
        tvScore.setText("" + result.suggestedScore.toInt())
        // Completion and fluency are multiplied by 100 before display, accuracy is used as given,
        // and negative values show as 0.
        xcpRWcompProgress.setProgress(if ((result.pronCompletion * 100).toInt() > 0) (result.pronCompletion * 100).toInt() else 0)
        xcpRWfluentProgress.setProgress(if ((result.pronFluency * 100).toInt() > 0) (result.pronFluency * 100).toInt() else 0)
        xcpRWpreciseProgress.setProgress(if ((result.pronAccuracy).toInt() > 0) (result.pronAccuracy).toInt() else 0)
        // Thresholds below 30, 60 and 90 give 0, 1 and 2 stars, and anything else gives 3. For
        // example, a score of 75 gives 2 stars, the good-job image and the happy sound.
        if (result.suggestedScore < 30) {    //0 颗星
            rbStarResult.setStar(0f)
            ivExtOrTry.setImageResource(R.mipmap.tryagainpic)
        } else if (result.suggestedScore < 60) {  //1 颗星
            rbStarResult.setStar(1f)
            ivExtOrTry.setImageResource(R.mipmap.tryagainpic)
        } else if (result.suggestedScore < 90) {   //2 颗星
            rbStarResult.setStar(2f)
            ivExtOrTry.setImageResource(R.mipmap.goodjob)
        } else {       //3 颗星
            rbStarResult.setStar(3f)
            ivExtOrTry.setImageResource(R.mipmap.excellent)
        }
        rlResult.visibility = View.VISIBLE
        // The sound uses different cut-offs than the stars: anything under 60 plays the fail
        // sound, so a 45 gets one star with the fail sound.
        if (result.suggestedScore < 60) common.PlayMedia("gameflipfail.mp3", true)
        else if (result.suggestedScore < 90) common.PlayMedia("fanHappyGood.mp3", true)
        else common.PlayMedia("gameflipsuccess.mp3", true)
    }
    /**
     * 显示录音文字提示
     *
     * @param isRecording
     */
    fun showRecording(isRecording: Boolean) {
        if (isRecording) {
            rlRecording.visibility = View.VISIBLE
            FragmentChoseUtils.setTextSizes(wordEng, tvRecordingText, mContext)  //设置tvRecordingText ，适配不同的屏幕宽高
            tvRecordingText.text = wordEng
            tvRecordingText.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the panel's space in the layout, while the text view is removed with
            // GONE.
            rlRecording.visibility = View.INVISIBLE // 需要填充布局
            tvRecordingText.visibility = View.GONE
        }
    }
    /**
     * 录音失败 重新录音提示
     */
    fun recordAgain() {
        showRecording(false)
        dismissLoading()
        toast(getString(R.string.msg_testing_again))
    }
    /**
     * Builds a new parameter set for each recording, with a random session id. The reference text
     * comes from evaText, which playRecord sets to the current word.
     */
    private fun setParamsZL() {
        paramZL = TAIOralEvaluationParam()
        paramZL.context = mActivity
        paramZL.sessionId = UUID.randomUUID().toString()
        paramZL.appId = "YOUR_APP_ID"
        paramZL.soeAppId = "default"
        paramZL.secretId = "YOUR_SECRET_ID"
        paramZL.secretKey = "YOUR_SECRET_KEY"
        paramZL.token = ""
        // Text without a space uses mode 0. Text with a space uses 2 when it has more than 8
        // blanks and 1 otherwise, so "good morning" gives 1.
        var evalMode = 0
        if (evaText!!.contains(" ")) {
            evalMode = if (StringTUtils.getCountBlank(evaText!!) > 8) 2 else 1
        }
        paramZL.workMode = 0
        paramZL.evalMode = evalMode
        paramZL.storageMode = 1
        paramZL.fileType = 3
        paramZL.serverType = 0
        paramZL.textMode = 0
        paramZL.scoreCoeff = "1.0".toDouble()
        paramZL.refText = StringTUtils.replaceLetter(evaText)
        // With workMode fixed at 0, the first branch always applies: timeout 5 and 5 retries.
        if (paramZL.workMode == 0) {
            paramZL.timeout = 5
            paramZL.retryTimes = 5
        } else {
            paramZL.timeout = 30
            paramZL.retryTimes = 0
        }
        val demoRecorderParam = TAIRecorderParam()
        demoRecorderParam.fragSize = 1024
        demoRecorderParam.fragEnable = true
        demoRecorderParam.vadEnable = true
        // Voice detection uses the same window as the on-screen timer, the reference duration plus
        // 4000 ms.
        demoRecorderParam.vadInterval = timeTotal + 4000
        oral!!.setRecorderParam(demoRecorderParam)
    }
    /**
     * 播放内容
     *
     * @param audioUrl
     * @param isLocation
     */
   private fun playContent(audioUrl: String, isLocation: Boolean) {
        try {
            // The player is reset before setDataSource, because it may still be in a started or
            // completed state from the last clip.
            if (mediaPlayer.isPlaying) mediaPlayer.stop()
             mediaPlayer.reset()
             mediaPlayer.setDataSource(audioUrl)
            // Local files are prepared on the calling thread. Remote URLs use prepareAsync, and
            // playback then begins from the prepared listener.
            if (isLocation) {
                mediaPlayer.prepare()
            } else {
                mediaPlayer.prepareAsync()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    /**
     * Only acts while a playback progress loop is pending. It restarts the count at zero and
     * clears both rings of the bound card.
     */
    private fun resetProgress()
    {
        if (mHandler.hasMessages(START_PLAY_AUDIO))
        {
            playAudioPro = 0
            mHandler.removeMessages(START_PLAY_AUDIO)
            rpProgressPlayRecord?.setProgress(0L)
            rpProgressPlayVoice?.setProgress(0L)
            LogUtil.e("resetProgress", "resetProgress == " + playAudioPro)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        isFocueRecord = true
        stopRecord()
        // Releases the sound helper and the MediaPlayer, then sends a type 1 upload for the module
        // with no score.
        common.DestroyUtils()
        if (mediaPlayer.isPlaying) mediaPlayer.stop()
        mediaPlayer.release()
        uploadUtil.upLoad(1, dataList.book?.bookId, pojo?.templateOut?.moduleCode, "T053")
    }
    }
