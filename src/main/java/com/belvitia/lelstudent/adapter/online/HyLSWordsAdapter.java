/*
 * Words still to be found in the word-search game: each row is a TextView with the word's first
 * title, in the given typeface when there is one.
 */
package com.belvitia.lelstudent.adapter.online;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.online.LSWordOut;

import java.util.List;

/**
 * 拼词待找单词列表；找到一个由宿主 remove 掉（与宿主共用同一个 list）
 */
public class HyLSWordsAdapter extends BaseQuickAdapter<LSWordOut, BaseViewHolder> {
    /**
     * May be null; then the font from the layout stays.
     */
    private final Typeface typeface;

    public HyLSWordsAdapter(int layoutResId, List<LSWordOut> data, Context context, Typeface typeface) {
        super(layoutResId, data);
        this.typeface = typeface;
    }

    @Override
    protected void convert(BaseViewHolder helper, LSWordOut item) {
        // A null item leaves the row untouched.
        if (item == null) return;
        TextView tv = helper.getView(R.id.tvHyLSWordsItem);
        if (typeface != null) tv.setTypeface(typeface);
        tv.setText(item.getFirstTitle());
    }
}
