/*
 * Binds QTThirtyThreeFragment's eight views from an inflated layout and routes clicks on six of
 * them to onViewClicked, then undoes both on unbind. Each clickable view is found once, cast into
 * the target's field and also kept in a private field here, because unbind needs the View itself
 * to remove the listener after the target's fields are nulled.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

public class QTThirtyThreeFragment_ViewBinding implements Unbinder {
  private QTThirtyThreeFragment target;

  /**
   * Kept only for unbind, which detaches their listeners; they are assigned in the constructor and
   * nulled once unbind has run.
   */
  private View clickTvA;
  private View clickTvB;
  private View clickTvC;
  private View clickTvD;

  private View clickImage;

  private View clickMediaLayout;

  /**
   * Every lookup is required: a missing id or a view of another type throws here, with a message
   * naming the field and, for clickable views, the method.
   */
  public QTThirtyThreeFragment_ViewBinding(QTThirtyThreeFragment target, View source) {
    this.target = target;

    View viewTvA = Utils.findRequiredView(source, R.id.tvQTBottomImgTextA, "field 'tvQTBottomImgTextA' and method 'onViewClicked'");
    target.tvQTBottomImgTextA = Utils.castView(viewTvA, R.id.tvQTBottomImgTextA, "field 'tvQTBottomImgTextA'", TextView.class);
    clickTvA=viewTvA;
    // DebouncingOnClickListener forwards to doClick and drops clicks that arrive before it
    // re-enables itself after a click, so a fast double tap on an option reaches onViewClicked
    // once.
    viewTvA.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View viewTvB = Utils.findRequiredView(source, R.id.tvQTBottomImgTextB, "field 'tvQTBottomImgTextB' and method 'onViewClicked'");
    target.tvQTBottomImgTextB = Utils.castView(viewTvB, R.id.tvQTBottomImgTextB, "field 'tvQTBottomImgTextB'", TextView.class);
    clickTvB=viewTvB;
    viewTvB.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onViewClicked(v);
      }
    });

    View viewTvC = Utils.findRequiredView(source, R.id.tvQTBottomImgTextC, "field 'tvQTBottomImgTextC' and method 'onViewClicked'");
    target.tvQTBottomImgTextC = Utils.castView(viewTvC, R.id.tvQTBottomImgTextC, "field 'tvQTBottomImgTextC'", TextView.class);
    clickTvC=viewTvC;
    viewTvC.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View viewTvD = Utils.findRequiredView(source, R.id.tvQTBottomImgTextD, "field 'tvQTBottomImgTextD' and method 'onViewClicked'");
    target.tvQTBottomImgTextD = Utils.castView(viewTvD, R.id.tvQTBottomImgTextD, "field 'tvQTBottomImgTextD'", TextView.class);
    clickTvD=viewTvD;
    viewTvD.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View viewImage = Utils.findRequiredView(source, R.id.ivQTTopLImageShow, "field 'ivQTTopLImageShow' and method 'onViewClicked'");
    target.ivQTTopLImageShow = Utils.castView(viewImage, R.id.ivQTTopLImageShow, "field 'ivQTTopLImageShow'", ImageView.class);
    clickImage=viewImage;
    viewImage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onViewClicked(v);
      }
    });

    // The question text and progress ring have no click handler, so they are looked up and cast in
    // one call and not kept here.
    target.tvQTTopLQuestionText = Utils.findRequiredViewAsType(source, R.id.tvQTTopLQuestionText, "field 'tvQTTopLQuestionText'", TextView.class);
    target.exoProgress = Utils.findRequiredViewAsType(source, R.id.exoProgress, "field 'exoProgress'", RoundPro.class);
    View viewMediaLayout = Utils.findRequiredView(source, R.id.ivShowMediaLisenter, "field 'ivShowMediaLisenter' and method 'onViewClicked'");
    target.ivShowMediaLisenter = Utils.castView(viewMediaLayout, R.id.ivShowMediaLisenter, "field 'ivShowMediaLisenter'", RelativeLayout.class);
    clickMediaLayout=viewMediaLayout;
    viewMediaLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The first unbind clears the stored target; a second call throws because target is already
    // null.
    QTThirtyThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQTBottomImgTextA = null;
    target.tvQTBottomImgTextB = null;
    target.tvQTBottomImgTextC = null;
    target.tvQTBottomImgTextD = null;
    target.ivQTTopLImageShow = null;
    target.tvQTTopLQuestionText = null;
    target.exoProgress = null;
    target.ivShowMediaLisenter = null;

    // Listeners are detached from the views themselves, so a view that outlives this binding no
    // longer calls into the fragment.
    clickTvA.setOnClickListener(null);
    clickTvA =null;

    clickTvB.setOnClickListener(null);
    clickTvB =null;

    clickTvC.setOnClickListener(null);
    clickTvC =null;

    clickTvD.setOnClickListener(null);
    clickTvD =null;

    clickImage.setOnClickListener(null);
    clickImage =null;

    clickMediaLayout.setOnClickListener(null);
    clickMediaLayout =null;
  }
}
