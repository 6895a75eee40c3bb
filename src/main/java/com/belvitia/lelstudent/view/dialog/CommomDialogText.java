/*
 * A reusable text dialog. Its button labels and mode are set through chained setters after
 * construction and applied once in onCreate, so the setters must run before the first show.
 * onCreate picks one of three button layouts: the middle button alone, confirm only, or confirm
 * with cancel. All three button views share one onClick, which maps the cancel view to false and
 * every other view to true.
 */
package com.belvitia.lelstudent.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitia.lelstudent.R;

/**
 * Message dialog with confirm and cancel buttons (or one confirm button when isSingle is true, or
 * one middle button after setMidPositiveButton). The listener gets (dialog, true) for the
 * confirm/middle button and (dialog, false) for cancel; it dismisses the dialog itself.
 */
public class CommomDialogText extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String content;
    private final boolean isSingle;
    private final OnCloseListener listener;
    /**
     * These labels stay null until set. For positiveName and negativeName, null or empty keeps the
     * layout's default text. midName is tested only against null, so an empty string still
     * switches to the middle-button layout, with a blank label.
     */
    private String positiveName, negativeName, midName;

    public CommomDialogText(Context context, int themeResId, String content, OnCloseListener listener) {
        this(context, themeResId, false, content, listener);
    }

    public CommomDialogText(Context context, int themeResId, boolean isSingle, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.isSingle = isSingle;
        this.content = content;
        this.listener = listener;
    }

    public CommomDialogText setPositiveButton(String name) {
        positiveName = name;
        return this;
    }

    public CommomDialogText setNegativeButton(String name) {
        negativeName = name;
        return this;
    }

    public CommomDialogText setMidPositiveButton(String name) {
        midName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom_text);
        TextView tvContent = findViewById(R.id.tvDialogContent);
        TextView tvCancel = findViewById(R.id.tvCancelDalog);
        TextView tvSubmit = findViewById(R.id.tvSubmitResultDalog);
        TextView tvMid = findViewById(R.id.tvMidDalog);
        tvContent.setText(content);
        if (!TextUtils.isEmpty(positiveName)) tvSubmit.setText(positiveName);
        if (!TextUtils.isEmpty(negativeName)) tvCancel.setText(negativeName);
        // The middle-button mode takes precedence over isSingle: it hides both the confirm and the
        // cancel view whatever isSingle is.
        if (midName != null) {
            tvMid.setText(midName);
            tvMid.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else if (isSingle && negativeName == null) {
            tvCancel.setVisibility(View.GONE);
        }
        // Listeners are attached to all three views, hidden or not; a view marked GONE simply
        // cannot be tapped.
        tvSubmit.setOnClickListener(this);
        tvMid.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the confirm view and the middle view give true; only the cancel view id gives
        // false.
        if (listener != null) listener.onClick(this, v.getId() != R.id.tvCancelDalog);
    }
}
