// Units of a Disney book laid out as a zig-zag of cards (type 1 up, type 2 down): names and progress; the card (ivDisneyItemBg) is a child click. themType is taken as the caller passes it.
package com.belvitia.lelstudent.adapter.book

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.book.NewBookFunOLChild
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DisneyAdapter(data: List<NewBookFunOLChild>, themType: Int) :
    BaseQuickAdapter<NewBookFunOLChild, BaseViewHolder>(R.layout.item_disney, data) {

    override fun convert(helper: BaseViewHolder, item: NewBookFunOLChild) {
        val offset = mContext.resources.getDimensionPixelSize(R.dimen.dp_60)
        helper.itemView.setPadding(0, if (item.type == 2) offset else 0, 0, if (item.type == 2) 0 else offset)
        helper.setText(R.id.tvDisneyItemEn, item.enName ?: "")
            .setText(R.id.tvDisneyItemCn, item.cnName ?: "")
            .setProgress(R.id.pbDisneyItem, (item.progress * 100).toInt(), 100)
            .addOnClickListener(R.id.ivDisneyItemBg)
    }
}
