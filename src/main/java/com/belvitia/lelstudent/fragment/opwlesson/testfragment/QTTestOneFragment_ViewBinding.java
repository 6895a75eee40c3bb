/*
 * Binds four views from an inflated layout into a QTTestOneFragment and sends clicks on three of
 * them to the fragment's onClick(View) through ButterKnife's debouncing listener. The constructor
 * finds each view by id and casts it to the field's type. It keeps each clicked view in its own
 * field so unbind can detach that listener later. unbind clears the fragment's fields and these
 * listeners, and it can run only once.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

public class QTTestOneFragment_ViewBinding implements Unbinder {
  private QTTestOneFragment target;

  /**
   * Held only so unbind can remove the click listener. The fragment's own field is nulled
   * separately.
   */
  private View rpbOpwLessAudioView;

  private View ivOpwLessBtnAView;

  private View ivOpwLessBtnBView;

  public QTTestOneFragment_ViewBinding(final QTTestOneFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error that findRequiredView raises when the layout has
    // no view with this id.
    view = Utils.findRequiredView(source, R.id.rpb_audio, "field 'rpbOpwLessAudio' and method 'onClick'");
    target.rpbOpwLessAudio = Utils.castView(view, R.id.rpb_audio, "field 'rpbOpwLessAudio'", NewRoundProgressBar.class);
    rpbOpwLessAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOpwLessBtnA, "field 'ivOpwLessBtnA' and method 'onClick'");
    target.ivOpwLessBtnA = Utils.castView(view, R.id.ivOpwLessBtnA, "field 'ivOpwLessBtnA'", ImageView.class);
    ivOpwLessBtnAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOpwLessBtnB, "field 'ivOpwLessBtnB' and method 'onClick'");
    target.ivOpwLessBtnB = Utils.castView(view, R.id.ivOpwLessBtnB, "field 'ivOpwLessBtnB'", ImageView.class);
    ivOpwLessBtnBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, so unbind only has to null the field and keeps no separate view
    // for it.
    target.rlOpwLessAudio = Utils.findRequiredViewAsType(source, R.id.rlOpwLessAudio, "field 'rlOpwLessAudio'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QTTestOneFragment target = this.target;
    // target doubles as the already-unbound flag: the first call clears it, and any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rpbOpwLessAudio = null;
    target.ivOpwLessBtnA = null;
    target.ivOpwLessBtnB = null;
    target.rlOpwLessAudio = null;

    rpbOpwLessAudioView.setOnClickListener(null);
    rpbOpwLessAudioView = null;
    ivOpwLessBtnAView.setOnClickListener(null);
    ivOpwLessBtnAView = null;
    ivOpwLessBtnBView.setOnClickListener(null);
    ivOpwLessBtnBView = null;
  }
}
