/*
 * Shows a row of image URLs that load into ImageViews. Tapping an image opens the photo viewer
 * over the whole list at that image. The row container carries the position and URL tags for the
 * shared listener. The margins are reset on every bind, so the first item gets an extra start
 * inset.
 */
package com.belvitia.lelstudent.adapter.online

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.photo.startPhotoActivity
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.loadFit
import com.belvitia.lelstudent.utils.px

/**
 * 图片模块适配器
 * */

class Eva2207Adapter(
        val listener: View.OnClickListener,
        layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val position = helper.layoutPosition

        item.let {
            val localImg = helper.getView<ImageView>(R.id.iv_img)
            // The last loaded URL is kept as a tag, so a rebind with the same URL does not start a
            // new load.
            val recentImgUrl = localImg.getTag(R.id.recentImgUrl) as String?
            if (recentImgUrl != it) {
                localImg.post {
                    Glide.with(mContext).loadFit(it, localImg).cache().into(localImg)
                }
                localImg.setTag(R.id.recentImgUrl, it)
            }
            localImg.setOnClickListener {
                // The viewer gets a new ArrayList copied from data, plus this row's position as
                // the image to start on.
                mContext.startPhotoActivity(ArrayList(data), position)
            }
        }

        val parent = helper.getView<ViewGroup>(R.id.v_parent)
        parent.setTag(R.id.position, position)
        parent.setTag(R.id.pojo, item)
        parent.setOnClickListener(listener)
        // The margins are written on every bind because recycled holders keep their old params.
        // The cast requires v_parent's params to be MarginLayoutParams. Position 0 gets a dp_94
        // start margin, and every item gets a dp_94 end margin.
        parent.layoutParams.let {
            (it as ViewGroup.MarginLayoutParams).run {
                marginStart = if (position == 0) mContext.px(R.dimen.dp_94) else 0
                marginEnd = if (position == data.size - 1) mContext.px(R.dimen.dp_94) else mContext.px(R.dimen.dp_94)
            }
        }
    }

}
