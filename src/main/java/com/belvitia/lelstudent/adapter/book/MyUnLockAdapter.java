// Rows of the books unlocked with a code: the book's name and its unlock code, with a button (tvMyUnlockedItemChange) as child click to move the code to another book.
package com.belvitia.lelstudent.adapter.book;

import android.content.Context;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.UnlockBook;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyUnLockAdapter extends BaseQuickAdapter<UnlockBook, BaseViewHolder> {
    private final Context context;

    public MyUnLockAdapter(int layoutResId, List<UnlockBook> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UnlockBook item) {
        helper.setText(R.id.tvMyUnlockedItemName, item.getBookName() == null ? "" : item.getBookName())
                .setText(R.id.tvMyUnlockedItemCode, context.getString(R.string.unlock_row_code, item.getSnCode() == null ? "" : item.getSnCode()))
                .setText(R.id.tvMyUnlockedItemChange, R.string.unlock_row_move)
                .addOnClickListener(R.id.tvMyUnlockedItemChange);
    }
}
