/*
 * Plays a video in a cancelable dialog that fills the window. The init block gets the caching
 * proxy and builds the video controller. Each show call loads the proxied URL and starts playback,
 * and dismiss destroys the player. The do-not-show option sets a flag on the application instance
 * before closing.
 */
package com.belvitia.lelstudent.view.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.danikula.videocache.HttpProxyCacheServer
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.PrepareView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.utils.onlinelesson.cache.ProxyVideoCacheManager
import com.belvitia.lelstudent.utils.spark.WindowUtil
import com.belvitia.lelstudent.view.lifecycle.LifeExoVideoView
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls

class HyphenateWordsDialog(context: Activity) :
    BasisDialog(context),
    View.OnClickListener {

    init {
        setContentView(R.layout.dialog_hyohenate_words)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        if (window != null) {
            window?.setBackgroundDrawableResource(R.color.transparent)
        }
        val params = window?.attributes!!
        params.width = WindowUtil.getRealWindowWidth(context)
        params.height = WindowUtil.getRealWindowHeight(context)
        findViewById<ImageView>(R.id.tv_exit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_do_not_show_next).setOnClickListener(this)
        setVideoInfo()

    }

    private fun setVideoInfo() {
        // Assigned during init, so this lateinit field is ready before any show call reads it.
        cacheServer = ProxyVideoCacheManager.getProxy(context)
        val controller = ShandardVideoContralls(context)
        controller.addControlComponent(PrepareView(context))
        controller.addControlComponent(ErrorView(context))
        findViewById<LifeExoVideoView>(R.id.video_view).setVideoController(controller)
    }

    override fun show() {
        super.show()
        // With the proxy URL, the cache server fetches and stores the remote file while the player
        // reads it, so later shows can play from the local cache.
        val proxyUrl = cacheServer.getProxyUrl("https://cdn.example/video/word.mp4")
        findViewById<LifeExoVideoView>(R.id.video_view).setUrl(proxyUrl)
        findViewById<LifeExoVideoView>(R.id.video_view).start()
    }

    override fun onClick(v: View) {
        when(v.id){
            // 退出
            R.id.tv_exit -> dismiss()
            // 不再显示
            R.id.tv_do_not_show_next ->{
                MyApplication.getInstance().pHyphenateWordsDoNotShowAgain = true
                dismiss()
            }
        }
    }
    lateinit var cacheServer: HttpProxyCacheServer

    override fun dismiss() {
        // The player is destroyed after the window closes. This also runs when the dialog closes
        // through the back key or an outside touch, because cancel ends in dismiss.
        super.dismiss()
        findViewById<LifeExoVideoView>(R.id.video_view).onDestroy()
    }
}
