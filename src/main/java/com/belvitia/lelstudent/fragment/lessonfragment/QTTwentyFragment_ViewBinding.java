/*
 * Assigns QTTwentyFragment's six annotated views from its inflated layout: llMatchLeft,
 * llMatchRight, rlMatchBg, ivPlayContent, exoProgress as a RoundPro and ivShowMediaLisenter as a
 * RelativeLayout. It clears them again on unbind and attaches no listeners.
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

public class QTTwentyFragment_ViewBinding implements Unbinder {
  private QTTwentyFragment target;

  public QTTwentyFragment_ViewBinding(QTTwentyFragment target, View source) {
    this.target = target;

    // These are required lookups: a missing ID or a wrong view type throws during binding, naming
    // the field, instead of leaving the field null.
    target.llMatchLeft = Utils.findRequiredViewAsType(source, R.id.llMatchLeft, "field 'llMatchLeft'", LinearLayout.class);
    target.llMatchRight = Utils.findRequiredViewAsType(source, R.id.llMatchRight, "field 'llMatchRight'", LinearLayout.class);
    target.rlMatchBg = Utils.findRequiredViewAsType(source, R.id.rlMatchBg, "field 'rlMatchBg'", RelativeLayout.class);
    target.ivPlayContent = Utils.findRequiredViewAsType(source, R.id.ivPlayContent, "field 'ivPlayContent'", ImageView.class);
    target.exoProgress = Utils.findRequiredViewAsType(source, R.id.exoProgress, "field 'exoProgress'", RoundPro.class);
    target.ivShowMediaLisenter = Utils.findRequiredViewAsType(source, R.id.ivShowMediaLisenter, "field 'ivShowMediaLisenter'", RelativeLayout.class);
  }

  /**
   * With no listeners to remove, unbind only nulls fields. A second call throws because target is
   * already cleared.
   */
  @Override
  public void unbind() {
    QTTwentyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMatchLeft = null;
    target.llMatchRight = null;
    target.rlMatchBg = null;
    target.ivPlayContent = null;
    target.exoProgress = null;
    target.ivShowMediaLisenter = null;
  }
}
