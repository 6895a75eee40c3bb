/*
 * Binds the recommended items in the horizontal list on the evaluation result. The item and its
 * position are stored as tags on the clickable view, so the shared listener can tell which item
 * was tapped. The background drawable is chosen from the item's tagId.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.utils.setOnSingleClickListener

class LepEvalResultRecommendAdapter(val listener: View.OnClickListener, layoutResId: Int) :
    BaseQuickAdapter<LepMainLearnClubPlusPojo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: LepMainLearnClubPlusPojo) {
        val layoutPosition = helper.layoutPosition

        helper.getView<TextView>(R.id.tv_name).text = item.name
        val vClubPlus = helper.getView<View>(R.id.v_club_plus)
        // The shared listener receives only the clicked View, so these tags carry the position at
        // bind time and the item.
        vClubPlus.setTag(R.id.position, layoutPosition)
        vClubPlus.setTag(R.id.pojo, item)
        vClubPlus.setOnSingleClickListener(listener)

        // For example, tagId 70 gets lep_eval_result12, and any id not listed here, such as 71,
        // falls back to lep_eval_result17.
        val drawable = when (item.tagId) {
            70 -> R.drawable.lep_eval_result12
            65 -> R.drawable.lep_eval_result11
            67 -> R.drawable.lep_eval_result13
            69 -> R.drawable.lep_eval_result14
            68 -> R.drawable.lep_eval_result15
            66 -> R.drawable.lep_eval_result16
            75 -> R.drawable.lep_eval_result18
            64 -> R.drawable.lep_eval_result19
            else -> R.drawable.lep_eval_result17
        }
        vClubPlus.setBackgroundResource(drawable)
    }
}
