/*
 * Connects QTFourFragment to its inflated layout: ButterKnife.bind(this, view) creates this
 * object, which looks up each annotated view and stores it into the fragment's fields. For the
 * question image and the four option texts, it also installs a click listener that forwards to
 * onViewClicked. It keeps its own references to those five clickable views so unbind can detach
 * their listeners. unbind nulls every field, and it may run only once per binding.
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

public class QTFourFragment_ViewBinding implements Unbinder {
  private QTFourFragment target;

  /**
   * These are held only so unbind can remove the listeners; the fragment's fields are nulled
   * separately.
   */
  private View ivQTTopSImageShowView;
  private View tvQtTextAView;
  private View tvQtTextBView;
  private View tvQtTextCView;
  private View tvQtTextDView;

  public QTFourFragment_ViewBinding(final QTFourFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ivQTTopSImageShow, "field 'ivQTTopSImageShow' and method 'onViewClicked'");
    target.ivQTTopSImageShow = Utils.castView(view, R.id.ivQTTopSImageShow, "field 'ivQTTopSImageShow'", ImageView.class);
    ivQTTopSImageShowView = view;
    // The debounced listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a rapid double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The question text is bound but not clickable, so it uses the typed lookup and gets no
    // listener.
    target.tvQTTopSQuestionText = Utils.findRequiredViewAsType(source, R.id.tvQTTopSQuestionText, "field 'tvQTTopSQuestionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvQtTextA, "field 'tvQtTextA' and method 'onViewClicked'");
    target.tvQtTextA = Utils.castView(view, R.id.tvQtTextA, "field 'tvQtTextA'", TextView.class);
    tvQtTextAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtTextA = Utils.findRequiredViewAsType(source, R.id.llQtTextA, "field 'llQtTextA'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvQtTextB, "field 'tvQtTextB' and method 'onViewClicked'");
    target.tvQtTextB = Utils.castView(view, R.id.tvQtTextB, "field 'tvQtTextB'", TextView.class);
    tvQtTextBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtTextB = Utils.findRequiredViewAsType(source, R.id.llQtTextB, "field 'llQtTextB'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvQtTextC, "field 'tvQtTextC' and method 'onViewClicked'");
    target.tvQtTextC = Utils.castView(view, R.id.tvQtTextC, "field 'tvQtTextC'", TextView.class);
    tvQtTextCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtTextC = Utils.findRequiredViewAsType(source, R.id.llQtTextC, "field 'llQtTextC'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvQtTextD, "field 'tvQtTextD' and method 'onViewClicked'");
    target.tvQtTextD = Utils.castView(view, R.id.tvQtTextD, "field 'tvQtTextD'", TextView.class);
    tvQtTextDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtTextD = Utils.findRequiredViewAsType(source, R.id.llQtTextD, "field 'llQtTextD'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QTFourFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind throw at the check instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQTTopSImageShow = null;
    target.tvQTTopSQuestionText = null;
    target.tvQtTextA = null;
    target.llQtTextA = null;
    target.tvQtTextB = null;
    target.llQtTextB = null;
    target.tvQtTextC = null;
    target.llQtTextC = null;
    target.tvQtTextD = null;
    target.llQtTextD = null;

    // Listeners are removed through the saved references after the fields are nulled, so the views
    // stop holding the fragment through the anonymous listeners.
    ivQTTopSImageShowView.setOnClickListener(null);
    ivQTTopSImageShowView = null;
    tvQtTextAView.setOnClickListener(null);
    tvQtTextAView = null;
    tvQtTextBView.setOnClickListener(null);
    tvQtTextBView = null;
    tvQtTextCView.setOnClickListener(null);
    tvQtTextCView = null;
    tvQtTextDView.setOnClickListener(null);
    tvQtTextDView = null;
  }
}
