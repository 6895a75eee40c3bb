/*
 * Wires WarmupOverActivity's views into its fields and sends taps on the back icon and the start
 * button to the activity's onClick. The two clickable views are also kept here so unbind can
 * remove their listeners. unbind nulls every field and may run only once. Each listener is a
 * DebouncingOnClickListener, which ignores taps that follow one another too quickly, so a fast
 * double tap is handled as one.
 */
package com.belvitia.lelstudent.fragment.opwlesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;

public class WarmupOverActivity_ViewBinding implements Unbinder {
  private WarmupOverActivity target;

  private View ivWarmOverBackView;

  private View tvWarmOverBtnView;

  public WarmupOverActivity_ViewBinding(WarmupOverActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public WarmupOverActivity_ViewBinding(final WarmupOverActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and cast separately, because the same view serves both as the
    // field value and as the owner of the click listener.
    view = Utils.findRequiredView(source, R.id.ivWarmOverBack, "field 'ivWarmOverBack' and method 'onClick'");
    target.ivWarmOverBack = Utils.castView(view, R.id.ivWarmOverBack, "field 'ivWarmOverBack'", ImageView.class);
    // Kept so unbind can detach the listener after the activity's own field has been nulled.
    ivWarmOverBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the tapped view on, so onClick can choose its action from the view's id.
        target.onClick(clicked);
      }
    });
    target.tvSetWarmOvertips = Utils.findRequiredViewAsType(source, R.id.tvSetWarmOvertips, "field 'tvSetWarmOvertips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvWarmOverBtn, "field 'tvWarmOverBtn' and method 'onClick'");
    target.tvWarmOverBtn = Utils.castView(view, R.id.tvWarmOverBtn, "field 'tvWarmOverBtn'", TextView.class);
    tvWarmOverBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlWarmOverFirstbg = Utils.findRequiredViewAsType(source, R.id.rlWarmOverFirstbg, "field 'rlWarmOverFirstbg'", RelativeLayout.class);
    target.tvWarmOverAnimation = Utils.findRequiredViewAsType(source, R.id.tvWarmOverAnimation, "field 'tvWarmOverAnimation'", TextView.class);
    target.tvWarmOverOrder = Utils.findRequiredViewAsType(source, R.id.tvWarmOverOrder, "field 'tvWarmOverOrder'", TextView.class);
    target.tvWarmOverStartTip = Utils.findRequiredViewAsType(source, R.id.tvWarmOverStartTip, "field 'tvWarmOverStartTip'", TextView.class);
    target.llWarmOverSecBg = Utils.findRequiredViewAsType(source, R.id.llWarmOverSecBg, "field 'llWarmOverSecBg'", RelativeLayout.class);
    target.lavLepExamBg = Utils.findRequiredViewAsType(source, R.id.lavLepExamBg, "field 'lavLepExamBg'", LottieAnimationView.class);
    target.ivLepExamAniImg = Utils.findRequiredViewAsType(source, R.id.ivLepExamAniImg, "field 'ivLepExamAniImg'", ImageView.class);
    target.rlWarmOverBg = Utils.findRequiredViewAsType(source, R.id.rlWarmOverBg, "field 'rlWarmOverBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WarmupOverActivity target = this.target;
    // A second unbind call throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWarmOverBack = null;
    target.tvSetWarmOvertips = null;
    target.tvWarmOverBtn = null;
    target.rlWarmOverFirstbg = null;
    target.tvWarmOverAnimation = null;
    target.tvWarmOverOrder = null;
    target.tvWarmOverStartTip = null;
    target.llWarmOverSecBg = null;
    target.lavLepExamBg = null;
    target.ivLepExamAniImg = null;
    target.rlWarmOverBg = null;

    // The listeners capture the activity, so they are removed from views that may outlive the
    // binding.
    ivWarmOverBackView.setOnClickListener(null);
    ivWarmOverBackView = null;
    tvWarmOverBtnView.setOnClickListener(null);
    tvWarmOverBtnView = null;
  }
}
