/*
 * Sectioned sentence list: each EarSectionBean is either a header row or a sentence row, and a
 * MultiTypeDelegate picks the layout by isHeader. Header rows show only the header text; sentence
 * rows show order, English, Chinese and a play icon, with the English in orange while the sentence
 * is playing.
 */
package com.belvitia.lelstudent.adapter.online;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.EarSectionBean;
import com.belvitia.lelstudent.entity.online.StoryChildList;

import java.util.List;

/**
 * 磨耳朵3 分组列表：分组头显示 header，句子行显示序号、英文、中文，正在播放的句子高亮
 */
public class EarTrain3Adapter extends BaseQuickAdapter<EarSectionBean, BaseViewHolder> {
    /**
     * View types handed to the delegate; 1 maps to the header layout and 2 to the sentence layout.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    public EarTrain3Adapter(int layoutResId, int sectionHeadResId, List<EarSectionBean> data, Context context) {
        // layoutResId also goes to super, but once a delegate is set its registered layouts decide
        // what each view type inflates.
        super(layoutResId, data);
        setMultiTypeDelegate(new MultiTypeDelegate<EarSectionBean>() {
            @Override
            protected int getItemType(EarSectionBean bean) {
                // isHeader is the only test, so header rows never read t.
                return bean.isHeader ? TYPE_HEADER : TYPE_ITEM;
            }
        });
        // Both types must be registered right after the delegate is set, before any row is bound.
        getMultiTypeDelegate().registerItemType(TYPE_HEADER, sectionHeadResId).registerItemType(TYPE_ITEM, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EarSectionBean item) {
        // Null entries, and sentence rows with a null t, are skipped and keep what the recycled
        // row showed.
        if (item == null) return;
        if (item.isHeader) {
            helper.setText(R.id.tvEarTrain3TitleItem, item.header);
            return;
        }
        StoryChildList bean = item.t;
        if (bean == null) return;
        // An order of 0 or less shows no number, e.g. order 3 shows 3 and order 0 is blank; the
        // play icon is only made invisible, so the row keeps its width.
        helper.setText(R.id.tvEarTrain3ItemOrder, bean.getOrder() > 0 ? String.valueOf(bean.getOrder()) : "")
                .setText(R.id.tvEarTrain3ItemEn, bean.getEnName())
                .setText(R.id.tvEarTrain3ItemCn, bean.getCnName())
                .setVisible(R.id.ivEarTrain3ItemPlay, bean.isPlay());
        // The colour is set on every bind in both cases, so a recycled row that was playing goes
        // back to #333333.
        helper.setTextColor(R.id.tvEarTrain3ItemEn, Color.parseColor(bean.isPlay() ? "#fe672c" : "#333333"));
    }
}
