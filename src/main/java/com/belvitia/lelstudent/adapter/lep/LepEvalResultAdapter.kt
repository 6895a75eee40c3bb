/*
 * Binds an evaluation result row with two texts and an optional horizontal list of recommended
 * items. The outer click listener is handed to a new LepEvalResultRecommendAdapter on each bind,
 * so clicks on the nested items reach the same handler as the rest of the screen.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepEvalResultPojo
import com.belvitia.lelstudent.utils.setHorizontalManager

class LepEvalResultAdapter(val listener: View.OnClickListener, layoutResId: Int) :
    BaseQuickAdapter<LepEvalResultPojo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: LepEvalResultPojo) {
        helper.setText(R.id.text1, item.text1).setText(R.id.text2, item.text2)
        val llRecommend = helper.getView<View>(R.id.ll_recommend)
        val rvRecommend = helper.getView<RecyclerView>(R.id.rv_recommend)
        // An empty list hides the whole block, so a recycled row does not keep showing the
        // previous row's recommendations.
        if (item.recommendList.isNotEmpty()) {
            llRecommend.visibility = View.VISIBLE
            rvRecommend.setHorizontalManager()
            // A new inner adapter is created on every bind instead of reusing the old one.
            val adapter = LepEvalResultRecommendAdapter(
                listener,
                R.layout.item_eval_result_recommend
            )
            rvRecommend.adapter = adapter
            adapter.setNewData(item.recommendList)
        } else {
            llRecommend.visibility = View.GONE
        }
    }
}
