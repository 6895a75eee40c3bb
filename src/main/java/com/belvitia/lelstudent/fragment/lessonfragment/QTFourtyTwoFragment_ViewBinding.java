/*
 * Binds six views from QTFourtyTwoFragment's layout into its fields when ButterKnife.bind creates
 * this object, and unbind nulls them again. No click listeners are attached, so there is nothing
 * else to clear. A missing id makes the constructor throw, and a second unbind call throws
 * IllegalStateException.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

public class QTFourtyTwoFragment_ViewBinding implements Unbinder {
  private QTFourtyTwoFragment target;

  public QTFourtyTwoFragment_ViewBinding(QTFourtyTwoFragment target, View source) {
    this.target = target;

    target.llMatchLeft = Utils.findRequiredViewAsType(source, R.id.llMatchLeft, "field 'llMatchLeft'", LinearLayout.class);
    target.llMatchRight = Utils.findRequiredViewAsType(source, R.id.llMatchRight, "field 'llMatchRight'", LinearLayout.class);
    target.rlMatchBg = Utils.findRequiredViewAsType(source, R.id.rlMatchBg, "field 'rlMatchBg'", RelativeLayout.class);
    // This field is bound as a RelativeLayout, so the layout view with this id must be one, or the
    // typed lookup throws.
    target.ivShowMediaLisenter = Utils.findRequiredViewAsType(source, R.id.ivShowMediaLisenter, "field 'ivShowMediaLisenter'", RelativeLayout.class);
    target.ivPlayContent = Utils.findRequiredViewAsType(source, R.id.ivPlayContent, "field 'ivPlayContent'", ImageView.class);
    target.exoProgress = Utils.findRequiredViewAsType(source, R.id.exoProgress, "field 'exoProgress'", RoundPro.class);
  }

  @Override
  public void unbind() {
    QTFourtyTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeat call fails at the check above.
    this.target = null;

    target.llMatchLeft = null;
    target.llMatchRight = null;
    target.rlMatchBg = null;
    target.ivShowMediaLisenter = null;
    target.ivPlayContent = null;
    target.exoProgress = null;
  }
}
