/*
 * Finds each view that the 2213 layout must contain and assigns it to the matching field of the
 * fragment; unbind clears every one of those fields and may run only once per binding.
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

public class QTEva2213Fragment_ViewBinding implements Unbinder {
  private QTEva2213Fragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the inflated layout or has another view
   * type, naming the field in the message, so a layout change surfaces when the view is created.
   */
  public QTEva2213Fragment_ViewBinding(QTEva2213Fragment target, View source) {
    this.target = target;

    target.ivRecordBtn = Utils.findRequiredViewAsType(source, R.id.ivRecordBtn, "field 'ivRecordBtn'", ImageView.class);
    target.rpbRecordProgress = Utils.findRequiredViewAsType(source, R.id.rpbRecordProgress, "field 'rpbRecordProgress'", NewRoundProgressBar.class);
    target.tvComRecordingContent = Utils.findRequiredViewAsType(source, R.id.tvComRecordingContent, "field 'tvComRecordingContent'", TextView.class);
    target.rpbComRecordingProgress = Utils.findRequiredViewAsType(source, R.id.rpbComRecordingProgress, "field 'rpbComRecordingProgress'", NewRoundProgressBar.class);
    target.vlvComRecordingLine1 = Utils.findRequiredViewAsType(source, R.id.vlvComRecordingLine1, "field 'vlvComRecordingLine1'", VoiceLineView.class);
    target.vlvComRecordingLine2 = Utils.findRequiredViewAsType(source, R.id.vlvComRecordingLine2, "field 'vlvComRecordingLine2'", VoiceLineView.class);
    target.rlComRecordingBg = Utils.findRequiredViewAsType(source, R.id.rlComRecordingBg, "field 'rlComRecordingBg'", RelativeLayout.class);
    target.tvQtEvaTitle = Utils.findRequiredViewAsType(source, R.id.tvQtEvaTitle, "field 'tvQtEvaTitle'", TextView.class);
    target.tvQtEvaContent = Utils.findRequiredViewAsType(source, R.id.tvQtEvaContent, "field 'tvQtEvaContent'", TextView.class);
    target.rlRecordProgress = Utils.findRequiredViewAsType(source, R.id.rlRecordProgress, "field 'rlRecordProgress'", RelativeLayout.class);
    target.rpbQt2213audio = Utils.findRequiredViewAsType(source, R.id.rpbQt2213audio, "field 'rpbQt2213audio'", NewRoundProgressBar.class);
    target.rlQt2213audio = Utils.findRequiredViewAsType(source, R.id.rlQt2213audio, "field 'rlQt2213audio'", RelativeLayout.class);
    target.ivQt2213PicImg = Utils.findRequiredViewAsType(source, R.id.ivQt2213PicImg, "field 'ivQt2213PicImg'", ImageView.class);
    target.ivQt2213ImgText = Utils.findRequiredViewAsType(source, R.id.ivQt2213ImgText, "field 'ivQt2213ImgText'", TextView.class);
  }

  @Override
  public void unbind() {
    QTEva2213Fragment target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views; the fragment's null checks on rlComRecordingBg,
    // rlRecordProgress and vlvComRecordingLine1 depend on this for callbacks that arrive late.
    target.ivRecordBtn = null;
    target.rpbRecordProgress = null;
    target.tvComRecordingContent = null;
    target.rpbComRecordingProgress = null;
    target.vlvComRecordingLine1 = null;
    target.vlvComRecordingLine2 = null;
    target.rlComRecordingBg = null;
    target.tvQtEvaTitle = null;
    target.tvQtEvaContent = null;
    target.rlRecordProgress = null;
    target.rpbQt2213audio = null;
    target.rlQt2213audio = null;
    target.ivQt2213PicImg = null;
    target.ivQt2213ImgText = null;
  }
}
