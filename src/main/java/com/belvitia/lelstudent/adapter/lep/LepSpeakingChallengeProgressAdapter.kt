/*
 * Binds a stage progress chip: the stage name, plus either the logo or the lock icon. The two
 * setGone calls use opposite status conditions, so exactly one icon shows. Margins are edited in
 * place on the view's existing layout params.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepMainSpeakingChallengeProgressPojo
import com.belvitia.lelstudent.utils.px

class LepSpeakingChallengeProgressAdapter(val listener: View.OnClickListener, layoutResId: Int) : BaseQuickAdapter<LepMainSpeakingChallengeProgressPojo, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: LepMainSpeakingChallengeProgressPojo) {
        val position = helper.layoutPosition
        helper.setText(R.id.tv_stageName, item.stageName)
                .setGone(R.id.iv_logo, item.status == 1)
                .setGone(R.id.iv_lock, item.status !=1)
        val params = helper.getView<View>(R.id.v_parent).layoutParams as ViewGroup.MarginLayoutParams
        // Only the first item gets a 5dp start margin and only the last a 5dp end margin. A
        // single-item list gets both, and all other items are reset to 0.
        params.marginStart = if (position == 0) px(mContext, R.dimen.dp_5) else 0
        params.marginEnd = if (position == data.size - 1) px(mContext, R.dimen.dp_5) else 0
    }
}
