/*
 * A test-picker dialog whose three views share one onClick. The close view dismisses directly, and
 * the other two views go to the listener as a boolean. Choosing a test does not dismiss the
 * dialog, so the listener has to close it.
 */
package com.belvitia.lelstudent.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belvitia.lelstudent.R;

/**
 * Lets the learner pick a test: OPW gives (dialog, true), PE gives (dialog, false); the close
 * button only dismisses.
 */
public class MainTestDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isOpw);
    }

    private final OnCloseListener listener;

    public MainTestDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_test);
        findViewById(R.id.ivMainTestClose).setOnClickListener(this);
        findViewById(R.id.tvMainTestOpw).setOnClickListener(this);
        findViewById(R.id.tvMainTestPe).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close view never reaches the listener. Any other view does, with true only for the
        // OPW view, so the PE view gives false.
        if (v.getId() == R.id.ivMainTestClose) dismiss();
        else if (listener != null) listener.onClick(this, v.getId() == R.id.tvMainTestOpw);
    }
}
