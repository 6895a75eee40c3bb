/*
 * Connects each of the thirteen bound view fields of QTEva2221Fragment to its view in the inflated
 * layout, and clears them again on unbind. The fragment gets this object from ButterKnife.bind and
 * keeps it as its Unbinder.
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

public class QTEva2221Fragment_ViewBinding implements Unbinder {
  private QTEva2221Fragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or has an unexpected view
   * type, so a layout mismatch fails at bind time.
   */
  public QTEva2221Fragment_ViewBinding(QTEva2221Fragment target, View source) {
    this.target = target;

    target.ivRecordBtn = Utils.findRequiredViewAsType(source, R.id.ivRecordBtn, "field 'ivRecordBtn'", ImageView.class);
    target.rpbRecordProgress = Utils.findRequiredViewAsType(source, R.id.rpbRecordProgress, "field 'rpbRecordProgress'", NewRoundProgressBar.class);
    target.tvComRecordingContent = Utils.findRequiredViewAsType(source, R.id.tvComRecordingContent, "field 'tvComRecordingContent'", TextView.class);
    target.rpbComRecordingProgress = Utils.findRequiredViewAsType(source, R.id.rpbComRecordingProgress, "field 'rpbComRecordingProgress'", NewRoundProgressBar.class);
    target.vlvComRecordingLine1 = Utils.findRequiredViewAsType(source, R.id.vlvComRecordingLine1, "field 'vlvComRecordingLine1'", VoiceLineView.class);
    target.vlvComRecordingLine2 = Utils.findRequiredViewAsType(source, R.id.vlvComRecordingLine2, "field 'vlvComRecordingLine2'", VoiceLineView.class);
    target.rlComRecordingBg = Utils.findRequiredViewAsType(source, R.id.rlComRecordingBg, "field 'rlComRecordingBg'", RelativeLayout.class);
    target.tvQtEvaTitle = Utils.findRequiredViewAsType(source, R.id.tvQtEvaTitle, "field 'tvQtEvaTitle'", TextView.class);
    target.rlRecordProgress = Utils.findRequiredViewAsType(source, R.id.rlRecordProgress, "field 'rlRecordProgress'", RelativeLayout.class);
    target.rpbQt2221audio = Utils.findRequiredViewAsType(source, R.id.rpbQt2221audio, "field 'rpbQt2221audio'", NewRoundProgressBar.class);
    target.rlQt2221audio = Utils.findRequiredViewAsType(source, R.id.rlQt2221audio, "field 'rlQt2221audio'", RelativeLayout.class);
    target.ivQt2221PicImg = Utils.findRequiredViewAsType(source, R.id.ivQt2221PicImg, "field 'ivQt2221PicImg'", ImageView.class);
    target.ivQt2221ImgText = Utils.findRequiredViewAsType(source, R.id.ivQt2221ImgText, "field 'ivQt2221ImgText'", TextView.class);
  }

  @Override
  public void unbind() {
    QTEva2221Fragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are nulled.
    this.target = null;

    target.ivRecordBtn = null;
    target.rpbRecordProgress = null;
    target.tvComRecordingContent = null;
    target.rpbComRecordingProgress = null;
    target.vlvComRecordingLine1 = null;
    target.vlvComRecordingLine2 = null;
    target.rlComRecordingBg = null;
    target.tvQtEvaTitle = null;
    target.rlRecordProgress = null;
    target.rpbQt2221audio = null;
    target.rlQt2221audio = null;
    target.ivQt2221PicImg = null;
    target.ivQt2221ImgText = null;
  }
}
