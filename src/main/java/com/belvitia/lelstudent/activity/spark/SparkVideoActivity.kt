/*
 * Full-screen video player of the spark and LEP video items: extras "videoUrl" (web address, played
 * through the video cache, or a file path), "title" and optional "lyricUrl" (shown as subtitles,
 * with a button to hide them).
 */
package com.belvitia.lelstudent.activity.spark

import android.view.View
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.utils.onlinelesson.VodControlView
import com.belvitia.lelstudent.utils.onlinelesson.cache.ProxyVideoCacheManager
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.view.video_view.LrcVideoView
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.GestureView
import com.dueeeke.videocontroller.component.PrepareView
import com.dueeeke.videoplayer.player.VideoView

class SparkVideoActivity : BasisActivity() {

    /**
     * Both views are assigned before the early return for a missing URL, so onPause, onResume and
     * onDestroy can use them even then.
     */
    lateinit var videoView: VideoView
    lateinit var lrcVideoView: LrcVideoView

    override fun setlayoutResID(): Int = R.layout.activity_spark_video

    override fun setActivity() {
        findViewById<View>(R.id.iv_finish).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        videoView = findViewById(R.id.plv_spark_video)
        val lyricUrl = intent.getStringExtra("lyricUrl")
        val controller = ShandardVideoContralls(this)
        val vodControlView = VodControlView(this)
        lrcVideoView = LrcVideoView(this)
        // The subtitle view is added as a control component and linked to the playback controls,
        // whose button can show or hide it.
        controller.addControlComponent(PrepareView(this), ErrorView(this), vodControlView, lrcVideoView, GestureView(this))
        controller.setCanChangePosition(true)
        vodControlView.setLrcView(lrcVideoView)
        // The subtitle button appears only when a lyric address is given.
        vodControlView.setLrcBtnShowAndHide(!lyricUrl.isNullOrBlank())
        videoView.setVideoController(controller)

        val videoUrl = intent.getStringExtra("videoUrl")
        // Without a URL the screen shows a toast and the player is left without a source.
        if (videoUrl.isNullOrBlank()) {
            toast(getString(R.string.msg_data_error))
            return
        }
        // The "http" test ignores case, so "HTTP" and "https" addresses go through the cache
        // proxy; anything else is played as a path.
        videoView.setUrl(if (videoUrl.startsWith("http", true)) ProxyVideoCacheManager.getProxy(this).getProxyUrl(videoUrl) else videoUrl)
        // A missing lyric address is passed on as an empty string.
        lrcVideoView.setLrcSub(videoView, lyricUrl ?: "")
        videoView.start()
    }

    override fun onClick(v: View, viewId: Int) {
        if (viewId == R.id.iv_finish) onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView.resume()
    }

    override fun onBackPressed() {
        // The player gets the back press first, for example to leave full screen, before the
        // activity closes.
        if (!videoView.onBackPressed()) super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.release()
        // The subtitle view is released along with the player.
        lrcVideoView.destory()
    }
}
