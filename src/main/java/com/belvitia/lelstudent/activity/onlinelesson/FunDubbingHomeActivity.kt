/*
 * Shows a dubbing home screen: a list of short template videos from the QueryTemplateOut passed in
 * the intent, with a player showing the selected one. setActivity checks the extra first. It then
 * builds the player, fills the adapter and selects item 0, in that order, because clickItem reads
 * both the adapter and the player. The adapter's selectIndex is the shared selection: list taps,
 * playback completion and the start button all go through it. Starting dubbing hands the selected
 * item and the whole template to FunDubbingActivity.
 */
package com.belvitia.lelstudent.activity.onlinelesson

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.PrepareView
import com.dueeeke.videoplayer.player.VideoView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.online.FunDubbingHomeAdapter
import com.belvitia.lelstudent.entity.online.QueryTemplateOut
import com.belvitia.lelstudent.request.OnPermissionListener
import com.belvitia.lelstudent.utils.getPermission
import com.belvitia.lelstudent.utils.isShowDialog
import com.belvitia.lelstudent.utils.onlinelesson.VodControlView
import com.belvitia.lelstudent.utils.setVerticalManager
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.view.lifecycle.LifeExoVideoView
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_fun_dubbing_home.*
import kotlinx.coroutines.launch

/**
 * 趣配音首页
 */
class FunDubbingHomeActivity : BasisActivity() {

    /**
     * Assigned only after the intent extra passes the checks in setActivity; clickItem and onClick
     * read these two fields.
     */
    lateinit var queryTemplateOut: QueryTemplateOut
    lateinit var adapter: FunDubbingHomeAdapter

    override fun setActivity() {
        findViewById<ImageView>(R.id.v_finish).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.to_my_dubbing).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_start_dubbing).setOnClickListener(this)

        // If the extra is absent, a toast is shown and setup stops here, so the title, player and
        // list are never set.
        val templateOut = intent.getSerializableExtra("moduleCode") as QueryTemplateOut?
            ?: return toast(getString(R.string.msg_data_error))
        // A null or empty list also stops setup, since clickItem(0) would have no item to play.
        if (templateOut.list.isNullOrEmpty()) {
            return toast(getString(R.string.msg_data_error))
        }
        queryTemplateOut = templateOut
        //设置页面标题
        findViewById<TextView>(R.id.tv_page_title).text =
            queryTemplateOut.queryTempTitle ?: getString(R.string.story_dubbing_title)
        setVideoPlayer()
        setRecyclerView()
        clickItem(0)
        // The dialog explains why recording and storage access are needed. The system permission
        // request is made, inside a coroutine, only when the user agrees.
        isShowDialog(this, arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), getString(R.string.permissiontip5), OnPermissionListener {
            if (it) {
                launch {
                    mActivity.getPermission(false, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        })
    }

    private fun setVideoPlayer() {
        //给播放器配置自定义的视频控制器
        val controller = ShandardVideoContralls(this)
        controller.addControlComponent(PrepareView(this)) //准备播放界面
        controller.addControlComponent(ErrorView(this)) //错误界面
        val vodControlView = VodControlView(this)
        vodControlView.setLrcBtnShowAndHide(false)
        controller.addControlComponent(vodControlView) //点播控制条
        controller.setCanChangePosition(true) //是否可以拖动视频

        findViewById<LifeExoVideoView>(R.id.video_view).setVideoController(controller) //设置控制器
        findViewById<LifeExoVideoView>(R.id.video_view).setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {

            }

            override fun onPlayStateChanged(playState: Int) {
                //播放完成后自动播放下一个
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    // After the last video, playback wraps around: with 5 items and selectIndex 4,
                    // (4 + 1) % 5 = 0 selects and plays the first one again.
                    clickItem((adapter.selectIndex + 1) % adapter.data.size)
                }
            }
        })
        // The video view is registered as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(video_view)
    }

    private fun setRecyclerView() {
        //设置Item
        recyclerView.setVerticalManager(getMActivity())
        adapter = FunDubbingHomeAdapter(this, R.layout.item_fun_dubbing_home)
        recyclerView.adapter = adapter
        // The template list is handed to the adapter here, before clickItem(0) reads adapter.data.
        adapter.addData(queryTemplateOut.list)
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.v_parent -> { //短视频点击事件
                // The item view's tag under R.id.position holds its adapter position. Tapping the
                // item that is already selected is ignored, so its video is not restarted.
                val clickTag = v.getTag(R.id.position) as Int
                if (clickTag != adapter.selectIndex) clickItem(clickTag)
            }
            R.id.to_my_dubbing -> { //我的配音
                startActivity(Intent(getMContext(), FunDubbingMyActivity::class.java))
            }
            R.id.tv_start_dubbing -> { //开始配音
                // Nothing happens while no item is selected.
                val selectSingle = (if (::adapter.isInitialized) adapter.selectSingle else null) ?: return
                startActivity(Intent(getMContext(), FunDubbingActivity::class.java).apply {
                    putExtra("pojo", (selectSingle as Serializable))
                    putExtra("moduleCode", (queryTemplateOut as Serializable))
                })
            }
            R.id.v_finish -> {
                onBackPressed()
            }
        }
    }

    //点击某个Item
    private fun clickItem(position: Int) {
        // Marks the item as selected, scrolls it into view and plays its videoUrl. The position
        // must be a valid index into adapter.data.
        adapter.clickTag(position)
        recyclerView.smoothScrollToPosition(position)
        video_view.playVideo(adapter.data[position].videoUrl)
    }

    /**
     * The base activity inflates this layout.
     */
    override fun setlayoutResID(): Int {
        return R.layout.activity_fun_dubbing_home
    }
}
