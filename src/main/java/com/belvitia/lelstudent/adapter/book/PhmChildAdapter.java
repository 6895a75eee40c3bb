// Modules of a Phonics Monster unit, alternating left (type 1) and right (type 2): icon and names, a star on done modules (status 1) and a lock on those not yet reached (status 3); the row (rlPhmChildItem) is a child click. themType is taken as the caller passes it.
package com.belvitia.lelstudent.adapter.book;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.PhmUnitModule;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PhmChildAdapter extends BaseQuickAdapter<PhmUnitModule, BaseViewHolder> {

    public PhmChildAdapter(List<PhmUnitModule> data, int themType) {
        super(R.layout.item_phm_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhmUnitModule item) {
        ((LinearLayout) helper.itemView).setGravity(item.getType() == 2 ? Gravity.END : Gravity.START);
        helper.setText(R.id.tvPhmChildItemEn, item.getEnName() == null ? "" : item.getEnName())
                .setText(R.id.tvPhmChildItemCn, item.getCnName() == null ? "" : item.getCnName())
                .setGone(R.id.ivPhmChildItemDone, item.getStatus() == 1)
                .setGone(R.id.ivPhmChildItemLock, item.getStatus() == 3)
                .addOnClickListener(R.id.rlPhmChildItem);
        Glide.with(mContext).load(item.getIcon()).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu)
                .into((ImageView) helper.getView(R.id.ivPhmChildItemIcon));
    }
}
