// Units of a Phonics Monster book as a zig-zag of cards (type 1 up, type 2 down): names, progress and a lock on units not yet open (status 0); the card (ivPhMonsterItemBg) is a child click. themType is taken as the caller passes it.
package com.belvitia.lelstudent.adapter.book;

import android.content.Context;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.NewBookFunOLChild;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PhMonsterAdapter extends BaseQuickAdapter<NewBookFunOLChild, BaseViewHolder> {
    private final Context context;

    public PhMonsterAdapter(List<NewBookFunOLChild> data, Context context, int themType) {
        super(R.layout.item_ph_monster, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBookFunOLChild item) {
        int offset = context.getResources().getDimensionPixelSize(R.dimen.dp_60);
        helper.itemView.setPadding(0, item.getType() == 2 ? offset : 0, 0, item.getType() == 2 ? 0 : offset);
        helper.setText(R.id.tvPhMonsterItemEn, item.getEnName() == null ? "" : item.getEnName())
                .setText(R.id.tvPhMonsterItemCn, item.getCnName() == null ? "" : item.getCnName())
                .setProgress(R.id.pbPhMonsterItem, (int) (item.getProgress() * 100), 100)
                .setGone(R.id.ivPhMonsterItemLock, item.getStatus() == 0)
                .addOnClickListener(R.id.ivPhMonsterItemBg);
    }
}
