/*
 * Links a QTTwentyThreeFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it and assigns it to the fragment's field. The four option texts and the top
 * image also get a click listener that forwards to onViewClicked. unbind undoes all of this
 * exactly once: it nulls the fragment's fields and detaches the listeners.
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

public class QTTwentyThreeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private QTTwentyThreeFragment target;

  /**
   * The clickable views are held here so unbind can remove their listeners once the fragment's
   * fields are already cleared.
   */
  private View view2131233980;

  private View view2131233981;

  private View view2131233982;

  private View view2131233983;

  private View view2131231669;

  public QTTwentyThreeFragment_ViewBinding(final QTTwentyThreeFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is missing from the layout, so each of these views
    // must exist in qttwentythree_fragment.
    view = Utils.findRequiredView(source, R.id.ivQTTopSImageShow, "field 'ivQTTopSImageShow' and method 'onViewClicked'");
    target.ivQTTopSImageShow = Utils.castView(view, R.id.ivQTTopSImageShow, "field 'ivQTTopSImageShow'", ImageView.class);
    view2131231669 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked, so a
    // double tap triggers one selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; the question text gets no click handler.
    target.tvQTTopSQuestionText = Utils.findRequiredViewAsType(source, R.id.tvQTTopSQuestionText, "field 'tvQTTopSQuestionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvQtTextA, "field 'tvQtTextA' and method 'onViewClicked'");
    target.tvQtTextA = Utils.castView(view, R.id.tvQtTextA, "field 'tvQtTextA'", TextView.class);
    view2131233980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtTextA = Utils.findRequiredViewAsType(source, R.id.llQtTextA, "field 'llQtTextA'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvQtTextB, "field 'tvQtTextB' and method 'onViewClicked'");
    target.tvQtTextB = Utils.castView(view, R.id.tvQtTextB, "field 'tvQtTextB'", TextView.class);
    view2131233981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtTextB = Utils.findRequiredViewAsType(source, R.id.llQtTextB, "field 'llQtTextB'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvQtTextC, "field 'tvQtTextC' and method 'onViewClicked'");
    target.tvQtTextC = Utils.castView(view, R.id.tvQtTextC, "field 'tvQtTextC'", TextView.class);
    view2131233982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtTextC = Utils.findRequiredViewAsType(source, R.id.llQtTextC, "field 'llQtTextC'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvQtTextD, "field 'tvQtTextD' and method 'onViewClicked'");
    target.tvQtTextD = Utils.castView(view, R.id.tvQtTextD, "field 'tvQtTextD'", TextView.class);
    view2131233983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtTextD = Utils.findRequiredViewAsType(source, R.id.llQtTextD, "field 'llQtTextD'", LinearLayout.class);
    // The audio progress bar is bound last and has no click handling here; the fragment drives it
    // directly.
    target.rpb_audio = Utils.findRequiredViewAsType(source, R.id.rpb_audio, "field 'rpb_audio'", NewRoundProgressBar.class);
  }

  @Override
  public void unbind() {
    QTTwentyThreeFragment target = this.target;
    // Calling unbind twice fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, and any fragment code that runs after onDestroyView
    // will see null.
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
    target.rpb_audio = null;

    // Listeners are removed so the retained views no longer call back into the fragment.
    view2131231669.setOnClickListener(null);
    view2131231669 = null;
    view2131233980.setOnClickListener(null);
    view2131233980 = null;
    view2131233981.setOnClickListener(null);
    view2131233981 = null;
    view2131233982.setOnClickListener(null);
    view2131233982 = null;
    view2131233983.setOnClickListener(null);
    view2131233983 = null;
  }
}
