/*
 * Runs a vocabulary word-card screen where the learner browses words in a pager, plays each word's
 * audio and records a spoken attempt that the TAI oral evaluation SDK scores. A topic dialog
 * supplies the level and topic; its callback triggers a request that fills dataList and rebuilds
 * the pager adapter, and every pager position maps onto that list modulo its size. A recording
 * runs as a loop of handler messages that advance a five-second progress ring, while SDK
 * callbacks, posted back to the UI thread, show a star rating, play a sound and upload the score.
 * The isFocueRecord flag makes late SDK results be ignored once the user has played audio or left
 * the screen.
 */
package com.belvitia.lelstudent.activity.lep

import android.Manifest
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.lep.LepMainLearnRecommendPojo
import com.belvitia.lelstudent.request.OnPermissionListener
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.LogUtil
import com.belvitia.lelstudent.utils.OralHelper
import com.belvitia.lelstudent.utils.RatingBar
import com.belvitia.lelstudent.utils.StatsConfig
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.getPermission
import com.belvitia.lelstudent.utils.isShowDialog
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.utils.upload.UploadUtil
import com.belvitia.lelstudent.utils.upload.createUploadUtil
import com.belvitia.lelstudent.view.VoiceLineView
import com.belvitia.lelstudent.view.dialog.LepVocabTopicDialog
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar
import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluationCallback
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationListener
import com.tencent.taisdk.TAIOralEvaluationRet
import kotlinx.coroutines.launch
import java.io.IOException
import java.lang.ref.WeakReference

class LepMainVocabActivity : BasisActivity() , LepVocabTopicDialog.TopicDialogListener {
    /**
     * Every analytics upload on this screen goes through this one instance, with event codes 5, 2
     * and 9 used below.
     */
    val uploadUtil = createUploadUtil(this)

    /**
     * Elapsed recording time in milliseconds; it is reset to 0 before each recording and again
     * after the time runs out.
     */
    private var recordProgress = 0

    /**
     * Length of one recording in milliseconds; the progress ring shows recordProgress as a
     * percentage of this.
     */
    private val totalTime = 5 * 1000
    /**
     * When true, evaluation callbacks return without touching the UI. destroyRecord and onDestroy
     * set it, and evaluating clears it before a new attempt.
     */
    private var isFocueRecord = false
    /**
     * Shared by word playback and result sounds, so each use resets it first; onDestroy releases
     * it.
     */
    val mediaPlayer  by lazy { MediaPlayer() }
    /**
     * Lazy because it reads tagPojo.tagId, so it must not be touched before setActivity has
     * assigned tagPojo.
     */
    val dialog by lazy { LepVocabTopicDialog(this,tagPojo.tagId,this) }

    private val helper :OralHelper by lazy { OralHelper(mActivity) }
    /**
     * Assigned only when the launching intent carries a "pojo" extra; onDestroy checks
     * isInitialized before reading it.
     */
    lateinit var tagPojo : LepMainLearnClubPlusPojo

    /**
     * One list instance is kept and refilled in place, so the adapter built in getTagData shares
     * it with the index lookups below.
     */
    var dataList = arrayListOf<LepMainLearnRecommendPojo>()

    override fun setlayoutResID(): Int {
        return R.layout.activity_lep_main_vocab
    }

