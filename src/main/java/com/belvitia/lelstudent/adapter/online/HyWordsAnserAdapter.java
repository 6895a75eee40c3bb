/*
 * Answer list at the end of the word-search game: each row shows an LSWordOut's first title and
 * loads its first image URL with Glide.
 */
package com.belvitia.lelstudent.adapter.online;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.online.LSWordOut;

import java.util.List;

/**
 * 游戏结束时的全部答案：图片 + 单词
 */
public class HyWordsAnserAdapter extends BaseQuickAdapter<LSWordOut, BaseViewHolder> {
    private final Context context;

    public HyWordsAnserAdapter(int layoutResId, List<LSWordOut> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LSWordOut item) {
        // A null item is skipped.
        if (item == null) return;
        helper.setText(R.id.tvHyWordsAnserItem, item.getFirstTitle());
        ImageView iv = helper.getView(R.id.ivHyWordsAnserItem);
        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized result on disk,
        // so a later load can come from there; hydy_zhanweitu shows only when loading fails, as no
        // placeholder is set.
        Glide.with(context).load(item.getImgFirstUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.hydy_zhanweitu).into(iv);
    }
}
