/*
 * Binds each recommended book to a list row by putting its name into the text view and loading its
 * cover URL into the image view with Glide. A null item returns early and leaves the recycled row
 * showing whatever it held before.
 */
package com.belvitia.lelstudent.adapter.main;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.MyBook;

import java.util.List;

public class UnlockBookRecommendAdapter extends BaseQuickAdapter<MyBook, BaseViewHolder> {


    private Context context;

    public UnlockBookRecommendAdapter(int layoutResId, List<MyBook> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBook item) {
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getBookName())) {
            helper.setText(R.id.tvBook, "");
        } else {
            helper.setText(R.id.tvBook, item.getBookName());
        }
        // The application context keeps the request off the passed-in context's lifecycle. The
        // same book placeholder shows while loading and when loading fails, which covers a missing
        // or bad cover URL.
        Glide.with(context.getApplicationContext()).load(item.getBookCoverUrl()).placeholder(R.mipmap.zhanweitu_book)
                .error(R.mipmap.zhanweitu_book).into((ImageView) helper.getView(R.id.ivBook));
    }
}
