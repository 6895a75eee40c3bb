/*
 * Shows a list of vocabulary books and, for the chosen book, a grid of words whose audio can be
 * played, repeated into the microphone for pronunciation scoring, and played back from a local
 * recording. Choosing a book fetches its module from the server into pojo, and every row action
 * first resolves that row's views and data through setNewItemView and getData. A MediaPlayer and a
 * TAI oral evaluation session share timeTotal and the MyHandler tick loop, which drives the
 * progress rings and the recording countdown. isFocueRecord marks a recording as abandoned, so
 * late evaluation callbacks can tell whether to update the screen. A module with a child module
 * also offers a button that loads its homework questions and opens the practice screen.
 */
package com.belvitia.lelstudent.activity.spark

import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.view.View

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity
import com.belvitia.lelstudent.adapter.spark.SparkVocabularyAdapter
import com.belvitia.lelstudent.adapter.spark.SparkVocabularyBookAdapter
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils
import com.belvitia.lelstudent.entity.lesson.Question
import com.belvitia.lelstudent.entity.spark.SparkBookPojo
import com.belvitia.lelstudent.entity.spark.SparkModulePojo
import com.belvitia.lelstudent.entity.spark.SparkModuleTemplateListPojo
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.LogUtil
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.utils.Utils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon
import com.belvitia.lelstudent.utils.setGridManager
import com.belvitia.lelstudent.utils.setVerticalManager
import com.belvitia.lelstudent.utils.spark.getDecZipToFile
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.view.mprogress.RoundPro
import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluation
import com.tencent.taisdk.TAIOralEvaluationCallback
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationListener
import com.tencent.taisdk.TAIOralEvaluationParam
import com.tencent.taisdk.TAIOralEvaluationRet
import com.tencent.taisdk.TAIRecorderParam

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.UUID

import kotlinx.android.synthetic.main.activity_spark_vocabulary.*

import org.json.JSONException
import org.json.JSONObject

class SparkVocabularyActivity : BasisActivity() {
    /**
     * Message what codes for MyHandler: 1 drives the playback progress ring and 0 drives the
     * recording countdown, so the two loops can be cancelled separately.
     */
    private val START_PLAY_AUDIO = 1
    private var START_RECORD_TIME = 0

    var wordEng: String = ""
    lateinit var request: lelCommonRequest
    lateinit var mHandler: MyHandler
    var bookId: Long = 0

    /**
     * Duration in milliseconds of the most recently prepared audio, set in the prepared listener;
     * the playback ring and the recording window (timeTotal + 4000) are both measured against it.
     */
    private var timeTotal = 0
    lateinit var paramZL: TAIOralEvaluationParam
    lateinit var oral: TAIOralEvaluation
    /**
     * True once the current recording has been stopped or abandoned; evaluation callbacks that
     * arrive afterwards check it and leave the screen alone.
     */
    private var isFocueRecord = false
    private var isChangeRecoce = 0
    lateinit var evaText: String
    lateinit var common: AudioPlayCommon
    /**
     * Milliseconds of playback counted so far by the 50 ms ticks, reset to 0 when playback
     * finishes or a new row action starts.
     */
    private var playAudioPro: Int = 0
    /**
     * Milliseconds counted so far in the recording countdown; playRecord resets it to 0.
     */
    private var rpProgress: Int = 0
    var isClickVoice = false
    lateinit var localRecord: String
    lateinit var localPath: String

    /**
     * Progress rings of the row last touched, re-resolved by setNewItemView so ticks always update
     * the row being used.
     */
    var rpProgressPlayVoice: RoundPro? = null
    var rpProgressPlayRecord: RoundPro? = null

    lateinit var ivPlayContent: View
    lateinit var ivPlayRecord: View
    lateinit var ivRecord: View
    lateinit var audioUrl: String
    lateinit var out: SparkModuleTemplateListPojo
    lateinit var mediaPlayer: MediaPlayer
    lateinit var sparkVocabularyAdapter: SparkVocabularyAdapter
    lateinit var sparkVocabularyBookAdapter: SparkVocabularyBookAdapter
    lateinit var pojo: SparkModulePojo
    override fun addLottieLoading(): Boolean {
        return true
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_spark_vocabulary
    }

