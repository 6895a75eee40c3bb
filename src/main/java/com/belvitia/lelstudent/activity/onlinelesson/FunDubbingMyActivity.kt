/*
 * Lists the dubbing videos saved in the local share-info table in a horizontal list and lets the
 * user open, delete or share each one. Row and panel taps all arrive in onClick, and row views
 * carry their ShareInfoData under the R.id.pojo tag and their index under R.id.position. Sharing a
 * row stores it in pData, fetches share info through ShowVideoService when the row has none yet,
 * saves that info back to the database and then shows the share panel. The panel buttons read
 * pData, so they only work after a row's share button has set it.
 */
package com.belvitia.lelstudent.activity.onlinelesson

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.online.FunDubbingMyAdapter
import com.belvitia.lelstudent.entity.online.ShareInfoBack
import com.belvitia.lelstudent.entity.online.ShareInfoData
import com.belvitia.lelstudent.utils.CacheBean
import com.belvitia.lelstudent.utils.UploadLearn
import com.belvitia.lelstudent.utils.checkAndToLogin
import com.belvitia.lelstudent.utils.onlinelesson.OnLineShareUtils
import com.belvitia.lelstudent.utils.setHorizontalManager
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import kotlinx.coroutines.launch

class FunDubbingMyActivity : BasisActivity() {

    /**
     * Holds the rows loaded from the database; deletions remove entries by their adapter position.
     */
    lateinit var adapter: FunDubbingMyAdapter
    lateinit var uploadLearn: UploadLearn
    lateinit var utils: OnLineShareUtils
    /**
     * The row most recently chosen for sharing; tv_share sets it before the share panel becomes
     * visible, and every panel button reads it.
     */
    lateinit var pData: ShareInfoData
    /**
     * WeChat API handle created in setActivity and passed to the WeChat share calls.
     */
    lateinit var api: IWXAPI

    override fun setlayoutResID(): Int {
        return R.layout.activity_fun_dubbing_my
    }

    override fun addLottieLoading(): Boolean {
        return true
    }

