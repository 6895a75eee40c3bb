// Units of an OPW book in a horizontal row: unit title and the cover of its first module. themType is taken as the caller passes it.
package com.belvitia.lelstudent.adapter.book;

import android.widget.ImageView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.UnitModules;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OpwBookAdapter extends BaseQuickAdapter<UnitModules, BaseViewHolder> {

    public OpwBookAdapter(int layoutResId, List<UnitModules> data, int themType) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitModules item) {
        helper.setText(R.id.tvOpwBookItemTitle, item.getFirstTitle());
        String cover = item.getModules() == null || item.getModules().isEmpty() ? null : item.getModules().get(0).getCoverUrl();
        Glide.with(mContext).load(cover).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu)
                .into((ImageView) helper.getView(R.id.ivOpwBookItemCover));
    }
}
