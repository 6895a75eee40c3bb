package com.belvitia.lelstudent.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.ApiBookInfo;
import com.bumptech.glide.Glide;

/**
 * Asks to confirm one book (cover and name): adding it, or with isChange switching the unlock
 * code to it. Confirm gives (dialog, true), cancel (dialog, false).
 */
public class ComDialogTextBook extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final ApiBookInfo book;
    private final boolean isChange;
    private final OnCloseListener listener;

    public ComDialogTextBook(Context context, int themeResId, ApiBookInfo book, OnCloseListener listener) {
        this(context, themeResId, book, false, listener);
    }

    public ComDialogTextBook(Context context, int themeResId, ApiBookInfo book, boolean isChange, OnCloseListener listener) {
        super(context, themeResId);
        this.book = book;
        this.isChange = isChange;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_book);
        ImageView ivCover = findViewById(R.id.ivTextBookCover);
        ((TextView) findViewById(R.id.tvTextBookName)).setText(book.getBookName());
        ((TextView) findViewById(R.id.tvTextBookMsg)).setText(isChange ? "确定更换为这本书吗？" : "确定添加这本书吗？");
        Glide.with(getContext()).load(book.getBookCoverUrl()).placeholder(R.mipmap.zhanweitu_book).into(ivCover);
        findViewById(R.id.tvTextBookCancel).setOnClickListener(this);
        findViewById(R.id.tvTextBookSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onClick(this, v.getId() == R.id.tvTextBookSubmit);
    }
}
