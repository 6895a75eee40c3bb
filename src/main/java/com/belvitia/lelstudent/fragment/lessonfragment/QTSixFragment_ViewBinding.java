/*
 * Connects QTSixFragment's annotated fields to views in the inflated layout and routes clicks on
 * the audio area and the four option texts to onViewClicked. The constructor looks up each view by
 * id. A missing or wrongly typed required view fails with the quoted field description. unbind
 * reverses the work by nulling the fragment's fields and detaching the listeners. It may run only
 * once per instance.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

public class QTSixFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private QTSixFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * fields are nulled.
   */
  private View rlShowMediaView;

  private View tvQtRightTextAView;

  private View tvQtRightTextBView;

  private View tvQtRightTextCView;

  private View tvQtRightTextDView;

  public QTSixFragment_ViewBinding(final QTSixFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or the view is not an XCRoundProgressBar.
    target.exoShowMediapro = Utils.findRequiredViewAsType(source, R.id.exo_ShowMediapro, "field 'exoShowMediapro'", XCRoundProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rlShowMediaLisenter, "field 'rlShowMediaLisenter' and method 'onViewClicked'");
    target.rlShowMediaLisenter = Utils.castView(view, R.id.rlShowMediaLisenter, "field 'rlShowMediaLisenter'", RelativeLayout.class);
    rlShowMediaView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to the fragment's
    // single dispatch method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and option rows get no listener; only the audio area and option texts are
    // clickable.
    target.tvQtRTvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tvQtRTvQuestionTitle, "field 'tvQtRTvQuestionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvQtRightTextA, "field 'tvQtRightTextA' and method 'onViewClicked'");
    target.tvQtRightTextA = Utils.castView(view, R.id.tvQtRightTextA, "field 'tvQtRightTextA'", TextView.class);
    tvQtRightTextAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtRightTextA = Utils.findRequiredViewAsType(source, R.id.llQtRightTextA, "field 'llQtRightTextA'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvQtRightTextB, "field 'tvQtRightTextB' and method 'onViewClicked'");
    target.tvQtRightTextB = Utils.castView(view, R.id.tvQtRightTextB, "field 'tvQtRightTextB'", TextView.class);
    tvQtRightTextBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtRightTextB = Utils.findRequiredViewAsType(source, R.id.llQtRightTextB, "field 'llQtRightTextB'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvQtRightTextC, "field 'tvQtRightTextC' and method 'onViewClicked'");
    target.tvQtRightTextC = Utils.castView(view, R.id.tvQtRightTextC, "field 'tvQtRightTextC'", TextView.class);
    tvQtRightTextCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtRightTextC = Utils.findRequiredViewAsType(source, R.id.llQtRightTextC, "field 'llQtRightTextC'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvQtRightTextD, "field 'tvQtRightTextD' and method 'onViewClicked'");
    target.tvQtRightTextD = Utils.castView(view, R.id.tvQtRightTextD, "field 'tvQtRightTextD'", TextView.class);
    tvQtRightTextDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtRightTextD = Utils.findRequiredViewAsType(source, R.id.llQtRightTextD, "field 'llQtRightTextD'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QTSixFragment target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the progress bar is what makes progressLoad stop at its null check.
    target.exoShowMediapro = null;
    target.rlShowMediaLisenter = null;
    target.tvQtRTvQuestionTitle = null;
    target.tvQtRightTextA = null;
    target.llQtRightTextA = null;
    target.tvQtRightTextB = null;
    target.llQtRightTextB = null;
    target.tvQtRightTextC = null;
    target.llQtRightTextC = null;
    target.tvQtRightTextD = null;
    target.llQtRightTextD = null;

    // Detaching listeners stops the views from holding a reference to the fragment.
    rlShowMediaView.setOnClickListener(null);
    rlShowMediaView = null;
    tvQtRightTextAView.setOnClickListener(null);
    tvQtRightTextAView = null;
    tvQtRightTextBView.setOnClickListener(null);
    tvQtRightTextBView = null;
    tvQtRightTextCView.setOnClickListener(null);
    tvQtRightTextCView = null;
    tvQtRightTextDView.setOnClickListener(null);
    tvQtRightTextDView = null;
  }
}
