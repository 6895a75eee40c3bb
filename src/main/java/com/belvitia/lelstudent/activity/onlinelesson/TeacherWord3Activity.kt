/*
 * Walks a learner through a list of word cards, showing each word with its example sentence and
 * translation, playing its audio, recording and scoring the learner's pronunciation with
 * TAIOralEvaluation, and sharing the scored recordings. setActivity wires the clicks, and only
 * after the recording and storage permissions are granted does it load the cards in initData,
 * which also reattaches recordings saved earlier as localPath/recordPtah/<index>_ise.mp3. getData
 * renders the card at position and starts its audio. playRecord starts an evaluation whose audio
 * chunks go to that same file and whose final score drives the stars. mHandler runs two 50 ms tick
 * loops, one for the recording countdown and one for the playback rings, and the shared flag
 * isFocueRecord tells late evaluation callbacks to do nothing. Sharing uploads the scored cards
 * once and reuses the returned ShareInfoBack until a newer score marks it stale through
 * isChangeRecoce.
 */
package com.belvitia.lelstudent.activity.onlinelesson

import android.Manifest
import android.app.Dialog
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleObserver

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.onlinelesson.basis.BasisUploadActivity
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity
import com.belvitia.lelstudent.entity.ShareMedia
import com.belvitia.lelstudent.entity.ShareMediaInfo
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils
import com.belvitia.lelstudent.entity.online.ShareInfoBack
import com.belvitia.lelstudent.entity.online.TemplateOutList
import com.belvitia.lelstudent.utils.AppUtils
import com.belvitia.lelstudent.utils.CacheBean
import com.belvitia.lelstudent.utils.LogUtil
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.utils.Utils
import com.belvitia.lelstudent.utils.SharedPrefStuUtils
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.isNotNullOrBlank
import com.belvitia.lelstudent.utils.getPermission
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon
import com.belvitia.lelstudent.utils.onlinelesson.OnLineShareUtils
import com.belvitia.lelstudent.utils.onlinelesson.ReportReadInfo
import com.belvitia.lelstudent.utils.spark.WindowUtil
import com.belvitia.lelstudent.utils.upload.UploadUtil
import com.belvitia.lelstudent.utils.upload.createUploadUtil
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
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
import java.util.ArrayList
import java.util.UUID

import kotlinx.android.synthetic.main.activity_teaching_word3.*
import kotlinx.coroutines.launch

import org.json.JSONException

/**
 * 单词卡学习：录音评测，播放录音+进度显示，分享
 */
class TeacherWord3Activity : BasisUploadActivity() {
    /**
     * Cards of the current module; it is assigned only in initData after the permission grant,
     * which is why onClick checks isInitialized before touching it.
     */
    lateinit var outList: List<TemplateOutList>
    /**
     * Index of the card on screen; evaluation callbacks read it when they fire, not when recording
     * started.
     */
    internal var position = 0
    var uploadUtil: UploadUtil = createUploadUtil(this)
    /**
     * Audio URL of the current card, set by getData and replayed by the ivPlayContent button.
     */
    private var audioUrl: String? = null
    lateinit var common: AudioPlayCommon
    lateinit var mediaPlayer: MediaPlayer
    lateinit var oral: TAIOralEvaluation
    lateinit var utils: OnLineShareUtils
    /**
     * Module directory; recordings live in its recordPtah subfolder, one file per card index.
     */
    private var localPath: String? = null
    private var decZipToFile: String? = null
    private var moduleId: String? = null
    internal var shareInfoBack: ShareInfoBack? = null
    internal var api: IWXAPI? = null
    /**
     * True while the word text is showing; the content click flips it between text and the card's
     * background image.
     */
    private var isHide = true
    /**
     * Reference text passed to setParamsZL for each evaluation, kept in step with position by
     * getData.
     */
    private var wordEng = ""
    override fun setlayoutResID(): Int = R.layout.activity_teaching_word3
    override fun isBaseOnWidth(): Boolean = false
    override fun getSizeInDp(): Float = 375F
    override fun addLottieLoading(): Boolean = true
    override fun setActivity() {
        super.setActivity()
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR).init()
        // post runs after layout, so rl_parent.width is measured; the card is narrowed to the
        // window width minus dp_124, e.g. a 1000 px window with dp_124 at 186 px caps it at 814
        // px.
        rl_parent.post {
            var fourHeight = (WindowUtil.getWindowWidth(mActivity) - px(mContext,R.dimen.dp_124)).toFloat()
            if(rl_parent.width>fourHeight){
                val layoutParams: ViewGroup.LayoutParams = rl_parent.layoutParams
                layoutParams.width=fourHeight.toInt()
                rl_parent.layoutParams = layoutParams
            }
        }
        ivTeacherWordBack.setOnClickListener(this)
        rlContentAll.setOnClickListener(this)
        ivContentAll.setOnClickListener(this)
        ivStopRecord.setOnClickListener(this)
        rlResult.setOnClickListener(this)
        ivPrevious.setOnClickListener(this)
        ivPlayRecord.setOnClickListener(this)
        ivRecord.setOnClickListener(this)
        ivNext.setOnClickListener(this)
        ivPlayContent.setOnClickListener(this)
        common = AudioPlayCommon(mContext)
        // Registering AudioPlayCommon as a lifecycle observer lets it follow the activity's
        // lifecycle for the effect sounds it plays.
        lifecycle.addObserver(common as LifecycleObserver)
        mediaPlayer = MediaPlayer()
        oral = TAIOralEvaluation()
        utils = OnLineShareUtils(mContext)
        // If the permissions are refused, no data is loaded and every click except back is
        // ignored.
        launch {
            var permission = getPermission(
                    this@TeacherWord3Activity, arrayOf<String>(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            )
            if (permission.success) {
                initView()
                initData()
                setListener()
            }
        }

    }

