package com.belvitia.lelstudent.view.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.belvitia.lelstudent.R;

/** Base of the app's dialogs: keeps the host activity (mActivity) and does not show over a finishing one. */
public class BasisDialog extends Dialog {
    protected Activity mActivity;

    public BasisDialog(Activity activity) {
        this(activity, R.style.dialog);
    }

    public BasisDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        mActivity = activity;
    }

    @Override
    public void show() {
        if (mActivity.isFinishing()) return;
        super.show();
    }
}
