/*
 * Binds each recorded line of a parent-child dialogue to one row: isLeft shows the left container
 * and hides the right one, or the other way round, and only the shown side gets its word and play
 * icon.
 */
package com.belvitia.lelstudent.adapter.online;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.online.ParentWarDialog;

import java.util.List;

/**
 * 亲子对战录音对话：左方（isLeft）气泡靠左、右方靠右；正在回放的一条显示播放中图标
 */
public class ParentWarDiaAdapter extends BaseQuickAdapter<ParentWarDialog, BaseViewHolder> {

    public ParentWarDiaAdapter(int layoutResId, List<ParentWarDialog> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentWarDialog item) {
        if (item == null) return;
        boolean left = item.isLeft();
        // The hidden side's text and icon are not reset, so they keep what a recycled holder last
        // held. The coloured play icon marks an item whose isPlay is true, and every other item
        // gets the grey one.
        helper.setGone(R.id.llParentWarItemLeft, left)
                .setGone(R.id.llParentWarItemRight, !left)
                .setText(left ? R.id.tvParentWarItemLeftWord : R.id.tvParentWarItemRightWord, item.getWord())
                .setImageResource(left ? R.id.ivParentWarItemLeftPlay : R.id.ivParentWarItemRightPlay,
                        item.isPlay() ? R.mipmap.ico_bofangluyin : R.mipmap.ico_bofangluyin_huise);
    }
}
