/*
 * Plays a list of audio tracks passed in through the intent, one at a time, with a seek bar, time
 * labels, selectable playback speeds and an optional synced lyric view. The chosen index goes
 * through getMusicLrcInfo, which finds a lyric file in the local "Spark" folder or downloads it
 * first, and then goes on to playMusicInfo, which starts the audio and loads the lyrics.
 * AudioPlayUtils callbacks push progress, play or pause state and completion back into the UI, and
 * completion moves on to the next track. Speed choice and lyric visibility are kept in fields so
 * they carry over across tracks.
 */
package com.belvitia.lelstudent.activity.spark

import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.spark.SparkModuleTemplateListPojo
import com.belvitia.lelstudent.request.OnDownloadListener
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.utils.spark.getDecZipToFile
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayUtils
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.view.linelrc_view.LrcView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.synthetic.main.activity_spark_audio.*
import kotlinx.coroutines.launch

class SparkAudioActivity : BasisActivity() {

    lateinit var dataList : ArrayList<SparkModuleTemplateListPojo>
    lateinit var request: lelCommonRequest
    lateinit var utils: AudioPlayUtils
    lateinit var format: SimpleDateFormat
    /**
     * Index into dataList of the current track; toBefore and toNext wrap it around both ends of
     * the list.
     */
    var position = 0
    private var isPlaying = false
    /**
     * Set to true by the first prepare callback; the seek bar tap and the lyric indicator only
     * resume playback once it is set.
     */
    private var isStart = false
    /**
     * Holds the lyric view removed from ll_lyric while lyrics are hidden, so the same view can be
     * put back.
     */
    var tempV_lyric: View? = null
    private var clickStartTime: Long = 0

    /**
     * Lyric file for the current track, or null when the track has none or the download failed.
     */
    var lrcFile: File? = null ;
    private var isShowLrc = true
    var playSpeed: Float = 1f
    /**
     * Local folder where lyric files are looked up and saved.
     */
    lateinit var decZipToFile: String
    private var isDownload = false
    private var lrcRequestId = 0

