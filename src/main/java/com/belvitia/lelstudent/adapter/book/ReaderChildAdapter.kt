// Modules of a reader book: icon and names, with a lock on modules that need permission (free == 0).
package com.belvitia.lelstudent.adapter.book

import android.content.Context
import android.widget.ImageView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.spark.SparkBookPojo
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Takes the layout id from the caller and hands the list to BaseQuickAdapter as its data; the
 * context is kept only for Glide.
 */
class ReaderChildAdapter(layoutId: Int, data: ArrayList<SparkBookPojo>, private val context: Context) :
    BaseQuickAdapter<SparkBookPojo, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder, item: SparkBookPojo) {
        // The Elvis fallbacks turn null names into empty text so a reused row is cleared; the lock
        // shows only when free is 0 and is gone otherwise.
        helper.setText(R.id.tvReaderChildItemEn, item.enName ?: "")
            .setText(R.id.tvReaderChildItemCn, item.cnName ?: "")
            .setGone(R.id.ivReaderChildItemLock, item.free == 0)
        // The icon URL loads with zhanweitu as both placeholder and error image.
        Glide.with(context).load(item.icon).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu)
            .into(helper.getView<ImageView>(R.id.ivReaderChildItemIcon))
    }
}
