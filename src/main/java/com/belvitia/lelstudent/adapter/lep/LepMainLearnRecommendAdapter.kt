/*
 * Binds the mixed recommendation feed on the main learning page with one adapter and several
 * layouts. A MultiTypeDelegate maps each item's tagId to a view type, and convert branches on that
 * type to fill one of three cards: a video or picture-book card, an audio card with play state and
 * progress, or an image banner. Clickable views carry the item and a position as tags and share
 * one click listener. Banner taps go to the optional BannerListener with the same position and the
 * tapped image index.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepMainLearnRecommendPojo
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.view.online.GlideImageLoaders
import com.youth.banner.Banner

class LepMainLearnRecommendAdapter(val listener: View.OnClickListener, val bannerListener: BannerListener?) :
    BaseQuickAdapter<LepMainLearnRecommendPojo, BaseViewHolder>(-1) {

    /**
     * Receives the adjusted row position and the index of the tapped banner image, as reported by
     * the Banner.
     */
    interface BannerListener {
        fun onBannerClick(layoutPosition: Int, index: Int)
    }

    private var BANNER_TAG = 0
    private val VIDEO_TAG = 1
    private val PICTURE_BOOK_TAG = 2
    private val AUDIO_TAG = 3

    init {
        multiTypeDelegate = object : MultiTypeDelegate<LepMainLearnRecommendPojo>() {
            override fun getItemType(t: LepMainLearnRecommendPojo): Int {
                // For example, tagId 66 gives VIDEO_TAG and 64 gives PICTURE_BOOK_TAG. Any id not
                // listed, such as 70, is drawn as a banner from its rotations list.
                return when (t.tagId) {
                    74 -> BANNER_TAG
                    68, 69, 66 -> VIDEO_TAG
                    64 -> PICTURE_BOOK_TAG
                    67 -> AUDIO_TAG
                    else -> BANNER_TAG
                }
            }
        }
        // The video and picture-book types share one layout and one binding branch, and every type
        // returned above has a layout registered here.
        multiTypeDelegate
            .registerItemType(VIDEO_TAG, R.layout.item_lep_main_learn_recommend_video)
            .registerItemType(PICTURE_BOOK_TAG, R.layout.item_lep_main_learn_recommend_video)
            .registerItemType(AUDIO_TAG, R.layout.item_lep_main_learn_recommend_audio)
            .registerItemType(BANNER_TAG, R.layout.item_lep_main_learn_recommend_banner)
    }

    override fun convert(helper: BaseViewHolder, item: LepMainLearnRecommendPojo) {
        val layoutPosition = helper.layoutPosition
        // The reported position is one less than the layout position, so a row at layout position
        // 3 is passed to listeners as 2.
        val position = layoutPosition - 1
        when (helper.itemViewType) {
            VIDEO_TAG, PICTURE_BOOK_TAG -> {

                // In BaseViewHolder, setGone(id, true) makes the view visible. So free == 1 shows
                // cv_free and hides cv_vip, and any other value does the reverse.
                helper.setText(R.id.tv_resourceName, item.resourceName)
                    .setGone(R.id.cv_free, item.free == 1) //1免费，否则为付费
                    .setGone(R.id.cv_vip, item.free != 1)
                    .setText(R.id.tv_tagName, item.tagName)

                val vParent = helper.getView<View>(R.id.v_parent)
                vParent.setTag(R.id.pojo, item)
                vParent.setTag(R.id.position, position)
                vParent.setOnClickListener(listener)

                val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
                Glide
                    .with(mContext)
                    .load(item.icon)
                    .cache()
                    .into(ivIcon)
            }

            AUDIO_TAG -> {

                helper.setText(R.id.tv_resourceName, item.resourceName) //音频名称
                    .setGone(R.id.cv_free, item.free == 1) //1免费，否则为付费
                    .setGone(R.id.cv_vip, item.free != 1)
                    .setText(R.id.tv_tagName, item.tagName)
                    .setProgress(R.id.progressBar, item.indexSecond, item.total) //当前播放进度及总进度
                    .setImageResource(R.id.iv_voice, R.mipmap.sdboifang) //重置播放动画

                val vParent = helper.getView<View>(R.id.v_parent)
                vParent.setTag(R.id.pojo, item)
                vParent.setTag(R.id.position, position)
                vParent.setOnClickListener(listener)

                // The card and the voice button carry identical tags and the same listener, so the
                // listener can tell them apart only by the View it receives.
                val ivVoice = helper.getView<ImageView>(R.id.iv_voice)
                ivVoice.setTag(R.id.pojo, item)
                ivVoice.setTag(R.id.position, position)
                ivVoice.setOnClickListener(listener)

                // The play state is stored on the item, so the playing icon is drawn again
                // correctly whenever the row is rebound.
                ivVoice.setImageResource(
                    if (item.isPlayVoice) R.drawable.lep_main23 else R.drawable.lep_main22
                )
            }

            BANNER_TAG -> {
                val view = helper.getView<Banner>(R.id.v_banner)
                // The URLs keep the order of rotations, so banner image i comes from rotations[i].
                val list: MutableList<String> = ArrayList()
                for (info in item.rotations) {
                    val advHttpsUrl: String = info.advHttpsUrl
                    list.add(advHttpsUrl)
                }
                // The banner is set up and restarted on every bind, and it advances every 3000 ms.
                view.setImages(
                    list as List<Any?>?
                ).setDelayTime(3000)
                    .setImageLoader(GlideImageLoaders())
                    .setOnBannerListener {
                        // The position used here is the one captured during this bind.
                        bannerListener?.onBannerClick(position, it)
                    }
                    .start()

            }
        }

    }
}
