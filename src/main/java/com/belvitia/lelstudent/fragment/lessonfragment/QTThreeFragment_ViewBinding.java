/*
 * Connects QTThreeFragment's annotated fields to the views in its inflated layout and routes taps
 * on the top image and the four option images to onViewClicked. The constructor runs when the
 * fragment calls ButterKnife.bind, and the fragment keeps this object as its Unbinder. unbind,
 * called from onDestroyView, clears every field and listener so the discarded view no longer
 * refers back to the fragment.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class QTThreeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is what lets unbind detect a second call.
   */
  private QTThreeFragment target;

  /**
   * The five clickable views are held here so unbind can remove their listeners. The text views
   * need no such field because they get no listener.
   */
  private View view7f0803b5;

  private View view7f0803bd;

  private View view7f0803be;

  private View view7f0803bf;

  private View view7f0803c1;

  public QTThreeFragment_ViewBinding(final QTThreeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the layout lacks the ID. A renamed
    // layout ID therefore fails at bind time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.ivQTTopSImageShow, "field 'ivQTTopSImageShow' and method 'onViewClicked'");
    target.ivQTTopSImageShow = Utils.castView(view, R.id.ivQTTopSImageShow, "field 'ivQTTopSImageShow'", ImageView.class);
    view7f0803b5 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap on an option reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text views are only looked up and type-checked. No listener is attached to them.
    target.tvQTTopSQuestionText = Utils.findRequiredViewAsType(source, R.id.tvQTTopSQuestionText, "field 'tvQTTopSQuestionText'", TextView.class);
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

  /**
   * Single use: a second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    QTThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQTTopSImageShow = null;
    target.tvQTTopSQuestionText = null;
    target.ivQtImageA = null;
    target.ivQtImageB = null;
    target.ivQtImageC = null;
    target.ivQtImageCIndex = null;
    target.ivQtImageD = null;
    target.ivQtImageDIndex = null;

    // Listeners are removed as well, because each anonymous listener captured the fragment as
    // target.
    view7f0803b5.setOnClickListener(null);
    view7f0803b5 = null;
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
