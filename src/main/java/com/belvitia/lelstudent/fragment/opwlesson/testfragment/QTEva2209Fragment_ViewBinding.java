/*
 * Connects the fragment's @BindView fields to views in the inflated layout and clears them again
 * on unbind. The constructor looks up each view by id and expected type and fails if one is
 * missing, so the bind call in onCreateView must be given the qteva2209_fragment layout.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

public class QTEva2209Fragment_ViewBinding implements Unbinder {
  private QTEva2209Fragment target;

  public QTEva2209Fragment_ViewBinding(QTEva2209Fragment target, View source) {
    this.target = target;

    target.rpb_audio = Utils.findRequiredViewAsType(source, R.id.rpb_audio, "field 'rpb_audio'", NewRoundProgressBar.class);
    target.rl2209audio = Utils.findRequiredViewAsType(source, R.id.rl2209audio, "field 'rl2209audio'", RelativeLayout.class);
    target.ll2209Top = Utils.findRequiredViewAsType(source, R.id.ll2209Top, "field 'll2209Top'", LinearLayout.class);
    target.ll2209Bottom = Utils.findRequiredViewAsType(source, R.id.ll2209Bottom, "field 'll2209Bottom'", LinearLayout.class);
    target.iv2209PicImg = Utils.findRequiredViewAsType(source, R.id.iv2209PicImg, "field 'iv2209PicImg'", ImageView.class);
    target.rl2209PicBg = Utils.findRequiredViewAsType(source, R.id.rl2209PicBg, "field 'rl2209PicBg'", RelativeLayout.class);
    target.rl2209Bg = Utils.findRequiredViewAsType(source, R.id.rl2209Bg, "field 'rl2209Bg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QTEva2209Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rpb_audio = null;
    target.rl2209audio = null;
    target.ll2209Top = null;
    target.ll2209Bottom = null;
    target.iv2209PicImg = null;
    target.rl2209PicBg = null;
    target.rl2209Bg = null;
  }
}