    override fun setActivity() {
        setStatusBarLight(R.color.ml_main_color1)

        // Setup only happens when the extra is present; otherwise the title, dialog, permission
        // prompt and page listener are all left unset.
        var pojo = intent.getParcelableExtra<LepMainLearnClubPlusPojo>("pojo")
        if(pojo != null){
            tagPojo = pojo
            findViewById<TextView>(R.id.tv_page_title).text = tagPojo.name?:"Vocab"
            dialog.init()

            // Microphone access is needed for recording; the storage permissions are requested in
            // the same prompt.
            val pams = arrayOf(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)

            // A tip dialog is shown first, and the permission request runs in a coroutine tied to
            // this activity's lifecycle only after the user confirms it.
            isShowDialog(this,pams,getString(R.string.permissiontip5), object : OnPermissionListener {
                override fun requestPermission() {
                    lifecycleScope.launch {
                        getPermission(mActivity,false,pams)
                    }
                }
            })

            var vpPager = findViewById<ViewPager>(R.id.viewPager)
            vpPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {

                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

                }

                // Each page change sends upload event 5 for the selected word. Pager positions
                // wrap onto the list: with 4 words, position 6 maps to item 2.
                override fun onPageSelected(id: Int) {
                    var pojo = dataList[id % dataList.size]
                    uploadUtil.upLoad(5,pojo.bookId,pojo.moduleCode)
                }

            })
        }
    }

    /**
     * Central click dispatcher: the card controls navigate the pager, play audio or start a
     * recording, and the two overlays can be dismissed.
     */
    override fun onClick(v: View, vid: Int) {
        when(vid){
            // Ends the recording early and stops the progress ticks, so no further ticks arrive
            // after the overlay is gone.
            R.id.ivWordCardStopRecord -> {
                stopRecord()
                mHandler.removeMessages(START_RECORD_TIME)
                var rl_bg = findViewById<RelativeLayout>(R.id.rlWordCardRecordBg)
                rl_bg.visibility = View.GONE
            }
            R.id.rlWordCardResultBg -> {
                var rl_bg = findViewById<RelativeLayout>(R.id.rlWordCardResultBg)
                rl_bg.visibility = View.GONE
            }
            R.id.img_back -> {
                finish()
            }
            R.id.v_more -> {
                dialog.show()
            }
            R.id.word_next -> {
                var pager = findViewById<ViewPager>(R.id.viewPager)
                // ViewPager clamps the target to the adapter's range, so pressing next on the last
                // page leaves the position unchanged.
                setCardData(pager.currentItem + 1)
            }
            R.id.word_play -> {
                // Any recording is cancelled first and isFocueRecord is raised, so a pending
                // evaluation result cannot show over the playback.
                destroyRecord()

                if(dataList.size == 0){
                    return
                }
                var pojo = dataList[findViewById<ViewPager>(R.id.viewPager).currentItem%dataList.size]

                if(TextUtils.isEmpty(pojo.wordAudioUrl)){
                    return
                }

                try {
                    mediaPlayer.reset()

                    mediaPlayer.setDataSource(pojo.wordAudioUrl)
                    // prepareAsync returns at once and playback begins in this listener, so the UI
                    // thread is not blocked while the remote audio loads.
                    mediaPlayer.setOnPreparedListener { it.start() }
                    mediaPlayer.prepareAsync()


                    var animation = AnimationUtils.loadAnimation(mActivity, R.anim.imagscal)

                    // Looks up the current card's image by the tag "word_card_img" plus the pager
                    // position. The safe call skips the animation if no view carries that tag.
                    var view = findViewById<ViewPager>(R.id.viewPager).findViewWithTag<View>("word_card_img" + findViewById<ViewPager>(R.id.viewPager).currentItem)
                    view?.startAnimation(animation)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            R.id.word_preview -> {
                var pager = findViewById<ViewPager>(R.id.viewPager)
                setCardData(pager.currentItem - 1)
            }
            // Playback is reset before recording starts, so the word audio does not overlap the
            // microphone input.
            R.id.word_record -> {
                if(mediaPlayer.isPlaying())
                    mediaPlayer.reset()
                evaluating()
            }
        }
    }

    /**
     * Called by the topic dialog when a selection is made; it reloads the cards for the new level
     * and topic.
     */
    override fun tagListener() {
        getTagData()
    }

    private fun getTagData(){
        // i == 1 when no topic has been chosen
        var i = 0
        if(dialog.tagTopicPojo?.tagId == null)
            i = 1

        // Fills the title template: $level and $topic take the chosen names, or nothing when a
        // name is null. $的 keeps its connecting character only when a topic is set.
        findViewById<TextView>(R.id.tv_text).text = getString(R.string.vocab_title)
                .replace("\$level",dialog.tagLevelPojo?.name?:"")
                .replace("\$的",if(i == 0) "的" else "")
                .replace("\$topic",dialog.tagTopicPojo?.name ?: "")

        if(i != 0){
            val msg = getString(R.string.earing_training_no_data)
            toast(msg)
            return
        }

        // pageCount of Int.MAX_VALUE with pageNum 1 asks for every matching word in a single page.
        createRequest(this)
                .addParameters("pageCount",Int.MAX_VALUE,
                                      "pageNum",1,
                                      "tagId",tagPojo.tagId,
                                      "tagLevelId",dialog.tagLevelPojo?.tagId,
                                      "tagTopicId",dialog.tagTopicPojo?.tagId)
                .startRequest(lelConsts.QUERYTAGDATA,"data",
                object : lelCommonRequestCallback<ArrayList<LepMainLearnRecommendPojo>>(){
                    override fun onSuccess(any: ArrayList<LepMainLearnRecommendPojo>) {
                        LogUtil.e("getTagData",any.toString())

                        // The list is replaced rather than appended to, and a fresh adapter is
                        // attached, so the pager restarts from its first position with the new
                        // words.
                        dataList.clear()
                        dataList.addAll(any)
                        
                        findViewById<ViewPager>(R.id.viewPager).adapter = LepVocabCardAdapter(this@LepMainVocabActivity,mActivity,dataList)
                    }

                    override fun onError(msg: String) {
                        toast(msg)
                    }

                    override fun onFailures(e: Exception) {
                        toast(e.message ?: "")
                    }

                })
    }

    /**
     * Shared by the previous and next buttons; positions out of range are clamped by ViewPager, so
     * -1 from the first page stays on page 0.
     */
    internal fun setCardData(i : Int){
        var pager = findViewById<ViewPager>(R.id.viewPager)
        pager.setCurrentItem( i)
    }

    override fun addLottieLoading(): Boolean {
        return true
    }
    override fun getSizeInDp(): Float {
        return 812f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }
    /**
     * One tick of the recording timer, driven by MyHandler about every 100 ms. At 2500 ms the ring
     * shows 2500*100/5000 = 50. Once recordProgress has passed 5000, the next tick stops the
     * recording and resets the counter.
     */
    private fun startRecordTime(){

        val conWordCardProgress = findViewById<XCRoundProgressBar>(R.id.conWordCardProgress)
        conWordCardProgress.setProgress((recordProgress * 100) / totalTime)

        if (recordProgress <= totalTime) {
            // The next tick is queued before the counter advances, so the ring covers 0 through
            // 5000 and stops on the tick after that.
            mHandler.sendEmptyMessageDelayed(START_RECORD_TIME, 100)
            recordProgress += 100
        } else {
            mHandler.removeMessages(START_RECORD_TIME)
            stopRecordFocus()
            recordProgress = 0
        }
    }

    /**
     * Used when the time runs out: the record button is re-enabled and the overlay hidden before
     * the SDK is told to stop.
     */
    private fun stopRecordFocus(){
        showRecording(false)
        mHandler.removeMessages(START_RECORD_TIME)
        stopRecord()
    }

    /**
     * Only calls the SDK while it reports an active recording, so calling this repeatedly, as
     * onClick, destroyRecord and onDestroy do, does nothing extra.
     */
    private fun stopRecord() {
        if (helper!!.isRecording()) {
            helper!!.stopRecordAndEvaluation(object : TAIOralEvaluationCallback {
                override fun onResult(taiError: TAIError) {
                    var rl_bg = findViewById<RelativeLayout>(R.id.rlWordCardRecordBg)
                    rl_bg.visibility = View.INVISIBLE
                    LogUtil.e("ACTION_UP", "结束语音评测" + taiError.code)
                }
            })
        }
    }

    /**
     * Starts one scored attempt for the word on the current page. It logs a stats event, clears
     * the ignore flag, hides both overlays and hands the word's English text to the SDK
     * parameters.
     */
    private fun evaluating() {
        if(dataList.size == 0)
            return
        val map = HashMap<String, String>()
        map.put("voiceEvaluating", "单词卡语音评测")
        StatsConfig.onCountEvent(mActivity, "mryl_card_yypc_01", map)

        isFocueRecord = false
        recordProgress = 0
        findViewById<RelativeLayout>(R.id.rlWordCardResultBg).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlWordCardRecordBg).visibility = View.GONE

        var pject = helper.setParamsZL(dataList[findViewById<ViewPager>(R.id.viewPager).currentItem%dataList.size].wordEngName.toString())

        // The start callback shows the recording overlay and starts the timer only when the SDK
        // reports code 0; any other code sends the user to recordAgain.
        helper!!.startRecordAndEvaluation(pject, object : TAIOralEvaluationCallback {
            override fun onResult(taiError: TAIError) {
                mActivity.runOnUiThread(object :Runnable{
                    override fun run() {
                        if (isFocueRecord) {
                            return
                        } else {
                            if (taiError.code == 0) {
                                LogUtil.e("startRecord", "SUCC")

                                showRecording(true)
                                // Pending ticks are removed before the first one is sent, so a
                                // repeated start does not run two timer loops at once.
                                mHandler.removeMessages(START_RECORD_TIME)
                                mHandler.sendEmptyMessage(START_RECORD_TIME)

                            } else {
                                recordAgain()
                            }
                        }
                    }
                })
            }
        })

        helper!!.setListener(object : TAIOralEvaluationListener{
            // Only the final chunk (bEnd) is handled. An error prompts a retry; success hides the
            // overlay, shows the stars and uploads event 2 with the suggested score for the
            // current word.
            override fun onEvaluationData(taiOralEvaluationData: TAIOralEvaluationData, taiOralEvaluationRet: TAIOralEvaluationRet?, taiError: TAIError) {
                mActivity.runOnUiThread(object : Runnable{
                    override fun run() {
                        LogUtil.e("智聆评测", "语音评测结果" + taiError.code)
                        if (taiOralEvaluationData.bEnd) {
                            if (isFocueRecord){
                                return
                            }
                            if (taiError.code != 0) {
                                recordAgain()
                            } else {
                                showRecording(false)
                                if (taiOralEvaluationRet == null) {
                                    return
                                }
                                if (isFocueRecord){

                                } else{
                                    showRecording(false)
                                    setStarShow(taiOralEvaluationRet!!)
                                }

                                var pojo = dataList[findViewById<ViewPager>(R.id.viewPager).currentItem%dataList.size]

                                uploadUtil.upLoad(2,pojo.bookId,pojo.moduleCode,
                                                                      null,
                                                                      taiOralEvaluationRet!!.suggestedScore)

                                LogUtil.e("TeacherWordActivity", "语音评测分数" + taiOralEvaluationRet!!.suggestedScore)
                            }
                        }
                    }
                })
            }

            override fun onVolumeChanged(i: Int) {
                mActivity.runOnUiThread(object :Runnable{
                    override fun run() {
                        // The SDK volume level is multiplied by 9 before it drives both waveform
                        // views; a level of 5 draws as 45.
                        findViewById<VoiceLineView>(R.id.WordCardline1).setVolume(i * 9)
                        findViewById<VoiceLineView>(R.id.WordCardline2).setVolume(i * 9)
                    }
                })

            }

            // When the SDK detects the end of speech it stops the recording itself, so the user
            // does not have to press stop, and dismisses the loading view on the UI thread.
            override fun onEndOfSpeech(b: Boolean) {
                LogUtil.e("智聆评测", "结束评测")
                if (helper!!.isRecording()) {
                    helper!!.stopRecordAndEvaluation(object : TAIOralEvaluationCallback {
                        override fun onResult(taiError: TAIError?) {
                            LogUtil.e("ACTION_UP", "结束语音评测")
                            mActivity.runOnUiThread(object :Runnable{
                                override fun run() {
                                    dismissLoading()
                                }
                            })
                        }

                    })
                }

            }

            override fun onFinalEvaluationData(taiOralEvaluationData: TAIOralEvaluationData, taiOralEvaluationRet: TAIOralEvaluationRet, taiError: TAIError) {

            }


        })
    }

    /**
     * Cancels a recording in progress and clears both overlays. The result overlay ends INVISIBLE
     * even after being set to GONE, and the ignore flag is raised last so in-flight callbacks are
     * dropped.
     */
    private fun destroyRecord(){
        if (findViewById<RelativeLayout>(R.id.rlWordCardRecordBg).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.rlWordCardRecordBg).visibility = View.GONE
        }
        if (findViewById<RelativeLayout>(R.id.rlWordCardResultBg).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.rlWordCardResultBg).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.rlWordCardResultBg).visibility = View.INVISIBLE
        mHandler.removeMessages(START_RECORD_TIME)
        showRecording(false)
        stopRecord()
        isFocueRecord = true
    }

    /**
     * Shown when the SDK fails to start or returns an error; it resets the record UI and prompts
     * the user to try again.
     */
    internal fun recordAgain(){
        showRecording(false)
        toast(getString(R.string.read_deil_vertical_test_renew))
    }

    /**
     * The record button is disabled while the overlay is visible, which keeps the user from
     * starting a second recording on top of the first.
     */
    internal fun showRecording(show: Boolean) {
        findViewById<Button>(R.id.word_record).setEnabled(!show)
        findViewById<RelativeLayout>(R.id.rlWordCardRecordBg).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Maps the score to stars: below 30 gives 0, below 60 gives 1, below 90 gives 2, and anything
     * else gives 3. A score of 75 shows "75", two stars, the goodjob image and fanHappyGood.mp3.
     * The shown text is truncated, so 89.9 displays as 89.
     */
    internal fun setStarShow(taiOral: TAIOralEvaluationRet){
        findViewById<TextView>(R.id.tvWordCardResultScore).text = taiOral.suggestedScore.toInt().toString()+""
        if (taiOral.suggestedScore < 30) {
            findViewById<RatingBar>(R.id.rbWordCardResult).setStar(0.0f)
            findViewById<ImageView>(R.id.ivWordCardExtOrTry).setImageResource(R.mipmap.tryagainpic)
        } else if (taiOral.suggestedScore < 60) {
            findViewById<RatingBar>(R.id.rbWordCardResult).setStar(1.0f)
            findViewById<ImageView>(R.id.ivWordCardExtOrTry).setImageResource(R.mipmap.tryagainpic)
        } else if (taiOral.suggestedScore < 90) {
            findViewById<RatingBar>(R.id.rbWordCardResult).setStar(2.0f)
            findViewById<ImageView>(R.id.ivWordCardExtOrTry).setImageResource(R.mipmap.goodjob)
        } else {
            findViewById<RatingBar>(R.id.rbWordCardResult).setStar(3.0f)
            findViewById<ImageView>(R.id.ivWordCardExtOrTry).setImageResource(R.mipmap.excellent)

        }

        findViewById<RelativeLayout>(R.id.rlWordCardResultBg).visibility = View.VISIBLE
        // Sound bands differ from star bands: scores below 60 all share one sound, so scores of 20
        // and 50 play the same file.
        val music = if (taiOral.suggestedScore < 60) "gameflipfail.mp3" else if (taiOral.suggestedScore < 90) "fanHappyGood.mp3" else "gameflipsuccess.mp3"
        openAssetMusics(music)
    }

    /**
     * Plays a bundled asset through the shared player. The synchronous prepare is used here
     * because the data is local, unlike the remote word audio.
     */
    private fun openAssetMusics(mp3Name: String) {
        mediaPlayer.reset()
        try {
            val fileDescriptor = assets.openFd(mp3Name)
            mediaPlayer.setDataSource(fileDescriptor.fileDescriptor, fileDescriptor.startOffset, fileDescriptor.length)
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The ignore flag and timer cleanup come before stopping the SDK and releasing the player, so
     * no callback or tick touches the released player. Upload event 9 is sent only if tagPojo was
     * set.
     */
    override fun onDestroy() {
        isFocueRecord = true
        mHandler.removeMessages(START_RECORD_TIME)
        stopRecord()
        mediaPlayer.release()
        super.onDestroy()
        if(::tagPojo.isInitialized)
            uploadUtil.upLoad(9, tagId = tagPojo.tagId.toString())
    }

    companion object {
        /**
         * The message code for the recording-timer tick, sent and removed through mHandler.
         */
        const val START_RECORD_TIME = 2

        /**
         * Holds the activity only weakly, so queued ticks do not keep a finished activity alive; a
         * message that arrives after the activity is collected is ignored.
         */
        class MyHandler(activty: LepMainVocabActivity) : Handler(){
            private val weakReference: WeakReference<LepMainVocabActivity>

            init {
                weakReference = WeakReference(activty)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                var activity = weakReference.get()

                if(activity != null){
                    if(msg.what == START_RECORD_TIME){
                        activity.startRecordTime()
                    }
                }
            }
        }
    }

    /**
     * Created lazily on first use. The no-argument Handler constructor binds to the calling
     * thread's Looper, and every first use here is on the UI thread.
     */
    val mHandler : MyHandler by lazy { MyHandler(this) }

}
