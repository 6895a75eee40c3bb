/*
 * A short notice dialog that uses the same text layout as CommomDialogText but has no custom
 * labels. onCreate sets the content and hides cancel when isSingle is true. Both buttons share one
 * onClick that passes true only for the confirm view, and because cancelling is off, the listener
 * has to dismiss the dialog.
 */
package com.belvitia.lelstudent.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvitia.lelstudent.R;

/**
 * Short notice: confirm gives (dialog, true), cancel (dialog, false); with isSingle only the
 * confirm button is shown.
 */
public class CommomDialogTextShort extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final boolean isSingle;
    private final String content;
    private final OnCloseListener listener;

    public CommomDialogTextShort(Context context, int themeResId, boolean isSingle, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.isSingle = isSingle;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom_text);
        // Back and outside touches are disabled, so with a null listener the dialog has no way to
        // close.
        setCancelable(false);
        ((TextView) findViewById(R.id.tvDialogContent)).setText(content);
        View cancel = findViewById(R.id.tvCancelDalog);
        // The hidden cancel view keeps its click listener, but a GONE view cannot be tapped.
        if (isSingle) cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(this);
        findViewById(R.id.tvSubmitResultDalog).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view id gives true; the cancel view gives false.
        if (listener != null) listener.onClick(this, v.getId() == R.id.tvSubmitResultDalog);
    }
}
