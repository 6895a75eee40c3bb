/*
 * Binds a QTFortyFourFragment's layout views into the fragment's fields and sends taps on the four
 * answer views A to D to the fragment's onViewClicked, with unbind undoing both. The constructor
 * looks up each view under the given root. A missing id or a view of the wrong type fails with an
 * exception naming the field. The four clickable views are also kept in this object so unbind can
 * detach their listeners. Bindings can be cleared once; a second unbind throws.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

public class QTFortyFourFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private QTFortyFourFragment target;
    /**
     * Clickable views are kept here as well as in the target, because unbind nulls the target's
     * fields but still has to remove the listeners from these views.
     */
    private View tvQtRightTextBgAView;
    private View tvQtRightTextBgBView;
    private View tvQtRightTextBgCView;
    private View tvQtRightTextBgDView;

    public QTFortyFourFragment_ViewBinding(final QTFortyFourFragment target, View source) {
        this.target = target;

        View view;
        target.ivQTTopLImageShow = Utils.findRequiredViewAsType(source, R.id.ivQTTopLImageShow, "field 'ivQTTopLImageShow'", ImageView.class);
        target.tvQTTopLQuestionText = Utils.findRequiredViewAsType(source, R.id.tvQTTopLQuestionText, "field 'tvQTTopLQuestionText'", TextView.class);
        // The lookup and the cast are separate steps so the raw View can be stored and given a
        // listener. The description names both the field and the method, for the error message.
        view = Utils.findRequiredView(source, R.id.tvQtRightTextBgA, "field 'tvQtRightTextBgA' and method 'onViewClicked'");
        target.tvQtRightTextBgA = Utils.castView(view, R.id.tvQtRightTextBgA, "field 'tvQtRightTextBgA'", TextView.class);
        tvQtRightTextBgAView = view;
        // DebouncingOnClickListener collapses taps that arrive in quick succession. doClick passes
        // the tapped view itself, so one onViewClicked can tell answers A to D apart by view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvQtRightTextBgB, "field 'tvQtRightTextBgB' and method 'onViewClicked'");
        target.tvQtRightTextBgB = Utils.castView(view, R.id.tvQtRightTextBgB, "field 'tvQtRightTextBgB'", TextView.class);
        tvQtRightTextBgBView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvQtRightTextBgC, "field 'tvQtRightTextBgC' and method 'onViewClicked'");
        target.tvQtRightTextBgC = Utils.castView(view, R.id.tvQtRightTextBgC, "field 'tvQtRightTextBgC'", TextView.class);
        tvQtRightTextBgCView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvQtRightTextBgCIndex = Utils.findRequiredViewAsType(source, R.id.tvQtRightTextBgCIndex, "field 'tvQtRightTextBgCIndex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvQtRightTextBgD, "field 'tvQtRightTextBgD' and method 'onViewClicked'");
        target.tvQtRightTextBgD = Utils.castView(view, R.id.tvQtRightTextBgD, "field 'tvQtRightTextBgD'", TextView.class);
        tvQtRightTextBgDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvQtRightTextBgDIndex = Utils.findRequiredViewAsType(source, R.id.tvQtRightTextBgDIndex, "field 'tvQtRightTextBgDIndex'", TextView.class);
        target.tvQTMiddleDivier = Utils.findRequiredViewAsType(source, R.id.tvQTMiddleDivier, "field 'tvQTMiddleDivier'", TextView.class);
        target.rpb_audio = Utils.findRequiredViewAsType(source, R.id.rpb_audio, "field 'rpb_audio'", NewRoundProgressBar.class);
    }

    @Override
    public void unbind() {
        QTFortyFourFragment target = this.target;
        // Guards against a second unbind, since this.target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivQTTopLImageShow = null;
        target.tvQTTopLQuestionText = null;
        target.tvQtRightTextBgA = null;
        target.tvQtRightTextBgB = null;
        target.tvQtRightTextBgC = null;
        target.tvQtRightTextBgCIndex = null;
        target.tvQtRightTextBgD = null;
        target.tvQtRightTextBgDIndex = null;
        target.tvQTMiddleDivier = null;
        target.rpb_audio = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the fragment through the captured target.
        tvQtRightTextBgAView.setOnClickListener(null);
        tvQtRightTextBgAView = null;
        tvQtRightTextBgBView.setOnClickListener(null);
        tvQtRightTextBgBView = null;
        tvQtRightTextBgCView.setOnClickListener(null);
        tvQtRightTextBgCView = null;
        tvQtRightTextBgDView.setOnClickListener(null);
        tvQtRightTextBgDView = null;
    }
}
