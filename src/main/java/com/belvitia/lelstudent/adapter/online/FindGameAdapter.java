/*
 * Binds find-game items to image cells by loading each picture from a directory given at
 * construction. Each cell's background frame switches between chosen and unchosen according to the
 * item's isChoice flag. The adapter keeps no selection of its own, so a redraw shows whatever
 * choice flags the items currently hold.
 */
package com.belvitia.lelstudent.adapter.online;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.online.FindGameRes;

import java.util.List;

public class FindGameAdapter extends BaseQuickAdapter<FindGameRes.FindGameChildRes, BaseViewHolder> {

    private Context context;
    private String filePath;

    public FindGameAdapter(int layoutResId, List<FindGameRes.FindGameChildRes> data, Context context, String filePath) {
        super(layoutResId, data);
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindGameRes.FindGameChildRes item) {
        if (item == null) {
            return;
        }
        ImageView ivFindGameItemImg = (ImageView) helper.getView(R.id.ivFindGameItemImg);
        // The path is plain concatenation. For example, filePath "/sdcard/game" with image "a.png"
        // becomes "/sdcard/game/a.png".
        Glide.with(context.getApplicationContext()).load(filePath + "/" + item.getImageName())
                .into(ivFindGameItemImg);
        // Both branches set a background because rows are recycled, and a frame from an earlier
        // item must be replaced.
        if (item.isChoice()) {
            helper.setBackgroundRes(R.id.ivFindGameItemImg, R.mipmap.findgame_itemchoice);
        } else {
            helper.setBackgroundRes(R.id.ivFindGameItemImg, R.mipmap.findgame_itemunchoice);
        }

    }
}