    /**
     * Listeners and the handler are set up before the early returns, so a missing or empty list
     * leaves common, oral and mediaPlayer uninitialized, which onDestroy allows for.
     */
    override fun setActivity() {
        iv_finish.setOnClickListener(this)
        rlRecording.setOnClickListener(this)
        ivStopRecord.setOnClickListener(this)
        rlResult.setOnClickListener(this)
        ll_do_exercises.setOnClickListener(this)
        request = lelCommonRequest.getInstance()
        mHandler = MyHandler(this)
        setRecyclerView()
        val dataList = intent.getParcelableArrayListExtra<SparkBookPojo>("dataList") ?: return
        if (dataList.isEmpty()) {
            return
        }
        tv_title.text = intent.getStringExtra("title")
        bookId = intent.getLongExtra("bookId", 0)
        sparkVocabularyBookAdapter.setNewData(dataList)
        // Loads the first book's words; the request is asynchronous, so the objects created below
        // exist before its result arrives.
        clickItem(0)
        common = AudioPlayCommon(mActivity)
        oral = TAIOralEvaluation()
        setMediaPlayer()
    }

    /**
     * Highlights the chosen book and loads its vocabulary by the book entry's lessonModuleCode,
     * which replaces the word grid and pojo.
     */
    private fun clickItem(select: Int) {
        sparkVocabularyBookAdapter.clickTag(select)
        getVocabulary(sparkVocabularyBookAdapter.data[select].lessonModuleCode)
    }

    private fun setRecyclerView() {
        rv_book.setVerticalManager(mActivity)
        sparkVocabularyBookAdapter =
            SparkVocabularyBookAdapter(this@SparkVocabularyActivity, R.layout.item_spark_vpcabulary_book)
        rv_book.adapter = sparkVocabularyBookAdapter

        rv_vocabulary.setGridManager(mActivity, 2)
        sparkVocabularyAdapter = SparkVocabularyAdapter(this@SparkVocabularyActivity, R.layout.item_spark_vpcabulary)
        rv_vocabulary.adapter = sparkVocabularyAdapter
    }

    /**
     * Row actions all follow the same order: resolve the row's views, load its data, then stop any
     * running progress tick before starting new playback or recording.
     */
    override fun onClick(v: View, vid: Int) {
        when (vid) {
            //完成练习
            R.id.ll_do_exercises -> {
                // pojo comes from the last vocabulary response, and this button is visible only
                // when that response carried a child module.
                pojo.osChildModule?.let { module ->
                    getHomeworkInfomation(module.workId, module.moduleCode)
                }
            }
            R.id.v_parent -> {
                val select = v.getTag(R.id.position) as Int
               // A tap on the book that is already selected is ignored, so its list is not fetched
               // again.
               if (select != sparkVocabularyBookAdapter.selectIndex) clickItem(select)
            }
            R.id.iv_player -> { //点击播放语音
                val position = v.getTag(R.id.position) as Int
                setNewItemView(position)
                getData(position)
                resetProgress()
                // Set after getData so playback ticks move the content ring rather than the
                // recording ring.
                isClickVoice = true
                playContent(audioUrl, false)
                // Playing the model audio abandons any recording in progress and hides the
                // recording panel.
                destroyRecord()
                showRecording(false)
            }
            R.id.iv_player_local -> { //点击录音
                val position = v.getTag(R.id.position) as Int
                setNewItemView(position)
                getData(position)
                resetProgress()
                // Playback is stopped so the speaker does not sound while the microphone records.
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
                playRecord()
                val pojo = v.getTag(R.id.pojo) as SparkModuleTemplateListPojo
                // The row object stored on the view was stamped with bookId and module code in
                // getVocabulary before it is uploaded.
                pojo.upLoad(mContext)
            }
            R.id.iv_record -> { //点击播放录音
                val position = v.getTag(R.id.position) as Int
                setNewItemView(position)
                getData(position)
                resetProgress()
                // Cleared after getData, which sets it to true, so ticks move the recording ring.
                isClickVoice = false
                destroyRecord()
                showRecording(false)
                //判断是否录音
                val isRecord = File(localRecord).exists()
                if (!isRecord) {
                    toast("请先完成录音！")
                    return
                }

                playContent(localRecord, true)
            }
            R.id.ivStopRecord -> {
                stopRecordFocus()
            }
            R.id.rlResult -> {
                rlResult.visibility = View.GONE
            }
            R.id.iv_finish -> {
                onBackPressed()
            }
        }
    }