    override fun onClick(v: View, vid: Int) {
        // Before the cards are loaded, only the back button works.
        if (!this::outList.isInitialized && vid != R.id.ivTeacherWordBack)
            return
        when (vid) {
            R.id.ivTeacherWordBack -> {
                finish()
            }
            R.id.ivContentAll, R.id.rlContentAll -> {
                if (isHide) {
                    rlContentWord.visibility = View.GONE
                    ivContentImg.visibility = View.VISIBLE
                    // The background image is loaded only when switching to image mode, cached on
                    // disk by Glide for later toggles.
                    Glide.with(mContext).load(outList[position].bgImg).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivContentImg)
                } else {
                    rlContentWord.visibility = View.VISIBLE
                    ivContentImg.visibility = View.GONE
                }
                isHide = !isHide
            }
            R.id.ivPrevious -> {
                prevPage()
            }
            R.id.ivNext -> {
                nextPage()
            }
            //录音评测
            R.id.ivPlayRecord -> {
                // Playback is stopped and its progress loop cleared before a new evaluation
                // starts.
                resetProgress()
                if (mediaPlayer.isPlaying)
                    mediaPlayer.stop()
                playRecord()
            }
            //单词原音
            R.id.ivPlayContent -> {
                resetProgress()
                // isClickVoice routes the playback ticks to the word-audio ring; destroyRecord
                // then abandons any evaluation in progress.
                isClickVoice = true
                playContent(audioUrl, false)
                destroyRecord()
            }
            //播放录音
            R.id.ivRecord -> {
                resetProgress()
                // Plays the learner's saved recording for this card; the file is local, so
                // playContent prepares it synchronously.
                isClickVoice = false
                destroyRecord()
                if (TextUtils.isEmpty(outList[position].recordLoaclPath)) {
                    ToastUtils.showShort(mContext, getString(R.string.msg_please_complete_record))
                } else {
                    playContent(outList[position].recordLoaclPath, true)
                }
            }
            R.id.rlResult -> {
                rlResult.visibility = View.GONE
            }
            R.id.ivStopRecord -> {
                stopRecordFocus()
            }
        }
    }

    /**
     * 拿到数据，加载已有录音并显示当前单词
     */
    private fun initData() {
        // Two sources can fill the screen; the template object wins when both are present, and
        // with neither the method returns without loading.
        decZipToFile = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit"
        if (getQueryTemplateOut() == null && getQueryDataOut() == null)
            return
        var pageOut: List<TemplateOutList>? = null
        if (getQueryTemplateOut() != null) {
            pageOut = getQueryTemplateOut()!!.list
            // A missing moduleCode becomes an empty string.
            setModeCode(if (getQueryTemplateOut()?.moduleCode == null) "" else getQueryTemplateOut()!!.moduleCode)
            moduleId = getQueryTemplateOut()?.moduleId
            localPath = decZipToFile + "/" + book?.bookName + "/" + getQueryTemplateOut()?.moduleId
            if (TextUtils.isEmpty(getQueryTemplateOut()?.queryTempTitle)) {
                tvTeacherWordTitles.text = "E-Flashcards"
            } else {
                tvTeacherWordTitles.text = getQueryTemplateOut()?.queryTempTitle
            }
            // Status 2 triggers the reading report; the data-out path never reports.
            if (getQueryTemplateOut() != null && getQueryTemplateOut()?.staus == 2) {
                ReportReadInformation()
            }
        } else if (getQueryDataOut() != null) {
            pageOut = getQueryDataOut()?.pageOut?.data
            moduleId = getQueryDataOut()?.moduleId.toString()
            book = getQueryDataOut()?.book
            // Without a book the module id is used as the folder name too, e.g. module 42 gives
            // .../LELstudentUnit/42/42.
            localPath = decZipToFile + "/" + (if (book == null) "${getQueryDataOut()?.moduleId}" else book?.bookName) + "/" + getQueryDataOut()?.moduleId
        }
        // A fresh load starts with no uploaded share, so the share button first calls ShareRecord.
        isChangeRecoce = 0
        // Lists files already under recordPtah so earlier attempts survive reopening the screen.
        var recordFiles = StringTUtils.fileFind(localPath, "recordPtah")
        // An empty or missing card list is treated as a data error and closes the activity.
        if (pageOut == null || pageOut.isEmpty()) {
            ToastUtils.showShort(mContext, getString(R.string.msg_data_error))
            finish()
        } else {
            outList = pageOut
            for (i in 0 until outList.size) {
                // Recordings are matched by index, e.g. card 3 looks for
                // localPath/recordPtah/3_ise.mp3.
                val path = localPath + "/recordPtah/" + i + "_ise.mp3"
                if (recordFiles.contains(path)) {
                    outList[i].recordLoaclPath = path
                }
            }
            getData(position)
        }
    }

    /**
     * Chooses which ring START_PLAY_AUDIO updates: true for the word audio, false for the
     * learner's recording.
     */
    private var isClickVoice: Boolean = false
    /**
     * Milliseconds elapsed in the recording countdown, advanced 50 per tick by mHandler.
     */
    var evalProgress = 0

    /**
     * 结束录音评测，等待评测结果
     */
    private fun stopRecordFocus() {
        // The loading text appears only when a result is still wanted; if isFocueRecord is already
        // true, nothing will arrive to dismiss it.
        if (!isFocueRecord) showLoading(getString(R.string.msg_word_testing))
        showRecording(false)
        // Message 0 is START_RECORD_TIME, so this cancels the countdown loop.
        mHandler.removeMessages(0)
        stopRecord()
    }

    /**
     * 结束录音
     */
    private fun stopRecord() {
        // Stopping is skipped when the recorder is idle; the callback restores the start button
        // and hides the result and recording panels.
        if (oral.isRecording)
            oral.stopRecordAndEvaluation {
                rlResult.visibility = View.INVISIBLE
                rlRecording.visibility = View.INVISIBLE
                ivPlayRecord.visibility = View.VISIBLE
                LogUtil.e("ACTION_UP", "结束语音评测" + it.code)
            }
    }

    /**
     * 停止录音评测并隐藏评测结果
     */
    private fun destroyRecord() {
        // Abandons the current evaluation: the flag set last makes any pending onResult or
        // onEvaluationData call return early.
        rlResult.visibility = View.INVISIBLE
        dismissLoading()
        mHandler.removeMessages(0)
        stopRecord()
        isFocueRecord = true
    }

    private fun playRecord() {
        if (rlResult.visibility == View.VISIBLE) rlResult.visibility = View.GONE
        evalProgress = 0
        LogUtil.e("智聆评测内容", wordEng)
        isFocueRecord = false
        // The card index is captured here so chunks arriving later are written to the file of the
        // card being recorded, even if the user pages away.
        val recordPos = position
        val param = setParamsZL(wordEng)
        oral.startRecordAndEvaluation(param, object : TAIOralEvaluationCallback {
            override fun onResult(error: TAIError) {
                // The failure toast is shown before the UI-thread hop, and recordAgain shows the
                // same message again inside it.
                if (error.code != 0) {
                    ToastUtils.showShort(mContext, getString(R.string.read_deil_vertical_test_renew))
                }
                runOnUiThread {
                    // Ignored when the evaluation was abandoned between start and this callback.
                    if (isFocueRecord)
                        return@runOnUiThread
                    if (error.code == 0) {
                        LogUtil.e("智聆评测", "开始评测中")
                        showRecording(true)
                        // The previous attempt's file for this card is deleted before new chunks
                        // are written to the same path, then the countdown starts.
                        val path = localPath + "/recordPtah/" + position + "_ise.mp3"
                        val delFile = File(path)
                        LogUtil.e("DELETEFILE", path)
                        Utils.deleteDir(delFile)
                        mHandler.sendEmptyMessage(0)
                    } else {
                        recordAgain()
                        LogUtil.e("智聆评测", "评测失败" + error.code)
                    }
                }
            }
        })

        oral.setListener(object : TAIOralEvaluationListener {
            override fun onEndOfSpeech(isSpeak: Boolean) {
            }

            override fun onEvaluationData(data: TAIOralEvaluationData, result: TAIOralEvaluationRet?, error: TAIError) {
                // Called for each audio fragment; every chunk is written whether or not the result
                // is wanted.
                WordCardActivity.writeFileToSDCard(data.audio, localPath + "/recordPtah/", "$recordPos" + "_ise.mp3", true, false)
                LogUtil.e("智聆评测", "语音评测结果" + data.audio + "--" + data.bEnd + "--" + error.code + "--requestId:" + error.requestId)
                runOnUiThread {
                    LogUtil.e("localPath", localPath + "/recordPtah/" + position + "_ise.mp3")
                    // Only the final fragment, with bEnd set, updates the UI.
                    if (data.bEnd) {
                        if (isFocueRecord)
                            return@runOnUiThread
                        dismissLoading()
                        if (error.code != 0) {
                            recordAgain()
                            common.PlayMedia("gameflipfail.mp3", true)
                        } else if (data.bEnd && result != null) {
                            // The card now has a recording, so the play-recording icon switches
                            // and ivRecord can play it.
                            outList[position].recordLoaclPath = localPath + "/recordPtah/" + position + "_ise.mp3"
                            ivRecord.setImageResource(R.mipmap.teaword_record_play)
                            if (!isFocueRecord) {
                                setStarShow(result)
                                // The score goes to the star display and is also uploaded,
                                // truncated to an integer.
                                UpLoadLearnByTyple(2, result.suggestedScore.toInt())
                            }
                            LogUtil.e("TeacherWordActivity", "语音评测分数" + result.suggestedScore)
                        }
                    }
                }

            }

            override fun onFinalEvaluationData(taiOralEvaluationData: TAIOralEvaluationData, taiOralEvaluationRet: TAIOralEvaluationRet?, taiError: TAIError) {
            }

            override fun onVolumeChanged(volume: Int) {
                LogUtil.e("智聆volum讯飞volume:", "声音大小：" + volume)
                runOnUiThread {
                    // The volume is multiplied by 8 to drive the two level lines.
                    line1.setVolume(volume * 8)
                    line2.setVolume(volume * 8)
                }
            }

        })

    }

    /**
     * True means the running evaluation was abandoned and its results must be ignored; playRecord
     * clears it, while destroyRecord, onDestroy and the end of audio playback set it.
     */
    internal var isFocueRecord = false

    /**
     * 录音失败的重新评测
     */
    internal fun recordAgain() {
        showRecording(false)
        dismissLoading()
        ToastUtils.showShort(mContext, getString(R.string.read_deil_vertical_test_renew))
    }

    /**
     * Share state: 0 nothing uploaded, 1 uploaded and current, 2 uploaded but a newer score
     * exists, which makes the share button upload again.
     */
    private var isChangeRecoce: Int = 0
    private fun setParamsZL(evaText: String): TAIOralEvaluationParam {
        var eyeShield: Int = 0
        val evalText = evaText
        // 按文本中空格的数量选择评测模式
        eyeShield = if (evalText.contains(" ")) if (StringTUtils.getCountBlank(evalText) <= 8) 1 else 2 else 0
        val oralEvaluationParam = TAIOralEvaluationParam()
        oralEvaluationParam.context = mContext//上下文
        oralEvaluationParam.sessionId = UUID.randomUUID().toString()//session唯一标识
        oralEvaluationParam.appId = "YOUR_TAI_APP_ID"//智聆评测appid
        oralEvaluationParam.soeAppId = "default"
        oralEvaluationParam.secretId = "YOUR_SECRET_ID"//cloud_secretId
        oralEvaluationParam.secretKey = "YOUR_SECRET_KEY"//cloud_secretKey
        oralEvaluationParam.token = "" //token
        oralEvaluationParam.workMode = 0
        // workMode is 0 here, so the 5-second timeout with 5 retries is what gets applied.
        if (oralEvaluationParam.workMode == 0) {
            oralEvaluationParam.timeout = 5//超时时间
            oralEvaluationParam.retryTimes = 5//重连次数
        } else {
            oralEvaluationParam.timeout = 30//超时时间
            oralEvaluationParam.retryTimes = 0//重连次数
        }
        oralEvaluationParam.evalMode = eyeShield
        oralEvaluationParam.storageMode = 1
        oralEvaluationParam.fileType = 3
        oralEvaluationParam.serverType = 0
        oralEvaluationParam.textMode = 0
        oralEvaluationParam.scoreCoeff = "1.0".toDouble()
        oralEvaluationParam.refText = StringTUtils.replaceLetter(evaText)//评测文本
        val oralEvaluationRecorderParam = TAIRecorderParam()
        oralEvaluationRecorderParam.fragSize = 1024
        oralEvaluationRecorderParam.fragEnable = true
        oralEvaluationRecorderParam.vadEnable = true
        // timeTotal is the duration of the last prepared audio, so a 1200 ms word gives a 5200 ms
        // silence cutoff, the same limit as the mHandler countdown.
        oralEvaluationRecorderParam.vadInterval = timeTotal + 4000 // 录音过程中，静音时间超过此时间，自动停止录音
        oral.setRecorderParam(oralEvaluationRecorderParam)// 设置录音参数
        return oralEvaluationParam
    }

    /**
     * 播放音频，本地文件同步准备，网络音频异步准备
     */
    private fun playContent(audioUrl: String?, isLocation: Boolean) {
        // Any playing audio is stopped and the player reset so setDataSource can be called again.
        try {
            if (mediaPlayer.isPlaying)
                mediaPlayer.stop()
            mediaPlayer.reset()
            mediaPlayer.setDataSource(audioUrl)
            // Local files prepare synchronously and network URLs asynchronously; either way the
            // onPrepared listener from setListener starts playback.
            if (isLocation)
                mediaPlayer.prepare()
            else
                mediaPlayer.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 拿到当前单词信息，textview显示单词和例句，提前准备好单词音频，单词评测内容
     */
    private fun getData(position: Int) {
        // Out-of-range indexes are ignored.
        if (position >= outList.size)
            return
        // Reports a view of this module through UploadUtil each time a card is shown.
        uploadUtil.upLoad(5, book?.bookId, getModeCode(), getTemplateCode(), null, null, null)
        rlContentWord.visibility = View.VISIBLE
        ivContentImg.visibility = View.GONE
        FragmentChoseUtils.setTextSizeSS(outList[position].enName, tvContentEng, mContext)
        val content = outList[position] ?: return
        tvContentEng.text = content.enName
        tv_recording_Eng.text = content.enName
        val exampleSentenceEn = content.exampleSentenceEn
        var can: String
        //没有例句时不显示例句
        if (exampleSentenceEn.isNullOrEmpty()) {
            llContentExample.visibility = View.GONE
            can = content.cnName
        } else {
            llContentExample.visibility = View.VISIBLE
            val redTitle = content.redExampleSentence
            val spannableString = SpannableStringBuilder(exampleSentenceEn) //字体可自定义
            val span = TextAppearanceSpan(mContext, R.style.style_teacher_word3)
            if (exampleSentenceEn.indexOf(redTitle) >= 0) spannableString.setSpan(span, exampleSentenceEn.indexOf(redTitle), exampleSentenceEn.indexOf(redTitle) + redTitle.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tv_example_en.text = spannableString
            tv_example_cn.text = if (TextUtils.isEmpty(content.exampleSentenceCn)) "" else content.exampleSentenceCn
            // The "ct" system language uses translateFt and everything else uses translateCn; an
            // empty translation falls back to cnName.
            can =
                when (AppUtils.getSysTemLalanguage(mContext)) {
                    "ct" -> content.translateFt
                    else -> content.translateCn
                }
            if (can.length == 0)
                can = content.cnName
        }
        tvContentChi.text = can
        // Both Chinese text views are hidden when the chosen text is blank.
        tvContentChi.visibility = if (can.isNotNullOrBlank()) View.VISIBLE else View.GONE
        tv_recordin_Chi.visibility = if (can.isNotNullOrBlank()) View.VISIBLE else View.GONE
        tv_recordin_Chi.text = can
        // Shown 1-based, e.g. position 2 of 10 reads "3/10".
        tvPage.text = (position+1).toString()+"/"+outList.size
        audioUrl = outList[position].audioUrl
        wordEng = outList[position].enName
        // Each card auto-plays its word audio, and the progress goes to the word-audio ring.
        isClickVoice = true
        playContent(audioUrl, false)
        isHide = true
        // The record button icon reflects whether this card already has a saved recording.
        if(TextUtils.isEmpty(outList[position].recordLoaclPath)){
            ivRecord.setImageResource(R.mipmap.teaword_record_stop)
        }else{
            ivRecord.setImageResource(R.mipmap.teaword_record_play)
        }
    }

    private fun initView() {
    }
    private fun setListener() {
        // The prepared duration becomes timeTotal, which both handler loops and the evaluation
        // silence cutoff depend on, and the playback progress loop then starts.
        mediaPlayer.setOnPreparedListener { mp ->
            timeTotal = mp.duration
            mediaPlayer.start()
            mHandler.sendEmptyMessage(START_PLAY_AUDIO)
        }
        mediaPlayer.setOnCompletionListener { }
        ivTeacherWordShare.setOnClickListener {
            // The button stays disabled until the share panel is closed or the upload ends, so
            // taps cannot start duplicate uploads.
            ivTeacherWordShare.isEnabled = false
            if (shareInfoBack != null) {
                // An existing upload is reused unless a newer score has made it stale.
                if (isChangeRecoce == 2) {
                    ShareRecord()
                } else {
                    ShowImformationUtils()
                }
            } else
                ShareRecord()
        }
        llCommonShowshareFriend.setOnClickListener {
            rlCommonShowWechartBg.visibility = View.GONE
            ivTeacherWordShare.isEnabled = true
            // The two WeChat buttons call the same method, with true for the friend button and
            // false for the other.
            utils.ShareInfomation(true, shareInfoBack, CacheBean.shareName(mApplication.pUserInfo), api
                    , getString(R.string.teacher_video3_share_title), 5, wechatShare)
        }
        llCommonShowshareAll.setOnClickListener {
            rlCommonShowWechartBg.visibility = View.GONE
            ivTeacherWordShare.isEnabled = true
            utils.ShareInfomation(false, shareInfoBack, CacheBean.shareName(mApplication.pUserInfo), api
                    , getString(R.string.teacher_video3_share_title), 5, wechatShare)
        }
        llCommonShowshareFb.setOnClickListener {
            rlCommonShowWechartBg.visibility = View.GONE
            ivTeacherWordShare.isEnabled = true
            // This button uses the other ShareInfomation overload, which takes no WeChat API or
            // listener.
            utils.ShareInfomation(shareInfoBack, CacheBean.shareName(mApplication.pUserInfo)
                    , getString(R.string.teacher_video3_share_title), 5)
        }
        tvGameCommonShowWC.setOnClickListener {
            ivTeacherWordShare.isEnabled = true
            rlCommonShowWechartBg.visibility = View.GONE
        }
    }

    /**
     * 分享
     */
    private fun ShareRecord() {
        val info = ShareMediaInfo()
        info.bookId = book?.bookId ?: 0
        info.moduleId = moduleId
        info.moduleType = "6"
        info.moduleCode = "M001"
        val list = ArrayList<ShareMedia>()
        val media = ArrayList<String>()
        // Only cards that have a score in answer are shared; the 1-based numbers of the others are
        // collected, e.g. cards 2 and 5 unscored gives "2 5 ".
        var count = 0    //已录音的单词数
        var questionIdCount = ""
        for (i in 0 until outList.size) {
            val one = ShareMedia()
            val share = outList[i]
            if (TextUtils.isEmpty(share.answer)){
                questionIdCount+="${i+1} "
                continue
            }
            // answer holds the integer string written by setStarShow.
            one.socre= share.answer!!.toInt()
            count+=1
            val path: String = share.recordLoaclPath
            media.add(path)
            one.chName = share.cnName
            one.enName = share.enName
            one.imgurl = share.bgImg
            one.moduleType = "6"
            one.title = share.title
            list.add(one)
        }
        // With no scored card there is nothing to upload, so the button is re-enabled and the
        // method stops.
        if(count==0){
            ToastUtils.showShort(mContext,getString(R.string.msg_error_share_no_record))
            ivTeacherWordShare.isEnabled = true
            return
        }
        // With some cards unscored, the user must confirm before the partial list is uploaded;
        // declining re-enables the button.
        if(count<outList.size){
            val shareDialog = CommomDialogText(mContext,R.style.dialog,
                    "${questionIdCount}${getString(R.string.msg_error_title_share_no_record)}",
                    object : CommomDialogText.OnCloseListener {
                        override fun onClick(dialog: Dialog, confirm: Boolean) {
                            dialog.dismiss()
                            if(confirm){
                                info.list = list
                                UpInfo(info, media)
                            }else{
                                ivTeacherWordShare.isEnabled = true
                            }
                        }
                    })
            shareDialog.show()
        }else{
            info.list = list
            UpInfo(info, media)
        }
    }

    /**
     * Uploads the recording files together with the card info; on success the result is cached for
     * later shares and the share panel opens.
     */
    private fun UpInfo(info: ShareMediaInfo, media: List<String>) {
        showLoading(getString(R.string.msg_share_uploading))
        utils.ShowMediaService(media, info, object : OnLineShareUtils.OnLineShareCallBack {
            override fun onError(msg: String) {
                ivTeacherWordShare.isEnabled = true
                dismissLoading()
            }

            override fun onSuccess(backbean: ShareInfoBack?) {
                if (backbean != null) {
                    ivTeacherWordShare.isEnabled = true
                    dismissLoading()
                    backbean.setMediaPath(book?.bookCoverUrl)
                    backbean.setBookName(book?.bookName)
                    backbean.picture = true
                    // Marks the upload as current; a later setStarShow moves it to 2.
                    isChangeRecoce = 1
                    shareInfoBack = backbean
                    ShowImformationUtils()
                }
            }

        })
    }

    /**
     * Only a failed WeChat bind is reported to the user.
     */
    private val wechatShare = object : BindWechatListener {
        override fun onBindSuccess() {}
        override fun onBindError() = ToastUtils.showInfo(mContext, getString(R.string.msg_wechat_share_error))
    }

    /**
     * Opens the share panel with the save-all option hidden; the WeChat API is created on first
     * use and then reused.
     */
    private fun ShowImformationUtils() {
        llCommonShowSaveAll.visibility = View.GONE
        rlCommonShowWechartBg.visibility = View.VISIBLE

        if (api == null) {
            api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false)
        }
    }

    companion object {
        /**
         * Message codes for mHandler; START_RECORD_TIME is 0, so removeMessages(0) elsewhere
         * cancels the countdown.
         */
        private val START_RECORD_TIME = 0
        private val START_PLAY_AUDIO = 1
    }

    /**
     * 向前翻页
     */
    private fun prevPage() {
        resetProgress()
        // On the first card nothing happens except the progress reset.
        if (position > 0) {
            position -= 1
            getData(position)
            destroyRecord()
        }
    }

    /**
     * 向后翻页
     */
    private fun nextPage() {
        resetProgress()
        if (position < outList.size - 1) {
            position += 1
            // getData starts the new card's audio first, then destroyRecord abandons any
            // evaluation left from the previous card.
            getData(position)
            destroyRecord()
        } else {
            // On the last card a dialog offers to restart from card 0; declining closes the
            // activity.
            val shareDialog = CommomDialogText(mContext, R.style.dialog,
                    getString(R.string.chongxinxuexi),
                    object : CommomDialogText.OnCloseListener {
                        override fun onClick(dialog: Dialog, confirm: Boolean) {
                            dialog.dismiss()
                            if (confirm) {
                                position = 0
                                getData(position)
                                destroyRecord()
                            } else {
                                finish()
                            }
                        }
                    })
            shareDialog.setPositiveButton(getString(R.string.yes_please))
            shareDialog.setNegativeButton(getString(R.string.no_thanks))
            shareDialog.show()
        }
    }

    private var playAudioPro = 0
    private var timeTotal = 0
    /**
     * Resets the rings and the counter only while a playback tick is pending, so a finished loop
     * is left alone.
     */
    private fun resetProgress() {
        if (mHandler.hasMessages(START_PLAY_AUDIO)) {
            playAudioPro = 0
            mHandler.removeMessages(START_PLAY_AUDIO)
            rpProgressPlayRecord.progress = 0
            rpProgressPlayVoice.progress = 0
            LogUtil.e("resetProgress","resetProgress == ${playAudioPro}")
        }
    }
    /**
     * Runs on the main looper so the ticks can update views directly.
     */
    internal val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                START_RECORD_TIME -> {
                    // Percent of the countdown, e.g. a 1000 ms word gives a 5000 ms limit, so 2500
                    // ms elapsed shows 50.
                    conProgress.progress = (evalProgress * 100 / (timeTotal + 4000))
                    if (evalProgress < (timeTotal + 4000)) {
                        sendEmptyMessageDelayed(START_RECORD_TIME, 50)
                    } else {
                        removeMessages(START_RECORD_TIME)
                        // When the limit is reached the recording is stopped; with isFocueRecord
                        // false this shows the loading text until the final evaluation data
                        // arrives.
                        stopRecordFocus()
                        evalProgress = 0
                    }
                    evalProgress += 50
                }
                START_PLAY_AUDIO -> {
                    // Progress comes from elapsed ticks, not the player position, e.g. 1000 ms
                    // into 2000 ms audio shows 50.
                    val progress = ((playAudioPro) * 100 / (timeTotal))
                    if (isClickVoice)
                        rpProgressPlayVoice.progress = progress.toLong()
                    else
                        rpProgressPlayRecord.progress = progress.toLong()
                    if (playAudioPro >= timeTotal) {
                        removeMessages(START_PLAY_AUDIO)
                        // When playback finishes, any evaluation still running is abandoned and
                        // its result suppressed, and the active ring is cleared.
                        isFocueRecord = true
                        stopRecordFocus()
                        playAudioPro = 0//重置
                        if (isClickVoice)
                            rpProgressPlayVoice.progress = 0
                        else
                            rpProgressPlayRecord.progress = 0
                        return
                    } else {
                        sendEmptyMessageDelayed(START_PLAY_AUDIO, 50)
                    }
                    playAudioPro += 50
                    LogUtil.e("teacherword_TAG", "进度：${progress}===" + " 总进度：${timeTotal}")
                }
            }
        }
    }

    /**
     * Shows the rounded score with stars: under 30 none, under 60 one, under 90 two, otherwise
     * three. For example, 75 gives two stars, the goodjob image and the fanHappyGood sound.
     */
    internal fun setStarShow(result: TAIOralEvaluationRet) {
        if (isChangeRecoce == 1)
            isChangeRecoce = 2
        tvScore.text = result.suggestedScore.toInt().toString()
        // Storing the score in answer is what lets ShareRecord include this card.
        outList[position].answer = result.suggestedScore.toInt().toString()
        rlResult.visibility = View.VISIBLE
        if (result.suggestedScore < 30) {
            starOne.setImageResource(R.mipmap.pic_star_off)
            starTwo.setImageResource(R.mipmap.pic_star_off)
            starThree.setImageResource(R.mipmap.pic_star_off)
            ivExtOrTry.setImageResource(R.mipmap.tryagainpic)
        } else if (result.suggestedScore < 60) {
            starOne.setImageResource(R.mipmap.pic_star_on)
            starTwo.setImageResource(R.mipmap.pic_star_off)
            starThree.setImageResource(R.mipmap.pic_star_off)
            ivExtOrTry.setImageResource(R.mipmap.tryagainpic)
        } else if (result.suggestedScore < 90) {
            starOne.setImageResource(R.mipmap.pic_star_on)
            starTwo.setImageResource(R.mipmap.pic_star_on)
            starThree.setImageResource(R.mipmap.pic_star_off)
            ivExtOrTry.setImageResource(R.mipmap.goodjob)
        } else {
            starOne.setImageResource(R.mipmap.pic_star_on)
            starTwo.setImageResource(R.mipmap.pic_star_on)
            starThree.setImageResource(R.mipmap.pic_star_on)
            ivExtOrTry.setImageResource(R.mipmap.excellent)
        }
        if (result.suggestedScore < 60)
            common.PlayMedia("gameflipfail.mp3", true)
        else if (result.suggestedScore < 90)
            common.PlayMedia("fanHappyGood.mp3", true)
        else {
            common.PlayMedia("gameflipsuccess.mp3", true)
        }
    }

    /**
     * Sends the reading report with the outer token and module code; success only records a flag
     * in shared preferences.
     */
    private fun ReportReadInformation() {
        try {
            ReportReadInfo().ReportReadInfoUpLoad(
                    StringTUtils.OuterParametersToken(mContext),
                    getModeCode(), object : ReportReadInfo.ReportReadInfoCallBack {
                override fun onSuccess() {
                    SharedPrefStuUtils.getInstance(mContext).putBoolean("REPORT_READ_UPDAPA", true)
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending ticks are dropped so the handler cannot touch views after destruction.
        mHandler.removeCallbacksAndMessages(null) // 避免内存泄漏
        // Setting the flag first makes any evaluation callbacks that still arrive return without
        // touching the UI.
        isFocueRecord = true
        if (oral.isRecording)
            oral.stopRecordAndEvaluation { }
        if (mediaPlayer.isPlaying)
            mediaPlayer.stop()
        mediaPlayer.release()
    }

    /**
     * While recording, the start button is greyed and disabled so a second evaluation cannot start
     * over the first.
     */
    internal fun showRecording(show:Boolean){
        if(show){
            ivPlayRecord.setImageResource(R.mipmap.teaword_record_star_un)
            ivPlayRecord.isEnabled=false
            rlRecording.visibility=View.VISIBLE
        }else{
            ivPlayRecord.setImageResource(R.mipmap.teaword_record_star)
            ivPlayRecord.isEnabled=true
            rlRecording.visibility=View.INVISIBLE
        }
    }
}
