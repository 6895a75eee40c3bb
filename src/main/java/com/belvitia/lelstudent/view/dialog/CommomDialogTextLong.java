/*
 * A consent dialog whose four clickable views all lead to one onClick. The two link views open
 * activities from the dialog's context and leave the dialog in place. The agree and disagree views
 * are turned into a boolean for the listener. Because onCreate turns off cancelling, only the
 * listener, by dismissing, can close it.
 */
package com.belvitia.lelstudent.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.base.AgreementActivity;
import com.belvitia.lelstudent.activity.base.PrivacPolicyActivity;

/**
 * Privacy consent dialog: long scrollable text, links to the user agreement and the privacy
 * policy, and "agree" (dialog, true) / "disagree" (dialog, false). Back cannot close it.
 */
public class CommomDialogTextLong extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String content;
    private final OnCloseListener listener;

    public CommomDialogTextLong(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom_text_long);
        // With cancelling off, neither the back key nor a touch outside closes the dialog, so the
        // choice has to come through agree or disagree.
        setCancelable(false);
        ((TextView) findViewById(R.id.tvLongDialogContent)).setText(content);
        findViewById(R.id.tvLongDialogAgreement).setOnClickListener(this);
        findViewById(R.id.tvLongDialogPrivacy).setOnClickListener(this);
        findViewById(R.id.tvLongDialogDisagree).setOnClickListener(this);
        findViewById(R.id.tvLongDialogAgree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvLongDialogAgreement) {
            // The dialog is not dismissed here, so it is still showing when the user returns from
            // the opened page.
            getContext().startActivity(new Intent(getContext(), AgreementActivity.class));
        } else if (id == R.id.tvLongDialogPrivacy) {
            getContext().startActivity(new Intent(getContext(), PrivacPolicyActivity.class));
        } else if (listener != null) {
            listener.onClick(this, id == R.id.tvLongDialogAgree);
        }
    }
}
