/*
 * Binds the club entries on the main learning page: the icon is loaded with Glide and the cache
 * extension, then the name and click tags for the shared listener are set. A Lottie badge is
 * chosen by tagId. Only tagIds 75 and 64 play an animation, each loading its own JSON and image
 * folder from assets, and every other id hides the badge.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.setOnSingleClickListener

class LepMainLearnClubPlusAdapter(val listener: View.OnClickListener, layoutResId: Int) :
    BaseQuickAdapter<LepMainLearnClubPlusPojo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: LepMainLearnClubPlusPojo) {
        val layoutPosition = helper.layoutPosition
        Glide
            .with(mContext)
            .load(item.icon)
            .cache()
            .into(helper.getView<ImageView>(R.id.iv_icon))
        helper.getView<TextView>(R.id.tv_name).text = item.name
        val vClubPlus = helper.getView<View>(R.id.v_club_plus)
        // The position and item tags let the single listener know which entry was tapped from the
        // View alone.
        vClubPlus.setTag(R.id.position, layoutPosition)
        vClubPlus.setTag(R.id.pojo, item)
        vClubPlus.setOnSingleClickListener(listener)

        val lavAnimation = helper.getView<LottieAnimationView>(R.id.lav_animation)
        // Visibility is set in every branch because holders are recycled. Without the else branch,
        // a row reused from a 75 or 64 item would keep showing its badge.
        when(item.tagId) {
            75 -> {
                lavAnimation.visibility = View.VISIBLE
                lavAnimation.setAnimation("main_new/data.json")
                // Lottie looks up the bitmaps named in the JSON from this assets folder.
                lavAnimation.imageAssetsFolder = "main_new/images"
                lavAnimation.playAnimation()
            }
            64 -> {
                lavAnimation.visibility = View.VISIBLE
                lavAnimation.setAnimation("main_hot/data.json")
                lavAnimation.imageAssetsFolder = "main_hot/images"
                lavAnimation.playAnimation()
            }
            else -> lavAnimation.visibility = View.GONE
        }
    }
}
