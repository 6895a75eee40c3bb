/*
 * Shows a book list and, for the selected book, the audio or video items of its module.
 * setActivity builds three lists, reads the book list, title and bookId from the launching Intent,
 * then selects the first book. clickItem marks that row and calls getModule. A successful response
 * is kept in pojo, every item is stamped with bookId and the module code, and the items fill
 * either the video grid or the audio list, chosen by the book's templateCode. Taps on audio or
 * video rows open the player screens with pojo's items and call upLoad on the tapped item.
 */
package com.belvitia.lelstudent.activity.spark

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SparkAudioAdapter
import com.belvitia.lelstudent.adapter.spark.SparkReadingBookAdapter
import com.belvitia.lelstudent.adapter.spark.SparkReadingVideoAdapter
import com.belvitia.lelstudent.entity.spark.SparkBookPojo
import com.belvitia.lelstudent.entity.spark.SparkModulePojo
import com.belvitia.lelstudent.entity.spark.SparkModuleTemplateListPojo
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.setGridManager
import com.belvitia.lelstudent.utils.setVerticalManager
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.lelConsts

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class SparkReadingActivity : BasisActivity() {
    lateinit var bookAdapter: SparkReadingBookAdapter
    lateinit var audioAdapter: SparkAudioAdapter
    lateinit var videoAdapter: SparkReadingVideoAdapter
    lateinit var request: lelCommonRequest
    /**
     * Book id from the Intent, 0 when the extra is missing or the book list is empty; copied onto
     * every module item in onSuccess.
     */
    var bookId : Long = 0
    /**
     * Last module response, assigned only in onSuccess; showVideo, showAudio and the audio click
     * read its whole item list from here.
     */
    lateinit var pojo: SparkModulePojo

    override fun setlayoutResID(): Int {
        return R.layout.activity_spark_reading
    }

    override fun setActivity() {
        findViewById<ImageView>(R.id.iv_finish).setOnClickListener(this)
        request = lelCommonRequest.getInstance()

        setRecyclerView()

        //判断返回数据是否为空
        val dataList = intent.getParcelableArrayListExtra<Parcelable>("dataList")
        // With no books there is nothing to select, so the screen keeps empty lists, the layout's
        // own title and bookId 0.
        if (dataList.isNullOrEmpty()) return
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        bookId = intent.getLongExtra("bookId", 0)

        bookAdapter.setNewData(dataList)
        // Index 0 exists here because the list was checked as non-empty, so the first book's
        // module loads as soon as the screen opens.
        clickItem(0)

    }

    /**
     * Marks the row at position in the book adapter and requests that book's module; the cast
     * fails if the adapter holds anything other than SparkBookPojo.
     */
    private fun clickItem(position: Int) {
        bookAdapter.clickTag(position)

        val pojo = bookAdapter.getData()[position] as SparkBookPojo
        getModule(pojo.lessonModuleCode, pojo.templateCode )
    }


    private fun setRecyclerView(){
        findViewById<RecyclerView>(R.id.rv_book).setVerticalManager(mActivity)
        bookAdapter = SparkReadingBookAdapter(this, R.layout.item_spark_reading_book)
        findViewById<RecyclerView>(R.id.rv_book).adapter = bookAdapter

        findViewById<RecyclerView>(R.id.rv_audio).setVerticalManager(mActivity)
        audioAdapter = SparkAudioAdapter(this, R.layout.item_spark_audio)
        findViewById<RecyclerView>(R.id.rv_audio).adapter = audioAdapter

        // Videos use a two-column grid, while books and audio use vertical lists.
        findViewById<RecyclerView>(R.id.rv_video).setGridManager(mActivity, 2)
        videoAdapter = SparkReadingVideoAdapter(this, R.layout.item_spark_reading_video)
        findViewById<RecyclerView>(R.id.rv_video).adapter = videoAdapter

    }



    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.iv_finish ->  onBackPressed()
            R.id.ll_audio -> {
                // The full item list goes to the audio screen together with the tapped row's
                // position, so playback can start at that item; tapping the third row sends
                // position 2 with all items.
                val position = v.getTag(R.id.position) as Int
                val intent = Intent(mContext, SparkAudioActivity::class.java)
                intent.putExtra("dataList", pojo.templateOut?.list as Serializable?)
                intent.putExtra("position", position)
                startActivity(intent)
                //上传埋点数据
                val any = v.getTag(R.id.pojo) as SparkModuleTemplateListPojo
                any.upLoad(mContext)
            }
            R.id.rl_video -> {
                val any = v.getTag(R.id.pojo) as SparkModuleTemplateListPojo
                val intent = Intent(mContext, SparkVideoActivity::class.java)
                intent.putExtra("videoUrl", any.videoUrl)
                intent.putExtra("lyricUrl", any.lyricUrl)
                intent.putExtra("title", any.enName)
                startActivity(intent)
                //上传埋点数据
                any.upLoad(mContext)

            }
            R.id.v_parent ->{
                val position = v.getTag(R.id.position) as Int
                // Tapping the book that is already selected sends no new request.
                if (position != bookAdapter.selectIndex){
                    clickItem(position)
                }
            }
        }
    }

    /**
     * Builds the token-based body with data.moduleCode and queries QUERYDATAINFO. templateCode
     * comes from the book, not from the response: T038 fills the video grid, T039 fills the audio
     * list, and any other value, including null, leaves both lists and their visibility as they
     * were.
     */
    private fun getModule(moduleCode : String, templateCode: String?) {
        try {
            showLoading()
            val json = StringTUtils.OuterParametersToken(mActivity)
            val dataJson = JSONObject()
            dataJson.put("moduleCode", moduleCode)
            json.put("data", dataJson)

            request.upLoadData(json.toString(), lelConsts.QUERYDATAINFO, "", object : lelCommonRequestCallback<SparkModulePojo>(){
                override fun onRequsetResultUI() {
                    dismissLoading()
                }

                override fun onSuccess(b: SparkModulePojo?) {
                    // A null body leaves the previous pojo and lists unchanged.
                    if (b == null) return
                    pojo = b

                    // Each item receives bookId and moduleCode before it is displayed, so the
                    // later upLoad calls from the click handlers carry them.
                    pojo.templateOut?.list?.forEach {
                        it.setUploadData(bookId, moduleCode)
                    }

                    //根据 templateCode 判断展示内容
                    when (templateCode){
                        "T038" -> showVideo()
                        "T039" -> showAudio()
                    }
                }

                override fun onFailures(e: Exception) {
                    // Exceptions show a fixed timeout message, while onError shows the message it
                    // receives.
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
     * Only one of the two lists is visible at a time, and the visible one receives pojo's items.
     */
    private fun showVideo(){
        findViewById<RecyclerView>(R.id.rv_video).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_audio).visibility = View.GONE
        videoAdapter.setNewData(pojo.templateOut?.list)
    }

    private fun showAudio(){
        findViewById<RecyclerView>(R.id.rv_video).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_audio).visibility = View.VISIBLE
        audioAdapter.setNewData(pojo.templateOut?.list)
    }

    override fun addLottieLoading(): Boolean {
        return true
    }
}
