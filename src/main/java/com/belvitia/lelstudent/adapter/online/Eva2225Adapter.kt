/*
 * Binds drag-question child rows. Each row shows either the sub-question text or its image, with
 * the user's current answer beside it. Text takes priority over the image, and a row with neither
 * hides both. Only the answer view carries the position and item tags and the shared listener, so
 * taps on the answer reach that listener. Image taps open a single-photo viewer instead.
 */
package com.belvitia.lelstudent.adapter.online

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.photo.startPhotoActivity
import com.belvitia.lelstudent.entity.lesson.ApiDragChildQuestion
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.isNotNullOrBlank
import com.belvitia.lelstudent.utils.loadFit

class Eva2225Adapter(
        val listener: View.OnClickListener,
        layoutResId: Int) : BaseQuickAdapter<ApiDragChildQuestion, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ApiDragChildQuestion) {
        val position = helper.layoutPosition

        val tvText = helper.getView<TextView>(R.id.tv_text)
        val ivImg = helper.getView<ImageView>(R.id.iv_img)
        // The order of the branches decides the result: when both subQuestionText and subImageUrl
        // are non-blank, only the text is shown.
        when {
            isNotNullOrBlank(item.subQuestionText) -> {
                tvText.visibility = View.VISIBLE
                ivImg.visibility = View.GONE
                tvText.text = item.subQuestionText
            }
            // Visibility is set in every branch because a recycled row may still show the other
            // view from its last item.
            isNotNullOrBlank(item.subImageUrl) -> {
                tvText.visibility = View.GONE
                ivImg.visibility = View.VISIBLE

                item.run {
                    val localImg = ivImg
                    // A load starts only when this URL differs from the one last tagged on the
                    // view, so rebinding an unchanged item does not reload it.
                    val recentImgUrl = localImg.getTag(R.id.recentImgUrl) as String?
                    if (recentImgUrl != subImageUrl) {
                        localImg.post {
                            Glide.with(mContext).loadFit(subImageUrl, localImg).cache().into(localImg)
                        }
                        localImg.setTag(R.id.recentImgUrl, subImageUrl)
                    }
                    // This opens the single-URL photo viewer, unlike the list-based viewer that
                    // other image adapters use.
                    localImg.setOnClickListener {
                        mContext.startPhotoActivity(subImageUrl)
                    }
                }
            }
            else -> {
                tvText.visibility = View.GONE
                ivImg.visibility = View.GONE
            }
        }

        // The answer view, not the whole row, is the click target that carries the tags the
        // listener reads.
        val tvUserAnswer = helper.getView<TextView>(R.id.tv_user_answer)
        tvUserAnswer.setTag(R.id.position, position)
        tvUserAnswer.setTag(R.id.pojo, item)
        tvUserAnswer.setOnClickListener(listener)
        tvUserAnswer.text = item.userAnswer
    }

}
