/*
 * Binds each template item to a row showing its cover image and its name, with the English name
 * preferred and the Chinese name used when the English one is null or empty.
 */
package com.belvitia.lelstudent.adapter.online;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.online.TemplateOutList;

import java.util.List;

/**
 * 教学视频3 列表：封面 + 英文名（无则中文名）
 */
public class TeachVedio3Adapter extends BaseQuickAdapter<TemplateOutList, BaseViewHolder> {
    /**
     * Used only as the owner of each Glide cover request.
     */
    private final Context context;

    public TeachVedio3Adapter(int layoutResId, List<TemplateOutList> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateOutList item) {
        // A null item returns early, so the recycled row keeps whatever it showed before.
        if (item == null) return;
        helper.setText(R.id.tvTeachVedio3ItemName, TextUtils.isEmpty(item.getEnName()) ? item.getCnName() : item.getEnName());
        ImageView cover = helper.getView(R.id.ivTeachVedio3ItemImg);
        // Uses imageUrl when it is present and falls back to imgUrl. One placeholder image covers
        // loading, a failed load and a missing URL.
        String url = TextUtils.isEmpty(item.getImageUrl()) ? item.getImgUrl() : item.getImageUrl();
        Glide.with(context).load(url).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu).into(cover);
    }
}
