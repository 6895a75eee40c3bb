/*
 * "Optimization" (curated picks) page of the mainland home: the server's recommended lessons
 * (QUERYRECOMMENDED) in a list; a tap plays the item's video (or audio) in the player above it.
 * MlMainActivity calls stopVideo() when another tab is chosen.
 */
package com.belvitia.lelstudent.fragment.mainland

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.VideoView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.entity.lep.LepMainLearnRecommendPojo
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.lelConsts
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MlOptimizationFragment : BasisFragment() {

    /**
     * Built once per fragment instance, so setFragment only attaches it. The title takes the first
     * non-null of videoEngName, resourceName, wordEngName and title, and the subtitle takes
     * videoChnName, then tagName, then an empty string.
     */
    private val adapter = object : BaseQuickAdapter<LepMainLearnRecommendPojo, BaseViewHolder>(R.layout.item_ml_optimization) {
        override fun convert(helper: BaseViewHolder, item: LepMainLearnRecommendPojo) {
            helper.setText(R.id.tvOptimizationTitle, item.videoEngName ?: item.resourceName ?: item.wordEngName ?: item.title)
                .setText(R.id.tvOptimizationSub, item.videoChnName ?: item.tagName ?: "")
        }
    }

    override fun getParameter(bundle: Bundle) {}

    override fun setLayoutId(): Int = R.layout.fragment_ml_optimization

    override fun setFragment() {
        val list = requireView().findViewById<RecyclerView>(R.id.rvOptimization)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // getItem may yield null for a position outside the data, and play accepts a nullable
        // item, so such a tap ends there.
        adapter.setOnItemClickListener { _, _, position -> play(adapter.getItem(position)) }
        // A pull reloads the same first page; onRequsetResultUI stops the spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srfOptimization).setOnRefreshListener { getRecommend() }
        getRecommend()
    }

    override fun onClick(v: View, vid: Int) {}

    private fun getRecommend() {
        // Always asks for page 1 with 20 items, filtered by the user's levelId; when pUserInfo is
        // null, the value passed is null. The result list is read from the "datalist" field.
        createRequest()
            .addParameters("pageNum", 1, "pageCount", 20, "tagLevelId", MyApplication.instance.pUserInfo?.levelId)
            .startRequest(lelConsts.QUERYRECOMMENDED, "datalist", object :
                lelCommonRequestCallback<ArrayList<LepMainLearnRecommendPojo>>() {
                override fun onSuccess(t: ArrayList<LepMainLearnRecommendPojo>?) {
                    // setNewData replaces the whole list, so a refresh never appends, and a null
                    // result empties the list.
                    adapter.setNewData(t ?: arrayListOf())
                }

                override fun onError(msg: String?) {
                    StringTUtils.requestBackLogShow(context, msg)
                }

                override fun onFailures(e: Exception?) {
                    StringTUtils.requestBackLogShow(context, "请求超时")
                }

                override fun onRequsetResultUI() {
                    // view may already be gone when the answer arrives; the safe calls then skip
                    // resetting the spinner.
                    view?.findViewById<SwipeRefreshLayout>(R.id.srfOptimization)?.isRefreshing = false
                }
            })
    }

    private fun play(item: LepMainLearnRecommendPojo?) {
        // The first non-empty URL wins, in the order video, word video, audio, word audio. For
        // example, an empty videoUrl with audioUrl set plays the audio. A null item or no URL
        // returns with nothing shown.
        val url = item?.run { listOf(videoUrl, wordVideoUrl, audioUrl, wordAudioUrl).firstOrNull { !it.isNullOrEmpty() } } ?: return
        // The same VideoView is reused, so a new URI replaces whatever was playing and the view
        // becomes visible on the first play.
        requireView().findViewById<VideoView>(R.id.vvOptimization).apply {
            visibility = View.VISIBLE
            setVideoURI(Uri.parse(url))
            start()
        }
    }

    /** Safe before the view exists. */
    fun stopVideo() {
        // Stops playback and hides the player; the next play makes it visible again.
        view?.findViewById<VideoView>(R.id.vvOptimization)?.apply {
            stopPlayback()
            visibility = View.GONE
        }
    }
}
