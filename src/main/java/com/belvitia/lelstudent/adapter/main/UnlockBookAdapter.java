// Bookshelf rows of the books a student has unlocked: cover, name and validity date.
package com.belvitia.lelstudent.adapter.main;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The layout id comes from the caller and must hold the tvUnlockBookItem views and
 * ivUnlockBookItemCover.
 */
public class UnlockBookAdapter extends BaseQuickAdapter<MyBook, BaseViewHolder> {
    private final Context context;

    public UnlockBookAdapter(int layoutResId, List<MyBook> data, Context context) {
        super(layoutResId, data);
        // Used only for Glide, by way of its application context.
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBook item) {
        // The date view is shown only when validDate is non-empty and otherwise gone, so books
        // without a date take no space; null name and date become empty text.
        helper.setText(R.id.tvUnlockBookItemName, item.getBookName() == null ? "" : item.getBookName())
                .setGone(R.id.tvUnlockBookItemDate, !TextUtils.isEmpty(item.getValidDate()))
                .setText(R.id.tvUnlockBookItemDate, item.getValidDate() == null ? "" : item.getValidDate());
        // The application context ties loads to the app rather than to a screen, so a stopped
        // activity does not cancel them; zhanweitu_book covers loading and failure.
        Glide.with(context.getApplicationContext()).load(item.getBookCoverUrl()).placeholder(R.mipmap.zhanweitu_book)
                .error(R.mipmap.zhanweitu_book).into((ImageView) helper.getView(R.id.ivUnlockBookItemCover));
    }
}
