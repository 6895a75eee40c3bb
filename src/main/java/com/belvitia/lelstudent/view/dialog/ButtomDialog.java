package com.belvitia.lelstudent.view.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.spark.BasisActivity;

/**
 * Full-width dialog at the bottom of the screen with the given layout already set (so subclasses can
 * look up its views while constructing). isCancelable: an outside touch closes it; isBackCancelable:
 * the back key closes it.
 */
public class ButtomDialog extends Dialog {

    private final boolean mBackCancelable;

    public ButtomDialog(BasisActivity activity, int layoutResId, boolean isCancelable, boolean isBackCancelable) {
        super(activity, R.style.dialog_bottom_full);
        setContentView(layoutResId);
        mBackCancelable = isBackCancelable;
        setCancelable(isBackCancelable);
        setCanceledOnTouchOutside(isCancelable);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onBackPressed() {
        if (mBackCancelable) {
            super.onBackPressed();
        }
    }
}