    /**
     * Clears both rings of the previous row, then caches this row's buttons and rings; the three
     * buttons are required and throw if the row is not laid out, while the rings stay nullable.
     */
    private fun setNewItemView(position: Int) {
        rpProgressPlayVoice?.setProgress(0)
        rpProgressPlayRecord?.setProgress(0)
        ivPlayContent =
            sparkVocabularyAdapter.getViewByPosition(rv_vocabulary, position, R.id.iv_player)!!
        ivPlayRecord =
            sparkVocabularyAdapter.getViewByPosition(rv_vocabulary, position, R.id.iv_player_local)!!
        ivRecord = sparkVocabularyAdapter.getViewByPosition(rv_vocabulary, position, R.id.iv_record)!!
        rpProgressPlayVoice =
            sparkVocabularyAdapter.getViewByPosition(rv_vocabulary, position, R.id.pv_pay) as RoundPro?
        rpProgressPlayRecord =
            sparkVocabularyAdapter.getViewByPosition(rv_vocabulary, position, R.id.pv_pay_local) as RoundPro?
    }


    /**
     *  加载词汇数据
     */
    private fun getVocabulary(code: String = "") {
        // Posts {data: {moduleCode}} on top of the token parameters; a JSONException while
        // building the body is only logged, and no request is sent.
        try {
            showLoading()
            val obj: JSONObject = StringTUtils.OuterParametersToken(mActivity)
            val data = JSONObject()
            data.put("moduleCode", code)
            obj.put("data", data)
            request.upLoadData(
                obj.toString(),
                lelConsts.QUERYDATAINFO,
                "",
                object : lelCommonRequestCallback<SparkModulePojo?>() {
                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }

                    override fun onSuccess(b: SparkModulePojo?) {
                        b ?: return
                        // Each word is stamped with bookId and the module code so that its later
                        // upload carries them.
                        b.templateOut?.list?.forEach {
                            it.setUploadData(bookId, code)
                        }
                        sparkVocabularyAdapter.setNewData(b.templateOut?.list)
                        rv_vocabulary.smoothScrollToPosition(0)
                        // Stored only on success; getData and the exercises button read this
                        // value, so a failed request leaves the previous book's data in place.
                        pojo = b
                        if (b.osChildModule != null) {
                            ll_do_exercises.visibility = View.VISIBLE
                        } else {
                            ll_do_exercises.visibility = View.GONE
                        }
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

    /**
     * Loads the row's word into the shared fields that playback, recording and evaluation read;
     * the position must be valid in pojo's template list.
     */
    private fun getData(position: Int) {
        out = pojo.templateOut!!.list!![position]
        audioUrl = out.audioUrl
        wordEng = out.enName
        isClickVoice = true
        localPath = mContext.getDecZipToFile("SparkRecord")
        localRecord = "$localPath/${wordEng}_ise.mp3"
    }

    /**
     * Both synchronous and asynchronous preparation end in the prepared listener, which records
     * the duration, starts playback and sends the first progress tick.
     */
    private fun setMediaPlayer() {
        mediaPlayer = MediaPlayer()
        mediaPlayer.setOnPreparedListener { mp ->
            timeTotal = mp.duration
            mediaPlayer.start()
            mHandler.sendEmptyMessage(START_PLAY_AUDIO)
        }
        mediaPlayer.setOnCompletionListener { }
    }

    /**
     * Runs every 50 ms; with timeTotal 1000, after 10 ticks playAudioPro is 500 and the ring shows
     * 500*100/1000 = 50.
     */
    private fun startPlayAudio() {
        val pro = playAudioPro * 100 / timeTotal
        if (isClickVoice) {
            rpProgressPlayVoice?.setProgress(pro.toLong())
        } else {
            rpProgressPlayRecord?.setProgress(pro.toLong())
        }
        // The next tick is posted before the counter advances, so the final tick sees playAudioPro
        // equal to timeTotal and ends the loop.
        if (playAudioPro < timeTotal) {
            mHandler.sendEmptyMessageDelayed(START_PLAY_AUDIO, 50)
            playAudioPro += 50
            LogUtil.e("teacherword_TAG", "进度：$pro" + "=== " + "总进度：" + "$timeTotal")
        } else {
            mHandler.removeMessages(START_PLAY_AUDIO)
            // Setting the flag first makes stopRecordFocus skip its loading dialog, because no
            // evaluation result is being waited for.
            isFocueRecord = true
            stopRecordFocus()
            playAudioPro = 0
            if (isClickVoice) {
                rpProgressPlayVoice?.setProgress(0)
            } else {
                rpProgressPlayRecord?.setProgress(0)
            }
        }
    }

    /**
     * Countdown for a recording with a window of timeTotal + 4000 ms; for a 2000 ms word the
     * window is 6000 ms, so at rpProgress 3000 the bar shows 50.
     */
    private fun startRecordTime() {
        conProgress.setProgress(rpProgress * 100 / (timeTotal + 4000))
        // When the window runs out the recording is stopped as if the stop button were pressed,
        // and the counter is reset for the next take.
        if (rpProgress < timeTotal + 4000) {
            mHandler.sendEmptyMessageDelayed(START_RECORD_TIME, 50)
        } else {
            mHandler.removeMessages(START_RECORD_TIME)
            stopRecordFocus()
            rpProgress = 0
        }
        rpProgress += 50
    }

    /**
     * When the user stops a live take, a loading dialog waits for the evaluation result that
     * dismisses it; in every case the panel is hidden and the countdown cancelled.
     */
    private fun stopRecordFocus() {
        if (!isFocueRecord) {
            showLoading(getString(R.string.read_deil_vertical_follow_reading))
        }
        showRecording(false)
        mHandler.removeMessages(START_RECORD_TIME)
        stopRecord()
    }

    /**
     * Does nothing unless the session is recording; the stop callback hides the panels and reveals
     * the play-recording button.
     */
    private fun stopRecord() {
        if (oral.isRecording) {
            oral.stopRecordAndEvaluation(object : TAIOralEvaluationCallback {
                override fun onResult(e: TAIError) {
                    this@SparkVocabularyActivity.runOnUiThread {
                        rlResult.visibility = View.INVISIBLE
                        rlRecording.visibility = View.INVISIBLE
                        ivPlayRecord.visibility = View.VISIBLE
                    }
                    LogUtil.e("ACTION_UP", "结束语音评测" + (e?.code ?: ""))
                }
            })
        }
    }

    /**
     * Abandons the current take: hides its result, stops the countdown and recorder, and sets the
     * flag so pending callbacks are ignored.
     */
    private fun destroyRecord() {
        rlResult.visibility = View.INVISIBLE
        dismissLoading()
        mHandler.removeMessages(START_RECORD_TIME)
        stopRecord()
        isFocueRecord = true
    }


    /**
     * Starts a new take for the current word; evaText must be set before setParamsZL, which
     * derives the reference text and the mode from it.
     */
    private fun playRecord() {
        if (rlResult.visibility == View.VISIBLE) {
            rlResult.visibility = View.GONE
        }
        rpProgress = 0
        evaText = wordEng
        LogUtil.e("智聆评测内容", wordEng)
        // Cleared before the session starts so this take's callbacks are allowed to update the
        // screen.
        isFocueRecord = false
        setParamsZL()
        oral.startRecordAndEvaluation(paramZL, object : TAIOralEvaluationCallback {
            override fun onResult(e: TAIError) {
                if (e.code != 0) {
                    toast(getString(R.string.msg_testing_again))
                }
                // Results arrive off the UI thread; a take abandoned before the start callback
                // arrives is left alone.
                this@SparkVocabularyActivity.runOnUiThread {
                    if (isFocueRecord) {
                        return@runOnUiThread
                    }
                    if (e.code == 0) {
                        LogUtil.e("智聆评测", "开始评测中")
                        showRecording(true)
                        //智聆语音评测
                        val reEffectName = "$localPath/${out.enName}_ise.mp3"
                        // Removes the previous take's file at the same path before the new audio
                        // fragments are written.
                        Utils.deleteDir(File(reEffectName))
                        mHandler.sendEmptyMessage(START_RECORD_TIME)
                    } else {
                        recordAgain()
                        LogUtil.e("智聆评测", "评测失败" + e.code)
                    }
                }
            }
        })

        oral.setListener(object : TAIOralEvaluationListener {
            override fun onEndOfSpeech(isSpeak: Boolean) {}
            override fun onEvaluationData(
                data: TAIOralEvaluationData,
                rets: TAIOralEvaluationRet?,
                error: TAIError
            ) {
                // Every audio fragment is written to the word's local file, whether or not the
                // take was abandoned.
                WordCardActivity.writeFileToSDCard(
                    data.audio,
                    "$localPath/",
                    "${out.enName}_ise.mp3",
                    true,
                    false
                )
                this@SparkVocabularyActivity.runOnUiThread {
                    // Only the last fragment, and only for a take still in progress, updates the
                    // screen.
                    if (!data.bEnd) {
                        return@runOnUiThread
                    }
                    if (isFocueRecord) {
                        return@runOnUiThread
                    }
                    dismissLoading()
                    if (error.code != 0) {
                        recordAgain()
                        common.PlayMedia("gameflipfail.mp3", true)
                        return@runOnUiThread
                    }
                    if (data.bEnd && rets != null) {
                        if (!isFocueRecord) {
                            setStarShow(rets)
                        }

                        LogUtil.e("TeacherWordActivity", "语音评测分数" + rets.suggestedScore)
                    }
                }
            }

            override fun onFinalEvaluationData(
                data: TAIOralEvaluationData?,
                rets: TAIOralEvaluationRet?,
                error: TAIError?
            ) {
            }

            override fun onVolumeChanged(volume: Int) {
                LogUtil.e("智聆volum讯飞volume:", "声音大小：" + volume)
                this@SparkVocabularyActivity.runOnUiThread {
                    // The reported volume is multiplied by 8 before it drives the two level lines.
                    line1.setVolume(volume * 8)
                    line2.setVolume(volume * 8)
                }
            }
        })
    }

    /**
     * Fills the result panel and picks stars, image and sound from suggestedScore; a score of 75
     * gives 2 stars, the good job image and the happy sound.
     */
    fun setStarShow(result: TAIOralEvaluationRet?) {
        if (isChangeRecoce == 1) {
            isChangeRecoce = 2
        }
        tvScore.text = result!!.suggestedScore.toInt().toString()
        // Completion and fluency are multiplied by 100 and accuracy is used as is; negative values
        // show as 0.
        xcpRWcompProgress.setProgress(if ((result.pronCompletion * 100).toInt() > 0) (result.pronCompletion * 100).toInt() else 0)
        xcpRWfluentProgress.setProgress(if ((result.pronFluency * 100).toInt() > 0) (result.pronFluency * 100).toInt() else 0)
        xcpRWpreciseProgress.setProgress(if (result.pronAccuracy.toInt() > 0) result.pronAccuracy.toInt() else 0)
        // Star bands: below 30 gives 0, below 60 gives 1, below 90 gives 2, and 90 or more gives
        // 3.
        if (result.suggestedScore < 30) {
            rbStarResult.setStar(0f)
            ivExtOrTry.setImageResource(R.mipmap.tryagainpic)
        } else if (result.suggestedScore < 60) {
            rbStarResult.setStar(1f)
            ivExtOrTry.setImageResource(R.mipmap.tryagainpic)
        } else if (result.suggestedScore < 90) {
            rbStarResult.setStar(2f)
            ivExtOrTry.setImageResource(R.mipmap.goodjob)
        } else {
            rbStarResult.setStar(3f)
            ivExtOrTry.setImageResource(R.mipmap.excellent)
        }
        rlResult.visibility = View.VISIBLE
        // The sound bands differ from the star bands: everything below 60 plays the fail sound.
        when {
            result.suggestedScore < 60 -> {
                common.PlayMedia("gameflipfail.mp3", true)
            }
            result.suggestedScore < 90 -> {
                common.PlayMedia("fanHappyGood.mp3", true)
            }
            else -> {
                common.PlayMedia("gameflipsuccess.mp3", true)
            }
        }
    }

    /**
     * Shows or hides the recording panel; when shown it sizes the word text through
     * FragmentChoseUtils before displaying it.
     */
    fun showRecording(isShow: Boolean) {
        if (isShow) {
            rlRecording.visibility = View.VISIBLE
            FragmentChoseUtils.setTextSizes(wordEng, tvRecordingText, mContext)
            tvRecordingText.text = wordEng
            tvRecordingText.visibility = View.VISIBLE
        } else {
            rlRecording.visibility = View.INVISIBLE
            tvRecordingText.visibility = View.GONE
        }
    }

    /**
     * Resets the screen after a failed take so the user can record again.
     */
    fun recordAgain() {
        showRecording(false)
        dismissLoading()
        toast(getString(R.string.msg_testing_again))
    }

    private fun setParamsZL() {
        paramZL = TAIOralEvaluationParam()

        paramZL.context = mActivity
        // Every take gets a new random session id.
        paramZL.sessionId = UUID.randomUUID().toString()
        paramZL.appId = "YOUR_APP_ID"
        paramZL.soeAppId = "default"
        paramZL.secretId = "YOUR_SECRET_ID"
        paramZL.secretKey = "YOUR_SECRET_KEY"
        paramZL.token = ""
        // 评测模式
        val evalMode: Int
        // Text with no space gets mode 0; text with spaces gets 1 when StringTUtils.getCountBlank
        // returns at most 8, and 2 otherwise.
        evalMode = if (evaText.contains(" ")) {
            if (StringTUtils.getCountBlank(evaText) <= 8) {
                1
            } else {
                2
            }
        } else {
            // 评测模式
            0
        }

        paramZL.workMode = 0
        paramZL.evalMode = evalMode
        paramZL.storageMode = 1
        paramZL.fileType = 3
        paramZL.serverType = 0
        paramZL.textMode = 0
        paramZL.scoreCoeff = "1.0".toDouble()
        paramZL.refText = StringTUtils.replaceLetter(evaText)
        // workMode is set to 0 just above, so this always chooses a timeout of 5 and 5 retries.
        if (paramZL.workMode == 0) {
            paramZL.timeout = 5
            paramZL.retryTimes = 5
        } else {
            paramZL.timeout = 30
            paramZL.retryTimes = 0
        }

        val param = TAIRecorderParam()

        param.fragSize = 1024
        param.fragEnable = true
        param.vadEnable = true
        // The voice-detection interval matches the countdown window, timeTotal + 4000 ms.
        param.vadInterval = timeTotal + 4000
        oral.setRecorderParam(param)
    }


    /**
     * Local recordings are prepared synchronously and remote URLs asynchronously; an IOException
     * is only logged, and the player is left reset with no playback.
     */
    private fun playContent(audioUrl: String, isLocation: Boolean) {
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            // The player must be reset before a new data source can be set, since it may still
            // hold the previous one.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(audioUrl)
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
     * Acts only while a playback tick is pending; it zeroes the counter and both rings so the next
     * playback starts from 0.
     */
    private fun resetProgress() {
        if (mHandler.hasMessages(START_PLAY_AUDIO)) {
            playAudioPro = 0
            mHandler.removeMessages(START_PLAY_AUDIO)
            rpProgressPlayRecord?.setProgress(0)
            rpProgressPlayVoice?.setProgress(0)
            LogUtil.e("resetProgress", "resetProgress == $playAudioPro")
        }
    }

    override fun onDestroy() {
        if (::mHandler.isInitialized) {
            mHandler.removeCallbacksAndMessages(null)
        }
        if (::oral.isInitialized) {
            isFocueRecord = true
            stopRecord()
        }
        super.onDestroy()
        // Both are only created once the intent carried a non-empty data list
        if (::common.isInitialized) {
            common.DestroyUtils()
        }
        if (::mediaPlayer.isInitialized) {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            // Releasing the player also drops the prepared listener, so it cannot start playback
            // after the screen is gone.
            mediaPlayer.release()
        }
    }

    companion object {
        /**
         * Keeps only a weak reference, so delayed ticks do not hold the activity, and drops
         * messages once it has been collected; it runs on the looper of the thread that creates
         * it.
         */
        class MyHandler(activity: SparkVocabularyActivity) : Handler() {
            private val weakReference: WeakReference<SparkVocabularyActivity> = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val activity = weakReference.get() ?: return
                when (msg.what) {
                    activity.START_PLAY_AUDIO -> {
                        activity.startPlayAudio()
                    }

                    //动画时间监听
                    activity.START_RECORD_TIME -> {
                        activity.startRecordTime()
                    }
                }
            }
        }
    }

    /**
     *  写操作练习请求
     */
    private fun getHomeworkInfomation(workId: String, moduleCode: String) {
        try {
            showLoading()
            val obj: JSONObject = StringTUtils.OuterParametersToken(mContext)
            val data = JSONObject()
            data.put("workId", workId)
            obj.put("data", data)
            request.upLoadData(
                obj.toString(),
                lelConsts.GETALLHOMEWORKINFO,
                "QuestionOutList",
                object : lelCommonRequestCallback<ArrayList<Question>?>() {
                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }

                    override fun onSuccess(s: ArrayList<Question>?) {
                        if (s == null || s.isEmpty()) {
                            toast(getString(R.string.msg_no_pratice))
                            return
                        }
                        // The practice screen receives the questions, bookId and the child
                        // module's code.
                        val intent = Intent(mActivity, SparkPraticeActivity::class.java)
                        intent.putExtra("TemplateOutData", s as Serializable)
                        intent.putExtra("bookId", bookId)
                        intent.putExtra("moduleCode", moduleCode)
                        startActivity(intent)
                    }

                    override fun onFailures(e: Exception) {
                        ToastUtils.showShort(mContext, "请求超时")
                    }

                    override fun onError(msg: String) {
                        StringTUtils.requestBackLogShow(mContext, msg)
                    }
                })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
