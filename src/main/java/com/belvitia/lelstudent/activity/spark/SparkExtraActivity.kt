/*
 * Shows the items of one lesson module, loaded from the server, and plays each item's video with
 * lyrics, with a pen and eraser overlay on top. setActivity wires the click handlers and the list,
 * then requests the module for the first entry's lessonModuleCode; the response fills the adapter
 * and selects item 0. Selecting an item updates the texts, plays its video through a caching proxy
 * and calls upLoad on it. The player's state listener refreshes the lyrics on state 2 and moves to
 * the next item, wrapping around, on state 5. The flags isCanWrite and isCanClear record which
 * drawing mode is on, and closeWhiteEraser resets both.
 */
package com.belvitia.lelstudent.activity.spark

import android.view.View

import com.danikula.videocache.HttpProxyCacheServer
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.GestureView
import com.dueeeke.videocontroller.component.PrepareView
import com.dueeeke.videoplayer.player.VideoView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SparkExtraAdapter
import com.belvitia.lelstudent.entity.spark.SparkBookPojo
import com.belvitia.lelstudent.entity.spark.SparkModulePojo
import com.belvitia.lelstudent.entity.spark.SparkModuleTemplateListPojo
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.setVerticalManager
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.onlinelesson.VolumeChangeObserver
import com.belvitia.lelstudent.utils.onlinelesson.cache.ProxyVideoCacheManager
import com.belvitia.lelstudent.utils.spark.SparkVodControlView2
import com.belvitia.lelstudent.view.paintduck.MyDrawing
import com.belvitia.lelstudent.view.video_view.LrcVideoView
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls

import kotlinx.android.synthetic.main.activity_spark_extra.*

import org.json.JSONException
import org.json.JSONObject

class SparkExtraActivity : BasisActivity(), VolumeChangeObserver.VolumeChangeListener {


    /**
     * At most one of these two flags is true. Turning either mode on first calls closeWhiteEraser,
     * and clearDoo also sets isCanWrite to false.
     */
    var isCanWrite = false
    var isCanClear = false
    lateinit var adapter: SparkExtraAdapter
    lateinit var request: lelCommonRequest
    /**
     * Stays 0 when the intent has no "bookId". It is set before getModule runs, because the
     * response stamps it onto every item.
     */
    var bookId: Long = 0
    lateinit var pojo: SparkModulePojo
    lateinit var lrcVideoView: LrcVideoView
    lateinit var vodControlView: SparkVodControlView2
    lateinit var mVolumeChangeObserver: VolumeChangeObserver
    lateinit var cacheServer: HttpProxyCacheServer


    /**
     * The adapter must exist before getModule, because the response calls setNewData and
     * clickItem. If the data list is null or empty, the method returns before the title, the
     * module request and the player setup.
     */
    override fun setActivity() {
        iv_finish.setOnClickListener(this)
        iv_unit_white.setOnClickListener(this)
        iv_unit_eraser.setOnClickListener(this)
        iv_unit_delete.setOnClickListener(this)
        request = lelCommonRequest.getInstance()
        setRecyclerView()
        val dataList = intent.getParcelableArrayListExtra<SparkBookPojo>("dataList")
        if (dataList == null || dataList.isEmpty()) {
            return
        }
        tv_title.text = intent.getStringExtra("title")
        bookId = intent.getLongExtra("bookId", 0)
        getModule(dataList[0].lessonModuleCode)
        setData()
    }


    /**
     * playVedio reads adapter.selectSingle, so clickTag must run first to select the row being
     * played.
     */
    private fun clickItem(position: Int) {
        adapter.clickTag(position)
        val pojo = adapter.data[position] as SparkModuleTemplateListPojo
        rv_audio.smoothScrollToPosition(position)
        tv_enName.text = pojo.enName
        tv_context.text = pojo.context
        playVedio()
        pojo.upLoad(mContext)
    }


