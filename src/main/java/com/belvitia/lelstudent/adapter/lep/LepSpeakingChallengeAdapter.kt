/*
 * Binds one speaking-challenge stage: its name, a horizontal topic list through
 * LepSpeakingChallengeTopicAdapter, a lock overlay, and an end margin on the last stage. The topic
 * adapter receives the stage, its position and an offset derived from the topic counts of earlier
 * stages.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.entity.lep.LepSpeakingChallengePojo
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.utils.setHorizontalManager
import com.belvitia.lelstudent.utils.setMarginEnd

class LepSpeakingChallengeAdapter(val listener: View.OnClickListener, layoutResId: Int) : BaseQuickAdapter<LepSpeakingChallengePojo, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: LepSpeakingChallengePojo) {
        val position = helper.layoutPosition
        helper.setText(R.id.tv_stageName, item.stageName)
        val rv = helper.getView<RecyclerView>(R.id.rv_stages)
        rv.setHorizontalManager(mContext)
        // Offset contributed by the topics of all preceding stages
        var outPosition2 = 0
        // Sums topicList.size - 1 over stages whose index is below position. For example, earlier
        // stages with 3 and 4 topics give (3-1)+(4-1)=5. A stage with an empty topicList
        // contributes -1.
        data.forEachIndexed { index, stage ->
            if (position <= index) return@forEachIndexed
            outPosition2 += stage.topicList.size - 1
        }
        val lepSpeakingChallengeTopicAdapter = LepSpeakingChallengeTopicAdapter(listener, item, position, outPosition2)
        rv.adapter = lepSpeakingChallengeTopicAdapter
        val vLock = helper.getView<View>(R.id.v_lock)
        vLock.setOnClickListener(listener)
        // Free stages are never locked. Otherwise a member (isMember == 1) is unlocked, and anyone
        // else sees the lock only when status is 0. A null pUserInfo counts as a non-member.
        val isLock = if (item.free == 1) {
            false
        } else {
            if (MyApplication.getInstance().pUserInfo?.isMember == 1) false else item.status == 0
        }
        vLock.visibility = if (isLock) View.VISIBLE else View.GONE
        val vParent = helper.getView<View>(R.id.v_parent)
        // Only the last stage gets the 70dp end margin. Every other stage is reset to 0 so that
        // recycled views do not keep it.
        vParent.setMarginEnd(if (position == data.size - 1) px(mContext, R.dimen.dp_70) else 0)
    }
}
