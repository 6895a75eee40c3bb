/*
 * Binds each saved dubbing record into a horizontally spaced card showing its name, mode tag,
 * creation time, score and a cover image loaded from the local file at videoPath. Every clickable
 * view in the card, including the card itself, is tagged with the row position and the item and
 * wired to the one listener passed in, so that listener can tell which row and which action was
 * hit. Outer margins depend on the position and the current list size.
 */
package com.belvitia.lelstudent.adapter.online

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.online.ShareInfoData
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.utils.toDateString

class FunDubbingMyAdapter(val listener:View.OnClickListener,layoutId: Int) : BaseQuickAdapter<ShareInfoData, BaseViewHolder>(layoutId) {

    /**
     * Mode 1 selects the sentence label, the common tag background and a visible score; any other
     * mode gets the paragraph label and background and hides the score. A createTime of 0 leaves
     * the time blank instead of formatting it.
     */
    override fun convert(helper: BaseViewHolder, item: ShareInfoData): Unit = with(helper) {
        val pos = layoutPosition
        setText(R.id.tv_name, item.partName)
            .setText(R.id.tv_tag, if (item.mode == 1) R.string.sentence_mode else R.string.paragraph_mode)
            .setBackgroundRes(R.id.tv_tag, if (item.mode == 1) R.drawable.bg_fun_dubbing_my_mode_common else R.drawable.bg_fun_dubbing_my_mode_read)
            .setText(R.id.tv_createTime, if (item.createTime == 0L) "" else item.createTime.toDateString("yyyy-MM-dd  HH:mm"))
            .setText(R.id.tv_score, (((item.precise + item.fluent + item.comp) / 3)).toString())
            .setVisible(R.id.tv_score, item.mode == 1)

        getView<View>(R.id.v_collect).apply {
            setTag(R.id.position, pos)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }

        getView<View>(R.id.tv_delete).apply {
            setTag(R.id.position, pos)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }

        getView<ImageView>(R.id.iv_img).apply {
            setTag(R.id.position, pos)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
            Glide.with(mContext).load("file://"+item.videoPath).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().centerCrop().into(GlideDrawableImageViewTarget(this))
        }

        getView<ViewGroup>(R.id.v_parent).apply {
            setTag(R.id.position, pos)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // Both margins are set on every bind because a recycled card keeps whatever margins
            // its previous row left; the first card gets a dp_60 start, the last a dp_60 end, and
            // every other card a dp_20 end.
            if (pos != 0) {
                layoutParams.marginStart = 0
            } else {
                layoutParams.marginStart = mContext.px(R.dimen.dp_60)
            }

            if (pos == data.size - 1) {
                layoutParams.marginEnd = mContext.px(R.dimen.dp_60)
            } else {
                layoutParams.marginEnd = mContext.px(R.dimen.dp_20)
            }
        }

    }

}
