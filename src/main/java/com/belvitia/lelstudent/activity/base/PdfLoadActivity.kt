/*
 * Downloads a PDF from an address passed in the intent and shows it page by page. setActivity
 * reads the url, title and scale extras, shows loading and starts RemotePDFViewPager with this
 * activity as its DownloadFile.Listener. The listener callbacks update the progress text, attach a
 * PDFPagerAdapter on success or show an error on failure. The adapter is closed in onDestroy.
 */
package com.belvitia.lelstudent.activity.base

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.utils.toast
import es.voghdev.pdfviewpager.library.PDFViewPager
import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.remote.DownloadFile
import es.voghdev.pdfviewpager.library.util.FileUtil

/**
 * PDF页面加载
 */
class PdfLoadActivity : BasisActivity(), DownloadFile.Listener {

    //PDF地址
    private var pdfUrl: String? = null

    //PDF标题
    private var pdfTitle: String? = null

    //PDF远程加载
    private var remotePDFViewPager: RemotePDFViewPager? = null

    //PDF展示适配器
    private var adapter: PDFPagerAdapter? = null

    //PDF放大数据
    private var scalData: String = ""
    private var animation: Animation? = null
    override fun setActivity() {
        pdfUrl = intent.getStringExtra("PDFLoadUrlData")
        pdfTitle = intent.getStringExtra("PDFLoadTitleData")
        // The string template turns a missing extra into the text "null", so scalData is never
        // null.
        scalData = "${intent.getStringExtra("PDFLoadScalData")}"
        // With a missing or empty address the screen only shows an error toast; no download starts
        // and no loading is shown.
        if (pdfUrl.isNullOrEmpty()) {
            toast(getString(R.string.msg_data_error))
            return
        }
        if (!pdfTitle.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvPdfLoadTitle).text = pdfTitle
        }
        showLoading()
        // Constructing the pager begins the download; progress, success and failure arrive through
        // the listener methods below.
        remotePDFViewPager = RemotePDFViewPager(mContext, pdfUrl, this)
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.ivPdfLoadBack -> finish()
        }
    }

    override fun addLottieLoading(): Boolean {
        return true
    }

    /**
     * Activity视图
     * @return
     */
    override fun setlayoutResID(): Int {
        return R.layout.activity_pdf_load
    }

    override fun onSuccess(url: String?, destinationPath: String?) {
        // The adapter is built from the file name extracted from the URL; destinationPath is not
        // used.
        adapter = PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url))
        findViewById<PDFViewPager>(R.id.pdfVpPdfLoad).adapter = adapter
        dismissLoading()
        // Only the exact string "1.3" applies the animation; any other value, including "null",
        // leaves the pager unanimated.
        if (scalData == "1.3") {

            animation =

                AnimationUtils.loadAnimation(mContext, R.anim.reloatscals);
            findViewById<PDFViewPager>(R.id.pdfVpPdfLoad).setAnimation(animation);
        }

    }

    /**
     * Hides the loading and shows an error message; the pager stays empty.
     */
    override fun onFailure(e: Exception?) {
        dismissLoading()
        toast(getString(R.string.msg_data_error))
    }

    override fun onProgressUpdate(progress: Int, total: Int) {
        // The Long product avoids Int overflow: 30,000,000 of 60,000,000 gives 3,000,000,000
        // before division and 50 after. A total of zero or less shows 0.
        val percent: Int = if (total > 0) (progress.toLong() * 100 / total).toInt() else 0
        setLoadingText(getString(R.string.jiazaizhong) + percent + "%")

    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter stays null unless a download succeeded, and in that case the ?. call skips
        // close.
        adapter?.close()
    }


}
