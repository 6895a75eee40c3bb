/*
 * Attaches the views of an inflated layout to a QTTenFragment's fields and sends clicks on the top
 * image and the four option texts to its onViewClicked. The constructor does all the lookups at
 * once, so it must run after the layout exists. Each clickable view is also kept here, so unbind
 * can still remove its listener after the fragment's fields are nulled. unbind works once: it
 * clears the fragment's fields, detaches the listeners and drops the target, and a second call
 * throws.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

public class QTTenFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it as the flag that tells whether the
     * bindings were already cleared.
     */
    private QTTenFragment target;

    /**
     * Kept only so unbind can remove the click listener; this is a separate reference from the
     * fragment field nulled in unbind.
     */
    private View ivQTTopLImageShowView;
    private View tvQtTextAView;
    private View tvQtTextBView;
    private View tvQtTextCView;
    private View tvQtTextDView;

    public QTTenFragment_ViewBinding(QTTenFragment qTTenFragment, View v) {
        target = qTTenFragment;
        // findRequiredView fails at bind time if the id is not in the layout; the description
        // string names both the field and the click method so that failure can say which binding
        // needs the view.
        View view = Utils.findRequiredView(v, R.id.ivQTTopLImageShow, "field 'ivQTTopLImageShow' and method 'onViewClicked'");
        qTTenFragment.ivQTTopLImageShow = Utils.castView(view, R.id.ivQTTopLImageShow, "field 'ivQTTopLImageShow'", ImageView.class);
        this.ivQTTopLImageShowView = view;
        // Every clickable view shares the one onViewClicked handler, which receives the clicked
        // view and must tell the options apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                qTTenFragment.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and cast in a single call.
        qTTenFragment.tvQTTopLQuestionText = Utils.findRequiredViewAsType(v, R.id.tvQTTopLQuestionText, "field 'tvQTTopLQuestionText'", TextView.class);
        View view2 = Utils.findRequiredView(v, R.id.tvQtTextA, "field 'tvQtTextA' and method 'onViewClicked'");
        qTTenFragment.tvQtTextA = Utils.castView(view2, R.id.tvQtTextA, "field 'tvQtTextA'", TextView.class);
        this.tvQtTextAView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                qTTenFragment.onViewClicked(p0);
            }
        });
        // The option row container is bound but gets no listener, so only the text view inside the
        // row reacts to taps.
        qTTenFragment.llQtTextA = Utils.findRequiredViewAsType(v, R.id.llQtTextA, "field 'llQtTextA'", LinearLayout.class);
        View view3 = Utils.findRequiredView(v, R.id.tvQtTextB, "field 'tvQtTextB' and method 'onViewClicked'");
        qTTenFragment.tvQtTextB = (TextView) Utils.castView(view3, R.id.tvQtTextB, "field 'tvQtTextB'", TextView.class);
        this.tvQtTextBView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                qTTenFragment.onViewClicked(p0);
            }
        });
        qTTenFragment.llQtTextB = Utils.findRequiredViewAsType(v, R.id.llQtTextB, "field 'llQtTextB'", LinearLayout.class);
        View view4 = Utils.findRequiredView(v, R.id.tvQtTextC, "field 'tvQtTextC' and method 'onViewClicked'");
        qTTenFragment.tvQtTextC = (TextView) Utils.castView(view4, R.id.tvQtTextC, "field 'tvQtTextC'", TextView.class);
        this.tvQtTextCView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                qTTenFragment.onViewClicked(p0);
            }
        });
        qTTenFragment.llQtTextC = Utils.findRequiredViewAsType(v, R.id.llQtTextC, "field 'llQtTextC'", LinearLayout.class);
        View view5 = Utils.findRequiredView(v, R.id.tvQtTextD, "field 'tvQtTextD' and method 'onViewClicked'");
        qTTenFragment.tvQtTextD = (TextView) Utils.castView(view5, R.id.tvQtTextD, "field 'tvQtTextD'", TextView.class);
        this.tvQtTextDView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                qTTenFragment.onViewClicked(p0);
            }
        });
        qTTenFragment.llQtTextD = Utils.findRequiredViewAsType(v, R.id.llQtTextD, "field 'llQtTextD'", LinearLayout.class);
        // The audio progress ring is bound last and has no listener here.
        qTTenFragment.rpb_audio = Utils.findRequiredViewAsType(v, R.id.rpb_audio, "field 'rpb_audio'", NewRoundProgressBar.class);
    }

    @Override
    public void unbind() {
        // Read into a local so the field can be cleared before the views are released.
        QTTenFragment qTTenFragment = this.target;
        if (qTTenFragment != null) {
            // Clearing target first means any later unbind call reaches the exception below
            // instead of nulling the fields again.
            this.target = null;
            qTTenFragment.ivQTTopLImageShow = null;
            qTTenFragment.tvQTTopLQuestionText = null;
            qTTenFragment.tvQtTextA = null;
            qTTenFragment.llQtTextA = null;
            qTTenFragment.tvQtTextB = null;
            qTTenFragment.llQtTextB = null;
            qTTenFragment.tvQtTextC = null;
            qTTenFragment.llQtTextC = null;
            qTTenFragment.tvQtTextD = null;
            qTTenFragment.llQtTextD = null;
            qTTenFragment.rpb_audio = null;
            // Removing the listener drops the anonymous listener's hold on the fragment while the
            // view itself may live on.
            this.ivQTTopLImageShowView.setOnClickListener((View.OnClickListener) null);
            this.ivQTTopLImageShowView = null;
            this.tvQtTextAView.setOnClickListener((View.OnClickListener) null);
            this.tvQtTextAView = null;
            this.tvQtTextBView.setOnClickListener((View.OnClickListener) null);
            this.tvQtTextBView = null;
            this.tvQtTextCView.setOnClickListener((View.OnClickListener) null);
            this.tvQtTextCView = null;
            this.tvQtTextDView.setOnClickListener((View.OnClickListener) null);
            this.tvQtTextDView = null;
            return;
        }
        // A second unbind is treated as a usage error rather than being ignored.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
