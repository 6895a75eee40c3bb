// Module cards of one unit in BookFunNewActivity (horizontal row in NewBookFunAdapter): cover, names, lock (child click) on modules that need permission (free 0), not-downloaded overlay on zip modules (types 3/4/12) not yet unpacked, and read/follow buttons (child clicks) on picture books (type 12).
package com.belvitia.lelstudent.adapter.book;

import android.content.Context;
import android.widget.ImageView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.UnitModulesChild;
import com.belvitia.lelstudent.utils.lelConsts;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

public class NewBFChildAdapter extends BaseQuickAdapter<UnitModulesChild, BaseViewHolder> {
    private final Context context;
    private final String bookName;

    public NewBFChildAdapter(int layoutResId, List<UnitModulesChild> data, Context context, String bookName) {
        super(layoutResId, data);
        this.context = context;
        this.bookName = bookName;
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitModulesChild item) {
        if (item == null) return;
        boolean pic = item.getModuleTypeId() == 12;
        boolean zip = item.getModuleTypeId() == 3 || item.getModuleTypeId() == 4 || pic;
        helper.setText(R.id.tvNewBFChildItemTips, item.getCnName() == null ? "" : item.getCnName())
                .setText(R.id.tvNewBFChildItemUnit, item.getEnName() == null ? "" : item.getEnName())
                .setVisible(R.id.rlNewBFChildItemLock, item.getFree() == 0)
                .setVisible(R.id.rlNewBFChildItemNoDown, zip && !isUnpacked(item, pic))
                .setVisible(R.id.ivNewBFChildItemReadCheck, !pic)
                .setVisible(R.id.llPic, pic);
        if (item.getFree() == 0) helper.addOnClickListener(R.id.rlNewBFChildItemLock);
        if (pic) helper.addOnClickListener(R.id.ivPicRead).addOnClickListener(R.id.ivPicFllow);
        else helper.setImageResource(R.id.ivNewBFChildItemReadCheck, R.mipmap.click_check);
        Glide.with(context).load(item.getCoverUrl()).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu)
                .into((ImageView) helper.getView(R.id.ivNewBFChildItemBg));
    }

    /** The folder the host opens: LELstudentUnit (LELstudentPic for type 12)/<bookName>/<enName><unitName>&<version>. */
    private boolean isUnpacked(UnitModulesChild item, boolean pic) {
        return new File(lelConsts.BOOKDOWNLOAD_PATH + (pic ? "LELstudentPic/" : "LELstudentUnit/") + bookName + "/"
                + item.getEnName() + item.getUnitName() + "&" + item.getVersion()).exists();
    }
}
