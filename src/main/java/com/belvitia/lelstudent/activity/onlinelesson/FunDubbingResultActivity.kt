/*
 * Shows the result of a dubbing exercise: the recorded video plays on a loop, three score rings
 * are filled in, and the user can save the file to the media library, publish it, or share the
 * published result. The ShareInfoData passed in the intent, held in pData, drives everything else:
 * it picks the layout, supplies scores and the video path, and keeps the share info returned by
 * publishing. Publishing goes from onClick to ShowVideoService, then saveDB, then
 * ShowImformationUtils, which reveals the share panel. The share buttons then hand
 * pData.shareInfoBack to OnLineShareUtils.
 */
package com.belvitia.lelstudent.activity.onlinelesson

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dueeeke.videocontroller.component.CompleteView
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.GestureView
import com.dueeeke.videoplayer.player.VideoView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.online.ShareInfoBack
import com.belvitia.lelstudent.entity.online.ShareInfoData
import com.belvitia.lelstudent.utils.CacheBean
import com.belvitia.lelstudent.utils.SharedPrefStuUtils
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.UploadLearn
import com.belvitia.lelstudent.utils.checkAndToLogin
import com.belvitia.lelstudent.utils.onlinelesson.OnLineShareUtils
import com.belvitia.lelstudent.utils.onlinelesson.ReportReadInfo
import com.belvitia.lelstudent.utils.onlinelesson.VodControlView
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.view.lifecycle.LifeExoVideoView
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar
import com.belvitia.lelstudent.view.video_view.PrepareViews
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONException

/**
 * 模块：有趣配音
 */
class FunDubbingResultActivity : BasisActivity() {

    /**
     * Created in setActivity and passed to the WeChat share calls, so it must not be read before
     * setActivity runs.
     */
    lateinit var api: IWXAPI
    /**
     * Set from the intent in onCreate before anything else reads it. It also receives
     * shareInfoBack after a successful publish.
     */
    lateinit var pData: ShareInfoData
    lateinit var uploadLearn: UploadLearn
    lateinit var utils: OnLineShareUtils

    /**
     * A mode of 1 selects the common layout, and any other value, for example 2, selects the read
     * layout.
     */
    override fun setlayoutResID(): Int {
        return if (pData.mode == 1) R.layout.activity_fun_dubbing_result_common else R.layout.activity_fun_dubbing_result_read
    }

    /**
     * pData is assigned before super.onCreate, so setlayoutResID and setActivity find it set if
     * they run during creation. super.onCreate runs only when the "pojo" extra is present.
     */
    override fun onCreate(arg0: Bundle?) {
        (intent.getSerializableExtra("pojo") as ShareInfoData?)?.apply {
            pData = this
            super.onCreate(arg0)
        }
    }

    override fun setActivity() {
        // A null partName falls back to the default story dubbing title.
        findViewById<TextView>(R.id.tv_page_title).text = pData.partName?: getString(R.string.story_dubbing_title)
        uploadLearn = UploadLearn(null, mContext)
        utils = OnLineShareUtils(mContext)

        // Safe calls skip any score ring that the chosen layout does not contain.
        findViewById<XCRoundProgressBar>(R.id.xcppreciseProgress)?.setProgress(pData.precise)
        findViewById<XCRoundProgressBar>(R.id.xcpfluentProgress)?.setProgress(pData.fluent)
        findViewById<XCRoundProgressBar>(R.id.xcpcompProgress)?.setProgress(pData.comp)

        ReportReadInformation(pData.moduleCode)

        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false)

        setVideoPlayer()

