/*
 * Feeds a ViewPager with word cards from dataList. instantiateItem inflates and fills one card per
 * position and returns the card view itself as the page key. isViewFromObject checks that key by
 * identity, and destroyItem removes it from the container.
 */
package com.belvitia.lelstudent.activity.lep

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.lep.LepMainLearnRecommendPojo

/**
 * Word cards: the picture (its box tagged "word_card_img"+position, which the play animation looks up; Glide 3
 * keeps its request in the image view's own tag), the English and the Chinese word.
 */
class LepVocabCardAdapter(
    val activity: LepMainVocabActivity,
    val mActivity: BasisActivity,
    val dataList: ArrayList<LepMainLearnRecommendPojo>
) : PagerAdapter() {

    override fun getCount(): Int = dataList.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = dataList[position]
        // The card is inflated with the container only for its layout params and is not attached,
        // because addView below attaches it once.
        val view = LayoutInflater.from(activity).inflate(R.layout.item_lep_vocab_card, container, false)
        view.findViewById<TextView>(R.id.word_card_eng).text = item.wordEngName
        view.findViewById<TextView>(R.id.word_card_chn).text = item.wordChnName
        val img = view.findViewById<ImageView>(R.id.word_card_img)
        view.findViewById<View>(R.id.word_card_img_box).tag = "word_card_img$position"
        // Loading is tied to mActivity's lifecycle, while the layout is inflated from activity.
        Glide.with(mActivity).load(item.wordImageUrl).into(img)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
