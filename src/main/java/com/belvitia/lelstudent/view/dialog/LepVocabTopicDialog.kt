/*
 * Lets the user pick a level, then a topic, from tags fetched from the server in a bottom dialog.
 * Callers must run init() first. It requests levels (tagType 3), and on success it clicks the
 * last-selected level, which requests that level's topics (tagType 2). The first topic load
 * commits the choice and sets init to true. show() refuses to open until then and snapshots the
 * adapters' selection indices. cancel() restores those indices, while confirm copies the
 * selections into tagLevelPojo and tagTopicPojo and calls the listener.
 */
package com.belvitia.lelstudent.view.dialog

import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.lep.LepVocabLevelAdapter
import com.belvitia.lelstudent.adapter.lep.LepVocabTopicAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnTag
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.utils.setFlowManager
import com.belvitia.lelstudent.utils.setGridManager
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.spark.WindowUtil
import kotlinx.android.synthetic.main.dialog_lep_vocab_topic.*

class LepVocabTopicDialog(val mActivity: BasisActivity, val tagId: Int, val listener: TopicDialogListener?,
                          isCancelable: Boolean = true, isBackCancelable: Boolean = true)
    : ButtomDialog(mActivity, R.layout.dialog_lep_vocab_topic, isCancelable, isBackCancelable), View.OnClickListener {
    // tagListener takes no arguments, so these public fields carry the committed level and topic.
    var tagLevelPojo: LepMainLearnTag? = null
    var tagTopicPojo: LepMainLearnTag? = null

    /**
     * true 对话框已完成第一次初始化
     * false 反之
     */
    var init = false

    // These snapshots are retaken on every successful show(). cancel() restores only the indices,
    // not the data lists.
    lateinit var recentLevelData : ArrayList<LepMainLearnTag>
    var recentLevelSelectIndex : Int = 0

    lateinit var recentTopicData : ArrayList<LepMainLearnTag>
    var recentTopicSelectIndex : Int = 0

    var levelAdapter : LepVocabLevelAdapter
    var topicAdapter : LepVocabTopicAdapter

    // The synthetic views are used during construction, so this relies on the layout passed to
    // ButtomDialog already being set.
    init {
        levelAdapter = LepVocabLevelAdapter(this@LepVocabTopicDialog, R.layout.item_lep_vocab_level)
        topicAdapter  = LepVocabTopicAdapter(this@LepVocabTopicDialog, R.layout.item_lep_vocab_topic)

        rv_level.setFlowManager()
        rv_level.adapter = levelAdapter

        // Column count = (screen width − 2×dp_21) / (dp_97 + 2×dp_8), using integer division. For
        // example, a width of 1080 with 63, 291 and 24 px gives 954 / 339 = 2 columns.
        rv_topic.setGridManager(mActivity, (WindowUtil.getRealWindowWidth(mActivity) - px(mActivity, R.dimen.dp_21) - px(mActivity, R.dimen.dp_21))
                / (px(mActivity, R.dimen.dp_97) + px(mActivity, R.dimen.dp_8) + px(mActivity, R.dimen.dp_8)))
        rv_topic.adapter = topicAdapter

        tv_confirm.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
    }

    // Until the first topic response commits, this toasts an error instead of opening.
    override fun show() {
        if(!init){
            toast(mActivity, mActivity.getString(R.string.msg_data_error))
            return
        }
        // Fresh lists are used so that the snapshot is a separate list object from the adapter's
        // data.
        recentLevelData = ArrayList()
        recentLevelData.addAll(levelAdapter.data)
        recentLevelSelectIndex = levelAdapter.selectIndex

        recentTopicData = ArrayList()
        recentTopicData.addAll(topicAdapter.data)
        recentTopicSelectIndex = topicAdapter.selectIndex
        super.show()
    }

    override fun cancel() {
        levelAdapter.selectIndex = recentLevelSelectIndex
        levelAdapter.notifyDataSetChanged()

        topicAdapter.setNewData(ArrayList<LepMainLearnTag>(recentTopicData))
        topicAdapter.selectIndex = recentTopicSelectIndex
        topicAdapter.notifyDataSetChanged()
        super.cancel()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel ->
                cancel()
            R.id.tv_confirm -> {
                useCurrentResult()
                dismiss()
            }
            R.id.v_level -> {
                val position = v.getTag(R.id.position) as Int
                clickLevelItem(position)
            }
            R.id.v_topic -> {
                val position = v.getTag(R.id.position) as Int
                clickTopicItem(position)
            }
        }
    }

    // This also ends the loading that init() started, since the first commit happens here.
    private fun useCurrentResult() {
        val selectLevel = levelAdapter.selectSingle
        val selectTopic = topicAdapter.selectSingle
        mActivity.dismissLoading()

        tagLevelPojo = selectLevel
        tagTopicPojo = selectTopic
        listener?.tagListener()
    }

    // Only a different level triggers clickTag and a topic request, with tagLevelId set to that
    // level's tagId. Re-tapping the selected level does nothing.
    private fun clickLevelItem(position: Int) {
        if (levelAdapter.selectIndex != position) {
            levelAdapter.clickTag(position)
            val tag = levelAdapter.data[position]
            getLevelAndTopic(tagId, tag.tagId, 2)
        }
    }

    // Topic selection stays local and sends no request.
    private fun clickTopicItem(position: Int) {
        if (topicAdapter.selectIndex != position) {
            topicAdapter.clickTag(position)
        }
    }

    // Shows loading and fetches levels. Level clicks chain into the topic fetch.
    fun init() {
        mActivity.showLoading()
        getLevelAndTopic(tagId, null, 3)
    }


    // tagType picks both the query and the success branch: 3 fills levels (tagLevelId null) and 2
    // fills topics. The response list is read under the key "list".
    private fun getLevelAndTopic(tagId: Int?, tagLevelId: Int?, tagType : Int ) {
        createRequest(mActivity)
                .addParameters("tagId", tagId, "tagLevelId", tagLevelId, "tagType", tagType)
                .startRequest(lelConsts.QUERYTAGS, "list",
                        object : lelCommonRequestCallback<ArrayList<LepMainLearnTag>>() {
                            public override fun onRequsetResultUI() {
                            }

                            override fun onSuccess(data: ArrayList<LepMainLearnTag>) {
                                when(tagType){
                                    3 ->{
                                        levelAdapter.setNewData(data)
                                        // Defaults to 0, and the last entry flagged lastSelected
                                        // == 1 wins. For example, flags [0,1,1] give index 2.
                                        var index = 0
                                        data.forEachIndexed { i, learnCenterFragmentTopic ->
                                            if (learnCenterFragmentTopic.lastSelected == 1)
                                                index = i
                                        }
                                        // When this changes the selection, it starts the tagType 2
                                        // request for the chosen level.
                                        clickLevelItem(index)
                                        rv_level.layoutManager?.scrollToPosition(0)
                                    }
                                    2 ->{
                                        topicAdapter.setNewData(data)
                                        var index = 0
                                        data.forEachIndexed { i, learnCenterFragmentTopic ->
                                            if (learnCenterFragmentTopic.lastSelected == 1)
                                                index = i
                                        }
                                        clickTopicItem(index)
                                        // Only the first topic load commits automatically. Later
                                        // level changes refresh the adapters, and only confirm
                                        // commits them.
                                        if (!init) {
                                            useCurrentResult()
                                            init = true
                                        }
                                        rv_topic.layoutManager?.scrollToPosition(0)
                                    }
                                }
                            }

                            override fun onError(message: String) {
                                if (!init) mActivity.dismissLoading()
                                StringTUtils.requestBackLogShow(mActivity,message)
                            }

                            // Failures show a fixed message, while onError shows the server's
                            // message.
                            override fun onFailures(ex: Exception) {
                                if (!init) mActivity.dismissLoading()
                                StringTUtils.requestBackLogShow(mActivity,"请求超时")
                            }
                        })
    }

    override fun dismiss() {
        super.dismiss()
        // Re-applies the activity's ImmersionBar setup after the dialog closes.
        ImmersionBar.with(mActivity)
                .init();
    }

    // Fired after each commit. Read the chosen tags from tagLevelPojo and tagTopicPojo.
    interface TopicDialogListener{
        fun tagListener()
    }
}
