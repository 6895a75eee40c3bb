/*
 * Binds a QTOneFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's fields and routes clicks on the top image and on options A to D to
 * onViewClicked, and unbind reverses all of it. Eight views are bound, and the five clickable ones
 * are also kept here so their listeners can be removed. The fragment binds in onCreateView and
 * unbinds in onDestroyView.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class QTOneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  private QTOneFragment target;

  private View view7f0803b4;

  private View view7f0803bd;

  private View view7f0803be;

  private View view7f0803bf;

  private View view7f0803c1;

  public QTOneFragment_ViewBinding(final QTOneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a mismatched
    // layout fails during onCreateView rather than later in init.
    view = Utils.findRequiredView(source, R.id.ivQTTopLImageShow, "field 'ivQTTopLImageShow' and method 'onViewClicked'");
    target.ivQTTopLImageShow = Utils.castView(view, R.id.ivQTTopLImageShow, "field 'ivQTTopLImageShow'", ImageView.class);
    view7f0803b4 = view;
    // Each listener closes over the final target, so it keeps the fragment reachable until unbind
    // replaces it with null. The debouncing base class ignores a repeat click that arrives before
    // the last one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The question text and the C and D index labels only display content, so they are looked up
    // already typed and get no listener.
    target.tvQTTopLQuestionText = Utils.findRequiredViewAsType(source, R.id.tvQTTopLQuestionText, "field 'tvQTTopLQuestionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivQtImageA, "field 'ivQtImageA' and method 'onViewClicked'");
    target.ivQtImageA = Utils.castView(view, R.id.ivQtImageA, "field 'ivQtImageA'", ImageView.class);
    view7f0803bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQtImageB, "field 'ivQtImageB' and method 'onViewClicked'");
    target.ivQtImageB = Utils.castView(view, R.id.ivQtImageB, "field 'ivQtImageB'", ImageView.class);
    view7f0803be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQtImageC, "field 'ivQtImageC' and method 'onViewClicked'");
    target.ivQtImageC = Utils.castView(view, R.id.ivQtImageC, "field 'ivQtImageC'", ImageView.class);
    view7f0803bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivQtImageCIndex = Utils.findRequiredViewAsType(source, R.id.ivQtImageCIndex, "field 'ivQtImageCIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivQtImageD, "field 'ivQtImageD' and method 'onViewClicked'");
    target.ivQtImageD = Utils.castView(view, R.id.ivQtImageD, "field 'ivQtImageD'", ImageView.class);
    view7f0803c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivQtImageDIndex = Utils.findRequiredViewAsType(source, R.id.ivQtImageDIndex, "field 'ivQtImageDIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    QTOneFragment target = this.target;
    // A second unbind, such as a repeated onDestroyView on the same binding, throws here before
    // any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQTTopLImageShow = null;
    target.tvQTTopLQuestionText = null;
    target.ivQtImageA = null;
    target.ivQtImageB = null;
    target.ivQtImageC = null;
    target.ivQtImageCIndex = null;
    target.ivQtImageD = null;
    target.ivQtImageDIndex = null;

    // The fragment's fields are already null at this point, which is why the clickable views were
    // also kept in this class.
    view7f0803b4.setOnClickListener(null);
    view7f0803b4 = null;
    view7f0803bd.setOnClickListener(null);
    view7f0803bd = null;
    view7f0803be.setOnClickListener(null);
    view7f0803be = null;
    view7f0803bf.setOnClickListener(null);
    view7f0803bf = null;
    view7f0803c1.setOnClickListener(null);
    view7f0803c1 = null;
  }
}
