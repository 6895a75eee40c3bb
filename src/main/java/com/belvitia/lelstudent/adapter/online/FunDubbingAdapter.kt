/*
 * Binds story dubbing sentence rows, each with its timing bar, duration, English and Chinese text,
 * score, record button and a playback area for any recording. Selection switches the record and
 * play buttons between their active icons and grey ones. The play state and progress come from
 * fields on each item, so the caller updates the item and rebinds to animate playback. Three views
 * per row carry the same position and item tags and share one listener.
 */
package com.belvitia.lelstudent.adapter.online

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SelectAdapter
import com.belvitia.lelstudent.entity.online.StoryChildList
import com.belvitia.lelstudent.view.mprogress.RoundPro

class FunDubbingAdapter(val listener: View.OnClickListener, layoutResId: Int) : SelectAdapter<StoryChildList, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: StoryChildList, isSelect: Boolean) {

        helper.run {
            val position = helper.layoutPosition
            // The span is endSecond minus startSecond. For example, 1000 to 3500 gives 2500 / 1000
            // = 2.5, and times 10 that makes a bar maximum of 25, with indexSecond as the current
            // value.
            val progress = (item.endSecond - item.startSecond).toFloat() / 1000
            setProgress(R.id.pbStoryDubbBar, item.indexSecond, (progress * 10).toInt())
            // Integer division by 10, then float division by 100, shows two decimals: a span of
            // 2500 shows "2.5s", and 2567 shows "2.56s" because the last digit is dropped.
            setText(R.id.tvStoryDubbTime, "${(((item.endSecond - item.startSecond) / 10).toFloat() / 100)}s")
            // A prepared spannable, when present, replaces the plain English text.
            if (item.spannableString != null) {
                setText(R.id.tvStoryDubbContentEN, item.spannableString)
            } else {

                setText(R.id.tvStoryDubbContentEN, item.enName)
            }
            // Numbering is one-based, so the first of ten rows reads "1/10". A score of -1 hides
            // the score view.
            setText(R.id.tvStoryDubbNumb, "${position + 1}/${data.size}")
                    .setText(R.id.tvStoryDubbContentCN, item.cnName)
                    .setVisible(R.id.tvStoryDubbScore, item.score != -1)
                    .setText(R.id.tvStoryDubbScore, item.score.toString())
                    .setImageResource(R.id.ivStoryDubbRecordBtn, if (isSelect) R.mipmap.sdluying else R.mipmap.sdluying_huise)
            // Without a recorded voicePath, the whole playback area is hidden.
            if (TextUtils.isEmpty(item.voicePath)) {
                setVisible(R.id.rlStoryDubbPlayRecord, false)
            } else {
                setVisible(R.id.rlStoryDubbPlayRecord, true)
                val progressBar = getView<RoundPro>(R.id.rpProgress)
                // While playing, the round progress shows playVoiceProgress and the button shows
                // the pause icon; otherwise the progress is hidden and the play icon is shown.
                if (item.isPlayVoice) {
                    progressBar.visibility = View.VISIBLE
                    helper.setImageResource(R.id.ivStoryDubbPlayRecordBtn, R.mipmap.sdluyingzanting)
                    progressBar.progress = item.playVoiceProgress.toLong()
                } else {
                    progressBar.visibility = View.GONE
                    helper.setImageResource(R.id.ivStoryDubbPlayRecordBtn, R.mipmap.sdboifang)
                }
                // This runs after the playing check, so an unselected row always ends up with the
                // grey play icon, even while playing.
                if (!isSelect) {
                    helper.setImageResource(R.id.ivStoryDubbPlayRecordBtn, R.mipmap.sd_bofanghuise)
                }
            }

            // The record button, the play button and the row all carry the same tags, so the
            // listener must tell them apart by the clicked view.
            val ivStoryDubbRecordBtn = getView<View>(R.id.ivStoryDubbRecordBtn)
            ivStoryDubbRecordBtn.setTag(R.id.position, position)
            ivStoryDubbRecordBtn.setTag(R.id.pojo, item)
            ivStoryDubbRecordBtn.setOnClickListener(listener)

            val ivStoryDubbPlayRecordBtn = getView<View>(R.id.ivStoryDubbPlayRecordBtn)
            ivStoryDubbPlayRecordBtn.setTag(R.id.position, position)
            ivStoryDubbPlayRecordBtn.setTag(R.id.pojo, item)
            ivStoryDubbPlayRecordBtn.setOnClickListener(listener)

            val vParent = getView<View>(R.id.v_parent)
            vParent.setTag(R.id.position, position)
            vParent.setTag(R.id.pojo, item)
            vParent.setOnClickListener(listener)
        }
    }


}
