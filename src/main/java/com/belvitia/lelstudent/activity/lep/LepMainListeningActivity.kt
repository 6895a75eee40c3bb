/*
 * Plays a list of listening items for one tag, filtered by a level and topic picked in a dialog,
 * one item at a time with a seek bar and a bottom detail card. setActivity reads the tag from the
 * intent, builds the list and the audio player, then initialises the dialog. When the dialog
 * reports a choice through tagListener, getTagData fetches the items, fills the adapter and hands
 * an index to setCardData. setCardData plays that item, shows the card, scrolls the row to the
 * centre and saves the index on the application. Finished audio calls toNext, so playback runs
 * through the list and wraps back to the first item.
 */
package com.belvitia.lelstudent.activity.lep

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.lep.LepListeningAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.lep.LepMainLearnRecommendPojo
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.loadFit
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.utils.setMarginBottom
import com.belvitia.lelstudent.utils.setVerticalManager
import com.belvitia.lelstudent.utils.showVipDialog
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayUtils
import com.belvitia.lelstudent.utils.upload.createUploadUtil
import com.belvitia.lelstudent.view.dialog.LepVocabTopicDialog
import kotlinx.android.synthetic.main.activity_lep_main_listening.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class LepMainListeningActivity : BasisActivity(), LepVocabTopicDialog.TopicDialogListener {
    /**
     * Built lazily from tagPojo.tagId, so it must not be touched before tagPojo is assigned; the
     * first use in setActivity comes after that assignment.
     */
    val dialog
            : LepVocabTopicDialog by lazy {
        LepVocabTopicDialog(
            this@LepMainListeningActivity,
            tagPojo.tagId,
            this@LepMainListeningActivity
        )
    }
    lateinit var adapter: LepListeningAdapter
    /**
     * Formats millisecond positions as minutes and seconds, using UTC so the local zone adds no
     * offset; 75000 ms gives "01:15".
     */
    val format: SimpleDateFormat by lazy {
        SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
    lateinit var tagPojo: LepMainLearnClubPlusPojo
    override fun setlayoutResID(): Int = R.layout.activity_lep_main_listening
    override fun setActivity() {
        setStatusBarLight(R.color.ml_main_color1)
        // Nothing is set up unless the "pojo" extra is present. The list and player are created
        // before dialog.init(), because tagListener leads to getTagData and showTopicData, which
        // use both.
        intent.getParcelableExtra<LepMainLearnClubPlusPojo>("pojo")?.let {
            tagPojo = it
            findViewById<TextView>(R.id.tv_page_title).text = tagPojo.name
            setRecyclerView()
            setAudioPlay()

            dialog.init()
        }
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.v_more -> dialog.show()
            R.id.iv_back -> finish()
            R.id.word_preview -> {
                if (adapter.data.isNullOrEmpty()) return
                // Steps back one item with wrap-around: with 5 items and cardPosition 0, (0 + 5 -
                // 1) % 5 gives 4.
                setCardData((cardPosition + adapter.data.size - 1) % (adapter.data.size))
            }
            R.id.word_next -> {
                toNext()
            }
            R.id.iv_play -> {
                // Acts only when an item is selected. An item whose intoLimit() is true opens the
                // VIP dialog instead of playing.
                adapter.selectSingle?.let {
                    if (it.intoLimit()) {
                        showVipDialog()
                        return
                    }
                    utils.PlayOrPause()
                }
            }
            R.id.v_parent -> {
                // The row index is read from the tag the clicked view holds under R.id.position.
                setCardData(v.getTag(R.id.position) as Int)
            }
        }
    }

    private fun toNext() {
        if (adapter.data.isNullOrEmpty()) return
        // Advances with wrap-around: with 5 items, position 4 moves to (4 + 1) % 5 = 0.
        setCardData((cardPosition + 1) % (adapter.data.size))
    }

    lateinit var layoutManager: LinearLayoutManager
    private fun setRecyclerView() {
        layoutManager = recyclerView.setVerticalManager(mContext)
        adapter = LepListeningAdapter(
            this, R.layout.item_lep_listening
        )
        recyclerView.adapter = adapter
    }

    lateinit var utils: AudioPlayUtils
    private fun setAudioPlay() {
        utils = AudioPlayUtils(mActivity, null)
        // Auto-advance on completion makes the list play on continuously.
        utils.setOnAudioPlayCompletion(object : AudioPlayUtils.AudioPlayCompletionListener {
            override fun AudioPlayOnCompletion() {
                toNext()
            }
        })

        utils.setOnAudioPlayPlaying(object : AudioPlayUtils.AudioPlayPlayingListener {
            // Both values are formatted as milliseconds, so the player must report them in that
            // unit for the labels to be right.
            override fun AudioPlayOnPlaying(total: Int, current: Int) {
                seekBar.max = total
                seekBar.progress = current
                val time = format.format(Date(total.toLong()))
                val curTime = format.format(Date(current.toLong()))
                tvEarTrain3Curr.text = curTime
                tvEarTrain3Total.text = time
            }
        })

        utils.setOnAudioPlayPlayorPasue(object : AudioPlayUtils.AudioPlayPlayOrPauseListener {
            override fun AudioPlayOnPlayOrPause(isPlaying: Boolean) {
                // Kept in step with the player so a short tap on the seek bar knows whether to
                // resume.
                this@LepMainListeningActivity.isPlaying = isPlaying
                iv_play.setImageResource(if (isPlaying) R.drawable.lep_vocab4 else R.drawable.lep_vocab1)
            }
        })

        utils.setOnAudioPlayPrepare(object : AudioPlayUtils.AudioPlayPrepareListener {
            override fun AudioPlayOnPrepare() {
                // isStart marks that an audio source has been prepared; the tap-to-resume logic
                // ignores taps until then.
                isStart = true
                isPlaying = true
                iv_play.setImageResource(R.drawable.lep_vocab4)
            }
        })

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek; the progress set in AudioPlayOnPlaying also fires this
                // callback, but with fromUser false.
                if (fromUser) {
                    utils.setProgressTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Start of the touch, used to tell a tap from a drag.
                clickStartTime = System.currentTimeMillis()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // A short tap on the bar resumes playback when paused
                if (System.currentTimeMillis() - clickStartTime < 100) {
                    if (isStart && !isPlaying) utils.PlayOrPause()
                }
            }
        })
        // Lets the player react to this activity's lifecycle events.
        lifecycle.addObserver(utils)
    }

    private var clickStartTime = 0L
    private var isStart = false
    private var isPlaying = false
    override fun tagListener() {
        getTagData()
    }

    private fun getTagData() {
        val level = dialog.tagTopicPojo
        // Without a selected topic the screen is reset to the no-data state and no request is
        // sent.
        val empty = level?.tagId == null
        showTopicData(empty)
        if (empty) return
        // pageNum 1 with pageCount Int.MAX_VALUE asks for every matching item in a single page.
        createRequest()
            .addParameters(
                "pageCount", Int.MAX_VALUE,
                "pageNum", 1,
                "tagId", tagPojo.tagId,
                "tagLevelId", dialog.tagLevelPojo?.tagId,
                "tagTopicId", dialog.tagTopicPojo?.tagId
            )
            .startRequest(lelConsts.QUERYTAGDATA,
                "data", object :
                    lelCommonRequestCallback<JSONObject>() {
                    override fun onSuccess(data: JSONObject) {
                        val dataList = data.getJSONArray("dataList")
                        val parseArray = JSON.parseArray(
                            dataList.toString(),
                            LepMainLearnRecommendPojo::class.java
                        )
                        val noData = parseArray.isEmpty()
                        showTopicData(noData)
                        if (noData) {
                            return
                        }
                        parseArray.forEach { e -> e.topicName = dialog.tagTopicPojo?.name }
                        // Clears the previous highlight before the new list replaces the old one.
                        adapter.selectIndex = -1
                        adapter.topicName = dialog.tagTopicPojo?.name
                        adapter.setNewData(parseArray)
                        var index = 0
                        // Only the first successful load restores the saved index, falling back to
                        // 0 when it is out of range (a saved 7 with 5 items gives 0). Later topic
                        // changes start at item 0.
                        if (!init) {
                            val record = playRecord
                            index = if (record < adapter.data.size) record else 0
                            init = true
                        }
                        setCardData(index)
                    }

                    override fun onFailures(errorMsg: Exception) {
                        StringTUtils.requestBackLogShow(mActivity, "请求超时")
                    }

                    override fun onError(errorMsg: String) {
                        StringTUtils.requestBackLogShow(mActivity, errorMsg)
                    }

                    override fun onRequsetResultUI() {
                    }
                })
    }

    /**
     * Runs both before the request and after an empty reply. The "$的" placeholder becomes "的" only
     * when there is data, joining level and topic. Each call stops the audio, hides the bottom
     * card and removes the list's bottom margin; with no data it also shows a toast and clears the
     * list.
     */
    private fun showTopicData(noData: Boolean) {
        tv_text.text = getString(R.string.vocab_title).replace("\$level", dialog.tagLevelPojo?.name ?: "")
            .replace("\$的", if (noData) "" else "的")
            .replace("\$topic", dialog.tagTopicPojo?.name ?: "")
        bottom.visibility = View.GONE
        recyclerView.setMarginBottom(0)
        utils.setMediaPlayStop()
        if (noData) {
            toast(getString(R.string.earing_training_no_data))
            adapter.setNewData(null)
        }
    }

    override fun addLottieLoading(): Boolean {
        return true
    }

    var cardPosition = 0
    var init = false

    val uploadUtil = createUploadUtil()
    /**
     * Expects position in 0 until adapter.data.size. A VIP-limited item returns early, leaving
     * cardPosition and the playing audio unchanged.
     */
    private fun setCardData(position: Int) {
        if (adapter.data[position].intoLimit()) {
            showVipDialog()
            return
        }
        cardPosition = position
        val item = adapter.data[position]
        adapter.clickTag(position)
        utils.playAudio(item.audioUrl)
        uploadUtil.upLoad(8, item.bookId, item.moduleCode)
        bottom.visibility = View.VISIBLE
        recyclerView.setMarginBottom(px(R.dimen.dp_302))
        // Posted, so the card update and the scroll run after the list has relaid out with its new
        // bottom margin.
        recyclerView.post {
            tv_bottom_resourceName.text = item.resourceName
            tv_bottom_topicName.text = dialog.tagTopicPojo?.name
            Glide.with(this@LepMainListeningActivity).loadFit(item.icon, iv_bottom_icon)
                .cache()
                .into(iv_bottom_icon)
            val smoothScroller =
                CenterSmoothScroller(
                    recyclerView.context
                )
            smoothScroller.targetPosition = position
            layoutManager.startSmoothScroll(smoothScroller)
        }
        savePlayRecord(position)
    }

    /**
     * 将目标项滚动到列表中间的 Smooth Scroller
     */
    private class CenterSmoothScroller(context: Context?) :
        LinearSmoothScroller(context) {
        /**
         * Returns the distance that lines up the row's centre with the list's centre: box 0..1000
         * and view 100..300 give 500 - 200 = 300. snapPreference is ignored.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            return boxCenter - viewCenter
        }

        /**
         * Sets the milliseconds spent per pixel: at 480 dpi this is about 0.21 ms, so a 1000 px
         * scroll takes about 208 ms.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 100f / displayMetrics.densityDpi
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // tagPojo stays unset when the intent had no "pojo" extra, so the check keeps the upload
        // call from throwing.
        if (this::tagPojo.isInitialized) uploadUtil.upLoad(9, tagId = tagPojo.tagId.toString())
    }

    /**
     * Read from the application instance, so the index outlives this activity and is shared by
     * every instance of it.
     */
    val playRecord: Int
        get() = MyApplication.getInstance().pPlayRecord

    fun savePlayRecord(index: Int) {
        MyApplication.getInstance().pPlayRecord = index
    }

    override fun getSizeInDp() = 812f
    override fun isBaseOnWidth() = false
}
