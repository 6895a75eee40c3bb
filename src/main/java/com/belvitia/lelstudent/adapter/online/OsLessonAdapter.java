package com.belvitia.lelstudent.adapter.online;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.OsLessonOut;

import java.util.List;

/**
 * 绿人周课横向卡片：第 N 周 + 书本封面；资源区与导学视频按钮交给 OnItemChildClickListener
 */
public class OsLessonAdapter extends BaseQuickAdapter<OsLessonOut, BaseViewHolder> {
    private final Context context;
    private final MyBook book;

    public OsLessonAdapter(int layoutResId, List<OsLessonOut> data, Context context, MyBook book) {
        super(layoutResId, data);
        this.context = context;
        this.book = book;
    }

    /** 回到界面时刷新卡片 */
    public void reSeumClick() {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, OsLessonOut item) {
        if (item == null) return;
        helper.setText(R.id.tvOLItemWeekName, "Week " + (helper.getLayoutPosition() + 1))
                .setGone(R.id.ivOLItemInductor, !TextUtils.isEmpty(item.getWeekVideoUrl()))
                .addOnClickListener(R.id.rlOLItemWeekResourcr)
                .addOnClickListener(R.id.ivOLItemInductor);
        ImageView cover = helper.getView(R.id.ivOLItemCover);
        if (book != null) Glide.with(context).load(book.getBookCoverUrl()).into(cover);
    }
}
