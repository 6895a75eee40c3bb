/*
 * Weekly lesson cards: each OsLessonOut becomes a card titled Week N from its layout position,
 * with the shared book cover, a guide-video button kept only when the week has a video URL, and
 * one TextView per unit built on each bind. Tapping a unit attaches the book to it and starts
 * QueryUnitDataActivity; isClick then blocks every further unit tap, on any card, until the host
 * calls reSeumClick.
 */
package com.belvitia.lelstudent.adapter.online;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.onlinelesson.QueryUnitDataActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.OsLeesonChild;
import com.belvitia.lelstudent.entity.online.OsLessonOut;

import java.util.List;

/**
 * 绿人周课横向卡片：第 N 周 + 书本封面；资源区与导学视频按钮交给 OnItemChildClickListener；
 * 本周的单元（childsList）各占一行，点击进入 QueryUnitDataActivity（"OsLessonToData"，"INTODATA" 为书名）
 */
public class OsLessonAdapter extends BaseQuickAdapter<OsLessonOut, BaseViewHolder> {
    private final Context context;
    /**
     * The same book serves every card; when null no cover is loaded and INTODATA is null.
     */
    private final MyBook book;
    /** 已打开一个单元，回到界面（reSeumClick）前不再响应 */
    private boolean isClick;

    public OsLessonAdapter(int layoutResId, List<OsLessonOut> data, Context context, MyBook book) {
        super(layoutResId, data);
        this.context = context;
        this.book = book;
    }

    /** 回到界面时刷新卡片 */
    public void reSeumClick() {
        // Clears the guard before the refresh so units can be opened again.
        isClick = false;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, OsLessonOut item) {
        if (item == null) return;
        // The week number is position plus one, e.g. the first card is Week 1; the resource area
        // and the video button are child clicks for the host.
        helper.setText(R.id.tvOLItemWeekName, "Week " + (helper.getLayoutPosition() + 1))
                .setGone(R.id.ivOLItemInductor, !TextUtils.isEmpty(item.getWeekVideoUrl()))
                .addOnClickListener(R.id.rlOLItemWeekResourcr)
                .addOnClickListener(R.id.ivOLItemInductor);
        ImageView cover = helper.getView(R.id.ivOLItemCover);
        // Without a book the cover view is left as the recycled card had it.
        if (book != null) Glide.with(context).load(book.getBookCoverUrl()).into(cover);
        LinearLayout units = helper.getView(R.id.llOLItemUnits);
        // Unit rows are rebuilt on every bind; without removeAllViews a recycled card would also
        // keep the rows of its earlier week.
        units.removeAllViews();
        // A week without a unit list shows no units.
        if (item.getChildsList() == null) return;
        for (OsLeesonChild child : item.getChildsList()) {
            TextView row = new TextView(context);
            row.setText(child.getEnName());
            // The guard is one field for all rows of all cards, so a quick second tap, even on
            // another unit, does nothing.
            row.setOnClickListener(v -> {
                if (isClick) return;
                isClick = true;
                // The book is set on the unit before it goes into the Intent, so
                // QueryUnitDataActivity receives it along with the unit.
                child.setMyBook(book);
                Intent intent = new Intent(context, QueryUnitDataActivity.class);
                intent.putExtra("OsLessonToData", child);
                intent.putExtra("INTODATA", book == null ? null : book.getBookName());
                // The activity is started from the adapter's own context, so the host is not told
                // about unit taps.
                context.startActivity(intent);
            });
            units.addView(row);
        }
    }
}
