/*
 * Binds the views for QTEva2212Fragment. The constructor finds each required view by id in the
 * inflated layout and assigns it to the matching fragment field; Utils.findRequiredViewAsType
 * throws if a view is missing or has the wrong type.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

public class QTEva2212Fragment_ViewBinding implements Unbinder {
  private QTEva2212Fragment target;

  @UiThread
  public QTEva2212Fragment_ViewBinding(QTEva2212Fragment target, View source) {
    this.target = target;

    target.iv2212PicImg = Utils.findRequiredViewAsType(source, R.id.iv2212PicImg, "field 'iv2212PicImg'", ImageView.class);
    target.rl2212PicBg = Utils.findRequiredViewAsType(source, R.id.rl2212PicBg, "field 'rl2212PicBg'", RelativeLayout.class);
    target.rl2212PicScal = Utils.findRequiredViewAsType(source, R.id.rl2212PicScal, "field 'rl2212PicScal'", RelativeLayout.class);
    target.rv2212PicList = Utils.findRequiredViewAsType(source, R.id.rv2212PicList, "field 'rv2212PicList'", RecyclerView.class);
    target.rpb_audio = Utils.findRequiredViewAsType(source, R.id.rpb_audio, "field 'rpb_audio'", NewRoundProgressBar.class);
    target.rl2212audio = Utils.findRequiredViewAsType(source, R.id.rl2212audio, "field 'rl2212audio'", RelativeLayout.class);
  }

  /**
   * Nulls every bound field and drops the fragment reference, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    QTEva2212Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv2212PicImg = null;
    target.rl2212PicBg = null;
    target.rl2212PicScal = null;
    target.rv2212PicList = null;
    target.rpb_audio = null;
    target.rl2212audio = null;
  }
}
