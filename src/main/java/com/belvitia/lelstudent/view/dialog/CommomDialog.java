/*
 * A version-update dialog that reads the VersionInfo given to its constructor only when onCreate
 * builds the views, so the info has to be in place before the first show. Both button views share
 * one onClick, which turns the clicked view id into a boolean for the caller's OnCloseListener.
 * The dialog never dismisses itself, so the listener has to close it.
 */
package com.belvitia.lelstudent.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.VersionInfo;

/**
 * New-version dialog: shows the offered version; "update" gives (dialog, true), "later" gives
 * (dialog, false). A forced update (forcedUpdate 1) has no "later" button.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final VersionInfo info;
    private final OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, VersionInfo info, OnCloseListener listener) {
        super(context, themeResId);
        this.info = info;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom_version);
        TextView tvVersion = findViewById(R.id.tvVersionDialogVersion);
        TextView tvCancel = findViewById(R.id.tvVersionDialogCancel);
        TextView tvSubmit = findViewById(R.id.tvVersionDialogSubmit);
        // When info or its version is null, the version view keeps the layout's own text;
        // otherwise a version "2.1" shows as "V2.1".
        if (info != null && info.getVersion() != null) tvVersion.setText("V" + info.getVersion());
        // Any forcedUpdate value other than 1, or a null info, leaves the cancel view visible.
        if (info != null && info.getForcedUpdate() == 1) tvCancel.setVisibility(View.GONE);
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit view gives true; the cancel view gives false. With a null listener a
        // click does nothing and the dialog stays open.
        if (listener != null) listener.onClick(this, v.getId() == R.id.tvVersionDialogSubmit);
    }
}
