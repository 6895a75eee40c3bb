/*
 * Lists a book's syntax lessons horizontally and, when one is tapped, fetches that lesson's module
 * and opens the practice screen with it. setActivity fills the list from the Intent's dataList,
 * title and bookId. onClick looks up the tapped SparkBookPojo by its position tag, and
 * getModuleTypeChildInfo sends the QUERYDATAINFO request, passing the returned template items,
 * bookId and module code to SparkPraticeActivity. No response is kept in a field, so every tap
 * triggers a fresh request.
 */
package com.belvitia.lelstudent.activity.spark

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SparkSyntaxAdapter
import com.belvitia.lelstudent.entity.spark.SparkBookPojo
import com.belvitia.lelstudent.entity.spark.SparkModulePojo
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.setHorizontalManager
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.lelConsts

import java.io.Serializable

import org.json.JSONObject

class SparkSyntaxActivity : BasisActivity() {
    lateinit var sparkSyntaxAdapter: SparkSyntaxAdapter
    /**
     * Read from the Intent and forwarded unchanged to the practice screen; stays 0 when the list
     * extra is empty or missing.
     */
    var bookId : Long = 0

    override fun setlayoutResID(): Int {
        return R.layout.activity_spark_syntax
    }

    override fun setActivity() {
        findViewById<ImageView>(R.id.iv_finish).setOnClickListener(this)

        setRecyclerView()

        //设置数据
        val dataList = intent.getParcelableArrayListExtra<Parcelable>("dataList")
        // An empty or missing list returns before the title and bookId are read.
        if (dataList.isNullOrEmpty()) return
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        bookId = intent.getLongExtra("bookId", 0)

        sparkSyntaxAdapter.setNewData(dataList)

    }

    private fun setRecyclerView(){
        findViewById<RecyclerView>(R.id.rv_spark_syntax).setHorizontalManager(mActivity)
        sparkSyntaxAdapter = SparkSyntaxAdapter(this, R.layout.item_spark_syntax)
        findViewById<RecyclerView>(R.id.rv_spark_syntax).adapter = sparkSyntaxAdapter
    }



    override fun onClick(v: View, vid: Int) {
        when(vid){
            R.id.iv_finish -> onBackPressed()
            R.id.v_parent -> {
                // The position tag indexes the adapter's data; a row that is not a SparkBookPojo
                // fails the cast.
                val tag = v.getTag(R.id.position) as Int
                val any = sparkSyntaxAdapter.getData()[tag]
                getModuleTypeChildInfo(any as SparkBookPojo)
            }
        }
    }

    /**
     * The module code comes from the tapped item itself, and nothing is stored on success, so the
     * response reaches the practice screen only through the Intent.
     */
    private fun getModuleTypeChildInfo(info: SparkBookPojo) {
        showLoading()
        val json = StringTUtils.OuterParametersToken(mContext)
        val dataJson = JSONObject()
        dataJson.put("moduleCode", info.lessonModuleCode)
        json.put("data", dataJson)
        lelCommonRequest.getInstance().upLoadData(json.toString(), lelConsts.QUERYDATAINFO, "",
                object : lelCommonRequestCallback<SparkModulePojo>(){
                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }

                    override fun onSuccess(t: SparkModulePojo?) {
                        // A null body opens no screen.
                        if (t == null) return

                        //练习
                        val intent = Intent(mActivity, SparkPraticeActivity::class.java).apply {
                            // A missing templateOut or list puts a null extra rather than an empty
                            // list.
                            putExtra("TemplateOutData", t.templateOut?.list as Serializable?)
                        }

                        intent.putExtra("bookId", bookId)
                        intent.putExtra("moduleCode", info.lessonModuleCode)
                        startActivity(intent)
                    }

                    // Request exceptions show a fixed timeout message, while onError shows the
                    // message it receives.
                    override fun onFailures(e: Exception?) {
                        StringTUtils.requestBackLogShow(mActivity, "请求超时")
                    }

                    override fun onError(msg: String?) {
                        StringTUtils.requestBackLogShow(mActivity, msg)
                    }
                })
    }
}
