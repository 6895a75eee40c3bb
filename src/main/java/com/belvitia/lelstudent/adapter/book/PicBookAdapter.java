// Levels of a picture-book catalogue in a horizontal row: icon and names, with a lock on entries that need permission (free == 0).
package com.belvitia.lelstudent.adapter.book;

import android.content.Context;
import android.widget.ImageView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.spark.SparkBookPojo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Row adapter whose layout id comes from the caller; that layout must hold the tvPicBookItemEn,
 * tvPicBookItemCn, ivPicBookItemLock and ivPicBookItemIcon views that convert looks up.
 */
public class PicBookAdapter extends BaseQuickAdapter<SparkBookPojo, BaseViewHolder> {
    /**
     * Handed to Glide, so each icon load follows this context's lifecycle.
     */
    private final Context context;

    public PicBookAdapter(int layoutResId, List<SparkBookPojo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SparkBookPojo item) {
        // Null names become empty strings so a recycled row never keeps the text of the entry it
        // showed before; setGone shows the lock only when free is 0 and removes it from layout
        // otherwise.
        helper.setText(R.id.tvPicBookItemEn, item.getEnName() == null ? "" : item.getEnName())
                .setText(R.id.tvPicBookItemCn, item.getCnName() == null ? "" : item.getCnName())
                .setGone(R.id.ivPicBookItemLock, item.getFree() == 0);
        // The same placeholder shows while loading and when the load fails.
        Glide.with(context).load(item.getIcon()).placeholder(R.mipmap.zhanweitu_book).error(R.mipmap.zhanweitu_book)
                .into((ImageView) helper.getView(R.id.ivPicBookItemIcon));
    }
}
