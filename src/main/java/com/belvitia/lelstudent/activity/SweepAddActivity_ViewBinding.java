/*
 * Looks up seven views of a SweepAddActivity and writes each into the activity field of the same
 * name: the ZXingView scanner, the title bar, the back area and four text views. unbind nulls
 * exactly those seven fields. The constructor that takes only the activity searches its window's
 * decor view. unbind throws on a second call, because it clears the stored target before touching
 * the fields.
 */
package com.belvitia.lelstudent.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.belvitia.lelstudent.R;

public class SweepAddActivity_ViewBinding implements Unbinder {
  private SweepAddActivity target;

  public SweepAddActivity_ViewBinding(SweepAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SweepAddActivity_ViewBinding(SweepAddActivity target, View source) {
    // Kept so that unbind can reach the same activity; while non-null it also marks the bindings
    // as still live.
    this.target = target;

    target.zvScanView = Utils.findRequiredViewAsType(source, R.id.zvScanView, "field 'zvScanView'", ZXingView.class);
    target.llSweepBack = Utils.findRequiredViewAsType(source, R.id.llSweepBack, "field 'llSweepBack'", LinearLayout.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
    target.rlSweepTitle = Utils.findRequiredViewAsType(source, R.id.rlSweepTitle, "field 'rlSweepTitle'", RelativeLayout.class);
    target.tvFlashLight = Utils.findRequiredViewAsType(source, R.id.tvFlashLight, "field 'tvFlashLight'", TextView.class);
    target.tvAddTitleInfo = Utils.findRequiredViewAsType(source, R.id.tvAddTitleInfo, "field 'tvAddTitleInfo'", TextView.class);
    target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tvAuthentication, "field 'tvAuthentication'", TextView.class);
  }

  @Override
  public void unbind() {
    SweepAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields means any later unbind fails at the check
    // above instead of touching the activity again.
    this.target = null;

    target.zvScanView = null;
    target.llSweepBack = null;
    target.tvPhoto = null;
    target.rlSweepTitle = null;
    target.tvFlashLight = null;
    target.tvAddTitleInfo = null;
    target.tvAuthentication = null;
  }
}
