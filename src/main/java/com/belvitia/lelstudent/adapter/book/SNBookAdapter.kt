// Books of a series that an unlock code or ISBN may go to: cover and name; each row (v_parent) carries its position under R.id.position and reports taps to the host, which selects it with clickTag.
package com.belvitia.lelstudent.adapter.book

import android.view.View
import android.widget.ImageView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.book.ApiBookInfo
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SNBookAdapter(private val listener: View.OnClickListener, layoutId: Int) :
    BaseQuickAdapter<ApiBookInfo, BaseViewHolder>(layoutId) {
    /** -1 until the user picks a book. */
    var selectIndex = -1

    fun clickTag(position: Int) {
        selectIndex = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ApiBookInfo) {
        val position = helper.layoutPosition - headerLayoutCount
        helper.setText(R.id.tvSNBookItemName, item.bookName ?: "")
            .setVisible(R.id.ivSNBookItemSelect, position == selectIndex)
        Glide.with(mContext).load(item.bookCoverUrl).placeholder(R.mipmap.zhanweitu_book)
            .error(R.mipmap.zhanweitu_book).into(helper.getView<ImageView>(R.id.ivSNBookItemCover))
        helper.getView<View>(R.id.v_parent).apply {
            isSelected = position == selectIndex
            setTag(R.id.position, position)
            setOnClickListener(listener)
        }
    }
}
