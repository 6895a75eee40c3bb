// Modules of one unit of a level book (horizontal row in BookFunLevelAdapter): cover, Chinese and English names, and a lock on modules that need permission (free 0).
package com.belvitia.lelstudent.adapter.book

import android.widget.ImageView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.book.UnitModulesChild
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BFChildLevAdapter(layoutId: Int, val book: MyBook) : BaseQuickAdapter<UnitModulesChild, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: UnitModulesChild) {
        helper.setText(R.id.tvBFLevChildItemCn, item.cnName ?: "")
            .setText(R.id.tvBFLevChildItemEn, item.enName ?: "")
            .setGone(R.id.ivBFLevChildItemLock, item.free == 0)
        Glide.with(mContext).load(item.coverUrlTwo ?: item.coverUrl).placeholder(R.mipmap.zhanweitu)
            .error(R.mipmap.zhanweitu).into(helper.getView<ImageView>(R.id.ivBFLevChildItemImg))
    }
}
