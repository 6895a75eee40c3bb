/*
 * Binds the views of OpwRecordActivity by id into its annotated fields and routes clicks on the
 * back icon and the two buttons to its onClick. Each lookup fails with a message naming the field
 * if the id is missing or the view has the wrong type. unbind reverses this: it clears the
 * target's fields and removes the three click listeners, and it may run only once.
 */
package com.belvitia.lelstudent.fragment.opwlesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class OpwRecordActivity_ViewBinding implements Unbinder {
    private OpwRecordActivity target;

    /**
     * The three clickable views are kept here so unbind can detach their listeners after the
     * target's fields are cleared.
     */
    private View view7f08033d;
    private View view7f080bd4;
    private View view7f080bd2;

    public OpwRecordActivity_ViewBinding(OpwRecordActivity target) {
        // Uses the window's decor view as the search root, so every bound id has to exist
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public OpwRecordActivity_ViewBinding(final OpwRecordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivOpwRecordBack, "field 'ivOpwRecordBack' and method 'onClick'");
        target.ivOpwRecordBack = Utils.castView(view, R.id.ivOpwRecordBack, "field 'ivOpwRecordBack'", ImageView.class);
        view7f08033d = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
        // reaches onClick once instead of starting two requests or activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ivOpwRecordDongHua = Utils.findRequiredViewAsType(source, R.id.ivOpwRecordDongHua, "field 'ivOpwRecordDongHua'", ImageView.class);
        target.ivOpwRecordLanghua = Utils.findRequiredViewAsType(source, R.id.ivOpwRecordLanghua, "field 'ivOpwRecordLanghua'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvOpwrecordBtn, "field 'tvOpwrecordBtn' and method 'onClick'");
        target.tvOpwrecordBtn = Utils.castView(view, R.id.tvOpwrecordBtn, "field 'tvOpwrecordBtn'", TextView.class);
        view7f080bd4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvOpwRecName = Utils.findRequiredViewAsType(source, R.id.tvOpwRecName, "field 'tvOpwRecName'", TextView.class);
        target.rlOpwrecordBg = Utils.findRequiredViewAsType(source, R.id.rlOpwrecordBg, "field 'rlOpwrecordBg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tvOpwrecReaBtn, "field 'tvOpwrecReaBtn' and method 'onClick'");
        target.tvOpwrecReaBtn = Utils.castView(view, R.id.tvOpwrecReaBtn, "field 'tvOpwrecReaBtn'", TextView.class);
        view7f080bd2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rlopwrecreabg = Utils.findRequiredViewAsType(source, R.id.rlopwrecreabg, "field 'rlopwrecreabg'", RelativeLayout.class);
        target.tvOpwrecordTopTip = Utils.findRequiredViewAsType(source, R.id.tvOpwrecordTopTip, "field 'tvOpwrecordTopTip'", TextView.class);
        target.tvOpwrecordMiddleTip = Utils.findRequiredViewAsType(source, R.id.tvOpwrecordMiddleTip, "field 'tvOpwrecordMiddleTip'", TextView.class);
        target.tvOpwrecordBottomTip = Utils.findRequiredViewAsType(source, R.id.tvOpwrecordBottomTip, "field 'tvOpwrecordBottomTip'", TextView.class);
        target.rlOpwRecordAni = Utils.findRequiredViewAsType(source, R.id.rlOpwRecordAni, "field 'rlOpwRecordAni'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OpwRecordActivity target = this.target;
        // A second call throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivOpwRecordBack = null;
        target.ivOpwRecordDongHua = null;
        target.ivOpwRecordLanghua = null;
        target.tvOpwrecordBtn = null;
        target.tvOpwRecName = null;
        target.rlOpwrecordBg = null;
        target.tvOpwrecReaBtn = null;
        target.rlopwrecreabg = null;
        target.tvOpwrecordTopTip = null;
        target.tvOpwrecordMiddleTip = null;
        target.tvOpwrecordBottomTip = null;
        target.rlOpwRecordAni = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        view7f08033d.setOnClickListener(null);
        view7f08033d = null;
        view7f080bd4.setOnClickListener(null);
        view7f080bd4 = null;
        view7f080bd2.setOnClickListener(null);
        view7f080bd2 = null;
    }
}
