package com.belvitia.lelstudent.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.base.AgreementActivity;
import com.belvitia.lelstudent.activity.base.PrivacPolicyActivity;

/**
 * Notice before a verification code is sent for registration. The close button gives
 * (dialog, false, true); "send" gives (dialog, true, false) once the agreement box is ticked,
 * otherwise (dialog, false, false) after a hint.
 */
public class ComSMSDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isSubmit, boolean isClose);
    }

    private final OnCloseListener listener;
    private CheckBox cbAgree;

    public ComSMSDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_com_sms);
        cbAgree = findViewById(R.id.cbSmsDialogAgree);
        findViewById(R.id.ivSmsDialogClose).setOnClickListener(this);
        findViewById(R.id.tvSmsDialogSubmit).setOnClickListener(this);
        findViewById(R.id.tvSmsDialogAgreement).setOnClickListener(this);
        findViewById(R.id.tvSmsDialogPrivacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSmsDialogAgreement) {
            getContext().startActivity(new Intent(getContext(), AgreementActivity.class));
        } else if (id == R.id.tvSmsDialogPrivacy) {
            getContext().startActivity(new Intent(getContext(), PrivacPolicyActivity.class));
        } else if (listener != null) {
            if (id == R.id.ivSmsDialogClose) {
                listener.onClick(this, false, true);
            } else {
                if (!cbAgree.isChecked()) Toast.makeText(getContext(), "请先阅读并同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                listener.onClick(this, cbAgree.isChecked(), false);
            }
        }
    }
}
