/*
 * Looks up QTTwelveFragment's five annotated views in its inflated layout and assigns them to its
 * fields. No click listeners are attached here; the fragment sets its own image listener in
 * setListener. unbind, reached from the fragment's onDestroyView, nulls the fields and refuses a
 * second call.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.fragment.lessonfragment.fillblank.FillBlankView;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

public class QTTwelveFragment_ViewBinding implements Unbinder {
  private QTTwelveFragment target;

  public QTTwelveFragment_ViewBinding(QTTwelveFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is missing or the view has another type.
    target.tvQTFBMainTextshow = Utils.findRequiredViewAsType(source, R.id.tvQTFBMainTextshow, "field 'tvQTFBMainTextshow'", TextView.class);
    target.ivQTFillBlankImageShow = Utils.findRequiredViewAsType(source, R.id.ivQTFillBlankImageShow, "field 'ivQTFillBlankImageShow'", ImageView.class);
    target.fbvContent = Utils.findRequiredViewAsType(source, R.id.fbvContent, "field 'fbvContent'", FillBlankView.class);
    target.rpb_audio = Utils.findRequiredViewAsType(source, R.id.rpb_audio, "field 'rpb_audio'", NewRoundProgressBar.class);
    target.rl_audio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'rl_audio'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QTTwelveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQTFBMainTextshow = null;
    target.ivQTFillBlankImageShow = null;
    target.fbvContent = null;
    target.rpb_audio = null;
    target.rl_audio = null;
  }
}
