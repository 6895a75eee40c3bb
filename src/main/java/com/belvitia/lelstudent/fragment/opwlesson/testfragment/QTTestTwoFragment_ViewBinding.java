/*
 * Binds the eight views of QTTestTwoFragment's layout into its fields by id and type, without
 * attaching click listeners, since the fragment sets its own in setListener. unbind nulls every
 * field once and throws on a second call. That is why the fragment's late callbacks check views
 * for null.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

public class QTTestTwoFragment_ViewBinding implements Unbinder {
  private QTTestTwoFragment target;

  public QTTestTwoFragment_ViewBinding(QTTestTwoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error with the given description if the id is absent or the
    // view is not of the requested class.
    target.ivRecordBtn = Utils.findRequiredViewAsType(source, R.id.ivRecordBtn, "field 'ivRecordBtn'", ImageView.class);
    target.rpbRecordProgress = Utils.findRequiredViewAsType(source, R.id.rpbRecordProgress, "field 'rpbRecordProgress'", NewRoundProgressBar.class);
    target.tvComRecordingContent = Utils.findRequiredViewAsType(source, R.id.tvComRecordingContent, "field 'tvComRecordingContent'", TextView.class);
    target.ivComRecordingStop = Utils.findRequiredViewAsType(source, R.id.ivComRecordingStop, "field 'ivComRecordingStop'", ImageView.class);
    target.rpbComRecordingProgress = Utils.findRequiredViewAsType(source, R.id.rpbComRecordingProgress, "field 'rpbComRecordingProgress'", NewRoundProgressBar.class);
    target.vlvComRecordingLine1 = Utils.findRequiredViewAsType(source, R.id.vlvComRecordingLine1, "field 'vlvComRecordingLine1'", VoiceLineView.class);
    target.vlvComRecordingLine2 = Utils.findRequiredViewAsType(source, R.id.vlvComRecordingLine2, "field 'vlvComRecordingLine2'", VoiceLineView.class);
    target.rlComRecordingBg = Utils.findRequiredViewAsType(source, R.id.rlComRecordingBg, "field 'rlComRecordingBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QTTestTwoFragment target = this.target;
    // target serves as the unbound marker, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecordBtn = null;
    target.rpbRecordProgress = null;
    target.tvComRecordingContent = null;
    target.ivComRecordingStop = null;
    target.rpbComRecordingProgress = null;
    target.vlvComRecordingLine1 = null;
    target.vlvComRecordingLine2 = null;
    target.rlComRecordingBg = null;
  }
}