    override fun setActivity() {
        findViewById<ImageView>(R.id.v_finish).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCommonShowshareFriend).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCommonShowshareAll).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGameCommonShowWC).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCommonShowshareFb).setOnClickListener(this)
        // The spinner started here is dismissed only after the database load in setRecyclerView
        // finishes.
        showLoading()
        setRecyclerView()
        uploadLearn = UploadLearn(null, mContext)
        utils =
            OnLineShareUtils(mContext)
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false)
    }

    private fun setRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHorizontalManager(mActivity)
        adapter =
            FunDubbingMyAdapter(this, R.layout.item_fun_dubbing_my)
        recyclerView.adapter = adapter
        // Reads every saved row off the UI path and then fills the adapter; an empty table leaves
        // the list empty but still dismisses the spinner.
        launch {
            val list = mApplication.dbInstance.shareInfoDao().getAll()
            adapter.addData(list as MutableList<ShareInfoData?>)
            dismissLoading()
        }
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.v_finish -> {
                onBackPressed()
            }
            R.id.tv_delete -> {
                // Row buttons must carry their entity under R.id.pojo, or this cast throws.
                val data = v.getTag(R.id.pojo) as ShareInfoData
                val path = data.videoPath
                // A row without a video path returns at once, and no confirmation dialog is shown.
                if (path.isNullOrBlank()) return
                val commomDialogText = CommomDialogText(
                    mContext,
                    R.style.dialog,
                    getString(R.string.msg_dialog_delete),
                    object : CommomDialogText.OnCloseListener {
                        override fun onClick(dialog: Dialog, confirm: Boolean) {
                            dialog.dismiss()
                            // On confirm the video file, the database row and the list entry are
                            // removed in that order; cancelling only closes the dialog.
                            if (confirm) {
                                val file = File(path)
                                file.delete()
                                mApplication.dbInstance.shareInfoDao().delete(data)
                                // The index is read from the tag when the user confirms, not when
                                // the dialog opens.
                                val position = v.getTag(R.id.position) as Int
                                adapter.remove(position)
                            }
                        }
                    })
                // Runs however the dialog closes and puts the screen back into full-screen mode
                // with the system bars hidden.
                commomDialogText.setOnDismissListener {
                    ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR)
                        .init()
                }
                commomDialogText.show()
            }
            // The row's share button is v_collect (the adapter wires it).
            R.id.tv_share, R.id.v_collect -> {
                if (!checkAndToLogin(this)) return
                val data = v.getTag(R.id.pojo) as ShareInfoData
                pData = data
                val videoPath = data.videoPath
                // Sharing goes ahead only when the video file still exists on disk; otherwise a
                // file-missing toast is shown.
                if (!videoPath.isNullOrBlank() && File(videoPath).exists()) {
                    showLoading()
                    // A row that already has share info reuses it and skips the service call.
                    // Example: after the first successful share, saveDB stores shareInfoBack, so
                    // the next share of that row takes this branch.
                    if (pData.shareInfoBack != null) {
                        ShowImformationUtils()
                    } else {
                        ShowVideoService()
                    }
                    // Runs on both branches as soon as sharing starts, before the share info
                    // request completes.
                    uploadLearn.UplaodInfo(
                        pData.bookId,
                        pData.moduleCode,
                        "",
                        "",
                        4,
                        pData.templateCode,
                        0
                    )
                } else {
                    val msg = getString(R.string.msg_error_lebo_file_not_exist)
                    toast(msg)
                }

            }
            R.id.llCommonShowshareFriend -> {
                val llShareWechart = findViewById<RelativeLayout>(R.id.rlCommonShowWechartBg)
                llShareWechart.visibility = View.GONE
                // The friend and "all" buttons make the same call and differ only in the leading
                // true or false; a successful share does nothing further.
                utils.ShareInfomation(
                    true,
                    pData.shareInfoBack,
                    CacheBean.shareName(mApplication.pUserInfo),
                    api,
                    pData.title,
                    1,
                    object : OnLineShareUtils.OnLineShareCallBack {
                        override fun onSuccess(result: ShareInfoBack?) {

                        }

                        override fun onError(msg: String) {
                            val msg = getString(R.string.msg_error_share)
                            toast(msg)
                        }

                    })
            }
            R.id.llCommonShowshareAll -> {
                val llShareWechart = findViewById<RelativeLayout>(R.id.rlCommonShowWechartBg)
                llShareWechart.visibility = View.GONE
                utils.ShareInfomation(
                    false,
                    pData.shareInfoBack,
                    CacheBean.shareName(mApplication.pUserInfo),
                    api,
                    pData.title,
                    1,
                    object : OnLineShareUtils.OnLineShareCallBack {
                        override fun onSuccess(result: ShareInfoBack?) {

                        }

                        override fun onError(msg: String) {
                            val msg = getString(R.string.msg_error_share)
                            toast(msg)
                        }

                    })
            }
            // Only closes the share panel.
            R.id.tvGameCommonShowWC -> {
                val llShareWechart = findViewById<RelativeLayout>(R.id.rlCommonShowWechartBg)
                llShareWechart.visibility = View.GONE
            }
            R.id.llCommonShowshareFb -> {
                val llShareWechart = findViewById<RelativeLayout>(R.id.rlCommonShowWechartBg)
                llShareWechart.visibility = View.GONE
                // Uses the four-argument overload, which takes neither the WeChat handle nor a
                // result callback.
                utils.ShareInfomation(
                    pData.shareInfoBack,
                    CacheBean.shareName(mApplication.pUserInfo),
                    pData.title,
                    1
                )
            }
            // The row's picture and card (the adapter wires them) open the result.
            R.id.rlItemLeboDubbingGoto, R.id.iv_img, R.id.v_parent -> {
                val data = v.getTag(R.id.pojo) as ShareInfoData
                val path = data.videoPath
                // Opens the result screen only for an existing file and passes the whole entity
                // under the "pojo" extra.
                if (path.isNullOrBlank() || File(path).exists().not()) {
                    val msg = getString(R.string.msg_error_lebo_file_not_exist)
                    toast(msg)
                    return
                }
                val intent = Intent(mContext, FunDubbingResultActivity::class.java)
                intent.putExtra("pojo", data)
                startActivity(intent)
            }
        }
    }

    /**
     * Requests share info for pData from the service. On success it copies the title into the
     * result as bookName, attaches the result to pData, saves it and shows the panel. On error it
     * only stops the spinner, so the panel stays hidden. A null result is stored as null, so the
     * next share calls the service again.
     */
    private fun ShowVideoService() {
        showLoading()
        utils.ShowVideoService(
            pData,
            1,
            object : OnLineShareUtils.OnLineShareCallBack {
                override fun onSuccess(result: ShareInfoBack?) {
                    dismissLoading()
                    result?.bookName = pData.title
                    pData.shareInfoBack = result
                    saveDB(pData)
                    ShowImformationUtils()
                }

                override fun onError(msg: String) {
                    dismissLoading()
                }
            }
        )
    }

    /**
     * Hides the save section, shows the share panel and stops the spinner; both share paths end
     * here.
     */
    private fun ShowImformationUtils() {
        val llShareAll = findViewById<LinearLayout>(R.id.llCommonShowSaveAll)
        llShareAll.visibility = View.GONE
        val llShareWechart = findViewById<RelativeLayout>(R.id.rlCommonShowWechartBg)
        llShareWechart.visibility = View.VISIBLE
        dismissLoading()
    }

    /**
     * Updates the existing row in place so the cached share info is kept for later visits to this
     * screen.
     */
    private fun saveDB(data: ShareInfoData) {
        mApplication.dbInstance.shareInfoDao().update(data)
    }
}
