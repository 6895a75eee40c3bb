/*
 * Lists the practice tests for one level in a four-column grid and lets the user pick one and
 * start it. It also shows past results in an overlay list. setActivity builds both adapters before
 * the first request, so the request callbacks have adapters to fill. A tap on a grid item stores
 * the selected PraTest, which the start button sends to OpwRecordActivity. A tap in the record
 * list opens PraTestResultActivity with that PraTestResult.
 */
package com.belvitia.lelstudent.activity.lep

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.lep.PraTestAdapter
import com.belvitia.lelstudent.adapter.lep.PraTestRecordAdapter
import com.belvitia.lelstudent.entity.lep.PraTest
import com.belvitia.lelstudent.entity.lep.PraTestResult
import com.belvitia.lelstudent.fragment.opwlesson.OpwRecordActivity
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.lelConsts

class PracticeTestActivity : BasisActivity() {
    /**
     * Read as a Long extra that defaults to 0, then sent as the infoId parameter of the test list
     * request.
     */
    private var levelId:Long?=null;
    private var adapter: PraTestAdapter? = null;
    /**
     * Null until a grid item is tapped. The start button shows a toast and stops while it is null.
     */
    private var itemSelect: PraTest? = null;
    private var recordAdapter: PraTestRecordAdapter? = null;
    override fun setActivity() {
        levelId = intent.getLongExtra("PracticeTestData", 0);
        if (levelId==null) return;
        setAdapter();
        setRecordAdapter();
        getSimRealByLevelId();
    }

    /**
     * Fetches the tests for levelId; a null or empty list leaves the grid unchanged. Failures show
     * a fixed timeout message, and errors show the returned message.
     */
    private fun getSimRealByLevelId() {
        showLoading();
        createRequest(this)
            .addParameter("infoId",levelId)
            .startRequest(lelConsts.GET_PRA_TEST, "", object : lelCommonRequestCallback<ArrayList<PraTest>>() {
                override fun onSuccess(t: ArrayList<PraTest>?) {
                    if (t.isNullOrEmpty()) return;
                    adapter?.setNewData(t);
                }
                override fun onRequsetResultUI() {
                    //请求结束，关闭加载动画
                    dismissLoading()
                }

                override fun onFailures(e: Exception?) {
                    StringTUtils.requestBackLogShow(getMContext(), "请求超时");
                }

                override fun onError(msg: String?) {
                    //请求错误
                    StringTUtils.requestBackLogShow(getMContext(), msg);
                }
            })
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.ivPraTestFinish -> finish();
            R.id.stvPraTestStart -> {
                if (itemSelect == null){
                    val string = getString(R.string.qingxuanzhezubie);
                    toast(string);
                    return;
                }
                val intent = Intent(getMContext(), OpwRecordActivity::class.java);
                intent.putExtra("PraTestOpwData",itemSelect);
                // Unlike the retake path in PraTestResultActivity, this screen is not finished, so
                // the user comes back here.
                startActivity(intent);
            }
            R.id.stvPraTestRecord -> getPraTestRecord();
            // Hides the overlay that getPraTestRecord shows. The record data stays in the adapter.
            R.id.ivPraTestRecordCancel -> {
                val rlPraTestRecordBg = findViewById<RelativeLayout>(R.id.rlPraTestRecordBg);
                rlPraTestRecordBg.visibility = View.GONE;
            }
            R.id.tvPraTestItemText -> {
                // Grid items carry their position and their PraTest as view tags. Tapping the
                // position that is already selected returns early. Otherwise the adapter's
                // selection moves and the item is stored for the start button.
                val position = v.getTag(R.id.position) as Int;
                if (adapter?.selectIndex == position) return;
                adapter?.clickTag(position);
                itemSelect = v.getTag(R.id.pojo) as PraTest?;
            }
        }
    }

    /**
     * Requests the result history with no parameters. Only a non-empty list fills the record
     * adapter and makes the overlay visible, so an empty history shows nothing at all.
     */
    private fun getPraTestRecord() {
        showLoading();
        createRequest(this)
            .startRequest(lelConsts.GET_PRA_TEST_RECORD, "", object : lelCommonRequestCallback<ArrayList<PraTestResult>>() {
                override fun onSuccess(t: ArrayList<PraTestResult>?) {
                    if (t.isNullOrEmpty()) return;
                    recordAdapter?.setNewData(t);
                    val rlPraTestRecordBg = findViewById<RelativeLayout>(R.id.rlPraTestRecordBg);
                    rlPraTestRecordBg.visibility = View.VISIBLE;
                }
                override fun onRequsetResultUI() {
                    //请求结束，关闭加载动画
                    dismissLoading()
                }

                override fun onFailures(e: Exception?) {
                    StringTUtils.requestBackLogShow(getMContext(), "请求超时");
                }

                override fun onError(msg: String?) {
                    //请求错误
                    StringTUtils.requestBackLogShow(getMContext(), msg);
                }
            })
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_practice_test;
    }

    private fun setAdapter() {
        adapter = PraTestAdapter(this, R.layout.pratest_item);
        // Four test items per row in the grid.
        findViewById<RecyclerView>(R.id.rvPraTestList).layoutManager = GridLayoutManager(getMContext(),4);
        findViewById<RecyclerView>(R.id.rvPraTestList).adapter = adapter;
    }

    private fun setRecordAdapter() {
        recordAdapter = PraTestRecordAdapter(R.layout.pratestrecord_item);
        findViewById<RecyclerView>(R.id.rvPraTestRecordList).layoutManager = LinearLayoutManager(getMContext());
        findViewById<RecyclerView>(R.id.rvPraTestRecordList).adapter = recordAdapter;
        // Tapping a child view of a record row opens that row's result under the key
        // PraTestResultData, which PraTestResultActivity reads.
        recordAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val result: PraTestResult? = recordAdapter?.data?.get(position);
                val intent = Intent(getMContext(), PraTestResultActivity::class.java);
                intent.putExtra("PraTestResultData",result);
                startActivity(intent);
            }
        })
    }

    override fun addLottieLoading(): Boolean {
        return true
    }
}
