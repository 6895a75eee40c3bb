/*
 * Connects QTFiveFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's field, and routes taps on the four option images to onViewClicked.
 * unbind undoes all of this exactly once.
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

public class QTFiveFragment_ViewBinding implements Unbinder {
  private QTFiveFragment target;

  /**
   * The option views are kept here as well as in the fragment, so their listeners can still be
   * removed in unbind after the fragment's fields are set to null.
   */
  private View ivQtRightImgAView;
  private View ivQtRightImgBView;
  private View ivQtRightImgCView;
  private View ivQtRightImgDView;

  public QTFiveFragment_ViewBinding(final QTFiveFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // message names the field and, for options, the click method too.
    target.tvQtTopRQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tvQtTopRQuestionTitle, "field 'tvQtTopRQuestionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivQtRightImgA, "field 'ivQtRightImgA' and method 'onViewClicked'");
    target.ivQtRightImgA = Utils.castView(view, R.id.ivQtRightImgA, "field 'ivQtRightImgA'", ImageView.class);
    ivQtRightImgAView = view;
    // The debouncing listener drops taps that arrive before it re-enables itself after the
    // previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQtRightImgB, "field 'ivQtRightImgB' and method 'onViewClicked'");
    target.ivQtRightImgB = Utils.castView(view, R.id.ivQtRightImgB, "field 'ivQtRightImgB'", ImageView.class);
    ivQtRightImgBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQtRightImgC, "field 'ivQtRightImgC' and method 'onViewClicked'");
    target.ivQtRightImgC = Utils.castView(view, R.id.ivQtRightImgC, "field 'ivQtRightImgC'", ImageView.class);
    ivQtRightImgCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivQtRightImgCIndex = Utils.findRequiredViewAsType(source, R.id.ivQtRightImgCIndex, "field 'ivQtRightImgCIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivQtRightImgD, "field 'ivQtRightImgD' and method 'onViewClicked'");
    target.ivQtRightImgD = Utils.castView(view, R.id.ivQtRightImgD, "field 'ivQtRightImgD'", ImageView.class);
    ivQtRightImgDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivQtRightImgDIndex = Utils.findRequiredViewAsType(source, R.id.ivQtRightImgDIndex, "field 'ivQtRightImgDIndex'", TextView.class);
    // The audio progress bar is bound last; onCreateView then registers it as a lifecycle
    // observer.
    target.rpb_audio = Utils.findRequiredViewAsType(source, R.id.rpb_audio, "field 'rpb_audio'", NewRoundProgressBar.class);
  }

  @Override
  public void unbind() {
    QTFiveFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQtTopRQuestionTitle = null;
    target.ivQtRightImgA = null;
    target.ivQtRightImgB = null;
    target.ivQtRightImgC = null;
    target.ivQtRightImgCIndex = null;
    target.ivQtRightImgD = null;
    target.ivQtRightImgDIndex = null;
    target.rpb_audio = null;

    // Removing the listeners drops the anonymous listeners, which hold the fragment through the
    // captured target.
    ivQtRightImgAView.setOnClickListener(null);
    ivQtRightImgAView = null;
    ivQtRightImgBView.setOnClickListener(null);
    ivQtRightImgBView = null;
    ivQtRightImgCView.setOnClickListener(null);
    ivQtRightImgCView = null;
    ivQtRightImgDView.setOnClickListener(null);
    ivQtRightImgDView = null;
  }
}
