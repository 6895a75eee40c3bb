/*
 * Looks up the fragment's two item containers, the line area and the audio progress bar by id in
 * the inflated view, failing if any is missing or of the wrong type, and assigns them to its
 * fields; unbind sets them back to null.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

public class QTTwentySixFragment_ViewBinding implements Unbinder {
  private QTTwentySixFragment target;

  public QTTwentySixFragment_ViewBinding(QTTwentySixFragment target, View source) {
    this.target = target;

    target.llMatchLeft = Utils.findRequiredViewAsType(source, R.id.llMatchLeft, "field 'llMatchLeft'", LinearLayout.class);
    target.llMatchRight = Utils.findRequiredViewAsType(source, R.id.llMatchRight, "field 'llMatchRight'", LinearLayout.class);
    target.rlMatchBg = Utils.findRequiredViewAsType(source, R.id.rlMatchBg, "field 'rlMatchBg'", RelativeLayout.class);
    target.rpb_audio = Utils.findRequiredViewAsType(source, R.id.rpb_audio, "field 'rpb_audio'", NewRoundProgressBar.class);
  }

  @Override
  public void unbind() {
    QTTwentySixFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMatchLeft = null;
    target.llMatchRight = null;
    target.rlMatchBg = null;
    target.rpb_audio = null;
  }
}