        findViewById<ImageView>(R.id.v_finish).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSDPreviewRusltSave).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSDPreviewRusltRealse).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCommonShowshareFriend).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCommonShowshareAll).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCommonShowshareFb).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGameCommonShowWC).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_help).setOnClickListener(this);
    }

    /**
     * Builds the controller from its components, points the player at the local file and starts
     * playback at once.
     */
    private fun setVideoPlayer() {
        val rlySDPreviewVideo = findViewById<LifeExoVideoView>(R.id.vvSDPreview)
        rlySDPreviewVideo.setScreenScaleType(3)
        val controller= ShandardVideoContralls(this).apply {
            setEnableOrientation(false)
            addControlComponent(
                PrepareViews(
                    this@FunDubbingResultActivity
                )
            )
            addControlComponent(
                CompleteView(
                    this@FunDubbingResultActivity
                )
            )
            addControlComponent(
                ErrorView(
                    this@FunDubbingResultActivity
                )
            )
            VodControlView(this@FunDubbingResultActivity).run {
                setLrcBtnShowAndHide(false)
                addControlComponent(this)
            }
            addControlComponent(
                GestureView(
                    this@FunDubbingResultActivity
                )
            )
            setCanChangePosition(true)
        }
        // The listener is added before start, so the completion that drives the loop is always
        // seen.
        rlySDPreviewVideo.addOnStateChangeListener(mOnStateChangeListener)
        rlySDPreviewVideo.setVideoController(controller)
        // videoPath is a bare file path, so the file scheme is added to make it a URL.
        rlySDPreviewVideo.setUrl("file://" + pData.videoPath)
        rlySDPreviewVideo.start()
        // Lets the video view follow the activity lifecycle.
        lifecycle.addObserver(rlySDPreviewVideo)
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.v_finish -> onBackPressed()
            R.id.tvSDPreviewRusltSave -> {
                // Adds the existing file to the media library rather than copying it.
                MediaScannerConnection.scanFile(mActivity, arrayOf(pData.videoPath), null,
                    object : MediaScannerConnection.OnScanCompletedListener {
                        override fun onScanCompleted(path: String?, uri: Uri?) {
                            // The scan callback may arrive off the main thread, so the toast is
                            // posted to the UI thread.
                            runOnUiThread { toast("${getString(R.string.msg_save_success)}\n$path") }
                        }
                    })
            }
            R.id.tvSDPreviewRusltRealse -> {
                if (checkAndToLogin(this)) {
                    val txt = findViewById<TextView>(R.id.tvSDPreviewRusltRealse)
                    // Disabled to block repeated taps. It is re-enabled on upload error, or by
                    // ShowImformationUtils once the share panel opens.
                    txt.isEnabled = false
                    // With no share info yet, the video is uploaded first. Otherwise the share
                    // panel opens straight away.
                    if (pData.shareInfoBack == null)
                        ShowVideoService()
                    else
                        ShowImformationUtils()
                    // The learning record is sent on every publish tap that passes the login
                    // check, whatever the upload outcome.
                    uploadLearn.UplaodInfo(
                        pData.bookId,
                        pData.moduleCode,
                        "",
                        "",
                        4,
                        pData.templateCode,
                        0)
                }
            }
            R.id.llCommonShowshareFriend -> {
                // Each share button first hides the share panel, then shares the stored share
                // info.
                findViewById<RelativeLayout>(R.id.rlCommonShowWechartBg).visibility = View.GONE
                // The first argument is true here and false in the next branch, which is the only
                // difference between these two WeChat share calls.
                utils.ShareInfomation(
                    true,
                    pData.shareInfoBack,
                    CacheBean.shareName(mApplication.pUserInfo),
                    api,
                    getString(R.string.peiyinxiu),
                    1,
                    object : OnLineShareUtils.OnLineShareCallBack {
                        override fun onError(msg: String) {
                            toast(getString(R.string.msg_error_share))
                        }

                        override fun onSuccess(result: ShareInfoBack?) {}
                    })
            }
            R.id.llCommonShowshareAll -> {
                findViewById<RelativeLayout>(R.id.rlCommonShowWechartBg).visibility = View.GONE
                utils.ShareInfomation(
                    false,
                    pData.shareInfoBack,
                    CacheBean.shareName(mApplication.pUserInfo),
                    api,
                    getString(R.string.peiyinxiu),
                    1, object : OnLineShareUtils.OnLineShareCallBack {
                        override fun onError(msg: String) {
                            toast(getString(R.string.msg_error_share))
                        }

                        override fun onSuccess(result: ShareInfoBack?) {}
                    })
            }
            R.id.llCommonShowshareFb -> {
                findViewById<RelativeLayout>(R.id.rlCommonShowWechartBg).visibility = View.GONE
                // This overload takes no WeChat API or callback, so its failures raise no toast
                // here.
                utils.ShareInfomation(
                    pData.shareInfoBack, CacheBean.shareName(
                        mApplication.pUserInfo
                    ), getString(R.string.peiyinxiu), 1)
            }
            R.id.tvGameCommonShowWC -> {
                findViewById<RelativeLayout>(R.id.rlCommonShowWechartBg).visibility = View.GONE
            }
        }
    }

    /**
     * Only the play state is handled; player state changes are ignored.
     */
    private val mOnStateChangeListener: VideoView.OnStateChangeListener = object : VideoView.SimpleOnStateChangeListener() {
        override fun onPlayerStateChanged(playerState: Int) {

        }

        override fun onPlayStateChanged(playState: Int) {
            when (playState) {
                // Releasing, setting the same URL again and restarting replays the video from the
                // beginning, so it loops for as long as the screen is open.
                VideoView.STATE_PLAYBACK_COMPLETED -> {
                    findViewById<LifeExoVideoView>(R.id.vvSDPreview).release()
                    findViewById<LifeExoVideoView>(R.id.vvSDPreview).setUrl("file://" + pData.videoPath)
                    findViewById<LifeExoVideoView>(R.id.vvSDPreview).start()
                }
            }
        }
    }

    /**
     * The loading indicator is dismissed on both outcomes.
     */
    private fun ShowVideoService() {
        showLoading()
        utils.ShowVideoService(
            pData,
            1,
            object : OnLineShareUtils.OnLineShareCallBack {
                override fun onError(msg: String) {
                    dismissLoading()
                    // Re-enables the publish button so the user can try again.
                    findViewById<TextView>(R.id.tvSDPreviewRusltRealse).isEnabled = true
                }

                override fun onSuccess(backInfo: ShareInfoBack?) {
                    dismissLoading()
                    // The returned info gets the book name from pData before it is stored.
                    backInfo?.bookName = pData.bookName
                    // A null result leaves shareInfoBack null, so the next publish tap uploads
                    // again.
                    pData.shareInfoBack = backInfo
                    // Persists the share info so it survives this screen.
                    saveDB(pData)
                    ShowImformationUtils()
                }
            })
    }

    /**
     * Hides the save row, shows the share panel and re-enables the publish button.
     */
    private fun ShowImformationUtils() {
        findViewById<LinearLayout>(R.id.llCommonShowSaveAll).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlCommonShowWechartBg).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvSDPreviewRusltRealse).isEnabled = true
    }

    /**
     * 数据上报
     */
    private fun ReportReadInformation(modeCode: String?) {
        // Only a JSONException thrown while starting the report is caught here. It is printed, and
        // the screen carries on.
        try {
            ReportReadInfo().ReportReadInfoUpLoad(
                StringTUtils.OuterParametersToken(mContext), modeCode,
                object : ReportReadInfo.ReportReadInfoCallBack {
                    override fun onSuccess() {
                        // The flag is written only when the report succeeds.
                        SharedPrefStuUtils.getInstance(mContext)
                            .putBoolean("REPORT_READ_UPDAPA", true);
                    }
                })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun saveDB(data: ShareInfoData) {
        // Writes the updated ShareInfoData, including its new share info, through the share info
        // DAO.
        mApplication.dbInstance.shareInfoDao().update(data)
    }

    /**
     * Returns true to the base class's addLottieLoading hook.
     */
    public override fun addLottieLoading(): Boolean {
        return true
    }
}
