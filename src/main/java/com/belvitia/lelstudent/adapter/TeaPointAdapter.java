// Teaching points of a T001 template: each item's title, explanation and picture.
package com.belvitia.lelstudent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Each row shows a title that falls back to the word, the explanation text, and an optional
 * picture.
 */
public class TeaPointAdapter extends BaseQuickAdapter<TemplateOutList, BaseViewHolder> {
    private final Context context;

    public TeaPointAdapter(int layoutResId, List<TemplateOutList> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateOutList item) {
        // A null or empty title falls back to the word, so an item with no title and the word
        // apple shows apple; if both are missing, the row shows empty text.
        String title = TextUtils.isEmpty(item.getTitle()) ? item.getWord() : item.getTitle();
        // setGone with true makes the view visible, so the image view appears only when an image
        // URL exists.
        helper.setText(R.id.tvTeaPointItemTitle, title == null ? "" : title)
                .setText(R.id.tvTeaPointItemContent, item.getContextes() == null ? "" : item.getContextes())
                .setGone(R.id.ivTeaPointItemImg, !TextUtils.isEmpty(item.getImgUrl()));
        // Loading is skipped when there is no URL; the view is hidden in that case, so a reused
        // row's old picture is not seen.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            Glide.with(context).load(item.getImgUrl()).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu)
                    .into((ImageView) helper.getView(R.id.ivTeaPointItemImg));
        }
    }
}
