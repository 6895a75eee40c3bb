// Modules of one unit of an online book (horizontal row in BookFunOnLineAdapter): icon, names, a lock on modules that need permission (free 0) and a download mark on zip modules not yet unpacked.
package com.belvitia.lelstudent.adapter.book;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.NewBookFunOLChildList;
import com.belvitia.lelstudent.utils.lelConsts;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

public class BFOLChildAdapter extends BaseQuickAdapter<NewBookFunOLChildList, BaseViewHolder> {
    private final Context context;
    private final String bookName;

    public BFOLChildAdapter(int layoutResId, List<NewBookFunOLChildList> data, Context context, String bookName) {
        super(layoutResId, data);
        this.context = context;
        this.bookName = bookName;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBookFunOLChildList item) {
        if (item == null) return;
        helper.setText(R.id.tvBFOLChildCn, item.getCnName() == null ? "" : item.getCnName())
                .setText(R.id.tvBFOLChildEn, item.getEnName() == null ? "" : item.getEnName())
                .setGone(R.id.ivBFOLChildLock, item.getFree() == 0)
                .setVisible(R.id.ivBFOLChildDownload, !TextUtils.isEmpty(item.getZipUrl()) && !isUnpacked(item));
        Glide.with(context).load(item.getIcon()).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu)
                .into((ImageView) helper.getView(R.id.ivBFOLChildImg));
    }

    /** The folder the host opens: LELstudentUnit/<bookName>/<enName><unitName>&<version>. */
    private boolean isUnpacked(NewBookFunOLChildList item) {
        return new File(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/" + bookName + "/"
                + item.getEnName() + item.getUnitName() + "&" + item.getVersion()).exists();
    }
}
