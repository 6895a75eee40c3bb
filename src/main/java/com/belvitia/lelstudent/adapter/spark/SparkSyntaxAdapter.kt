/*
 * Binds horizontal grammar-course cards from a list typed only as Parcelable. It casts each
 * element to SparkBookPojo, draws its icon and both names, and passes card clicks to a shared
 * listener through view tags.
 */
package com.belvitia.lelstudent.adapter.spark

import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.spark.SparkBookPojo

/**
 * 语法课横向卡片（数据是 Intent 里的 Parcelable 列表，元素为 SparkBookPojo）：图标、英文名、中文名；v_parent 带 R.id.position
 */
class SparkSyntaxAdapter(val listener: View.OnClickListener, layoutId: Int) :
    BaseQuickAdapter<Parcelable, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: Parcelable) {
        // An element that is not a SparkBookPojo returns at once and leaves the recycled card with
        // its old text, icon and tags.
        val book = item as? SparkBookPojo ?: return
        helper.setText(R.id.tv_enName, book.enName)
            .setText(R.id.tv_cnName, book.cnName)
        Glide.with(mContext).load(book.icon).into(helper.getView<ImageView>(R.id.iv_icon))
        helper.getView<View>(R.id.v_parent).apply {
            setTag(R.id.position, helper.layoutPosition)
            // The tag holds the already-cast book, so the listener can read it without casting the
            // Parcelable again.
            setTag(R.id.pojo, book)
            setOnClickListener(listener)
        }
    }
}
