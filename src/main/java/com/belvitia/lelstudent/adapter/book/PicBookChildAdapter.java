// Picture books of a catalogue level (dialog list): icon and names, with a lock on books that need permission (free == 0).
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
 * Same binding as the level row but with the tvPicBookChildItem ids and zhanweitu instead of
 * zhanweitu_book; the layout passed to the constructor must carry those ids.
 */
public class PicBookChildAdapter extends BaseQuickAdapter<SparkBookPojo, BaseViewHolder> {
    /**
     * Used only as the Glide context for the icons.
     */
    private final Context context;

    public PicBookChildAdapter(int layoutResId, List<SparkBookPojo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SparkBookPojo item) {
        // Empty text for a null name clears what a recycled row showed; the lock is visible only
        // for free == 0 and is gone, not just hidden, for any other value.
        helper.setText(R.id.tvPicBookChildItemEn, item.getEnName() == null ? "" : item.getEnName())
                .setText(R.id.tvPicBookChildItemCn, item.getCnName() == null ? "" : item.getCnName())
                .setGone(R.id.ivPicBookChildItemLock, item.getFree() == 0);
        // Glide.with(context) ties the request to the given context; zhanweitu shows while loading
        // and after a failed load.
        Glide.with(context).load(item.getIcon()).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu)
                .into((ImageView) helper.getView(R.id.ivPicBookChildItemIcon));
    }
}
