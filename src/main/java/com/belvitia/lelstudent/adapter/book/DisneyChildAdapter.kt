// Modules of a Disney unit: icon and names, with a lock on modules that need permission (free == 0).
package com.belvitia.lelstudent.adapter.book

import android.widget.ImageView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.book.PhmUnitModule
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The caller supplies the layout and the data, and each module is bound on its own with no click
 * wiring.
 */
class DisneyChildAdapter(layoutId: Int, data: List<PhmUnitModule>) :
    BaseQuickAdapter<PhmUnitModule, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder, item: PhmUnitModule) {
        // Missing names are bound as empty text, and setGone with free == 0 shows the lock only on
        // modules that need permission.
        helper.setText(R.id.tvDisneyChildItemEn, item.enName ?: "")
            .setText(R.id.tvDisneyChildItemCn, item.cnName ?: "")
            .setGone(R.id.ivDisneyChildItemLock, item.free == 0)
        // Glide shows the placeholder while the icon loads and also when loading fails.
        Glide.with(mContext).load(item.icon).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu)
            .into(helper.getView<ImageView>(R.id.ivDisneyChildItemIcon))
    }
}
