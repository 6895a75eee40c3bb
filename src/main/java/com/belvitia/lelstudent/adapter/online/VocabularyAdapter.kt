/*
 * Binds vocabulary cards, picking one of four layouts per item by whether its background image and
 * Chinese text are present, and filling only the views that layout has. Each card shows the
 * English word and a position counter. Tapping the image opens a full photo view, while the play,
 * record and replay buttons share the listener passed in and carry position and item tags. Margins give the
 * first and last card wider outer edges.
 */
package com.belvitia.lelstudent.adapter.online

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.photo.startPhotoActivity
import com.belvitia.lelstudent.entity.spark.SparkModuleTemplateListPojo
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.loadFit
import com.belvitia.lelstudent.utils.px

class VocabularyAdapter(val listener: View.OnClickListener, layoutId: Int) : BaseQuickAdapter<SparkModuleTemplateListPojo, BaseViewHolder>(layoutId) {

    private val NO_CONTENT_TAG = 1
    private val NO_IMG_TAG = 2
    private val NO_IMG_AND_CONTENT_TAG = 3
    private var NORMAL_TAG = 0

    /**
     * The both-blank case is tested first, since otherwise an item missing both would fall into
     * the no-image branch; isBlank also treats whitespace-only strings as missing, so an empty
     * bgImg with some text yields NO_IMG_TAG.
     */
    init {
        multiTypeDelegate = object : MultiTypeDelegate<SparkModuleTemplateListPojo>() {
            override fun getItemType(t: SparkModuleTemplateListPojo): Int {
                return if (t.bgImg.isBlank() && t.context.isBlank()) {
                    NO_IMG_AND_CONTENT_TAG
                } else if (t.bgImg.isBlank()) {
                    NO_IMG_TAG
                } else if (t.context.isBlank()) {
                    NO_CONTENT_TAG
                } else {
                    NORMAL_TAG
                }
            }


        }

        // Each type number is tied to its layout here, so convert must only touch views that the
        // chosen layout contains.
        multiTypeDelegate
                .registerItemType(NORMAL_TAG, R.layout.item_vpcabulary)
                .registerItemType(NO_CONTENT_TAG, R.layout.item_vpcabulary_no_content)
                .registerItemType(NO_IMG_TAG, R.layout.item_vpcabulary_no_img)
                .registerItemType(NO_IMG_AND_CONTENT_TAG, R.layout.item_vpcabulary_no_img_and_content)

    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: SparkModuleTemplateListPojo): Unit = with(helper) {
        val pos = layoutPosition
        val itemViewType = itemViewType
        // The counter is one-based, so the third of ten items reads 3/10.
        setText(R.id.tv_enName, item.enName).setText(R.id.tv_index, "${pos + 1}/${data.size}")

        if (itemViewType != NO_CONTENT_TAG && itemViewType != NO_IMG_AND_CONTENT_TAG) {
            setText(R.id.tv_chinese, item.context)
        }

        if (itemViewType != NO_IMG_TAG && itemViewType != NO_IMG_AND_CONTENT_TAG)
            getView<ImageView>(R.id.iv_bg).apply {
                // Posting queues the image load until after the current pass on the main thread,
                // so the view given to loadFit has normally been laid out.
                post(object : Runnable {
                    override fun run() {
                        Glide.with(mContext)
                                .loadFit(item.bgImg, this@apply)
                                .cache()
                                .into(this@apply)
                    }
                })

                setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View) {
                        mContext.startPhotoActivity(item.bgImg)
                    }
                })
            }

        // Play, record and replay all go to the same listener (the ids its onClick handles); the
        // position and item tags let it tell which card was tapped.
        getView<View>(R.id.ivPlayContent).apply {
            setTag(R.id.position, pos)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }

        getView<View>(R.id.ivPlayRecord).apply {
            setTag(R.id.position, pos)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }

        getView<View>(R.id.ivRecord).apply {
            setTag(R.id.position, pos)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }

        getView<ViewGroup>(R.id.v_parent).apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // Each margin is reduced by dp_4, twice for the gap between cards; if dp_4, dp_115 and
            // dp_30 resolved to 4, 115 and 30 px, the first start and last end would be 111 and
            // every other end 22.
            val px = mContext.px(R.dimen.dp_4)
            if (pos != 0) {
                layoutParams.marginStart = 0
            } else {
                layoutParams.marginStart = mContext.px(R.dimen.dp_115) - px
            }

            if (pos == data.size - 1) {
                layoutParams.marginEnd = mContext.px(R.dimen.dp_115) - px
            } else {
                layoutParams.marginEnd = mContext.px(R.dimen.dp_30) - px * 2
            }
        }
    }
}
