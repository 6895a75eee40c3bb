/*
 * Cells of the word-search grid: each cell's tvHYWordsItem shows one WordsOut's text, in the given
 * typeface when it is not null.
 */
package com.belvitia.lelstudent.adapter.online;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.online.WordsOut;

import java.util.List;

/**
 * 拼词字母格：每格一个字母（宿主按 tvHYWordsItem 的位置判断手指划过的格子）
 */
public class HyWordsAdapter extends BaseQuickAdapter<WordsOut, BaseViewHolder> {
    private final Typeface typeface;

    public HyWordsAdapter(int layoutResId, List<WordsOut> data, Typeface typeface) {
        super(layoutResId, data);
        this.typeface = typeface;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordsOut item) {
        // A null item leaves the cell as it was last bound.
        if (item == null) return;
        TextView tv = helper.getView(R.id.tvHYWordsItem);
        // Without a typeface the layout's font is kept; every cell gets the same typeface, so a
        // recycled cell needs no reset.
        if (typeface != null) tv.setTypeface(typeface);
        tv.setText(item.getWords());
    }
}
