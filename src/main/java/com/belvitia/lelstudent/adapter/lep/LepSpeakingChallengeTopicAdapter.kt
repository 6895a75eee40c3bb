/*
 * Renders one challenge's topic list as overlapping cards of two view types, chosen from each
 * item's type: topic cards and challenge cards. A topic card shows a running number and a
 * completed or pending look, loads its icon, and nests a horizontal module adapter that receives
 * this adapter's outPosition and the card's own position. A challenge card stores its item and
 * position pair as tags and sends clicks to the shared listener. Every card, whatever its type,
 * resets an egg animation listener, shows a lock overlay while the outer challenge's status is 0,
 * and is pulled left to overlap the card before it.
 */
package com.belvitia.lelstudent.adapter.lep

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepSpeakingChallengePojo
import com.belvitia.lelstudent.entity.lep.LepSpeakingChallengeTopicPojo
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.utils.setHorizontalManager
import com.belvitia.lelstudent.utils.setMarginStart

class LepSpeakingChallengeTopicAdapter(val listener: View.OnClickListener,
                                       val lepSpeakingChallengePojo: LepSpeakingChallengePojo,
                                       val outPosition: Int,
                                       val positionCount: Int) :
        BaseQuickAdapter<LepSpeakingChallengeTopicPojo, BaseViewHolder>(lepSpeakingChallengePojo.topicList) {
    /**
     * These values must equal the type field of the entities, because getItemType returns that
     * field unchanged and only these two values have layouts registered.
     */
    private val TOPIC_TAG = 2
    private val CHALLENGE_TAG = 3

    init {
        setMultiTypeDelegate(object : MultiTypeDelegate<LepSpeakingChallengeTopicPojo>() {
            override fun getItemType(entity: LepSpeakingChallengeTopicPojo) = entity.type
        })

        multiTypeDelegate.registerItemType(TOPIC_TAG, R.layout.item_lep_speaking_challenge_topic)
                .registerItemType(CHALLENGE_TAG, R.layout.item_lep_speaking_challenge_challenge)
    }

    override fun convert(helper: BaseViewHolder, item: LepSpeakingChallengeTopicPojo) {
        val position = helper.layoutPosition

        val lottieEgg = helper.getView<LottieAnimationView>(R.id.lottie_egg)

        // Both layouts must contain lottie_egg, iv_light, v_lock and v_parent, since those views
        // are looked up for every type outside this when.
        when (helper.itemViewType) {
            TOPIC_TAG -> {
                // A topic counts as complete only when no module has status 0; an empty moduleList
                // therefore counts as complete.
                var allStatus = true
                for (pojo in item.moduleList) {
                    if (pojo.status == 0) {
                        allStatus = false
                    }
                }
                // Numbering continues from earlier lists: with positionCount 4, the first card
                // (position 0) reads "5 " followed by the topic name.
                helper.setText(R.id.tv_topicName, "${position + 1 + positionCount} ${item.topicName}")
                        .setImageResource(R.id.iv_light, if (!allStatus) R.drawable.lep_speaking_challenge7 else R.drawable.lep_speaking_challenge6)
                        .setBackgroundRes(R.id.v_topic, if (allStatus) R.drawable.lep_speaking_challenge2 else R.drawable.lep_speaking_challenge1)

                helper.getView<ImageView>(R.id.iv_icon).run {
                    Glide.with(mContext).load(item.icon).cache().into(this)
                }

                helper.getView<RecyclerView>(R.id.rv_module).run {
                    setHorizontalManager(mContext)
                    // A new module adapter is built on every bind, so the nested list always
                    // reflects the current item's modules and positions.
                    adapter = LepSpeakingChallengeModuleAdapter(listener, R.layout.item_lep_speaking_challenge_module, item.moduleList, outPosition, position)
                }
            }
            CHALLENGE_TAG -> {
                // The label is 1-based, so outPosition 0 shows "Challenge 1".
                helper.setText(R.id.tv_challenge, "Challenge ${outPosition + 1}")
                        .setBackgroundRes(R.id.v_challenge, if (item.status == 1) R.drawable.lep_speaking_challenge3 else R.drawable.lep_speaking_challenge4)
                        .setImageResource(R.id.iv_light, if (item.status == 1) R.drawable.lep_speaking_challenge6 else R.drawable.lep_speaking_challenge7)

                helper.getView<View>(R.id.v_challenge).run {
                    setTag(R.id.pojo, item)
                    // The click listener reads this pair to locate the tapped card as [outer
                    // index, index within this list].
                    setTag(R.id.positions, arrayListOf(outPosition, position))
                    setOnClickListener(listener)
                }
            }
        }

        val ivLight = helper.getView<View>(R.id.iv_light)
        // Holders are recycled, so old listeners that captured another position's views must be
        // removed before a new one is attached.
        lottieEgg.removeAllUpdateListeners()
        lottieEgg.addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                // While the egg animation runs, the light is hidden. At exactly 1 the light
                // reappears, the card is rebound, and the egg is removed from layout. A fraction
                // of exactly 0 changes nothing.
                when (animation!!.animatedFraction) {
                    0f -> {
                    }
                    1f -> {
                        ivLight.visibility = View.VISIBLE
                        // The position was captured when this listener was attached, so it refers
                        // to the row as it was bound at that moment.
                        notifyItemChanged(position)
                        lottieEgg.visibility = View.GONE
                    }
                    else -> {
                        ivLight.visibility = View.INVISIBLE
                    }
                }
            }
        })

        helper.getView<View>(R.id.v_lock).run {
            setOnClickListener(listener)
            // The lock covers every card of a challenge whose status is 0 and takes clicks through
            // the same listener.
            visibility = if (lepSpeakingChallengePojo.status == 0) View.VISIBLE else View.GONE
        }

        // Each card except the first gets a negative start margin of dp_60, which overlaps it onto
        // its left neighbour.
        helper.getView<View>(R.id.v_parent).setMarginStart(if (position == 0) 0 else -mContext.px(R.dimen.dp_60))
    }
}