    override fun setActivity() {
        iv_finish.setOnClickListener(this)
        iv_play.setOnClickListener(this)
        iv_show_lyric.setOnClickListener(this)
        iv_before.setOnClickListener(this)
        iv_next.setOnClickListener(this)
        tv_spead1.setOnClickListener(this)
        tv_spead2.setOnClickListener(this)
        tv_spead3.setOnClickListener(this)
        tv_spead4.setOnClickListener(this)
        tv_spead5.setOnClickListener(this)
        // These tags hold the speed multipliers that onClick and adapterSpeedView read back, so
        // each button carries its own speed.
        tv_spead1.setTag(R.id.speed,0.5f);
        tv_spead2.setTag(R.id.speed,0.75f);
        tv_spead3.setTag(R.id.speed,1.0f);
        tv_spead4.setTag(R.id.speed,1.25f);
        tv_spead5.setTag(R.id.speed,1.5f);

        position = intent.getIntExtra("position",0)
        dataList= intent.getParcelableArrayListExtra("dataList") ?: arrayListOf()

        // With no tracks the method returns before utils, request and format are set, which is why
        // onDestroy checks utils first.
        if(dataList.isEmpty()) return

        request = lelCommonRequest.getInstance()
        format = SimpleDateFormat("mm:ss",Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        decZipToFile = getDecZipToFile(mContext,"Spark")
        setAudioPlay()
        getMusicLrcInfo()
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_spark_audio
    }

    override fun addDownloadLoading(): Boolean {
        return true
    }
    private fun setAudioPlay(){
        utils = AudioPlayUtils(mActivity,null)
        utils.setOnAudioPlayCompletion(object : AudioPlayUtils.AudioPlayCompletionListener{
            override fun AudioPlayOnCompletion() {
                toNext()
            }

        })
        utils.setOnAudioPlayPlaying(object : AudioPlayUtils.AudioPlayPlayingListener{
            override fun AudioPlayOnPlaying(totalDuration: Int, currentPosition: Int) {
                seekBar.max = totalDuration
                seekBar.progress = currentPosition
                // The millisecond count is shown as mm:ss, so 125000 becomes "02:05", and a track
                // of 3725000 ms also shows "02:05" because hours are not printed.
                val total = format.format(Date(totalDuration.toLong()))
                val current = format.format(Date(currentPosition.toLong()))
                tvEarTrain3Curr.text = current
                tvEarTrain3Total.text = total
                // The lyric view is only moved on while it is shown; once re-added, the next
                // progress tick puts it back in step.
                if (isShowLrc)  v_lyric.updateTime(utils.getCurrent());
            }
        })
        utils.setOnAudioPlayPlayorPasue(object : AudioPlayUtils.AudioPlayPlayOrPauseListener{
            override fun AudioPlayOnPlayOrPause(isplay: Boolean) {
                isPlaying =isplay
                iv_play.setImageResource(if(isPlaying) R.mipmap.spark_reading16 else R.mipmap.spark_reading15)
            }

        })
        // The stored playSpeed is applied again on every prepare, so a speed chosen for one track
        // carries over to the next.
        utils.setOnAudioPlayPrepare(object : AudioPlayUtils.AudioPlayPrepareListener{
            override fun AudioPlayOnPrepare() {
                isStart = true
                isPlaying = true
                utils.setPlaySpeed(playSpeed)
                iv_play.setImageResource(R.mipmap.spark_reading16)
            }
        })
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags seek, so the progress that the playing callback sets does
                    // not feed back into setProgressTo.
                    if (fromUser){
                        utils.setProgressTo(progress)
                    }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                clickStartTime = System.currentTimeMillis()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // a short tap on the bar resumes paused playback
                if ((System.currentTimeMillis() - clickStartTime < 100) && isStart){
                    // This only ever resumes playback; a tap never pauses.
                    if (!isPlaying) utils.PlayOrPause()
                }
            }

        })
        // Dragging the lyric indicator to a line seeks to that line's time and resumes playback if
        // it was paused.
        v_lyric.setOnPlayIndicatorLineListener(object : LrcView.OnPlayIndicatorLineListener{
            override fun onPlay(time: Long, content: String?) {
                utils.setProgressTo(time.toInt())
                if (isStart){
                    if (!isPlaying) utils.PlayOrPause()
                }
            }

        })
    }
    private fun toBefore(){
        position--
        if (position<0) position = dataList.size -1
        getMusicLrcInfo()
    }
    /**
     * Completion also calls this, so the list loops on its own, going from the last track back to
     * index 0.
     */
    private fun toNext(){
        position++
        if (position>=dataList.size) position  =0
        getMusicLrcInfo()
    }

    override fun onClick(v: View, id: Int) {
        if (!::utils.isInitialized && id != R.id.iv_finish) return
        when(id){
            R.id.iv_finish -> onBackPressed()
            R.id.iv_play -> utils.PlayOrPause()
            R.id.iv_before -> toBefore()
            R.id.iv_next -> toNext()
            R.id.tv_spead1 ,    R.id.tv_spead2,  R.id.tv_spead3 ,   R.id.tv_spead4,  R.id.tv_spead5 ->{
               val speed = v.getTag(R.id.speed) as Float
                // setPlaySpeed returns false when the device cannot change speed; the buttons and
                // playSpeed only change when it succeeds.
                if (utils.setPlaySpeed(speed)){
                    adapterSpeedView(speed,tv_spead1);adapterSpeedView(speed,tv_spead2);
                    adapterSpeedView(speed,tv_spead3);adapterSpeedView(speed,tv_spead4);
                    adapterSpeedView(speed,tv_spead5);
                    playSpeed = speed
                    // A speed change also starts playback if it was paused.
                    if (!isPlaying) utils.PlayOrPause()
                }else{
                    toast(this,"android版本过低")
                }
            }
            R.id.iv_show_lyric ->{
                if (isShowLrc){
                    isShowLrc = false;
                    // Hiding takes out the first child of ll_lyric and keeps it in tempV_lyric
                    // instead of only changing its visibility.
                    tempV_lyric = ll_lyric.getChildAt(0)
                    ll_lyric.removeView(tempV_lyric)
                    iv_show_lyric.setImageResource(R.mipmap.spark_reading12)
                }else{
                    isShowLrc = true;
                    tempV_lyric?.let {
                        ll_lyric.addView(tempV_lyric)
                    }
                    iv_show_lyric.setImageResource(R.mipmap.spark_reading11)
                }
            }
        }
    }

    private fun adapterSpeedView(speed: Float,textView: TextView){
        val tag = textView.getTag(R.id.speed) as Float
        // Exact float comparison works here because the tapped speed and each button's tag come
        // from the same stored literals.
        var isTrue = speed == tag
        val colorId = if (isTrue) R.color.spark_reading5 else R.color.spark_reading4
        val bgColorId = if (isTrue) R.color.spark_reading4 else R.color.spark_reading3
        textView.setTextColor(ContextCompat.getColor(mContext,colorId))
        textView.setBackgroundColor(ContextCompat.getColor(mContext,bgColorId))
    }

    /**
     * Picks where the current track's lyrics come from, sets the title, and always ends in
     * playMusicInfo, either right away or from a download callback.
     */
    private fun getMusicLrcInfo(){
        dataList.get(position).let {spark ->
            tv_title.text = spark.enName
            // Cleared first so the previous track's lyrics are never loaded for a track without
            // its own.
            lrcFile = null
            val requestId = ++lrcRequestId
            // An empty lyricUrl or a plain "/" counts as no lyrics; the view and its toggle are
            // then hidden.
            if (!TextUtils.isEmpty(spark.lyricUrl) && !TextUtils.equals(spark.lyricUrl,"/")){
                iv_show_lyric.visibility = View.VISIBLE
                // The file name is the part after the last slash, so "x/y/song.lrc" is stored as
                // "song.lrc" in decZipToFile.
                var fileName = spark.lyricUrl.substring(spark.lyricUrl.lastIndexOf("/")+1)
                var modePath = "${decZipToFile}/${fileName}"
                // A file already saved at that path is reused with no download.
                if (StringTUtils.fileIsExists(modePath)){
                    lrcFile = File(modePath)
                    playMusicInfo()
                }else{
                    // The loading UI is called with 0 before the download, 1 while progress comes
                    // in, and 2 when it ends in success or failure.
                    downLoadShowTyple(rlProgressAll,ivCloseDown,tvProgress,downProgressBar,0,0)
                    request.download(spark.lyricUrl,decZipToFile,fileName,object : OnDownloadListener{
                        override fun onDownloadSuccess(file: File) {
                            downLoadShowTyple(rlProgressAll,ivCloseDown,tvProgress,downProgressBar,0,2)
                            isDownload = false
                            if (requestId != lrcRequestId) return
                            lrcFile = file
                            playMusicInfo()
                        }

                        override fun onDownloading(progress: Int) {
                            isDownload = true
                            downLoadShowTyple(rlProgressAll,ivCloseDown,tvProgress,downProgressBar,0,1)
                        }

                        override fun onDownloadFailed(e: Exception) {
                            isDownload = false
                            val file = File(modePath)
                            // A failed download deletes any file left at the target path, so a
                            // partial file is not taken as cached next time, and the track then
                            // plays without lyrics.
                            if (file.exists() && file.isFile) file.delete()
                            downLoadShowTyple(rlProgressAll,ivCloseDown,tvProgress,downProgressBar,0,2)
                            if (requestId != lrcRequestId) return
                            playMusicInfo()
                        }

                    })
                }
            }else{
                v_lyric.visibility = View.GONE
                iv_show_lyric.visibility = View.GONE
                playMusicInfo()
            }
        }
    }

    private fun playMusicInfo(){
        // upLoad is called for every track that starts playing.
        dataList[position].upLoad(mContext)
        utils.playAudio(dataList[position].audioUrl)
        // The lyric view is only shown and loaded when a file was found; otherwise it keeps the
        // visibility set earlier.
        lrcFile?.let {
            launch {
                v_lyric.visibility = View.VISIBLE
                v_lyric.loadLrc(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // utils is only set when the list was not empty, so the check avoids touching an
        // uninitialized lateinit.
        if (::utils.isInitialized) utils.DeleteClass()
    }

}