    private fun setRecyclerView() {
         rv_audio.setVerticalManager(mActivity)
        adapter = SparkExtraAdapter(this, R.layout.item_spark_extra)
        rv_audio.adapter = adapter
    }


    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.iv_finish -> onBackPressed()
            R.id.iv_unit_white -> paintDoo()
            R.id.iv_unit_delete -> {
                // Both modes are switched off and the canvas is disabled before the drawing is
                // wiped.
                closeWhiteEraser()
                handwrite.clear(true)
            }
            R.id.iv_unit_eraser -> clearDoo()
            R.id.v_parent -> {
                // Each row carries its index as the tag under R.id.position. Tapping the row that
                // is already selected is ignored, so its video does not restart.
                val intValue = v.getTag(R.id.position) as Int
                if (intValue != adapter.selectIndex) {
                    clickItem(intValue)
                }
            }

        }
    }


    /**
     *
     * 课程模块的信息
     */
    private fun getModule(code: String) {
        // The body is the token parameters with a "data" object holding moduleCode. If a put
        // throws JSONException, the trace is printed and no request is sent.
        try {
            showLoading()
            val `object` = StringTUtils.OuterParametersToken(mActivity)
            val `object1` = JSONObject()
            `object1`.put("moduleCode", code)
            `object`.put("data", `object1`)
            request.upLoadData(`object`.toString(), lelConsts.QUERYDATAINFO, "", object : lelCommonRequestCallback<SparkModulePojo>() {
                // Hides the loading indicator shown just before the request.
                override fun onRequsetResultUI() {
                    dismissLoading()
                }

                override fun onSuccess(b: SparkModulePojo?) {
                    // A null response is ignored, so pojo stays unset and the list stays empty.
                    if (b == null) {
                        return
                    }
                    pojo = b
                    val templateOut = b.templateOut
                    templateOut?.let { it ->
                        it.list?.forEach {
                            // Every item is stamped with bookId and the module code before the
                            // list is handed to the adapter.
                            it.setUploadData(bookId, code)
                        }

                        adapter.setNewData(it.list)
                        it.list?.let {
                            // An empty list selects nothing, so nothing plays.
                            if (!it.isEmpty()) {
                                clickItem(0)
                            }
                        }

                    }

                }

                override fun onFailures(e: Exception) {
                    // A failure shows a fixed message, while onError shows the server's own
                    // message.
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
     * 重置画笔与橡皮擦状态,并禁用涂抹
     */
    private fun closeWhiteEraser() {
        isCanWrite = false
        isCanClear = false
        handwrite?.apply {
            isEnabled = false
        }

    }

    /**
     * 笔涂抹的
     */
    private fun paintDoo() {
        // Works as a toggle. If the pen is already on, only the canvas is disabled. Otherwise both
        // modes are reset and the canvas is shown, enabled and set to DRAW. For example, with the
        // eraser on, one call leaves isCanWrite true and isCanClear false.
        if (isCanWrite) {
            handwrite.isEnabled = false
        } else {
            closeWhiteEraser()
            handwrite.isEnabled = true
            isCanClear = false
            handwrite.visibility = View.VISIBLE
            handwrite.setMode(MyDrawing.Mode.DRAW)
        }
        isCanWrite = !isCanWrite
    }


    /**
     *   clearDoo  切换橡皮擦模式
     */
    private fun clearDoo() {
        if (isCanClear) {
            // When the eraser is on, isCanWrite is always false, so turning the eraser off leaves
            // the canvas disabled.
            handwrite.isEnabled = isCanWrite
        } else {
            closeWhiteEraser()
            handwrite.visibility = View.VISIBLE
            handwrite.isClickable = true
            handwrite.isEnabled = true
            isCanWrite = false
            handwrite.setMode(MyDrawing.Mode.ERASER)
        }
        isCanClear = !isCanClear
    }

    private fun setData() {


        // playVedio uses this proxy to rewrite each video URL, so the video is fetched through the
        // cache server.
        cacheServer = ProxyVideoCacheManager.getProxy(mContext)
        val mController = ShandardVideoContralls(this)
        mController.addControlComponent(PrepareView(this))
        mController.addControlComponent(ErrorView(this))
        vodControlView = SparkVodControlView2(this)
        lrcVideoView = LrcVideoView(this)
        mController.addControlComponent(vodControlView, lrcVideoView)

        // The control view gets the lyric view, so its lyric button can act on it. The button
        // starts shown, and playVedio then updates it for each item.
        vodControlView.setLrcView(lrcVideoView)
        vodControlView.setLrcBtnShowAndHide(true)
        mController.addControlComponent(GestureView(this))
        mController.setCanChangePosition(true)
        plvTeachVedio.addOnStateChangeListener(mOnStateChangeListener)
        plvTeachVedio.setVideoController(mController)

        mVolumeChangeObserver = VolumeChangeObserver(this)
        mVolumeChangeObserver.setVolumeChangeListener(this)
        // The receiver registered here is unregistered in onDestroy.
        mVolumeChangeObserver.registerReceiver()
        // The player is added as a lifecycle observer, so its lifecycle callbacks follow the
        // activity's.
        lifecycle.addObserver(plvTeachVedio)

    }

    private fun playVedio() {
        val selectSingle = adapter.selectSingle
        // With no selected item, nothing plays. The lyric button is hidden when the item's
        // lyricUrl is blank.
        if (selectSingle != null) {
            val videoUrl = selectSingle.videoUrl
            val proxyUrl = cacheServer.getProxyUrl(videoUrl)
            plvTeachVedio.playVideo(proxyUrl)
            lrcVideoView.setLrcSub(plvTeachVedio, selectSingle!!.lyricUrl)
            vodControlView.setLrcBtnShowAndHide(!selectSingle.lyricUrl.isBlank())
        }


    }

    private val mOnStateChangeListener = object : VideoView.SimpleOnStateChangeListener() {


        override fun onPlayerStateChanged(playerState: Int) {}

        override fun onPlayStateChanged(playState: Int) {
            when (playState) {
                2 -> {

                    // On state 2 the lyric button and the lyric source are applied again for the
                    // selected item.
                    if (adapter.selectSingle!!.lyricUrl.isBlank()) {
                        vodControlView.setLrcBtnShowAndHide(false)
                    } else {
                        vodControlView.setLrcBtnShowAndHide(true)
                    }
                    lrcVideoView.setLrcSub(plvTeachVedio, adapter.selectSingle!!.lyricUrl)
                }
                // 播放完毕后切到下一项
                5 -> clickItem((adapter.selectIndex + 1) % adapter.data.size)

            }
        }
    }

    override fun onVolumeChanged(volume: Int) {
        // Each volume change reported by the observer moves the control view's volume progress.
        vodControlView.setVocieProgress(volume)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the receiver registered in setData and the lyric view's resources.
        if (::mVolumeChangeObserver.isInitialized) mVolumeChangeObserver.unregisterReceiver()
        if (::lrcVideoView.isInitialized) lrcVideoView.destory()
    }

    override fun setlayoutResID(): Int = R.layout.activity_spark_extra

    override fun addLottieLoading(): Boolean = true


}
