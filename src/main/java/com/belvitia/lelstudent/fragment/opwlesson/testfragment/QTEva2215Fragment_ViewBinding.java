/*
 * Assigns the two match columns, the title and the background of the 2215 layout to the fragment's
 * fields, and clears them again on unbind.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class QTEva2215Fragment_ViewBinding implements Unbinder {
  private QTEva2215Fragment target;

  public QTEva2215Fragment_ViewBinding(QTEva2215Fragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or has another view type.
    target.ll2215MatchLeft = Utils.findRequiredViewAsType(source, R.id.ll2215MatchLeft, "field 'll2215MatchLeft'", LinearLayout.class);
    target.ll2215MatchRigh = Utils.findRequiredViewAsType(source, R.id.ll2215MatchRigh, "field 'll2215MatchRigh'", LinearLayout.class);
    target.tv2215MatchTitle = Utils.findRequiredViewAsType(source, R.id.tv2215MatchTitle, "field 'tv2215MatchTitle'", TextView.class);
    target.rl2215MatchBg = Utils.findRequiredViewAsType(source, R.id.rl2215MatchBg, "field 'rl2215MatchBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QTEva2215Fragment target = this.target;
    // unbind may run only once; the second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll2215MatchLeft = null;
    target.ll2215MatchRigh = null;
    target.tv2215MatchTitle = null;
    target.rl2215MatchBg = null;
  }
}
