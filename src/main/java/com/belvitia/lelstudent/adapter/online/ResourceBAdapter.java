/*
 * Binds a book's unit resources to cards: three images load through Glide and the Chinese and
 * English names fill text views. A lock overlay covers items whose free flag is 0. A
 * not-downloaded overlay appears when the unit's folder path is missing from local storage. Items
 * with template code T015 switch to a picture layout with two actions and are looked up under a
 * different base folder. The decZipToFile field is shared state that isLocationFile rewrites on
 * each call, so its value depends on the item bound last.
 */
package com.belvitia.lelstudent.adapter.online;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.NewBookFunOLChildList;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;

import java.util.List;

public class ResourceBAdapter extends BaseQuickAdapter<NewBookFunOLChildList, BaseViewHolder> {

    private Context context;
    /**
     * Base folder for unpacked units. It starts at LELstudentUnit under BOOKDOWNLOAD_PATH and is
     * toggled to LELstudentPic and back as items are bound.
     */
    private String decZipToFile;
    private String bookName;

    public ResourceBAdapter(int layoutResId, List<NewBookFunOLChildList> data, Context context, String bookName) {
        super(layoutResId, data);
        this.context = context;
        this.bookName = bookName;
        this.decZipToFile = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit";

    }

    @Override
    protected void convert(BaseViewHolder helper, NewBookFunOLChildList item) {
        if (item == null) {
            return;
        }
        ImageView ivNewBFChildItemBg = helper.getView(R.id.ivNewBFChildItemBg);
        ImageView ivNewBFChildItemCheck = helper.getView(R.id.ivNewBFChildItemread);
        ImageView ivNewBFChildItemImgTips = helper.getView(R.id.ivNewBFChildItemImgTips);
        ImageView ivNewBFChildItemReadCheck = helper.getView(R.id.ivNewBFChildItemReadCheck);

        Glide.with(context.getApplicationContext()).load(item.getTitleBackgroundUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivNewBFChildItemBg);
        Glide.with(context.getApplicationContext()).load(item.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivNewBFChildItemCheck);
        Glide.with(context.getApplicationContext()).load(item.getTitleIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivNewBFChildItemImgTips);

        if (TextUtils.isEmpty(item.getCnName())) {
            helper.setText(R.id.tvNewBFChildItemTips, "");
        } else {
            helper.setText(R.id.tvNewBFChildItemTips, item.getCnName());
        }
        if (TextUtils.isEmpty(item.getEnName())) {
            helper.setText(R.id.tvNewBFChildItemUnit, "");
        } else {
            helper.setText(R.id.tvNewBFChildItemUnit, item.getEnName());
        }

        // A free value of 0 shows the lock and sends its taps to the child-click listener. Any
        // other value hides the lock.
        if (item.getFree() == 0) {
            helper.setVisible(R.id.rlNewBFChildItemLock, true);
            helper.addOnClickListener(R.id.rlNewBFChildItemLock);
        } else {
            helper.setVisible(R.id.rlNewBFChildItemLock, false);
        }
        //判断资源是否下载
        if (TextUtils.isEmpty(item.getZipUrl())) {
            // Items without a zip URL have nothing to fetch, so they never show the not-downloaded
            // overlay.
            helper.setVisible(R.id.rlNewBFChildItemNoDown, false);
        } else {
            isLocationFile(item, helper);
        }

        //判断是否是图文资源，如果是隐藏阅读图标
        if (item.getTemplateCode().equals("T015")) {
            // getTemplateCode must be non-null because equals is called on it. T015 items hide the
            // read-check icon and show llPic, whose read and follow buttons report clicks. All
            // other items show the read-check icon with the click_check image.
            helper.setVisible(R.id.ivNewBFChildItemReadCheck, false).setVisible(R.id.llPic, true);
            helper.addOnClickListener(R.id.ivPicRead).addOnClickListener(R.id.ivPicFllow);
        } else {
            helper.setVisible(R.id.ivNewBFChildItemReadCheck, true).setVisible(R.id.llPic, false);
            helper.addOnClickListener(R.id.ivNewBFChildItemReadCheck);
            ivNewBFChildItemReadCheck.setImageResource(R.mipmap.click_check);
        }
    }

    /**
     * 判断资源是否下载
     *
     * @param item
     */
    private void isLocationFile(NewBookFunOLChildList item, BaseViewHolder helper) {
        // face and unitOnline below hold the same enName plus version string. For example, "Unit1"
        // with version 3 gives "Unit13". enName must be non-null here because toString is called
        // on it.
        String face = item.getEnName().toString() + item.getVersion();
        // Both branches are needed because the field persists between items. Whichever folder the
        // last item used must be turned back to the one this item needs.
        if (item.getTemplateCode().equals("T015")) {
            decZipToFile = decZipToFile.replace("LELstudentUnit", "LELstudentPic");
        } else {
            decZipToFile = decZipToFile.replace("LELstudentPic", "LELstudentUnit");
        }
        StringTUtils.fileDeleteNOComFile(decZipToFile + "/" + bookName + "/" + face);
        String unitOnline = item.getEnName() + item.getVersion();
        List<String> fileFind = StringTUtils.fileFind(decZipToFile, bookName);
        // The check is a text search within fileFind's result for the full path, such as
        // base/BookName/Unit13.
        boolean b1 = fileFind.contains(decZipToFile + "/" + bookName + "/" + unitOnline);
        // The overlay shows when the expected path is absent and hides when it is found.
        helper.setVisible(R.id.rlNewBFChildItemNoDown, !b1);
    }
}
