/*
 * Ear-training audio list: each row shows its 1-based position, the English name or, when that is
 * empty, the Chinese one, and the item whose playEarTrain flag is set gets a play icon and orange
 * text.
 */
package com.belvitia.lelstudent.adapter.online;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.online.TemplateOutList;

import java.util.List;

/**
 * 磨耳朵音频列表：序号、英文名（无则中文名），正在播放的一项（playEarTrain）显示播放图标并高亮
 */
public class EarTranAdapter extends BaseQuickAdapter<TemplateOutList, BaseViewHolder> {

    public EarTranAdapter(int layoutResId, List<TemplateOutList> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateOutList item) {
        // A null item is skipped and the row keeps what it showed before.
        if (item == null) return;
        boolean play = item.isPlayEarTrain();
        // The number comes from the layout position, e.g. the third row shows 3; colour and icon
        // are reset on every bind so only playing items stand out.
        helper.setText(R.id.tvEarTrainItemNum, String.valueOf(helper.getLayoutPosition() + 1))
                .setText(R.id.tvEarTrainItemName, TextUtils.isEmpty(item.getEnName()) ? item.getCnName() : item.getEnName())
                .setTextColor(R.id.tvEarTrainItemName, Color.parseColor(play ? "#fe672c" : "#333333"))
                .setVisible(R.id.ivEarTrainItemPlay, play);
    }
}
