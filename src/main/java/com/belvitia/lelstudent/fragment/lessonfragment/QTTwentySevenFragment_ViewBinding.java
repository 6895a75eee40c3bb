/*
 * Binds QTTwentySevenFragment's two match columns, its background layout and its
 * NewRoundProgressBar from the inflated layout, with no click listeners, and nulls them on unbind.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

public class QTTwentySevenFragment_ViewBinding implements Unbinder {
  private QTTwentySevenFragment target;

  public QTTwentySevenFragment_ViewBinding(QTTwentySevenFragment target, View source) {
    this.target = target;

    target.llMatchLeft = Utils.findRequiredViewAsType(source, R.id.llMatchLeft, "field 'llMatchLeft'", LinearLayout.class);
    target.llMatchRight = Utils.findRequiredViewAsType(source, R.id.llMatchRight, "field 'llMatchRight'", LinearLayout.class);
    target.rlMatchBg = Utils.findRequiredViewAsType(source, R.id.rlMatchBg, "field 'rlMatchBg'", RelativeLayout.class);
    target.rpb_audio = Utils.findRequiredViewAsType(source, R.id.rpb_audio, "field 'rpb_audio'", NewRoundProgressBar.class);
  }

  /**
   * target is cleared first, so a repeated call throws IllegalStateException rather than nulling
   * the fields of a fragment that was already released.
   */
  @Override
  public void unbind() {
    QTTwentySevenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMatchLeft = null;
    target.llMatchRight = null;
    target.rlMatchBg = null;
    target.rpb_audio = null;
  }
}
