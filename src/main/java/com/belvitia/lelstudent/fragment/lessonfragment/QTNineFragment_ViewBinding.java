/*
 * Connects a QTNineFragment to the views of an inflated layout: the constructor finds each
 * required view by id, casts it into the fragment's fields and sends clicks on the top image and
 * the four option images to the fragment's onViewClicked. The five clickable views are also kept
 * here so that unbind can remove their listeners. The constructor runs once per inflated view and
 * unbind runs once before those views are dropped; a second unbind throws.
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

public class QTNineFragment_ViewBinding implements Unbinder {
  private QTNineFragment target;

  /**
   * Clickable views are also held here because unbind nulls the fragment's fields before it
   * detaches these listeners.
   */
  private View view7f0803b4;

  private View view7f0803bd;

  private View view7f0803be;

  private View view7f0803bf;

  private View view7f0803c1;

  public QTNineFragment_ViewBinding(final QTNineFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the id is absent, so a
    // layout that lacks this view fails here rather than later on a null field.
    view = Utils.findRequiredView(source, R.id.ivQTTopLImageShow, "field 'ivQTTopLImageShow' and method 'onViewClicked'");
    target.ivQTTopLImageShow = Utils.castView(view, R.id.ivQTTopLImageShow, "field 'ivQTTopLImageShow'", ImageView.class);
    view7f0803b4 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once. That single method tells all five
    // views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // Display-only views such as this progress bar get no listener, so they need no field of their
    // own in this class.
    target.rpb_audio = Utils.findRequiredViewAsType(source, R.id.rpb_audio, "field 'rpb_audio'", NewRoundProgressBar.class);
  }

  @Override
  public void unbind() {
    QTNineFragment target = this.target;
    // Nulling target first makes a repeated unbind fail at once with IllegalStateException instead
    // of touching the views twice.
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
    target.rpb_audio = null;

    // Removing the listeners drops the handlers, which hold the fragment, so these views no longer
    // keep it reachable.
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
