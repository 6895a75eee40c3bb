/*
 * Binds QTTestZeroFragment's three views and sends clicks on both answer texts to its
 * onClick(View) through ButterKnife's debouncing listener, which drops taps that come in quick
 * succession. Each clicked view is kept in a field so unbind can remove its listener. unbind
 * clears the fields once and throws on a second call.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

public class QTTestZeroFragment_ViewBinding implements Unbinder {
  private QTTestZeroFragment target;

  /**
   * Held only so unbind can remove the listener. The fragment field itself is nulled separately.
   */
  private View tvOpwRecReaOkView;

  private View tvOpwRecReaUnView;

  public QTTestZeroFragment_ViewBinding(final QTTestZeroFragment target, View source) {
    this.target = target;

    View view;
    // The same onClick handles both answers. The fragment tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tvOpwRecReaOk, "field 'tvOpwRecReaOk' and method 'onClick'");
    target.tvOpwRecReaOk = Utils.castView(view, R.id.tvOpwRecReaOk, "field 'tvOpwRecReaOk'", TextView.class);
    tvOpwRecReaOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpwRecReaUn, "field 'tvOpwRecReaUn' and method 'onClick'");
    target.tvOpwRecReaUn = Utils.castView(view, R.id.tvOpwRecReaUn, "field 'tvOpwRecReaUn'", TextView.class);
    tvOpwRecReaUnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound by the id of the fragment's @BindView. No click handler is set here.
    target.rpbAudio = Utils.findRequiredViewAsType(source, R.id.rpb_audio, "field 'rpbAudio'", NewRoundProgressBar.class);
  }

  @Override
  public void unbind() {
    QTTestZeroFragment target = this.target;
    // target is the unbound marker: the first call clears it, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpwRecReaOk = null;
    target.tvOpwRecReaUn = null;
    target.rpbAudio = null;

    tvOpwRecReaOkView.setOnClickListener(null);
    tvOpwRecReaOkView = null;
    tvOpwRecReaUnView.setOnClickListener(null);
    tvOpwRecReaUnView = null;
  }
}
